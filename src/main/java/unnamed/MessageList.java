package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of notices. "msg" is the page count, or a negative error code. Each notice is a
 * StatusResult: entityId is the notice's own id, and uid the user it comes from.
 */
public final class MessageList extends BaseResponse {

    private List<StatusResult> items = new ArrayList<StatusResult>();

    public final List<StatusResult> getItems() {
        return items;
    }

    public static MessageList parse(String json) throws AppException {
        MessageList list = new MessageList();
        try {
            JSONObject jsonObj = new JSONObject(json);
            list.setStatus(jsonObj.getInt("msg"));
            if (list.getResultCode() < 0) {
                return list;
            }
            JSONArray jsonArray = jsonObj.getJSONArray("datalist");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jNotice = jsonArray.getJSONObject(i);
                StatusResult notice = new StatusResult();
                notice.entityId = jNotice.getInt("id");
                notice.uid = jNotice.getInt("uid");
                notice.username = jNotice.getString("username");
                notice.avatar = jNotice.getString("avatar");
                notice.content = jNotice.getString("content");
                notice.reply = jNotice.getString("reply");
                notice.dateline = jNotice.getString("dateline");
                notice.level = jNotice.getInt("level");
                notice.tid = jNotice.getInt("tid");
                list.items.add(notice);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            throw AppException.jsonParserError(e);
        }
    }
}
