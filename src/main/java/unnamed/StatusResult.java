package unnamed;

import org.json.JSONObject;

public final class StatusResult extends BaseResponse {

    int id;
    String title;
    String summary;
    int count;
    String link;
    String cover;
    int level;
    String tip;

    public final int getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    public final String getSummary() {
        return summary;
    }

    public final int getCount() {
        return count;
    }

    public final String getLink() {
        return link;
    }

    public final String getCover() {
        return cover;
    }

    public final int getLevel() {
        return level;
    }

    public final String getTip() {
        return tip;
    }

    /**
     * Reads only the integer under "msg". Any exception, not only JSON errors, is wrapped by
     * AppException.jsonParserError and rethrown unchecked, so callers see no throws clause.
     */
    public static int parseCode(String json)  {
        try {
            JSONObject jData = new JSONObject(json);
            return jData.getInt("msg");
        } catch (Exception e) {
            e.printStackTrace();

            // sneakyThrow always throws; the throw keyword is there only to satisfy the compiler.
            throw sneakyThrow(AppException.jsonParserError(e));
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
