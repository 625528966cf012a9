/*
 * Runs the settings screen. onCreate binds the header and option rows to their listeners and shows
 * the logout row for a logged-in user, and onResume refreshes the avatar and name from AppContext
 * each time the screen returns. Avatar changes follow request codes: pickImage sends 0,
 * captureImage sends 1, a camera result is cropped as 2, and a successful 0 or 2 shows a progress
 * dialog and starts SettingUploadTask. uploadPortrait separately starts SettingFaceLoadThread for
 * a given file path. Static accessors give the helper classes this activity's avatar state.
 */
package com.tallania.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallania.app.AppContext;
import com.tallania.app.R;

import java.io.File;

import unnamed.SettingAvatarClickListener;
import unnamed.SettingAvatarHandler;
import unnamed.SettingFaceLoadThread;
import unnamed.SettingClickListener;
import unnamed.SettingSwitchListener;
import unnamed.SettingLoginClickListener;
import unnamed.SettingLogoutListener;
import unnamed.SettingCloseListener;
import unnamed.SettingAvatarDialogListener;
import unnamed.SettingUploadHandler;
import unnamed.SettingUploadTask;

public class Setting extends BaseActivity {

	private ImageView backButton;
	private ImageView headLogo;
	private ImageButton editButton;
	private TextView appNameText;
	private RelativeLayout aboutLayout;
	private RelativeLayout updateLayout;
	private RelativeLayout logoutLayout;

	private Bitmap portraitBitmap;// 头像图片
	private Uri captureUri;// 拍照后图片路径
	private Uri cropUri;// 裁剪完成图片路径

	private String imagePath;// 图片缓存地址
	private File portraitFile; // 头像file

	private ProgressDialog loadingDialog;// 上传头像对话框

	/**
	 * Cast from getApplication in onCreate; login state and user data are read from it.
	 */
	private AppContext appContext;// 全局context

	private View.OnClickListener editClickListener = new SettingAvatarClickListener(
			this);
	private View.OnClickListener aboutClickListener = new SettingClickListener(this);

	private View.OnClickListener updateClickListener = new SettingSwitchListener(
			this);
	/**
	 * Assigned in the constructor, so it is ready before onCreate attaches it to the logout row.
	 */
	private View.OnClickListener logoutClickListener;

	/**
	 * Builds the same external-storage path as Register and is evaluated once, when the class
	 * loads.
	 */
	private static final String portraitDir = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/tallania/Portrait/";

	public Setting() {
		new SettingLoginClickListener(this);
		logoutClickListener = new SettingLogoutListener(this);
	}

	public static ImageView getHeadLogo(Setting setting) {
		return setting.headLogo;
	}

	public static AppContext getAppContext(Setting setting) {
		return setting.appContext;
	}

	public static String getPortraitDir() {
		return portraitDir;
	}

	public static File getPortraitFile(Setting setting) {
		return setting.portraitFile;
	}

	public static void setPortraitFile(Setting setting, File portraitFile) {
		setting.portraitFile = portraitFile;
	}

	public static Bitmap getPortraitBitmap(Setting setting) {
		return setting.portraitBitmap;
	}

	public static void setPortraitBitmap(Setting setting, Bitmap portraitBitmap) {
		setting.portraitBitmap = portraitBitmap;
	}

	public static String getImagePath(Setting setting) {
		return setting.imagePath;
	}

	public static void setImagePath(Setting setting, String imagePath) {
		setting.imagePath = imagePath;
	}

	public static Uri getCaptureUri(Setting setting) {
		return setting.captureUri;
	}

	public static void setCaptureUri(Setting setting, Uri captureUri) {
		setting.captureUri = captureUri;
	}

	public static Uri getCropUri(Setting setting) {
		return setting.cropUri;
	}

	public static void setCropUri(Setting setting, Uri cropUri) {
		setting.cropUri = cropUri;
	}

	public static ProgressDialog getLoadingDialog(Setting setting) {
		return setting.loadingDialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more);

		// Must come first, because the login check below and onResume both read appContext.
		appContext = (AppContext) getApplication();
		backButton = (ImageView) findViewById(R.id.more_back);
		backButton.setOnClickListener(new SettingCloseListener(Setting.this));
		headLogo = (ImageView) findViewById(R.id.more_head_logo);
		// The head logo gets its own SettingLoginClickListener bound to this activity.
		headLogo.setOnClickListener(new SettingLoginClickListener(this));
		appNameText = (TextView) findViewById(R.id.more_app_name);
		editButton = (ImageButton) findViewById(R.id.more_head_editer);
		editButton.setOnClickListener(editClickListener);
		aboutLayout = (RelativeLayout) findViewById(R.id.more_about);
		updateLayout = (RelativeLayout) findViewById(R.id.more_update);
		logoutLayout = (RelativeLayout) findViewById(R.id.more_login_out);
		// This check runs only at creation. If the user is not logged in, the row keeps whatever
		// visibility the layout declares.
		if (appContext.isLogin()) {
			logoutLayout.setVisibility(View.VISIBLE);
		}
		aboutLayout.setOnClickListener(aboutClickListener);
		updateLayout.setOnClickListener(updateClickListener);
		logoutLayout.setOnClickListener(logoutClickListener);

	}

	@Override
	public void onResume() {
		super.onResume();
		// Checked again on every resume, so a login or logout made on another screen shows when
		// the user comes back.
		if (appContext.isLogin()) {
			String url = appContext.getUserFace();
			// imageLoader is inherited rather than declared here; it loads the image at the user's
			// face URL into the head logo.
			imageLoader.displayImage(url, headLogo);
			appNameText.setText(appContext.getUserName());
		} else {
			// When logged out, the screen falls back to the bundled logo and the app name.
			headLogo.setImageResource(R.drawable.about_logo);
			appNameText.setText(R.string.app_name);
		}
	}

	/**
	 * 用户选择头像
	 * 
	 * @param items
	 */
	public final void showUploadChoices(CharSequence[] items) {
		// SettingAvatarDialogListener handles every entry in items; the caller decides their order
		// and meaning.
		new AlertDialog.Builder(this).setTitle("上传头像")
				.setIcon(android.R.drawable.btn_star)
				.setItems(items, new SettingAvatarDialogListener(this))
				.create().show();
	}

	/**
	 * 选择照片
	 * 
	 * @param outputUri
	 */
	public static void pickImage(final Setting setting, Uri outputUri) {
		// Request code 0: pick any image, with extras asking for a 1:1 crop scaled to 200x200 and
		// written to outputUri.
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		setting.startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
	}

	/**
	 * 拍照
	 * 
	 * @param outputUri
	 */
	public static void captureImage(final Setting setting, Uri outputUri) {
		// Request code 1: the camera writes the full photo to outputUri, and onActivityResult then
		// sends it for cropping.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
		setting.startActivityForResult(intent, 1);
	}

	/**
	 * 响应照片选择与拍照事件
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Non-OK results are ignored, so a cancelled pick, photo or crop changes nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
			case 2:
				// 上传头像
				loadingDialog = ProgressDialog.show(Setting.this, "修改头像",
						"上传中...", true, true);
				SettingUploadHandler uploadHandler = new SettingUploadHandler(this);
				new SettingUploadTask(this, uploadHandler).start();
				break;
			case 1:
				// 图片裁剪
				Uri inputUri = captureUri;
				Uri outputUri = cropUri;
				Intent intent = new Intent("com.android.camera.action.CROP");
				intent.setDataAndType(inputUri, "image/*");
				intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
				intent.putExtra("crop", "true");
				intent.putExtra("aspectX", 1);
				intent.putExtra("aspectY", 1);
				intent.putExtra("outputX", 200);
				intent.putExtra("outputY", 200);
				startActivityForResult(intent, 2);
				break;
			}
		}
	}

	/**
	 * Separate from the request-code flow: it takes a file path directly, and the outcome is
	 * reported through a SettingAvatarHandler bound to this activity.
	 */
	public static void uploadPortrait(final Setting setting, String filePath) {
		SettingAvatarHandler handler = new SettingAvatarHandler(setting);
		new SettingFaceLoadThread(setting, filePath, handler).start();
	}
}
