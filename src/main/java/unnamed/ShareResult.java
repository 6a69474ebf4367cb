/*
 * Holds the access token, open id and expiry parsed from the JSON text of an access-token
 * response. WechatLogin.requestAccessToken parses it and passes the token and open id on to the
 * user-info request.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;

@NBSInstrumented
public final class ShareResult {
    /**
     * Access token string
     */
    private String accessToken;
    /**
     * Open id string
     */
    private String openId;
    /**
     * Expire time.
     */
    private long expiresIn;

    /**
     * The private constructor makes parse the only way to obtain an instance.
     */
    private ShareResult() {}

    @Nullable
    static ShareResult parse(String str) {
        if (!TextUtils.isEmpty(str)) {
            JsonObject2 object;
            try {
                object = NBSJSONObjectInstrumentation.init(str);
            } catch (JSONException e) {
                return null;
            }
            ShareResult authToken = new ShareResult();
            authToken.accessToken = object.getString("access_token");
            authToken.openId = object.getString("openid");
            authToken.expiresIn = object.getLong("expires_in");

            return authToken;
        }

        return null;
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
}
