/*
 * Returns the tapped contact's name to the calling activity as the "name" extra with RESULT_OK,
 * then closes the screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.tallania.ui.Contact;

/**
 * 返回联系人信息
 * 
 */
public final class ContactItemClickListener implements AdapterView.OnItemClickListener {
	private Contact contact;

	public ContactItemClickListener(Contact contact) {
		this.contact = contact;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		final Contact2 item = (Contact2) parent.getAdapter().getItem(position);
		// When the adapter yields null for the position, nothing is returned and the screen stays
		// open.
		if (item != null) {
			final Intent r = new Intent();
			r.putExtra("name", item.getName());
			contact.setResult(Activity.RESULT_OK, r);
			contact.finish();
		}
	}
}
