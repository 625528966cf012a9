/*
 * Fills the SchoolDetail screen from a loaded school record on the handler's thread, after
 * dismissing the loading dialog if present. On success it shows the map guide button and stores
 * the school name so the share listener can pass it to the map. It then fills the title,
 * description, level, address and image.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tallania.app.R;
import com.tallania.ui.SchoolDetail;

public final class SchoolDetailLoadHandler extends Handler {
	
	private SchoolDetail detail;

	public SchoolDetailLoadHandler(SchoolDetail detail)
	{
		this.detail = detail;
	}
	
	/**
	 * Codes come from SchoolDetailLoadThread: 1 with a TallaNia, 0, -4, or -1 with an
	 * AppException. A 0 only dismisses the dialog.
	 */
	public void handleMessage(Message msg)
	{
		if (SchoolDetail.getLoadingDialog(detail) != null)
			SchoolDetail.getLoadingDialog(detail).dismiss();
		
		if (msg.what == 1)
		{
			SchoolDetail.getMapGuideButton(detail).setVisibility(View.VISIBLE);
			TallaNia sb = (TallaNia)msg.obj;
			SchoolDetail.setSchoolName(detail, sb.getName());
			SchoolDetail.getTitleText(detail).setText(SchoolDetail.getSchoolName(detail));
			SchoolDetail.getDescText(detail).setText(sb.getDescription());

			// An empty level hides both level views, so the row disappears instead of showing a
			// blank value.
			if (StringUtils.isEmpty(sb.getLevel()))
			{
				SchoolDetail.getLevelDesText(detail).setVisibility(View.GONE);
				SchoolDetail.getLevelText(detail).setVisibility(View.GONE);
			}
			else
			{
				SchoolDetail.getLevelText(detail).setText(sb.getLevel());
			}
			
			SchoolDetail.getAddressText(detail).setText(sb.getAddress());
			detail.imageLoader.displayImage(sb.getImg(), SchoolDetail.getInfoImage(detail));
		}
		else if (msg.what == -4)
			ActivityLauncher.showToastRes(detail, R.string.network_not_connected);
		else if (msg.what == -1 && msg.obj != null)
		{
			((AppException)msg.obj).showErrorToast(detail);
		}
	}

}
