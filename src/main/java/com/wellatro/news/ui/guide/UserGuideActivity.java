package com.wellatro.news.ui.guide;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.wellatro.news.report.protoc.Page;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;

import unnamed.GuideFrequencyManager;
import unnamed.GuideMiui9Fragment;
import unnamed.PrimaryGuideView;
import unnamed.PrivacyDialogFragment;
import unnamed.RomUtils;

/**
 * The launcher. Until the privacy consent is accepted it asks for it first (a decline closes the app); then, on
 * MIUI 9 and only right after the consent, the MIUI settings guide, which this activity also hosts when started with
 * EXTRA_GUIDE "miui9"; then the guide page, which opens the home.
 */
public class UserGuideActivity extends HipuBaseAppCompatActivity implements PrivacyDialogFragment.PrivacyDialogListener {
    public static final String EXTRA_GUIDE = "guide";
    private static final String GUIDE_MIUI9 = "miui9";
    private static final int REQUEST_MIUI9_GUIDE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // A consent dialog restored with the activity gets its listener back.
            Fragment dialog = getSupportFragmentManager().findFragmentByTag("PrivacyDialog");
            if (dialog instanceof PrivacyDialogFragment) {
                ((PrivacyDialogFragment) dialog).setListener(this);
            }
            return;
        }
        if (isMiui9Guide()) {
            showFragment(new GuideMiui9Fragment());
        } else if (GuideFrequencyManager.getInstance().getGuideShowType() == GuideFrequencyManager.TYPE_ACCEPTED) {
            showFragment(new PrimaryGuideView());
        } else {
            PrivacyDialogFragment dialog = PrivacyDialogFragment.newInstance();
            dialog.setListener(this);
            dialog.showIfNotShown(this);
        }
    }

    private boolean isMiui9Guide() {
        return GUIDE_MIUI9.equals(getIntent().getStringExtra(EXTRA_GUIDE));
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitAllowingStateLoss();
    }

    @Override
    public void onAccepted() {
        if (RomUtils.isMiui9()) {
            startActivityForResult(new Intent(this, UserGuideActivity.class).putExtra(EXTRA_GUIDE, GUIDE_MIUI9),
                    REQUEST_MIUI9_GUIDE);
        } else {
            showFragment(new PrimaryGuideView());
        }
    }

    @Override
    public void onDeclined() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MIUI9_GUIDE) {
            showFragment(new PrimaryGuideView());
        }
    }

    public void tryToLanchHomeActivity() {
        if (!isFinishing()) {
            startActivity(new Intent(this, NavibarHomeActivity.class));
            finish();
        }
    }

    @Override
    public int getPageEnumId() {
        return isMiui9Guide() ? Page.PageMIUISetGuide : Page.PageUserGuide;
    }
}
