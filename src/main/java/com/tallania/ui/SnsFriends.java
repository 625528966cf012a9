/*
 * Runs a pull-to-refresh timeline list with a bottom comment bar and an emoji picker, and starts
 * loading page 1 as soon as onCreate finishes wiring the views. Loading, refreshing, paging and
 * deleting run on separate thread objects that are given this activity and a TimelineHandler
 * created on the main thread. The static accessor pairs take the instance as their first argument,
 * so code outside the class can read and set its private fields. setReplyTarget stores the reply
 * state and the saved scroll offset, which those accessors then expose. The emoji pager holds one
 * GridView per 20 emojis between an empty first page and a blank last page, and a parallel row of
 * dots has its first and last dot hidden.
 */
package com.tallania.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.tallania.app.AppContext;
import com.tallania.app.R;
import com.tallania.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.DeleteCallback;
import unnamed.DeleteThread;
import unnamed.EmojiManager;
import unnamed.EmojiTable;
import unnamed.FaceAdapter;
import unnamed.FaceItemClickListener;
import unnamed.FacePageChangeListener;
import unnamed.FaceToggleClickListener;
import unnamed.ListRefreshListener;
import unnamed.ListScrollListener;
import unnamed.ListTouchListener;
import unnamed.LoadMoreTimelineThread;
import unnamed.LoadTimelineThread;
import unnamed.PubCommentClickListener;
import unnamed.RefreshTimelineThread;
import unnamed.ScrollToReplyRunnable;
import unnamed.StringUtils;
import unnamed.TimelineAdapter;
import unnamed.TimelineHandler;
import unnamed.ViewPagerAdapter;

/**
 * 朋友圈页面
 */
public class SnsFriends extends BaseActivity {
	private ImageView backButton;

	private AppContext appContext; // 全局Context
	private View footerView; // 朋友圈ListView底部视图对象
	private TextView footerMoreText; // "加载更多"
	private ProgressBar footerProgress; // 底部进度条
	/**
	 * Bottom comment bar from the activity layout, not the list footer; setReplyTarget makes it
	 * visible.
	 */
	private LinearLayout footerLayout;

	private PullToRefreshListView timelineList;
	private TimelineAdapter timelineAdapter;
	private ImageView faceButton;
	private ImageView pubCommentButton;
	private EditText commentEditText;

	private ProgressDialog progressDialog;
	private InputMethodManager inputMethodManager;

	// 参数对象
	private int currentUid; // 用户UID
	private String token; // 访问令牌
	/**
	 * Starts at 1, but onCreate passes 1 directly to startLoadThread rather than reading this
	 * field; other code changes it through setPageNumber.
	 */
	private int pageNumber = 1; // 请求分页数

	private int replyMode; // 回复模式
	private int replyId; // 予加载的评论楼层ID
	private int replyPosition; // 预加载的评论楼层位置
	private String replyToName; // 回复对象名称
	private int savedFirstVisible; // 回复时保存的ListView当前页第一条可视记录变量
	private int savedTop; // 回复时保存的ListView可Y轴坐标
	/**
	 * Only written and read through setReplyDraft and getReplyDraft; nothing in this class uses
	 * it.
	 */
	private String replyDraft;

	/**
	 * Starts true, before the first load is started in onCreate; it only changes through
	 * setLoading.
	 */
	private boolean loading = true; // 加载标识
	private int requestState; // 请求状态

	// 请求处理对象
	private ArrayList timelineItems = new ArrayList(); // 数据数组
	private Handler handler; // 异步请求句柄

	/**
	 * Built during construction, before onCreate has found any view; it is attached to
	 * pubCommentButton in onCreate.
	 */
	private View.OnClickListener pubCommentClickListener = new PubCommentClickListener(this);

	private ViewPager facePager;
	private List faceAdapters; // 表情适配器
	private ArrayList faceViews; // 多个表情展示页面
	// 当前表情页下标示
	private int currentFacePage = 0;
	/**
	 * True makes setReplyTarget bring up the soft keyboard, false makes it open the emoji panel;
	 * toggleFacePanel flips it.
	 */
	private boolean keyboardShown = true;
	// 表情图标每页7列
	private static final int columns = 7;
	// 表情区域
	private View faceChooseLayout;
	// 表情下的小点
	private ArrayList dotViews;
	private LinearLayout imageLayout;
	/**
	 * One shared instance, attached to every emoji GridView built in onCreate.
	 */
	private AdapterView.OnItemClickListener faceItemClickListener = new FaceItemClickListener(this);

	/*************************************************************************/

	public static void setPageNumber(SnsFriends instance, int pageNumber) {
		instance.pageNumber = pageNumber;
	}

	public static int getPageNumber(SnsFriends instance) {
		return instance.pageNumber;
	}

	public static String getToken(SnsFriends instance) {
		return instance.token;
	}

	public static int getCurrentUid(SnsFriends instance) {
		return instance.currentUid;
	}

	public static int getReplyId(SnsFriends instance) {
		return instance.replyId;
	}

	/**
	 * Ignores the position argument and always sets replyPosition to 0.
	 */
	public static void resetReplyPosition(SnsFriends instance, int position) {
		instance.replyPosition = 0;
	}

	public static int getReplyPosition(SnsFriends instance) {
		return instance.replyPosition;
	}

	public static int getReplyMode(SnsFriends instance) {
		return instance.replyMode;
	}

	public static int getSavedFirstVisible(SnsFriends instance) {
		return instance.savedFirstVisible;
	}

	public static int getSavedTop(SnsFriends instance) {
		return instance.savedTop;
	}

	public static String getReplyToName(SnsFriends instance) {
		return instance.replyToName;
	}

	public static void setReplyDraft(SnsFriends instance, String content) {
		instance.replyDraft = content;
	}

	public static String getReplyDraft(SnsFriends instance) {
		return instance.replyDraft;
	}

	public static AppContext getAppContext(SnsFriends instance) {
		return instance.appContext;
	}

	public static InputMethodManager getInputMethodManager(SnsFriends instance) {
		return instance.inputMethodManager;
	}

	public static TimelineAdapter getTimelineAdapter(SnsFriends instance) {
		return instance.timelineAdapter;
	}

	public static LinearLayout getFooterLayout(SnsFriends instance) {
		return instance.footerLayout;
	}

	public static View getFooterView(SnsFriends instance) {
		return instance.footerView;
	}

	public static TextView getFooterMoreText(SnsFriends instance) {
		return instance.footerMoreText;
	}

	public static ProgressBar getFooterProgress(SnsFriends instance) {
		return instance.footerProgress;
	}

	public static Handler getHandler(SnsFriends instance) {
		return instance.handler;
	}

	public static void setRequestState(SnsFriends instance, int state) {
		instance.requestState = state;
	}

	public static int getRequestState(SnsFriends instance) {
		return instance.requestState;
	}

	public static PullToRefreshListView getTimelineList(SnsFriends instance) {
		return instance.timelineList;
	}

	public static ArrayList getTimelineItemsList(SnsFriends instance) {
		return instance.timelineItems;
	}

	public static void setProgressDialog(SnsFriends instance, ProgressDialog dialog) {
		instance.progressDialog = dialog;
	}

	public static ProgressDialog getProgressDialog(SnsFriends instance) {
		return instance.progressDialog;
	}

	public static void setLoading(SnsFriends instance, boolean loading) {
		instance.loading = loading;
	}

	public static boolean isLoading(SnsFriends instance) {
		return instance.loading;
	}

	public static ImageView getPubCommentButton(SnsFriends instance) {
		return instance.pubCommentButton;
	}

	public static EditText getCommentEditText(SnsFriends instance) {
		return instance.commentEditText;
	}

	public static ViewPager getFacePager(SnsFriends instance) {
		return instance.facePager;
	}

	public static ArrayList getDotViews(SnsFriends instance) {
		return instance.dotViews;
	}

	public static List getFaceAdapters(SnsFriends instance) {
		return instance.faceAdapters;
	}

	public static void setCurrentFacePage(SnsFriends instance, int page) {
		instance.currentFacePage = page;
	}

	public static int getCurrentFacePage(SnsFriends instance) {
		return instance.currentFacePage;
	}

	/**
	 * 框架初始化过程
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 设定窗体
		setContentView(R.layout.sns_friends);

		// 初始化参数
		appContext = (AppContext) getApplication();
		// Login uid and token are read only here; no other code in this class refreshes them.
		currentUid = appContext.getLoginUid();
		token = appContext.getLoginToken();

		// 初始化软键盘管理器
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// 初始化控件事件
		
		// 返回按钮
		backButton = (ImageView) findViewById(R.id.sns_friends_back);
		backButton.setOnClickListener(ActivityLauncher.createFinishClickListener(SnsFriends.this));

		/*---------------------------------------------------初始化ListView脚部-------------------------------------*/
		// 加载ListView脚部布局
		footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
		footerMoreText = (TextView) footerView.findViewById(R.id.listview_foot_more);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);

		/*----------------------------------------------------初始化ListView---------------------------------------------*/
		// 初始化列表适配器
		timelineAdapter = new TimelineAdapter(SnsFriends.this, timelineItems, R.layout.sns_timeline_item, currentUid, imageLoader);

		// 初始化listview
		timelineList = (PullToRefreshListView) findViewById(R.id.sns_friends_listview);
		timelineList.setClickable(true);
		// The footer is added before setAdapter; on older Android versions adding a footer after
		// the adapter is set throws.
		timelineList.addFooterView(footerView); // 添加底部视图
		timelineList.setAdapter(timelineAdapter); // 设置列表适配器
		timelineList.setOnTouchListener(new ListTouchListener(SnsFriends.this));
		timelineList.setOnScrollListener(new ListScrollListener(SnsFriends.this));

		/*---------------------------------------------------初始化listview下拉刷新侦听器---------------------------------*/
		timelineList.setOnRefreshListener(new ListRefreshListener(SnsFriends.this));

		/*---------------------------------------------------初始化底部编辑框-------------------------------------*/
		footerLayout = (LinearLayout) findViewById(R.id.sns_freind_footer);
		// 点击事件
		faceButton = (ImageView) findViewById(R.id.sns_freind_footer_face);
		faceButton.setOnClickListener(new FaceToggleClickListener(this));
		pubCommentButton = (ImageView) findViewById(R.id.sns_freind_footer_pubcomment);
		pubCommentButton.setOnClickListener(pubCommentClickListener);
		pubCommentButton.setEnabled(true);
		
		commentEditText = (EditText) findViewById(R.id.sns_freind_footer_editer);

		/*--------------------------------------------------初始化表情区域-----------------------------------*/
		facePager = (ViewPager) findViewById(R.id.vp_contains);
		imageLayout = (LinearLayout) findViewById(R.id.iv_image);
		faceChooseLayout = findViewById(R.id.ll_facechoose);

		// 即时刷新UI操作
		handler = new TimelineHandler(this);

		// 加载第一页
		startLoadThread(1, handler, 1);

		// Pager pages: index 0 is an empty placeholder, 1..n are the emoji grids and the last is a
		// blank page, so grid i sits at pager item i+1.
		faceViews = new ArrayList();
		View emptyView = new View(this); // placeholder
		faceViews.add(emptyView);

		// 表情适配器
		faceAdapters = new ArrayList();

		// Dividing by 20.0 keeps the fraction for ceil: 45 emojis gives 2.25 and 3 pages, where
		// integer division would give 2. With no emojis the loop builds no grid and only the two
		// blank pages remain.
		int faceCycles = (int) Math.ceil(EmojiTable.emojis.size() / 20.0);

		for (int i = 0; i < faceCycles; i++)// 每20个表情一页
		{
			GridView childView = new GridView(this);

			// Adapters are stored in page order, so faceAdapters index i belongs to pager item
			// i+1.
			FaceAdapter adapter = new FaceAdapter(this, EmojiManager.getInstance().getPage(i));
			childView.setAdapter(adapter);
			faceAdapters.add(adapter);

			childView.setOnItemClickListener(faceItemClickListener);
			childView.setNumColumns(columns);
			childView.setBackgroundColor(Color.TRANSPARENT);
			childView.setHorizontalSpacing(1);
			childView.setVerticalSpacing(1);
			childView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			// A transparent cache colour hint keeps the scrolling grid from painting a solid
			// background over the panel.
			childView.setCacheColorHint(0);
			childView.setPadding(5, 0, 5, 0);
			childView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			childView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			childView.setGravity(Gravity.CENTER);
			faceViews.add(childView);
		}

		// 添加一空白页
		final View blankView = new View(this);
		blankView.setBackgroundColor(Color.TRANSPARENT);
		faceViews.add(blankView);

		// 在layout里添加指示图标
		initDots();

		facePager.setAdapter(new ViewPagerAdapter(faceViews));
		// Starts on the first real grid, skipping the leading placeholder; currentFacePage counts
		// real pages from 0, hence the 0 below.
		facePager.setCurrentItem(1);
		currentFacePage = 0;
		// Installed after setCurrentItem, so the initial move to item 1 is never reported to this
		// listener.
		facePager.setOnPageChangeListener(new FacePageChangeListener(this));
	}
	
	public static void refreshTimeline(SnsFriends instance, Handler handler) {
		// Each call starts a new thread; nothing here prevents two refreshes from running at once.
		new RefreshTimelineThread(instance, handler).start();
	}
	
	public static void loadMoreTimeline(SnsFriends instance, Handler handler) {
		new LoadMoreTimelineThread(instance, handler).start();
	}
	
	/**
	 * Activity回调处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// requestCode标识请求的标志
		// resultCode 为回应码，即结果标志
		if (resultCode == RESULT_OK) {
			boolean isDel = intent.getBooleanExtra("isDel", false); // 是否有删除操作
			int delPosition = intent.getIntExtra("position", -1); // 在列表中的位置
			// Only request code 7 with isDel set and a real position starts a delete; the -1
			// default keeps a missing position out.
			if (requestCode == 7 && isDel && delPosition >= 0) {
				// Indeterminate and cancelable; kept in the field so other code holding the
				// instance can reach it through getProgressDialog.
				progressDialog = ProgressDialog.show(this, "删除信息", "删除中···", true, true);

				// The callback keeps delPosition, the list index the deletion refers to.
				DeleteCallback callback = new DeleteCallback(this, delPosition);
				new DeleteThread(this, intent, callback).start();
			}
		}
	}

	/**
	 * OnResume处理
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Reports the page resume to Baidu Mobile Stats.
		StatService.onResume(this);// 统计数据

	}

	/**
	 * Static entry point so code outside the class can reach the private startLoadThread.
	 */
	public static void requestTimeline(SnsFriends instance, int requestState, Handler handler, int pageNumber) {
		instance.startLoadThread(requestState, handler, pageNumber);
	}

	/**
	 * 通过线程启动数据加载
	 */
	private void startLoadThread(int requestState, Handler handler, int pageNumber) {
		// Argument order differs: the thread takes pageNumber before requestState, while this
		// method takes requestState first.
		LoadTimelineThread loadThread = new LoadTimelineThread(this, pageNumber, requestState, handler);
		loadThread.start();
	}

	/********************************************表情***********************************/

	private void showFacePanel() {
		faceButton.setImageResource(R.drawable.widget_bar_keyboard);
		// A non-null tag marks the panel as open; toggleFacePanel checks the tag for null to
		// decide which way to switch.
		faceButton.setTag(Integer.valueOf(1));
		faceChooseLayout.setVisibility(View.VISIBLE);
	}
	
	public static void toggleFacePanel(SnsFriends instance) {
		// Closed panel: hide the keyboard, remember that it is hidden and open the panel. Open
		// panel: show the keyboard, restore the face icon, clear the tag and hide the panel.
		if (instance.faceButton.getTag() == null) {
			instance.inputMethodManager.hideSoftInputFromWindow(instance.commentEditText.getWindowToken(), 0);
			instance.keyboardShown = false;
			instance.showFacePanel();
		} else {
			instance.inputMethodManager.showSoftInput(instance.commentEditText, 0);
			instance.keyboardShown = true;
			instance.faceButton.setImageResource(R.drawable.widget_bar_face);
			instance.faceButton.setTag(null);
			instance.faceChooseLayout.setVisibility(View.GONE);
		}
	}

	private void initDots() {
		dotViews = new ArrayList();
		// One dot per pager page, placeholders included, so dot index equals pager item index; 3
		// grids give 5 dots with 3 visible.
		for (int i = 0; i < faceViews.size(); i++) {
			ImageView dotView = new ImageView(this);
			dotView.setBackgroundResource(R.drawable.d1);
			// Width, height and margins are raw pixels, since LayoutParams values are not scaled
			// by screen density.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			layoutParams.leftMargin = 10;
			layoutParams.rightMargin = 10;
			layoutParams.width = 8;
			layoutParams.height = 8;
			imageLayout.addView(dotView, layoutParams);
			if (i == 0 || i == faceViews.size() - 1)
				dotView.setVisibility(View.GONE);
			// Item 1 is the page the pager opens on, so its dot starts highlighted.
			if (i == 1)
				dotView.setBackgroundResource(R.drawable.d2);
			dotViews.add(dotView);
		}
	}

	public final void highlightDot(int dotPos) {
		// dotPos is a pager item index. Dot 0 is skipped because it stays hidden; an index outside
		// the list highlights nothing and resets every visited dot.
		for (int i = 1; i < dotViews.size(); i++) {
			if (dotPos == i)
				((ImageView) dotViews.get(i)).setBackgroundResource(R.drawable.d2);
			else
				((ImageView) dotViews.get(i)).setBackgroundResource(R.drawable.d1);
		}
	}

	public static String getErrorMessage(SnsFriends friends, int code) {
		// Codes not handled by the switch return this empty string.
		String msg = "";
		switch (code) {
		case -14:
			msg = friends.getString(R.string.network_not_connected);
			break;
		case -5:
			msg = friends.getString(R.string.msg_login_error_five);
			break;
		case -4:
			msg = friends.getString(R.string.msg_opt_user_info_no_exist);
			break;
		case -3:
			msg = friends.getString(R.string.msg_opt_user_uid_is_null);
			break;
		case -2:
			msg = friends.getString(R.string.msg_opt_user_pwd_error);
			break;
		}
		return msg;
	}

	public final void setReplyTarget(int mode, int replyId, int position, String replyToName) {
		// The adapter position of the first visible row is saved before the editor or keyboard
		// changes the layout; getSavedFirstVisible returns it.
		savedFirstVisible = timelineList.getFirstVisiblePosition();

		// 列表有数据时才记录偏移
		View view = timelineList.getChildAt(0);
		// Pixel offset of the first visible row, or 0 when the list shows no rows and getChildAt
		// returns null.
		savedTop = view == null ? 0 : view.getTop();

		// 保存回复模式参数
		replyMode = mode;
		this.replyId = replyId;
		replyPosition = position;
		// An empty name clears the hint but leaves replyToName as it was, so getReplyToName may
		// still return an earlier name.
		if (StringUtils.isEmpty(replyToName)) {
			commentEditText.setHint("");
		} else {
			this.replyToName = replyToName;
			commentEditText.setHint("回复" + this.replyToName + ":");
		}
		// 编辑框获得焦点
		commentEditText.requestFocus();
		footerLayout.setVisibility(View.VISIBLE);

		// Brings back whichever input the user last chose with the face toggle.
		if (keyboardShown) {
			inputMethodManager.showSoftInput(commentEditText, 0); // 显示软件盘
		} else {
			showFacePanel();
		}

		if (replyMode != 0){
			// Mode 0 skips scrolling; otherwise the runnable is posted to the list, so it runs
			// after the focus and keyboard changes above, not during this call.
			timelineList.post(new ScrollToReplyRunnable(this));
		}
	}
}
