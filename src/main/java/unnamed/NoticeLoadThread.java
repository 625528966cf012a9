package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.ui.MyNotice;

/**
 * The Class NoticeLoadThread.
 */
public final class NoticeLoadThread extends Thread {

	/** The notice. */
	private MyNotice notice;

	/** The page no. */
	private final int pageNo;

	/** The page size. */
	private final int pageSize;

	/** The request code. */
	private final int requestCode;

	/** The handler. */
	private final Handler handler;

	/**
	 * Instantiates a new notice load thread.
	 * 
	 * @param notice
	 *            the notice
	 * @param pageNo
	 *            the page no
	 * @param pageSize
	 *            the page size
	 * @param requestCode
	 *            the request code
	 * @param handler
	 *            the handler
	 */
	public NoticeLoadThread(MyNotice notice, int pageNo, int pageSize,
			int requestCode, Handler handler) {
		this.notice = notice;
		this.pageNo = pageNo;
		this.pageSize = pageSize;
		this.requestCode = requestCode;
		this.handler = handler;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Thread#run()
	 */
	@Override
	public final void run() {
		// Exactly one message is sent per run, whatever the outcome. arg1 always carries the
		// caller's request code so the handler can tell its requests apart.
		Message msg = new Message();
		try {
			if (MyNotice.getAppContext(notice).isNetworkAvailable()) {
				MessageList list = MyNotice.getAppContext(notice).getMessages(pageNo,
						MyNotice.getUserId(notice), MyNotice.getUserName(notice),
						pageSize);

				// On success, what is the list's own result code and obj is the list.
				msg.what = list.getResultCode();
				msg.obj = list;
			} else {
				// -14 means no network is available; obj stays null in this case.
				msg.what = -14;
			}
		} catch (AppException e) {
			e.printStackTrace();
			// On failure, obj holds the exception and what is -1.
			msg.obj = e;
			msg.what = -1;
		}
		msg.arg1 = requestCode;
		handler.sendMessage(msg);
	}

}
