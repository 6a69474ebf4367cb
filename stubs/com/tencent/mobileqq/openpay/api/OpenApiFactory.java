// Stand-in for the QQ wallet SDK (com.tencent.mobileqq.openpay), which can't be had here. It reaches no pay server:
// a pay request goes to the QQ app (com.tencent.mobileqq) as a "mqqwallet://open_pay/" intent, which the QQ app takes
// when it supports pay. Its answer would come back to the request's callback scheme; nothing here pays.
package com.tencent.mobileqq.openpay.api;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.tencent.mobileqq.openpay.data.pay.PayApi;

/**
 * Makes the QQ wallet handle for an app id.
 */
public class OpenApiFactory {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public static IOpenApi getInstance(final Context context, final String appId) {
        return new IOpenApi() {
            @Override
            public boolean isMobileQQInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isMobileQQSupportApi(String api) {
                return "pay".equals(api) && !context.getPackageManager()
                        .queryIntentActivities(payIntent(Uri.parse("mqqwallet://open_pay/")), 0).isEmpty();
            }

            @Override
            public boolean execApi(PayApi api) {
                if (!appId.equals(api.appId) || !api.checkParams()) {
                    return false;
                }
                Uri uri = Uri.parse("mqqwallet://open_pay/").buildUpon().appendQueryParameter("appId", api.appId)
                        .appendQueryParameter("serialNumber", api.serialNumber)
                        .appendQueryParameter("callbackScheme", api.callbackScheme)
                        .appendQueryParameter("tokenId", api.tokenId).appendQueryParameter("pubAcc", api.pubAcc)
                        .appendQueryParameter("pubAccHint", api.pubAccHint).appendQueryParameter("nonce", api.nonce)
                        .appendQueryParameter("timeStamp", String.valueOf(api.timeStamp))
                        .appendQueryParameter("bargainorId", api.bargainorId).appendQueryParameter("sig", api.sig)
                        .appendQueryParameter("sigType", api.sigType).build();
                try {
                    context.startActivity(payIntent(uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    return true;
                } catch (ActivityNotFoundException e) {
                    return false;
                }
            }
        };
    }

    private static Intent payIntent(Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri).setPackage(QQ_PACKAGE);
    }
}
