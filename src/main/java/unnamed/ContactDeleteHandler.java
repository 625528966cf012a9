/*
 * Handles a contact-load result on the looper of the thread that created it. It closes the
 * progress dialog first. On success it replaces the user's stored contacts with the received
 * record and rebuilds the views; otherwise it shows an error toast.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tallania.ui.Contact;

/**
 * 联系人数据加载结果
 * 
 */
public final class ContactDeleteHandler extends Handler {
	private Contact contact;

	public ContactDeleteHandler(Contact contact) {
		this.contact = contact;
	}

	@Override
	public final void handleMessage(Message msg) {
		Contact.getProgressDialog(contact).dismiss();
		// A positive code carries a ContactRecord. -1 carries an AppException. 0 and other
		// negative codes show a generic error.
		if (msg.what > 0) {
			final ContactRecord contactRecord = (ContactRecord) msg.obj;
			// The old contacts are deleted first, and the new record is saved only when that
			// delete reports success, so a failed delete skips both the save and the view rebuild.
			if (Contact.getContactStore(contact).deleteContacts(Contact.getUserId(contact))) {// 更新数据
				Contact.getContactStore(contact).saveContacts(Contact.getUserId(contact), contactRecord);
				Contact.invokeInitViews(contact);
			} else {
				ActivityLauncher.showToast(contact, "删除数据错误");
			}
		} else if (msg.what == -1) {
			final AppException e = (AppException) msg.obj;
			e.showErrorToast(contact);
		} else {
			ActivityLauncher.showToast(contact, "获取数据错误");
		}
	}
}
