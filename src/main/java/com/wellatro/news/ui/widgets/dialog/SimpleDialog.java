/*
 * Builds a title-less dialog from its layout, copying the builder's message and two button labels
 * into text views at construction. Each button's click is handed to the builder's listener with
 * this dialog, and the dialog itself does nothing else on click. With no listener, both buttons do
 * nothing. The texts are copied once, but the listener is read from the builder on every click, so
 * setListener after build() still takes effect.
 */
package com.wellatro.news.ui.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.wellatro.news.R;

/**
 * A question with two buttons, left (such as cancel) and right (such as go on); the listener hears which was
 * pressed, and dismisses the dialog itself.
 */
public class SimpleDialog extends Dialog {

    /**
     * Reached through SimpleDialogBuilder.build().
     */
    SimpleDialog(Context context, final SimpleDialogBuilder builder) {
        super(context);
        // Must come before setContentView; the platform rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_simple);
        ((TextView) findViewById(R.id.simple_dialog_message)).setText(builder.message);
        TextView left = findViewById(com.wellatro.ad.R.id.txv_left_btn);
        TextView right = findViewById(com.wellatro.ad.R.id.txv_right_btn);
        left.setText(builder.leftText);
        right.setText(builder.rightText);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked on each click, since the builder may hold no listener.
                if (builder.listener != null) {
                    builder.listener.onLeftClick(SimpleDialog.this);
                }
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.listener != null) {
                    builder.listener.onRightClick(SimpleDialog.this);
                }
            }
        });
    }

    public interface SimpleDialogListener {
        void onLeftClick(Dialog dialog);

        void onRightClick(Dialog dialog);
    }

    /**
     * Setters return the builder for chaining; values never set stay null.
     */
    public static class SimpleDialogBuilder {
        private String message;
        private String leftText;
        private String rightText;
        private SimpleDialogListener listener;

        public SimpleDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public SimpleDialogBuilder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public SimpleDialogBuilder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public SimpleDialogBuilder setListener(SimpleDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public SimpleDialog build(Context context) {
            return new SimpleDialog(context, this);
        }
    }
}
