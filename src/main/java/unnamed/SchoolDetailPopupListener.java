/*
 * Dims the whole window to an alpha of 0.3, then shows SchoolDetail's floating image. The float
 * parameters are set up only on the first click, tracked by the firstLoad flag this listener
 * clears.
 */
package unnamed;

import android.view.View;
import android.view.WindowManager;

import com.tallania.ui.SchoolDetail;

public final class SchoolDetailPopupListener implements View.OnClickListener {
	
	private SchoolDetail detail;

	public SchoolDetailPopupListener(SchoolDetail detail)
	{
		this.detail = detail;
	}
	
	public final void onClick(View view)
	{	
		WindowManager.LayoutParams lp = detail.getWindow().getAttributes();  
        lp.alpha = 0.3f;  
        detail.getWindow().setAttributes(lp);
        if (SchoolDetail.isFirstLoad(detail))
        {
        	SchoolDetail.initFloatParams(detail);
        	SchoolDetail.setFirstLoad(detail, false);
        }
		SchoolDetail.showFloatingImage(detail);
	}

}
