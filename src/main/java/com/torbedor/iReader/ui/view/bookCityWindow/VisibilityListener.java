/*
 * Callbacks that AbsCommonWindow invokes when it shows or hides.
 */
package com.torbedor.iReader.ui.view.bookCityWindow;

/**
 *@desc 浮层窗口显隐回调
 */
public interface VisibilityListener {

    void onShow();

    void onHide();

}
