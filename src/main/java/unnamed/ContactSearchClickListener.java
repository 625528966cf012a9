/*
 * Click handler that reloads the contact list by calling the activity's load routine on every
 * click.
 */
package unnamed;

import android.view.View;

import com.tallania.ui.Contact;

/**
 * 搜索监听
 * 
 */
public final class ContactSearchClickListener implements View.OnClickListener {
	private Contact contact;

	public ContactSearchClickListener(Contact contact) {
		this.contact = contact;
	}

	@Override
	public final void onClick(View v) {
		Contact.invokeLoadContacts(contact);
	}
}
