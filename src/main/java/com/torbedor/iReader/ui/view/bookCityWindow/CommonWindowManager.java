/*
 * A single shared instance tracks open CommonWindow objects by integer key and relays string
 * events and selections to listeners that the UI registers. A key can be shown only once until it
 * is hidden again, and the LinkedHashMap keeps the order in which keys were added. Each relay
 * method drops the call when its listener is unset or the string is empty.
 */
package com.torbedor.iReader.ui.view.bookCityWindow;

import android.text.TextUtils;

import java.util.LinkedHashMap;

/**
 * 浮层管理 单例
 */

public class CommonWindowManager {

    private static CommonWindowManager instance = null;
    /* 模式类型 */
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    public static final int TYPE_FOUR = 4;
    private OnNameSelectListener secondaryCallback;
    private OnTitleSelectListener primaryCallback;
    private LinkedHashMap<Integer, CommonWindow> windowMap = new LinkedHashMap<>();
    private OnWindowEventListener eventListener;
    private OnStringResultListener tertiaryCallback;

    private CommonWindowManager() {
    }

    /**
     * Creation is double-checked under the class lock, and later calls return the same instance.
     */
    public static CommonWindowManager getInstance() {
        if (instance == null) {
            synchronized (CommonWindowManager.class) {
                if (instance == null) {
                    instance = new CommonWindowManager();
                }
            }
        }
        return instance;
    }

    /**
     * A key that is already present is ignored, so a second show call does nothing. A null window
     * still occupies its key.
     */
    public void showWindow(int key, CommonWindow window) {
        if (!windowMap.containsKey(key)) {
            windowMap.put(key, window);
            if (window != null) {
                window.show();
            }
        }
    }

    /**
     * Hides the window passed in, not the one stored under the key. Unknown keys are ignored.
     */
    public void hideWindow(int key, CommonWindow window) {
        if (!windowMap.containsKey(key))
            return;
        windowMap.remove(key);
        window.hide();
    }

    public boolean isEmpty() {
        return windowMap.size() == 0;
    }

    public void setEventListener(OnWindowEventListener listener) {
        this.eventListener = listener;
    }

    /**
     * Only types 1 and 2 are forwarded, with the type passed along; other types are dropped.
     */
    public void dispatchEvent(int type, String value) {
        if (eventListener == null || TextUtils.isEmpty(value))
            return;
        switch (type) {
            case 1:
                eventListener.onEvent(value, 1);
                break;
            case 2:
                eventListener.onEvent(value, 2);
                break;
            default:
                break;
        }
    }

    public void setPrimaryCallback(OnTitleSelectListener callback) {
        primaryCallback = callback;
    }

    public void callPrimary(String title){
        if (primaryCallback != null && !TextUtils.isEmpty(title)){
            primaryCallback.onTitleSelected(title);
        }
    }


    public void setSecondaryCallback(OnNameSelectListener callback){
        secondaryCallback = callback;
    }

    public void callSecondary(String id){
        if (secondaryCallback != null && !TextUtils.isEmpty(id))
            secondaryCallback.onNameSelected(id);
    }


    public void setTertiaryCallback(OnStringResultListener callback) {
        tertiaryCallback = callback;
    }

    public void callTertiary(String pageName) {
        if (tertiaryCallback != null && !TextUtils.isEmpty(pageName)){
            tertiaryCallback.onResult(pageName);
        }
    }
}
