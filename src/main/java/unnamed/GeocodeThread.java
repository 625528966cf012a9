/*
 * Background thread that resolves an address with getGeoLocation from the application's AppContext
 * and stores the result on the MapLocation activity as a GeoPoint. It then messages the activity's
 * handler: 1 when a point is stored, 0 when none is, -1 with the exception.
 */
package unnamed;

import android.os.Message;

import com.baidu.mapapi.GeoPoint;
import com.tallania.app.AppContext;
import com.tallania.ui.MapLocation;

public final class GeocodeThread extends Thread {
	private MapLocation mapActivity;
	private final String address;

	public GeocodeThread(MapLocation activity, String address) {
		this.mapActivity = activity;
		this.address = address;
	}

	@Override
	public final void run() {
		Message message = new Message();
		try {
			GeoLocation geo = ((AppContext) mapActivity.getApplication()).getGeoLocation(this.address);
			if (geo != null) {
				// GeoPoint takes microdegrees; for example, 39.9 × 1E6 gives 39900000, and
				// intValue drops any fraction.
				int lat = new Double(geo.getLat() * 1E6d).intValue();
				int lng = new Double(geo.getLng() * 1.0E6d).intValue();
				MapLocation.setGeoPoint(mapActivity, new GeoPoint(lat, lng));
			}
			// Reads the activity's stored point, not geo, so a point kept from an earlier lookup
			// also gives 1.
			message.what = MapLocation.getGeoPoint(mapActivity) != null ? 1 : 0;
		} catch (Exception e) {
			e.printStackTrace();
			message.what = -1;
			message.obj = e;
		}
		MapLocation.getHandler(mapActivity).sendMessage(message);
	}
}
