package unnamed;

import android.view.View;

import com.tallania.ui.Main;

public final class OpenSettingClickListener implements View.OnClickListener {
	private Main mainActivity;
	
	public OpenSettingClickListener(Main activity) {
		this.mainActivity = activity;
	}

	@Override
	public final void onClick(View view) {
		ActivityLauncher.openSetting(mainActivity);
	}
}
