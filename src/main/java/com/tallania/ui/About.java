/*
 * Shows the installed app's version on the about screen and wires a back control; onCreate reads
 * this package's own PackageInfo, fills the version label, then attaches the back listener, and
 * onResume reports each resume to StatService.
 */
package com.tallania.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.tallania.app.R;

import unnamed.ActivityLauncher;

/**
 * 程序关于信息类 用于显示当前版本.
 */
public class About extends BaseActivity {
	private TextView versionView;
	private ImageView backView;

	/**
	 * 执行创建About操作.
	 * @param savedInstanceState
	 *            当前Activity保存的Instance状态
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);

		// 获取当前应用包信息
		try {
			// Flags 0 asks for no extra package details, since only versionName is read; if the
			// lookup throws, versionView is never assigned and the label keeps its layout text.
			PackageInfo pInfo = this.getPackageManager().getPackageInfo(
					this.getPackageName(), 0);
			// 设置显示当前版本信息
			versionView = (TextView) findViewById(R.id.about_version);
			// For a versionName of "1.2" the label reads the app name, a space, then "1.2版".
			versionView.setText(getResources().getText(R.string.app_name) + " "
					+ pInfo.versionName + "版");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}

		// 找到返回按钮 并设置点击事件
		backView = (ImageView) findViewById(R.id.about_back);
		backView.setOnClickListener(ActivityLauncher
				.createFinishClickListener(this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
