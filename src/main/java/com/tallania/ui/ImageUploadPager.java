/*
 * Full-screen pager over images chosen for upload, with a row of dots marking the current page.
 * onCreate takes the path list and start position from the intent, builds one ImageView per path
 * for ReportPagerAdapter, then one dot per path. currentPosition is the shared state: page swipes
 * and dot taps both go through setCurrentDot, which keeps one dot disabled to mark the selected
 * page. Back and delete taps go to separate listener classes, which can read the position through
 * getCurrentPosition.
 */
package com.tallania.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;
import com.tallania.app.R;

import java.util.ArrayList;

import unnamed.BitmapFiles;
import unnamed.ImagePagerCloseListener;
import unnamed.ImagePagerDeleteListener;
import unnamed.ReportPagerAdapter;

/**
 * 显示要进行上传的图片细节的多图的View页.
 */
public class ImageUploadPager extends Activity implements OnPageChangeListener,
		OnClickListener {
	/** 返回按钮. */
	private ImageButton backButton;
	/** 删除按钮. */
	private ImageButton deleteButton;
	/** 页显示器. */
	private ViewPager viewPager;
	/** 显示底部图片位置的点的线性显示框. */
	private LinearLayout dotLayout;
	/** 保存所有页视图的集合. */
	private ArrayList imageViews = new ArrayList();
	/** 当前页位置. */
	private int currentPosition;
	/** 显示底部图片位置的点的数组. */
	private ImageView[] dotViews;
	/** 视图分页管理器. */
	private ReportPagerAdapter pagerAdapter;
	/** 点视图的线性布局参数. */
	private LinearLayout.LayoutParams dotParams;
	/** 图片路径的集合. */
	private ArrayList imagePaths = new ArrayList();
	/** 保存所有页视图的数组. */
	private ImageView[] pageImages;
	/** 返回按钮的点击事件. */
	private OnClickListener backClickListener = new ImagePagerCloseListener(
			this);
	/** 删除按钮的点击事件. */
	private OnClickListener deleteClickListener = new ImagePagerDeleteListener(
			this);

	/**
	 * 
	 * 用于外部访问currentPosition的方法.
	 * @param pager
	 *            外部对象
	 * @return 当前页面位置
	 */
	public static int getCurrentPosition(ImageUploadPager pager) {
		// Static accessor so classes outside this activity can read the page position.
		return pager.currentPosition;
	}

	/**
	 * 执行创建ImageUploadPager操作.
	 * @param savedInstanceState
	 *            当前Activity保存的Instance状态
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_upload_pager);
		// One WRAP_CONTENT params object is shared by the page images and the dots.
		dotParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		// The list extra replaces the empty default list; position defaults to 0 when the extra is
		// missing.
		imagePaths = getIntent().getStringArrayListExtra("list");
		currentPosition = getIntent().getIntExtra("position", 0);
		initViews();
	}

	/**
	 * 初始化页面.
	 */
	private void initViews() {
		// 找到删除按钮和返回按钮 并添加点击事件
		backButton = (ImageButton) findViewById(R.id.image_upload_pager_back_btn);
		deleteButton = (ImageButton) findViewById(R.id.image_upload_pager_delete_btn);
		backButton.setOnClickListener(backClickListener);
		deleteButton.setOnClickListener(deleteClickListener);

		// 找到显示页的ViewPager
		viewPager = (ViewPager) findViewById(R.id.image_upload_pager_viewpager);
		dotLayout = (LinearLayout) findViewById(R.id.image_upload_pager_linear_dot);

		// 加载图片
		pageImages = new ImageView[imagePaths.size()];
		// Every image is decoded here before the pager is shown, one ImageView per path in list
		// order.
		for (int i = 0; i < imagePaths.size(); i++) {
			pageImages[i] = new ImageView(this);
			pageImages[i].setLayoutParams(dotParams);
			pageImages[i].setImageBitmap(BitmapFiles.decodeFileWithOptions((String) imagePaths
							.get(i), null));
			imageViews.add(pageImages[i]);
		}

		// 页数适配器 并添加到ViewPager上
		pagerAdapter = new ReportPagerAdapter(imageViews);
		viewPager.setAdapter(pagerAdapter);

		// 当前页面位置 设置viewPager页面显示的页面位置 并监听页面选中事件
		viewPager.setCurrentItem(currentPosition);
		// The start page is set before the listener is attached, so that first selection does not
		// pass through setCurrentDot; initDots marks it instead.
		viewPager.setOnPageChangeListener(this);

		// 初始化点视图
		initDots();
	}

	/**
	 * 初始化点视图.
	 */
	private void initDots() {
		dotViews = new ImageView[imagePaths.size()];
		for (int i = 0; i < imagePaths.size(); i++) {
			dotViews[i] = new ImageView(this);
			dotViews[i].setLayoutParams(dotParams);
			// Padding of 15 on each side enlarges every dot's tap area.
			dotViews[i].setPadding(15, 15, 15, 15);
			dotViews[i].setImageResource(R.drawable.dot);
			dotViews[i].setOnClickListener(this);
			// 点视图可按 并设置点中的Tag为当前位置
			dotViews[i].setEnabled(true);
			// The tag holds the dot's index as a boxed Integer, which onClick reads back to choose
			// the page.
			dotViews[i].setTag(i);
			// 将dotView添加到线性显示器
			dotLayout.addView(dotViews[i]);
		}
		// 选中当前位置的Dot
		dotViews[currentPosition].setEnabled(false);
	}

	/**
	 * 根据页位置设置当前的点.
	 * 
	 * @param position
	 *            页位置
	 */
	private void setCurrentDot(int position) {
		// Positions outside 0 to size minus 1 are ignored; with 4 images only 0 to 3 pass.
		if (position < 0 || position > imagePaths.size() - 1) {
			return;
		}

		// Without this return, a repeat call for the same page would disable and then re-enable
		// the same dot, leaving no dot marked.
		if (currentPosition == position) {
			return;
		}
		// The new dot is disabled before the old one is enabled, then currentPosition moves; going
		// from 1 to 3, dot 3 turns off and dot 1 turns back on.
		dotViews[position].setEnabled(false);
		dotViews[currentPosition].setEnabled(true);

		currentPosition = position;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	/**
	 * 当前页面被选中时应当调用的方法 用于设置当前Dot.
	 * 
	 * @param position
	 *            页位置
	 */
	@Override
	public void onPageSelected(int position) {
		setCurrentDot(position);
	}

	/**
	 * 当前Dot被选中时应当调用的方法 设置当前页为Dot的位置.
	 * 
	 * @param view
	 *            当前点视图
	 */
	@Override
	public void onClick(View view) {
		// 取出当前视图的Tag 并将ViewPager设置为该位置的页
		int position = (Integer) view.getTag();
		// Bounds are checked before moving the pager, and setCurrentDot repeats its own check.
		if (position >= 0 && position < imagePaths.size()) {
			viewPager.setCurrentItem(position);
		}
		// If the pager change already ran onPageSelected, currentPosition equals position and this
		// call returns early.
		setCurrentDot(position);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
