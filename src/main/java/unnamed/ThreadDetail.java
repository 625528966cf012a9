package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Plain holder for a thread's fields; nothing in this class fills them, so code in the package
 * sets them directly.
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
}
