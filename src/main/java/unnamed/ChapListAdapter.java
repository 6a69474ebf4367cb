package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.read.Book.BookContext;
import com.torbedor.iReader.read.Book.OnlineBook;

import java.util.List;

/**
 * The catalogue of the chapter-list window: each chapter's name in the page's text colour, the current chapter's in
 * the accent colour, and a chapter of a server book not yet on the device faded.
 */
public class ChapListAdapter extends BaseListAdapter {
    private ChapterItem mCurrent;
    private final int mColor;
    private final BookContext mBook;

    public ChapListAdapter(List<?> chapters, ChapterItem current, int color, BookContext book) {
        super(chapters);
        mCurrent = current;
        mColor = color;
        mBook = book;
    }

    public void setCurrentChapter(ChapterItem current) {
        mCurrent = current;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChapterItem chapter = (ChapterItem) getItem(position);
        // Compared by id, so another object for the same chapter still shows as current.
        boolean current = mCurrent != null && mCurrent.getId() == chapter.getId();
        TextView row = textRow(convertView, parent, chapter.getName(),
                current ? parent.getResources().getColor(R.color.color_common_text_accent) : mColor);
        // Only an OnlineBook is checked; rows of other books are never faded.
        boolean missing = mBook instanceof OnlineBook && ((OnlineBook) mBook).isChapNeedDownload(chapter.getId());
        // Set on every row, because rows are reused and a faded one would otherwise keep its
        // alpha.
        row.setAlpha(missing ? 0.5f : 1f);
        return row;
    }
}
