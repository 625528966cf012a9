/*
 * Hides the letter index overlay when message code 11 arrives: it tells the ruler the index was
 * dismissed and hides the position text, and ignores every other code.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tallania.ui.Contact;

/**
 * 隐藏字母提示
 * 
 */
public final class ContactHideHandler extends Handler {
	private Contact contact;

	public ContactHideHandler(Contact contact) {
		this.contact = contact;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 11:
			Contact.getRuler(contact).onIndexDismissed();
			Contact.getPositionText(contact).setVisibility(View.GONE);
			break;
		}
	}
}
