/*
 * Links the alphabet ruler to the contact list. Showing the index reveals the position text, and
 * selecting a letter scrolls to the first contact whose sort key starts with that letter. Hiding
 * the index or selecting a letter schedules message 11 on the activity's result handler one second
 * later.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.Contact;

/**
 * 字母监听
 * 
 */
public final class ContactLetterListener implements RulerListener {
	final Contact contact;

	public ContactLetterListener(Contact contact) {
		this.contact = contact;
	}

	@Override
	public final void setIndexVisible(boolean isVisible) {
		if (isVisible) {
			Contact.getPositionText(contact).setVisibility(View.VISIBLE);
		} else {
			// Removing pending code 11 messages first restarts the one-second timer, so repeated
			// calls do not stack several hide requests.
			Contact.getResultHandler(contact).removeMessages(11);
			Contact.getResultHandler(contact).sendEmptyMessageDelayed(11, 1000);
		}
	}

	@Override
	public final void onLetterSelected(char c) {
		Contact.getPositionText(contact).setText(String.valueOf(c));
		for (int i = 0; i < Contact.getContacts(contact).size(); i++) {
			final Contact2 item = (Contact2) Contact.getContacts(contact).get(i);
			if (item.getSortKey() == null) {
				continue;
			}
			// Only the upper-cased first character of the sort key is compared, so letter 'B'
			// matches the key "bob", and the break keeps the first match.
			if (c == Character.toUpperCase(item.getSortKey().charAt(0))) {
				// The selection is queued on the list view's message queue and runs on the UI
				// thread rather than inside this callback.
				Contact.getContactList(contact).post(new ContactSelectRunnable(this, i));
				if (item.getName() != null && item.getName().length() > 0) {
					Contact.getPositionText(contact).setText(String.valueOf(item.getName().charAt(0)));
				}
				break;
			}
		}
		Contact.getResultHandler(contact).removeMessages(11);
		Contact.getResultHandler(contact).sendEmptyMessageDelayed(11, 1000);
	}

	@Override
	public final void onIndexDismissed() {
		// Dismissing the index also resets the list to the top and moves focus to the search
		// field.
		ActivityLauncher.scrollToPosition(Contact.getContactList(contact), 0);
		Contact.getPositionText(contact).setVisibility(View.GONE);
		Contact.getSearchEdit(contact).requestFocus();
	}
}
