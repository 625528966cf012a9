/*
 * Turns the server's JSON for one topic into an ArticleDetail. parse reads the result code first
 * and returns early unless it is 1. Otherwise it fills the topic fields, the picture URLs and the
 * replies, and MessageItem.parseItem builds each reply. A missing key or a wrong type raises
 * JSONException, which is rethrown as the AppException from jsonParserError.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A topic with one page of its replies. "msg" is 1, or a negative error code; count is the
 * number of reply pages.
 */
public final class ArticleDetail extends BaseResponse {

    private int forumId;

    private int threadId;

    private String author;

    private String avatarUrl;

    private String content;

    private String date;

    private ArrayList<String> images = new ArrayList<String>();

    private List<MessageItem> items = new ArrayList<MessageItem>();

    /**
     * The topic's catalog.
     */
    public final int getForumId() {
        return forumId;
    }

    /**
     * The topic id.
     */
    public final int getThreadId() {
        return threadId;
    }

    public final String getAuthor() {
        return author;
    }

    public final String getAvatarUrl() {
        return avatarUrl;
    }

    public final String getContent() {
        return content;
    }

    public final String getDate() {
        return date;
    }

    /**
     * The topic's picture URLs.
     */
    public final ArrayList<String> getImages() {
        return images;
    }

    /**
     * The replies, as MessageItem.
     */
    public final List<MessageItem> getItems() {
        return items;
    }

    public static ArticleDetail parse(String json) throws AppException {
        ArticleDetail article = new ArticleDetail();
        try {
            JSONObject jsonObj = new JSONObject(json);
            article.setStatus(jsonObj.getInt("msg"));
            // Any other code leaves every field at its default (count 0, strings null, lists
            // empty), so callers must check getResultCode before reading the rest.
            if (article.getResultCode() != 1) {
                return article;
            }
            // The reply page total goes into the inherited count field, which getCount returns.
            article.count = jsonObj.getInt("pagecount");
            article.forumId = jsonObj.getInt("catalog");
            article.threadId = jsonObj.getInt("tid");
            article.author = jsonObj.getString("author");
            article.avatarUrl = jsonObj.getString("avatarurl");
            article.content = jsonObj.getString("message");
            article.date = jsonObj.getString("dateline");
            JSONArray pics = jsonObj.getJSONArray("pics");
            // Each "pics" entry is an object, and only its "image" string is kept; an empty array
            // leaves images empty.
            for (int i = 0; i < pics.length(); i++) {
                article.images.add(pics.getJSONObject(i).getString("image"));
            }
            JSONArray replies = jsonObj.getJSONArray("replylist");
            // Replies keep the order of "replylist".
            for (int i = 0; i < replies.length(); i++) {
                article.items.add(MessageItem.parseItem(replies.getJSONObject(i)));
            }
            return article;
        } catch (JSONException e) {
            e.printStackTrace();
            throw AppException.jsonParserError(e);
        }
    }
}
