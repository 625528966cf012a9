package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class PostResponse extends BaseResponse {

    ThreadPostResult result;

    int code;

    public final int getCode() {
        return code;
    }

    public final ThreadPostResult getPostResult() {
        return result;
    }

    /**
     * Only status is set, from "msg"; result and code keep their defaults. A JSON error is thrown
     * as an AppException.
     */
    public static PostResponse parsePostResponse(String json) throws AppException {
        PostResponse res = new PostResponse();
        try {
            JSONObject jData = new JSONObject(json);
            res.setStatus(jData.getInt("msg"));

        } catch (JSONException e) {
            e.printStackTrace();
            throw AppException.jsonParserError(e);
        }

        return res;
    }
}
