/*
 * Fetches the school record for schoolId in the background and posts the outcome through
 * SchoolDetail's own handler, not one passed in. The TallaNia goes in obj whenever the call
 * returns. The what is 1, 0 or -4, or -1 with the exception in obj.
 */
package unnamed;

import android.os.Message;

import com.tallania.app.AppContext;
import com.tallania.ui.SchoolDetail;

public final class SchoolDetailLoadThread extends Thread {
	
	private SchoolDetail detail;

	private final int schoolId;

	public SchoolDetailLoadThread(SchoolDetail detail, int id)
	{
		this.detail = detail;
		this.schoolId = id;
	}
	
	@Override
	public final void run()
	{
		Message msg = new Message();
		try
		{
			TallaNia sb = ((AppContext)detail.getApplication()).getSchoolInfo(this.schoolId);
			msg.obj = sb;
			// Status 1 overrides the id check and reports -4. A null result reports 0.
			msg.what = ((sb != null) && (sb.getEntityId() > 0)) ? 1 : 0;
			if ((sb != null) && (sb.getStatus() == 1))
				msg.what = -4;
		}
		catch (AppException ex)
		{
			ex.printStackTrace();
			msg.what = -1;
			msg.obj = ex;
		}
		SchoolDetail.getHandler(detail).sendMessage(msg);
	}

}
