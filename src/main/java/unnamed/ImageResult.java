/*
 * Parses image-upload and avatar replies into an ImageResult carrying the returned URL and the raw
 * msg code. Both parsers return null for null input and keep msg in their own code field rather
 * than in status. They print the stack trace before rethrowing a JSONException as AppException.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片实体
 * 
 */
public final class ImageResult extends BaseResponse {

    private String url;

    private int code;

    public final String getUrl() {
        return url;
    }

    public final int getCode() {
        return code;
    }

    public static ImageResult parseImage(String json) throws AppException {
        if (json == null) {
            return null;
        }
        try {
            JSONObject jData = new JSONObject(json);
            int code = jData.getInt("msg");
            ImageResult res = new ImageResult();
            // Only msg 1 reads imageurl. For any other code, url stays null while code still
            // records it; for example, msg -2 gives code -2 and url null.
            if (code == 1) {
                String url = jData.getString("imageurl");
                res.url = url;
            }
            res.code = code;
            return res;
        } catch (JSONException e) {
            e.printStackTrace();
            throw AppException.jsonParserError(e);
        }
    }

    public static ImageResult parseAvatar(String json) throws AppException {
        if (json == null) {
            return null;
        }
        try {
            JSONObject jData = new JSONObject(json);
            int code = jData.getInt("msg");
            ImageResult res = new ImageResult();
            // Any positive msg reads avatar, not only 1, so msg 2 also yields a URL here.
            if (code > 0) {
                String url = jData.getString("avatar");
                res.url = url;
            }
            res.code = code;
            return res;
        } catch (JSONException e) {
            e.printStackTrace();
            throw AppException.jsonParserError(e);
        }
    }

}
