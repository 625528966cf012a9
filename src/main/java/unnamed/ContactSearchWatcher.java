/*
 * Filters the contact adapter as the user types. Only onTextChanged acts, passing the whole
 * current text to the adapter's filter.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.tallania.ui.Contact;

/**
 * 搜索输入监听
 * 
 */
public final class ContactSearchWatcher implements TextWatcher {
	private Contact contact;

	public ContactSearchWatcher(Contact contact) {
		this.contact = contact;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Filter.filter works asynchronously, so the list updates after this call returns.
		Contact.getAdapter(contact).getFilter().filter(s);
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}
}
