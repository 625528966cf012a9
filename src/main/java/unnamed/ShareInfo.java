package unnamed;

/**
 * Holds share text, link and title, set directly within the package.
 */
public final class ShareInfo extends BaseResponse {

    String text;

    String url;

    String title;

    public final String getTitle() {
        return title;
    }

    public final String getUrl() {
        return url;
    }

    public final String getText() {
        return text;
    }
}
