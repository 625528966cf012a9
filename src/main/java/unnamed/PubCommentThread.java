package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.app.AppContext;
import com.tallania.ui.SnsFriends;

/**
 * 发表评论或回复。消息：arg1为4，arg2为动态ID；what为1时obj为返回的评论（其结果码决定成败），
 * -14无网络，-1异常（obj为AppException）。
 */
final class PubCommentThread extends Thread {

	private SnsFriends friends;
	private final int timelineId;
	private final int replyUid;
	private final String content;
	private final Handler handler;

	/**
	 * Reads the reply target and the draft when it is made, so later taps on other rows do not
	 * change this comment.
	 */
	PubCommentThread(SnsFriends friends, Handler handler) {
		this.friends = friends;
		this.timelineId = SnsFriends.getReplyId(friends);
		this.replyUid = SnsFriends.getReplyPosition(friends);
		this.content = SnsFriends.getReplyDraft(friends);
		this.handler = handler;
	}

	@Override
	public final void run() {
		Message msg = new Message();
		AppContext ac = SnsFriends.getAppContext(friends);
		try {
			if (ac.isNetworkConnected()) {
				msg.obj = ac.commentTimeline(SnsFriends.getCurrentUid(friends), SnsFriends.getToken(friends), timelineId,
						replyUid, content);
				msg.what = 1;
			} else {
				msg.what = -14;
			}
		} catch (AppException e) {
			e.printStackTrace();
			msg.what = -1;
			msg.obj = e;
		}
		msg.arg1 = 4;
		msg.arg2 = timelineId;
		handler.sendMessage(msg);
	}
}
