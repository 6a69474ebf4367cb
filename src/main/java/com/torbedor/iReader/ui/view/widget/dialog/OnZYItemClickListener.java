package com.torbedor.iReader.ui.view.widget.dialog;

import android.view.View;
import android.widget.AdapterView;

/**
 * Told of a tap on a row of a list dialog; id is the row's key.
 */
public interface OnZYItemClickListener {
    /**
     * position is the row's place in the list; id is its map key.
     */
    void onItemClick(ZYDialog dialog, AdapterView<?> parent, View view, int position, long id);
}
