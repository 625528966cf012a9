/*
 * Fetches the contact record for the given index off the UI thread and sends one Message to the
 * result handler. On success it carries the record and its result code; if an AppException is
 * thrown, it carries the exception with code -1.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.ui.Contact;

/**
 * 加载联系人数据
 * 
 */
public final class ContactLoadThread extends Thread {
	private final int index;
	private Contact contact;
	private final Handler resultHandler;

	public ContactLoadThread(Contact contact, int index, Handler resultHandler) {
		this.contact = contact;
		this.index = index;
		this.resultHandler = resultHandler;
	}

	@Override
	public final void run() {
		final Message msg = new Message();
		try {
			ContactRecord contactRecord = Contact.getAppContext(contact).getContactRecord(index);
			msg.obj = contactRecord;
			msg.what = contactRecord.getResultCode();
		} catch (AppException e) {
			e.printStackTrace();
			msg.obj = e;
			// An AppException is sent as -1 with the exception in obj.
			msg.what = -1;
		}
		resultHandler.sendMessage(msg);
	}
}
