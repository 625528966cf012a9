/*
 * Shows a paged list of notices for the logged-in user, with three tab buttons, a refresh button
 * and a load-more footer. onCreate wires the views to helper listeners, a handler and a loader
 * thread, each given this activity, and then starts the first load. requestItems shows the header
 * spinner and starts a NoticeLoadThread that reports to the handler it is given. showRefreshButton
 * swaps the spinner back for the refresh button. The paging state (page, offset, hasMore,
 * noticeType) and the item list live here, and the static accessors read and write them, so all
 * helpers share one copy.
 */
package com.tallania.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.tallania.app.AppContext;
import com.tallania.app.R;

import java.util.ArrayList;

import unnamed.ActiveAdapter;
import unnamed.ActivityLauncher;
import unnamed.NoticeItemClickListener;
import unnamed.NoticeItemLongClickListener;
import unnamed.NoticeLoadHandler;
import unnamed.NoticeLoadThread;
import unnamed.NoticeRefreshClickListener;
import unnamed.NoticeScrollListener;
import unnamed.NoticeTabSwitchListener;
import unnamed.PersonalCenterHelper;

public class MyNotice extends BaseActivity {

	private AppContext appContext;

	/**
	 * page starts at 1 and offset at 0; outside onCreate they change only through setPage and
	 * setOffset.
	 */
	private int page = 1;
	/**
	 * The same list instance is passed to the adapter in onCreate and returned by getItems.
	 */
	private ArrayList items = new ArrayList();
	private ActiveAdapter adapter;

	private ImageView backButton;
	private ImageView refreshButton;
	private ProgressBar headProgress;

	private ImageButton marketButton;
	private ImageButton replyButton;
	private ImageButton atButton;

	private ListView listView;
	private View footerView;
	private TextView footerMore;
	private ProgressBar footerProgress;

	private Handler handler;
	private int userId;
	private String userName;

	private PersonalCenterHelper progressDialog;

	private int offset = 0;

	/**
	 * Defaults to 0, the same type value the market tab passes; the market tab is also the only
	 * tab that starts disabled.
	 */
	private int noticeType;

	/**
	 * Starts true before any load has run; changed only through setHasMore.
	 */
	private boolean hasMore = true;

	/**
	 * Built during construction with this activity, before onCreate has found any views; onCreate
	 * attaches it to the refresh button.
	 */
	private View.OnClickListener refreshListener = new NoticeRefreshClickListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.my_reply);
		appContext = (AppContext) this.getApplication();

		// the progress dialog of a deletion
		progressDialog = new PersonalCenterHelper(this);

		// get user id and name
		userId = appContext.getLoginUid();
		userName = appContext.getLoginUserName();

		backButton = (ImageView) this.findViewById(R.id.my_reply_back);
		backButton.setOnClickListener(ActivityLauncher
				.createFinishClickListener(this));

		headProgress = (ProgressBar) this
				.findViewById(R.id.my_reply_head_progress);
		refreshButton = (ImageView) this.findViewById(R.id.my_reply_refresh);
		refreshButton.setOnClickListener(refreshListener);

		marketButton = (ImageButton) this.findViewById(R.id.notice_market_ib);
		atButton = (ImageButton) this.findViewById(R.id.notice_at_ib);
		replyButton = (ImageButton) this.findViewById(R.id.notice_reply_ib);

		// Each tab hands its own button and a type value (0, 6 and 1) to a separate
		// NoticeTabSwitchListener.
		marketButton.setOnClickListener(createTabListener(marketButton, 0));
		atButton.setOnClickListener(createTabListener(atButton, 6));
		replyButton.setOnClickListener(createTabListener(replyButton, 1));

		marketButton.setEnabled(false);

		LayoutInflater inflater = getLayoutInflater();
		footerView = inflater.inflate(R.layout.listview_footer, null);
		footerMore = (TextView) footerView
				.findViewById(R.id.listview_foot_more);
		footerProgress = (ProgressBar) footerView
				.findViewById(R.id.listview_foot_progress);

		adapter = new ActiveAdapter(MyNotice.this, items,
				R.layout.active_listitem, imageLoader);
		listView = (ListView) this.findViewById(R.id.my_reply_listview);
		// The footer is added before setAdapter because older Android versions reject
		// addFooterView once an adapter is set.
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new NoticeItemClickListener(this));
		listView.setOnItemLongClickListener(new NoticeItemLongClickListener(
				this));
		listView.setOnScrollListener(new NoticeScrollListener(this));

		// The handler must exist before the first request, since requestItems passes it on to the
		// loader thread.
		handler = new NoticeLoadHandler(this);

		// request notice data
		requestItems(offset, 1, handler, 1);
	}

	private View.OnClickListener createTabListener(ImageButton button, int type) {
		return new NoticeTabSwitchListener(this, button, type);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	/**
	 * Static entry that lets code holding this activity start a load through the private
	 * requestItems.
	 */
	public static void loadItems(MyNotice notice, int offset, int count,
			Handler handler, int kind) {
		notice.requestItems(offset, count, handler, kind);
	}

	/**
	 * Builds the worker, shows the header spinner, then starts the thread, so the spinner is
	 * already visible by the time the worker could first post to the handler.
	 */
	private void requestItems(int offset, int count, Handler handler, int kind) {
		Thread thread = new NoticeLoadThread(this, offset, count, kind, handler);
		setLoadingState(1);
		thread.start();
	}

	/**
	 * Always switches the header to state 2 with the refresh button showing; the target argument
	 * does not change what is shown.
	 */
	public static void showRefreshButton(MyNotice notice, int target) {
		notice.setLoadingState(2);
	}

	/**
	 * State 1 shows the spinner and hides refresh, and state 2 does the reverse; any other value
	 * leaves both views unchanged.
	 */
	private void setLoadingState(int state) {
		switch (state) {
		case 1:
			headProgress.setVisibility(View.VISIBLE);
			refreshButton.setVisibility(View.GONE);
			break;
		case 2:
			headProgress.setVisibility(View.GONE);
			refreshButton.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Maps 0 and several negative result codes to localized strings. For example, -14 gives the
	 * network_not_connected text, while an unmapped code such as 1 returns the empty string msg
	 * started with.
	 */
	public static String getErrorMessage(MyNotice notice, int error) {
		String msg = "";
		switch (error) {
		case -14:
			msg = notice.getString(R.string.network_not_connected);
			break;
		case -2:
			msg = notice.getString(R.string.msg_opt_user_pwd_error);
			break;
		case -3:
			msg = notice.getString(R.string.msg_opt_user_uid_is_null);
			break;
		case -4:
			msg = notice.getString(R.string.msg_opt_user_info_no_exist);
			break;
		case -6:
			msg = notice.getString(R.string.msg_opt_rep_post_id_is_null);
			break;
		case -7:
			msg = notice.getString(R.string.msg_opt_rep_post_no_exist);
			break;
		case 0:
			msg = notice.getString(R.string.msg_opt_post_unknow);
			break;
		case -8:
			msg = notice.getString(R.string.msg_opt_post_no_right_del_other_post);
			break;
		case -5:
			msg = notice.getString(R.string.msg_login_error_five);
			break;
		default:
			break;
		}
		return msg;
	}

	/**
	 * The static accessors from here on expose the private fields, so code outside the class that
	 * holds this activity can read and change the shared paging state, lists and views.
	 */
	public static int getPage(MyNotice notice) {
		return notice.page;
	}

	public static void setPage(MyNotice notice, int page) {
		notice.page = page;
	}

	public static void setOffset(MyNotice notice, int offset) {
		notice.offset = offset;
	}

	public static int getOffset(MyNotice notice) {
		return notice.offset;
	}

	public static void setNoticeType(MyNotice notice, int type) {
		notice.noticeType = type;
	}

	public static int getNoticeType(MyNotice notice) {
		return notice.noticeType;
	}

	public static boolean hasMore(MyNotice notice) {
		return notice.hasMore;
	}

	public static void setHasMore(MyNotice notice, boolean more) {
		notice.hasMore = more;
	}

	public static AppContext getAppContext(MyNotice notice) {
		return notice.appContext;
	}

	public static View getFooterView(MyNotice notice) {
		return notice.footerView;
	}

	public static TextView getFooterMore(MyNotice notice) {
		return notice.footerMore;
	}

	public static ProgressBar getFooterProgress(MyNotice notice) {
		return notice.footerProgress;
	}

	public static ArrayList getItems(MyNotice notice) {
		return notice.items;
	}

	public static ActiveAdapter getAdapter(MyNotice notice) {
		return notice.adapter;
	}

	public static ListView getListView(MyNotice notice) {
		return notice.listView;
	}

	public static Handler getHandler(MyNotice notice) {
		return notice.handler;
	}

	public static ImageButton getMarketButton(MyNotice notice) {
		return notice.marketButton;
	}

	public static ImageButton getAtButton(MyNotice notice) {
		return notice.atButton;
	}

	public static ImageButton getReplyButton(MyNotice notice) {
		return notice.replyButton;
	}

	public static PersonalCenterHelper getProgressDialog(MyNotice notice) {
		return notice.progressDialog;
	}

	public static int getUserId(MyNotice notice) {
		return notice.userId;
	}

	public static String getUserName(MyNotice notice) {
		return notice.userName;
	}

}
