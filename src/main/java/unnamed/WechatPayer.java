/*
 * Runs a WeChat payment in two steps. startPayment dispatches a PrepayTask to the live or test
 * order server. When both the task and its API result succeed, sendPayRequest passes the returned
 * order fields to the installed WeChat app through its SDK. A failed prepay shows nothing, while
 * cancelling the task shows a toast. isWeChatInstalled scans installed packages for the WeChat
 * package unless a flag skips the check.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wellatro.news.R;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.test.PayTestActivity;

import java.util.List;

public class WechatPayer {
    /**
     * The pay API's host is the "wellatro.pay.base" setting, the test prepay server's the "wellatro.pay.test.base"
     * setting (system properties): the tests point both at the API server stand-in on this machine.
     */
    private static String liveServer() {
        return System.getProperty("wellatro.pay.base", "https://pay-api.example/Website/") + "wemedia/wxpay-order";
    }

    private static String testServer() {
        return System.getProperty("wellatro.pay.test.base", "http://127.0.0.1:9696/") + "wxpay/fetch/unified-order";
    }

    /**
     * Defaults to the live server.
     */
    public static void startPayment(Context context, long uid, String articleId, long mediaId, String title, String name,
                                    int fee, boolean isAnonymous, String date) {
        startPayment(context, uid, articleId, mediaId, title, name, fee, isAnonymous, date, true);
    }

    public static void startPayment(final Context context, long uid, String articleId, long mediaId, String title, String name,
                                    int fee, boolean isAnonymous, String date, boolean isOnlineServer) {
        TaskListener listener = new TaskListener() {
            @Override
            public void onTaskFinished(BaseTask task) {
                // Both the task result and the API result must succeed; if either fails, the flow
                // ends with no message.
                if (task instanceof PrepayTask) {
                    PrepayTask prepayTask = (PrepayTask) task;
                    if (prepayTask.getResult().isSuccessful()) {
                        if (prepayTask.getApiResult().isSuccessful()) {
                            // The test screen also shows the order fields, and then payment
                            // proceeds as usual.
                            if (context instanceof PayTestActivity) {
                                ((PayTestActivity) context).setInfo("AppId:" + prepayTask.getAppId() +
                                        " PartnerId:" + prepayTask.getPartnerId() +
                                        " PrePayId:" + prepayTask.getPrepayId() +
                                        " Package:" + prepayTask.getPackageValue() +
                                        " NonceStr:" + prepayTask.getNonceStr() +
                                        " Sign:" + prepayTask.getSign());
                            }
                            sendPayRequest(context, prepayTask.getAppId(), prepayTask.getPartnerId(),
                                    prepayTask.getPrepayId(), prepayTask.getPackageValue(),
                                    prepayTask.getNonceStr(), prepayTask.getTimeStamp(), prepayTask.getSign());
                        }
                    }
                }
            }

            @Override
            public void onCancel() {
                ToastUtil2.show("支付过程已取消", false);
            }
        };
        // Example: with isOnlineServer false, the request goes to the test base plus
        // wxpay/fetch/unified-order.
        String url = isOnlineServer ? liveServer() : testServer();
        PrepayTask task = new PrepayTask(url, listener);
        // isAnonymous is sent as 1 or 0. The parameters are appended before dispatch so the
        // request carries the order.
        task.appendQueryParams(uid, mediaId, articleId, title, fee, name, isAnonymous ? 1 : 0, date);
        task.dispatch();
    }

    public static void sendPayRequest(Context context, String appId, String partnerId, String prePayId,
                                      String packageValue, String nonceStr, String timeStamp, String sign) {
        // The app id comes from the prepay response, so each request registers it before sending.
        // A registration exception shows operation_fail and stops.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);
        try {
            api.registerApp(appId);
        } catch (Exception e) {
            ToastUtil2.show(R.string.operation_fail, false);
            return;
        }
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prePayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;
        // A false return shows a payment-failed toast; a true return shows nothing here.
        if (!api.sendReq(req)) {
            ToastUtil2.show("支付失败", false);
        }
    }

    public static boolean isWeChatInstalled(Context context) {
        // With the skip flag set, this reports true without scanning packages.
        if (AppFlags.isWechatCheckSkipped()) {
            return true;
        }
        // Matches the WeChat package name exactly; a null list counts as not installed.
        List<PackageInfo> packageInfoList = context.getPackageManager().getInstalledPackages(0);
        if (packageInfoList != null) {
            for (int i = 0; i < packageInfoList.size(); i++) {
                String pn = packageInfoList.get(i).packageName;
                if ("com.tencent.mm".equals(pn)) {
                    return true;
                }
            }
        }
        return false;
    }
}
