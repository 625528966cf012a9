/*
 * Loads one page of TallaNiaList entries in the background. With no search keyword it runs a
 * nearby search by the activity's coordinates; otherwise it runs a keyword search. The result goes
 * to the handler with arg1 set to the caller's type and arg2 fixed at 2. what is the list's page
 * size on success, -1 on AppException with the exception in obj, -2 when the keyword search
 * returns null and -3 when no position is known.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.ui.Main;

public final class LocationFetchThread extends Thread {

	private Main mainActivity;
	private final int type, schoolTab, pageIndex;
	private final Handler handler;
	
	public LocationFetchThread(Main main, int type, int schoolTab, int pageIndex, Handler handler) {
		this.mainActivity = main;
		this.type = type; this.schoolTab = schoolTab; 
		this.pageIndex = pageIndex; this.handler = handler;
	}
	
	@Override
	public final void run() {
		Message msg = new Message();
		boolean isRefresh = false;
		// Only types 2 and 3 set the refresh flag, and only the nearby request uses it.
		if (type == 2 ||
			type == 3)
			isRefresh = true;
		try {
			if (StringUtils.isEmpty(Main.getSearchKeyword(mainActivity))) {
				// A running location client is asked for a new location; the check below reads the
				// coordinates the activity holds at that moment.
				if (Main.getLocationClient(mainActivity) != null && 
					Main.getLocationClient(mainActivity).isStarted())
					Main.getLocationClient(mainActivity).requestLocation();
				// If either coordinate is exactly 0.0, no position is assumed, and the thread
				// posts -3 without making a request.
				if (Main.getLongitude(mainActivity) != 0.0 && Main.getLatitude(mainActivity) != 0.0) {
					TallaNiaList tallaniaList = Main.getApp(mainActivity).getNearbyTallaNiaList(schoolTab,
						pageIndex, Main.getLatitude(mainActivity),
						Main.getLongitude(mainActivity), isRefresh);
					msg.what = tallaniaList.getPageSize();
					msg.obj = tallaniaList;
				} else msg.what = -3;
			} else {
				TallaNiaList tallaniaList = Main.getApp(mainActivity).getTallaNiaList(schoolTab,
						pageIndex, Main.getSearchKeyword(mainActivity));
                if (tallaniaList != null) {
                    msg.what = tallaniaList.getPageSize();
                    msg.obj = tallaniaList;
                } else msg.what = -2;
			}
		} catch (AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
		msg.arg1 = type;
		msg.arg2 = 2;
		handler.sendMessage(msg);
	}
}
