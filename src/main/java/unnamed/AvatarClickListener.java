/*
 * Opens the image viewer on the viewed user's avatar when the bound view is clicked.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.PersonalCenter;

import java.util.ArrayList;

public final class AvatarClickListener implements View.OnClickListener
{
	private PersonalCenter center;
	
	public AvatarClickListener(PersonalCenter center)
	{
		this.center=center;
	}
	@Override
	public final void onClick(View v) {
		// The URL is built anew on each click from getHisId, so it follows whichever user the
		// screen shows at that moment.
		String uri = "http://api.app.example/common/avatar_api/"+PersonalCenter.getHisId(center)+"/3/1";
		System.out.println("uri===="+uri);
		ArrayList<String> imgUrls=new ArrayList<String>();
		imgUrls.add(uri);
		int curImgIndex=0;
		// The same one-element list is passed for both list arguments, and index 0 selects its
		// only entry.
		ActivityLauncher.openImageViewer(center,imgUrls, imgUrls, curImgIndex);
	}
}
