/*
 * Labeled test with one text field, a clear button and an OK button. Subclasses supply the hint,
 * input type, starting text and what to do on confirm. The field is filled and configured when the
 * view is built. Pressing OK passes the current text to onConfirm and then hides the keyboard.
 */
package com.wellatro.news.test.module;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.wellatro.news.R;

import unnamed.CommonUtils;

public abstract class SingleEditTextTest extends LabelTest {
    private static final long serialVersionUID = 7078035180650493643L;

    @Override
    protected View provideContentViewUnderLabel(Context context, ViewGroup container) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.item_single_edit_text_test, container, false);
        final EditText editText = (EditText) contentView.findViewById(R.id.edit_text);

        final View clearView = contentView.findViewById(R.id.clear);
        clearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // Clearing the text triggers afterTextChanged below, which hides the clear button.
                editText.getText().clear();
                NBSActionInstrumentation.onClickEventExit();
            }
        });

        final View okView = contentView.findViewById(R.id.ok);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button is shown only while the field holds text, so typing "5" shows
                // it and deleting it hides it again.
                if (TextUtils.isEmpty(editable)) {
                    clearView.setVisibility(View.GONE);
                } else {
                    clearView.setVisibility(View.VISIBLE);
                }
            }
        });

        // The watcher is attached before the starting text is set, so a non-empty initial text
        // also makes the clear button visible; with empty initial text the layout's own visibility
        // stays.
        if (!TextUtils.isEmpty(initialText())) {
            editText.setText(initialText());
        }

        // inputType() returns TYPE_NULL unless overridden; number entry, for example, uses
        // TYPE_CLASS_NUMBER.
        editText.setInputType(inputType());

        editText.setHint(hint());
        editText.clearFocus();
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                // The text is passed as typed and may be empty; parsing and validation are left to
                // onConfirm.
                onConfirm(view, editText.getText().toString());
                CommonUtils.hideSoftInput(editText);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        return contentView;
    }

    public CharSequence initialText() {
        return "";
    }

    abstract protected String hint();

    protected int inputType() {
        return InputType.TYPE_NULL;
    }

    abstract protected void onConfirm(View view, String text);
}
