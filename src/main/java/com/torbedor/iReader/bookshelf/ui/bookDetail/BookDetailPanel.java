/*
 * Builds the paged book detail panel. It copies the shelf's book list, fills in missing shelf
 * orders from the database, sorts the books, and sets up a wrapping ViewPager with a page counter.
 * The page array passed to DetailPageChangeListener is the same one given to PagerTextView, so
 * page changes rewrite it in place. Card clicks reach setPageListener's listener through the
 * adapter and PagerListenerForwarder, so that listener must be set before the first click.
 */
package com.torbedor.iReader.bookshelf.ui.bookDetail;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.bookshelf.ui.BookShelfDataManager;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.ui.extension.view.ZYViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

import unnamed.BookItem2;

/**
 * 书籍详情界面
 */
public class BookDetailPanel {
    private static final String INITIAL_PAGE_TEXT = 1 + "";
    private Context context;
    private ZYViewPager viewPager;
    private ViewGroup rootView;
    private BookItem currentBook;
    boolean detailChecked;
    BookDetailPagerAdapter.OnPagerItemClickListener pageListener;
    ArrayList<BookItem2> books;
    private String placeholderText;
    private BookDetailPagerAdapter.OnPagerItemClickListener adapterListener = new PagerListenerForwarder(this);

    public BookDetailPanel(Context context) {
        this.context = context;
        init(context);
    }

    public void setPageListener(BookDetailPagerAdapter.OnPagerItemClickListener l) {
        this.pageListener = l;
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        String[] pages = new String[2];
        pages[0] = INITIAL_PAGE_TEXT;//设置第一页
        LinkedList<BookItem2> linkedList = BookShelfDataManager.getInstance().getBookLinkedList();
        books = new ArrayList<BookItem2>();
        // Copying into a new list lets the sort below reorder the books without changing the order
        // of the shelf's own list. The shelfOrder values written below still land on the shared
        // items.
        books.addAll(linkedList);

        // 获取books的order（未初始化时）
        ArrayMap<String, Long> classOrders = new ArrayMap<String, Long>();
        for (BookItem2 bookItem2 : books) {
            if (bookItem2 != null) {
                // Orders equal to -1 or 100000000 are replaced. Each class is queried from the
                // database only once, and later books of that class reuse the cached value.
                if (bookItem2.shelfOrder == -1 || bookItem2.shelfOrder == 100000000L) {
                    if (!classOrders.containsKey(bookItem2.className)) {
                        bookItem2.shelfOrder = DBAdapter.getInstance().queryShelfOrderByClass(bookItem2.className);
                        classOrders.put(bookItem2.className, bookItem2.shelfOrder);
                    } else {
                        bookItem2.shelfOrder = classOrders.get(bookItem2.className);
                    }
                }
            }
        }
        Collections.sort(books, new BookOrderComparator());//进行排序

        LinearLayout box = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.book_detail_gallary_view, null);

        this.viewPager = (ZYViewPager) box.findViewById(R.id.book_detail_view_pager);//显示详情
        PagerTextView textView = (PagerTextView) box.findViewById(R.id.pagerTextView);//页码
        this.viewPager.setBackgroundColor(APP.getResources().getColor(R.color.color_fffcfcfc));
        textView.setBackgroundColor(APP.getResources().getColor(R.color.color_fffcfcfc));
        this.rootView = box;

        int currentIndex = findCurrentIndex(books);
        this.viewPager.setOnPageChangeListener(new DetailPageChangeListener(this, pages, textView, currentIndex));

        BookDetailPagerAdapter adapter = new BookDetailPagerAdapter(context, books);
        adapter.setListener(adapterListener);
        this.viewPager.setAdapter(adapter);
        pages[0] = "" + (currentIndex + 1);
        pages[1] = "" + (books.size());

        textView.setPages(pages);

        // 定位到当前书籍，并置于中间位置以便循环滑动
        if (books.size() > 0) {
            // Starts near the middle of the huge page count, at a position congruent to
            // currentIndex, which leaves room to swipe either way. With 3 books and currentIndex
            // 1: (1073741823 - 1) / 3 = 357913940; times 3 is 1073741820; plus 1 gives 1073741821;
            // and 1073741821 % 3 is 1.
            this.viewPager.setCurrentItem(currentIndex + ((Integer.MAX_VALUE / 2 - currentIndex) / books.size()) * books.size());
        } else {
            this.viewPager.setCurrentItem(currentIndex);
        }
    }

    public ViewGroup getRootView() {
        return this.rootView != null ? this.rootView : null;
    }

    /**
     * Returns the index of the book whose id equals the shelf's last book id. If there is no last
     * id or no match, it returns the last index. An empty list gives -1 and a null list gives 0.
     */
    private int findCurrentIndex(ArrayList<BookItem2> books) {
        int currentIndex = 0;
        long lastBookId = BookShelfDataManager.getInstance().getLastBookId();
        // 定位到当前书籍
        if (books != null) {
            if (lastBookId != -1L) {
                for (int i = 0; i < books.size(); i++) {
                    BookItem2 item = books.get(i);
                    if (item.id == lastBookId) {
                        currentIndex = i;
                        return currentIndex;
                    }
                }
                //未找到，默认最后一本
                currentIndex = books.size() - 1;
            } else {
                currentIndex = books.size() - 1;
            }
        }

        return currentIndex;
    }
}
