/*
 * Shows the logged-in user's contacts as a searchable list with a letter ruler for jumping.
 * onCreate wires the header buttons, then either builds the list at once from the local ContactDao
 * store or, when the store has nothing for this user, shows a progress dialog and starts
 * ContactLoadThread with its own handler. Helper listener and handler classes reach the private
 * state through the static accessors and invoke methods, so searchEdit, contactList, adapter,
 * positionText and ruler stay null until initViews has run.
 */
package com.tallania.ui;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;

import com.tallania.app.AppContext;
import com.tallania.app.R;
import com.tallania.widget.RulerView;

import java.util.ArrayList;

import unnamed.ActivityLauncher;
import unnamed.ContactAdapter;
import unnamed.ContactDao;
import unnamed.ContactDeleteHandler;
import unnamed.ContactHideHandler;
import unnamed.ContactItemClickListener;
import unnamed.ContactLetterListener;
import unnamed.ContactLoadThread;
import unnamed.ContactSearchClickListener;
import unnamed.ContactSearchWatcher;
import unnamed.RulerListener;

/**
 * 通讯录界面 显示联系人列表.
 */
public class Contact extends BaseActivity {
	/** 搜索框. */
	private EditText searchEdit;
	/** 联系人列表. */
	private ListView contactList;
	/** 标示当前选中字母的Text文件框. */
	private TextView positionText;
	/** 字母列表的手势处理类. */
	private RulerView ruler;
	/** 应用上下文. */
	private AppContext appContext;
	/** 联系人列表. */
	private ArrayList contacts = new ArrayList();
	/** 进度条对话框 显示联系人加载过程. */
	private ProgressDialog progressDialog;
	/** 联系人数据管理类. */
	private ContactDao contactStore;
	/** 用于显示联系人的ListView的适配器. */
	private ContactAdapter adapter;
	/** 界面消息处理的Handler. */
	private Handler resultHandler = new ContactHideHandler(this);
	/** 处理联系人加载线程消息的Handler. */
	private Handler loadHandler;
	/** 当前用户ID. */
	private int userId;
	/** 搜索框文字变化监听器. */
	private TextWatcher searchWatcher = new ContactSearchWatcher(this);
	/** 返回回退按钮. */
	private Button backButton;
	/** 刷新按钮. */
	private Button refreshButton;
	/** Ruler滑动监听器. */
	private RulerListener rulerListener = new ContactLetterListener(this);

	/**
	 * 
	 * 用于访问Contact的多个组件的外部方法.
	 * 
	 * @param contact
	 *            联系人界面.
	 * @return contact所操作的对象.
	 */
	public static EditText getSearchEdit(Contact contact) {
		// The static accessors return the live fields; callers get null for any view that
		// initViews sets up if it has not run yet.
		return contact.searchEdit;
	}

	public static ListView getContactList(Contact contact) {
		return contact.contactList;
	}

	public static TextView getPositionText(Contact contact) {
		return contact.positionText;
	}

	public static ArrayList getContacts(Contact contact) {
		return contact.contacts;
	}

	public static ContactAdapter getAdapter(Contact contact) {
		return contact.adapter;
	}

	public static AppContext getAppContext(Contact contact) {
		return contact.appContext;
	}

	public static ProgressDialog getProgressDialog(Contact contact) {
		return contact.progressDialog;
	}

	public static RulerView getRuler(Contact contact) {
		return contact.ruler;
	}

	public static ContactDao getContactStore(Contact contact) {
		return contact.contactStore;
	}

	public static int getUserId(Contact contact) {
		return contact.userId;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.at_contact_list);
		// Keeps the soft keyboard hidden when the window gains focus, even though the screen holds
		// a search box.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// 初始化
		appContext = (AppContext) this.getApplication();
		contactStore = new ContactDao(this);
		// userId keys the store lookups and is handed to the load thread.
		userId = appContext.getLoginUid();

		// 顶部导航
		backButton = (Button) findViewById(R.id.at_contact_header_back);
		refreshButton = (Button) findViewById(R.id.at_contact_header_refresh);
		backButton.setOnClickListener(ActivityLauncher.createFinishClickListener(this));
		refreshButton.setOnClickListener(new ContactSearchClickListener(this));

		// 本地不存在联系人时 加载联系人
		if (!contactStore.exists(userId)) {
			loadContacts();
		} else {
			// 直接创建联系人界面
			initViews();
		}
	}

	/**
	 * Lets classes outside Contact run the private initViews.
	 */
	public static void invokeInitViews(Contact contact) {
		contact.initViews();
	}

	/**
	 * 从数据库中加载联系人并进行创建联系人列表.
	 */
	private void initViews() {
		// 搜索编辑框
		searchEdit = (EditText) this.findViewById(R.id.at_contact_edit_search);
		// 监听文本变化
		searchEdit.addTextChangedListener(searchWatcher);

		// 从本地数据库中获取联系人
		contacts = contactStore.loadContacts(userId);

		// 新建适配器
		adapter = new ContactAdapter(this, contacts, imageLoader);
		// The adapter was built on the list just read from the store, which replaces the empty
		// list set at construction.
		contactList = (ListView) findViewById(R.id.at_contact_list);
		contactList.setAdapter(adapter);
		contactList.setOnItemClickListener(new ContactItemClickListener(this));

		// 提示字母/菜单
		positionText = (TextView) findViewById(R.id.at_contact_text_position);
		FrameLayout frameLayout = (FrameLayout) findViewById(R.id.at_contact_layout);
		// The ruler is created in code with the application context, and its letter changes go to
		// ContactLetterListener.
		ruler = new RulerView(this.appContext);
		ruler.setOnRulerChangedListener(rulerListener);
		// 在FrameLayout布局管理器中放置ruler 右对齐
		LayoutParams rulerLayout = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.FILL_PARENT);
		rulerLayout.gravity = Gravity.RIGHT;
		// The ruler fills the height at the right edge, with the ruler_margin dimension as its
		// left, top and bottom margins and none on the right.
		int rulerPadding = (int) getResources().getDimension(R.dimen.ruler_margin);
		rulerLayout.setMargins(rulerPadding, rulerPadding, 0, rulerPadding);
		frameLayout.addView(ruler, rulerLayout);

	}

	/**
	 * 获取界面消息处理的Handler.
	 */
	public static Handler getResultHandler(final Contact contact) {
		return contact.resultHandler;
	}

	/**
	 * Lets classes outside Contact run the private loadContacts.
	 */
	public static void invokeLoadContacts(Contact contact) {
		contact.loadContacts();
	}

	/**
	 * 加载联系人.
	 */
	private void loadContacts() {
		// 加载线程的消息处理
		loadHandler = new ContactDeleteHandler(this);
		// The thread receives the user id and a handler that is created anew on every load.
		ContactLoadThread loadThread = new ContactLoadThread(this, userId,
				loadHandler);

		// 显示加载进度
		progressDialog = ProgressDialog.show(this, "正在加载联系人",
				"加载中···", true, false);

		// The dialog is shown before the thread starts; it is indeterminate and cannot be
		// cancelled by the user, so it stays until dismissed in code, reachable through
		// getProgressDialog.
		loadThread.start();
	}
}
