package com.wellatro.news.ui;

import android.content.Intent;
import android.os.Bundle;

import com.wellatro.news.ui.guide.UserGuideActivity;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;

import unnamed.GuideFrequencyManager;

/**
 * The entry of the launcher's search shortcuts: it hands the shortcut's intent (its action and "search" extra) to
 * the home, or to the launcher while the privacy consent has not been accepted.
 */
public class EntryActivity extends HipuBaseAppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean consented = GuideFrequencyManager.getInstance().getGuideShowType()
                == GuideFrequencyManager.TYPE_ACCEPTED;
        Intent next = new Intent(getIntent()).setClass(this, consented ? NavibarHomeActivity.class
                : UserGuideActivity.class);
        startActivity(next);
        finish();
    }
}
