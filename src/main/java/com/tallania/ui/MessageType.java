/*
 * Offers three post types and opens the publish screen with the chosen one. All three views share
 * this activity as click listener and carry their type as their tag.
 */
package com.tallania.ui;

import android.os.Bundle;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.tallania.app.R;

import unnamed.ActivityLauncher;
import unnamed.StringUtils;

/**
 * 选择发布类型 (对话框样式): 闲聊 1, 日记 2, 随拍 3, 选中后打开发布界面.
 */
public class MessageType extends BaseActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_type);
		findViewById(R.id.message_type_chat).setOnClickListener(this);
		findViewById(R.id.message_type_diary).setOnClickListener(this);
		findViewById(R.id.message_type_moment).setOnClickListener(this);
	}

	/**
	 * 按钮的 tag 即发布类型.
	 */
	@Override
	public void onClick(View view) {
		// finish removes this chooser, so leaving the publish screen doesn't return to it.
		ActivityLauncher.openMessagePub(this, StringUtils.toInt(view.getTag()));
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
