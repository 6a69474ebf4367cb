/*
 * Handles a tap on a book detail card: it tells the card's listener, opens the book's detail page
 * through PluginRouter and records a bookshelf click event. Types 26 and 27 open a bookstore
 * plugin page built from the book's id, name and type. Every other type opens the online detail
 * URL for the book id.
 */
package com.torbedor.iReader.bookshelf.ui.bookDetail;

import android.app.Activity;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.torbedor.iReader.Platform.Collection.behavior.ReadingEventTracker;
import com.torbedor.iReader.app.URL;
import com.torbedor.iReader.plugin.dync.PluginRouter;

/**
 * BookDetailView 单击响应
 */
@NBSInstrumented
class BookDetailClickHandler implements View.OnClickListener {
    final BookDetailView owner;

    BookDetailClickHandler(BookDetailView detailView) {
        this.owner = detailView;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Every return path must call onClickEventExit to pair the enter call above, so this early
        // return repeats it.
        if (owner.bookItem == null) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        if (owner.listener != null) {
            owner.listener.onDetailClick();
        }
        String str;
        if (owner.bookItem.mType != 26 && owner.bookItem.mType != 27) {
            str = URL.URL_BOOK_ONLINE_DETAIL + owner.bookItem.mBookID;
        } else {
            StringBuilder sbPluginName = new StringBuilder();
            sbPluginName.append("plugin://pluginwebdiff_bookstore/BookStoreFragment?key=ch_readClub_detail");
            sbPluginName.append("&id=" + owner.bookItem.mBookID);
            sbPluginName.append("&name=" + owner.bookItem.mName);
            sbPluginName.append("&reqType=" + owner.bookItem.mType);
            str = URL.appendURLParam(sbPluginName.toString());
        }
        // The view's context is cast to Activity, so the card must be hosted in an Activity.
        PluginRouter.openPage((Activity) owner.getContext(), str, null);
        ReadingEventTracker.clickBookshelfEvent("bk", "" + owner.bookItem.mBookID, owner.bookItem.mName, "window", "详情弹窗", "edit");
        NBSActionInstrumentation.onClickEventExit();
    }
}
