/*
 * Holds a user's status fields, read through getters, and offers parseCode, which extracts only
 * the integer msg from a JSON reply.
 */
package unnamed;

import org.json.JSONObject;

public final class StatusResult extends BaseResponse {

    int uid;
    String username;
    String avatar;
    int tid;
    String content;
    String reply;
    int level;
    String dateline;

    public final int getUid() {
        return uid;
    }

    public final String getUsername() {
        return username;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final int getTid() {
        return tid;
    }

    public final String getContent() {
        return content;
    }

    public final String getReply() {
        return reply;
    }

    public final int getLevel() {
        return level;
    }

    public final String getDateline() {
        return dateline;
    }

    public static int parseCode(String json)  {
        try {
            JSONObject jData = new JSONObject(json);
            return jData.getInt("msg");
        } catch (Exception e) {
            // Any exception type, not just JSONException, is printed and then wrapped by
            // jsonParserError. Callers therefore see the same parse error for every failure.
            e.printStackTrace();

            throw sneakyThrow(AppException.jsonParserError(e));
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
