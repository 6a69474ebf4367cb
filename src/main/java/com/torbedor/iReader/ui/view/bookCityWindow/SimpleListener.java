/*
 * A single callback that takes no arguments and returns nothing.
 */
package com.torbedor.iReader.ui.view.bookCityWindow;

public interface SimpleListener {

    void onAction();
}
