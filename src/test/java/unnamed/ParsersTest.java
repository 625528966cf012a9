/*
 * Calls the static parse methods directly with hand-written answers, so no server runs. Malformed
 * inputs must raise an AppException whose showErrorToast shows the JSON or the XML failure string;
 * well-formed inputs check how ReportList groups reports and what GeoLocation keeps from a
 * geocoder answer.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.fail;

import android.content.Context;

import com.tallania.app.R;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The parsers' rules that the server calls (AppContextApiTest) don't reach: their error paths,
 * the report pairs and Google's geocoder answer.
 */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

	/**
	 * A malformed or incomplete answer gives the AppException of its format, whose toast names
	 * the JSON or the XML parse.
	 */
	@Test
	public void malformedAnswersGiveTheParseAppException() {
		// Each answer is well-formed JSON missing a field the parser reads, or not JSON at all as
		// with parseCode's "<html>"; all must end in the JSON toast.
		assertParseError(R.string.json_parser_failed,
				() -> UserInfo.parseUserInfo("{\"msg\":1,\"uid\":5}"),
				() -> UserInfo.parseBirthday("{\"msg\":1}"),
				() -> StatusResult.parseCode("<html>"),
				() -> ThreadPostResult.parseResult("{\"msg\":1}"),
				() -> ImageResult.parseImage("{\"msg\":1}"),
				() -> ImageResult.parseAvatar("{\"msg\":1}"),
				() -> ReportList.parseReportList("{\"msg\":20,\"data\":[{\"report_id\":1}]}"),
				() -> ExamQuestions.parseQuestions("{\"msg\":0}"),
				() -> ExamResult.parseExamResult("{\"msg\":1,\"suitename\":\"x\"}"),
				() -> PostPage.parse("{\"msg\":1,\"datalist\":[{\"tid\":3}]}"),
				() -> ContactRecord.parse("{\"msg\":1}"),
				() -> MessageList.parse("{\"msg\":1,\"datalist\":[{\"id\":1}]}"),
				() -> MessageItem.parse("{\"msg\":1}"),
				() -> ArticleDetail.parse("{\"msg\":1}"),
				() -> ThreadDetail.parseList("{\"msg\":1}"));
		// Each of these breaks its XML with a closing tag that does not match the open one.
		assertParseError(R.string.xml_parser_failed,
				() -> TallaNia.parseTallaNia("<tallania><id>1</tallania>"),
				() -> TallaNiaList.parseTallaNiaList("<list><info><id>1</info></list>"),
				() -> GeoLocation.parseLocation(StringUtils.toInputStream("<GeocodeResponse><status>OK</lat>")));
		// TallaNiaApi.getSysInfo turns this one into the JSON AppException
		assertThrows(JSONException.class, () -> VersionInfo.parse("{\"version_num\":2}"));
	}

	/**
	 * fail() throws an AssertionError, an Error, so the catch below does not swallow it; any
	 * exception that is not an AppException fails the test at the cast, and i names the parse that
	 * broke the rule.
	 */
	private static void assertParseError(int toast, Callable<?>... parses) {
		Context context = RuntimeEnvironment.getApplication();
		for (int i = 0; i < parses.length; i++) {
			try {
				parses[i].call();
				fail("parse " + i + " took a malformed answer");
			} catch (Exception e) {
				((AppException) e).showErrorToast(context);
				assertEquals("parse " + i, context.getString(toast), ShadowToast.getTextOfLatestToast());
			}
		}
	}

	/**
	 * The reports come in rows of two, the last row holding an odd one; the status is msg / 20.
	 */
	@Test
	public void reportsArePaired() {
		StringBuilder data = new StringBuilder();
		for (int id = 1; id <= 3; id++)
			data.append(id > 1 ? "," : "").append("{\"report_id\":").append(id)
					.append(",\"pic\":\"p\",\"suite_id\":301,\"dateline\":\"2013-02-20\",\"suite_name\":\"s\"}");
		ReportList list = ReportList.parseReportList("{\"msg\":60,\"data\":[" + data + "]}");
		// msg 60 divided by 20 gives status 3.
		assertEquals(3, list.getStatus());
		ArrayList rows = list.getReportLists();
		// Three reports make two rows: reports 1 and 2, then report 3 alone.
		assertEquals(2, rows.size());
		assertEquals(2, ((ArrayList) rows.get(0)).size());
		assertEquals(3, ((ReportItem) ((ArrayList) rows.get(1)).get(0)).getReportId());
	}

	/**
	 * Of Google's answer the first point (the place, not its viewport) is kept; an answer that
	 * is not OK gives no location.
	 */
	@Test
	public void geocoderAnswerGivesItsFirstPoint() throws Exception {
		// The viewport holds its own lat and lng; the kept values must be the location's, the
		// first in the answer.
		GeoLocation loc = GeoLocation.parseLocation(StringUtils.toInputStream(
				"<GeocodeResponse><status>OK</status><result><geometry><location><lat>31.2304</lat>"
						+ "<lng>121.4737</lng></location><viewport><southwest><lat>30.9</lat><lng>121.1</lng>"
						+ "</southwest></viewport></geometry></result></GeocodeResponse>"));
		assertEquals(31.2304, loc.getLat(), 1e-9);
		assertEquals(121.4737, loc.getLng(), 1e-9);
		// A status other than OK gives null rather than a location.
		assertNull(GeoLocation.parseLocation(StringUtils.toInputStream(
				"<GeocodeResponse><status>ZERO_RESULTS</status></GeocodeResponse>")));
	}
}
