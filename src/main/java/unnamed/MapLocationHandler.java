/*
 * Handles the what codes that GeocodeThread sends. 1 sets load state 2 and animates to the stored
 * point, 0 sets load state 3, -1 with a non-null obj shows its error toast, and other codes are
 * ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.ui.MapLocation;

public final class MapLocationHandler extends Handler {
	private MapLocation mapActivity;

	public MapLocationHandler(MapLocation activity) {
		this.mapActivity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			MapLocation.setLoadState(mapActivity, 2);
			MapLocation.animateToPoint(mapActivity, MapLocation.getGeoPoint(mapActivity));
		} else if (msg.what == 0) {
			MapLocation.setLoadState(mapActivity, 3);
		} else if (msg.what == -1 && msg.obj != null) {
			((AppException) msg.obj).showErrorToast(mapActivity);
		}
	}
}
