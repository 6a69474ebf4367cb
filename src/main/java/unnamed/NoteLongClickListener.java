/*
 * Handles a long press on a bookmark row by taking that row's bookmark from the owner's bookmark
 * adapter and having the owner open its menu.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on a bookmark: opens the bookmark's menu.
 */
class NoteLongClickListener implements AdapterView.OnItemLongClickListener {
    final ChapListController owner;

    NoteLongClickListener(ChapListController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's context is cast to Activity, so the list must sit in an activity; returning
        // true consumes the press.
        owner.showMarkMenu((Activity) parent.getContext(), owner.markAdapter.getItem(position));
        return true;
    }
}
