/*
 * Shows a user's profile header and four paged lists: posts, diary entries, followed users and
 * fans. onCreate finds the views and gives each list its own footer, adapter and listeners. It
 * then creates one handler per list and requests the first page of posts. requestList,
 * loadFollowPage and loadFansPage each show the header spinner and start a worker thread that
 * reports to the handler passed in, and showRefreshState brings the refresh button back.
 * bindProfile fills the header from a PostPage, and the static accessors share per-list page
 * counters, has-more flags, the current tab and the views with helper classes.
 */
package com.tallania.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.tallania.app.AppContext;
import com.tallania.app.R;

import java.util.ArrayList;

import unnamed.Contact2;
import unnamed.DiaryAdapter;
import unnamed.UserListAdapter;
import unnamed.FansListHandler;
import unnamed.FansLoadThread;
import unnamed.FirstListItemClickListener;
import unnamed.FirstListScrollListener;
import unnamed.PersonalFollowClickListener;
import unnamed.FollowingListHandler;
import unnamed.FollowingLoadThread;
import unnamed.PostListAdapter;
import unnamed.PostPage;
import unnamed.PrimaryTopicsHandler;
import unnamed.SecondListItemClickListener;
import unnamed.SecondListScrollListener;
import unnamed.SecondaryTopicsHandler;
import unnamed.StringUtils;
import unnamed.ThreadPostResult;
import unnamed.ActivityLauncher;
import unnamed.PersonalCenterClickListener;
import unnamed.PersonalTopicLongClickListener;
import unnamed.PersonalCenterScrollListener;
import unnamed.TopicsLoadThread;
import unnamed.AvatarClickListener;
import unnamed.LayoutClickListener;
import unnamed.TypeClickListener;
import unnamed.PersonalPostClickListener;
import unnamed.PersonalPostLongClickListener;
import unnamed.PostScrollListener;
import unnamed.DiaryItemClickListener;
import unnamed.PersonalCenterHelper;

public class PersonalCenter extends BaseActivity {

	private AppContext appContext;

	/**
	 * The logged-in user's id, read once in onCreate and exposed through getCurrentUserId.
	 */
	private int currentUserId;

	/**
	 * The profiled user's id from the his_id intent extra. It is 0 when the extra is missing, and
	 * then the avatar gets no click listener.
	 */
	private int hisId;

	/**
	 * Starts at 1, the type value given to the chat button. requestList shows the diary list only
	 * when this is 2 and shows the post list otherwise.
	 */
	private int currentTab = 1;

	/**
	 * Starts at 0 and changes only through setTabCursor.
	 */
	private int tabCursor = 0;

	/**
	 * Every requestList call hides this layout; it and its warning text are exposed through
	 * getOtherLayout and getOtherWarnText.
	 */
	private View otherLayout;
	private TextView otherWarnText;

	/**
	 * Each list has its own has-more flag. All start true, and the markXNoMore methods can only
	 * set them to false.
	 */
	private boolean postHasMore = true;
	private boolean followHasMore = true;
	private boolean fansHasMore = true;
	private boolean diaryHasMore = true;

	private PersonalCenterHelper progressDialog;

	// header
	private ImageView backButton;
	private ImageView fensiButton;
	private ImageView refreshButton;
	private ProgressBar headProgress;

	private ImageView headerImage;
	private TextView headerName;

	private TextView postCountView;
	private TextView followCountView;
	private TextView fansCountView;
	/**
	 * The fan count as an int, kept beside the text in fansCountView. bindProfile parses it from
	 * the profile, and setFansTotal can adjust it.
	 */
	private int fansTotal;

	private ImageView postLight;
	private ImageView followLight;
	private ImageView fansLight;

	private RelativeLayout postLayout;
	private RelativeLayout followLayout;
	private RelativeLayout fansLayout;

	// tab
	private RelativeLayout typeLayout;
	private Button chatButton;
	private Button diaryButton;
	private Button momentButton;

	// post
	private ListView postListView;
	/**
	 * Each list below keeps its own items, footer, adapter, handler and page counter, so loading
	 * one list leaves the others' state alone.
	 */
	private ArrayList postItems = new ArrayList();
	private View postFooterView;
	private TextView postFooterMore;
	private ProgressBar postFooterProgress;
	private PostListAdapter postAdapter;
	private Handler postHandler;
	/**
	 * Every page counter starts at 1 and changes only through its static setter.
	 */
	private int postPage = 1;

	// diary
	private ListView diaryListView;
	private ArrayList diaryItems = new ArrayList();
	private View diaryFooterView;
	private TextView diaryFooterMore;
	private ProgressBar diaryFooterProgress;
	private DiaryAdapter diaryAdapter;
	private Handler diaryHandler;
	private int diaryPage = 1;

	// follow
	private ListView followListView;
	private ArrayList followItems = new ArrayList();
	private View followFooterView;
	private TextView followFooterMore;
	private ProgressBar followFooterProgress;
	private UserListAdapter followAdapter;
	private Handler followHandler;
	private int followPage = 1;

	// fans
	private ListView fansListView;
	private ArrayList fansItems = new ArrayList();
	private View fansFooterView;
	private TextView fansFooterMore;
	private ProgressBar fansFooterProgress;

	private Handler fansHandler;
	private UserListAdapter fansAdapter;
	private int fansPage = 1;

	/**
	 * These listeners are built during construction with this activity, before onCreate has found
	 * the views they are later attached to.
	 */
	private View.OnClickListener refreshListener = new PersonalCenterClickListener(
			this);
	private View.OnClickListener fensiListener = new PersonalFollowClickListener(this);

	private View.OnClickListener avatarListener = new AvatarClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.personal_center);

		appContext = (AppContext) this.getApplication();
		progressDialog = new PersonalCenterHelper(this);

		Intent intent = this.getIntent();
		// getIntExtra returns 0 when his_id is absent, so the hisId > 0 check below tells whether
		// a profile id was passed.
		hisId = intent.getIntExtra("his_id", 0);
		currentUserId = appContext.getLoginUid();

		backButton = (ImageView) this.findViewById(R.id.personal_center_back);
		backButton.setOnClickListener(ActivityLauncher
				.createFinishClickListener(this));

		fensiButton = (ImageView) this
				.findViewById(R.id.personal_center_head_fensi);
		fensiButton.setOnClickListener(fensiListener);

		headProgress = (ProgressBar) this
				.findViewById(R.id.personal_center_head_progress);
		refreshButton = (ImageView) this
				.findViewById(R.id.personal_center_refresh);
		refreshButton.setOnClickListener(refreshListener);

		// header
		headerImage = (ImageView) this
				.findViewById(R.id.personal_center_header_img);
		headerName = (TextView) this
				.findViewById(R.id.personal_center_header_name);

		postCountView = (TextView) this
				.findViewById(R.id.personal_center_post_count);
		postLight = (ImageView) this
				.findViewById(R.id.personal_center_post_light);
		postLayout = (RelativeLayout) this
				.findViewById(R.id.personal_center_post);

		followCountView = (TextView) this
				.findViewById(R.id.personal_center_follow_count);
		followLight = (ImageView) this
				.findViewById(R.id.personal_center_follow_light);
		followLayout = (RelativeLayout) this
				.findViewById(R.id.personal_center_follow);

		fansCountView = (TextView) this
				.findViewById(R.id.personal_center_fensi_count);
		fansLight = (ImageView) this
				.findViewById(R.id.personal_center_fensi_light);
		fansLayout = (RelativeLayout) this
				.findViewById(R.id.personal_center_fensi);

		otherLayout = this.findViewById(R.id.personal_center_other);

		otherWarnText = (TextView) this
				.findViewById(R.id.personal_warn_other_txt);

		// The post section starts disabled with its light shown, matching the post list being the
		// one made visible and loaded first.
		postLayout.setEnabled(false);
		postLight.setVisibility(View.VISIBLE);

		if (hisId > 0) {
			headerImage.setOnClickListener(avatarListener);
		}

		// All three sections share one listener class, and each instance is told which layout it
		// belongs to.
		postLayout.setOnClickListener(createLayoutListener(postLayout));
		followLayout.setOnClickListener(createLayoutListener(followLayout));
		fansLayout.setOnClickListener(createLayoutListener(fansLayout));

		// post
		LayoutInflater inflater = getLayoutInflater();
		// Each list inflates its own footer because a view can have only one parent; a null root
		// leaves it unattached until addFooterView.
		postFooterView = inflater.inflate(R.layout.listview_footer, null);
		postFooterMore = (TextView) postFooterView
				.findViewById(R.id.listview_foot_more);
		postFooterProgress = (ProgressBar) postFooterView
				.findViewById(R.id.listview_foot_progress);

		postAdapter = new PostListAdapter(PersonalCenter.this, postItems,
				imageLoader);
		postListView = (ListView) findViewById(R.id.personal_center_post_listview);
		// Only the post list is made visible here; the other lists keep the visibility set by the
		// layout.
		postListView.setVisibility(View.VISIBLE);
		// The footer is added before setAdapter, since older Android versions reject addFooterView
		// once an adapter is set; the same order is kept for every list.
		postListView.addFooterView(postFooterView);
		postListView.setAdapter(postAdapter);

		postListView.setOnItemClickListener(new PersonalPostClickListener(this));
		postListView
				.setOnItemLongClickListener(new PersonalPostLongClickListener(this));
		postListView.setOnScrollListener(new PostScrollListener(this));

		// diary
		diaryFooterView = inflater.inflate(R.layout.listview_footer, null);
		diaryFooterMore = (TextView) diaryFooterView
				.findViewById(R.id.listview_foot_more);
		diaryFooterProgress = (ProgressBar) diaryFooterView
				.findViewById(R.id.listview_foot_progress);

		diaryAdapter = new DiaryAdapter(PersonalCenter.this, diaryItems,
				imageLoader);
		diaryListView = (ListView) findViewById(R.id.personal_center_diary_listview);
		diaryListView.addFooterView(diaryFooterView);
		diaryListView.setAdapter(diaryAdapter);

		diaryListView.setOnItemClickListener(new DiaryItemClickListener(this));
		diaryListView
				.setOnItemLongClickListener(new PersonalTopicLongClickListener(
						this));
		diaryListView.setOnScrollListener(new PersonalCenterScrollListener(this));

		// follow
		followFooterView = inflater.inflate(R.layout.listview_footer, null);
		followFooterMore = (TextView) followFooterView
				.findViewById(R.id.listview_foot_more);
		followFooterProgress = (ProgressBar) followFooterView
				.findViewById(R.id.listview_foot_progress);

		followAdapter = new UserListAdapter(PersonalCenter.this, followItems,
				imageLoader);
		followListView = (ListView) findViewById(R.id.personal_center_follow_listview);
		followListView.addFooterView(followFooterView);
		followListView.setAdapter(followAdapter);

		followListView.setOnItemClickListener(new FirstListItemClickListener(
				this));
		followListView.setOnScrollListener(new FirstListScrollListener(this));

		// fans
		fansFooterView = inflater.inflate(R.layout.listview_footer, null);
		fansFooterMore = (TextView) fansFooterView
				.findViewById(R.id.listview_foot_more);
		fansFooterProgress = (ProgressBar) fansFooterView
				.findViewById(R.id.listview_foot_progress);

		fansAdapter = new UserListAdapter(PersonalCenter.this, fansItems,
				imageLoader);
		fansListView = (ListView) findViewById(R.id.personal_center_fans_listview);
		fansListView.addFooterView(fansFooterView);
		fansListView.setAdapter(fansAdapter);
		fansListView.setOnItemClickListener(new SecondListItemClickListener(
				this));
		fansListView.setOnScrollListener(new SecondListScrollListener(this));

		typeLayout = (RelativeLayout) this
				.findViewById(R.id.personal_center_type_rl);
		chatButton = (Button) this.findViewById(R.id.personal_center_chat);
		diaryButton = (Button) this.findViewById(R.id.personal_center_diary);
		momentButton = (Button) this.findViewById(R.id.personal_center_moment);

		// Tab types are 1, 2 and 3. Type 1 equals the default currentTab, and 2 is the value
		// requestList treats as the diary list.
		chatButton.setOnClickListener(createTabListener(1));
		diaryButton.setOnClickListener(createTabListener(2));
		momentButton.setOnClickListener(createTabListener(3));

		// The handlers are created before the first request, which passes postHandler to the
		// loader thread; moving them after that call would pass null.
		postHandler = new PrimaryTopicsHandler(this);
		diaryHandler = new SecondaryTopicsHandler(this);
		followHandler = new FollowingListHandler(this);
		fansHandler = new FansListHandler(this);

		// First load: hisId's list with catalog equal to currentTab (1), page 1 and kind 1,
		// reported to the post handler.
		requestList(hisId, currentTab, 1, postHandler, 1);
	}

	/**
	 * Always switches the header to state 2 with the refresh button showing; the state argument
	 * does not change what is shown.
	 */
	public static void showRefreshState(PersonalCenter activity, int state) {
		activity.setLoadingState(2);
	}

	/**
	 * 1 shows the header spinner and hides refresh, 2 does the reverse, and other values change
	 * nothing.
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

	private View.OnClickListener createLayoutListener(RelativeLayout layout) {
		return new LayoutClickListener(this, layout);
	}

	private View.OnClickListener createTabListener(int type) {
		return new TypeClickListener(this, type);
	}

	/**
	 * Returns without change when page is null. Otherwise it loads the avatar through the shared
	 * image loader, sets the name and the three counts, and parses the fan count into fansTotal.
	 * The follow button is shown only when a user is logged in and the follow state is 0, so a
	 * logged-in user with follow state 1, or no login at all, hides it.
	 */
	public static void bindProfile(PersonalCenter activity, PostPage page) {
		if (page == null) {
			return;
		}
		activity.imageLoader.displayImage(page.getAvatarUrl(),
				activity.headerImage);
		activity.headerName.setText(page.getUserName());
		activity.postCountView.setText(page.getCounts().getPostCount());
		activity.followCountView.setText(page.getCounts().getFollowCount());
		activity.fansCountView.setText(page.getCounts().getFansCount());
		activity.fansTotal = StringUtils.toInt(page.getCounts()
				.getFansCount());
		if (activity.appContext.isLogin()) {
			if (page.getFollowState() == 0) {
				activity.fensiButton.setVisibility(View.VISIBLE);
			} else {
				activity.fensiButton.setVisibility(View.GONE);
			}
		} else {
			activity.fensiButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Static entry that lets code holding this activity call the private requestList.
	 */
	public static void loadList(PersonalCenter activity, int hisId, int catalog,
			int page, Handler handler, int kind) {
		activity.requestList(hisId, catalog, page, handler, kind);
	}

	/**
	 * Touches views, so call it on the main thread. Which list is shown depends on the currentTab
	 * field, not the catalog argument, so set currentTab before calling.
	 */
	private void requestList(int hisId, int catalog, int page, Handler handler,
			int kind) {
		// Only the current tab's list is made visible here; the other list keeps whatever
		// visibility it had.
		if (currentTab == 2) {
			diaryListView.setVisibility(View.VISIBLE);
		} else {
			postListView.setVisibility(View.VISIBLE);
		}
		// The other layout is hidden on every request, so whatever it showed is cleared when a new
		// load starts.
		otherLayout.setVisibility(View.GONE);
		setLoadingState(1);
		new TopicsLoadThread(this, kind, hisId, catalog, page, handler).start();
	}

	/**
	 * Unlike requestList, this only shows the header spinner. It neither changes list visibility
	 * nor hides the other layout before starting the follow-list worker.
	 */
	public static void loadFollowPage(PersonalCenter activity, int hisId,
			int page, Handler handler, int kind) {
		activity.setLoadingState(1);
		new FollowingLoadThread(activity, kind, hisId, page, handler).start();
	}

	/**
	 * Same pattern as loadFollowPage, but it starts the fans worker with the handler the caller
	 * supplies.
	 */
	public static void loadFansPage(PersonalCenter activity, int hisId,
			int page, Handler handler, int kind) {
		activity.setLoadingState(1);
		new FansLoadThread(activity, kind, hisId, page, handler).start();
	}

	/**
	 * Reports the resume to the statistics service after the superclass has run its own resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	/**
	 * Maps result codes to localized strings. For example, -9 gives msg_opt_fensi_add_exist and
	 * -10 gives msg_opt_post_unknow, while any unmapped code returns the empty string msg started
	 * with.
	 */
	public static String getErrorMessage(PersonalCenter activity, int error) {
		String msg = "";
		switch (error) {
		case -14:
			msg = activity.getString(R.string.network_not_connected);
			break;
		case -2:
			msg = activity.getString(R.string.msg_opt_user_pwd_error);
			break;
		case -3:
			msg = activity.getString(R.string.msg_opt_user_uid_is_null);
			break;
		case -4:
			msg = activity.getString(R.string.msg_opt_user_info_no_exist);
			break;
		case -6:
			msg = activity.getString(R.string.msg_opt_rep_post_id_is_null);
			break;
		case -7:
			msg = activity.getString(R.string.msg_opt_rep_post_no_exist);
			break;
		case -10:
			msg = activity.getString(R.string.msg_opt_post_unknow);
			break;
		case -8:
			msg = activity
					.getString(R.string.msg_opt_post_no_right_del_other_post);
			break;
		case -9:
			msg = activity.getString(R.string.msg_opt_fensi_add_exist);
			break;
		case -5:
			msg = activity.getString(R.string.msg_login_error_five);
			break;
		default:
			break;
		}
		return msg;
	}

	/**
	 * The static accessors from here on expose the private views, lists, handlers and paging state
	 * to code outside the class that holds this activity.
	 */
	public static ListView getPostListView(PersonalCenter activity) {
		return activity.postListView;
	}

	public static ArrayList<ThreadPostResult> getPostItems(PersonalCenter activity) {
		return activity.postItems;
	}

	public static View getPostFooterView(PersonalCenter activity) {
		return activity.postFooterView;
	}

	public static TextView getPostFooterMore(PersonalCenter activity) {
		return activity.postFooterMore;
	}

	public static ProgressBar getPostFooterProgress(PersonalCenter activity) {
		return activity.postFooterProgress;
	}

	public static Handler getPostHandler(PersonalCenter activity) {
		return activity.postHandler;
	}

	public static ImageView getFensiButton(PersonalCenter activity) {
		return activity.fensiButton;
	}

	public static ListView getDiaryListView(PersonalCenter activity) {
		return activity.diaryListView;
	}

	public static ArrayList<ThreadPostResult> getDiaryItems(PersonalCenter activity) {
		return activity.diaryItems;
	}

	public static View getDiaryFooterView(PersonalCenter activity) {
		return activity.diaryFooterView;
	}

	public static TextView getDiaryFooterMore(PersonalCenter activity) {
		return activity.diaryFooterMore;
	}

	public static ProgressBar getDiaryFooterProgress(PersonalCenter activity) {
		return activity.diaryFooterProgress;
	}

	public static Handler getDiaryHandler(PersonalCenter activity) {
		return activity.diaryHandler;
	}

	public static ListView getFollowListView(PersonalCenter activity) {
		return activity.followListView;
	}

	public static ArrayList<Contact2> getFollowItems(PersonalCenter activity) {
		return activity.followItems;
	}

	public static View getFollowFooterView(PersonalCenter activity) {
		return activity.followFooterView;
	}

	public static TextView getFollowFooterMore(PersonalCenter activity) {
		return activity.followFooterMore;
	}

	public static ProgressBar getFollowFooterProgress(PersonalCenter activity) {
		return activity.followFooterProgress;
	}

	public static Handler getFollowHandler(PersonalCenter activity) {
		return activity.followHandler;
	}

	public static ListView getFansListView(PersonalCenter activity) {
		return activity.fansListView;
	}

	public static ArrayList<Contact2> getFansItems(PersonalCenter activity) {
		return activity.fansItems;
	}

	public static View getFansFooterView(PersonalCenter activity) {
		return activity.fansFooterView;
	}

	public static TextView getFansFooterMore(PersonalCenter activity) {
		return activity.fansFooterMore;
	}

	public static ProgressBar getFansFooterProgress(PersonalCenter activity) {
		return activity.fansFooterProgress;
	}

	public static Handler getFansHandler(PersonalCenter activity) {
		return activity.fansHandler;
	}

	public static TextView getFansCountView(PersonalCenter activity) {
		return activity.fansCountView;
	}

	public static int getFansTotal(PersonalCenter activity) {
		return activity.fansTotal;
	}

	public static void setFansTotal(PersonalCenter activity, int total) {
		activity.fansTotal = total;
	}

	public static ImageView getPostLight(PersonalCenter activity) {
		return activity.postLight;
	}

	public static ImageView getFollowLight(PersonalCenter activity) {
		return activity.followLight;
	}

	public static ImageView getFansLight(PersonalCenter activity) {
		return activity.fansLight;
	}

	public static RelativeLayout getPostLayout(PersonalCenter activity) {
		return activity.postLayout;
	}

	public static RelativeLayout getFollowLayout(PersonalCenter activity) {
		return activity.followLayout;
	}

	public static RelativeLayout getFansLayout(PersonalCenter activity) {
		return activity.fansLayout;
	}

	public static PostListAdapter getPostAdapter(PersonalCenter activity) {
		return activity.postAdapter;
	}

	public static DiaryAdapter getDiaryAdapter(PersonalCenter activity) {
		return activity.diaryAdapter;
	}

	public static UserListAdapter getFollowAdapter(PersonalCenter activity) {
		return activity.followAdapter;
	}

	public static UserListAdapter getFansAdapter(PersonalCenter activity) {
		return activity.fansAdapter;
	}

	/**
	 * The page setters only store the value; none of them triggers a load.
	 */
	public static int getFansPage(PersonalCenter activity) {
		return activity.fansPage;
	}

	public static void setFansPage(PersonalCenter activity, int page) {
		activity.fansPage = page;
	}

	public static int getFollowPage(PersonalCenter activity) {
		return activity.followPage;
	}

	public static void setFollowPage(PersonalCenter activity, int page) {
		activity.followPage = page;
	}

	public static int getDiaryPage(PersonalCenter activity) {
		return activity.diaryPage;
	}

	public static void setDiaryPage(PersonalCenter activity, int page) {
		activity.diaryPage = page;
	}

	public static int getPostPage(PersonalCenter activity) {
		return activity.postPage;
	}

	public static void setPostPage(PersonalCenter activity, int page) {
		activity.postPage = page;
	}

	public static int getCurrentUserId(PersonalCenter activity) {
		return activity.currentUserId;
	}

	public static AppContext getAppContext(PersonalCenter activity) {
		return activity.appContext;
	}

	public static PersonalCenterHelper getProgressDialog(PersonalCenter activity) {
		return activity.progressDialog;
	}

	public static int getHisId(PersonalCenter activity) {
		return activity.hisId;
	}

	public static boolean isPostHasMore(PersonalCenter activity) {
		return activity.postHasMore;
	}

	/**
	 * Each markXNoMore method sets its flag to false whatever isEnd holds, and no method in this
	 * class sets a flag back to true.
	 */
	public static void markPostNoMore(PersonalCenter activity, boolean isEnd) {
		activity.postHasMore = false;
	}

	public static boolean isFollowHasMore(PersonalCenter activity) {
		return activity.followHasMore;
	}

	public static void markFollowNoMore(PersonalCenter activity, boolean isEnd) {
		activity.followHasMore = false;
	}

	public static boolean isFansHasMore(PersonalCenter activity) {
		return activity.fansHasMore;
	}

	public static void markFansNoMore(PersonalCenter activity, boolean isEnd) {
		activity.fansHasMore = false;
	}

	public static boolean isDiaryHasMore(PersonalCenter activity) {
		return activity.diaryHasMore;
	}

	public static void markDiaryNoMore(PersonalCenter activity, boolean isEnd) {
		activity.diaryHasMore = false;
	}

	public static View getOtherLayout(PersonalCenter activity) {
		return activity.otherLayout;
	}

	public static TextView getOtherWarnText(PersonalCenter activity) {
		return activity.otherWarnText;
	}

	public static int getTabCursor(PersonalCenter activity) {
		return activity.tabCursor;
	}

	public static void setTabCursor(PersonalCenter activity, int cursor) {
		activity.tabCursor = cursor;
	}

	public static RelativeLayout getTypeLayout(PersonalCenter activity) {
		return activity.typeLayout;
	}

	public static Button getChatButton(PersonalCenter activity) {
		return activity.chatButton;
	}

	public static Button getDiaryButton(PersonalCenter activity) {
		return activity.diaryButton;
	}

	public static Button getMomentButton(PersonalCenter activity) {
		return activity.momentButton;
	}

	public static int getCurrentTab(PersonalCenter activity) {
		return activity.currentTab;
	}

	/**
	 * Only stores the tab; the visible list changes on the next requestList call, which reads this
	 * field.
	 */
	public static void setCurrentTab(PersonalCenter activity, int tab) {
		activity.currentTab = tab;
	}

}
