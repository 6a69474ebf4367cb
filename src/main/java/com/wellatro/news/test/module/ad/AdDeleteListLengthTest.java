/*
 * Text-field test that reads a whole number and sets it as FloatingAdManager's delete list length.
 */
package com.wellatro.news.test.module.ad;

import android.text.InputType;
import android.view.View;

import com.wellatro.news.HipuApplication;
import com.wellatro.news.R;
import com.wellatro.news.test.module.SingleEditTextTest;

import unnamed.FloatingAdManager;

public class AdDeleteListLengthTest extends SingleEditTextTest {
    private static final long serialVersionUID = 6595463224362309932L;
    
    @Override
    public String id() {
        return "ad delete list length";
    }

    @Override
    public String name() {
        return "Ad Delete List Length";
    }

    @Override
    protected String hint() {
        // The hint is read from the application resources each time the view is built.
        return HipuApplication.getInstance().getApplication().getString(R.string.test_ad_delete_list_length);
    }

    @Override
    protected int inputType() {
        return InputType.TYPE_CLASS_NUMBER;
    }

    @Override
    protected void onConfirm(View view, String text) {
        int length;
        try {
            // Empty or non-int input, such as "" or "99999999999" (beyond int range), throws and
            // is ignored, leaving the length unchanged; "12" sets 12.
            length = Integer.valueOf(text);
        } catch (NumberFormatException e) {
            return;
        }
        FloatingAdManager.getInstance().setDeleteListLength(length);
    }
}
