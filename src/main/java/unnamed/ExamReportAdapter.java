/*
 * Shows exam reports in a list, where each row is a group of ReportItem objects: the item at index
 * 0 fills the left half and any later index fills the right half. Each half shows a picture, a
 * suite name and a date. A row view is inflated once, and its views are cached in an
 * ExamReportViewHolder stored as the view's tag so recycled rows skip the lookups. Tapping a half
 * that has a picture passes the report id in that half's tag to ReportItemClickListener, which
 * opens the report using this adapter's context.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallania.app.R;

import java.util.ArrayList;

public final class ExamReportAdapter extends BaseAdapter {
	Context	context;
	private LayoutInflater		inflater;
	private ArrayList			reportGroups;
	private ImageLoader			imageLoader;
	/**
	 * One listener is shared by every row; it tells halves apart only by the report id set as the
	 * clicked layout's tag.
	 */
	private View.OnClickListener	itemClickListener	= new ReportItemClickListener(ExamReportAdapter.this);

	public ExamReportAdapter(Context context, ArrayList reportGroups, ImageLoader imageLoader) {
		super();
		this.reportGroups = reportGroups;
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.imageLoader = imageLoader;
	}

	@Override
	public final int getCount() {
		return reportGroups.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself rather than the group at that position.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ExamReportViewHolder holder = null;
		if (convertView == null) {
			// Holder lookups happen only for a freshly inflated row; a recycled row reuses the
			// holder read back from its tag.
			convertView = inflater.inflate(R.layout.exam_report_item, null);
			holder = new ExamReportViewHolder();
			holder.leftAvatar = (ImageView) convertView.findViewById(R.id.exam_report_avatar_left);
			holder.leftTitle = (TextView) convertView.findViewById(R.id.exam_report_title_left);
			holder.leftData = (TextView) convertView.findViewById(R.id.exam_report_data_left);
			holder.rightAvatar = (ImageView) convertView.findViewById(R.id.exam_report_avatar_right);
			holder.rightTitle = (TextView) convertView.findViewById(R.id.exam_report_title_right);
			holder.rightData = (TextView) convertView.findViewById(R.id.exam_report_data_right);
			holder.leftLayout = (RelativeLayout) convertView.findViewById(R.id.exam_report_left_rl);
			holder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.exam_report_right_rl);
			holder.rightView = convertView.findViewById(R.id.exam_report_right_view);
			convertView.setTag(holder);
		} else {
			holder = (ExamReportViewHolder) convertView.getTag();
		}
		// A one-item group writes only the left half, so the right views keep the previous row's
		// content until they are hidden below.
		ArrayList reportGroup = (ArrayList) reportGroups.get(position);
		for (int i = 0; i < reportGroup.size(); i++) {
			if (!StringUtils.isEmpty(((ReportItem) reportGroup.get(i)).getPic())) {
				if (i == 0) {
					holder.leftLayout.setTag(((ReportItem) reportGroup.get(i)).getReportId());
					holder.leftLayout.setOnClickListener(itemClickListener);
					imageLoader.displayImage(((ReportItem) reportGroup.get(i)).getPic(), holder.leftAvatar);
				} else {
					holder.rightLayout.setTag(((ReportItem) reportGroup.get(i)).getReportId());
					holder.rightLayout.setOnClickListener(itemClickListener);
					imageLoader.displayImage(((ReportItem) reportGroup.get(i)).getPic(), holder.rightAvatar);
				}
			} else if (i == 0) {
				// A recycled row drops the tag, listener and image of the item it showed before.
				holder.leftLayout.setTag(null);
				holder.leftLayout.setOnClickListener(null);
				holder.leftAvatar.setImageResource(R.drawable.face_loading);
			} else {
				holder.rightLayout.setTag(null);
				holder.rightLayout.setOnClickListener(null);
				holder.rightAvatar.setImageResource(R.drawable.face_loading);
			}
			// Title and date are written whether or not the item has a picture.
			if (i == 0) {
				holder.leftTitle.setText(((ReportItem) reportGroup.get(i)).getSuiteName());
				holder.leftData.setText(((ReportItem) reportGroup.get(i)).getDateline());
			} else {
				holder.rightTitle.setText(((ReportItem) reportGroup.get(i)).getSuiteName());
				holder.rightData.setText(((ReportItem) reportGroup.get(i)).getDateline());
			}
		}
		// Only a group of exactly two shows the right layout; any other size, for example one
		// item, hides it and shows rightView in its place.
		if (reportGroup.size() == 2) {
			holder.rightView.setVisibility(View.GONE);
			holder.rightLayout.setVisibility(View.VISIBLE);
		} else {
			holder.rightView.setVisibility(View.VISIBLE);
			holder.rightLayout.setVisibility(View.GONE);
		}
		return convertView;
	}
}
