package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain holder for a thread's fields, filled by parseList or set directly by code in the
 * package. As a timeline post: replyCount is its id, favoriteCount the owner's uid, title the
 * text, author the nickname, content the publish time, date the avatar URL, authorId the picture
 * count, comments and tags the picture and big picture URLs, images the comments (MessageItem).
 */
public final class ThreadDetail extends BaseResponse {

    int replyCount;

    int favoriteCount;

    String title;

    String author;

    String content;

    String date;

    int authorId;

    /**
     * Lists start empty, never null, and the getters hand out these same instances, so changes a
     * caller makes show up here.
     */
    List images = new ArrayList();

    ArrayList comments = new ArrayList();

    ArrayList tags = new ArrayList();

    public final int getReplyCount() {
        return replyCount;
    }

    public final int getFavoriteCount() {
        return favoriteCount;
    }

    public final String getTitle() {
        return title;
    }

    public final String getAuthor() {
        return author;
    }

    public final String getContent() {
        return content;
    }

    public final String getDate() {
        return date;
    }

    public final int getAuthorId() {
        return authorId;
    }

    public final List getImages() {
        return images;
    }

    public final ArrayList getComments() {
        return comments;
    }

    public final ArrayList getTags() {
        return tags;
    }

    /**
     * A page of timeline posts. "msg" is 1, or a negative error code, which gives an empty list.
     */
    public static ArrayList parseList(String json) throws AppException {
        ArrayList list = new ArrayList();
        try {
            JSONObject jsonObj = new JSONObject(json);
            if (jsonObj.getInt("msg") < 0) {
                return list;
            }
            JSONArray jsonArray = jsonObj.getJSONArray("datalist");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jPost = jsonArray.getJSONObject(i);
                ThreadDetail post = new ThreadDetail();
                post.replyCount = jPost.getInt("id");
                post.favoriteCount = jPost.getInt("uid");
                post.title = jPost.getString("message");
                post.author = jPost.getString("username");
                post.content = jPost.getString("dateline");
                post.date = jPost.getString("avatar");
                JSONArray pics = jPost.getJSONArray("pics");
                post.authorId = pics.length();
                for (int j = 0; j < pics.length(); j++) {
                    post.comments.add(pics.getJSONObject(j).getString("image"));
                    post.tags.add(pics.getJSONObject(j).getString("big"));
                }
                JSONArray comments = jPost.getJSONArray("comments");
                for (int j = 0; j < comments.length(); j++) {
                    post.images.add(MessageItem.parseItem(comments.getJSONObject(j)));
                }
                list.add(post);
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            throw AppException.jsonParserError(e);
        }
    }
}
