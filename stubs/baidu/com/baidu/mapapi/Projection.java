/*
 * Stand-in for the Baidu map SDK, which can't be had: turns a point into the pixel where it
 * falls on the map view, with a spherical Mercator projection around the view's centre.
 */
package com.baidu.mapapi;

import android.graphics.Point;

public class Projection {

	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	public Point toPixels(GeoPoint point, Point out) {
		if (out == null)
			out = new Point();
		GeoPoint center = mapView.getMapCenter();
		out.x = (int) Math.round(worldX(point) - worldX(center)) + mapView.getWidth() / 2;
		out.y = (int) Math.round(worldY(point) - worldY(center)) + mapView.getHeight() / 2;
		return out;
	}

	private double worldSize() {
		return 256d * (1 << MapView.ZOOM_LEVEL);
	}

	private double worldX(GeoPoint point) {
		return (point.getLongitudeE6() / 1E6 / 360d + 0.5) * worldSize();
	}

	private double worldY(GeoPoint point) {
		double sin = Math.sin(Math.toRadians(point.getLatitudeE6() / 1E6));
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize();
	}
}
