package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * A long press on a chapter of the catalogue: taken, so that it does not open the chapter as a tap would.
 */
class ChapListLongClickListener implements AdapterView.OnItemLongClickListener {
    final ChapListController owner;

    ChapListLongClickListener(ChapListController owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // True takes the press, so the list does not also report a tap.
        return true;
    }
}
