/*
 * Caches the catalog, name and head image views of one contact row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class ContactViewHolder {
	public ImageView headImage;
	public TextView name;
	public TextView catalog;
}
