/*
 * Opens a map for the school, using the address as shown in its text view and the name that
 * SchoolDetailLoadHandler stored.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.SchoolDetail;

public final class SchoolDetailShareListener implements View.OnClickListener {
	
	private SchoolDetail detail;

	public SchoolDetailShareListener(SchoolDetail detail)
	{
		this.detail = detail;
	}
	
	public final void onClick(View view)
	{
		ActivityLauncher.openMapLocation(
			detail, 
			SchoolDetail.getAddressText(detail).getText().toString(), 
			SchoolDetail.getSchoolName(detail));
	}

}
