package com.wellatro.news.test;

import android.os.Bundle;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.UserSession;
import unnamed.WechatPayer;

/**
 * Test screen for WeChat Pay: pays for the article of its extras (docid, title, media_id, fee in fen) as the session's
 * account, through the live or the test prepay server, and shows the prepay fields it got.
 */
public class PayTestActivity extends HipuBaseAppCompatActivity {
    private TextView info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_test);
        info = findViewById(R.id.pay_info);
        findViewById(R.id.pay_live).setOnClickListener(v -> pay(true));
        findViewById(R.id.pay_test).setOnClickListener(v -> pay(false));
    }

    private void pay(boolean isOnlineServer) {
        HipuAccount account = UserSession.getInstance().getAccount();
        WechatPayer.startPayment(this, account.userid, getIntent().getStringExtra("docid"),
                getIntent().getLongExtra("media_id", 0), getIntent().getStringExtra("title"), account.nickname,
                getIntent().getIntExtra("fee", 1), false,
                new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()), isOnlineServer);
    }

    public void setInfo(String text) {
        info.setText(text);
    }
}
