package com.torbedor.iReader.ui.extension.view.listener;

import com.torbedor.iReader.app.ui.IMenu;

/**
 * Told of a click on an item of a menu row (AliquotLinearLayout_EX).
 */
public interface IMenuListener {
    /**
     * IMenuListener is called with the item of the menu row that was clicked.
     */
    void onClick(IMenu item);
}
