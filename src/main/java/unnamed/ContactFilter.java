package unnamed;

import android.widget.Filter;

import java.util.ArrayList;

/**
 * Filters the adapter's contacts by the typed text and sets the matching highlight pattern on the
 * adapter. performFiltering runs on a Filter worker thread, and publishResults runs on the UI
 * thread.
 */
final class ContactFilter extends Filter {
	private ContactAdapter adapter;

	ContactFilter(ContactAdapter adapter) {
		this.adapter = adapter;
	}

	protected final FilterResults performFiltering(CharSequence paramCharSequence) {
		ArrayList localArrayList1 = null;
		FilterResults localFilterResults = new FilterResults();
		// Null or empty input restores a copy of the full list and clears the highlight.
		if ((paramCharSequence == null) || (paramCharSequence.length() == 0)) {
			localArrayList1 = new ArrayList(this.adapter.originalItems);
			localFilterResults.values = localArrayList1;
			localFilterResults.count = localArrayList1.size();
			adapter.setHighlightQuery(null);
			return localFilterResults;
		} else {
			// only the part after the last comma is searched for
			String str = paramCharSequence.toString().toLowerCase();
			// For example, "amy,bo" searches for "bo".
			if (str.indexOf(",") != -1) {
				int i = str.lastIndexOf(",") + 1;
				str = str.substring(i);
				// Text ending with a comma clears the pattern. Then no contact matches, and the
				// result is only the placeholder entry.
				if (str.length() == 0) {
					str = null;
					adapter.setHighlightQuery(str);

					int j = this.adapter.originalItems.size();
					ArrayList localArrayList2 = new ArrayList(j);

					for (int k = 0;; k++) {
						if (k >= j) {
							if (localArrayList2.size() == 0) {
								Contact2 localPictureTextRecord = new Contact2();
								localPictureTextRecord
										.setDisplayName(paramCharSequence
												.toString());
								localPictureTextRecord
										.setNumber(paramCharSequence.toString());
								localPictureTextRecord
										.setSortKey(paramCharSequence.toString());
								localArrayList2.add(localPictureTextRecord);
							}
							localFilterResults.values = localArrayList2;
							localFilterResults.count = localArrayList2.size();
							break;

						}

						Contact2 localPictureTextRecord = (Contact2) this.adapter.originalItems
								.get(k);
						// Name and number are joined, so the query may match either one or span
						// both. The lowercased query is matched regardless of case.
						String strs = localPictureTextRecord.getDisplayName()
								+ localPictureTextRecord.getNumber();
						if ((this.adapter.highlightPattern != null)
								&& (this.adapter.highlightPattern.matcher(strs).find()))
							localArrayList2.add(localPictureTextRecord);
					}
					return localFilterResults;
				}
			}

			adapter.setHighlightQuery(str);

			int j = this.adapter.originalItems.size();
			ArrayList localArrayList2 = new ArrayList(j);

			for (int k = 0;; k++) {
				if (k >= j) {
					// No match gives one placeholder contact whose name, number and sort key are
					// the whole typed text, so the result here is never empty.
					if (localArrayList2.size() == 0) {
						Contact2 localPictureTextRecord = new Contact2();
						localPictureTextRecord.setDisplayName(paramCharSequence
								.toString());
						localPictureTextRecord.setNumber(paramCharSequence
								.toString());
						localPictureTextRecord.setSortKey(paramCharSequence
								.toString());
						localArrayList2.add(localPictureTextRecord);
					}
					localFilterResults.values = localArrayList2;
					localFilterResults.count = localArrayList2.size();
					break;

				}

				Contact2 localPictureTextRecord = (Contact2) this.adapter.originalItems
						.get(k);
				String strs = localPictureTextRecord.getDisplayName()
						+ localPictureTextRecord.getNumber();
				if ((this.adapter.highlightPattern != null)
						&& (this.adapter.highlightPattern.matcher(strs).find()))
					localArrayList2.add(localPictureTextRecord);
			}
			return localFilterResults;
		}

	}

	@Override
	protected void publishResults(CharSequence paramCharSequence,
			FilterResults paramFilterResults) {
		// The filter result replaces the shown list. An empty result invalidates the view instead
		// of only refreshing it.
		this.adapter.items = ((ArrayList) paramFilterResults.values);
		if (paramFilterResults.count > 0)
			this.adapter.notifyDataSetChanged();
		else
			this.adapter.notifyDataSetInvalidated();
	}

	/**
	 * The string form of a result; a null name becomes "null".
	 */
	public final CharSequence convertResultToString(Object paramObject) {
		return "" + ((Contact2) paramObject).getDisplayName();
	}
}
