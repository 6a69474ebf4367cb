package unnamed;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * The token of QQ's sign-in answer: the access token, the user's openid and the seconds it lasts.
 */
public class QqAuthToken {
    private final String accessToken;
    private final String openId;
    private final long expiresIn;

    private QqAuthToken(String accessToken, String openId, long expiresIn) {
        this.accessToken = accessToken;
        this.openId = openId;
        this.expiresIn = expiresIn;
    }

    /**
     * The token of the answer, or null when it is not a JSON object with "ret" 0, a token and an openid.
     */
    static QqAuthToken parse(Object response) {
        if (!(response instanceof JSONObject)) {
            return null;
        }
        JSONObject json = (JSONObject) response;
        String token = json.optString("access_token");
        String openId = json.optString("openid");
        // A missing "ret" reads as -1 and is turned away. A missing token or openid reads as an
        // empty string and is turned away too.
        if (json.optInt("ret", -1) != 0 || TextUtils.isEmpty(token) || TextUtils.isEmpty(openId)) {
            return null;
        }
        // A missing "expires_in" gives 0 seconds.
        return new QqAuthToken(token, openId, json.optLong("expires_in"));
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    @Override
    public String toString() {
        // The access token is left out of the text, so it never reaches a log through this.
        return "openid=" + openId + " expires_in=" + expiresIn;
    }
}
