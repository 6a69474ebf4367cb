package com.wellatro.news.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import unnamed.ShareManager;
import unnamed.WechatLogin;

/**
 * Where WeChat answers the app (the SDK's entry, "<package>.wxapi.WXEntryActivity"): the SDK reads WeChat's answer
 * from the intent, and a sign-in's outcome goes on to WechatLogin: its code, a cancel, or a failure. It closes at once.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument asks the SDK to check WeChat's signature before it accepts answers.
        api = WXAPIFactory.createWXAPI(this, ShareManager.getInstance().getConfig().getThumbUrl(), true);
        api.handleIntent(getIntent(), this);
        // The screen has no view of its own and closes once the answer is handed on.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Kept so that getIntent returns the latest answer.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only sign-in answers matter here; share answers and all others are dropped.
        if (!(resp instanceof SendAuth.Resp)) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            WechatLogin.requestAccessToken(((SendAuth.Resp) resp).code);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            // A cancel is reported as a failure, without an error text.
            WechatLogin.onFailure();
        } else {
            // Any other code passes WeChat's error text on.
            WechatLogin.handleCodeFailure(resp.errStr);
        }
    }
}
