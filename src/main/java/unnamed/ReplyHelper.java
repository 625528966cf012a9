package unnamed;

/**
 * One reply shown under a post in the feed, filled by PostPage.parse.
 */
public final class ReplyHelper {

    String content;

    String author;

    String avatar;

    public final String getContent() {
        return content;
    }

    public final String getAuthor() {
        return author;
    }

    public final String getAvatar() {
        return avatar;
    }
}
