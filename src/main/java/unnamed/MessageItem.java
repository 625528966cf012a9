package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reply to a topic, or a comment on a timeline post. The name the rows show before the text
 * (nickname, label) is the author's user name.
 */
public final class MessageItem extends BaseResponse {

    int id;

    int userId;

    String userName;

    String content;

    String date;

    String avatarUrl;

    public final int getId() {
        return id;
    }

    public final int getUserId() {
        return userId;
    }

    public final String getUserName() {
        return userName;
    }

    public final String getNickname() {
        return getUserName();
    }

    public final String getLabel() {
        return getUserName();
    }

    public final String getContent() {
        return content;
    }

    public final String getDate() {
        return date;
    }

    public final String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * The answer to a reply or a comment: "msg" is 1 with the stored item, or an error code.
     */
    public static MessageItem parse(String json) throws AppException {
        try {
            JSONObject jsonObj = new JSONObject(json);
            int code = jsonObj.getInt("msg");
            MessageItem item = code == 1 ? parseItem(jsonObj) : new MessageItem();
            item.setStatus(code);
            return item;
        } catch (JSONException e) {
            e.printStackTrace();
            throw AppException.jsonParserError(e);
        }
    }

    static MessageItem parseItem(JSONObject jItem) throws JSONException {
        MessageItem item = new MessageItem();
        item.id = jItem.getInt("id");
        item.userId = jItem.getInt("uid");
        item.userName = jItem.getString("username");
        item.content = jItem.getString("content");
        item.date = jItem.getString("dateline");
        item.avatarUrl = jItem.getString("avatar");
        return item;
    }
}
