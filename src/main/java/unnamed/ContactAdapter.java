package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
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

/**
 * A filterable contact list. items is what is shown and is replaced by ContactFilter;
 * originalItems keeps the full list to filter from.
 */
public final class ContactAdapter extends BaseAdapter implements Filterable {
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	ArrayList items;
	ArrayList originalItems;
	Pattern highlightPattern;

	public ContactAdapter(Context context, ArrayList items,
			ImageLoader imageLoader) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		// A copy, so replacing items during filtering never changes the list the filter starts
		// from.
		this.originalItems = new ArrayList(items);
		this.imageLoader = imageLoader;
	}

	public final int getCount() {
		return items.size();
	}

	public final Object getItem(int paramInt) {
		return items.get(paramInt);
	}

	public final long getItemId(int paramInt) {
		return paramInt;
	}

	@SuppressLint("ResourceAsColor")
	public final View getView(int paramInt, View paramView,
			ViewGroup paramViewGroup) {
		Object localObject = null;
		ContactViewHolder localPictureViewHolder2;
		if (paramView == null) {
			localPictureViewHolder2 = new ContactViewHolder();
			paramView = this.inflater.inflate(R.layout.contact_item, null);
			localPictureViewHolder2.catalog = ((TextView) paramView
					.findViewById(R.id.contact_item_catalog));
			localPictureViewHolder2.headImage = ((ImageView) paramView
					.findViewById(R.id.contact_item_head_img));
			localPictureViewHolder2.name = ((TextView) paramView
					.findViewById(R.id.contact_item_name));

			paramView.setTag(localPictureViewHolder2);
		} else {
			localPictureViewHolder2 = (ContactViewHolder) paramView.getTag();
		}
		Contact2 localPictureTextRecord = (Contact2) this.items.get(paramInt);
		if (localPictureTextRecord == null) {
			paramView = (View) localObject;
		} else {
			// the catalog letter is only shown above the first entry of each group
			String str = localPictureTextRecord.getSortKey().substring(0, 1);
			// Sort keys must be non-empty, or substring(0, 1) throws. Row 0 has no previous row
			// and always shows its letter. Visibility 8 is GONE and 0 is VISIBLE.
			if (paramInt != 0) {
				String str2 = ((Contact2) this.items.get(paramInt - 1))
						.getSortKey().substring(0, 1);
				if (str.equals(str2)) {
					localPictureViewHolder2.catalog.setVisibility(8);
				} else {
					localPictureViewHolder2.catalog.setVisibility(0);
					localPictureViewHolder2.catalog.setText(str);
				}

			} else {

				localPictureViewHolder2.catalog.setVisibility(View.VISIBLE);
				localPictureViewHolder2.catalog.setText(str);
			}

			// The "" + turns a null display name into the text "null".
			SpannableStringBuilder localSpannableStringBuilder = new SpannableStringBuilder(
					"" + localPictureTextRecord.getDisplayName());
			// Every match of the current query gets a background span; 34 is
			// Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
			if (this.highlightPattern != null) {
				Matcher localMatcher = this.highlightPattern
						.matcher(localSpannableStringBuilder);
				while (localMatcher.find()) {
					localSpannableStringBuilder.setSpan(
							new BackgroundColorSpan(inflater.getContext().getResources().getColor(R.color.hight_light)),
							localMatcher.start(), localMatcher.end(), 34);
				}

			}
			localPictureViewHolder2.name.setText(localSpannableStringBuilder);
			imageLoader.displayImage(
					localPictureTextRecord.getHeadUrl(),
					localPictureViewHolder2.headImage);
		}
		return paramView;
	}

	/**
	 * The query is quoted, so characters like . or * match literally, and matches regardless of
	 * case. A null query clears highlighting.
	 */
	public final void setHighlightQuery(String paramString) {
		if (paramString != null)
			this.highlightPattern = Pattern.compile(Pattern.quote(paramString), Pattern.CASE_INSENSITIVE);
		else
			this.highlightPattern = null;

	}

	private ContactFilter filter;

	/**
	 * Each adapter has one filter, created on first use.
	 */
	public final Filter getFilter() {
		if (this.filter == null)
			this.filter = new ContactFilter(this);
		return this.filter;
	}

}
