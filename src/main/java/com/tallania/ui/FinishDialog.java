/*
 * Two-button prompt screen whose first button uses FinishDialogOkListener and second uses
 * FinishDialogCancelListener, both built with this activity when it is constructed. A touch that
 * no view consumes closes the screen, and each resume is reported to StatService.
 */
package com.tallania.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.baidu.mobstat.StatService;
import com.tallania.app.R;

import unnamed.FinishDialogCancelListener;
import unnamed.FinishDialogOkListener;

/**
 * 完成提示页面.
 */
public class FinishDialog extends BaseActivity {
	/** 第一个按钮. */
	private Button firstButton;
	/** 第二个按钮. */
	private Button secondButton;
	/** 第一个按钮的点击事件. */
	private OnClickListener firstClickListener = new FinishDialogOkListener(
			this);
	/** 第二个按钮的点击事件. */
	private OnClickListener secondClickListener = new FinishDialogCancelListener(
			this);

	/**
	 * 执行创建FinishDialog操作.
	 * @param savedInstanceState
	 *            当前Activity保存的Instance状态
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.finish_dialog);

		// 找到第一个按钮
		firstButton = (Button) findViewById(R.id.finish_btn0);

		// 找到第二个按钮
		secondButton = (Button) findViewById(R.id.finish_btn1);

		firstButton.setOnClickListener(firstClickListener);
		secondButton.setOnClickListener(secondClickListener);
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// Activity.onTouchEvent only receives touches no view handled, so tapping outside the
		// buttons ends the screen; returning true marks the event consumed.
		this.finish();
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
