/*
 * Reads the small and large image lists from the intent into static fields, which
 * ImagePagerAdapter reads through the static getters, and opens the pager at the intent's index.
 * Because the lists are static, opening another viewer replaces them for every instance.
 */
package com.tallania.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.tallania.app.R;

import java.util.ArrayList;

import unnamed.ImagePagerAdapter;

/**
 * 网络图片查看器: 可缩放的多图翻页, 先显示已缓存的小图, 再加载大图.
 */
public class ImageViewPager extends BaseActivity {
	/** 大图地址 ("bigImgs"). */
	private static ArrayList<String> urls;
	/** 小图地址 ("imgs"), 其缓存文件在大图加载时先显示. */
	private static ArrayList<String> fileNames;

	private ViewPager viewPager;
	private View loadingView;

	public static ArrayList<String> getUrls() {
		return urls;
	}

	public static ArrayList<String> getFileNames() {
		return fileNames;
	}

	public static View getLoadingView(ImageViewPager pager) {
		return pager.loadingView;
	}

	public static int getPlaceholder(ImageViewPager pager) {
		return R.drawable.image_view_placeholder;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_view_pager);

		// These must be set before the adapter is created below; a missing extra leaves the field
		// null.
		fileNames = getIntent().getStringArrayListExtra("imgs");
		urls = getIntent().getStringArrayListExtra("bigImgs");

		loadingView = findViewById(R.id.image_view_pager_loading);
		viewPager = (ViewPager) findViewById(R.id.image_view_pager_viewpager);
		viewPager.setAdapter(new ImagePagerAdapter(this));
		// Without an "index" extra the pager opens at 0, the first image.
		viewPager.setCurrentItem(getIntent().getIntExtra("index", 0));
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
