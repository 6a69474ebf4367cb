package com.torbedor.iReader.read.ui;

import android.graphics.RectF;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.parser.ChapterItem;
import com.torbedor.iReader.Platform.Collection.behavior.BEvent;
import com.torbedor.iReader.idea.bean.IdeaBase;
import com.torbedor.iReader.read.Book.BookContext;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.read.Book.BookMark;
import com.torbedor.iReader.read.Core.RenderConfig;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.BaseFragment;
import com.torbedor.iReader.ui.window.IWindowControl;
import com.torbedor.iReader.ui.window.WindowUIChapList;

import unnamed.BaseListAdapter;
import unnamed.ChapListController;
import unnamed.Downloader;
import unnamed.InsertPageAdSdk;
import unnamed.NoteMenuHandler;

/**
 * The reading screen's page: the book of the screen's extras (BookPathName, BookId, ChapID) read by the engine, one
 * chapter a page. Turning to the next chapter shows an insert page with an ad first, whose touches its container
 * (InsertPageAdContainerFrameLayout) shares between the page and the ad. A chapter's gallery shows in its frame on the
 * page (GalleryManager). The page's middle opens the chapter-list window (ChapListController), whose taps on a
 * chapter, a bookmark or a note open the page there.
 */
public class BookBrowserFragment extends BaseFragment implements IWindowControl, NoteMenuHandler {
    core mCore;
    BookContext mBook;
    GalleryManager mGallery;
    ChapListController mChapList;
    private RenderConfig mRenderConfig;
    private InsertPageAdContainerFrameLayout mRoot;
    BookView mBookView;
    private ViewGroup mAdContainer;
    private final InsertPageAdSdk mAdSdk = new InsertPageAdSdk();
    private View mAdView;
    private final RectF mAdRect = new RectF();
    private int mAdNextChapter;
    private final SparseArray<View> mWindows = new SparseArray<View>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The arguments may be absent. An empty bundle gives a null path, book id 0 and chapter 0.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String path = args.getString("BookPathName");
        BookItem item = DBAdapter.getInstance().queryBookByPath(path);
        // A file with no database row gets a record made here and not saved here. Its server id
        // comes from the extras and its name from the file name.
        if (item == null) {
            item = new BookItem();
            item.mFile = path;
            item.mBookID = args.getInt("BookId");
            item.mName = FILE.getNameNoPostfix(path);
        }
        mCore = new core();
        // The engine opens the book and moves to the chapter before BookContext is built, so the
        // first page shown is that chapter.
        mCore.openBook(path);
        mCore.onGotoChapter(args.getInt("ChapID"));
        mBook = BookContext.create(item, mCore);
        // Cleared again in onDestroyView.
        ReadUiController.getInstance().setBook(item);
        // The colours are read once: a night-mode change while the page is open shows only when
        // the page is made again.
        mRenderConfig = RenderConfig.current();
        mGallery = new GalleryManager((Activity_BookBrowser_TXT) getActivity(), mCore);
        mChapList = new ChapListController(getActivity());
        mChapList.setItemClickListener(this);
        mChapList.setIdeaManager(mBook.getIdeaManager());

        mRoot = (InsertPageAdContainerFrameLayout) inflater.inflate(R.layout.book_browser, container, false);
        // Both the container and the page view call back into this fragment for touches and page
        // turns.
        mRoot.setFragment(this);
        mAdContainer = (ViewGroup) mRoot.findViewById(R.id.ad_container);
        mBookView = (BookView) mRoot.findViewById(R.id.bookview);
        mBookView.setFragment(this);
        showPage();
        return mRoot;
    }

    @Override
    public void onDestroyView() {
        // The gallery is hidden before the view goes, so it is not left over the screen.
        mGallery.hide();
        ReadUiController.getInstance().setBook(null);
        super.onDestroyView();
    }

    /**
     * Shows the current chapter (or the insert page), with the chapter's gallery in its frame once the page is laid
     * out.
     */
    void showPage() {
        final int chapter = mCore.getChapterIndexCur();
        // On the insert page the text is empty, so only the ad is drawn over the background.
        mBookView.setPage(mAdView != null ? "" : mBook.getChapterText(chapter), mRenderConfig.getBgColor(),
                mRenderConfig.getFontColor());
        // -1 means no gallery: none on the insert page, nor for a chapter without one.
        final int gallery = mAdView != null ? -1 : mCore.getChapterGalleryIndex(chapter);
        if (gallery < 0) {
            mGallery.hide();
            return;
        }
        // The frame's place depends on the view's size, known only after layout, so the gallery is
        // shown on a later pass.
        mBookView.post(new Runnable() {
            @Override
            public void run() {
                // Skipped when the fragment is gone, the view has no size yet, the reader has
                // turned to another chapter or an insert page has come up meanwhile.
                if (isAdded() && mBookView.getWidth() > 0 && mCore.getChapterIndexCur() == chapter && mAdView == null) {
                    mGallery.show(mBookView.getGalleryRect(), GalleryManager.MODE_FRAME, 0, gallery, true);
                }
            }
        });
    }

    /**
     * Turns to the next page (or the one before). Going on to the next chapter shows an insert page first when the
     * ad service has an ad.
     */
    void turnPage(boolean next) {
        if (mAdView != null) {
            // The engine is not moved while the ad shows. So next goes on to the chapter the ad
            // stood before, and back stays on the current chapter.
            int chapter = next ? mAdNextChapter : mCore.getChapterIndexCur();
            closeInsertPageAd();
            mCore.onGotoChapter(chapter);
            showPage();
            return;
        }
        int chapter = mCore.getChapterIndexCur() + (next ? 1 : -1);
        // No turn past the first or the last chapter.
        if (chapter < 0 || chapter >= mCore.getChapterCount()) {
            return;
        }
        // Only forward turns can get an ad. With none (null), the chapter turns at once.
        View ad = next ? mAdSdk.nextAd(getActivity()) : null;
        if (ad != null) {
            showInsertPageAd(ad, chapter);
        } else {
            mCore.onGotoChapter(chapter);
        }
        showPage();
    }

    /**
     * Puts the ad on an insert page: the ad's view, as wide as the page and 5/6 as high as wide, in the ad container
     * under the page, and its picture in the page's middle, 24 dp from the page's sides.
     */
    private void showInsertPageAd(View ad, int nextChapter) {
        // The engine stays on the current chapter; the chapter to go to is kept for the next
        // forward turn.
        mAdNextChapter = nextChapter;
        mAdView = ad;
        ad.setId(R.id.id_ad_type_page);
        // This is the root's laid-out width. Before layout it is 0, which makes the ad view 0
        // high.
        int width = mRoot.getWidth();
        mAdContainer.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width * 5 / 6,
                Gravity.CENTER));
        mAdContainer.setVisibility(View.VISIBLE);
        // BookView draws the ad into mAdRect rather than where the ad lies, so each relayout of
        // the ad redraws the page to keep that copy current.
        ad.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                mBookView.invalidate();
            }
        });
        // Example: a 1080 px page at 3x density gives a margin of 72 and a height of (1080 - 144)
        // * 5/6 = 780, centred in the page's height.
        float margin = Util.dipToPixel(getActivity(), 24);
        float height = (width - 2 * margin) * 5 / 6;
        float top = (mRoot.getHeight() - height) / 2;
        mAdRect.set(margin, top, width - margin, top + height);
    }

    private void closeInsertPageAd() {
        if (mAdView != null) {
            // Removes every view in the container, not only the ad.
            mAdContainer.removeAllViews();
            mAdContainer.setVisibility(View.GONE);
            // A null mAdView is what marks the insert page as gone for showPage, turnPage and
            // BookView.
            mAdView = null;
        }
    }

    public boolean isInsertPageAdShowing() {
        return mAdView != null;
    }

    /**
     * The insert page's ad type: 1, a page ad.
     */
    public int getInsertPageAdType() {
        return 1;
    }

    /**
     * Where the ad is on the insert page.
     */
    public RectF getInsertPageAdRect() {
        // The same rectangle is changed in place on each insert page, so a holder sees it change.
        return mAdRect;
    }

    View getInsertPageAdView() {
        return mAdView;
    }

    /**
     * A finger came down on the insert page: reported to the analytics service.
     */
    public void onInsertPageAdTouchDown() {
        BEvent.event("insert_page_ad_touch");
    }

    /**
     * Opens the chapter-list window over the page, 5/6 as wide.
     */
    void showChapList() {
        // The window is 5/6 of the root's width (900 px of 1080, say) and its full height.
        mChapList.showChapList(this, mBook, mCore, mRenderConfig, mRoot.getWidth() * 5 / 6, mRoot.getHeight());
    }

    @Override
    public void show(int id, View window) {
        // A window that is already attached is not added again, since adding a view that has a
        // parent throws. It is only recorded under its id.
        if (window.getParent() == null) {
            mRoot.addView(window);
        }
        // A later window under the same id replaces the record of the earlier one.
        mWindows.put(id, window);
    }

    @Override
    public boolean isShowing(int id) {
        View window = mWindows.get(id);
        // A window counts as showing only while it is attached. A removed one stays recorded but
        // is not showing.
        return window != null && window.getParent() != null;
    }

    /**
     * Opens the page at the chapter, the bookmark or the note tapped in the chapter-list window.
     */
    @Override
    public void onItemClick(Object item, BaseListAdapter adapter, int position) {
        if (item instanceof ChapterItem) {
            mCore.onGotoChapter(((ChapterItem) item).getId());
        } else if (item instanceof BookMark) {
            mCore.onGotoPosition(((BookMark) item).mPositon);
        } else if (item instanceof IdeaBase) {
            mCore.onGotoPosition(((IdeaBase) item).positionS);
        }
        // A jump from the list leaves the insert page without going to the chapter after it. An
        // item of another type keeps the position, yet still closes the ad and redraws.
        closeInsertPageAd();
        showPage();
    }

    /**
     * The gallery takes the keys it handles while it shows; else the volume keys turn the page.
     */
    boolean onKeyDown(int keyCode, KeyEvent event) {
        // The gallery gets a key first only while it shows. Keys it doesn't handle go on to the
        // volume keys.
        if (mGallery.isShown() && mGallery.handleKey(keyCode, event)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // Volume down turns forward and volume up back. Both keys are consumed, so the system
            // volume doesn't change.
            turnPage(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN);
            return true;
        }
        return false;
    }

    /**
     * The screen's messages about the book: its bookmarks (309) or notes (300) changed, or a chapter pack's download
     * came on (121, its Downloader.DownloadInfo as "downloadInfo").
     */
    boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 300:
            // Bookmark and note changes redraw the current page.
            case 309:
                showPage();
                return true;
            case 121:
                // The download info may be missing from the message; then nothing is shown.
                Downloader.DownloadInfo info = (Downloader.DownloadInfo) msg.getData().getSerializable("downloadInfo");
                WindowUIChapList window = mChapList.getChapWindow();
                // A total of 0 would divide by zero, and the chapter-list window may not be open.
                if (window != null && info != null && info.total > 0) {
                    // As a percentage: 512 of 2048 downloaded gives 25.
                    window.showProgress((int) (info.downloaded * 100 / info.total));
                }
                return true;
            default:
                return false;
        }
    }
}
