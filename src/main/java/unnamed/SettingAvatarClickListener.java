/*
 * Builds the two upload choices, album first and camera second, and passes them to
 * showUploadChoices; SettingAvatarDialogListener treats which 0 as pick and 1 as capture.
 */
package unnamed;

import android.view.View;

import com.tallania.app.R;
import com.tallania.ui.Setting;

public final class SettingAvatarClickListener implements View.OnClickListener {
	
	private Setting setting;

	public SettingAvatarClickListener(Setting setting)
	{
		this.setting = setting;
	}
	
	public final void onClick(View view)
	{
		CharSequence[] choices = new CharSequence[]{
			setting.getString(R.string.img_from_album), 
			setting.getString(R.string.img_from_camera)
		};
		setting.showUploadChoices(choices);
	}

}
