package unnamed;

/**
 * Holds share text, link and title, and a user's post, follow and fans totals; all are set
 * directly within the package.
 */
public final class ShareInfo extends BaseResponse {

    String text;

    String url;

    String title;

    String postTotal;

    String attentionTotal;

    String fansTotal;

    public final String getTitle() {
        return title;
    }

    public final String getUrl() {
        return url;
    }

    public final String getText() {
        return text;
    }

    public final String getPostCount() {
        return postTotal;
    }

    public final String getFollowCount() {
        return attentionTotal;
    }

    public final String getFansCount() {
        return fansTotal;
    }
}
