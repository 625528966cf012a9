/*
 * Every screen built on this class gets the shared ImageLoader, set up with the application
 * context rather than the screen, and is entered into AppManager at creation and removed on
 * destroy. onPause reports to StatService here, while subclasses report their own onResume.
 */
package com.tallania.ui;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.mobstat.StatService;


import unnamed.AppManager;
import unnamed.ImageLoader;

/**
 * 所有界面的基类: 图片加载器, 界面栈登记与统计.
 */
public class BaseActivity extends Activity {
	/** 图片加载器, 子类与其辅助类直接读取. */
	public ImageLoader imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(getApplicationContext());
		AppManager.addActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppManager.removeActivity(this);
	}
}
