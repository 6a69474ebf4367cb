package unnamed;

import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.tools.Util;

import java.util.List;

/**
 * The bookmarks of the chapter-list window: the start of each marked page's text and the day it was marked.
 */
public class MarkListAdapter extends BaseListAdapter {
    private final int mColor;

    public MarkListAdapter(List<?> marks, int color) {
        super(marks);
        mColor = color;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
        int padding = Util.dipToPixel(parent.getContext(), 16);
        row.setPadding(padding, padding, padding, padding);
        BookMark mark = (BookMark) getItem(position);
        row.setText(mark.mSummary + "\n" + DateFormat.format("yyyy-MM-dd", mark.mDate));
        row.setTextColor(mColor);
        return row;
    }
}
