/*
 * Stand-in for the Baidu map SDK, which can't be had: moves the map view's centre (at once; no
 * animation is drawn).
 */
package com.baidu.mapapi;

public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void animateTo(GeoPoint point) {
		mapView.setMapCenter(point);
	}
}
