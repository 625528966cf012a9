/*
 * Sends a follow request for the viewed user with the logged-in uid and token, off the UI thread,
 * and posts the result code to FollowResultHandler.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.ui.PersonalCenter;

final class FollowRequestThread extends Thread {
	private PersonalFollowClickListener owner;
	
	private final Handler handler;
	
	FollowRequestThread(PersonalFollowClickListener owner,Handler handler)
	{
		super();
		this.owner=owner;
		this.handler=handler;
	}
	
	
	@Override
	public final void run()
	{
		Message msg = new Message();
		try {
			// 返回结果码，1 表示关注成功
			msg.what = PersonalCenter.getAppContext(owner.center).follow(
					PersonalCenter.getAppContext(owner.center).getLoginUid(),
					PersonalCenter.getAppContext(owner.center).getLoginToken(),
					PersonalCenter.getHisId(owner.center));
		} catch (AppException e) {
			// -10 marks a failed request; the result handler passes any code other than 1 to
			// getErrorMessage.
			msg.what = -10;
			e.printStackTrace();
		}
		handler.sendMessage(msg);
	}
}
