/*
 * Holds a user's id, name, email, avatar and birthday together with the status code of the reply
 * that produced them, and parses the JSON replies of user calls. parseUserInfo and parseAvatarInfo
 * both read msg first, copy user fields only when it equals 1, and store msg as the status in
 * either case. When the status is not 1, the other getters return null or 0. parseBirthday returns
 * only the birthday string and declares no checked exception.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 用户实体类
 */
public final class UserInfo extends BaseResponse {

    // /////////////////////////////////////////////////////////////////////////
    // field
    private int uid;                //用户ID
    private int status;             //操作状态结果
    private String username;        // 用户名
    private String birthday;        // 生日
    private String email;           // 邮箱
    private String avatar;          // 头像

    // /////////////////////////////////////////////////////////////////////////
    // getter and setter method

    public final int getUid() {
        return uid;
    }

    public final void setUid(int uid) {
        this.uid = uid;
    }

    public final String getUsername() {
        return username;
    }

    public final void setUsername(String username) {
        this.username = username;
    }

    public final String getBirthday() {
        return birthday;
    }

    public final void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public final String getAvatar() {
        return avatar;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final String getEmail() {
        return email;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final int getStatus() {
        return status;
    }


    // /////////////////////////////////////////////////////////////////////////
    // Method of public

    /**
     * 用户信息解析
     * @param jsonAll    用户信息json串
     * @return 用户信息，json串为null时返回null
     * @throws AppException
     */
    public static UserInfo parseUserInfo(String jsonAll) throws AppException {
        if (jsonAll == null) {
            return null;
        }
        JSONTokener jsonParser = null;
        JSONObject jsonObject = null;
        try {
            jsonParser = new JSONTokener(jsonAll);
            // The cast fails with ClassCastException, not JSONException, when the top-level value
            // is not an object, so that failure is not caught below.
            jsonObject = (JSONObject) jsonParser.nextValue();
            int msg = jsonObject.getInt("msg");

            UserInfo user = new UserInfo();
            // Only msg 1 fills the user fields; for example, msg 0 yields a UserInfo with status
            // 0, uid 0, and null username, email and avatar.
            if (msg == 1) {
                user.uid = jsonObject.getInt("uid");
                user.username = jsonObject.getString("username");
                user.email = jsonObject.getString("email");
                user.avatar = jsonObject.getString("avatar");
            }
            user.status = msg;
            return user;
        } catch (JSONException e) {
            e.printStackTrace();
            throw AppException.jsonParserError(e);
        }

    }

    /**
     * 用户生日解析
     * @param json    生日json串
     * @return 生日
     */
    public static String parseBirthday(String json) {
        try {
            JSONTokener jsonParser = new JSONTokener(json);
            JSONObject jsonObject = (JSONObject) jsonParser.nextValue();
            return jsonObject.getString("birthday");
        } catch (JSONException e) {
            e.printStackTrace();
            // sneakyThrow never returns; the throw keyword only tells the compiler that this path
            // ends.
            throw sneakyThrow(AppException.jsonParserError(e));
        }
    }

    // 不声明受检异常而抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the cast is unchecked after
        // erasure. The AppException is therefore thrown unchanged while parseBirthday declares
        // nothing.
        throw (T) thrown;
    }

    /**
     * 用户头像信息解析
     * @param json    头像json串
     * @return 用户信息，json串为null时返回null
     */
    public static UserInfo parseAvatarInfo(String json) throws AppException {
        if (json == null) {
            return null;
        }
        JSONTokener jsonParser = null;
        JSONObject jsonObject = null;
        try {
            jsonParser = new JSONTokener(json);
            jsonObject = (JSONObject) jsonParser.nextValue();
            UserInfo userInfo = new UserInfo();
            int status = jsonObject.getInt("msg");
            // Same msg rule as parseUserInfo, but only uid and avatar are copied; username and
            // email stay null.
            if (status == 1) {
                userInfo.uid = jsonObject.getInt("uid");
                userInfo.avatar = jsonObject.getString("avatar");
            }
            userInfo.status = status;
            return userInfo;
        } catch (JSONException e) {
            e.printStackTrace();
            throw AppException.jsonParserError(e);
        }
    }

}
