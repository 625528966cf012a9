/*
 * Shows a delete confirmation with OK and cancel buttons. The tid and position extras are kept for
 * the listeners, which read them back through getTid and getPosition.
 */
package com.tallania.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.baidu.mobstat.StatService;
import com.tallania.app.R;

import unnamed.SnsOkListener;
import unnamed.SnsCancelListener;

public class SnsDelDialog extends BaseActivity {

	private Button okButton;
	private Button cancelButton;
	private int tid;
	private int position;

	private View.OnClickListener okClickListener = new SnsOkListener(this);
	private View.OnClickListener cancelClickListener = new SnsCancelListener(this);

	public static int getTid(SnsDelDialog dialog) {
		return dialog.tid;
	}

	public static int getPosition(SnsDelDialog dialog) {
		return dialog.position;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sns_del_dialog);
		okButton = (Button) findViewById(R.id.del_ok_btn);
		cancelButton = (Button) findViewById(R.id.del_cancle_btn);
		okButton.setOnClickListener(okClickListener);
		cancelButton.setOnClickListener(cancelClickListener);

		// Both values default to 0 when missing. Reading them after the listeners are attached is
		// fine, because clicks cannot arrive before onCreate returns.
		tid = getIntent().getIntExtra("tid", 0);
		position = getIntent().getIntExtra("position", 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The activity only receives touches that no view handled, so a tap outside the buttons
		// closes the dialog without running either listener.
		finish();
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
