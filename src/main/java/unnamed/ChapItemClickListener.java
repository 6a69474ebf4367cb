package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a bookmark: closes the chapter-list window and hands the bookmark to the owner's handler, if one is set.
 */
class ChapItemClickListener implements AdapterView.OnItemClickListener {
    final ChapListController owner;

    ChapItemClickListener(ChapListController owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The window closes first, even when no handler is set.
        owner.chapWindow.close();
        if (owner.itemClickListener != null) {
            // The item comes from markAdapter, the bookmark list, by the tapped position.
            owner.itemClickListener.onItemClick(owner.markAdapter.getItem(position), owner.markAdapter, position);
        }
    }
}
