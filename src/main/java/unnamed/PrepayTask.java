/*
 * Fetches the fields for a WeChat pay request from a GET API. The constructor points the request
 * at a base URL, and appendQueryParams replaces that URL with one carrying the order's query
 * string. setParsedResult copies the fields of the response's data object into this task, and the
 * getters return them. Callers must append the parameters before dispatching the task, because the
 * constructor alone requests the bare base URL.
 */
package unnamed;

import android.support.annotation.NonNull;

public class PrepayTask extends BaseApiTask {
    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String packageValue;
    private String sign;
    /**
     * Kept so appendQueryParams can rebuild from the bare URL, so calling it again replaces the
     * earlier query rather than adding to it.
     */
    private String baseUrl;

    public PrepayTask(String baseUrl, TaskListener callback) {
        super(callback);
        requestConfig = new ApiUrlBuilder("");
        requestConfig.setSignedUrl(baseUrl);
        this.baseUrl = baseUrl;
        apiName = "wx-pre-pay";
        requestConfig.setMethod("GET");
    }

    public String getAppId() {
        return appId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getSign() {
        return sign;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void appendQueryParams(long uid, long mediaId,
                                  @NonNull String articleId, @NonNull String title,
                                  int fee, String name, int isAnonymous, String date) {
        // Example: base .../wxpay-order, uid 42 and media 7 give
        // .../wxpay-order?pay_uid=42&media_id=7&doc_id=..., with app fixed at 1 and each value
        // appended as given.
        StringBuilder urlSB = new StringBuilder(baseUrl);
        urlSB.append("?pay_uid=").append(uid);
        urlSB.append("&media_id=").append(mediaId);
        urlSB.append("&doc_id=").append(articleId);
        urlSB.append("&title=").append(title);
        urlSB.append("&fee=").append(fee);
        urlSB.append("&pay_name=").append(name);
        urlSB.append("&app=").append(1);
        urlSB.append("&is_anonymous=").append(isAnonymous);
        urlSB.append("&date=").append(date);
        requestConfig.setSignedUrl(urlSB.toString());
    }

    @Override
    protected void setParsedResult(JsonObject2 json) {
        if (json != null) {
            JsonObject2 data = json.optJsonObject("data");
            // A null response, or one without data, leaves every field at its previous value,
            // which is null on a fresh task.
            if (data == null) {
                return;
            }
            appId = data.optString("appId");
            nonceStr = data.optString("nonceStr");
            packageValue = data.optString("package");
            partnerId = data.optString("partnerId");
            prepayId = data.optString("prepayId");
            sign = data.optString("sign");
            timeStamp = data.optString("timeStamp");
        }
    }
}
