/*
 * Location callback that copies each received latitude and longitude onto Main, then sets both to
 * 0 when both equal Double.MIN_VALUE. POI callbacks are ignored.
 */
package unnamed;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.tallania.ui.Main;

public final class LocationReceiver implements BDLocationListener {
	private Main mainActivity;
	
	public LocationReceiver(Main activity) {
		this.mainActivity = activity;
	}

	@Override
	public final void onReceiveLocation(BDLocation location) {
		Main.setLatitude(mainActivity, location.getLatitude());
		Main.setLongitude(mainActivity, location.getLongitude());
		// 定位失败时坐标为 Double.MIN_VALUE，重置为 0
		if (Main.getLongitude(mainActivity) == Double.MIN_VALUE
				&& Main.getLatitude(mainActivity) == Double.MIN_VALUE) {
			Main.setLatitude(mainActivity, 0.0d);
			Main.setLongitude(mainActivity, 0.0d);
		}
	}

	@Override
	public final void onReceivePoi(BDLocation location) {}
}
