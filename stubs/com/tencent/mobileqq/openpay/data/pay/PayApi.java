// Stand-in for the QQ wallet SDK (com.tencent.mobileqq.openpay), which can't be had here: see api.OpenApiFactory.
package com.tencent.mobileqq.openpay.data.pay;

import android.text.TextUtils;

/**
 * A QQ wallet pay request: the app, the order's token from the app's pay server, its signature and the scheme the
 * answer comes back to.
 */
public class PayApi {
    public String appId;
    public String serialNumber;
    public String callbackScheme;
    public String tokenId;
    public String pubAcc;
    public String pubAccHint;
    public String nonce;
    public long timeStamp;
    public String bargainorId;
    public String sig;
    public String sigType;

    /**
     * True when each field the wallet needs is there (the public account and its hint may be left out).
     */
    public boolean checkParams() {
        return !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(serialNumber) && !TextUtils.isEmpty(callbackScheme)
                && !TextUtils.isEmpty(tokenId) && !TextUtils.isEmpty(nonce) && timeStamp > 0
                && !TextUtils.isEmpty(bargainorId) && !TextUtils.isEmpty(sig) && !TextUtils.isEmpty(sigType);
    }
}
