/*
 * Stand-in for the Baidu location SDK, which can't be had: the client's options. Only the GPS
 * switch changes what the stand-in does; the others are accepted and have no effect here.
 */
package com.baidu.location;

public class LocationClientOption {

	boolean openGps;

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setCoorType(String coorType) {
	}

	public void setPriority(int priority) {
	}

	public void disableCache(boolean disable) {
	}

	public void setScanSpan(int scanSpan) {
	}

	public void setProdName(String prodName) {
	}
}
