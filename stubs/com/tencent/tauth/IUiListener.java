// Stand-in for the QQ open SDK (com.tencent.tauth), which can't be had here: see Tencent.
package com.tencent.tauth;

/**
 * Hears how a QQ request ended.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
