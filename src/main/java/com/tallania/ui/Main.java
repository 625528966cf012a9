/*
 * Hosts the app's main screen: a ScrollLayout of pages switched by footer radio buttons, a header
 * whose items change per page, eight pull-to-refresh lists with "more" footers, and a location
 * client. onCreate binds every view, gives each list its own ListLoadHandler, and starts the first
 * feed load. Background threads started through the static start and run methods fetch data for a
 * handler, and handleResult merges each result: actions 1, 2 and 4 replace a list, and action 3
 * appends items not already present. All lists share one page counter and a set of loaded flags,
 * which listener and thread classes read and write through the static accessors at the end.
 * onNewIntent and onResume restore the selected page and react to a finished publish or a login.
 */
package com.tallania.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mobstat.StatService;
import com.tallania.app.AppContext;
import com.tallania.app.R;
import com.tallania.widget.BadgeView;
import com.tallania.widget.PullToRefreshListView;
import com.tallania.widget.ScrollLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.FansAdapter;
import unnamed.PostListAdapter;
import unnamed.UserListAdapter;
import unnamed.ContactRecord;
import unnamed.Contact2;
import unnamed.ThreadPostResult;
import unnamed.PostPage;
import unnamed.ReportList;
import unnamed.TallaNia;
import unnamed.TallaNiaList;
import unnamed.PostResponse;
import unnamed.ThreadPage;
import unnamed.DiaryAdapter;
import unnamed.PostAdapter;
import unnamed.SchoolAdapter;
import unnamed.StoreAdapter;
import unnamed.ExamReportAdapter;
import unnamed.ConfigStore;
import unnamed.StringUtils;
import unnamed.ActivityLauncher;
import unnamed.UpdateChecker;
import unnamed.MainClickListener;
import unnamed.FetchFeedThread;
import unnamed.FetchDetailThread;
import unnamed.FetchTopicThread;
import unnamed.FetchPostsThread;
import unnamed.LocationFetchThread;
import unnamed.ItemClickListener;
import unnamed.ItemLongClickListener;
import unnamed.MainScrollListener;
import unnamed.MainReloadListener;
import unnamed.MainItemClickListener;
import unnamed.OpenAboutClickListener;
import unnamed.TopicLongClickListener;
import unnamed.SearchClickListener;
import unnamed.SearchFocusListener;
import unnamed.SearchKeyListener;
import unnamed.SettingsClickListener;
import unnamed.DialogClickListener;
import unnamed.FeedbackClickListener;
import unnamed.HelpClickListener;
import unnamed.ClearCountClickListener;
import unnamed.OpenQuestionDoorClickListener;
import unnamed.ShareListClickListener;
import unnamed.AboutClickListener;
import unnamed.TabSwitchListener;
import unnamed.FilterTabListener;
import unnamed.RefreshClickListener;
import unnamed.SchoolTabListener;
import unnamed.ListLoadHandler;
import unnamed.FetchThread;
import unnamed.PublishClickListener;
import unnamed.ExitClickListener;
import unnamed.PageFetchThread;
import unnamed.CommentFetchThread;
import unnamed.LocationReceiver;
import unnamed.PostListScrollListener;
import unnamed.PostListFirstPageCallback;
import unnamed.PostItemClickListener;
import unnamed.PostItemLongClickListener;
import unnamed.ReplyListScrollListener;
import unnamed.ReplyListFirstPageCallback;
import unnamed.UserItemClickListener;
import unnamed.UserListScrollListener;
import unnamed.UserListFirstPageCallback;
import unnamed.PanelOpenClickListener;
import unnamed.UserItemSecondClickListener;
import unnamed.AlbumListScrollListener;
import unnamed.AlbumListFirstPageCallback;
import unnamed.FollowListScrollListener;
import unnamed.FollowListFirstPageCallback;
import unnamed.SchoolItemClickListener;
import unnamed.SchoolListScrollListener;
import unnamed.SchoolListFirstPageCallback;
import unnamed.ReplyItemClickListener;
import unnamed.ReplyPagerScrollListener;
import unnamed.TabFavoriteClickListener;
import unnamed.ReplyPagerFirstPageCallback;
import unnamed.TabClickListener;
import unnamed.TabSelectChangeListener;
import unnamed.PersonalCenterHelper;
import unnamed.ToastMaker;

/**
 * 应用程序主界面
 * 
 */
public class Main extends BaseActivity {

	/**
	 * Application object cast from getApplication(); read here for network state, login state, the
	 * user's face, the scroll setting and the notification sound setting.
	 */
	private AppContext app;

	private RadioButton motherRadio;
	private RadioButton messageRadio;
	private RadioButton schoolRadio;
	private RadioButton settingRadio;
	/**
	 * Index of the page shown, also the index into tabButtons; 0 after onCreate, and changed by
	 * selectTab, by the curIndex extra in onResume and by the publish path of onNewIntent.
	 */
	private int currentIndex;
	/**
	 * Number of footer tab children counted in onCreate; onResume falls back to 4 if it is still
	 * 0, and selectTab uses it as the upper bound for a valid index.
	 */
	private int tabCount;
	/**
	 * Footer radio buttons in layout order; each carries its own index as an Integer tag for
	 * TabClickListener to read.
	 */
	private RadioButton[] tabButtons;
	private ScrollLayout scrollLayout;

	private RelativeLayout headerLayout;
	private ImageView logoImage;
	private ImageButton publishButton;
	private ImageView messageImage;
	private ImageButton settingButton;
	// type layout;
	private LinearLayout typeLayoutLl;
	private Button typeAllButton;
	private Button typeChatButton;
	private Button typeDiaryButton;
	private Button typeMomentButton;

	// school
	private Button schoolButton1;
	private Button schoolButton2;
	private Button schoolButton3;
	private Button searchButton;
	private EditText searchEdit;
	private ProgressBar searchProgress;
	private ViewSwitcher viewSwitcher;

	private InputMethodManager inputMethodManager;
	// mother
	private RelativeLayout bmiLayout;
	private RelativeLayout highLayout;
	private RelativeLayout bloodLayout;
	private RelativeLayout zygoteLayout;
	private RelativeLayout questionLayout;
	// personal center
	private PersonalCenterHelper progressDialog;
	private View myselfView;
	private View otherView;
	private ImageView headerImage;
	private TextView headerName;
	private TextView postCountText;
	private RelativeLayout postLayout;
	private RelativeLayout followLayout;
	private TextView fansCountText;
	private RelativeLayout fansLayout;
	private ImageView postLightImage;
	private ImageView fansLightImage;
	private ImageView followLightImage;
	// pull refresh;
	private PullToRefreshListView msgListView;
	private PullToRefreshListView schoolListView;

	private PostAdapter msgAdapter;
	private SchoolAdapter schoolAdapter;

	private View msgFooter;
	private TextView msgMoreText;
	private View schoolFooter;
	private TextView schoolMoreText;
	private ProgressBar msgFooterProgress;
	private ProgressBar schoolFooterProgress;

	private Handler msgHandler;
	private Handler schoolHandler;

	/**
	 * Tab value passed to runLoadTask when a login intent arrives; starts at 1 and is changed only
	 * through setLoadType.
	 */
	private int loadType = 1;
	/**
	 * One page counter shared by every list: each first-page result in handleResult sets it to 1
	 * and each appended page may raise it, so loading the first page of one list also resets
	 * paging for the others.
	 */
	private int page = 1;
	/**
	 * Selected school sub-tab; the starting value 1 matches schoolButton2, which is created with
	 * index 1 and disabled in onCreate as the selected one.
	 */
	private int schoolTab = 1;
	/**
	 * Feed filter chosen with the header type buttons, 0 to 3; updateTabState stores it and
	 * onCreate passes it to the first feed load.
	 */
	private int selectedType = 0;

	/**
	 * Backing list of msgAdapter holding ThreadPostResult items; handleResult replaces or extends
	 * it and matches items by getTid.
	 */
	private ArrayList msgList = new ArrayList();
	private ArrayList schoolList = new ArrayList();
	/**
	 * Passed as refreshAction to the count task; 1 by default, set to 2 by onNewIntent after a
	 * publish, and writable from outside through resetRefreshMode.
	 */
	private int refreshMode = 1;
	/**
	 * All loaded flags start true; handleResult sets the matching flag to true on each first-page
	 * result, and the set...Loaded accessors are the only other writers.
	 */
	private boolean msgLoaded = true;
	private boolean schoolLoaded = true;

	// Post
	private PullToRefreshListView postListView;
	private PullToRefreshListView fansListView;
	private PullToRefreshListView followListView;
	private PullToRefreshListView diaryListView;
	private PullToRefreshListView storeListView;
	private PullToRefreshListView reportListView;

	private Handler postHandler;
	private Handler fansHandler;
	private Handler followHandler;
	private Handler diaryHandler;
	private Handler storeHandler;
	private Handler reportHandler;
	private ArrayList postList = new ArrayList();
	private ArrayList fansList = new ArrayList();
	private ArrayList followList = new ArrayList();
	private ArrayList diaryList = new ArrayList();
	private ArrayList storeList = new ArrayList();
	private ArrayList reportList = new ArrayList();

	// footer
	private View postFooter;
	private TextView postMoreText;
	private View fansFooter;
	private TextView fansMoreText;
	private View followFooter;
	private TextView followMoreText;
	private View diaryFooter;
	private TextView diaryMoreText;
	private View storeFooter;
	private TextView storeMoreText;
	private View reportFooter;
	private TextView reportMoreText;

	private ProgressBar postFooterProgress;
	private ProgressBar fansFooterProgress;
	private ProgressBar followFooterProgress;
	private ProgressBar diaryFooterProgress;
	private ProgressBar storeFooterProgress;
	private ProgressBar reportFooterProgress;

	private boolean storeLoaded = true;
	private boolean postLoaded = true;
	private boolean diaryLoaded = true;
	private boolean fansLoaded = true;
	private boolean followLoaded = true;
	/**
	 * Set to true by handleResult when the first page of posts, store, fans, follow, report or
	 * diary entries comes back empty; only setNoData clears it.
	 */
	private boolean noData = false;
	private boolean reportLoaded = true;

	// type count set
	private int allTabClicks = 1;
	/**
	 * Together with allTabClicks these count selections of each header type button, all starting
	 * at 1; updateTabState uses them to report every third selection of the same type.
	 */
	private int chatTabClicks = 1;
	private int diaryTabClicks = 1;
	private int momentTabClicks = 1;

	/**
	 * Static so that classes without a Main reference can reach it; onCreate attaches it to
	 * settingRadio, and each new Main instance replaces it.
	 */
	public static BadgeView footbarBadge;

	/**
	 * Attached to messageImage in the header; it has the same static lifetime as footbarBadge.
	 */
	public static BadgeView headMessageBadge;

	private LocationClient locationClient;
	private BDLocationListener locationListener;
	/**
	 * Latitude and longitude are written only through setLatitude and setLongitude and stay 0.0
	 * until then.
	 */
	private double latitude;
	private double longitude;

	private String searchKeyword;

	/**
	 * Static like the badges; onCreate binds it to the follow count text and showPersonalInfo
	 * writes the follow count into it.
	 */
	public static TextView followCount;

	private Button warnMainButton;

	private Button warnPubButton;

	private TextView warnOtherText;

	private PostListAdapter postAdapter;

	private UserListAdapter fansAdapter;

	private FansAdapter followAdapter;

	private StoreAdapter storeAdapter;

	private DiaryAdapter diaryAdapter;

	/**
	 * Post handed over by onNewIntent after a publish, held until handleResult handles a feed
	 * result of action 4.
	 */
	private ThreadPostResult pendingPost;

	private ExamReportAdapter reportAdapter;

	/**
	 * Only stored and returned through setSavedCount and getSavedCount; Main itself never reads
	 * it.
	 */
	private int savedCount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before the findViewById calls below, or every lookup returns
		// null.
		setContentView(R.layout.main);
		app = (AppContext) getApplication();
		if (!app.isNetworkConnected())
			ActivityLauncher.showToastRes(Main.this, R.string.network_not_connected);
		// A missing network only produces a toast above; initialization of the app object runs
		// either way.
		app.init();
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		headerLayout = (RelativeLayout) findViewById(R.id.main_relativelayout_header);
		logoImage = (ImageView) findViewById(R.id.main_head_logo);
		messageImage = (ImageView) findViewById(R.id.main_head_message);
		settingButton = (ImageButton) findViewById(R.id.main_head_setting);
		publishButton = (ImageButton) findViewById(R.id.main_head_pub_post);

		typeLayoutLl = (LinearLayout) findViewById(R.id.main_head_type_ll);
		typeAllButton = (Button) findViewById(R.id.main_head_type_all);
		typeChatButton = (Button) findViewById(R.id.main_head_type_chat);
		typeDiaryButton = (Button) findViewById(R.id.main_head_type_diary);
		typeMomentButton = (Button) findViewById(R.id.main_head_type_moment);

		// Type buttons pass filters 0 to 3; button 0 starts disabled because selectedType starts
		// at 0, and updateTabState keeps only the selected type disabled.
		typeAllButton.setOnClickListener(createTypeClickListener(0));
		typeChatButton.setOnClickListener(createTypeClickListener(1));
		typeDiaryButton.setOnClickListener(createTypeClickListener(2));
		typeMomentButton.setOnClickListener(createTypeClickListener(3));
		typeAllButton.setEnabled(false);

		logoImage.setOnClickListener(new TabFavoriteClickListener(this));
		messageImage.setOnClickListener(new ClearCountClickListener(this));
		settingButton.setOnClickListener(new PublishClickListener(this));
		publishButton.setOnClickListener(new ExitClickListener(this));

		motherRadio = (RadioButton) findViewById(R.id.main_footbar_mother);
		messageRadio = (RadioButton) findViewById(R.id.main_footbar_message);
		schoolRadio = (RadioButton) findViewById(R.id.main_footbar_school);
		settingRadio = (RadioButton) findViewById(R.id.main_footbar_setting);

		scrollLayout = (ScrollLayout) findViewById(R.id.main_scrolllayout);
		LinearLayout tabLayout = (LinearLayout) findViewById(R.id.tab_layout_ll);
		// The tab count comes from the children of the tab layout, so every child there must be a
		// RadioButton or the cast in the loop throws ClassCastException.
		tabCount = tabLayout.getChildCount();
		tabButtons = new RadioButton[tabCount];
		for (int i = 0; i < tabCount; i++) {
			tabButtons[i] = (RadioButton) tabLayout.getChildAt(i);
			tabButtons[i].setTag(Integer.valueOf(i));
			tabButtons[i].setChecked(false);
			tabButtons[i].setOnClickListener(new TabClickListener(this));
		}

		// The loop unchecked every button, so exactly one, the first, is checked now, matching
		// currentIndex 0.
		currentIndex = 0;
		tabButtons[currentIndex].setChecked(true);

		// Besides the button clicks, page changes made by swiping the ScrollLayout are reported to
		// this listener.
		scrollLayout.setOnScreenChangeListener(new TabSelectChangeListener(this));

		// frame_school;
		schoolButton1 = (Button) findViewById(R.id.frame_btn_school_1);
		schoolButton2 = (Button) findViewById(R.id.frame_btn_school_2);
		schoolButton3 = (Button) findViewById(R.id.frame_btn_school_3);

		searchButton = (Button) findViewById(R.id.frame_school_img_search);
		searchEdit = (EditText) findViewById(R.id.frame_school_edit_txt);
		// The hint is the searchHint format string with the second school title filled in.
		searchEdit.setHint(String.format(getResources().getString(R.string.searchHint),
				getResources().getString(R.string.frame_title_school_2)));
		searchProgress = (ProgressBar) findViewById(R.id.frame_school_search_progress);
		// Disabled as the selected school tab, in step with schoolTab starting at 1.
		schoolButton2.setEnabled(false);

		searchButton.setOnClickListener(new SearchClickListener(this));

		searchEdit.setOnFocusChangeListener(new SearchFocusListener(this));

		searchEdit.setOnKeyListener(new SearchKeyListener(this));

		// Button order and tab index differ: button 1 carries index 2, button 2 index 1 and button
		// 3 index 3.
		schoolButton1.setOnClickListener(createButtonClickListener(schoolButton1, 2));
		schoolButton2.setOnClickListener(createButtonClickListener(schoolButton2, 1));
		schoolButton3.setOnClickListener(createButtonClickListener(schoolButton3, 3));

		bmiLayout = (RelativeLayout) findViewById(R.id.test_bmi);
		bmiLayout.setOnClickListener(new SettingsClickListener(this));

		highLayout = (RelativeLayout) findViewById(R.id.test_high);
		highLayout.setOnClickListener(new DialogClickListener(this));

		bloodLayout = (RelativeLayout) findViewById(R.id.test_blood);

		bloodLayout.setOnClickListener(new FeedbackClickListener(this));

		zygoteLayout = (RelativeLayout) findViewById(R.id.test_zygote);
		zygoteLayout.setOnClickListener(new HelpClickListener(this));

		questionLayout = (RelativeLayout) findViewById(R.id.test_question);
		questionLayout.setOnClickListener(new OpenQuestionDoorClickListener(this));
		progressDialog = new PersonalCenterHelper(this);
		myselfView = findViewById(R.id.frame_personal_center_myself);
		otherView = findViewById(R.id.frame_personal_center_other);
		warnPubButton = (Button) findViewById(R.id.personal_warn_pub_btn);
		warnMainButton = (Button) findViewById(R.id.personal_warn_main_btn);
		warnOtherText = (TextView) findViewById(R.id.personal_warn_other_txt);
		headerImage = (ImageView) findViewById(R.id.personal_center_header_img);
		headerName = (TextView) findViewById(R.id.personal_center_header_name);
		postCountText = (TextView) findViewById(R.id.personal_center_post_count);
		postLightImage = (ImageView) findViewById(R.id.personal_center_post_light);
		postLayout = (RelativeLayout) findViewById(R.id.personal_center_post);
		fansCountText = (TextView) findViewById(R.id.personal_center_fensi_count);
		fansLightImage = (ImageView) findViewById(R.id.personal_center_fensi_light);
		fansLayout = (RelativeLayout) findViewById(R.id.personal_center_fensi);
		// followCount is the static field, so this assignment also changes the view reference that
		// other classes see.
		followCount = (TextView) findViewById(R.id.personal_center_follow_count);
		followLightImage = (ImageView) findViewById(R.id.personal_center_follow_light);
		followLayout = (RelativeLayout) findViewById(R.id.personal_center_follow);

		headerImage.setOnClickListener(new ShareListClickListener(this));
		toolLayout = (LinearLayout) findViewById(R.id.main_head_tool_ll);
		storeButton = (Button) findViewById(R.id.main_head_tool_store);
		friendButton = (Button) findViewById(R.id.main_head_tool_friend);
		examButton = (Button) findViewById(R.id.main_head_tool_exam);

		storeButton.setOnClickListener(createToolClickListener(2));
		examButton.setOnClickListener(createToolClickListener(2));
		friendButton.setOnClickListener(new AboutClickListener(this));

		postLayout.setOnClickListener(createToolClickListener(2));
		fansLayout.setOnClickListener(createToolClickListener(2));
		followLayout.setOnClickListener(createToolClickListener(2));

		typeLayout = (RelativeLayout) findViewById(R.id.personal_center_type_rl);
		diaryPubImage = (ImageView) findViewById(R.id.personal_cente_diary_pub);
		chatButton = (Button) findViewById(R.id.personal_center_chat);
		diaryButton = (Button) findViewById(R.id.personal_center_diary);
		momentButton = (Button) findViewById(R.id.personal_center_moment);

		chatButton.setOnClickListener(createTabClickListener(chatButton, 1));
		diaryButton.setOnClickListener(createTabClickListener(diaryButton, 2));
		momentButton.setOnClickListener(createTabClickListener(momentButton, 3));

		// lv_message
		msgAdapter = new PostAdapter(this, msgList, imageLoader);
		// Each list inflates its own footer and adds it before setAdapter, the order older
		// ListView versions need for a footer to appear.
		msgFooter = getLayoutInflater().inflate(R.layout.listview_footer, null);
		msgMoreText = (TextView) msgFooter.findViewById(R.id.listview_foot_more);
		msgFooterProgress = (ProgressBar) msgFooter.findViewById(R.id.listview_foot_progress);
		msgListView = (PullToRefreshListView) findViewById(R.id.frame_listview_msg);
		msgListView.addFooterView(msgFooter);
		msgListView.setAdapter(msgAdapter);
		msgListView.setOnItemClickListener(new ReplyItemClickListener(this));
		msgListView.setOnScrollListener(new ReplyPagerScrollListener(this));
		msgListView.setOnRefreshListener(new ReplyPagerFirstPageCallback(this));

		// lv_school;
		schoolAdapter = new SchoolAdapter(this, schoolList, R.layout.school_listitem, imageLoader);
		schoolFooter = getLayoutInflater().inflate(R.layout.listview_footer, null);
		schoolMoreText = (TextView) schoolFooter.findViewById(R.id.listview_foot_more);
		schoolFooterProgress = (ProgressBar) schoolFooter.findViewById(R.id.listview_foot_progress);
		schoolListView = (PullToRefreshListView) findViewById(R.id.frame_listview_school);
		schoolListView.addFooterView(schoolFooter);
		schoolListView.setAdapter(schoolAdapter);
		schoolListView.setOnItemClickListener(new SchoolItemClickListener(this));
		schoolListView.setOnScrollListener(new SchoolListScrollListener(this));
		schoolListView.setOnRefreshListener(new SchoolListFirstPageCallback(this));

		// post;
		postFooter = getLayoutInflater().inflate(R.layout.listview_footer, null);
		postMoreText = (TextView) postFooter.findViewById(R.id.listview_foot_more);

		postFooterProgress = (ProgressBar) postFooter.findViewById(R.id.listview_foot_progress);
		postAdapter = new PostListAdapter(this, postList, imageLoader);
		postListView = (PullToRefreshListView) findViewById(R.id.frame_personal_center_post_listview);
		// Only the post list is made visible here; the login branch of onNewIntent hides the other
		// personal-center lists again.
		postListView.setVisibility(View.VISIBLE);
		postListView.addFooterView(postFooter);
		postListView.setAdapter(postAdapter);
		postListView.setOnItemClickListener(new ItemClickListener(this));
		postListView.setOnItemLongClickListener(new ItemLongClickListener(this));
		postListView.setOnScrollListener(new MainScrollListener(this));
		postListView.setOnRefreshListener(new MainReloadListener(this));

		// diary;
		diaryFooter = getLayoutInflater().inflate(R.layout.listview_footer, null);
		diaryMoreText = (TextView) diaryFooter.findViewById(R.id.listview_foot_more);

		diaryFooterProgress = (ProgressBar) diaryFooter.findViewById(R.id.listview_foot_progress);
		diaryAdapter = new DiaryAdapter(this, diaryList, imageLoader);
		diaryListView = (PullToRefreshListView) findViewById(R.id.frame_personal_center_diary_listview);
		diaryListView.addFooterView(diaryFooter);
		diaryListView.setAdapter(diaryAdapter);
		diaryListView.setOnItemClickListener(new MainItemClickListener(this));
		diaryListView.setOnItemLongClickListener(new TopicLongClickListener(this));
		diaryListView.setOnScrollListener(new PostListScrollListener(this));
		diaryListView.setOnRefreshListener(new PostListFirstPageCallback(this));

		// store;
		storeFooter = getLayoutInflater().inflate(R.layout.listview_footer, null);
		storeMoreText = (TextView) storeFooter.findViewById(R.id.listview_foot_more);

		storeFooterProgress = (ProgressBar) storeFooter.findViewById(R.id.listview_foot_progress);
		storeAdapter = new StoreAdapter(this, storeList, imageLoader);
		storeListView = (PullToRefreshListView) findViewById(R.id.frame_personal_center_store_listview);
		storeListView.addFooterView(storeFooter);
		storeListView.setAdapter(storeAdapter);
		storeListView.setOnItemClickListener(new PostItemClickListener(this));
		storeListView.setOnItemLongClickListener(new PostItemLongClickListener(this));
		storeListView.setOnScrollListener(new ReplyListScrollListener(this));
		storeListView.setOnRefreshListener(new ReplyListFirstPageCallback(this));

		// fans;
		fansFooter = getLayoutInflater().inflate(R.layout.listview_footer, null);
		fansMoreText = (TextView) fansFooter.findViewById(R.id.listview_foot_more);

		fansFooterProgress = (ProgressBar) fansFooter.findViewById(R.id.listview_foot_progress);
		fansAdapter = new UserListAdapter(this, fansList, imageLoader);
		fansListView = (PullToRefreshListView) findViewById(R.id.frame_personal_center_fans_listview);
		fansListView.addFooterView(fansFooter);
		fansListView.setAdapter(fansAdapter);
		fansListView.setOnItemClickListener(new UserItemClickListener(this));
		fansListView.setOnScrollListener(new UserListScrollListener(this));
		fansListView.setOnRefreshListener(new UserListFirstPageCallback(this));

		// follow;
		followFooter = getLayoutInflater().inflate(R.layout.listview_footer, null);
		followMoreText = (TextView) followFooter.findViewById(R.id.listview_foot_more);

		followFooterProgress = (ProgressBar) followFooter.findViewById(R.id.listview_foot_progress);
		followAdapter = new FansAdapter(this, followList, imageLoader);
		followListView = (PullToRefreshListView) findViewById(R.id.frame_personal_center_follow_listview);
		followListView.addFooterView(followFooter);
		followListView.setAdapter(followAdapter);
		followListView.setOnItemClickListener(new UserItemSecondClickListener(this));
		followListView.setOnScrollListener(new AlbumListScrollListener(this));
		followListView.setOnRefreshListener(new AlbumListFirstPageCallback(this));

		// report;
		reportFooter = getLayoutInflater().inflate(R.layout.listview_footer, null);
		reportMoreText = (TextView) reportFooter.findViewById(R.id.listview_foot_more);

		reportFooterProgress = (ProgressBar) reportFooter.findViewById(R.id.listview_foot_progress);
		reportAdapter = new ExamReportAdapter(this, reportList, imageLoader);
		reportListView = (PullToRefreshListView) findViewById(R.id.frame_personal_center_report_listview);
		reportListView.addFooterView(reportFooter);
		reportListView.setAdapter(reportAdapter);
		reportListView.setOnScrollListener(new FollowListScrollListener(this));
		reportListView.setOnRefreshListener(new FollowListFirstPageCallback(this));

		// The handlers are built only after every list view, adapter, footer text and progress bar
		// exists, since each binds all four; msgHandler must exist before the first feed load
		// below uses it.
		msgHandler = createLoadHandler(msgListView, msgAdapter, msgMoreText, msgFooterProgress);
		schoolHandler = createLoadHandler(schoolListView, schoolAdapter, schoolMoreText, schoolFooterProgress);
		postHandler = createLoadHandler(postListView, postAdapter, postMoreText, postFooterProgress);
		diaryHandler = createLoadHandler(diaryListView, diaryAdapter, diaryMoreText, diaryFooterProgress);
		storeHandler = createLoadHandler(storeListView, storeAdapter, storeMoreText, storeFooterProgress);
		fansHandler = createLoadHandler(fansListView, fansAdapter, fansMoreText, fansFooterProgress);
		followHandler = createLoadHandler(followListView, followAdapter, followMoreText, followFooterProgress);
		reportHandler = createLoadHandler(reportListView, reportAdapter, reportMoreText, reportFooterProgress);

		// msgList is a new empty list in a fresh instance, so this starts the first feed page
		// every time: filter selectedType 0, page 1, load type 1, refresh mode 1.
		if (msgList.isEmpty())
			runCountTask(selectedType, page, msgHandler, 1, refreshMode);

		// Child 0 of the switcher is what onResume shows when logged out; onNewIntent moves to the
		// next child after a login while page 3 is shown.
		viewSwitcher = (ViewSwitcher) findViewById(R.id.frame_personal_center_viewswitcher);

		moreInfoLayout = (RelativeLayout) findViewById(R.id.more_info);
		moreAboutLayout = (RelativeLayout) findViewById(R.id.more_about);
		moreUpdateLayout = (RelativeLayout) findViewById(R.id.more_update);

		// These listeners were created by field initializers, which run when the activity object
		// is constructed, before onCreate attaches them here.
		moreInfoLayout.setOnClickListener(moreInfoClickListener);
		moreAboutLayout.setOnClickListener(moreAboutClickListener);
		moreUpdateLayout.setOnClickListener(moreUpdateClickListener);

		// receive location;

		locationClient = new LocationClient(this);
		// The receiver is registered before start() is called below; stored coordinates change
		// only through setLatitude and setLongitude.
		locationListener = new LocationReceiver(this);

		locationClient.registerLocationListener(locationListener);

		// Options: GPS on, GCJ-02 coordinates, priority 1, cache disabled, a scan span of 800 and
		// a product name; the client runs until onDestroy stops it.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// gps;
		option.setCoorType("gcj02");
		option.setPriority(1);
		option.disableCache(true);
		option.setScanSpan(800);
		option.setProdName("familyHelper");
		locationClient.setLocOption(option);
		locationClient.start();

		// Both badges get the same background, padding, text size and color; they differ only in
		// their target view and gravity.
		footbarBadge = new BadgeView(this, settingRadio);
		footbarBadge.setBackgroundResource(R.drawable.widget_count_bg);
		footbarBadge.setIncludeFontPadding(false);
		footbarBadge.setGravity(Gravity.CENTER);
		footbarBadge.setTextSize(8);
		footbarBadge.setTextColor(Color.WHITE);

		headMessageBadge = new BadgeView(this, messageImage);
		headMessageBadge.setBackgroundResource(R.drawable.widget_count_bg);
		headMessageBadge.setIncludeFontPadding(false);
		headMessageBadge.setGravity(Gravity.RIGHT);
		headMessageBadge.setTextSize(8);
		headMessageBadge.setTextColor(Color.WHITE);
		// handle version;
		if (app.autoCheckUpdate) {
			UpdateChecker.getInstance().checkAppUpdate(this, false);
		}
		// The property is parsed with StringUtils.toInt, and confirmLogout runs only when it is
		// positive and no network is connected. For example, a value of 3 while offline reaches
		// confirmLogout; 0, or any value while connected, returns first.
		if (StringUtils.toInt(ConfigStore.getInstance(this).getProperty("allowMin.txt")) <= 0
				|| app.isNetworkConnected())
			return;

		ActivityLauncher.confirmLogout(this);
	}

	/**
	 * Used for the personal-center chat, diary and moment buttons with types 1 to 3; the listener
	 * is given the button it is attached to.
	 */
	private View.OnClickListener createTabClickListener(Button button, int type) {
		return new TabSwitchListener(this, button, type);
	}

	private View.OnClickListener createToolClickListener(int tab) {
		return new FilterTabListener(this, 2);
	}

	/**
	 * Builds the click listener for one header type button; type is the filter index 0 to 3.
	 */
	private View.OnClickListener createTypeClickListener(int type) {
		return new RefreshClickListener(this, type);
	}

	/**
	 * Brings the footer radios, the header and the shown page into line with currentIndex each
	 * time the activity comes to the front; onNewIntent runs before this and calls setIntent, so
	 * the extras read here are those of the latest intent.
	 */
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);// 统计时长;
		if (tabCount == 0)
			tabCount = 4;
		boolean fromDetail = false;

		// A screen returning here sets isBack together with curIndex; the flag is cleared on the
		// intent so a later resume does not apply the index again.
		if (getIntent().getBooleanExtra("isBack", false)) {
			currentIndex = getIntent().getIntExtra("curIndex", 0);
			getIntent().putExtra("isBack", false);

			fromDetail = true;
		}
		// Index 1 maps to schoolRadio and index 2 to messageRadio, which is not the order in which
		// the fields are declared.
		if (currentIndex == 0)
			motherRadio.setChecked(true);
		else
			motherRadio.setChecked(false);

		if (currentIndex == 1)
			schoolRadio.setChecked(true);
		else
			schoolRadio.setChecked(false);

		if (currentIndex == 2)
			messageRadio.setChecked(true);
		else
			messageRadio.setChecked(false);

		if (currentIndex == 3)
			settingRadio.setChecked(true);
		else
			settingRadio.setChecked(false);
		// Header items depend on both the page and the login state, so they are recomputed on
		// every resume.
		updateHeaderVisibility(currentIndex, app.isLogin());

		if (app.isLogin()) {

			// When logged in, the user's face image replaces the logo.
			imageLoader.displayImage(app.getUserFace(), logoImage);
		} else {
			logoImage.setImageResource(R.drawable.head_logo);
			// logged out (Setting's logout returns here): the personal tab offers the login again
			viewSwitcher.setDisplayedChild(0);
		}

		// Whether the pages can be swiped is read again from the app setting on each resume.
		scrollLayout.setIsScroll(app.isScroll());

		// Scrolls to the saved page unless the intent carries FINISH; page 0 is scrolled to only
		// on a return with isBack, so currentIndex 0 without isBack skips the scroll while
		// currentIndex 2 scrolls.
		if (!getIntent().getBooleanExtra("FINISH", false) && (currentIndex != 0 || fromDetail)) {
			scrollLayout.scrollToScreen(currentIndex);
		}

	}

	/**
	 * Handles two kinds of relaunch: a finished publish, which selects the feed type and page 0
	 * and keeps the new post for the next feed result of action 4, and a login, which reloads the
	 * personal post list and resets the personal-center views.
	 */
	@Override
	protected void onNewIntent(Intent intent) {

		super.onNewIntent(intent);
		// Replacing the stored intent lets onResume, which follows, read the new extras.
		setIntent(intent);

		boolean fromMessagePub = intent.getBooleanExtra("messagepub.tag", false);
		if (fromMessagePub) {
			// refreshMode 2 applies to the next count task; updateTabState marks the published
			// catalog as the selected type, and its every-third-selection result is not used here.
			refreshMode = 2;
			updateTabState(intent.getIntExtra("messagepub.catalog", 0));

			// A second publish arriving before handleResult uses this field overwrites the first
			// post.
			pendingPost = (ThreadPostResult) intent.getSerializableExtra("messagepub.post");
			currentIndex = 0;
			scrollLayout.scrollToScreen(currentIndex);
		} else if (intent.getBooleanExtra(("LOGIN"), false)) {
			ActivityLauncher.showToastRes(Main.this, R.string.msg_login_success);// msg_login_success;
			// The switcher is moved only when page 3 is showing its first child, so a repeated
			// login intent does not step past the logged-in view.
			if (currentIndex == 3 && viewSwitcher.getDisplayedChild() == 0) {
				viewSwitcher.showNext();
			}
			// Reloads page 1 of the post list with action 2 using the stored loadType, then
			// empties and hides the fans, follow, store and report lists, leaving the post list as
			// the one shown.
			runLoadTask(loadType, 1, postHandler, 2);
			fansList.clear();
			followList.clear();
			storeList.clear();
			reportList.clear();
			postLightImage.setVisibility(View.VISIBLE);
			fansLightImage.setVisibility(View.GONE);
			followLightImage.setVisibility(View.GONE);
			fansListView.setVisibility(View.GONE);
			followListView.setVisibility(View.GONE);
			storeListView.setVisibility(View.GONE);
			reportListView.setVisibility(View.GONE);

			// The post entry is disabled as the current section while fans, follow and exam are
			// enabled, matching the light images set above.
			postLayout.setEnabled(false);
			followLayout.setEnabled(true);
			fansLayout.setEnabled(true);
			examButton.setEnabled(true);
		}

	}

	/**
	 * Each static starter builds a new thread and starts it at once, so two calls in a row run two
	 * fetches side by side; the results go to whatever handler is passed.
	 */
	public static void startPageLoad(Main activity, int pageIndex, Handler handler, int loadType) {
		new FetchFeedThread(activity, loadType, pageIndex, handler).start();
	}

	/**
	 * PageFetchThread receives actionType before tab and page.
	 */
	private void runLoadTask(int tab, int page, Handler handler, int actionType) {
		new PageFetchThread(this, actionType, tab, page, handler).start();
	}

	/**
	 * FetchThread receives loadType before filterType and pageIndex; the calls in this class pass
	 * refreshMode as refreshAction.
	 */
	private void runCountTask(int filterType, int pageIndex, Handler handler, int loadType, int refreshAction) {
		new FetchThread(this, loadType, filterType, pageIndex, refreshAction, handler).start();
	}

	public static void startRefreshTask(Main activity, int filterType, int pageIndex, Handler handler, int loadType) {
		new CommentFetchThread(activity, loadType, filterType, pageIndex, handler).start();
	}

	/**
	 * The argument order differs here: FetchDetailThread takes pageIndex before loadType, unlike
	 * the neighbouring starters.
	 */
	public static void startPageReload(Main activity, int pageIndex, Handler handler, int loadType) {
		new FetchDetailThread(activity, pageIndex, loadType, handler).start();
	}

	public static void startPageRefresh(Main activity, int pageIndex, Handler handler, int loadType) {
		new FetchTopicThread(activity, loadType, pageIndex, handler).start();
	}

	public static void startMorePageLoad(Main activity, int pageIndex, Handler handler, int loadType) {
		new FetchPostsThread(activity, loadType, pageIndex, handler).start();
	}

	public static void startMoreTask(Main activity, int tab, int pageIndex, Handler handler, int loadType) {
		new LocationFetchThread(activity, loadType, tab, pageIndex, handler).start();
	}

	// more menu button;

	private RelativeLayout moreInfoLayout;

	private RelativeLayout moreAboutLayout;

	private RelativeLayout moreUpdateLayout;

	/**
	 * Created during field initialization with this as the activity; the views are bound to these
	 * listeners later, in onCreate.
	 */
	private View.OnClickListener moreInfoClickListener = new MainClickListener(this);

	/**
	 * 关于我们
	 */

	private View.OnClickListener moreAboutClickListener = new OpenAboutClickListener(this);

	private View.OnClickListener moreUpdateClickListener = new PanelOpenClickListener(this);

	/**
	 * Moves the footer check and header state to newTab without scrolling the ScrollLayout. An
	 * index outside 0 to tabCount-1, or the current index, is ignored, so with 4 tabs a call with
	 * 4 or -1 does nothing.
	 */
	public static void selectTab(Main activity, int newTab) {

		if (newTab >= 0 && newTab <= activity.tabCount - 1 && activity.currentIndex != newTab) {

			activity.tabButtons[activity.currentIndex].setChecked(false);
			activity.tabButtons[newTab].setChecked(true);
			activity.currentIndex = newTab;

			activity.updateHeaderVisibility(activity.currentIndex, activity.app.isLogin());

		}

	}

	/**
	 * 搜索状态: 1 开始搜索 2 结束搜索
	 * 
	 * @param searching
	 */
	public static void setSearchingState(Main activity, int searching) {
		// Values other than 1 and 2 change nothing, the same as case 0.
		switch (searching) {
		case 1:
			activity.searchButton.setClickable(false);
			activity.searchProgress.setVisibility(View.VISIBLE);
			break;
		case 2:
			activity.searchButton.setClickable(true);
			activity.searchProgress.setVisibility(View.GONE);
			break;
		case 0:
			break;
		}

	}

	// 同一类型每点击三次返回 true
	private boolean updateTabState(int currentType) {
		// Type 0 increments before testing while the other types test before incrementing.
		// Starting from 1, type 0 returns true on its 2nd selection and then on every 3rd; type 1
		// gives false, false, true and repeats. Counters of unselected types keep their values.
		boolean shouldRefresh = false;

		if (currentType == 0) {
			typeAllButton.setEnabled(false);
			++allTabClicks;
			if (allTabClicks % 3 == 0) {
				allTabClicks = 0;
				shouldRefresh = true;
			}
		} else {
			typeAllButton.setEnabled(true);
		}
		if (currentType == 1) {
			typeChatButton.setEnabled(false);
			if (chatTabClicks % 3 == 0) {
				chatTabClicks = 0;
				shouldRefresh = true;
			}
			++chatTabClicks;
		} else {
			typeChatButton.setEnabled(true);
		}
		if (currentType == 2) {
			typeDiaryButton.setEnabled(false);
			if (diaryTabClicks % 3 == 0) {
				diaryTabClicks = 0;
				shouldRefresh = true;
			}
			++diaryTabClicks;
		} else {
			typeDiaryButton.setEnabled(true);
		}
		if (currentType == 3) {
			typeMomentButton.setEnabled(false);
			if (momentTabClicks % 3 == 0) {
				momentTabClicks = 0;
				shouldRefresh = true;
			}
			++momentTabClicks;
		} else {
			typeMomentButton.setEnabled(true);
		}
		// selectedType changes whatever the return value is; onCreate and getSelectedType read it.
		selectedType = currentType;
		return shouldRefresh;
	}

	private View.OnClickListener createButtonClickListener(Button button, int index) {
		return new SchoolTabListener(this, button, index);
	}

	/**
	 * Each list gets its own handler bound to its list view, adapter, footer text and progress
	 * bar; the eight handlers are created in onCreate and handed out by the get...Handler
	 * accessors.
	 */
	private Handler createLoadHandler(PullToRefreshListView listView, BaseAdapter adapter, TextView loadMoreText,
			ProgressBar progressBar) {
		return new ListLoadHandler(this, listView, adapter, loadMoreText, progressBar);
	}

	/**
	 * Merges a fetched result into the list chosen by postType (1 feed, 2 school, 4 post, 5 store,
	 * 6 fans, 7 follow, 8 report, 9 diary) and returns a page size that only the feed and school
	 * cases set. Actions 1, 2 and 4 replace the list and reset page to 1; action 3 appends; any
	 * other action changes nothing. result must be the type each case casts to, or a
	 * ClassCastException follows.
	 */
	public static int handleResult(Main activity, int totalPages, Object result, int actionType, int postType) {
		int pageSize = 0;
		switch (actionType) {
		case 2:
		case 1:
		case 4:
			switch (postType) {
			// feed;
			case 1:
				PostPage feed = (PostPage) result;
				// The feed page size is taken from getResultCode, not from a page size field.
				activity.page = 1;
				activity.msgLoaded = true;
				pageSize = feed.getResultCode();
				int newDataCount = 0;

				// On action 2 new items are counted before the list is cleared. Example: current
				// tids 1, 2, 3 and fetched 2, 3, 4, 5 give 2; an empty current list counts as 10
				// whatever the page holds.
				if (actionType == 2) {
					// get newDataCount;
					if (activity.msgList.size() > 0) {
						for (ThreadPostResult item : (List<ThreadPostResult>) feed.getPostList()) {
							boolean found = false;
							for (Object stateItem : activity.msgList) {
								if (item.getTid() == ((ThreadPostResult) stateItem).getTid()) {
									found = true;
									break;
								}
							}
							if (!found)
								newDataCount++;
						}
					} else {
						newDataCount = 10;
					}
				}

				activity.msgList.clear();
				activity.msgList.addAll(feed.getPostList());
				// A post handed over by onNewIntent goes after the fetched page, unless the page
				// lists it already, and only on a type-4 load. Clearing the field means it is added
				// once. Any other action leaves it waiting.
				if (actionType == 4 && activity.pendingPost != null) {
					boolean listed = false;
					for (Object item : activity.msgList)
						listed |= ((ThreadPostResult) item).getTid() == activity.pendingPost.getTid();
					if (!listed)
						activity.msgList.add(activity.pendingPost);
					activity.pendingPost = null;
				}

				// Action 2 shows the count with sound according to the app setting, or a
				// no-new-data toast, without sound, when every fetched tid was already listed.
				if (actionType == 2) {
					if (newDataCount > 0) {
						ToastMaker.makeText(activity,
								activity.getString(R.string.new_data_toast_message, newDataCount),
								activity.app.isNotifySound()).show();
					} else {
						ToastMaker.makeText(activity, activity.getString(R.string.new_data_toast_none), false).show();

					}
				}
				break;
			// school;
			case 2:
				// School entries come from getStarBabies and the page size from getPageSize.
				TallaNiaList tallaNiaList = (TallaNiaList) result;
				pageSize = tallaNiaList.getPageSize();
				activity.page = 1;
				activity.schoolLoaded = true;
				activity.schoolList.clear();
				activity.schoolList.addAll(tallaNiaList.getStarBabies());
				break;
			// post;
			case 4:
				PostPage postPage = (PostPage) result;
				// An empty first page sets noData; a non-empty one leaves noData as it was.
				if (postPage.getPostList().size() == 0) {
					activity.noData = true;
				}
				// Post and diary pages also fill the personal-center header before the list is
				// replaced.
				activity.showPersonalInfo(postPage);
				activity.page = 1;
				activity.postLoaded = true;
				activity.postList.clear();
				activity.postList.addAll(postPage.getPostList());
				break;
			// store;
			case 5:
				ThreadPage threadPage = (ThreadPage) result;
				if (threadPage.getItems().size() == 0) {
					activity.noData = true;
				}
				activity.page = 1;
				activity.storeLoaded = true;
				activity.storeList.clear();
				activity.storeList.addAll(threadPage.getItems());
				break;
			// fans;
			case 6:
				ContactRecord fansPage = (ContactRecord) result;
				if (fansPage.getFansList().size() == 0) {
					activity.noData = true;
				}
				activity.page = 1;
				activity.fansLoaded = true;
				activity.fansList.clear();
				activity.fansList.addAll(fansPage.getFansList());
				break;
			// follow;
			case 7:
				ContactRecord contactRecord = (ContactRecord) result;
				if (contactRecord.getFollowList().size() == 0) {
					activity.noData = true;
				}
				activity.page = 1;
				activity.followLoaded = true;
				activity.followList.clear();
				activity.followList.addAll(contactRecord.getFollowList());
				break;
			// exam_report;
			case 8:
				ReportList reportList = (ReportList) result;
				if (reportList.getReportLists().size() == 0) {
					activity.noData = true;
				}
				activity.page = 1;
				activity.reportLoaded = true;
				activity.reportList.clear();
				activity.reportList.addAll(reportList.getReportLists());
				break;
			// diary;
			case 9:
				PostPage postDiary = (PostPage) result;
				if (postDiary.getPostList().size() == 0) {
					activity.noData = true;
				}
				activity.showPersonalInfo(postDiary);
				activity.page = 1;
				activity.diaryLoaded = true;
				activity.diaryList.clear();
				activity.diaryList.addAll(postDiary.getPostList());

				break;

			}

			break;
		// Action 3 appends the next page. page is raised only while it is at most totalPages: page
		// 2 of 3 becomes 3, page 3 becomes 4, page 4 stays 4.
		case 3:
			switch (postType) {
			// feed;
			case 1:
				PostPage feed = (PostPage) result;
				pageSize = feed.getResultCode();
				if (activity.page <= totalPages)
					activity.page++;

				// judge the new data duplication
				if (activity.msgList.size() > 0) {

					// Each fetched item is compared by tid with every item already listed, so one
					// page costs list size times page size comparisons; repeats are dropped and
					// the order of the rest is kept.
					for (ThreadPostResult item : (List<ThreadPostResult>) feed.getPostList()) {
						boolean found = false;
						for (Object stateItem : activity.msgList) {
							if (item.getTid() == ((ThreadPostResult) stateItem).getTid()) {
								found = true;
								break;
							}
						}
						if (!found)
							activity.msgList.add(item);
					}// for;
				} else {
					activity.msgList.addAll(feed.getPostList());
				}
				break;
			// School;
			case 2:
				TallaNiaList tallaNiaList = (TallaNiaList) result;
				pageSize = tallaNiaList.getPageSize();
				// School entries go through the same page rule and are matched by getEntityId, as
				// the comment below notes.
				if (activity.page <= totalPages)
					activity.page++;
				// judge the new data duplication
				if (activity.schoolList.size() > 0) {

					// School entries are matched by getEntityId rather than tid.
					for (TallaNia item : (List<TallaNia>) tallaNiaList.getStarBabies()) {
						boolean found = false;
						for (Object stateItem : activity.schoolList) {
							if (item.getEntityId() == ((TallaNia) stateItem).getEntityId()) {
								found = true;
								break;
							}
						}
						if (!found)
							activity.schoolList.add(item);
					}// for;
				} else {
					activity.schoolList.addAll(tallaNiaList.getStarBabies());
				}
				break;
			// post;
			case 4:

				PostPage postpage = (PostPage) result;
				if (activity.page <= totalPages)
					activity.page++;
				// judge the new data duplication
				if (activity.postList.size() > 0) {

					for (ThreadPostResult item : (List<ThreadPostResult>) postpage.getPostList()) {
						boolean found = false;
						for (Object stateItem : activity.postList) {
							if (item.getTid() == ((ThreadPostResult) stateItem).getTid()) {
								found = true;
								break;
							}
						}
						if (!found)
							activity.postList.add(item);
					}// for;
				} else {
					activity.postList.addAll(postpage.getPostList());
				}
				break;
			// store;
			case 5:

				ThreadPage threadpage = (ThreadPage) result;
				if (activity.page <= totalPages)
					activity.page++;
				// judge the new data duplication
				if (activity.storeList.size() > 0) {

					// Store items are matched by the tid of their nested post result.
					for (PostResponse item : (List<PostResponse>) threadpage.getItems()) {
						boolean found = false;
						for (Object stateItem : activity.storeList) {
							if (item.getPostResult().getTid() == ((PostResponse) stateItem).getPostResult().getTid()) {
								found = true;
								break;
							}
						}
						if (!found)
							activity.storeList.add(item);
					}// for;
				} else {
					activity.storeList.addAll(threadpage.getItems());
				}

				break;
			// fans;
			case 6:

				ContactRecord fanspage = (ContactRecord) result;

				if (activity.page <= totalPages)
					activity.page++;
				// judge the new data duplication
				if (activity.fansList.size() > 0) {

					for (Contact2 item : (List<Contact2>) fanspage.getFansList()) {
						boolean found = false;
						for (Object stateItem : activity.fansList) {
							// Fans and follow entries are matched by getUid.
							if (((Contact2) stateItem).getUid() == item.getUid()) {
								found = true;
								break;
							}
						}
						if (!found)
							activity.fansList.add(item);
					}// for;
				} else {
					activity.fansList.addAll(fanspage.getFansList());
				}
				break;
			// follow;
			case 7:

				ContactRecord contactRecord = (ContactRecord) result;

				if (activity.page <= totalPages)
					activity.page++;
				// judge the new data duplication
				if (activity.followList.size() > 0) {

					for (Contact2 item : (ArrayList<Contact2>) contactRecord.getFollowList()) {

						boolean found = false;
						for (Object stateItem : activity.followList) {
							if (((Contact2) stateItem).getUid() == item.getUid()) {
								found = true;
								break;
							}
						}
						if (!found)
							activity.followList.add(item);
					}
				} else {
					activity.followList.addAll(contactRecord.getFollowList());
				}
				break;
			// exam_report;
			case 8:

				ReportList reportList = (ReportList) result;

				if (activity.page <= totalPages)
					activity.page++;
				// Report pages are appended as fetched, without comparing items; an empty page
				// adds nothing.
				if (reportList.getReportLists().size() > 0) {

					activity.reportList.addAll(reportList.getReportLists());
				}
				break;
			// diary;
			case 9:
				PostPage postDiary = (PostPage) result;
				if (activity.page <= totalPages)
					activity.page++;
				// judge the new data duplication;
				if (activity.diaryList.size() > 0) {

					for (ThreadPostResult item : (List<ThreadPostResult>) postDiary.getPostList()) {
						boolean found = false;
						for (Object stateItem : activity.diaryList) {
							if (item.getTid() == ((ThreadPostResult) stateItem).getTid()) {
								found = true;
								break;
							}
						}
						if (!found)
							activity.diaryList.add(item);
					}// for;
				} else {
					activity.diaryList.addAll(postDiary.getPostList());
				}
				break;

			default:
				break;
			}
		}
		// The result is 0 for postTypes other than 1 and 2, and for any action outside 1 to 4.
		return pageSize;
	}

	/**
	 * Fills the personal-center header from a post or diary page: face image, user name, the three
	 * counter texts, and postCount parsed from the post count text. A null page leaves everything
	 * unchanged.
	 */
	private void showPersonalInfo(PostPage postPage) {
		// headpic;
		if (postPage != null) {
			imageLoader.displayImage(postPage.getFace(), headerImage);
			headerName.setText(postPage.getUserName());
			postCountText.setText(postPage.getCounts().getPostCount());
			fansCountText.setText(postPage.getCounts().getFansCount());
			followCount.setText(postPage.getCounts().getFollowCount());

			// Keeps a numeric copy of the displayed post count, parsed with StringUtils.toInt, for
			// getPostCount.
			postCount = StringUtils.toInt(postPage.getCounts().getPostCount());
		}
	}

	private LinearLayout toolLayout;

	private Button storeButton;

	private Button friendButton;

	private Button examButton;

	private Button chatButton;

	private Button diaryButton;

	private Button momentButton;

	private RelativeLayout typeLayout;

	private ImageView diaryPubImage;

	/**
	 * Written by showPersonalInfo and setPostCount and read through getPostCount.
	 */
	private int postCount;

	/**
	 * Back opens the exit dialog and returns true, so the default back handling never runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityLauncher.openExitDialog(this);
		}

		// The || short-circuits: super.onKeyDown runs only for keys other than back.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}

	/**
	 * Hides every header item, then shows the set for the page: page 0 gets the logo, publish
	 * button and type buttons; pages 1 and 2 hide the whole header; page 3 shows message, setting
	 * and tool items only when logged in. Page 3 while logged out, and any other index, leaves a
	 * visible but empty header.
	 */
	private void updateHeaderVisibility(int currentIndex, boolean isLogin) {
		headerLayout.setVisibility(View.VISIBLE);
		logoImage.setVisibility(View.GONE);
		publishButton.setVisibility(View.GONE);
		messageImage.setVisibility(View.GONE);
		settingButton.setVisibility(View.GONE);
		typeLayoutLl.setVisibility(View.GONE);
		toolLayout.setVisibility(View.GONE);
		switch (currentIndex) {
		case 0:
			logoImage.setVisibility(View.VISIBLE);
			publishButton.setVisibility(View.VISIBLE);
			typeLayoutLl.setVisibility(View.VISIBLE);
			break;
		case 1:
		case 2:
			headerLayout.setVisibility(View.GONE);
			break;
		case 3:
			if (isLogin) {
				messageImage.setVisibility(View.VISIBLE);
				settingButton.setVisibility(View.VISIBLE);
				toolLayout.setVisibility(View.VISIBLE);
			}
			break;

		}
	}

	/**
	 * Maps result codes to string resources: 0, -2 to -8 and -14 have messages; any other code,
	 * such as -1 or -9, gets back the empty initial message.
	 */
	public static String getErrorMessage(Main activity, int errorCode) {
		String message = "";
		switch (errorCode) {
		case 0:
			message = activity.getString(R.string.msg_opt_post_unknow);
			break;
		case -2:
			message = activity.getString(R.string.msg_opt_user_pwd_error);
			break;
		case -3:
			message = activity.getString(R.string.msg_opt_user_uid_is_null);
			break;
		case -4:
			message = activity.getString(R.string.msg_opt_user_info_no_exist);
			break;
		case -5:
			message = activity.getString(R.string.msg_login_error_five);
			break;
		case -6:
			message = activity.getString(R.string.msg_opt_rep_post_id_is_null);
			break;
		case -7:
			message = activity.getString(R.string.msg_opt_rep_post_no_exist);
			break;
		case -8:
			message = activity.getString(R.string.msg_opt_post_no_right_del_other_post);
			break;
		case -14:
			message = activity.getString(R.string.network_not_connected);
			break;

		}

		return message;
	}

	/**
	 * Stops the location client started in onCreate; the null check covers an onCreate that did
	 * not reach the client's creation.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (locationClient != null) {
			locationClient.stop();
		}
	}

	/**
	 * These static accessors hand out the activity's private fields and the live objects behind
	 * them to the listeners, threads and handlers in unnamed; nothing is copied.
	 */
	public static AppContext getApp(Main activity) {
		return activity.app;
	}

	public static Button getChatButton(Main activity) {
		return activity.chatButton;
	}

	/**
	 * Reading the index from outside gives the same value the footer radios and header were last
	 * set from.
	 */
	public static int getCurrentIndex(Main activity) {
		return activity.currentIndex;
	}

	public static DiaryAdapter getDiaryAdapter(Main activity) {
		return activity.diaryAdapter;
	}

	public static Button getDiaryButton(Main activity) {
		return activity.diaryButton;
	}

	public static View getDiaryFooter(Main activity) {
		return activity.diaryFooter;
	}

	public static ProgressBar getDiaryFooterProgress(Main activity) {
		return activity.diaryFooterProgress;
	}

	public static Handler getDiaryHandler(Main activity) {
		return activity.diaryHandler;
	}

	/**
	 * Hands out the adapter's backing list itself, so items added or removed through it show in
	 * the diary list once the adapter is notified.
	 */
	public static ArrayList getDiaryList(Main activity) {
		return activity.diaryList;
	}

	public static PullToRefreshListView getDiaryListView(Main activity) {
		return activity.diaryListView;
	}

	public static TextView getDiaryMoreText(Main activity) {
		return activity.diaryMoreText;
	}

	public static ImageView getDiaryPubImage(Main activity) {
		return activity.diaryPubImage;
	}

	public static Button getExamButton(Main activity) {
		return activity.examButton;
	}

	public static View getFansFooter(Main activity) {
		return activity.fansFooter;
	}

	public static ProgressBar getFansFooterProgress(Main activity) {
		return activity.fansFooterProgress;
	}

	public static Handler getFansHandler(Main activity) {
		return activity.fansHandler;
	}

	public static RelativeLayout getFansLayout(Main activity) {
		return activity.fansLayout;
	}

	public static ImageView getFansLightImage(Main activity) {
		return activity.fansLightImage;
	}

	public static ArrayList getFansList(Main activity) {
		return activity.fansList;
	}

	public static PullToRefreshListView getFansListView(Main activity) {
		return activity.fansListView;
	}

	public static TextView getFansMoreText(Main activity) {
		return activity.fansMoreText;
	}

	public static View getFollowFooter(Main activity) {
		return activity.followFooter;
	}

	public static ProgressBar getFollowFooterProgress(Main activity) {
		return activity.followFooterProgress;
	}

	public static Handler getFollowHandler(Main activity) {
		return activity.followHandler;
	}

	public static RelativeLayout getFollowLayout(Main activity) {
		return activity.followLayout;
	}

	public static ImageView getFollowLightImage(Main activity) {
		return activity.followLightImage;
	}

	public static ArrayList getFollowList(Main activity) {
		return activity.followList;
	}

	public static PullToRefreshListView getFollowListView(Main activity) {
		return activity.followListView;
	}

	public static TextView getFollowMoreText(Main activity) {
		return activity.followMoreText;
	}

	public static InputMethodManager getInputMethodManager(Main activity) {
		return activity.inputMethodManager;
	}

	public static double getLatitude(Main activity) {
		return activity.latitude;
	}

	/**
	 * Returns the tab value that the login branch of onNewIntent passes to runLoadTask.
	 */
	public static int getLoadType(Main activity) {
		return activity.loadType;
	}

	public static LocationClient getLocationClient(Main activity) {
		return activity.locationClient;
	}

	public static double getLongitude(Main activity) {
		return activity.longitude;
	}

	/**
	 * Returns the school sub-tab last stored by setSchoolTab, 1 until then.
	 */
	public static int getSchoolTab(Main activity) {
		return activity.schoolTab;
	}

	public static Button getMomentButton(Main activity) {
		return activity.momentButton;
	}

	public static View getMsgFooter(Main activity) {
		return activity.msgFooter;
	}

	public static ProgressBar getMsgFooterProgress(Main activity) {
		return activity.msgFooterProgress;
	}

	public static Handler getMsgHandler(Main activity) {
		return activity.msgHandler;
	}

	public static ArrayList getMsgList(Main activity) {
		return activity.msgList;
	}

	public static PullToRefreshListView getMsgListView(Main activity) {
		return activity.msgListView;
	}

	public static TextView getMsgMoreText(Main activity) {
		return activity.msgMoreText;
	}

	public static View getMyselfView(Main activity) {
		return activity.myselfView;
	}

	public static View getOtherView(Main activity) {
		return activity.otherView;
	}

	/**
	 * Returns the single page counter shared by all lists, not a page number of any one list.
	 */
	public static int getPage(Main activity) {
		return activity.page;
	}

	public static PersonalCenterHelper getProgressDialog(Main activity) {
		return activity.progressDialog;
	}

	public static PostListAdapter getPostAdapter(Main activity) {
		return activity.postAdapter;
	}

	public static int getPostCount(Main activity) {
		return activity.postCount;
	}

	public static TextView getPostCountText(Main activity) {
		return activity.postCountText;
	}

	public static View getPostFooter(Main activity) {
		return activity.postFooter;
	}

	public static ProgressBar getPostFooterProgress(Main activity) {
		return activity.postFooterProgress;
	}

	public static Handler getPostHandler(Main activity) {
		return activity.postHandler;
	}

	public static RelativeLayout getPostLayout(Main activity) {
		return activity.postLayout;
	}

	public static ImageView getPostLightImage(Main activity) {
		return activity.postLightImage;
	}

	public static ArrayList getPostList(Main activity) {
		return activity.postList;
	}

	public static PullToRefreshListView getPostListView(Main activity) {
		return activity.postListView;
	}

	public static TextView getPostMoreText(Main activity) {
		return activity.postMoreText;
	}

	/**
	 * onNewIntent sets 2 after a publish; resetRefreshMode can store any other value.
	 */
	public static int getRefreshMode(Main activity) {
		return activity.refreshMode;
	}

	public static View getReportFooter(Main activity) {
		return activity.reportFooter;
	}

	public static ProgressBar getReportFooterProgress(Main activity) {
		return activity.reportFooterProgress;
	}

	public static Handler getReportHandler(Main activity) {
		return activity.reportHandler;
	}

	public static ArrayList getReportList(Main activity) {
		return activity.reportList;
	}

	public static PullToRefreshListView getReportListView(Main activity) {
		return activity.reportListView;
	}

	public static TextView getReportMoreText(Main activity) {
		return activity.reportMoreText;
	}

	public static int getSavedCount(Main activity) {
		return activity.savedCount;
	}

	public static String getSearchKeyword(Main activity) {
		return activity.searchKeyword;
	}

	public static Button getSchoolButton1(Main activity) {
		return activity.schoolButton1;
	}

	public static Button getSchoolButton2(Main activity) {
		return activity.schoolButton2;
	}

	public static Button getSchoolButton3(Main activity) {
		return activity.schoolButton3;
	}

	public static View getSchoolFooter(Main activity) {
		return activity.schoolFooter;
	}

	public static ProgressBar getSchoolFooterProgress(Main activity) {
		return activity.schoolFooterProgress;
	}

	public static Handler getSchoolHandler(Main activity) {
		return activity.schoolHandler;
	}

	public static ArrayList getSchoolList(Main activity) {
		return activity.schoolList;
	}

	public static PullToRefreshListView getSchoolListView(Main activity) {
		return activity.schoolListView;
	}

	public static TextView getSchoolMoreText(Main activity) {
		return activity.schoolMoreText;
	}

	public static ScrollLayout getScrollLayout(Main activity) {
		return activity.scrollLayout;
	}

	public static Button getSearchButton(Main activity) {
		return activity.searchButton;
	}

	public static EditText getSearchEdit(Main activity) {
		return activity.searchEdit;
	}

	/**
	 * Returns the feed filter last stored by updateTabState, 0 until a type is chosen.
	 */
	public static int getSelectedType(Main activity) {
		return activity.selectedType;
	}

	public static StoreAdapter getStoreAdapter(Main activity) {
		return activity.storeAdapter;
	}

	public static Button getStoreButton(Main activity) {
		return activity.storeButton;
	}

	public static View getStoreFooter(Main activity) {
		return activity.storeFooter;
	}

	public static ProgressBar getStoreFooterProgress(Main activity) {
		return activity.storeFooterProgress;
	}

	public static Handler getStoreHandler(Main activity) {
		return activity.storeHandler;
	}

	public static ArrayList getStoreList(Main activity) {
		return activity.storeList;
	}

	public static PullToRefreshListView getStoreListView(Main activity) {
		return activity.storeListView;
	}

	public static TextView getStoreMoreText(Main activity) {
		return activity.storeMoreText;
	}

	public static RelativeLayout getTypeLayout(Main activity) {
		return activity.typeLayout;
	}

	public static ViewSwitcher getViewSwitcher(Main activity) {
		return activity.viewSwitcher;
	}

	public static Button getWarnMainButton(Main activity) {
		return activity.warnMainButton;
	}

	public static TextView getWarnOtherText(Main activity) {
		return activity.warnOtherText;
	}

	public static Button getWarnPubButton(Main activity) {
		return activity.warnPubButton;
	}

	public static boolean isDiaryLoaded(Main activity) {
		return activity.diaryLoaded;
	}

	public static boolean isFansLoaded(Main activity) {
		return activity.fansLoaded;
	}

	public static boolean isFollowLoaded(Main activity) {
		return activity.followLoaded;
	}

	public static boolean isMsgLoaded(Main activity) {
		return activity.msgLoaded;
	}

	/**
	 * Stays true after an empty first page until setNoData clears it.
	 */
	public static boolean isNoData(Main activity) {
		return activity.noData;
	}

	public static boolean isPostLoaded(Main activity) {
		return activity.postLoaded;
	}

	public static boolean isReportLoaded(Main activity) {
		return activity.reportLoaded;
	}

	public static boolean isSchoolLoaded(Main activity) {
		return activity.schoolLoaded;
	}

	public static boolean isStoreLoaded(Main activity) {
		return activity.storeLoaded;
	}

	/**
	 * Stores any value without a range check; this class itself uses only 1 and 2.
	 */
	public static void resetRefreshMode(Main activity, int refreshMode) {
		activity.refreshMode = refreshMode;
	}

	public static void setDiaryLoaded(Main activity, boolean diaryLoaded) {
		activity.diaryLoaded = diaryLoaded;
	}

	public static void setFansLoaded(Main activity, boolean fansLoaded) {
		activity.fansLoaded = fansLoaded;
	}

	public static void setFollowLoaded(Main activity, boolean followLoaded) {
		activity.followLoaded = followLoaded;
	}

	/**
	 * Writes the stored latitude read by getLatitude; Main never updates the coordinates by
	 * itself.
	 */
	public static void setLatitude(Main activity, double latitude) {
		activity.latitude = latitude;
	}

	public static void setLoadType(Main activity, int loadType) {
		activity.loadType = loadType;
	}

	public static void setLongitude(Main activity, double longitude) {
		activity.longitude = longitude;
	}

	public static void setSchoolTab(Main activity, int schoolTab) {
		activity.schoolTab = schoolTab;
	}

	public static void setMsgLoaded(Main activity, boolean msgLoaded) {
		activity.msgLoaded = msgLoaded;
	}

	public static void setNoData(Main activity, boolean noData) {
		activity.noData = noData;
	}

	/**
	 * Overrides the shared counter that handleResult resets to 1 on first pages and raises on
	 * appended pages.
	 */
	public static void setPage(Main activity, int page) {
		activity.page = page;
	}

	public static void setPostCount(Main activity, int postCount) {
		activity.postCount = postCount;
	}

	public static void setPostLoaded(Main activity, boolean postLoaded) {
		activity.postLoaded = postLoaded;
	}

	public static void setReportLoaded(Main activity, boolean reportLoaded) {
		activity.reportLoaded = reportLoaded;
	}

	public static void setSavedCount(Main activity, int savedCount) {
		activity.savedCount = savedCount;
	}

	public static void setSearchKeyword(Main activity, String searchKeyword) {
		activity.searchKeyword = searchKeyword;
	}

	public static void setSchoolLoaded(Main activity, boolean schoolLoaded) {
		activity.schoolLoaded = schoolLoaded;
	}

	public static void setStoreLoaded(Main activity, boolean storeLoaded) {
		activity.storeLoaded = storeLoaded;
	}

	/**
	 * Lets outside classes run the private runCountTask; each call starts a new thread.
	 */
	public static void startCountTask(Main activity, int filterType, int pageIndex, Handler handler, int loadType,
			int refreshAction) {
		activity.runCountTask(filterType, pageIndex, handler, loadType, refreshAction);
	}

	/**
	 * Lets outside classes run the private runLoadTask; each call starts a new thread.
	 */
	public static void startLoadTask(Main activity, int tab, int page, Handler handler, int actionType) {
		activity.runLoadTask(tab, page, handler, actionType);
	}

	/**
	 * Exposes updateTabState, including its every-third-selection result and its update of
	 * selectedType.
	 */
	public static boolean updateTabs(Main activity, int currentType) {
		return activity.updateTabState(currentType);
	}
}
