/*
 * Binds a list of Contact2 records to rows that show a group letter, a display name and a head
 * image loaded through ImageLoader. Two lists are kept: items is what the rows show, and
 * originalItems is a copy of the starting list. ContactFilter searches the copy and swaps its
 * results into items. It also sets highlightPattern through setHighlightQuery, and getView marks
 * every match of that pattern in the name it shows.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallania.app.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ContactAdapter extends BaseAdapter implements Filterable {
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	/**
	 * This is the list the rows show, and its size is what getCount reports.
	 * ContactFilter.publishResults replaces it after each filter pass.
	 */
	ArrayList items;
	/**
	 * Copied when the adapter is built, so filtering never shrinks what later searches look
	 * through. An empty query restores the shown list from this copy.
	 */
	ArrayList originalItems;
	Pattern highlightPattern;

	public ContactAdapter(Context context, ArrayList items,
			ImageLoader imageLoader) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.originalItems = new ArrayList(items);
		this.imageLoader = imageLoader;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int position) {
		return items.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	public final View getView(int position, View convertView,
			ViewGroup parent) {
		ContactViewHolder holder;
		// A new row inflates the layout once and caches its views in a holder stored as the row's
		// tag. A recycled row reuses that holder, so every view below must be set again for the
		// new position.
		if (convertView == null) {
			holder = new ContactViewHolder();
			convertView = this.inflater.inflate(R.layout.contact_item, null);
			holder.catalog = ((TextView) convertView
					.findViewById(R.id.contact_item_catalog));
			holder.headImage = ((ImageView) convertView
					.findViewById(R.id.contact_item_head_img));
			holder.name = ((TextView) convertView
					.findViewById(R.id.contact_item_name));

			convertView.setTag(holder);
		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}
		Contact2 contact = (Contact2) this.items.get(position);
		if (contact == null) {
			convertView = null;
		} else {
			// the catalog letter is only shown above the first entry of each group
			String letter = contact.getSortKey().substring(0, 1);
			// Sort keys must be non-empty, or substring(0, 1) throws. Row 0 has no previous row
			// and always shows its letter.
			if (position != 0) {
				String previousLetter = ((Contact2) this.items.get(position - 1))
						.getSortKey().substring(0, 1);
				// Letters are compared case-sensitively. Sort keys "Adam", "Anna", "Bob" hide the
				// letter on row 1 and show "B" on row 2, but "adam" after "Anna" would show its
				// own letter.
				if (letter.equals(previousLetter)) {
					holder.catalog.setVisibility(View.GONE);
				} else {
					holder.catalog.setVisibility(View.VISIBLE);
					holder.catalog.setText(letter);
				}

			} else {

				holder.catalog.setVisibility(View.VISIBLE);
				holder.catalog.setText(letter);
			}

			// Joining with an empty string turns a null display name into the text "null" rather
			// than failing.
			SpannableStringBuilder nameText = new SpannableStringBuilder(
					"" + contact.getDisplayName());
			// Every match of the current query gets a background span.
			if (this.highlightPattern != null) {
				Matcher matcher = this.highlightPattern
						.matcher(nameText);
				while (matcher.find()) {
					nameText.setSpan(
							new BackgroundColorSpan(inflater.getContext().getResources().getColor(R.color.hight_light)),
							matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				}

			}
			holder.name.setText(nameText);
			imageLoader.displayImage(
					contact.getHeadUrl(),
					holder.headImage);
		}
		return convertView;
	}

	/**
	 * The query is quoted, so characters like . or * match literally, and matches regardless of
	 * case. A null query clears highlighting.
	 */
	public final void setHighlightQuery(String query) {
		if (query != null)
			this.highlightPattern = Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE);
		else
			this.highlightPattern = null;

	}

	private ContactFilter filter;

	/**
	 * Created on first request and then reused, so every caller shares one filter bound to this
	 * adapter.
	 */
	public final Filter getFilter() {
		if (this.filter == null)
			this.filter = new ContactFilter(this);
		return this.filter;
	}

}
