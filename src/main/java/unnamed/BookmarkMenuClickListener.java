/*
 * Holds the chapter list's controller and the pressed bookmark, acts on the menu item's id rather
 * than its position, then closes the dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.ui.view.widget.dialog.OnZYItemClickListener;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;

/**
 * Handles the bookmark menu built in showMarkMenu: 1 deletes the bookmark, 2 asks before clearing all the book's.
 */
class BookmarkMenuClickListener implements OnZYItemClickListener {
    final ChapListController owner;
    final Object item;

    BookmarkMenuClickListener(ChapListController owner, Object item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onItemClick(ZYDialog dialog, AdapterView<?> parent, View view, int position, long id) {
        // The position goes to updateView for every id, before the chosen action runs.
        owner.dialogHelper.updateView(position);
        if (id == 1) {
            owner.deleteItem(item, position);
        } else if (id == 2) {
            owner.confirmDelete(APP.getString(R.string.mark_clear), item, APP.getString(R.string.tanks_tip_all_delete_mark));
        }
        // Any other id only updates the view and closes the dialog; a null or already closed
        // dialog is left alone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
