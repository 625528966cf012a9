/*
 * Opens the report whose id the clicked view carries as its Integer tag, using the adapter's
 * context.
 */
package unnamed;

import android.view.View;

final class ReportItemClickListener implements View.OnClickListener {
	private ExamReportAdapter	adapter;

	ReportItemClickListener(ExamReportAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		int reportId = (Integer) v.getTag();
		ActivityLauncher.openReport(adapter.context, reportId);
	}
}
