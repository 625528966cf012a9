/*
 * Full-screen sign-in: LoginClickListener handles the button and LoginLinkListener the register
 * link, and they reach the private views through the static getters. startLogin disables the
 * button, shows a progress dialog and starts LoginThread, and the result comes back through
 * LoginHandler, which reads loadingDialog and loginButton to undo that. loginType comes from the
 * "LOGINTYPE" extra.
 */
package com.tallania.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.tallania.app.R;

import unnamed.LoginClickListener;
import unnamed.LoginHandler;
import unnamed.LoginLinkListener;
import unnamed.LoginThread;

/**
 * 登陆界面 (全屏), 与登陆对话框做同一件事.
 */
public class Login extends BaseActivity {
	/** 输入法管理器. */
	private InputMethodManager inputMethodManager;
	/** 登陆类型, 1 = 从主界面打开. */
	private int loginType;

	private EditText accountInput;
	private EditText passwordInput;
	private Button loginButton;
	private TextView registerText;
	private ProgressDialog loadingDialog;

	public static InputMethodManager getInputMethodManager(Login login) {
		return login.inputMethodManager;
	}

	public static EditText getAccountInput(Login login) {
		return login.accountInput;
	}

	public static EditText getPasswordInput(Login login) {
		return login.passwordInput;
	}

	public static Button getLoginButton(Login login) {
		return login.loginButton;
	}

	public static ProgressDialog getLoadingDialog(Login login) {
		return login.loadingDialog;
	}

	public static int getLoginType(Login login) {
		return login.loginType;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Without the extra, loginType is 0, so only an intent that sets it to 1 is treated as
		// opened from the main screen.
		loginType = getIntent().getIntExtra("LOGINTYPE", 0);

		accountInput = (EditText) findViewById(R.id.login_account);
		passwordInput = (EditText) findViewById(R.id.login_password);

		loginButton = (Button) findViewById(R.id.login_btn_login);
		loginButton.setOnClickListener(new LoginClickListener(this));

		registerText = (TextView) findViewById(R.id.login_txt_reg);
		registerText.setOnClickListener(new LoginLinkListener(this));
	}

	/**
	 * 后台验证登陆: 禁用登陆按钮并显示进度, LoginHandler 收到结果后恢复.
	 */
	public static void startLogin(Login login, String email, String pwd) {
		// The button is disabled first, so a second tap cannot start another LoginThread while
		// this one is running.
		login.loginButton.setEnabled(false);
		// The dialog is kept in loadingDialog so the handler can close it; the two true flags make
		// it indeterminate and cancelable.
		login.loadingDialog = ProgressDialog.show(login, null, login.getString(R.string.login_loading), true, true);
		new LoginThread(login, email, pwd, new LoginHandler(login)).start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
