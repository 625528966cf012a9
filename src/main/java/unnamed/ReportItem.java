/*
 * Plain holder for one report entry's id, picture, suite name and dateline.
 * ReportList.parseReportList fills the package-private fields directly.
 */
package unnamed;

public final class ReportItem extends BaseResponse {

	int reportId;
	String pic;
	String suiteName;
	String dateline;

	public final int getReportId() {
		return reportId;
	}

	public final String getPic() {
		return pic;
	}

	public final String getSuiteName() {
		return suiteName;
	}

	public final String getDateline() {
		return dateline;
	}
}
