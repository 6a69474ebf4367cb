package com.torbedor.iReader.idea;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;

/**
 * The note editor: the marked text, the reader's remark to write, and (for a book of the server, where notes can be
 * shared) whether only the reader sees the note. Saving tells the callback.
 */
public class NoteOperations extends ZYDialog {
    /**
     * Keys of the editor's arguments: createArguments and putBookInfo write them, and the
     * constructor reads them.
     */
    private static final String KEY_SUMMARY = "summary";
    private static final String KEY_REMARK = "remark";
    private static final String KEY_PRIVATE = "private";
    private static final String KEY_SHARE = "share";
    private static final String KEY_BOOK_ID = "bookId";
    private static final String KEY_BOOK_NAME = "bookName";

    /**
     * Told of the note saved.
     */
    public interface Callback {
        void onSave(String remark, boolean isPrivate);
    }

    /**
     * The editor's arguments: the marked text, the remark so far, whether the note is private, and whether it can be
     * shared (the book is on the server).
     */
    public static Bundle createArguments(String summary, String remark, boolean isPrivate, boolean canShare) {
        Bundle args = new Bundle();
        args.putString(KEY_SUMMARY, summary);
        args.putString(KEY_REMARK, remark);
        args.putBoolean(KEY_PRIVATE, isPrivate);
        args.putBoolean(KEY_SHARE, canShare);
        return args;
    }

    /**
     * The note's book, named as the editor's title.
     */
    public static void putBookInfo(Bundle args, String bookId, String bookName) {
        args.putString(KEY_BOOK_ID, bookId);
        args.putString(KEY_BOOK_NAME, bookName);
    }

    public NoteOperations(Activity activity, final Callback callback, Bundle args) {
        super(activity);
        // The 16 dp padding is converted to pixels for the screen's density.
        int padding = Util.dipToPixel(activity, 16);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        // There is a title only when putBookInfo gave a book name.
        if (!TextUtils.isEmpty(args.getString(KEY_BOOK_NAME))) {
            TextView title = new TextView(activity);
            title.setText(args.getString(KEY_BOOK_NAME));
            content.addView(title);
        }
        TextView summary = new TextView(activity);
        summary.setText(args.getString(KEY_SUMMARY));
        content.addView(summary);
        final EditText remark = new EditText(activity);
        remark.setText(args.getString(KEY_REMARK));
        content.addView(remark);
        final CheckBox isPrivate = new CheckBox(activity);
        isPrivate.setText(R.string.note_private);
        // Arguments without the flag make the note private.
        isPrivate.setChecked(args.getBoolean(KEY_PRIVATE, true));
        // When the note cannot be shared the box is hidden but still read on saving, so the passed
        // privacy, or true by default, is kept.
        isPrivate.setVisibility(args.getBoolean(KEY_SHARE) ? View.VISIBLE : View.GONE);
        content.addView(isPrivate);
        Button save = new Button(activity);
        save.setText(R.string.note_save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The remark is passed as typed, even when empty.
                callback.onSave(remark.getText().toString(), isPrivate.isChecked());
            }
        });
        content.addView(save);
        setContentView(content);
    }
}
