/*
 * Stand-in for the Baidu location SDK, which can't be had: it takes the last fix the host knows
 * (Android's LocationManager, GPS first when the options allow it, then the network) and hands it
 * to the registered listeners on start() and on each requestLocation(), on the calling thread.
 * With no fix the listeners get Double.MIN_VALUE in both coordinates.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Context context;

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

	private LocationClientOption option = new LocationClientOption();

	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		requestLocation();
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}

	/**
	 * Runs whether or not start() was called and returns nothing, where the Baidu SDK's
	 * requestLocation returns a status code that reports a client not started.
	 */
	public void requestLocation() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location fix = option.openGps ? manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
		if (fix == null)
			fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		BDLocation location = fix == null ? new BDLocation(Double.MIN_VALUE, Double.MIN_VALUE)
				: new BDLocation(fix.getLatitude(), fix.getLongitude());
		for (BDLocationListener listener : listeners)
			listener.onReceiveLocation(location);
	}
}
