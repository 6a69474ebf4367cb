package com.torbedor.iReader.bookshelf.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.Entrance.BookBrowserEntrance;
import com.torbedor.iReader.bookshelf.ui.bookDetail.BookDetailPagerAdapter;
import com.torbedor.iReader.bookshelf.ui.bookDetail.BookDetailPanel;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.view.WaveDrawable;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookItem2;

/**
 * The bookshelf tab: its title bar, over which two waves move when the shelf shows, and the covers of the shelf's
 * books (from the reader's database). A tap on a cover bounces it and then opens the book; a long press lifts it and
 * then shows the book-details panel, and the cover settles when the panel closes.
 */
public class BookShelfFragment extends BaseFragment {
    /**
     * How the shelf shows its books.
     */
    public enum ShelfMode {
        Normal
    }

    /**
     * Each cover's callback that opens its book once its bounce is over; cleared when the shelf goes.
     */
    private final List<CallbackHolder> mOpenBooks = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookshelf, container, false);
        WaveDrawable wave = new WaveDrawable();
        view.findViewById(R.id.bookshelf_title).setBackground(wave);
        wave.start();
        // Loaded before the adapter is set, since the adapter reads the manager's list for its
        // count and items.
        BookShelfDataManager.getInstance().loadBooks();
        ((GridView) view.findViewById(R.id.bookshelf_grid)).setAdapter(new ShelfAdapter());
        return view;
    }

    @Override
    public void onDestroyView() {
        // A bounce may still be running when the view goes; with its callback null, the holder has
        // nothing left to open.
        for (CallbackHolder openBook : mOpenBooks) {
            openBook.callback = null;
        }
        super.onDestroyView();
    }

    private BookImageView newCover() {
        final BookImageView cover = new BookImageView(getActivity());
        final CallbackHolder openBook = new CallbackHolder();
        // Kept so onDestroyView can clear it. There is one holder per cover made, so the list
        // grows with the views the grid creates.
        mOpenBooks.add(openBook);
        cover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBook(cover, openBook);
            }
        });
        cover.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                cover.playPrimaryAnimation();
                // True consumes the long press, so no click follows it.
                return true;
            }
        });
        cover.primaryAnimationListener = new BookImageView.AnimationStateListener() {
            @Override
            public void onAnimationStateChanged(int state) {
                // State 2 is the lift's end: the panel shows once the cover is lifted.
                if (state == 2) {
                    showDetails(cover);
                }
            }
        };
        return cover;
    }

    /**
     * Bounces the cover, then opens its book in the reading screen; a cover still bouncing takes no tap.
     */
    private void openBook(BookImageView cover, CallbackHolder openBook) {
        // A tap during a bounce is ignored, so the book opens only once.
        if (cover.animationState != 0) {
            return;
        }
        // The book is read from the database at the tap, before the bounce starts.
        final BookItem book = DBAdapter.getInstance().queryBook(cover.getBookItem(0).id);
        // The open is set on the holder rather than passed directly, so onDestroyView can clear it
        // before the bounce ends.
        openBook.callback = new Runnable() {
            @Override
            public void run() {
                BookBrowserEntrance.openBookBrowserAt(book.mFile, book.mBookID, 0, false, true, false);
            }
        };
        cover.bounce(new DelegatingRunnable(openBook));
    }

    /**
     * Shows the book-details panel in a dialog, closed by a tap on a book; the cover settles when it closes.
     */
    private void showDetails(final BookImageView cover) {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        BookDetailPanel panel = new BookDetailPanel(getActivity());
        panel.setPageListener(new BookDetailPagerAdapter.OnPagerItemClickListener() {
            @Override
            public void onItemClick() {
                dialog.dismiss();
            }
        });
        dialog.setContentView(panel.getRootView());
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Runs on every way of closing, whether a tap on a book, back or cancel, so the
                // lifted cover always settles.
                cover.playSecondaryAnimation();
            }
        });
        dialog.show();
    }

    /**
     * The shelf's books, one cover each.
     */
    private class ShelfAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return BookShelfDataManager.getInstance().getBookLinkedList().size();
        }

        @Override
        public BookItem2 getItem(int position) {
            return BookShelfDataManager.getInstance().getBookLinkedList().get(position);
        }

        @Override
        public long getItemId(int position) {
            // The book's record id serves as the item id.
            return getItem(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cover keeps its listeners and holder; only a new cover gets fresh ones.
            BookImageView cover = convertView != null ? (BookImageView) convertView : newCover();
            cover.setBookItem(getItem(position));
            return cover;
        }
    }
}
