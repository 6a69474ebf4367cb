// Stand-in for the QQ wallet SDK (com.tencent.mobileqq.openpay), which can't be had here: see OpenApiFactory.
package com.tencent.mobileqq.openpay.api;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

/**
 * The app's handle on the QQ wallet.
 */
public interface IOpenApi {
    boolean isMobileQQInstalled();

    /**
     * True when the QQ app takes requests of the kind ("pay").
     */
    boolean isMobileQQSupportApi(String api);

    /**
     * Hands the request to the QQ wallet; false when it was not taken.
     */
    boolean execApi(PayApi api);
}
