/*
 * Runs WeChat sign-in in steps that share one static pendingCallback. login stores the callback
 * and sends a SendAuth request; once an auth code exists, requestAccessToken trades it for a
 * ShareResult, and requestUserInfo uses that token and open id to fetch a ShareErrorInfo. Each
 * path after the auth request ends in one dispatch method, which calls the stored callback and
 * then clears it, and logs an event through reportFailure on failure.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;

public class WechatLogin {
    /**
     * Static fields are computed once when the class initializes, so ShareManager's config must be
     * set before WechatLogin is first used, and later config changes are not seen.
     */
    private final static String authState = ShareManager.getInstance().getConfig().getExtra();
    /**
     * The trailing %s is filled with the auth code in requestAccessToken; the path is under apiBase().
     */
    private final static String accessTokenUrl = "sns/oauth2/access_token?" +
            "appid=" + ShareManager.getInstance().getConfig().getThumbUrl() +
            "&secret=" + ShareManager.getInstance().getConfig().getShareText() +
            "&grant_type=authorization_code&code=%s";

    private final IWXAPI wxApi;
    /**
     * Static so that the static requestAccessToken chain, which has no instance, can reach the
     * callback stored by login; it holds one callback at a time.
     */
    private static ShareResultListener pendingCallback;

    public WechatLogin() {
        // The config's getThumbUrl value is used as the app id both for creating the API and for
        // registering it, and the same value goes into accessTokenUrl as appid.
        String appId = ShareManager.getInstance().getConfig().getThumbUrl();
        wxApi = WXAPIFactory.createWXAPI(ShareAvailability.getAppContext(), appId, true);
        wxApi.registerApp(appId);
    }

    /**
     * WeChat's web API: the "wellatro.wechat.base" setting (a system property), which the tests point at the API
     * server stand-in on this machine.
     */
    static String apiBase() {
        return System.getProperty("wellatro.wechat.base", "https://api.weixin.qq.com/");
    }

    /**
     * Exchanges the auth code for an access token, then requests the user info.
     * @param code the code from weixin.
     */
    public static void requestAccessToken(@NonNull String code) {
        // This client instance is passed on to requestUserInfo, so both requests of one exchange
        // use it.
        ShareHttpClient shareHttpClient = new ShareHttpClient();
        // For example, the code "abc" yields apiBase() followed by the token path ending in
        // "&code=abc".
        shareHttpClient.fetch(apiBase() + String.format(accessTokenUrl, code),
                new ShareHttpClient.ResultCallback() {
                    @Override
                    public void onSucceeded(String result) {
                        ShareResult authToken = ShareResult.parse(result);
                        if (authToken == null) {
                            reportFailure("onGetCodeSuccess_authToken_isNull");
                            dispatchFailure(null);
                        } else {
                            requestUserInfo(authToken, shareHttpClient);
                        }
                    }

                    @Override
                    public void onFailed() {
                        reportFailure("onGetCodeSuccess_onFail");
                        dispatchFailure(null);
                    }
                });
    }

    /**
     * Reports that getting the auth code failed.
     * @param errMsg the failure message
     */
    public static void handleCodeFailure(String errMsg) {
        reportFailure("onGetCodeFail");
        dispatchFailure(errMsg);
    }

    /**
     * Reports that getting the auth code was cancelled.
     */
    public static void onFailure() {
        // Logged under the onGetCodeCancel label and delivered as onCancel, not onError.
        reportFailure("onGetCodeCancel");
        dispatchCancel();
    }

    static void requestUserInfo(ShareResult authToken, ShareHttpClient shareHttpClient) {
        shareHttpClient.fetch(String.format(apiBase() + "sns/userinfo?access_token=%s&openid=%s",
                        authToken.getAccessToken(), authToken.getOpenId()),
                new ShareHttpClient.ResultCallback() {
                    @Override
                    public void onSucceeded(String result) {
                        // Empty text is checked here before parsing so that it gets its own report
                        // label.
                        if (TextUtils.isEmpty(result)) {
                            reportFailure("getUserInfo_result_isNull");
                            dispatchFailure(null);
                        } else {
                            ShareErrorInfo wechatUser = ShareErrorInfo.parse(result);
                            if (wechatUser == null) {
                                reportFailure("getUserInfo_WechatUser_isNull");
                                dispatchFailure(null);
                            } else {
                                dispatchUserInfo(authToken, wechatUser);
                            }
                        }
                    }

                    @Override
                    public void onFailed() {
                        reportFailure("getUserInfo_onFail");
                        dispatchFailure(null);
                    }
                });
    }

    static void dispatchUserInfo(ShareResult authToken, ShareErrorInfo wechatUser) {
        if (pendingCallback != null) {
            pendingCallback.onSuccess(authToken, wechatUser);
            // Cleared after the call, so a second dispatch for the same login does nothing.
            pendingCallback = null;
        }
    }

    static void dispatchFailure(String errMsg) {
        if (pendingCallback != null) {
            pendingCallback.onError(errMsg);
            pendingCallback = null;
        }
    }

    private static void dispatchCancel() {
        if (pendingCallback != null) {
            pendingCallback.onCancel();
            pendingCallback = null;
        }
    }

    /**
     * Sends auth request to Wechat.
     * @param callback the callback which is used for receiving auth result.
     * @param authCallback called when the auth request cannot be sent.
     */
    public void login(ShareResultListener callback, AuthCallback authCallback) {
        // Replaces any callback still waiting from an earlier login, which then never hears back.
        pendingCallback = callback;

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = authState;

        // When sendReq returns false, only authCallback is told, and pendingCallback stays set
        // until a later dispatch or login.
        if (!wxApi.sendReq(req) && authCallback != null) {
            authCallback.onFailure();
        }
    }

    public static void reportFailure(String msg) {
        HashMap<String, String> maps = new HashMap<>();
        // The event carries the current account's userid as text plus the given label, and is
        // logged under the name "wetchatFailed".
        maps.put("userid", String.valueOf(UserSession.getInstance().getAccount().userid));
        maps.put("message", msg);
        ReportProxy.logEvent(AppContext.getContext(), "wetchatFailed", maps);
    }

    public interface AuthCallback {
        void onFailure();
    }
}
