/*
 * Login prompt screen: onCreate reads the login type from the intent, looks up the account and
 * password fields, loading view and view switcher, and attaches listener classes to the close
 * button, login button and register text. Those classes reach the private views through the static
 * accessors, and startLogin runs the check on a LoginDialogThread that reports through a
 * LoginDialogHandler bound to this dialog. The loading animation is stored only through
 * setLoadingAnimation and stays null until then.
 */
package com.tallania.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.baidu.mobstat.StatService;
import com.tallania.app.R;

import unnamed.LoginDialogCancelListener;
import unnamed.LoginDialogCloseListener;
import unnamed.LoginDialogHandler;
import unnamed.LoginDialogSubmitListener;
import unnamed.LoginDialogThread;

/**
 * 登陆对话框类 作为提示窗口.
 */
public class LoginDialog extends BaseActivity {
	/** 输入法管理器. */
	private InputMethodManager inputMethodManager;
	/** 登陆类型. */
	private int loginType;
	/** 加载动画. */
	private AnimationDrawable loadingAnimation;

	private ViewSwitcher viewSwitcher;
	private AutoCompleteTextView accountInput;
	private EditText passwordInput;
	private ImageButton closeButton;
	private Button loginButton;
	private TextView registerText;
	private View loadingView;

	/**
	 * 
	 * 其他类访问viewSwitcher的方法.
	 * 
	 * @param dialog
	 *            登陆对话框
	 * @return 登陆对话框的视图切换器
	 */
	public static ViewSwitcher getViewSwitcher(LoginDialog dialog) {
		// The static accessors return the live fields and give null if called before onCreate has
		// looked up the views.
		return dialog.viewSwitcher;
	}

	public static AutoCompleteTextView getAccountInput(LoginDialog dialog) {
		return dialog.accountInput;
	}

	public static EditText getPasswordInput(LoginDialog dialog) {
		return dialog.passwordInput;
	}

	public static ImageButton getCloseButton(LoginDialog dialog) {
		return dialog.closeButton;
	}

	public static View getLoadingView(LoginDialog dialog) {
		return dialog.loadingView;
	}

	public static int getLoginType(LoginDialog dialog) {
		return dialog.loginType;
	}

	/**
	 * The animation is kept on the dialog so other classes can fetch it again through
	 * getLoadingAnimation.
	 */
	public static void setLoadingAnimation(LoginDialog dialog,
			AnimationDrawable loadingAnimation) {
		dialog.loadingAnimation = loadingAnimation;
	}

	public static AnimationDrawable getLoadingAnimation(LoginDialog dialog) {
		return dialog.loadingAnimation;
	}

	public static InputMethodManager getInputMethodManager(LoginDialog dialog) {
		return dialog.inputMethodManager;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_dialog);

		// Fetched once here and handed out through getInputMethodManager.
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		Intent intent = getIntent();
		// A missing LOGINTYPE extra yields type 0.
		this.loginType = intent.getIntExtra("LOGINTYPE", 0);

		// 视图切换器
		viewSwitcher = (ViewSwitcher) findViewById(R.id.logindialog_view_switcher);

		// 旋转图标
		loadingView = findViewById(R.id.login_dialog_loading);

		// 登陆框
		accountInput = (AutoCompleteTextView) findViewById(R.id.logindialog_account);
		passwordInput = (EditText) findViewById(R.id.logindialog_password);

		closeButton = (ImageButton) findViewById(R.id.logindialog_close_button);
		closeButton.setOnClickListener(new LoginDialogCloseListener(this));

		loginButton = (Button) findViewById(R.id.logindialog_btn_login);
		loginButton.setOnClickListener(new LoginDialogSubmitListener(this));
		
		registerText = (TextView) findViewById(R.id.logindialog_txt_reg);
		registerText.setOnClickListener(new LoginDialogCancelListener(this));
	}

	/**
	 * 后台验证登陆.
	 * 
	 * @param dialog
	 *            登陆对话框
	 * @param email
	 *            用户邮箱
	 * @param pwd
	 *            用户密码
	 */
	public static void startLogin(LoginDialog dialog, String email, String pwd) {
		// A new handler and thread are made on each call, so each login attempt reports to its own
		// handler.
		LoginDialogHandler loginHandler = new LoginDialogHandler(dialog);
		new LoginDialogThread(dialog, email, pwd, loginHandler).start();
	}

	/**
	 * 按下返回键时销毁当前界面.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the screen, and the key event is then still passed on to the
		// superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			LoginDialog.this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
