/*
 * Supplies one BookDetailView page per book to a ViewPager, mapping any pager position onto the
 * book list by modulo so paging wraps around. Each page forwards its detail clicks through one
 * shared DetailClickForwarder to the adapter's listener. That listener is looked up when the click
 * happens.
 */
package com.torbedor.iReader.bookshelf.ui.bookDetail;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import unnamed.BookItem2;

/**
 * PagerAdapter
 */
public class BookDetailPagerAdapter extends PagerAdapter {
    OnPagerItemClickListener listener;
    private ArrayList<BookItem2> items;
    private Context context;
    private BookDetailView.OnDetailClickListener clickForwarder = new DetailClickForwarder(this);

    public BookDetailPagerAdapter(Context context, ArrayList<BookItem2> books) {
        this.items = books;
        this.context = context;
    }

    public void setListener(OnPagerItemClickListener l) {
        this.listener = l;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // instantiateItem returns the page view itself, so the key and the view are the same
        // object.
        return view == o;
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        }
        // Several books give an effectively endless count so paging wraps around, and
        // instantiateItem maps positions back by modulo. A single book gets exactly one page, so
        // it cannot scroll; no books get no page.
        return items.size() <= 1 ? items.size() : Integer.MAX_VALUE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and recreate every page when the data set
        // changes.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "".toString();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // For example, with three books position 7 becomes book 1. getCount keeps this from
        // running on an empty list.
        position = position % items.size();
        BookItem2 item = items.get(position);
        BookDetailView detailView = new BookDetailView(context, item.id);
        detailView.setListener(clickForwarder);
        container.addView(detailView);
        return detailView;
    }

    public interface OnPagerItemClickListener {
        void onItemClick();
    }

}
