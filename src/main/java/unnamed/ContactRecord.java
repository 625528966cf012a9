package unnamed;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A list of users: a page of fans or of followed users, or all of a user's contacts. "msg" is
 * the page count (1 for the whole contact list), or a negative error code.
 */
public final class ContactRecord extends BaseResponse {

    private ArrayList<Contact2> items = new ArrayList<Contact2>();

    public final ArrayList<Contact2> getItems() {
        return items;
    }

    public final ArrayList<Contact2> getFansList() {
        return getItems();
    }

    public final ArrayList<Contact2> getFollowList() {
        return getItems();
    }

    public final ArrayList<Contact2> getContactList() {
        return getItems();
    }

    public static ContactRecord parse(String json) throws AppException {
        ContactRecord record = new ContactRecord();
        try {
            JSONObject jsonObj = new JSONObject(json);
            record.setStatus(jsonObj.getInt("msg"));
            if (record.getResultCode() < 0) {
                return record;
            }
            JSONArray jsonArray = jsonObj.getJSONArray("datalist");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jUser = jsonArray.getJSONObject(i);
                Contact2 contact = new Contact2();
                contact.id = jUser.getInt("uid");
                contact.setName(jUser.getString("username"));
                contact.setAvatar(jUser.getString("avatar"));
                // the name's pinyin, which the search matches, and its index letter
                contact.setDetail(new PinyinConverter().toPinyin(contact.getName()));
                contact.setCatalog(PinyinConverter.firstLetter(contact.getName()));
                record.items.add(contact);
            }
            return record;
        } catch (JSONException e) {
            e.printStackTrace();
            throw AppException.jsonParserError(e);
        }
    }
}
