/*
 * Click handler that puts the user face URL from Main's app into a one-item list and opens the
 * image viewer at index 0.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.Main;

import java.util.ArrayList;

public final class ShareListClickListener implements View.OnClickListener {
	private Main mainActivity;
	
	public ShareListClickListener(Main activity) {
		this.mainActivity = activity;
	}

	@Override
	public final void onClick(View view) {
		ArrayList<String> urlList = new ArrayList<String>();
		urlList.add(Main.getApp(mainActivity).getUserFaceUrl());
		// The same list is passed as both list arguments.
		ActivityLauncher.openImageViewer(mainActivity, urlList, urlList, 0);
	}
}
