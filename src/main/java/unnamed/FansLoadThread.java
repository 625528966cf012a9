/*
 * Loads one page of fans off the UI thread and posts the outcome to the given handler: what is the
 * page's result code or -1 on AppException, obj the ContactRecord or the exception, arg1 the load
 * type.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.ui.PersonalCenter;

public final class FansLoadThread extends Thread
{
	private PersonalCenter center;
	
	private final int type;//线程操作类型
	private final int page;//要加载页数
	private final int pageSize;
	
	private final Handler handler;
	
	public FansLoadThread(PersonalCenter owner,int type,int page,int pageSize,Handler handler)
	{
		super();
		this.center=owner;
		this.type=type;
		this.page=page;
		this.pageSize=pageSize;
		this.handler=handler;
	}
	
	
	@Override
	public final void run()
	{
		Message msg=new Message();
		boolean isRefresh=false;
		// Types 2 and 3 pass true as the refresh flag to loadFans; any other type passes false.
		if(type == 2||type == 3)
		{
			isRefresh=true;
			
		}
		try {
			ContactRecord fansPage = PersonalCenter.getAppContext(center).loadFans(page, pageSize, isRefresh);
			msg.what = fansPage.getResultCode();
            msg.obj =fansPage;
		} catch (AppException e) {
			e.printStackTrace();
			msg.obj = e;
			msg.what = -1;
		}
		msg.arg1 = this.type;
		handler.sendMessage(msg);
	}
}
