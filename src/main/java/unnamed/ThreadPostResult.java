/*
 * Holds a post's fields, read through getters, and parses posting replies. parseResult returns a
 * ThreadPostResult whose status is msg and whose tid is set on success, while parseCode returns
 * the msg integer alone. Both treat an empty string as no reply and wrap JSON errors in
 * AppException after printing the stack trace.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ThreadPostResult extends BaseResponse {

    int tid;

    int authorId;

    String viewCount;

    String replyCount;

    String message;

    String dateline;

    String avatarUrl;

    String author;

    String picUrl;

    String source;

    int displayOrder;

    int picCount;

    int page;

    int catalog;

    List items = new ArrayList();

    public final int getTid() {
        return tid;
    }

    public final int getAuthorId() {
        return authorId;
    }

    public final String getViewCount() {
        return viewCount;
    }

    public final String getReplyCount() {
        return replyCount;
    }

    public final String getMessage() {
        return message;
    }

    public final String getAuthor() {
        return author;
    }

    public final String getDateline() {
        return dateline;
    }

    public final int getDisplayOrder() {
        return displayOrder;
    }

    public final String getAvatarUrl() {
        return avatarUrl;
    }

    public final int getPicCount() {
        return picCount;
    }

    public final String getPicUrl() {
        return picUrl;
    }

    public final List getItems() {
        return items;
    }

    public final String getSource() {
        return source;
    }

    public final int getPage() {
        return page;
    }

    public final int getCatalog() {
        return catalog;
    }

    public static ThreadPostResult parseResult(String json) throws AppException {
        ThreadPostResult res = new ThreadPostResult();
        try {
            // For empty input, as judged by StringUtils.isEmpty, no JSON is read, so the returned
            // object keeps tid 0 and its status is left unset.
            if (!StringUtils.isEmpty(json)) {
                JSONObject jData = new JSONObject(json);
                int code = jData.getInt("msg");
                // Only msg 1 reads tid, and the pid key must then also be present or the parse
                // fails. Status is set for every parsed msg; for example, msg -1 gives status -1
                // and tid 0.
                if (code == 1) {
                    res.tid = jData.getInt("tid");
                    // pid is read but not stored
                    jData.getInt("pid");
                }
                res.setStatus(code);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw AppException.jsonParserError(e);
        }
        return res;
    }

    public static int parseCode(String json) throws AppException {
        try {
            // 0 is returned when the input is empty, so callers cannot tell an empty reply from a
            // reply whose msg is 0.
            int code = 0;
            if (!StringUtils.isEmpty(json)) {
                JSONObject jData = new JSONObject(json);
                code = jData.getInt("msg");
            }
            return code;
        } catch (JSONException e) {
            e.printStackTrace();
            throw AppException.jsonParserError(e);
        }
    }
}
