/*
 * Posted by the letter listener to move the contact list's selection to the matched position,
 * reaching the activity through the listener's contact field.
 */
package unnamed;

import com.tallania.ui.Contact;

/**
 * 字母选择
 * 
 */
final class ContactSelectRunnable implements Runnable {
	private final int position;
	private ContactLetterListener holder;

	ContactSelectRunnable(ContactLetterListener holder, int position) {
		this.holder = holder;
		this.position = position;
	}

	@Override
	public final void run() {
		Contact.getContactList(holder.contact).setSelection(position);
	}
}
