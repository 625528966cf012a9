/*
 * Shows one school's details. onCreate reads the school id from the intent, binds the info views
 * and builds a row of tab radio buttons. It then shows a loading dialog and starts
 * SchoolDetailLoadThread, with a SchoolDetailLoadHandler that other code can fetch through
 * getHandler. A tap on the info image goes to SchoolDetailPopupListener. Called in order,
 * initFloatParams, showFloatingImage and dismissFloatingImage put a double-size copy of that image
 * in its own window and take it down again.
 */
package com.tallania.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.tallania.app.R;

import unnamed.ActivityLauncher;
import unnamed.SchoolDetailShareListener;
import unnamed.SchoolDetailPopupListener;
import unnamed.SchoolDetailLoadHandler;
import unnamed.SchoolDetailLoadThread;
import unnamed.SchoolDetailClickListener;
import unnamed.SchoolDetailTagListener;

/**
 * 学校简介
 * 
 */
public class SchoolDetail extends BaseActivity {

	private ImageView backButton;
	private TextView titleText;
	private RadioButton[] tabButtons;
	private ImageView infoImage;
	private TextView levelDesText;
	private TextView levelText;
	private ImageView mapGuideButton;
	private TextView addressText;
	private TextView descText;
	private ProgressDialog loadingDialog;
	private int schoolId;
	/**
	 * Created in onCreate before the load thread starts, so it already exists when that thread
	 * receives this activity.
	 */
	private Handler handler;
	private String schoolName;
	private ImageView floatingImage;
	private WindowManager windowManager;
	private WindowManager.LayoutParams layoutParams;

	/**
	 * Starts true; only setFirstLoad changes it.
	 */
	private boolean firstLoad = true;

	private View.OnClickListener infoClickListener = new SchoolDetailShareListener(
			this);
	private View.OnClickListener imageClickListener = new SchoolDetailPopupListener(
			this);

	public static TextView getTitleText(SchoolDetail schoolDetail) {
		return schoolDetail.titleText;
	}

	public static void setFirstLoad(SchoolDetail schoolDetail, boolean firstLoad) {
		schoolDetail.firstLoad = firstLoad;
	}

	public static boolean isFirstLoad(SchoolDetail schoolDetail) {
		return schoolDetail.firstLoad;
	}

	public static Handler getHandler(SchoolDetail schoolDetail) {
		return schoolDetail.handler;
	}

	public static ImageView getMapGuideButton(SchoolDetail schoolDetail) {
		return schoolDetail.mapGuideButton;
	}

	public static ImageView getInfoImage(SchoolDetail schoolDetail) {
		return schoolDetail.infoImage;
	}

	public static TextView getLevelDesText(SchoolDetail schoolDetail) {
		return schoolDetail.levelDesText;
	}

	public static TextView getLevelText(SchoolDetail schoolDetail) {
		return schoolDetail.levelText;
	}

	public static TextView getAddressText(SchoolDetail schoolDetail) {
		return schoolDetail.addressText;
	}

	public static TextView getDescText(SchoolDetail schoolDetail) {
		return schoolDetail.descText;
	}

	public static String getSchoolName(SchoolDetail schoolDetail) {
		return schoolDetail.schoolName;
	}

	public static void setSchoolName(SchoolDetail schoolDetail,
			String schoolName) {
		schoolDetail.schoolName = schoolName;
	}

	public static ProgressDialog getLoadingDialog(SchoolDetail schoolDetail) {
		return schoolDetail.loadingDialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.school_detail);
		// sId defaults to 0 when the launcher omits it.
		schoolId = getIntent().getIntExtra("sId", 0);

		backButton = (ImageView) findViewById(R.id.school_detail_home);
		titleText = (TextView) findViewById(R.id.school_detail_head_title);
		infoImage = (ImageView) findViewById(R.id.school_detail_info_imgview);
		levelDesText = (TextView) findViewById(R.id.school_detail_info_level_des);
		levelText = (TextView) findViewById(R.id.school_detail_info_level);
		mapGuideButton = (ImageView) findViewById(R.id.school_detail_info_mapguide);
		mapGuideButton.setOnClickListener(infoClickListener);
		// Starts hidden; getMapGuideButton lets other code reveal it later, and its click goes to
		// SchoolDetailShareListener.
		mapGuideButton.setVisibility(View.GONE);
		addressText = (TextView) findViewById(R.id.school_detail_info_address);
		descText = (TextView) findViewById(R.id.school_detail_des_textview);
		infoImage.setOnClickListener(imageClickListener);

		backButton.setOnClickListener(ActivityLauncher
				.createFinishClickListener(SchoolDetail.this));
		LinearLayout tabLayout = (LinearLayout) findViewById(R.id.tab_layout_ll);
		// One radio button per child of the tab layout. Every child must be a RadioButton, or the
		// cast below throws.
		int count = tabLayout.getChildCount();
		tabButtons = new RadioButton[count];
		for (int i = 0; i < count; i++) {
			tabButtons[i] = (RadioButton) tabLayout.getChildAt(i);
			// The tag stores the child's index so that getTag on a clicked button tells which tab
			// it is. Each button gets its own SchoolDetailTagListener.
			tabButtons[i].setTag(i);
			// All tabs start unchecked because they sit in a LinearLayout, not a RadioGroup, so
			// nothing keeps them mutually exclusive automatically.
			tabButtons[i].setChecked(false);
			tabButtons[i].setOnClickListener(new SchoolDetailTagListener(
					SchoolDetail.this));
		}
		// Index 1, the second tab, starts selected.
		if (tabButtons[1] != null) {
			tabButtons[1].setChecked(true);
		}

		handler = new SchoolDetailLoadHandler(this);
		// Indeterminate and cancelable; getLoadingDialog exposes it to whoever ends the load.
		loadingDialog = ProgressDialog.show(SchoolDetail.this, "正在加载数据",
				"加载中···", true, true);
		// Started last, after the handler and views are set, because the thread receives this
		// whole activity.
		new SchoolDetailLoadThread(this, schoolId).start();
	}

	@Override
	protected void onResume() {

		super.onResume();
		StatService.onResume(this);
	}

	public static void initFloatParams(SchoolDetail schoolDetail) {

		// This must run before showFloatingImage, which uses windowManager and layoutParams.
		schoolDetail.windowManager = (WindowManager) schoolDetail
				.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		schoolDetail.layoutParams = new WindowManager.LayoutParams();
		// TYPE_PHONE creates a separate window above the activity. The window manager is taken
		// from the application context, so the window is not tied to this activity's own window.
		schoolDetail.layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		schoolDetail.layoutParams.format = PixelFormat.RGBA_8888;
		schoolDetail.layoutParams.x = 0;
		schoolDetail.layoutParams.y = 0;

		// Uses double the intrinsic size: a 150x100 drawable gives a 300x200 window. infoImage
		// must already hold a drawable, or getDrawable returns null here.
		schoolDetail.layoutParams.width = schoolDetail.infoImage.getDrawable()
				.getIntrinsicWidth() * 2;
		schoolDetail.layoutParams.height = schoolDetail.infoImage.getDrawable()
				.getIntrinsicHeight() * 2;
	}

	public static void showFloatingImage(SchoolDetail schoolDetail) {
		// A new view is made on each call and shares infoImage's drawable rather than copying it.
		schoolDetail.floatingImage = new ImageView(schoolDetail);
		schoolDetail.floatingImage.setImageDrawable(schoolDetail.infoImage
				.getDrawable());
		schoolDetail.floatingImage
				.setOnClickListener(new SchoolDetailClickListener(schoolDetail));
		// Gravity is set here rather than in initFloatParams and centres the window; the x and y
		// of 0 are offsets from that centre.
		schoolDetail.layoutParams.gravity = Gravity.CENTER;
		schoolDetail.windowManager.addView(schoolDetail.floatingImage,
				schoolDetail.layoutParams);
	}

	public static void dismissFloatingImage(SchoolDetail schoolDetail) {
		// Resets the activity window's alpha to fully opaque, undoing any dimming applied while
		// the image was up, and then removes the floating view. It must follow showFloatingImage,
		// which creates that view.
		WindowManager.LayoutParams lp = schoolDetail.getWindow().getAttributes();
		lp.alpha = 1f;
		schoolDetail.getWindow().setAttributes(lp);
		schoolDetail.windowManager.removeView(schoolDetail.floatingImage);

	}
}
