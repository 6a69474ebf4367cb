/*
 * Keeps the page counter in step with the ViewPager. On each selection it maps the pager position
 * to a book index, writes the one-based number into the shared page array and redraws
 * PagerTextView. It also reports a one-time event the first time a page other than the opening
 * book is selected.
 */
package com.torbedor.iReader.bookshelf.ui.bookDetail;

import android.support.v4.view.ViewPager;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;

@NBSInstrumented
class DetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final int initialIndex;
    final BookDetailPanel panel;
    final String[] pageTexts;
    final PagerTextView textView;

    DetailPageChangeListener(BookDetailPanel panel, String[] pageTexts, PagerTextView textView, int currentIndex) {
        this.panel = panel;
        this.pageTexts = pageTexts;
        this.textView = textView;
        this.initialIndex = currentIndex;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int arg0) {
        NBSActionInstrumentation.onPageSelectedEnter(arg0, this);
        // The pager position is huge, so taking it modulo the book count gives the book index.
        // With 3 books, position 1073741822 is book 2 and shows page 3.
        int position = arg0 % this.panel.books.size();
        pageTexts[0] = "" + (position + 1);
        this.textView.setPages(pageTexts);
        this.textView.postInvalidate();
        // Sent at most once per panel, because detailChecked stays true afterwards, and not for the book the panel
        // opens at.
        if (position != this.initialIndex && !this.panel.detailChecked) {
            BEvent.event("check_more_detail");
            this.panel.detailChecked = true;
        }
        NBSActionInstrumentation.onPageSelectedExit();
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}
