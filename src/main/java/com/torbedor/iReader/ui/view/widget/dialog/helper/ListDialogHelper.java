package com.torbedor.iReader.ui.view.widget.dialog.helper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torbedor.iReader.ui.view.widget.dialog.OnZYItemClickListener;
import com.torbedor.iReader.ui.view.widget.dialog.ZYDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A dialog with a list of choices: the map's values in its order, each tapped with its key as the row's id. A row can
 * be shown disabled, and the row tapped shows as chosen.
 */
public class ListDialogHelper {
    /**
     * mKeys and mNames are filled together, so one position indexes both.
     */
    private final List<Integer> mKeys = new ArrayList<Integer>();
    private final List<String> mNames = new ArrayList<String>();
    /**
     * -1 means no row is disabled.
     */
    private int mDisabled = -1;
    private ListView mList;
    private ZYDialog mDialog;

    public ListDialogHelper(Activity activity, Map<Integer, String> items) {
        // Rows follow the map's iteration order; pass an ordered map for a fixed order.
        for (Map.Entry<Integer, String> item : items.entrySet()) {
            mKeys.add(item.getKey());
            mNames.add(item.getValue());
        }
    }

    /**
     * The row at the position shows disabled and can't be tapped.
     */
    public void setUnEnbalePosition(int position) {
        mDisabled = position;
    }

    public ZYDialog buildDialog(Activity activity, final OnZYItemClickListener listener) {
        mDialog = new ZYDialog(activity);
        mList = new ListView(activity);
        mList.setId(android.R.id.list);
        mList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mList.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_single_choice, mNames) {
            @Override
            public boolean isEnabled(int position) {
                // Read on every call, so a later setUnEnbalePosition applies without a rebuild.
                return position != mDisabled;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = super.getView(position, convertView, parent);
                // Also greys the row, since isEnabled alone only stops the taps.
                row.setEnabled(isEnabled(position));
                return row;
            }
        });
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the map key as the row id, not the adapter's own id.
                listener.onItemClick(mDialog, parent, view, position, mKeys.get(position));
            }
        });
        mDialog.setContentView(mList);
        return mDialog;
    }

    /**
     * Shows the row at the position as chosen.
     */
    public void updateView(int position) {
        // Before buildDialog there is no list, so the call does nothing.
        if (mList != null) {
            mList.setItemChecked(position, true);
        }
    }

    public void tryDimissAlertDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
