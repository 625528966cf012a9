/*
 * Shows the address as the title and starts GeocodeThread to turn it into a point; the answer
 * comes back through MapLocationHandler, which uses setGeoPoint, setLoadState and animateToPoint.
 * LocationOverlay reads the point and the static map and popup views. Because mapView and
 * popupView are static, they always refer to the views of the most recently created screen.
 */
package com.tallania.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mobstat.StatService;
import com.tallania.app.R;

import unnamed.GeocodeThread;
import unnamed.LocationOverlay;
import unnamed.MapLocationHandler;

/**
 * 地图导航: 把地址解析成坐标, 在地图上标出位置并显示名称.
 */
public class MapLocation extends MapActivity {
	/** 地图与其上的名称气泡, LocationOverlay 直接读取. */
	private static MapView mapView;
	private static View popupView;

	private MapController mapController;
	private GeoPoint geoPoint;
	private Handler handler;
	private View progressView;
	private View emptyView;

	public static MapView getMapView() {
		return mapView;
	}

	public static View getPopupView() {
		return popupView;
	}

	public static GeoPoint getPoint(MapLocation location) {
		return location.geoPoint;
	}

	public static GeoPoint getGeoPoint(MapLocation location) {
		return location.geoPoint;
	}

	public static void setGeoPoint(MapLocation location, GeoPoint geoPoint) {
		location.geoPoint = geoPoint;
	}

	public static Handler getHandler(MapLocation location) {
		return location.handler;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_location);

		String name = getIntent().getStringExtra("name");
		String address = getIntent().getStringExtra("address");
		((TextView) findViewById(R.id.map_location_title)).setText(address);
		progressView = findViewById(R.id.map_location_progress);
		emptyView = findViewById(R.id.map_location_empty);

		mapView = (MapView) findViewById(R.id.map_location_mapview);
		mapController = mapView.getController();

		// 名称气泡, 找到位置后由 LocationOverlay 放到标记上方
		popupView = getLayoutInflater().inflate(R.layout.map_location_popup, null);
		((TextView) popupView).setText(name);
		// The popup stays hidden until animateToPoint shows it, so no name appears before a
		// location is found.
		popupView.setVisibility(View.GONE);
		mapView.addView(popupView, new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, null, 0, 0, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

		// The handler is created before GeocodeThread starts, so getHandler already has a handler
		// to return when the thread asks for it.
		handler = new MapLocationHandler(this);
		// State 1 shows the spinner before the lookup begins.
		setLoadState(this, 1);
		new GeocodeThread(this, address).start();
	}

	/**
	 * 加载状态: 1 解析中, 2 已找到, 3 未找到.
	 */
	public static void setLoadState(MapLocation location, int state) {
		// State 1 shows only the progress view, state 3 shows only the empty view, and state 2
		// hides both.
		location.progressView.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
		location.emptyView.setVisibility(state == 3 ? View.VISIBLE : View.GONE);
	}

	/**
	 * 移到该位置, 加上标记并显示名称.
	 */
	public static void animateToPoint(MapLocation location, GeoPoint point) {
		location.mapController.animateTo(point);
		// Each call adds another marker overlay; earlier overlays are not removed.
		mapView.getOverlays().add(new LocationOverlay(location,
				location.getResources().getDrawable(R.drawable.map_location_marker)));
		popupView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
