package unnamed;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list's adapter over a list of items that can be replaced or taken out.
 */
public abstract class BaseListAdapter extends BaseAdapter {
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
        mItems.clear();
        if (items != null) {
            mItems.addAll(items);
        }
    }

    public void removeItem(Object item) {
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
        return position;
    }
}
