/*
 * Parses a JSON exam result reply into an ExamResult holding the suite name, exam date, baby age,
 * picture URL, score and result text, all read through getters. Status comes from msg.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 测试结果返回信息
 * 
 */
public final class ExamResult extends BaseResponse {

    private String suiteName;

    private String examDate;

    private String babyAge;

    private String picUrl;

    private int score;

    private String result;

    public final String getResult() {
        return result;
    }

    public final String getSuiteName() {
        return suiteName;
    }

    public final String getExamDate() {
        return examDate;
    }

    public final String getPicUrl() {
        return picUrl;
    }

    public final String getBabyAge() {
        return babyAge;
    }

    public final int getScore() {
        return score;
    }

    public static ExamResult parseExamResult(String json)  {
        ExamResult res = new ExamResult();
        try {
            JSONObject jData = new JSONObject(json);
            res.status = jData.getInt("msg");
            // Only msg 1 reads the six fields, and each key is then required. Any other msg, such
            // as 0 or -1, returns an object whose strings stay null and whose score stays 0.
            if (res.status == 1) {
                res.suiteName = jData.getString("suitename");
                res.examDate = jData.getString("examdate");
                res.babyAge = jData.getString("babyage");
                res.picUrl = jData.getString("picurl");
                res.score = jData.getInt("score");
                res.result = jData.getString("result");
            }
            return res;
        } catch (JSONException e) {
            throw sneakyThrow(AppException.jsonParserError(e));
        }

    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased. The checked
        // AppException is therefore thrown unchanged without being declared.
        throw (T) t;
    }

}
