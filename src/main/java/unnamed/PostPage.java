package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page of posts (the feed, or one user's posts or diary) with the header of the user whose
 * posts they are. "msg" is the page count, or a negative error code. The item keys are those of
 * ThreadPage.parse, and they land in the same shuffled ThreadPostResult fields the adapters read.
 */
public final class PostPage extends BaseResponse {

    private List<ThreadPostResult> items = new ArrayList<ThreadPostResult>();

    private ShareInfo counts = new ShareInfo();

    private String userName;

    private String avatarUrl;

    private int followState;

    public final List<ThreadPostResult> getItems() {
        return items;
    }

    public final List getPostList() {
        return getItems();
    }

    /**
     * The post, follow and fans totals of the user.
     */
    public final ShareInfo getCounts() {
        return counts;
    }

    public final String getUserName() {
        return userName;
    }

    public final String getAvatarUrl() {
        return avatarUrl;
    }

    public final String getFace() {
        return getAvatarUrl();
    }

    /**
     * 0 when the logged-in user does not follow this user.
     */
    public final int getFollowState() {
        return followState;
    }

    /**
     * The header keys are optional (the feed has none); datalist is read only when msg is not
     * negative.
     */
    public static PostPage parse(String json) throws AppException {
        PostPage page = new PostPage();
        try {
            JSONObject jsonObj = new JSONObject(json);
            page.setStatus(jsonObj.getInt("msg"));
            if (page.getResultCode() < 0) {
                return page;
            }
            page.userName = jsonObj.optString("username");
            page.avatarUrl = jsonObj.optString("avatar");
            page.followState = jsonObj.optInt("followstate");
            page.counts.postTotal = jsonObj.optString("posttotal");
            page.counts.attentionTotal = jsonObj.optString("attentiontotal");
            page.counts.fansTotal = jsonObj.optString("fanstotal");
            JSONArray jsonArray = jsonObj.getJSONArray("datalist");
            for (int i = 0; i < jsonArray.length(); i++) {
                page.items.add(parseItem(jsonArray.getJSONObject(i)));
            }
            return page;
        } catch (JSONException e) {
            e.printStackTrace();
            throw AppException.jsonParserError(e);
        }
    }

    private static ThreadPostResult parseItem(JSONObject jPost) throws JSONException {
        ThreadPostResult post = new ThreadPostResult();
        post.tid = jPost.getInt("tid");
        post.authorId = jPost.getInt("authorid");
        post.message = jPost.getString("message");
        post.author = jPost.getString("author");
        post.dateline = jPost.getString("dateline");
        post.viewCount = jPost.getString("views");
        post.replyCount = jPost.getString("replies");
        post.displayOrder = jPost.getInt("displayorder");
        post.avatarUrl = jPost.getString("avatarurl");
        post.source = jPost.getString("from");
        // The catalog: 2 marks a diary entry.
        post.catalog = jPost.getInt("catalog");
        post.picCount = jPost.getInt("pic_count");
        if (post.picCount > 0) {
            JSONArray pics = jPost.getJSONArray("pics");
            // The first picture is the one the list shows.
            post.picUrl = pics.getJSONObject(0).getString("image");
        }
        JSONArray replies = jPost.getJSONArray("replylist");
        for (int i = 0; i < replies.length(); i++) {
            JSONObject jReply = replies.getJSONObject(i);
            ReplyHelper reply = new ReplyHelper();
            reply.content = jReply.getString("message");
            reply.author = jReply.getString("author");
            reply.avatar = jReply.getString("avatarurl");
            post.items.add(reply);
        }
        return post;
    }
}
