/*
 * Holds a user's union id and nickname parsed from JSON text. WechatLogin.requestUserInfo builds
 * it from the user-info response and passes it on to the pending listener.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;

@NBSInstrumented
public final class ShareErrorInfo {
    private String unionId;
    private String nickname;

    private ShareErrorInfo() {}

    @Nullable
    static ShareErrorInfo parse(String str) {
        if (!TextUtils.isEmpty(str)) {
            JsonObject2 object;
            try {
                object = NBSJSONObjectInstrumentation.init(str);
            } catch (JSONException e) {
                return null;
            }
            ShareErrorInfo wechatUser = new ShareErrorInfo();
            wechatUser.unionId = object.getString("unionid");
            wechatUser.nickname = object.getString("nickname");

            return wechatUser;
        }

        return null;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getNickname() {
        return nickname;
    }
}
