/*
 * Reacts to a choice in the owner's note-export dialog: closes the dialog, then has the owner
 * build the notes' text and either save it to a file or share it under the book's name.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.torbedor.iReader.ui.view.widget.dialog.OnZYItemClickListener;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;

/**
 * Handles the export menu built in exportNotes: 5 writes the notes to a text file, 6 shares their text.
 */
class ChapMenuItemClickListener implements OnZYItemClickListener {
    final ChapListController owner;

    ChapMenuItemClickListener(ChapListController owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(ZYDialog dialog, AdapterView<?> parent, View view, int position, long id) {
        // The dialog may be null or already gone; any id other than 5 or 6 only closes it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (id == 5) {
            owner.exportNoteFile(owner.buildNoteText());
        } else if (id == 6) {
            owner.shareText(owner.book.getBookItem().mName, owner.buildNoteText());
        }
    }
}
