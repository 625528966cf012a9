/*
 * Background worker given a topic and a Handler; run makes one blocking deletePost call and posts
 * a single Message, so the outcome is handled on the handler's own thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.ui.PersonalCenter;

/**
 * Deletes the topic as the current user. The what is deletePost's return value, or -1 on
 * AppException.
 */
final class PersonalCenterLoadThread extends Thread {
	
	/**
	 * Used only to reach the PersonalCenter whose app context supplies the uid, the username and
	 * the deletePost call itself.
	 */
	private PersonalTopicLongClickListener owner;

	private final Handler handler;
	private final ThreadPostResult topic;

	PersonalCenterLoadThread(PersonalTopicLongClickListener owner, ThreadPostResult topic, Handler handler) {
		this.owner = owner;
		this.topic = topic;
		this.handler = handler;
	}

	public final void run()
	{
		Message msg = new Message();	
		try
		{
			msg.what = PersonalCenter.getAppContext(this.owner.personalCenter).deletePost(
				PersonalCenter.getAppContext(this.owner.personalCenter).getUid(),
				PersonalCenter.getAppContext(this.owner.personalCenter).getUsername(),
				this.topic.getTid());
		}
		catch (AppException e)
		{ 
			e.printStackTrace();
			msg.what = -1; 
		}
		// Reached on both the success and the AppException path, so the handler gets a reply
		// either way.
		this.handler.sendMessage(msg);
	}

}
