// Stand-in for the DingTalk share SDK (com.android.dingtalk.share.ddsharemodule), which can't be had here. It
// reaches no DingTalk server: a request goes to the DingTalk app (com.alibaba.android.rimet) by intent, with the
// message and the app id as extras. DingTalk takes shares from version code MIN_SHARE_VERSION on. The app's
// signature is not checked.
package com.android.dingtalk.share.ddsharemodule;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

public class DDShareApiFactory {
    public static final String DD_PACKAGE = "com.alibaba.android.rimet";
    public static final int MIN_SHARE_VERSION = 300;

    public static IDDShareApi createDDShareApi(final Context context, final String appId, boolean checkSignature) {
        return new IDDShareApi() {
            @Override
            public boolean isDDAppInstalled() {
                return packageInfo(context) != null;
            }

            @Override
            public boolean isDDSupportAPI() {
                PackageInfo info = packageInfo(context);
                return info != null && info.versionCode >= MIN_SHARE_VERSION;
            }

            @Override
            public boolean sendReq(SendMessageToDD.Req req) {
                DDMediaMessage message = req.mMediaMessage;
                Bundle extras = new Bundle();
                extras.putString("app_id", appId);
                extras.putString("title", message.mTitle);
                extras.putString("content", message.mContent);
                extras.putString("thumb_url", message.mThumbUrl);
                message.mMediaObject.serialize(extras);
                try {
                    context.startActivity(new Intent(Intent.ACTION_SEND).setPackage(DD_PACKAGE).putExtras(extras)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    return true;
                } catch (ActivityNotFoundException e) {
                    return false;
                }
            }
        };
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(DD_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
