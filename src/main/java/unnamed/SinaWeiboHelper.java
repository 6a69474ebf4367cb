/*
 * Runs a Weibo sign-in in one of two modes chosen by loginMode. Mode 0 fills a new account's main
 * third-party fields from the token, clears web cookies and sends the account through
 * loginWithXiaomiToken; the reply in onXiaomiLoginResult then installs it as the session account.
 * Any other mode attaches the token to the current session account, saves it and finishes without
 * a server call. Errors and refusals show a toast, and every failure ends with finishLogin(false).
 * The static helpers read Weibo state from the session account under third-party id 0.
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.wellatro.news.R;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.ui.offline.OfflineSetting;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SinaWeiboHelper extends BaseLoginHandler {
  static final String tag = SinaWeiboHelper.class.getSimpleName();
  /**
   * Set by startWeiboLogin and read in the auth callback, so it must be set before the callback
   * runs.
   */
  int loginMode;
  private final WeiboAuthHelper weiboAuthClient = new WeiboAuthHelper();

  public SinaWeiboHelper(Activity activity) {
    super(activity);
  }

  public static boolean isWeiboAccount() {
    return UserSession.getInstance().getAccount().thirdPartyType == 0;
  }

  public static boolean isWeiboBound() {
    return UserSession.getInstance().getAccount().isThirdPartyBinded(0);
  }

  @Nullable
  public static String getWeiboAccessToken() {
    HipuAccount.ThirdPartyToken weibo = UserSession.getInstance().getAccount().getThirdPartyToken(0);
    return weibo != null ? weibo.access_token : null;
  }

  public void startWeiboLogin(int loginMode) {
    this.loginMode = loginMode;

    if (this.loginMode == 0) {
      account = new HipuAccount();
      // Mode 0 builds a fresh account; other modes change the account currently in the session.
      account.accountType = 2;
    } else {
      account = UserSession.getInstance().getAccount();
    }

    weiboAuthClient.login(activity, new WeiboAuthListener());
  }

  class WeiboAuthListener implements WeiboAuthCallback {

    private WeiboAuthListener() {
    }

    @Override
    public void onSuccess(WeiboAuthToken token) {
      if (!token.isValid()) {
        LegacyLogger.info(tag, "Weibo Login failed: errorCode =" + token.getCode());
        ToastUtil2.showToast(R.string.weibo_login_failed, false);
        finishLogin(false);
      } else {
        long expiresTime;
        try {
          // getExpiresTime is read as milliseconds and stored as seconds, the unit the other
          // expiry fields use.
          expiresTime = token.getExpiresTime() / 1000;
        } catch (Exception e) {
          // fall back to 90 days from now
          expiresTime = (System.currentTimeMillis() + 90L * 24 * 60 * 60 * 1000) / 1000;
        }
        // The formatted date is used only in the verbose log.
        String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(expiresTime * 1000));
        LegacyLogger.verbose(tag, "认证成功: \r\n" + "uid:" + token.getUid() + "\r\n" + "expires_in: " + token
                .getExpiresTime() + "\r\n" + "有效期：" + date);

        HipuAccount.ThirdPartyToken weibo = new HipuAccount.ThirdPartyToken();
        weibo.access_token = token.getAccessToken();
        weibo.expires_in = String.valueOf(expiresTime);
        weibo.sid = token.getUid();
        weibo.name = token.getUserName();
        weibo.thirdPartyId = 0;
        // The token is added to the account's token list in both modes; only mode 0 also copies it
        // into the main fields below.
        account.addThirdPartyToken(weibo);

        if (loginMode == 0) {
          account.thirdPartyToken = token.getAccessToken();
          account.thirdPartyExpire = String.valueOf(expiresTime);
          account.thirdPartyUid = token.getUid();
          account.thirdPartyType = 0;
          account.nickname = token.getUserName();

          // createInstance must run before CookieSyncManager.getInstance, which otherwise throws.
          CookieSyncManager.createInstance(activity);
          CookieSyncManager.getInstance().startSync();
          CookieManager.getInstance().removeAllCookie();

          onAccountReady(account);
        } else {
          account.saveAccount();
          finishLogin(true);
        }
      }
    }

    @Override
    public void onError(String message) {
      ToastUtil2.showToast(R.string.weibo_login_failed, false);
      finishLogin(false);
    }

    @Override
    public void onCancel() {
      finishLogin(false);
    }

  }

  @Override
  public void onAccountReady(HipuAccount account) {
    if (account == null) {
      finishLogin(false);
    } else {
      this.account = account;
      // When the main token is empty, it is filled from the stored id-0 token, so an account
      // passed in without main fields can still log in.
      if (TextUtils.isEmpty(this.account.thirdPartyToken)) {
        HipuAccount.ThirdPartyToken weibo = this.account.getThirdPartyToken(0);
        if (weibo != null) {
          this.account.thirdPartyExpire = weibo.expires_in;
          this.account.thirdPartyToken = weibo.access_token;
          this.account.thirdPartyUid = weibo.sid;
        }
      }
      loginWithXiaomiToken(account);
    }
  }

  @Override
  protected void onLoginRefused(int errorCode) {
    this.errorCode = errorCode;
    ToastUtil2.showToast(R.string.weibo_login_failed, false);
    finishLogin(false);
  }

  @Override
  protected void onXiaomiLoginResult(OtherAccountLoginTask task) {
    HipuAccount result = task.getAccount();
    if (result == null) {
      ToastUtil2.showToast(R.string.weibo_login_failed, false);
      finishLogin(false);
    } else {
      account = result;
      account.accountType = 2;
      account.thirdPartyType = 0;
      // The server's account may lack the main token. The same fallback as in onAccountReady fills
      // it from the id-0 token before the account is saved.
      if (TextUtils.isEmpty(account.thirdPartyToken)) {
        HipuAccount.ThirdPartyToken weibo = account.getThirdPartyToken(0);
        if (weibo != null) {
          account.thirdPartyExpire = weibo.expires_in;
          account.thirdPartyToken = weibo.access_token;
          account.thirdPartyUid = weibo.sid;
        }
      }

      UserSession.getInstance().setAccount(account);
      StatLogger.getLogger().flush();
      OfflineSetting.getInstance().stopCurrentDownloadService();
      account.saveAccount();
      cacheAccount(account);
      finishLogin(true);
    }
  }
}
