/*
 * Static helpers that build Intents and start the app's screens, with small styled-text builders,
 * toasts and AlertDialog factories. Each launcher creates a fresh Intent, copies its arguments
 * into extras under fixed keys and starts the target from the caller's Context or Activity. Some
 * screens are started for a result with fixed request codes, which the calling Activity's
 * onActivityResult must match. Dialog buttons are handled by the package's small listener classes,
 * several of which end by exiting the app through AppManager. The class keeps no state between
 * calls.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.tallania.app.AppContext;
import com.tallania.app.R;
import com.tallania.exam.BMI;
import com.tallania.exam.BabyBirthday;
import com.tallania.exam.BabyHeight;
import com.tallania.exam.BloodType;
import com.tallania.exam.ImgUploadDialog;
import com.tallania.exam.QResult;
import com.tallania.exam.QuestionConfig;
import com.tallania.exam.QuestionDoor;
import com.tallania.exam.Questions;
import com.tallania.exam.Zygote;
import com.tallania.ui.About;
import com.tallania.ui.Contact;
import com.tallania.ui.ExitDialog;
import com.tallania.ui.FinishDialog;
import com.tallania.ui.ImageUploadPager;
import com.tallania.ui.ImageViewPager;
import com.tallania.ui.Login;
import com.tallania.ui.LoginDialog;
import com.tallania.ui.Main;
import com.tallania.ui.MapLocation;
import com.tallania.ui.MessageDetail;
import com.tallania.ui.MessagePub;
import com.tallania.ui.MessageType;
import com.tallania.ui.MyNotice;
import com.tallania.ui.PersonalCenter;
import com.tallania.ui.Register;
import com.tallania.ui.ReplyDialog;
import com.tallania.ui.SchoolDetail;
import com.tallania.ui.Setting;
import com.tallania.ui.SnsDelDialog;
import com.tallania.ui.SnsFriends;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

public final class ActivityLauncher {

    static {
        Pattern.compile("\\[{1}([0-9]\\d*)\\]{1}");
    }
	
	/** 页面跳转 */
	public static final void openMain(Context packageContext,int curIndex){
		// isBack is always set to true here; curIndex is passed through unchanged.
		Intent intent = new Intent(packageContext, Main.class);
		intent.putExtra("isBack",true);
		intent.putExtra("curIndex", curIndex);
		packageContext.startActivity(intent);
	}
	
	public static final void openMapLocation(Context packageContext,String address,String name){
		// Either string may be null; putExtra stores a null value as it is, so the receiving
		// screen sees null rather than a missing key.
		Intent intent = new Intent(packageContext, MapLocation.class);
		intent.putExtra("name",name);
		intent.putExtra("address", address);
		packageContext.startActivity(intent);
	}
	
	public static final void openSnsFriends(Context packageContext){
		Intent intent = new Intent(packageContext,SnsFriends.class);
		packageContext.startActivity(intent);		
	}
	
	public static final void openSetting(Context packageContext){
		Intent intent = new Intent(packageContext,Setting.class);
		packageContext.startActivity(intent);
	}
	
	public static final void openMyNotice(Context packageContext){
		Intent intent = new Intent(packageContext,MyNotice.class);
		packageContext.startActivity(intent);		
	}
	
	public static final void openQuestions(Context packageContext,int suiteId,int total,ArrayList<String> questions){
		// Carries the same three extras as openQuestionConfig, under the lowercase key suiteid;
		// the two methods differ only in the target class.
		Intent intent = new Intent(packageContext, Questions.class);
		intent.putExtra("suiteid", suiteId);
		intent.putExtra("total", total);
		intent.putStringArrayListExtra("questions", questions);
		packageContext.startActivity(intent);		
	}
	
	public static final void openQuestionConfig(Context packageContext,int suiteId,int total,ArrayList<String> questions) {
		Intent intent = new Intent(packageContext, QuestionConfig.class);
		intent.putExtra("suiteid", suiteId);
		intent.putExtra("total", total);
		intent.putStringArrayListExtra("questions", questions);
		packageContext.startActivity(intent);
	}
	
	public static final void openBabyHeight(Context packageContext){
		Intent intent = new Intent(packageContext,BabyHeight.class);
		packageContext.startActivity(intent);
	}
	
	public static final void openBmi(Context packageContext){
		Intent intent = new Intent(packageContext,BMI.class);
		packageContext.startActivity(intent);
	}
	
	public static final void openBloodType(Context packageContext){
		Intent intent = new Intent(packageContext,BloodType.class);
		packageContext.startActivity(intent);
	}
	
	public static final void openZygote(Context packageContext){
		Intent intent = new Intent(packageContext,Zygote.class);
		packageContext.startActivity(intent);
	}
	
	public static final void openQuestionsUpload(Context packageContext,boolean isUpload,String fileUrl,int suiteId,HashMap score){
		// Targets the same Questions screen as openQuestions, but uses the camel-case key suiteId
		// and no total or questions list.
		Intent intent = new Intent(packageContext,Questions.class);
		intent.putExtra("isUpload", isUpload);
		intent.putExtra("fileUrl", fileUrl);
		intent.putExtra("suiteId", suiteId);
		// The HashMap travels through the putExtra(String, Serializable) overload, so its keys and
		// values must be serializable.
		intent.putExtra("score", score);
		packageContext.startActivity(intent);
	}
	
	public static final void openImgUploadDialog(Context packageContext,int suiteId,HashMap score){
		// Carries the same suiteId and score extras as openQuestionsUpload, without the upload
		// flag or file URL.
		Intent intent = new Intent(packageContext,ImgUploadDialog.class);
		intent.putExtra("suiteId", suiteId);
		intent.putExtra("score", score);
		packageContext.startActivity(intent);
	}
	
	public static final void openQResult(Context packageContext,int suiteid,int score,String fileUrl){
		Intent intent = new Intent(packageContext,QResult.class);
		// The suite id goes under the key suitId, so the receiver must read exactly that spelling.
		intent.putExtra("suitId", suiteid);
		intent.putExtra("score", score);
		intent.putExtra("fileUrl", fileUrl);
		packageContext.startActivity(intent);
	}
	
	public static final void openReport(Context packageContext,int reportId){
		// Opens the same QResult screen as openQResult but carries only reportId, with no suitId,
		// score or fileUrl extras.
		Intent intent = new Intent(packageContext,QResult.class);
		intent.putExtra("reportId", reportId);
		
		System.out.println("reportId========="+reportId);
		packageContext.startActivity(intent);
	}
	
	public static final void openSchoolDetail(Context packageContext,int sId,int type){
		Intent intent = new Intent(packageContext,SchoolDetail.class);
		intent.putExtra("sId",sId);
		intent.putExtra("type", type);
		packageContext.startActivity(intent);
	}
	
	/** 发送widget更新广播 */
	public static final void sendWidgetUpdate(Context context,int reviewCount,int msgCount){
		// The cast requires the application object to be an AppContext; any other Application
		// class throws ClassCastException here.
		AppContext appContext = (AppContext) context.getApplicationContext();
    	// When not logged in, nothing is broadcast and the counts are dropped.
    	if (appContext.isLogin()) {
    		// An action-only Intent, so it reaches every registered receiver whose filter matches
    		// this action string.
    		Intent widget = new Intent("com.tallania.app.action.APPWIDGET_UPDATE");
    		widget.putExtra("reviewCount", reviewCount);	//回帖数量
    		widget.putExtra("msgCount", msgCount);			//留言数量
    		context.sendBroadcast(widget);
    	}
	}
	
	/** 发送关注用户更新 */
	public static final void sendFollowUpdate(Context context){
		AppContext appContext = (AppContext) context.getApplicationContext();
    	// Same login guard as sendWidgetUpdate; the broadcast carries no extras, only the action.
    	if (appContext.isLogin()) {
    		context.sendBroadcast(new Intent("com.tallania.app.action.FOLLOW_UPDATE"));
    	}
	}
	
	/** 根据动弹ID跳转到消息详情页面 */
	public static final void openMessageDetail(Context packageContext,int tid,int authorid){	
		System.out.println("tid=========="+tid);
		// tid and authorid are forwarded unchanged.
		Intent intent = new Intent(packageContext,MessageDetail.class);
		intent.putExtra("tid", tid);
		intent.putExtra("authorid", authorid);
		packageContext.startActivity(intent);
	}
	
	public static final void openImageViewer(Context packageContext,ArrayList<String> imgs,ArrayList<String> bigImgs,int index){	
		Intent intent = new Intent(packageContext,ImageViewPager.class);
		// The small and large image lists are separate extras; index is passed through as it is.
		intent.putStringArrayListExtra("imgs", imgs);
		intent.putStringArrayListExtra("bigImgs", bigImgs);
		intent.putExtra("index",index);
		packageContext.startActivity(intent);
	}
	
	/** 跳转到发布消息页面*/
	public static final void openMessagePub(Activity context,int type) {
		Intent intent = new Intent();
		// setClass on an empty Intent targets the class just as the two-argument constructor does;
		// type is stored under the key catalog.
		intent.setClass(context, MessagePub.class);
		intent.putExtra("catalog", type);
		context.startActivity(intent);
	}
	
	
	public static final void openImageUploadPager(Activity context,ArrayList<String> list,int position){
		Intent intent = new Intent(context,ImageUploadPager.class);
		intent.putStringArrayListExtra("list", list);
		intent.putExtra("position", position);
		// Request code 3 is delivered back to this Activity's onActivityResult together with
		// whatever result the pager sets.
		context.startActivityForResult(intent,3);
	}
	
	
	
	public static final void openContactForResult(Activity context) {		
		   Intent intent =new Intent(context, Contact.class);		   
		   // Started for a result with request code 6, so the caller's onActivityResult has to
		   // check for 6.
		   context.startActivityForResult(intent, 6);		   
	}	
	
	/**
	 * 将ListView滚动到第一项，index参数不被使用
	 * @param listView
	 * @param index
	 */
	public static final void scrollToPosition(ListView listView,int index){
	
		// Posting defers setSelection to the view's message queue, so it runs on the UI thread
		// after work already queued there rather than right away.
		listView.post(new ListScrollTask(listView, 0));
	}
	
	
	/** 跳转到消息类型*/
	public static final void openMessageType(Activity context) {
		Intent intent = new Intent();
		intent.setClass(context, MessageType.class);
		context.startActivity(intent);
	}
	
	/**打开用户个人中心信息页面*/
	public static final void openPersonalCenter(Context context,int his_id){
		Intent intent = new Intent(context,PersonalCenter.class);
		// The user id is stored under the key his_id.
		intent.putExtra("his_id",his_id);
		context.startActivity(intent);
	}
	
	public static final void openExitDialog(Context context){
		Intent intent = new Intent();
		intent.setClass(context, ExitDialog.class);
		context.startActivity(intent);
	}
	
	/**显示短时间的消息*/
	public static final void showToast(Context context,String msg){
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();		
	}
	
	/**显示短时间的消息*/
	public static final void showToastRes(Context context,int resId){
		// resId must be a string resource id; makeText resolves it against the given context.
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();		
	}
	
	public static final void showLongToast(Context context,String msg,int duration){
		// The toast always uses Toast.LENGTH_LONG.
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		toast.show();		
	}
		
	public static final void showToastAt(Context context,String msg,boolean left,int x,int y,int duration){
		// duration must be Toast.LENGTH_SHORT or Toast.LENGTH_LONG; x and y shift the toast from
		// the screen centre.
		Toast toast = Toast.makeText(context, msg, duration);
		toast.setGravity(Gravity.CENTER, x,y);		
		toast.show();		
	}
	
	/** 操作完成之后直接关闭按钮 */
	public static View.OnClickListener createFinishClickListener(Activity activity) {	    
	    // The listener holds the Activity and calls finish() on it whichever view it is attached
	    // to.
	    return new FinishClickListener(activity);
	}

	/** 用户点击评论的回复,跳出框内容提交 */	
	public static final void openReplyDialog(Activity context, int tid,
			int postid, String author, String content) {
		Intent intent = new Intent(context, ReplyDialog.class);
		intent.putExtra("tid", tid);
		intent.putExtra("postid", postid);
		intent.putExtra("author", author);
		intent.putExtra("content", content);
		// Request code 2 identifies the reply result; tid, postid, author and content go to the
		// dialog unchanged.
		context.startActivityForResult(intent, 2);
	}
	
	/**
	 * 点击发表时，显示，发表成功或者失败
	 * @param context
	 */
	public static final void openFinishDialog(Activity context){
		Intent intent = new Intent(context, FinishDialog.class);
		// Request code 4 is the only thing the caller gets back to tell this dialog's result
		// apart.
		context.startActivityForResult(intent, 4);
	}
	
	/**
	 * 删除动态
	 * @param context
	 * @param tid
	 */
	public static final void openSnsDelDialog(Activity context,int tid,int position){
		Intent intent = new Intent(context,SnsDelDialog.class);
	    intent.putExtra("tid",tid);
	    intent.putExtra("position", position);
	    // position is carried along, so when the result arrives under request code 7 the caller
	    // can tell which list row the deletion concerns.
	    context.startActivityForResult(intent, 7);
	}
	
	// 跳转到登录页面
	public static final void openLoginDialog(Context context) {
		Intent intent = new Intent(context, LoginDialog.class);
		// LOGINTYPE tells the login dialog which screen opened it: 2 for MessageDetail, 1 for
		// Main, 3 for MessagePub, 4 for QuestionDoor.
		if (context instanceof MessageDetail) {
			intent.putExtra("LOGINTYPE", 2);
			((MessageDetail) context).startActivityForResult(intent, 5);
		} else if (context instanceof Main) {
			intent.putExtra("LOGINTYPE", 1);
			// Only Main starts the dialog without a result; the other three known callers use
			// request code 5 and get the outcome in onActivityResult.
			context.startActivity(intent);
		} else if (context instanceof MessagePub) {
			intent.putExtra("LOGINTYPE", 3);
			((MessagePub) context).startActivityForResult(intent, 5);
		} else if (context instanceof QuestionDoor) {
			intent.putExtra("LOGINTYPE", 4);
			((QuestionDoor) context).startActivityForResult(intent, 5);
		}else {
			// Any other context gets no LOGINTYPE extra and no result callback.
			context.startActivity(intent);
		}
	}
	
	/** 跳转到登录页面 */
	public static final void openLogin(Context context) {
		Intent intent = new Intent(context, Login.class);
		if (context instanceof Main) {
			// Only a Main caller sets LOGINTYPE; from anywhere else the key is absent.
			intent.putExtra("LOGINTYPE", 1);
		}
		context.startActivity(intent);
	}
	
	/** 跳转到注册界面 */
	public static final void openRegister(Context context) {
		Intent intent = new Intent(context, Register.class);
		context.startActivity(intent);
	}
	
	public static final void openBabyBirthday(Context context,String birthday){
		Intent intent = new Intent(context,BabyBirthday.class);
		// birthday is forwarded as the caller's string with no parsing or checks.
		intent.putExtra("birthday", birthday);
		context.startActivity(intent);
	}
    
    /** 跳转到关于页面*/
	public static final void openAbout(Context context) {
		Intent intent = new Intent(context, About.class);
		context.startActivity(intent);
	}
	
	public static final void openQuestionDoor(Context context){
		Intent intent = new Intent(context,QuestionDoor.class);
		context.startActivity(intent);
	}
	
	public static final SpannableStringBuilder prefixLabel(String title, SpannableStringBuilder builder) {
    	// insert changes the caller's builder and returns that same builder. Bold and colour cover
    	// only [0, title.length()), so the full-width colon stays unstyled. Example: title "Age"
    	// and builder "3" give "Age：3", with spans on indices 0 to 2.
    	SpannableStringBuilder spannableStringBuilder = builder.insert(0, title+"："); 
	    int i = title.length();
	    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
	    spannableStringBuilder.setSpan(boldSpan, 0, i,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#2f548f"));
		spannableStringBuilder.setSpan(foregroundColorSpan, 0, i,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableStringBuilder;
	}
	
	public static final SpannableStringBuilder prefixLabelWithValue(String title, SpannableStringBuilder builder) {
    	// Builds the same label as prefixLabel, then adds a second colour span from the end of the
    	// title to the builder's end.
    	SpannableStringBuilder spannableStringBuilder = builder.insert(0, title+"："); 
	    int i = title.length();
	    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
	    spannableStringBuilder.setSpan(boldSpan, 0, i,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#2f548f"));
		spannableStringBuilder.setSpan(foregroundColorSpan, 0, i,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff000000"));
		// This span starts at the colon, so it covers the separator and the value. Example:
		// "Age：3" gets label spans on [0,3) and this span on [3,5).
		spannableStringBuilder.setSpan(foregroundColorSpan, i, spannableStringBuilder.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableStringBuilder;
	}
	
	public static final SpannableStringBuilder appendParenthesized(SpannableStringBuilder builder, String title) {
		// The old length marks where the appended text starts, so only the new part gets coloured.
		int i = builder.length();
		SpannableStringBuilder spannableStringBuilder = builder.append("("+title+")");
		int j = spannableStringBuilder.length();
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ffbcbcbc"));
		// Example: builder "Tom" (length 3) with title "5" becomes "Tom(5)", and the span covers
		// [3,6), which is "(5)".
		spannableStringBuilder.setSpan(foregroundColorSpan, i, j,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableStringBuilder;
	}
	
	public static final SpannableString styleSmallGray(String title) {
		SpannableString spannableString = new SpannableString(title);
		// The single-int AbsoluteSizeSpan constructor measures in pixels, not dip, so the 10 is
		// not scaled for screen density.
		AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(10);
		spannableString.setSpan(absoluteSizeSpan, 0, title.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#ff9da19e"));
		spannableString.setSpan(foregroundColorSpan, 0, title.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableString;
	}
	
	/** 显示AlertDialog并提示错误，终止应用程序 */
	public static final void showErrorDialog(Context context,String msg) {
	    // Both buttons end by exiting the app through their listeners. msg is used only by the
	    // report button, which puts it in the body of the outgoing message.
	    AlertDialog.Builder builder = new AlertDialog.Builder(context);
	    builder.setIcon(android.R.drawable.ic_dialog_info);
	    builder.setTitle(R.string.app_error);
	    builder.setMessage(R.string.app_error_message);
	    builder.setPositiveButton(R.string.submit_report, new ErrorReportClickListener(msg, context));
	    builder.setNegativeButton(R.string.sure, new CancelClickListener(context));
	    builder.show();
	}

	/**
	 * 显示只有一个删除选项的对话框，点击后执行删除操作
	 * @param title
	 * @param progressDialog 进度对话框，为null表示不显示
	 * @param thread 线程，执行具体逻辑，在一个新的线程中
	 */
	public static final void showDeleteDialog(Context context,String title,PersonalCenterHelper progressDialog,Thread thread) {
		CharSequence[] items = {"删除"};
		// The dialog has one list item, so DeleteClickListener receives index 0 when it is tapped.
		// progressDialog may be null; thread is started by the listener, not here.
		AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setItems(items, new DeleteClickListener(progressDialog, thread));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	
	/**
	 * 只显示一个确定按钮的对话框
	 * @param context
	 * @param msg
	 * @param login true，需要转向登录页面
	 */
	public static final void showConfirmDialog(Context context,String msg,boolean login) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(android.R.drawable.ic_dialog_info);
	    // msg is the dialog title, and there is no message body. The only button's listener opens
	    // the login dialog when login is true.
	    builder.setTitle(msg);
	    builder.setPositiveButton(R.string.sure, new LoginRedirectListener(login, context));
	    builder.show();
	}

	public static final SpannableStringBuilder prefixReply(String title, SpannableStringBuilder builder) {
    	// The inserted text ends with a newline, so the reply label sits on its own line above the
    	// builder's existing text.
    	String text = "回复："+title+"\n";
		SpannableStringBuilder spannableStringBuilder = builder.insert(0, text); 
	    int i = text.length();
	    StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
	    // Spans start after the prefix and run to the end of the inserted text, newline included.
	    // Example: title "abc" gives "回复：abc\n" (length 7), with spans on [3,7).
	    spannableStringBuilder.setSpan(boldSpan, "回复：".length(), i,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0e5986"));
		spannableStringBuilder.setSpan(foregroundColorSpan, "回复：".length(), i,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spannableStringBuilder;
	}

	/** 确认退出 */
    public static final void confirmLogout(Context context) {
	    // There is only a confirm button; dismissing the dialog any other way leaves the session
	    // as it is.
	    AlertDialog.Builder builder = new AlertDialog.Builder(context);
	    builder.setIcon(android.R.drawable.ic_dialog_info);
	    builder.setTitle(R.string.app_menu_surelogout);
	    builder.setPositiveButton(R.string.sure, new LogoutClickListener(context));
	    builder.show();
	}
}
