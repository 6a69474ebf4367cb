package unnamed;

import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;

import com.torbedor.iReader.read.Book.BookMark;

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
        // Every item must be a BookMark; any other item throws ClassCastException here.
        BookMark mark = (BookMark) getItem(position);
        // The date is written as year, month and day with padded fields.
        return textRow(convertView, parent, mark.mSummary + "\n" + DateFormat.format("yyyy-MM-dd", mark.mDate), mColor);
    }
}
