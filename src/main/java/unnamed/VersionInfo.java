/*
 * Holds the fields of a version JSON object, which parse reads from five required keys straight
 * into the private fields.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class VersionInfo implements Serializable {

    // /////////////////////////////////////////////////////////////////////////
    // field
    private int versionNum;
    private String versionCode;
    private String updateLink;
    private int allowMin;
    private String mark;

    // /////////////////////////////////////////////////////////////////////////
    // getter method

    public final int getVersionNum() {
        return versionNum;
    }

    public final String getVersionCode() {
        return versionCode;
    }

    public final String getUpdateLink() {
        return updateLink;
    }

    public final String getMark() {
        return mark;
    }

    public final int getAllowMin() {
        return allowMin;
    }

    // /////////////////////////////////////////////////////////////////////////
    // Method of public
    public static VersionInfo parse(String json) throws JSONException {
        // A null string returns null rather than throwing. Missing keys or wrong types throw
        // JSONException straight to the caller, because nothing here catches it.
        if (json == null) {
            return null;
        }

        VersionInfo versionInfo = new VersionInfo();

        JSONTokener jsonParser = new JSONTokener(json);
        // The cast throws ClassCastException if the top-level JSON value is not an object.
        JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
        versionInfo.versionNum = jsonObject.getInt("version_num");
        versionInfo.versionCode = jsonObject.getString("version_code");
        versionInfo.updateLink = jsonObject.getString("update_link");
        versionInfo.allowMin = jsonObject.getInt("allow_min");
        versionInfo.mark = jsonObject.getString("mark");

        return versionInfo;
    }

}
