package unnamed;

import android.content.DialogInterface;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.idea.bean.IdeaBase;
import com.torbedor.iReader.read.Book.BookMark;

/**
 * The answer to "clear all": for a bookmark, all the book's bookmarks are queued for the cloud and deleted (message
 * 309); for a note, all its highlights and ideas (message 300).
 */
class DeleteConfirmListener2 implements APP.DialogListener {
    final ChapListController owner;
    final Object item;

    DeleteConfirmListener2(ChapListController owner, Object item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onEvent(int which, Object param) {
        // Any button but the positive one leaves everything as it is.
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        if (item instanceof BookMark) {
            // Keep this before the delete below: it runs while the book's bookmarks are still
            // stored.
            owner.uploadAllBookMarks();
            DBAdapter.getInstance().deleteBookMarks(owner.book.getBookItem().mID);
            // Empties the list shown, so the empty view is then judged on an emptied adapter.
            owner.markAdapter.replaceItems(null);
            owner.markAdapter.notifyDataSetChanged();
            owner.updateEmptyView(owner.markAdapter, owner.markPager);
            APP.sendEmptyMessage(309);
        } else if (item instanceof IdeaBase) {
            owner.uploadAllHighLights();
            owner.book.getIdeaManager().deleteAll();
            owner.refreshIdeas();
            APP.sendEmptyMessage(300);
        }
    }
}
