/*
 * Parses a JSON page of timeline posts into ThreadDetail objects, each carrying its author, text,
 * date, avatar, picture URLs and parsed comments. parseList walks the datalist array and builds
 * one object per element. It delegates each comment to MessageItem.parseItem.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain holder for a timeline post's fields, filled by parseList or set directly by code in the
 * package. pictures and bigPictures hold the picture URLs, comments the comments (MessageItem).
 */
public final class ThreadDetail extends BaseResponse {

    int tid;

    int uid;

    String message;

    String author;

    String dateline;

    String avatar;

    int picCount;

    List comments = new ArrayList();

    ArrayList pictures = new ArrayList();

    ArrayList bigPictures = new ArrayList();

    public final int getTid() {
        return tid;
    }

    public final int getUid() {
        return uid;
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

    public final String getAvatar() {
        return avatar;
    }

    public final int getPicCount() {
        return picCount;
    }

    public final List getComments() {
        return comments;
    }

    public final ArrayList getPictures() {
        return pictures;
    }

    public final ArrayList getBigPictures() {
        return bigPictures;
    }

    /**
     * A page of timeline posts. "msg" is 1, or a negative error code, which gives an empty list.
     */
    public static ArrayList parseList(String json) throws AppException {
        ArrayList list = new ArrayList();
        try {
            JSONObject jsonObj = new JSONObject(json);
            // Only a negative msg short-circuits. A msg of 0 or any other non-negative value goes
            // on to read datalist, which must then exist.
            if (jsonObj.getInt("msg") < 0) {
                return list;
            }
            JSONArray jsonArray = jsonObj.getJSONArray("datalist");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jPost = jsonArray.getJSONObject(i);
                ThreadDetail post = new ThreadDetail();
                // Every key read for a post is required. One missing key throws a JSONException,
                // which becomes an AppException and discards all posts already parsed.
                post.tid = jPost.getInt("id");
                post.uid = jPost.getInt("uid");
                post.message = jPost.getString("message");
                post.author = jPost.getString("username");
                post.dateline = jPost.getString("dateline");
                post.avatar = jPost.getString("avatar");
                JSONArray pics = jPost.getJSONArray("pics");
                // picCount is simply the length of the pics array. pictures and bigPictures are
                // filled in step, so index j refers to the same picture in both; two pics entries
                // give picCount 2, pictures [image0, image1] and bigPictures [big0, big1].
                post.picCount = pics.length();
                for (int j = 0; j < pics.length(); j++) {
                    post.pictures.add(pics.getJSONObject(j).getString("image"));
                    post.bigPictures.add(pics.getJSONObject(j).getString("big"));
                }
                JSONArray comments = jPost.getJSONArray("comments");
                for (int j = 0; j < comments.length(); j++) {
                    post.comments.add(MessageItem.parseItem(comments.getJSONObject(j)));
                }
                // The status of each ThreadDetail is not set here; only its own fields are filled.
                list.add(post);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            throw AppException.jsonParserError(e);
        }
    }
}
