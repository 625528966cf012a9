/*
 * Opens the main screen at the index held in the clicked view's tag; the tag must be a non-null
 * Integer, or the cast or unboxing throws.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.SchoolDetail;

public final class SchoolDetailTagListener implements View.OnClickListener {
	
	private SchoolDetail detail;

	public SchoolDetailTagListener(SchoolDetail detail)
	{
		this.detail = detail;
	}
	
	public final void onClick(View view)
	{
		int tag = (Integer)view.getTag();
		ActivityLauncher.openMain(detail, tag);	
	}

}
