/*
 * Runs a WeChat sign-in. loginWithWechat gets a token from the client, builds an account of
 * third-party type 8 and passes it to onAccountReady, which sends it to loginWithXiaomiToken. The
 * server reply in onXiaomiLoginResult is accepted only as a type-8 account with a stored id-8
 * token. That account becomes the session account, is saved and cached, and the login ends with
 * finishLogin(true); other outcomes show a toast and finish with false.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.news.R;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.ui.offline.OfflineSetting;

public class WechatLoginManager extends BaseLoginHandler {
  public WechatLoginManager(Activity activity) {
    super(activity);
  }

  @Override
  public void onAccountReady(HipuAccount account) {
    if (account == null) {
      finishLogin(false);
    } else {
      loginWithXiaomiToken(account);
    }
  }

  @Override
  protected void onLoginRefused(int errorCode) {
    this.errorCode = errorCode;
    ToastUtil2.showToast(R.string.wechat_login_failed, false);
    finishLogin(false);
  }

  private static HipuAccount extractWechatToken(OtherAccountLoginTask task) {
    HipuAccount user = task.getAccount();

    // Rejects a missing account or one of another third-party type. The stored id-8 token then
    // supplies the main token, expiry and uid.
    if (user == null || user.thirdPartyType != 8)
      return null;

    HipuAccount.ThirdPartyToken wechat = user.getThirdPartyToken(8);
    if (wechat == null)
      return null;

    user.thirdPartyExpire = wechat.expires_in;
    user.thirdPartyToken = wechat.access_token;
    user.thirdPartyUid = wechat.sid;
    user.accountType = 2;
    user.thirdPartyType = 8;
    return user;
  }

  @Override
  protected void onXiaomiLoginResult(OtherAccountLoginTask task) {
    account = extractWechatToken(task);
    if (account == null) {
      ToastUtil2.showToast(R.string.wechat_login_failed, false);
      finishLogin(false);
    } else {
      UserSession.getInstance().setAccount(account);
      StatLogger.getLogger().flush();
      OfflineSetting.getInstance().stopCurrentDownloadService();
      account.saveAccount();
      cacheAccount(account);
      finishLogin(true);
    }
  }

  public void loginWithWechat(ShareResultListener listener) {
    // On a failure reported through this callback, shows the hint string and passes the same
    // message to the listener.
    WechatLogin.AuthCallback authCallback = new WechatLogin.AuthCallback() {
      @Override
      public void onFailure() {
        String errorMessage = ResourceUtil.getString3(com.wellatro.ad.R.string.hint_download_weichat_at_login);
        ToastUtil2.showToast(errorMessage, false);
        if (listener != null) {
          listener.onError(errorMessage);
        }
      }
    };
    WechatLogin wechatLogin = new WechatLogin();
    wechatLogin.login(new ShareResultListener() {
      @Override
      public void onSuccess(@NonNull ShareResult shareResult, @NonNull ShareErrorInfo shareErrorInfo) {
        //获取accessToken等信息
        HipuAccount.ThirdPartyToken wechat = new HipuAccount.ThirdPartyToken();
        wechat.access_token = shareResult.getAccessToken();
        // Absolute expiry in seconds, as the QQ and Weibo paths give it. For example, an
        // expiresIn of 7200 gives now + 7200.
        wechat.expires_in = String.valueOf(System.currentTimeMillis() / 1000 + shareResult.getExpiresIn());
        // Uid and nickname come from the second argument, shareErrorInfo, not from shareResult.
        wechat.sid = shareErrorInfo.getUnionId();
        wechat.name = shareErrorInfo.getNickname();
        wechat.thirdPartyId = 8;

        HipuAccount user = new HipuAccount();
        user.accountType = 2;
        user.thirdPartyToken = wechat.access_token;
        user.thirdPartyExpire = wechat.expires_in;
        user.thirdPartyUid = wechat.sid;
        user.thirdPartyType = 8;
        user.nickname = wechat.name;
        user.addThirdPartyToken(wechat);
        // The server login starts before the caller's listener hears of success.
        onAccountReady(user);

        if (listener != null) {
          listener.onSuccess(shareResult, shareErrorInfo);
        }
      }

      @Override
      public void onError(String errorMessage) {
        // A null account makes onAccountReady end with finishLogin(false).
        onAccountReady(null);

        if (!TextUtils.isEmpty(errorMessage)) {
          ToastUtil2.showToast(errorMessage, false);
        }

        if (listener != null) {
          listener.onError(errorMessage);
        }
      }

      @Override
      public void onCancel() {
        // A cancel only tells the listener; finishLogin is not called here.
        if (listener != null) {
          listener.onCancel();
        }
      }
    }, authCallback);
  }
}
