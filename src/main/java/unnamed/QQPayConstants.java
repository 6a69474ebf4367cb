/*
 * Starts a payment through the mobile QQ OpenApi as a ProgressTask. handleResult copies the
 * payment parameters from a server JSON reply into fields and creates the IOpenApi client.
 * loadData then checks the client side and sends a PayApi request if checkParams accepts it.
 * handleResult must succeed before loadData, or loadData returns early. Every path through
 * loadData hides the progress dialog.
 */
package unnamed;

import android.text.TextUtils;

import com.chaozh.iReaderFree.R;
import com.tencent.mobileqq.openpay.api.IOpenApi;
import com.tencent.mobileqq.openpay.api.OpenApiFactory;
import com.tencent.mobileqq.openpay.data.pay.PayApi;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.LOG;

import java.util.Random;

import org.json.JSONException;

public class QQPayConstants extends ProgressTask {
    /**
     * The field is static, so the app id from the latest parsed reply is shared by every instance.
     */
    public static String appId;//AppId
    private String serialNumber;//交易凭据
    private String callbackScheme;//URL Scheme
    private String tokenId;//支付令牌
    private String nonce;//随机字符串
    private String timeStamp;//时间戳
    private String bargainorId;//商户号
    private String sig;//签名
    private String sigType;//签名方式
    private String pubAcc;//公众号ID
    private String pubAccHint;//拉起支付页面前提示页面用户选择进行中
    /**
     * Random start value for serial numbers. Each successful handleResult uses it and then
     * increments it, so consecutive payments from one instance get consecutive serials, for
     * example 41 then 42.
     */
    private int serialSeed;
    private IOpenApi openApi;

    public QQPayConstants() {
        Random r = new Random();
        serialSeed = r.nextInt();
    }

    @Override
    public boolean handleResult(JsonObject2 result) {
        JsonObject2 data;
        try {
            // TokenId is read from the top level and the remaining fields from the nested Others
            // object. A JSONException from any read returns false, and fields set before the
            // failing read keep their new values.
            tokenId = result.get("TokenId").toString();
            data = result.getJSONObject("Others");

            appId = data.get("appId").toString();
            pubAcc = data.get("pubAcc").toString();
            pubAccHint = data.get("pubAccHint").toString();
            nonce = data.get("nonce").toString();
            bargainorId = data.get("bargainorId").toString();
            timeStamp = data.get("timeStamp").toString();
            sig = data.get("sig").toString();
            sigType = data.get("sigType").toString();

            serialNumber = String.valueOf(serialSeed++);
            callbackScheme = "qwalletpaycom.chaozh.iReaderFree";

            openApi = OpenApiFactory.getInstance(APP.getAppContext(),
                    appId);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    //value must not be null or empty
    @Override
    public void loadData() {
        // Without a token, an app id or a client there is nothing to send, but the dialog is still
        // hidden.
        if (TextUtils.isEmpty(tokenId) ||
            TextUtils.isEmpty(appId) ||
            openApi == null) {
            APP.hideProgressDialog();
            return;
        }
        boolean isMobileQQInstalled = openApi.isMobileQQInstalled();
        boolean isMobileQQSupportPay = openApi.isMobileQQSupportApi("pay");
        if (!isMobileQQInstalled) {
            APP.showToast(R.string.can_not_support_qq_pay2);
        } else if (!isMobileQQSupportPay) {
            APP.showToast(R.string.can_not_support_qq_pay1);
        } else {
            try {
                PayApi api = new PayApi();
                api.appId = appId;
                api.serialNumber = serialNumber;
                api.callbackScheme = callbackScheme;
                api.tokenId = tokenId;
                api.pubAcc = pubAcc;
                api.pubAccHint = pubAccHint;
                api.nonce = this.nonce;
                // A timeStamp that is not a number throws here and is logged by the catch below,
                // so no payment is sent.
                api.timeStamp = Long.parseLong(this.timeStamp);
                api.bargainorId = this.bargainorId;
                api.sig = this.sig;
                api.sigType = this.sigType;

                // Parameters rejected by checkParams send nothing and show no message. The dialog
                // is hidden afterwards either way.
                if (api.checkParams()) {
                    APP.sendEmptyMessage(631);
                    openApi.execApi(api);
                }
            } catch (Exception e) {
                LOG.e(e);
            }
        }
        APP.hideProgressDialog();
    }
}
