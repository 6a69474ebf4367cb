package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbedor.iReader.tools.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * A list's adapter over a list of items that can be replaced or taken out.
 */
public abstract class BaseListAdapter extends BaseAdapter {
    /**
     * This is a copy of the caller's list, so later changes to that list don't reach the adapter.
     */
    protected final List<Object> mItems = new ArrayList<Object>();

    protected BaseListAdapter(List<?> items) {
        if (items != null) {
            mItems.addAll(items);
        }
    }

    /**
     * The list shows these items instead.
     */
    public void replaceItems(List<?> items) {
        // Neither this nor removeItem notifies the list; the caller calls notifyDataSetChanged
        // afterwards.
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
    }

    public void removeItem(Object item) {
        // This removes the first equal item; an item not in the list leaves it unchanged.
        mItems.remove(item);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids do not stay with items when the list changes.
        return position;
    }

    /**
     * A row of the list: the text (in the colour) in the recycled row, else in a new one, padded 16dp.
     */
    protected static TextView textRow(View convertView, ViewGroup parent, CharSequence text, int color) {
        // A recycled row is assumed to be a TextView made here.
        TextView row = convertView != null ? (TextView) convertView : new TextView(parent.getContext());
        int padding = Util.dipToPixel(parent.getContext(), 16);
        row.setPadding(padding, padding, padding, padding);
        row.setText(text);
        row.setTextColor(color);
        return row;
    }
}
