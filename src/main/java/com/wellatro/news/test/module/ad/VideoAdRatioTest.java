/*
 * Clickable test that opens a dialog for entering the default video ad ratio used by
 * RecommendVideoAdsRequest. OK parses the typed number, clamps it to the range 0 to 1 and stores
 * it in the static field. The reset button restores 0.35. Empty input leaves the value unchanged.
 */
package com.wellatro.news.test.module.ad;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.wellatro.news.R;
import com.wellatro.news.test.module.ClickableTest;

import unnamed.RecommendVideoAdsRequest;
import unnamed.ToastUtil2;

@NBSInstrumented
public class VideoAdRatioTest extends ClickableTest {
    private static final long serialVersionUID = 213556700542785997L;

    @Override
    protected void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        final AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
        builder.setTitle(R.string.test_input_video_ad_ratio);
        final EditText editText = new EditText(view.getContext());
        // The decimal flag allows fractions such as 0.5; without the signed flag the number
        // keyboard offers no minus sign.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        builder.setView(editText);
        builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String text = editText.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    try {
                        float ratio = Float.parseFloat(text);
                        // Clamping: 1.7 becomes 1.0, -0.2 becomes 0, and 0.5 is kept.
                        ratio = ratio > 1.0f ? 1.0f : ratio;
                        ratio = ratio < 0 ? 0 : ratio;
                        RecommendVideoAdsRequest.defaultRatio = ratio;
                    } catch (Exception e) {
                        ToastUtil2.show("请输入0~1之间的数字", false);
                    }
                }
            }
        });
        builder.setNegativeButton(R.string.test_reset, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Reset writes the fixed default, then cancels the dialog.
                RecommendVideoAdsRequest.defaultRatio = 0.35f;
                dialogInterface.cancel();
            }
        });
        builder.show();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public String id() {
        return "Video AD ratio";
    }

    @Override
    public String name() {
        return "Video Ad Ratio";
    }
}
