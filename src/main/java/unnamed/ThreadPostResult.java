package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * parseResult fills only tid and status. The other fields keep their defaults unless they are set
 * directly.
 */
public final class ThreadPostResult extends BaseResponse {

    int tid;

    int pid;

    String subject;

    String body;

    String author;

    String avatar;

    String nickname;

    String time;

    String tip;

    String note;

    int flag;

    int position;

    int page;

    int total;

    List items = new ArrayList();

    public final int getTid() {
        return tid;
    }

    public final int getPid() {
        return pid;
    }

    public final String getSubject() {
        return subject;
    }

    public final String getBody() {
        return body;
    }

    public final String getAuthor() {
        return author;
    }

    public final String getTime() {
        return time;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final int getFlag() {
        return flag;
    }

    public final String getNickname() {
        return nickname;
    }

    public final int getPosition() {
        return position;
    }

    public final String getTip() {
        return tip;
    }

    public final List getItems() {
        return items;
    }

    public final String getNote() {
        return note;
    }

    public final int getPage() {
        return page;
    }

    public final int getTotal() {
        return total;
    }

    /**
     * Never returns null. Null or empty input gives a fresh result with tid 0, and setStatus is
     * not called. On code 1, both "tid" and "pid" must be present integers. If either is missing,
     * the parse fails with a JSON error, even though tid may already be set.
     */
    public static ThreadPostResult parseResult(String xmlData) throws AppException {
        ThreadPostResult res = new ThreadPostResult();
        try {
            if (!StringUtils.isEmpty(xmlData)) {
                JSONObject jData = new JSONObject(xmlData);
                int code = jData.getInt("msg");
                if (code == 1) {
                    res.tid = jData.getInt("tid");
                    // pid is read but not stored
                    jData.getInt("pid");
                }
                // Status is recorded for every code, not only success.
                res.setStatus(code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw AppException.jsonParserError(e);
        }
        return res;
    }

    /**
     * Returns 0 for null or empty input, so 0 can also mean nothing was received. A body that is
     * present but malformed throws instead.
     */
    public static int parseCode(String xmlData) throws AppException {
        try {
            int code = 0;
            if (!StringUtils.isEmpty(xmlData)) {
                JSONObject jData = new JSONObject(xmlData);
                code = jData.getInt("msg");
            }
            return code;
        } catch (JSONException e) {
            e.printStackTrace();
            throw AppException.jsonParserError(e);
        }
    }
}
