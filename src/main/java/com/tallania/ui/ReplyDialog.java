/*
 * Shows the reply form for a post. onCreate reads the target ids, the author and the quoted
 * content from the launching intent, renders the quote with emoji spans, and wires the close and
 * reply buttons. Submitting is left to ReplyDialogSubmitListener, which reaches this activity's
 * views and pending fields through the static accessors. getReplyErrorMessage maps negative result
 * codes to localized messages.
 */
package com.tallania.ui;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.tallania.app.R;

import unnamed.ActivityLauncher;
import unnamed.EmojiManager;
import unnamed.ReplyDialogSubmitListener;

/**
 * 回复对话框
 * 
 */
public class ReplyDialog extends BaseActivity {
	/**
	 * viewSwitcher, loadingView and loadingAnim are exposed only through static accessors; this
	 * class never switches views or starts the animation itself.
	 */
	private ViewSwitcher viewSwitcher;
	/**
	 * Never set inside this class; it holds whatever setLoadingAnim last stored, and is null
	 * before that.
	 */
	private AnimationDrawable loadingAnim;
	private ImageButton closeButton;
	private ImageButton replyButton;
	private EditText contentEdit;
	private TextView quoteText;
	private View loadingView;

	/**
	 * pendingContent and pendingAuthor are assigned only through their setters and stay null until
	 * then.
	 */
	private String pendingContent;
	/**
	 * pendingUid starts at 0 and changes only through setPendingUid.
	 */
	private int pendingUid;
	private int tid;// 文章id
	private int posId;// 回复id
	/**
	 * Taken from the intent's author extra, so it is null when that extra is missing, and passed
	 * as-is to prefixReply.
	 */
	private String author;
	private String pendingAuthor;

	/**
	 * A single listener instance serves the reply button for the life of the activity.
	 */
	private View.OnClickListener replyClickListener = new ReplyDialogSubmitListener(
			this);

	
	
	public static String getPendingAuthor(ReplyDialog replyDialog) {
		return replyDialog.pendingAuthor;
	}

	public static void setPendingAuthor(ReplyDialog replyDialog, String pendingAuthor) {
		replyDialog.pendingAuthor = pendingAuthor;
	}

	public static ViewSwitcher getViewSwitcher(ReplyDialog replyDialog) {
		return replyDialog.viewSwitcher;
	}



	public static void setLoadingAnim(ReplyDialog replyDialog, AnimationDrawable loadingAnim) {
		replyDialog.loadingAnim = loadingAnim;
	}

	public static AnimationDrawable getLoadingAnim(ReplyDialog replyDialog) {
		return replyDialog.loadingAnim;
	}

	public static ImageButton getCloseButton(ReplyDialog replyDialog) {
		return replyDialog.closeButton;
	}

	public static EditText getContentEdit(ReplyDialog replyDialog) {
		return replyDialog.contentEdit;
	}


	public static View getLoadingView(ReplyDialog replyDialog) {
		return replyDialog.loadingView;
	}


	public static void setPendingContent(ReplyDialog replyDialog, String pendingContent) {
		replyDialog.pendingContent = pendingContent;
	}

	public static String getPendingContent(ReplyDialog replyDialog) {
		return replyDialog.pendingContent;
	}

	public static int getTid(ReplyDialog replyDialog) {
		return replyDialog.tid;
	}

	public static int getPosId(ReplyDialog replyDialog) {
		return replyDialog.posId;
	}


	public static void setPendingUid(ReplyDialog replyDialog, int pendingUid) {
		replyDialog.pendingUid = pendingUid;
	}

	public static int getPendingUid(ReplyDialog replyDialog) {
		return replyDialog.pendingUid;
	}

	public static String getAuthor(ReplyDialog replyDialog) {
		return replyDialog.author;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reply_dialog);
	
		// The ids fall back to 0 when the launching intent omits them.
		tid = getIntent().getIntExtra("tid", 0);
		// The reply answered, as ActivityLauncher.openReplyDialog puts it.
		posId = getIntent().getIntExtra("postid", 0);
		author = getIntent().getStringExtra("author");

		viewSwitcher = (ViewSwitcher) findViewById(R.id.replydialog_view_switcher);
		loadingView = findViewById(R.id.reply_dialog_loading);

		closeButton = (ImageButton) findViewById(R.id.replydialog_close_button);
		replyButton = (ImageButton) findViewById(R.id.replydialog_reply_button);
		contentEdit = (EditText) findViewById(R.id.reply_pub_content);
		quoteText = (TextView) findViewById(R.id.reply_pub_quote);
		// The content extra is first converted to emoji spans and then passed to prefixReply
		// together with the author.
		quoteText.setText(ActivityLauncher.prefixReply(author, EmojiManager
				.textToEmojiSpans(getIntent().getStringExtra("content"), this)));

		// The close button just finishes the activity, discarding any typed text.
		closeButton.setOnClickListener(ActivityLauncher
				.createFinishClickListener(ReplyDialog.this));
		replyButton.setOnClickListener(replyClickListener);

	}
	

    /**
     * 根据错误代号获取错误信息
     * @param errorCode 错误代号
     * @return
     */
    public static String getReplyErrorMessage(ReplyDialog replyDialog, int errorCode){
    	
    	// A code without a case, for example -1, -12 or -13, returns the empty string.
    	String msg = "";
    	switch (errorCode) {
		case -2:
			msg=replyDialog.getString(R.string.msg_opt_user_pwd_error);
			break;
		case -3:
			msg=replyDialog.getString(R.string.msg_opt_user_uid_is_null);
			break;
		case -4:
			msg=replyDialog.getString(R.string.msg_opt_user_info_no_exist);
			break;
		case -5:
			msg=replyDialog.getString(R.string.msg_login_error_five);
			break;
		case -6:
			msg=replyDialog.getString(R.string.msg_opt_rep_post_id_is_null);
			break;
		case -7:
			msg=replyDialog.getString(R.string.msg_opt_rep_post_no_exist);
			break;
		case -8:
			msg=replyDialog.getString(R.string.msg_opt_rep_post_content_is_null);
			break;
		case -9:
			 msg=replyDialog.getString(R.string.msg_opt_post_ing);
			break;
		case -10:
			 msg=replyDialog.getString(R.string.msg_opt_post_unknow);
			break;
		case -11:
			 msg=replyDialog.getString(R.string.msg_opt_post_isdel);
			break;
		case -14:
			 // -14 uses the general network-not-connected message rather than a reply-specific
			 // one.
			 msg=replyDialog.getString(R.string.network_not_connected);
			break;
		default:
			break;
		}
    	return msg;
    }
	

}
