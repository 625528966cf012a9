/*
 * Click listener that calls SchoolDetail.dismissFloatingImage, the counterpart of the
 * showFloatingImage call in SchoolDetailPopupListener.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.SchoolDetail;

public final class SchoolDetailClickListener implements View.OnClickListener {
	
	private SchoolDetail detail;

	public SchoolDetailClickListener(SchoolDetail detail)
	{
		this.detail = detail;
	}
	
	public final void onClick(View view)
	{
		SchoolDetail.dismissFloatingImage(detail);
	}

}
