/*
 * Filters the contacts behind ContactAdapter by typed text, matched case-insensitively against
 * each contact's name joined with its detail. performFiltering builds the result from the
 * adapter's originalItems. publishResults then swaps that result into the adapter's items and
 * notifies the list. The query also becomes the adapter's highlight pattern, and the matching loop
 * reads that same pattern, so the highlight has to be set before the loop runs.
 */
package unnamed;

import android.widget.Filter;

import java.util.ArrayList;

final class ContactFilter extends Filter {
	private ContactAdapter adapter;

	ContactFilter(ContactAdapter adapter) {
		this.adapter = adapter;
	}

	protected final FilterResults performFiltering(CharSequence constraint) {
		ArrayList allItems = null;
		FilterResults results = new FilterResults();
		// A null or empty query returns a fresh copy of every original contact and clears
		// highlighting.
		if ((constraint == null) || (constraint.length() == 0)) {
			allItems = new ArrayList(this.adapter.originalItems);
			results.values = allItems;
			results.count = allItems.size();
			adapter.setHighlightQuery(null);
			return results;
		} else {
			// only the part after the last comma is searched for
			String str = constraint.toString().toLowerCase();
			// For "ann, bo" the text after the last comma is " bo", with its leading space kept,
			// and only that part is searched for.
			if (str.indexOf(",") != -1) {
				int i = str.lastIndexOf(",") + 1;
				str = str.substring(i);
				if (str.length() == 0) {
					str = null;
					adapter.setHighlightQuery(str);

					int j = this.adapter.originalItems.size();
					ArrayList matches = new ArrayList(j);

					for (int k = 0;; k++) {
						if (k >= j) {
							if (matches.size() == 0) {
								Contact2 contact = new Contact2();
								contact
										.setDisplayName(constraint
												.toString());
								contact
										.setDetail(constraint.toString());
								contact
										.setSortKey(constraint.toString());
								matches.add(contact);
							}
							results.values = matches;
							results.count = matches.size();
							break;

						}

						Contact2 contact = (Contact2) this.adapter.originalItems
								.get(k);
						// Name and number are joined, so the query may match either one or span
						// both. The lowercased query is matched regardless of case.
						String nameAndDetail = contact.getDisplayName()
								+ contact.getDetail();
						if ((this.adapter.highlightPattern != null)
								&& (this.adapter.highlightPattern.matcher(nameAndDetail).find()))
							matches.add(contact);
					}
					return results;
				}
			}

			// This call has to come before the loop, because the loop matches against the
			// adapter's highlightPattern rather than against str.
			adapter.setHighlightQuery(str);

			int j = this.adapter.originalItems.size();
			ArrayList matches = new ArrayList(j);

			for (int k = 0;; k++) {
				if (k >= j) {
					// No match gives one placeholder contact whose name, detail and sort key are
					// the whole typed text, so the result here is never empty.
					if (matches.size() == 0) {
						Contact2 contact = new Contact2();
						contact.setDisplayName(constraint
								.toString());
						contact.setDetail(constraint
								.toString());
						contact.setSortKey(constraint
								.toString());
						matches.add(contact);
					}
					results.values = matches;
					results.count = matches.size();
					break;

				}

				Contact2 contact = (Contact2) this.adapter.originalItems
						.get(k);
				String nameAndDetail = contact.getDisplayName()
						+ contact.getDetail();
				if ((this.adapter.highlightPattern != null)
						&& (this.adapter.highlightPattern.matcher(nameAndDetail).find()))
					matches.add(contact);
			}
			return results;
		}

	}

	@Override
	protected void publishResults(CharSequence constraint,
			FilterResults results) {
		// The list is replaced, not copied. A zero count can occur only from an empty query with
		// no original contacts, since every other path adds a placeholder.
		this.adapter.items = ((ArrayList) results.values);
		if (results.count > 0)
			this.adapter.notifyDataSetChanged();
		else
			this.adapter.notifyDataSetInvalidated();
	}

	/**
	 * A chosen result becomes its display name. A placeholder's name is the whole typed text, such
	 * as "ann, bo".
	 */
	public final CharSequence convertResultToString(Object resultValue) {
		return "" + ((Contact2) resultValue).getDisplayName();
	}
}
