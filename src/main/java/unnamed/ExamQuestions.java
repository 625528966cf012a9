/*
 * Parses a JSON reply for an exam suite into its status, suite id, question total and list of
 * question strings, all read back through getters. A JSONException is wrapped by
 * AppException.jsonParserError and rethrown through sneakyThrow, so parseQuestions declares no
 * throws clause.
 */
package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ExamQuestions extends BaseResponse {

	private int suiteId;

	private int questionTotal;

	private ArrayList questions = new ArrayList();

	public final int getSuiteId() {
		return suiteId;
	}

	public final int getQuestionTotal() {
		return questionTotal;
	}

	public final ArrayList getQuestions() {
		return questions;
	}

	public static ExamQuestions parseQuestions(String json) {
		ExamQuestions res = new ExamQuestions();
		try {
			JSONObject jData = new JSONObject(json);
			int code = jData.getInt("msg");
			res.status = code;
			// For a msg of 0 or above, all three keys are required. A negative msg returns suiteId
			// and questionTotal as 0 and an empty question list.
			if (code >= 0) {
				res.suiteId = jData.getInt("suite_id");
				res.questionTotal = jData.getInt("questiontotal");
				JSONArray jsonarray = jData.getJSONArray("questionlist");
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject jsonobject = jsonarray.getJSONObject(i);
					res.questions.add(jsonobject.getString("question"));
				}
			}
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
