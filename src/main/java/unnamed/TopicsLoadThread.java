/*
 * Loads one page of posts for hisId and catalog on a background thread and posts the result to the
 * given handler: what is the result code or -1, obj the PostPage or the AppException, arg1 the
 * load type.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.ui.PersonalCenter;

public final class TopicsLoadThread extends Thread
{
	private PersonalCenter center;
	
	private final int type;//线程操作类型
	private final int hisId;
	private final int catalog;
	private final int page;//要加载页数
	
	private final Handler handler;
	
	public TopicsLoadThread(PersonalCenter owner,int type,int hisId,int catalog,int page,Handler handler)
	{
		super();
		this.center=owner;
		this.type=type;
		this.hisId=hisId;
		this.catalog=catalog;
		this.page=page;
		this.handler=handler;
	}
	
	
	@Override
	public final void run()
	{
		Message msg=new Message();
		boolean isRefresh=false;
		if(type == 2||type == 3)
		{
			isRefresh=true;
			
		}
		try {
			// The current user's id is read from the screen when the thread runs, alongside the
			// refresh flag set by types 2 and 3.
			PostPage postlist = PersonalCenter.getAppContext(center).loadPosts(hisId, catalog, page,PersonalCenter.getCurrentUserId(center), isRefresh);
			msg.what = postlist.getResultCode();
            msg.obj =postlist;
		} catch (AppException e) {
			e.printStackTrace();
			msg.obj = e;
			msg.what = -1;
		}
		msg.arg1 = this.type;
		handler.sendMessage(msg);
	}
}
