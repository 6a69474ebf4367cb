/*
 * Builds the notes page once from the book's idea manager and keeps its list view, adapter and the
 * notes list in step through showNotes, which every change calls. The owner controller supplies
 * the font colour, the window to close on a tap, the tap handler and the long-press menu. The
 * owner calls removeNote, notifyDataChanged or saveSwitchState after a note changes, so the page
 * shows the new state.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.idea.bean.IdeaBase;
import com.torbedor.iReader.read.Book.BookContext;
import com.torbedor.iReader.ui.view.widget.editor.ZyEditorHelper;

import java.util.List;

/**
 * The notes page of the chapter-list window: the book's ideas, each its marked text and the reader's remark. A tap
 * opens the page at the note; a long press opens the note's menu (ChapListController.showNoteMenu).
 */
public class ChapNotesPopup {
    private final BookContext mBook;
    private final ViewGroup mView;
    private final ListView mList;
    private final NotesAdapter mAdapter;
    /**
     * Not final: saveSwitchState replaces it with a fresh read, while removeNote changes the
     * current list in place.
     */
    private List<IdeaBase> mNotes;

    public ChapNotesPopup(final Activity activity, BookContext book, final ChapListController owner) {
        mBook = book;
        // Inflated without a parent; whoever shows getPopupView attaches it.
        mView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.pop_read_chap_list_pager, null);
        mList = (ListView) mView.findViewById(R.id.list_id);
        ((TextView) mView.findViewById(R.id.list_null_show_content_id)).setText(R.string.tip_book_no_note);
        // Read only here and in saveSwitchState, so notes added later show only after that call.
        mNotes = book.getIdeaManager().getNotes();
        mAdapter = new NotesAdapter(owner.getRenderConfig().getFontColor());
        mList.setAdapter(mAdapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The window closes before the note is handed over, in the same order as a
                // bookmark tap.
                owner.getChapWindow().close();
                if (owner.getItemClickListener() != null) {
                    owner.getItemClickListener().onItemClick(mAdapter.getItem(position), mAdapter, position);
                }
            }
        });
        mList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                owner.showNoteMenu(activity, mAdapter.getItem(position), position);
                // Returning true takes the long press, so the item-click handler does not also
                // run.
                return true;
            }
        });
        // The adapter starts with no items; this call gives it the notes and sets which view
        // shows.
        showNotes();
    }

    public ViewGroup getPopupView() {
        return mView;
    }

    /**
     * The notes listed.
     */
    public List<IdeaBase> getNotes() {
        return mNotes;
    }

    /**
     * The note is removed by object, so position is not used here.
     */
    public void removeNote(Object note, int position) {
        mNotes.remove(note);
        showNotes();
    }

    public void notifyDataChanged() {
        showNotes();
    }

    /**
     * Reads the book's notes again (the chapter list's refreshIdeas).
     */
    public void saveSwitchState() {
        mNotes = mBook.getIdeaManager().getNotes();
        showNotes();
    }

    /**
     * With no notes the list hides and the list_scrooll view shows; with one or more, the reverse.
     */
    private void showNotes() {
        mAdapter.replaceItems(mNotes);
        mAdapter.notifyDataSetChanged();
        mList.setVisibility(mNotes.isEmpty() ? View.GONE : View.VISIBLE);
        mView.findViewById(R.id.list_scrooll).setVisibility(mNotes.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class NotesAdapter extends BaseListAdapter {
        private final int mColor;

        NotesAdapter(int color) {
            // No items yet; showNotes supplies them through replaceItems.
            super(null);
            mColor = color;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            IdeaBase note = (IdeaBase) getItem(position);
            // Only the emoticons of the remark's HTML are handled; an empty remark gives just the
            // summary, otherwise the row reads summary, a line break, then remark.
            String remark = ZyEditorHelper.fromHtmlOnlyHandleEmot(note.remark);
            return textRow(convertView, parent, remark.isEmpty() ? note.summary : note.summary + "\n" + remark, mColor);
        }
    }
}
