/*
 * Runs AppContext.init() on a separate thread started with the AppStart activity, printing and
 * swallowing any exception it throws.
 */
package unnamed;

import com.tallania.app.AppContext;
import com.tallania.app.AppStart;

public final class AppInitThread extends Thread {
	public AppInitThread(AppStart activity){
		this.appStart = activity;
	}
	private AppStart appStart;
	
	@Override
	public final void run() {
		//初始化当前应用的状态
		try {
			((AppContext)appStart.getApplication()).init();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
