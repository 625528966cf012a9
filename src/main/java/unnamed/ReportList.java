/*
 * Parses a JSON reply of reports into ReportItem objects grouped into lists of at most two. These
 * lists are stored in reportLists and read through getReportLists. JSON errors are rethrown as
 * AppException via sneakyThrow.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportList extends BaseResponse {

	private ArrayList reportLists = new ArrayList();

	public final ArrayList getReportLists() {
		return reportLists;
	}

	public static ReportList parseReportList(String json) {
		System.out.println("str====" + json);
		ReportList res = new ReportList();

		try {
			JSONObject jData = new JSONObject(json);
			int code = jData.getInt("msg");
			// Status is msg divided by 20 with integer division: msg 20 gives 1, msg 45 gives 2
			// and msg 1 gives 0. The branch below still tests the raw msg.
			res.status = code / 20;
			if (code > 0) {
				JSONArray jsonarray = jData.getJSONArray("data");
				// Items are grouped in pairs
				ArrayList items = new ArrayList();
				// The loop counts from 1 so that i % 2 marks every second item. With three items
				// the groups are [a, b] then [c], and the last odd item is added alone when i
				// reaches the array length.
				for (int i = 1; i <= jsonarray.length(); i++) {
					JSONObject jsonObject = jsonarray.getJSONObject(i - 1);
					ReportItem item = new ReportItem();
					item.reportId = jsonObject.getInt("report_id");
					item.pic = jsonObject.getString("pic");
					// suite_id is read and discarded, yet the key must still be present or the
					// whole parse fails.
					jsonObject.getInt("suite_id");
					item.dateline = jsonObject.getString("dateline");
					item.suiteName = jsonObject.getString("suite_name");
					items.add(item);
					if (i % 2 == 0) {
						res.reportLists.add(items);
						items = new ArrayList();
					}
					if (i == jsonarray.length() && i % 2 != 0) {
						res.reportLists.add(items);
					}
				}
			}
			System.out.println("questionReportList.reportLists.size()======="
					+ res.reportLists.size());

			return res;

		} catch (JSONException e) {
			throw sneakyThrow(AppException.jsonParserError(e));
		}

	}

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
		throw (T) t;
	}

}
