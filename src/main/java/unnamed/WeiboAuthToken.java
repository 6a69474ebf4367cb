package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * The token of Weibo's sign-in answer. Without an access token it is not valid, and its code tells why.
 */
public class WeiboAuthToken {
    private final Bundle values;
    /**
     * Taken when Weibo's answer is wrapped; the expiry is counted from this moment.
     */
    private final long receivedAt = System.currentTimeMillis();

    WeiboAuthToken(Bundle values) {
        this.values = values;
    }

    public boolean isValid() {
        // An empty or missing access token makes the token invalid; getCode then tells why.
        return !TextUtils.isEmpty(getAccessToken());
    }

    public String getCode() {
        return values.getString("code");
    }

    /**
     * When the token expires, in milliseconds since 1970, from the seconds it lasts; a missing or bad expires_in
     * throws NumberFormatException.
     */
    public long getExpiresTime() {
        // For example, expires_in "3600" received at time t gives t + 3,600,000.
        return receivedAt + Long.parseLong(values.getString("expires_in")) * 1000;
    }

    public String getUid() {
        return values.getString("uid");
    }

    public String getAccessToken() {
        return values.getString("access_token");
    }

    public String getUserName() {
        return values.getString("userName");
    }
}
