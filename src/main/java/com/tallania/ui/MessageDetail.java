/*
 * Topic screen: the post fills a list header, replies fill a PullToRefreshListView below it, and
 * the bottom bar switches between a reply button and an input with an emoji pager. Every load goes
 * through loadPage, which starts MessageDetailLoadThread with an action code;
 * MessageDetailLoadHandler receives the result and updates the screen through setArticle, the
 * items list, page and hasMore via the static accessors. The list view's tag gates paging:
 * loadNextPage proceeds only at tag 1 and sets the tag to 2 before loading. Replies go from
 * sendReply to MessageDetailPostThread and come back through MessageDetailReplyHandler.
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.baidu.mobstat.StatService;
import com.tallania.app.AppContext;
import com.tallania.app.R;
import com.tallania.widget.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.ArticleDetail;
import unnamed.EmojiManager;
import unnamed.EmojiTable;
import unnamed.FaceAdapter;
import unnamed.MessageDetailAdapter;
import unnamed.MessageDetailClickListener;
import unnamed.MessageDetailSendClickListener;
import unnamed.MessageDetailCloseClickListener;
import unnamed.MessageDetailCopyListener;
import unnamed.MessageDetailFaceItemClickListener;
import unnamed.MessageDetailFavoriteClickListener;
import unnamed.MessageDetailImageClickListener;
import unnamed.MessageDetailInputClickListener;
import unnamed.MessageDetailItemClickListener;
import unnamed.MessageDetailKeyListener;
import unnamed.MessageDetailLoadHandler;
import unnamed.MessageDetailLoadThread;
import unnamed.MessageDetailNextPageClickListener;
import unnamed.MessageDetailPageChangeListener;
import unnamed.MessageDetailPostThread;
import unnamed.MessageDetailRefreshClickListener;
import unnamed.MessageDetailReplyClickListener;
import unnamed.MessageDetailReplyHandler;
import unnamed.MessageDetailRetryListener;
import unnamed.MessageDetailScrollListener;
import unnamed.StringUtils;
import unnamed.ViewPagerAdapter;

/**
 * 消息详情: 帖子内容与分页的回复列表, 底部回复栏 (表情, @联系人).
 */
public class MessageDetail extends BaseActivity {
	/** 表情每页7列. */
	private static final int columns = 7;

	private AppContext appContext;
	private InputMethodManager inputMethodManager;
	private Handler handler;

	/** 帖子ID ("tid") 与作者ID ("authorid"). */
	private int topicId;
	private int authorId;
	/** 加载帖子后得到. */
	private int forumId;
	private int threadId;
	/** 可以收藏: 收藏成功后不再请求. */
	private boolean favorite = true;

	/** 已加载到的回复页 (从1开始), hasMore 时下次先翻到下一页. */
	private int page = 1;
	private boolean hasMore = true;
	/**
	 * This one list object is shared by the adapter and by every caller of getItems, so changes
	 * made through either are seen by both.
	 */
	private ArrayList items = new ArrayList();
	private MessageDetailAdapter adapter;

	private View refreshButton;
	private ProgressBar headProgress;
	private PullToRefreshListView listView;
	private View headerView;
	private ImageView faceImage;
	private TextView authorText;
	private TextView dateText;
	private TextView contentView;
	private LinearLayout imageLayout;
	private View footerView;
	private TextView footerText;
	private ProgressBar footerProgress;

	private ViewSwitcher inputSwitcher;
	private EditText inputEdit;
	private Button sendButton;
	private ImageView faceButton;
	private ProgressDialog progressDialog;

	/** 表情区域: 首尾为空白页. */
	private View facePanel;
	private ViewPager facePager;
	private ArrayList<FaceAdapter> faceAdapters = new ArrayList<FaceAdapter>();
	private ArrayList<ImageView> pageIndicators = new ArrayList<ImageView>();
	/**
	 * Index among the emoji pages, 0 for the first real page; the pager's item number is one
	 * higher because of the blank page in front.
	 */
	private int facePageIndex;

	/**
	 * The static accessors return the live fields rather than copies, so the listener, thread and
	 * handler classes read and change this screen's state directly.
	 */
	public static AppContext getAppContext(MessageDetail detail) {
		return detail.appContext;
	}

	public static BaseAdapter getAdapter(MessageDetail detail) {
		return detail.adapter;
	}

	public static List getItems(MessageDetail detail) {
		return detail.items;
	}

	public static PullToRefreshListView getListView(MessageDetail detail) {
		return detail.listView;
	}

	public static View getHeaderView(MessageDetail detail) {
		return detail.headerView;
	}

	public static View getFooterView(MessageDetail detail) {
		return detail.footerView;
	}

	public static TextView getFooterText(MessageDetail detail) {
		return detail.footerText;
	}

	public static ProgressBar getFooterProgress(MessageDetail detail) {
		return detail.footerProgress;
	}

	public static Handler getHandler(MessageDetail detail) {
		return detail.handler;
	}

	public static int getPage(MessageDetail detail) {
		return detail.page;
	}

	public static void setPage(MessageDetail detail, int page) {
		detail.page = page;
	}

	public static boolean hasMore(MessageDetail detail) {
		return detail.hasMore;
	}

	public static void setHasMore(MessageDetail detail, boolean hasMore) {
		detail.hasMore = hasMore;
	}

	public static int getTopicId(MessageDetail detail) {
		return detail.topicId;
	}

	public static int getThreadId(MessageDetail detail) {
		return detail.threadId;
	}

	public static int getForumId(MessageDetail detail) {
		return detail.forumId;
	}

	public static int getAuthorId(MessageDetail detail) {
		return detail.authorId;
	}

	public static boolean isFavorite(MessageDetail detail) {
		return detail.favorite;
	}

	public static void setFavorite(MessageDetail detail, boolean favorite) {
		detail.favorite = favorite;
	}

	public static TextView getContentView(MessageDetail detail) {
		return detail.contentView;
	}

	public static EditText getInputEdit(MessageDetail detail) {
		return detail.inputEdit;
	}

	public static ViewSwitcher getInputSwitcher(MessageDetail detail) {
		return detail.inputSwitcher;
	}

	public static InputMethodManager getInputMethodManager(MessageDetail detail) {
		return detail.inputMethodManager;
	}

	public static Button getSendButton(MessageDetail detail) {
		return detail.sendButton;
	}

	public static ProgressDialog getProgressDialog(MessageDetail detail) {
		return detail.progressDialog;
	}

	public static List getFaceAdapters(MessageDetail detail) {
		return detail.faceAdapters;
	}

	public static int getFacePageIndex(MessageDetail detail) {
		return detail.facePageIndex;
	}

	public static void setFacePageIndex(MessageDetail detail, int index) {
		detail.facePageIndex = index;
	}

	public static ViewPager getFacePager(MessageDetail detail) {
		return detail.facePager;
	}

	public static List getPageIndicators(MessageDetail detail) {
		return detail.pageIndicators;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_detail);

		appContext = (AppContext) getApplication();
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Both ids fall back to 0 when the extra is absent.
		topicId = getIntent().getIntExtra("tid", 0);
		authorId = getIntent().getIntExtra("authorid", 0);

		findViewById(R.id.message_detail_back).setOnClickListener(ActivityLauncher.createFinishClickListener(this));
		refreshButton = findViewById(R.id.message_detail_refresh);
		refreshButton.setOnClickListener(new MessageDetailRefreshClickListener(this));
		headProgress = (ProgressBar) findViewById(R.id.message_detail_head_progress);

		// 列表头部: 帖子内容
		headerView = getLayoutInflater().inflate(R.layout.message_detail_header, null);
		faceImage = (ImageView) headerView.findViewById(R.id.message_detail_userface);
		authorText = (TextView) headerView.findViewById(R.id.message_detail_author);
		dateText = (TextView) headerView.findViewById(R.id.message_detail_date);
		contentView = (TextView) headerView.findViewById(R.id.message_detail_content);
		contentView.setOnLongClickListener(new MessageDetailCopyListener(this));
		imageLayout = (LinearLayout) headerView.findViewById(R.id.message_detail_images);
		headerView.findViewById(R.id.message_detail_favorite).setOnClickListener(new MessageDetailFavoriteClickListener(this));

		// 列表底部: 加载更多
		footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
		footerText = (TextView) footerView.findViewById(R.id.listview_foot_more);
		footerProgress = (ProgressBar) footerView.findViewById(R.id.listview_foot_progress);
		footerView.setOnClickListener(new MessageDetailNextPageClickListener(this));

		// The adapter wraps the same items list that the load handler fills.
		adapter = new MessageDetailAdapter(this, items, R.layout.mamabweibo_list_item);
		listView = (PullToRefreshListView) findViewById(R.id.message_detail_listview);
		// The header and footer are added before setAdapter; on older Android versions, calling
		// addHeaderView after setAdapter throws.
		listView.addHeaderView(headerView);
		listView.addFooterView(footerView);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new MessageDetailItemClickListener(this));
		listView.setOnScrollListener(new MessageDetailScrollListener(this));
		listView.setOnRefreshListener(new MessageDetailRetryListener(this));

		// 回复栏
		inputSwitcher = (ViewSwitcher) findViewById(R.id.message_detail_input_switcher);
		findViewById(R.id.message_detail_reply).setOnClickListener(new MessageDetailInputClickListener(this));
		inputEdit = (EditText) findViewById(R.id.message_detail_input);
		inputEdit.setOnKeyListener(new MessageDetailKeyListener(this));
		sendButton = (Button) findViewById(R.id.message_detail_send);
		sendButton.setOnClickListener(new MessageDetailSendClickListener(this));
		faceButton = (ImageView) findViewById(R.id.message_detail_face);
		faceButton.setOnClickListener(new MessageDetailClickListener(this));
		findViewById(R.id.message_detail_at).setOnClickListener(new MessageDetailReplyClickListener(this));
		findViewById(R.id.message_detail_close).setOnClickListener(new MessageDetailCloseClickListener(this));

		facePanel = findViewById(R.id.message_detail_face_panel);
		facePager = (ViewPager) findViewById(R.id.message_detail_face_pager);
		initFacePages();

		// The handler must exist before loadPage, which passes it to the load thread.
		handler = new MessageDetailLoadHandler(this);
		// Page 1 with action 1 is the first load.
		loadPage(this, topicId, 1, handler, 1);
	}

	private void initFacePages() {
		ArrayList<View> pages = new ArrayList<View>();
		// A blank page sits at each end; the pager opens on item 1, the first emoji page.
		pages.add(new View(this));
		// The division rounds up: 45 emojis give (45 + 19) / 20 = 3 pages, and 40 give 2.
		int pageCount = (EmojiTable.emojiList.size() + 19) / 20;
		for (int i = 0; i < pageCount; i++) {
			GridView grid = new GridView(this);
			// Grid i shows EmojiManager page i, and faceAdapters keeps the adapters in that same
			// page order.
			FaceAdapter faceAdapter = new FaceAdapter(this, EmojiManager.getInstance().getPage(i));
			grid.setAdapter(faceAdapter);
			faceAdapters.add(faceAdapter);
			grid.setOnItemClickListener(new MessageDetailFaceItemClickListener(this));
			grid.setNumColumns(columns);
			grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
			grid.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			grid.setGravity(Gravity.CENTER);
			pages.add(grid);
		}
		pages.add(new View(this));

		LinearLayout dotLayout = (LinearLayout) findViewById(R.id.message_detail_face_dots);
		// There is one dot per pager page, blanks included, so a dot's index equals its pager
		// item; the dots for the two blank pages are hidden.
		for (int i = 0; i < pages.size(); i++) {
			ImageView dot = new ImageView(this);
			// LayoutParams take raw pixels, so these sizes and margins are not scaled by screen
			// density.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(8, 8);
			params.leftMargin = 10;
			params.rightMargin = 10;
			if (i == 0 || i == pages.size() - 1)
				dot.setVisibility(View.GONE);
			dotLayout.addView(dot, params);
			pageIndicators.add(dot);
		}
		// Item 1 is highlighted to match setCurrentItem(1) below.
		highlightDot(1);

		facePager.setAdapter(new ViewPagerAdapter(pages));
		facePager.setCurrentItem(1);
		facePageIndex = 0;
		facePager.setOnPageChangeListener(new MessageDetailPageChangeListener(this));
	}

	/**
	 * 高亮第 position 页的点.
	 */
	public final void highlightDot(int position) {
		// Every dot is reset, so only the dot at position shows d2; a position outside the list
		// leaves all dots at d1.
		for (int i = 0; i < pageIndicators.size(); i++)
			pageIndicators.get(i).setBackgroundResource(i == position ? R.drawable.d2 : R.drawable.d1);
	}

	/**
	 * 后台加载帖子的一页回复; action 1 首次, 2 刷新, 3 下一页.
	 */
	public static void loadPage(MessageDetail detail, int topicId, int page, Handler handler, int action) {
		// State 1 replaces the refresh button with the spinner until setLoadingState is called
		// again.
		setLoadingState(detail, 1);
		new MessageDetailLoadThread(detail, action, topicId, page, handler).start();
	}

	/**
	 * 加载下一页 (点击列表底部).
	 */
	public final void loadNextPage() {
		// Only tag 1 goes on; any other tag, including 2 while a load is in progress, makes the
		// tap do nothing.
		if (StringUtils.toInt(listView.getTag()) != 1)
			return;
		listView.setTag(2);
		footerText.setText(R.string.load_ing);
		footerProgress.setVisibility(View.VISIBLE);
		// page advances only while hasMore is true, and hasMore is then cleared. From page 1 with
		// hasMore true, this loads page 2 and sets hasMore to false; until setHasMore(true) is
		// called, the next tap loads page 2 again instead of skipping ahead.
		if (hasMore) {
			page++;
			hasMore = false;
		}
		loadPage(this, topicId, page, handler, 3);
	}

	/**
	 * 显示加载到的帖子. 每次重新加载后从第一页重新翻页.
	 */
	public static void setArticle(MessageDetail detail, ArticleDetail article) {
		// hasMore is set to true so the next footer tap moves to the next page; page itself is not
		// reset here.
		detail.hasMore = true;
		detail.forumId = article.getForumId();
		detail.threadId = article.getThreadId();
		detail.imageLoader.displayImage(article.getAvatarUrl(), detail.faceImage);
		detail.authorText.setText(article.getAuthor());
		detail.dateText.setText(article.getDate());
		detail.contentView.setText(EmojiManager.textToEmojiSpans(article.getContent(), detail));
		// 帖子图片, 点击打开图片查看器
		detail.imageLayout.removeAllViews();
		// 80 dp converted to pixels, for example 120 px at density 1.5.
		int size = (int) (80 * detail.getResources().getDisplayMetrics().density);
		ArrayList<String> images = article.getImages();
		for (int i = 0; i < images.size(); i++) {
			ImageView image = new ImageView(detail);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			image.setPadding(2, 2, 2, 2);
			detail.imageLoader.displayImage(images.get(i), image);
			// The same list is passed as both the small and the large images, with i as the
			// starting index in the viewer.
			image.setOnClickListener(new MessageDetailImageClickListener(detail, images, images, i));
			detail.imageLayout.addView(image, new LinearLayout.LayoutParams(size, size));
		}
	}

	/**
	 * 标题栏状态: 1 加载中, 2 加载完成, 3 正在输入回复.
	 */
	public static void setLoadingState(MessageDetail detail, int state) {
		// State 3 hides both the spinner and the refresh button, and state 2 shows only the
		// refresh button.
		detail.headProgress.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
		detail.refreshButton.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
	}

	/**
	 * 收起回复栏: 隐藏键盘与表情.
	 */
	public static void closeInput(MessageDetail detail) {
		detail.inputMethodManager.hideSoftInputFromWindow(detail.inputEdit.getWindowToken(), 0);
		detail.facePanel.setVisibility(View.GONE);
		// The face icon is restored so that the next toggleLayout starts from the keyboard side.
		detail.faceButton.setImageResource(R.drawable.widget_bar_face);
		detail.inputSwitcher.setDisplayedChild(0);
		setLoadingState(detail, 2);
	}

	/**
	 * 切换表情与键盘.
	 */
	public static void toggleLayout(MessageDetail detail) {
		// The panel's visibility is the only state kept: when it is visible, the emoji panel is
		// hidden and the keyboard shown, and otherwise the keyboard is hidden before the panel
		// appears.
		if (detail.facePanel.getVisibility() == View.VISIBLE) {
			detail.facePanel.setVisibility(View.GONE);
			detail.faceButton.setImageResource(R.drawable.widget_bar_face);
			detail.inputMethodManager.showSoftInput(detail.inputEdit, 0);
		} else {
			detail.inputMethodManager.hideSoftInputFromWindow(detail.inputEdit.getWindowToken(), 0);
			detail.faceButton.setImageResource(R.drawable.widget_bar_keyboard);
			detail.facePanel.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 发送回复.
	 */
	public static void sendReply(MessageDetail detail) {
		String content = EmojiManager.emojiSpansToText(detail.inputEdit.getEditableText());
		// The checks run in order, so a logged-out user with an empty box sees the empty-text
		// toast rather than the login dialog.
		if (StringUtils.isEmpty(content)) {
			ActivityLauncher.showToastRes(detail, R.string.message_detail_reply_empty);
		} else if (!detail.appContext.isLogin()) {
			ActivityLauncher.openLoginDialog(detail);
		} else {
			detail.sendButton.setEnabled(false);
			// The dialog is kept in progressDialog so it can be dismissed later through
			// getProgressDialog.
			detail.progressDialog = ProgressDialog.show(detail, null, detail.getString(R.string.message_detail_replying), true, true);
			new MessageDetailPostThread(detail, content, new MessageDetailReplyHandler(detail)).start();
		}
	}

	/** 收藏与回复的错误信息. */
	public static String getErrorMessage(MessageDetail detail, int code) {
		// Any code not listed here, positive codes included, falls through to the unknown-error
		// text.
		switch (code) {
		case -2:
			return detail.getString(R.string.msg_opt_user_pwd_error);
		case -3:
			return detail.getString(R.string.msg_opt_user_uid_is_null);
		case -4:
			return detail.getString(R.string.msg_opt_user_info_no_exist);
		case -5:
			return detail.getString(R.string.msg_login_error_five);
		case -6:
			return detail.getString(R.string.msg_opt_rep_post_id_is_null);
		case -7:
			return detail.getString(R.string.msg_opt_rep_post_no_exist);
		case -14:
			return detail.getString(R.string.network_not_connected);
		default:
			return detail.getString(R.string.msg_opt_post_unknow);
		}
	}

	/** 加载帖子的错误信息. */
	public static String getLoadErrorMessage(MessageDetail detail, int code) {
		// Only -7 and -14 get their own text; the login codes -2 to -5 show as a plain load error
		// here.
		switch (code) {
		case -7:
			return detail.getString(R.string.msg_opt_rep_post_no_exist);
		case -14:
			return detail.getString(R.string.network_not_connected);
		default:
			return detail.getString(R.string.load_error);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled result is ignored for both request codes.
		if (resultCode != RESULT_OK)
			return;
		if (requestCode == 2) {
			// ReplyDialog 回复成功, 重新加载
			loadPage(this, topicId, 1, handler, 2);
		} else if (requestCode == 6) {
			// The name goes in at the cursor as "@" + name + " ", so the name "abc" adds "@abc ".
			inputEdit.getText().insert(inputEdit.getSelectionStart(), "@" + data.getStringExtra("name") + " ");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
