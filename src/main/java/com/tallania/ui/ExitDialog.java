/*
 * Confirmation screen for leaving the app: the OK button gets an ExitDialogClickListener, the
 * cancel button a listener from ActivityLauncher.createFinishClickListener, and each resume is
 * reported to StatService.
 */
package com.tallania.ui;

import android.os.Bundle;
import android.widget.Button;

import com.baidu.mobstat.StatService;
import com.tallania.app.R;

import unnamed.ActivityLauncher;
import unnamed.ExitDialogClickListener;

/**
 * 退出程序时的提示对话框.
 */
public class ExitDialog extends BaseActivity {
	/** 确认按钮. */
	private Button okButton;
	/** 取消按钮. */
	private Button cancelButton;

	/**
	 * 执行创建ExitDialog操作.
	 * @param savedInstanceState
	 *            当前Activity保存的Instance状态
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exitdialog);

		// 找到确认按钮
		okButton = (Button) findViewById(R.id.ok_btn);

		// 找到取消按钮
		cancelButton = (Button) findViewById(R.id.cancel_btn);

		// Listeners are attached only after both buttons are looked up in the exitdialog layout.
		okButton.setOnClickListener(new ExitDialogClickListener(this));
		cancelButton.setOnClickListener(ActivityLauncher
				.createFinishClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
