/*
 * Shows the start layout fading in from 30% to full opacity over 2 seconds while AppInitThread
 * runs alongside it, so neither waits for the other. SplashAnimationListener is given this screen
 * to act when the fade ends. redirectTo opens Main and finishes this screen, so Back does not
 * return to the splash.
 */
package com.tallania.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.baidu.mobstat.StatService;
import com.tallania.ui.BaseActivity;
import com.tallania.ui.Main;

import unnamed.AppInitThread;
import unnamed.SplashAnimationListener;

/**
 * 启动界面: 显示欢迎画面, 后台初始化应用, 动画结束后进入主界面.
 */
public class AppStart extends BaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = View.inflate(this, R.layout.app_start, null);
		setContentView(view);

		// 渐变展示启动画面, 结束时跳转
		AlphaAnimation animation = new AlphaAnimation(0.3f, 1.0f);
		animation.setDuration(2000);
		animation.setAnimationListener(new SplashAnimationListener(this));
		view.startAnimation(animation);

		new AppInitThread(this).start();
	}

	/**
	 * 跳转到主界面.
	 */
	public static void redirectTo(AppStart appStart) {
		appStart.startActivity(new Intent(appStart, Main.class));
		appStart.finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
