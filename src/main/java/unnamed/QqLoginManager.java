/*
 * Runs a QQ sign-in. The auth client returns a token, handleQqLoginResult copies it into an
 * account, and loginWithXiaomiToken exchanges it with the server, whose reply arrives in
 * onXiaomiLoginResult. A null result or an error fails with -1, and a cancel fails with -2. On
 * success the account becomes the session account and is saved and cached before
 * finishLogin(true).
 */
package unnamed;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.ui.offline.OfflineSetting;

public class QqLoginManager extends BaseLoginHandler {
  static final String tag = QqLoginManager.class.getSimpleName();
  /**
   * The number of restarts allowed when the server refuses with code 34. After four retries, the
   * next such refusal fails the login with -1.
   */
  private int retryCount = 4;
  private final QqAuthHelper qqAuthClient = new QqAuthHelper();
  private final QqAuthCallback qqAuthListener = new QqAuthCallback() {
    @Override
    public void onComplete(@Nullable QqAuthToken result) {
      LegacyLogger.verbose(tag, "qq login returned result success");

      if (result == null) {
        LegacyLogger.info(tag, "parse qq login result failed");
        onLoginFailed(-1, null);
      } else {
        handleQqLoginResult(result);
      }

      LegacyLogger.verbose(tag, "qq login result parsed success");
    }

    @Override
    public void onError(QqAuthException error) {
      LegacyLogger.debug(tag, "qq login error: " + error.getErrorCode() + "\nerror msg:" + error.getErrorMsg() + "\nerror detail:" + error.getErrorDetail());
      // The error code is reported here; a successful token reports 0 under the same key in
      // handleQqLoginResult.
      ReportProxy.logEventKeyValue(activity, "qqLogin", "errCode", String.valueOf(error.getErrorCode()));
      onLoginFailed(-1, null);
    }

    @Override
    public void onCancel() {
      onLoginFailed(-2, null);
    }
  };

  public QqLoginManager(Activity activity) {
    super(activity);
  }

  @Override
  public void onAccountReady(HipuAccount account) {
    this.account = account;

    loginWithXiaomiToken(this.account);
  }

  public void startQqLogin() {
    qqAuthClient.login(activity, qqAuthListener);
    ReportProxy.logEvent(activity, "qqLoginStart");
    new ActionReporter.Builder(3071).report();
  }

  void handleQqLoginResult(QqAuthToken result) {
    LegacyLogger.verbose(tag, "qq login result:\n" + result);

    // Reuses an account passed in through onAccountReady; otherwise starts a fresh one.
    if (account == null) {
      account = new HipuAccount();
    }

    account.accountType = 2;
    account.thirdPartyType = 5;
    account.thirdPartyToken = result.getAccessToken();
    account.thirdPartyUid = result.getOpenId();
    long expires_in = result.getExpiresIn();
    // Turns the relative lifetime into an absolute expiry in seconds. At 5,000 ms with expires_in
    // 60, (5,000 + 60,000) / 1000 gives 65.
    account.thirdPartyExpire = String.valueOf((System.currentTimeMillis() + expires_in * 1000) / 1000);

    ReportProxy.logEventKeyValue(activity, "qqLogin", "errCode", "0");
    loginWithXiaomiToken(account);
  }

  @Override
  protected void onLoginRefused(int errorCode) {
    // Refusal codes other than 34 are ignored here.
    if (errorCode == 34) {
      LegacyLogger.info(tag, "qq token expire.");
      if (retryCount > 0) {
        retryCount--;
        startQqLogin();
        LegacyLogger.debug(tag, "retry qq bind");
      } else {
        onLoginFailed(-1, null);
      }
    }
  }

  @Override
  protected void onXiaomiLoginResult(OtherAccountLoginTask task) {
    HipuAccount result = task.getAccount();
    if (result == null) {
      onLoginFailed(-1, null);
    } else {
      account = result;
      account.accountType = 2;
      account.thirdPartyType = 5;
      // The session switch, flush, download stop, save and cache all run before finishLogin(true)
      // signals completion.
      UserSession.getInstance().setAccount(account);
      StatLogger.getLogger().flush();
      OfflineSetting.getInstance().stopCurrentDownloadService();
      account.saveAccount();
      cacheAccount(account);

      LegacyLogger.info(tag, "qq login whole process finished");
      finishLogin(true);
    }
  }
}
