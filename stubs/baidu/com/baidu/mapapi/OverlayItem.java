/*
 * Stand-in for the Baidu map SDK, which can't be had: one marked point of an overlay.
 */
package com.baidu.mapapi;

public class OverlayItem {

	private final GeoPoint point;

	/**
	 * The title and snippet are dropped in this stub, while the SDK's OverlayItem keeps them and
	 * gives them back through getTitle and getSnippet.
	 */
	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
	}

	public GeoPoint getPoint() {
		return point;
	}
}
