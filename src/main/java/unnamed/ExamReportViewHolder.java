/*
 * Caches one exam report row's views, so each inflated row's lookups run once and are reused
 * through the row's tag.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class ExamReportViewHolder {
	public ImageView		leftAvatar;
	public TextView			leftTitle;
	public TextView			leftData;
	public ImageView		rightAvatar;
	public TextView			rightTitle;
	public TextView			rightData;
	public RelativeLayout	leftLayout;
	public RelativeLayout	rightLayout;
	public View				rightView;
}
