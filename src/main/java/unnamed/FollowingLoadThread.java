/*
 * Loads one page of users followed by hisId on a background thread and hands the handler a Message
 * whose what is the page's result code, or -1 with the AppException as obj, and whose arg1 echoes
 * the load type.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.ui.PersonalCenter;

public final class FollowingLoadThread extends Thread
{
	private PersonalCenter center;
	
	private final int type;//线程操作类型
	private final int hisId;
	private final int page;//要加载页数
	
	private final Handler handler;
	
	public FollowingLoadThread(PersonalCenter owner,int type,int hisId,int page,Handler handler)
	{
		super();
		this.center=owner;
		this.type=type;
		this.hisId=hisId;
		this.page=page;
		this.handler=handler;
	}
	
	@Override
	public final void run()
	{
		Message msg=new Message();
		boolean isRefresh=false;
		// Types 2 and 3 pass true as the refresh flag; any other type passes false.
		if(type == 2||type == 3) isRefresh=true;
		try {
			ContactRecord followPage = PersonalCenter.getAppContext(center).loadFollowing(hisId, page, isRefresh);
			msg.what = followPage.getResultCode();
            msg.obj =followPage;
		} catch (AppException e) {
			e.printStackTrace();
			msg.obj = e;
			msg.what = -1;
		}
		msg.arg1 = this.type;
		handler.sendMessage(msg);
	}
}
