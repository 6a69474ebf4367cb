/*
 * Shows a book's image gallery over the reading activity, either inline as a framed pager placed
 * at a given screen rectangle (MODE_FRAME) or full-screen with zoomable pinch pages and a caption
 * bar (MODE_PINCH). show gets the gallery's image keys from the engine, inflates the pager layout,
 * binds the adapter and adds the layout to the activity. hide removes the layout, and a show for a
 * different gallery index hides the current one first. The adapter decodes each page on demand
 * from engine resource streams, sizing it to the frame or the display and keeping it in the shared
 * Volley cache. The key and touch methods let the reader activity route input to the gallery while
 * it is shown.
 */
package com.torbedor.iReader.read.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.JNI.engine.JNIGalleryImageInfo;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.read.Config.ConfigMgr;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.ui.extension.view.PinchImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

@NBSInstrumented
public class GalleryManager implements View.OnClickListener {
    private ViewPager viewPager;
    GalleryRelativeLayout layout;

    /**
     * Nine-patch background handed to each pinch page; loaded only in MODE_PINCH and dropped on
     * hide.
     */
    private Bitmap frameBackground;

    private Activity_BookBrowser_TXT bookBrowser;
    core engine;
    /**
     * Number of image keys in the current gallery, used as the indicator's total.
     */
    int imageCount;
    private JNIGalleryImageInfo imageInfo;

    /**
     * Screen rectangle of the inline gallery: the frame's size and position in MODE_FRAME, and the
     * start rectangle, centre and initial scale of pinch pages in MODE_PINCH.
     */
    Rect rect;
    /**
     * True from a successful show until the next hide; show returns early while it is set.
     */
    private boolean shown;

    public static final int MODE_FRAME = 1;
    public static final int MODE_PINCH = 2;
    /**
     * needAnimationOnShow is passed to the first pinch page; hasOpenAnim stays true until the
     * first pinch page of a showing is created, and hide sets it back.
     */
    private boolean needAnimationOnShow = true;
    private boolean hasOpenAnim = true;
    /**
     * Gallery of the current showing, compared in show to decide whether to hide first.
     */
    int galleryIndex;

    private long lastTime = 0;


    int mode = MODE_FRAME;

    public GalleryManager(Activity_BookBrowser_TXT bookBrowser, com.torbedor.iReader.JNI.core engine) {
        this.bookBrowser = bookBrowser;
        this.engine = engine;
    }

    /**
     * Page the gallery opened on, set by show; getCurrentImageView and the caption lookups read
     * it.
     */
    int pageIndex = 0;

    @SuppressLint("RtlHardcoded")
    public void show(Rect rect, int mode, int currentImagePage, int galleryIndex, boolean needAnimationOnShow) {
        // A different gallery closes the current one, while the same gallery when already shown is
        // a no-op, so repeated calls do not stack layouts.
        if (this.galleryIndex != galleryIndex) {
            hide();
        }

        if (shown)
            return;

        // Without gallery info nothing is built and shown stays false.
        imageInfo = engine.getCurGalleryInfo(galleryIndex);
        if (imageInfo == null) {
            return;
        }
        // mode and imageInfo must be set before bindBottomViews, which checks the mode and reads
        // captions from imageInfo.
        this.needAnimationOnShow = needAnimationOnShow;
        pageIndex = currentImagePage;
        this.mode = mode;
        this.galleryIndex = galleryIndex;

        this.rect = rect;

        shown = true;
        layout = (GalleryRelativeLayout) View.inflate(bookBrowser, R.layout.gallery_viewpager, null);

        viewPager = (ViewPager) layout.findViewById(R.id.gallery_viewpager);

        List<String> images = imageInfo.getGalleryImages();
        imageCount = images.size();

        bindBottomViews(layout);

        // Frame mode keeps two pages on either side alive, paints the frame black and draws a
        // 1-based indicator: opening on page 0 of 5 shows 1 / 5.
        if (this.mode == MODE_FRAME) {
            viewPager.setOffscreenPageLimit(2);
            layout.setShowIndicator(true);
            layout.setPage(currentImagePage + 1, imageCount);
            layout.setBackgroundColor(0xff000000);
        } else {
            frameBackground = VolleyLoader.getInstance().get(APP.getAppContext(), R.drawable.image_frame_bg);
        }
        GalleryPagerAdaper adapter = new GalleryPagerAdaper(images);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new GalleryPageChangeListener(this));
        viewPager.setCurrentItem(currentImagePage);

        // Pinch mode covers the whole content area; frame mode sizes the layout to rect and
        // offsets it from the top-left.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        if (mode == MODE_FRAME) {
            layoutParams = new FrameLayout.LayoutParams(rect.width(),
                    rect.height());
            layoutParams.leftMargin = rect.left;
            layoutParams.topMargin = rect.top;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        }

        // addContentView layers the gallery over the activity's existing content instead of
        // replacing it.
        bookBrowser.addContentView(layout, layoutParams);
    }

    /**
     * Caption bar views, bound only in MODE_PINCH; they stay null in frame mode.
     */
    View bottomLayout;
    private TextView bottomTitle;
    private TextView bottomContent;
    private TextView bottomIndex;
    private TextView bottomCount;
    private ScrollView bottomScrollView;

    /**
     * Refreshes the pinch-mode caption bar for page index. The bar is visible only while that
     * page's view is at its starting scale, so zooming in hides it, and the index text is 1-based.
     */
    @SuppressLint("SetTextI18n")
    void updateBottomBar(int index) {
        if (mode != MODE_PINCH)
            return;
        if (bottomLayout == null)
            return;

        if (imageInfo == null) {
            return;
        }
        PinchImageView imageView = getImageViewAt(index);
        if (imageView != null) {
            if (imageView.mScaleAdjust == imageView.mStartingScale) {
                bottomLayout.setVisibility(View.VISIBLE);
            } else {
                bottomLayout.setVisibility(View.GONE);
            }
        }

        bottomIndex.setText(String.valueOf(index + 1));
        bottomCount.setText(" / " + imageInfo.getGalleryImages().size());
        // Captions come from the main and sub title lists at pageIndex; when the read config's
        // mLanguage flag is set, both go through core.convertStrFanJian with argument 1.
        String title = imageInfo.getGalleryMainTitles().get(pageIndex);
        String content = imageInfo.getGallerySubTitles().get(pageIndex);
        if (ConfigMgr.getInstance().getReadConfig().mLanguage) {
            title = core.convertStrFanJian(title, 1);
            content = core.convertStrFanJian(content, 1);
        }
        // The title line is used only when both strings are present. With the content missing, a
        // non-empty title moves into the content area instead, and with both empty the scroll area
        // is hidden.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            bottomTitle.setVisibility(View.VISIBLE);
            bottomTitle.setText(title);
        } else {
            bottomTitle.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(content)) {
            bottomScrollView.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(title)) {
                bottomScrollView.setVisibility(View.VISIBLE);
                bottomContent.setText(title);
            }
        } else {
            bottomScrollView.setVisibility(View.VISIBLE);
            bottomContent.setText(content);
        }
    }

    /**
     * Looks up the caption views in the freshly inflated layout and fills them for the opening
     * page; does nothing outside MODE_PINCH.
     */
    private void bindBottomViews(View layout) {
        if (mode != MODE_PINCH)
            return;

        bottomLayout = layout.findViewById(R.id.gallery_bottom_ll);
        bottomTitle = (TextView) layout.findViewById(R.id.gallery_bottom_title);
        bottomContent = (TextView) layout.findViewById(R.id.gallery_bottom_content);
        bottomIndex = (TextView) layout.findViewById(R.id.gallery_bottom_index);
        bottomCount = (TextView) layout.findViewById(R.id.gallery_bottom_count);
        bottomScrollView = (ScrollView) layout.findViewById(R.id.gallery_bottom_scrollview);
        updateBottomBar(pageIndex);
    }

    /**
     * Consumes keys only in MODE_PINCH. Search and volume keys are swallowed while shown, and menu
     * or back dismiss the current pinch page; other keys return false so the caller can handle
     * them.
     */
    public boolean handleKey(int keyCode, KeyEvent event) {
        if (mode != MODE_PINCH) return false;
        boolean handled = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_SEARCH:
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (shown) {
                    handled = true;
                }
                break;

            case KeyEvent.KEYCODE_MENU:

                if (shown && viewPager != null) {
                    dismissCurrent();
                    handled = true;
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                if (shown && viewPager != null) {
                    dismissCurrent();
                    handled = true;
                }
                break;
        }
        return handled;
    }

    /**
     * Runs the current pinch page's dismiss only when that page exists and is shown; otherwise
     * returns silently.
     */
    private void dismissCurrent() {
        PinchImageView gallerySelf = getCurrentImageView();
        if (gallerySelf != null) {
            if (gallerySelf.isShown()) {
                gallerySelf.dismiss();
            }
        }
    }

    /**
     * Lets the activity feed touch events to the pager; returns false when there is no pager.
     */
    public boolean forwardTouchEvent(MotionEvent event) {
        if (viewPager != null)
            return viewPager.onTouchEvent(event);
        return false;
    }

    /**
     * Hit test for the inline frame. It is false in MODE_PINCH or without a pager, and the bounds
     * are exclusive, so a touch exactly on rect's edge counts as outside.
     */
    public boolean isTouchInside(MotionEvent event) {
        if (mode != MODE_FRAME)
            return false;

        float x = event.getX();
        float y = event.getY();
        return (viewPager != null && (x > rect.left && x < rect.right) && (y > rect.top && y < rect.bottom));
    }

    public PinchImageView getCurrentImageView() {
        return getImageViewAt(pageIndex);
    }

    /**
     * Finds a page by view id, which instantiateItem sets to the page position. Returns null when
     * that page is not currently instantiated or is a plain frame-mode ImageView.
     */
    public PinchImageView getImageViewAt(int index) {
        if (viewPager != null && viewPager.findViewById(index) != null && viewPager.findViewById(index) instanceof PinchImageView) {
            return (PinchImageView) (viewPager.findViewById(index));
        }
        return null;
    }

    /**
     * Resets state for the next show and detaches the layout; layout and viewPager are cleared
     * only when the layout had a parent.
     */
    public void hide() {
        this.hasOpenAnim = true;
        frameBackground = null;
        shown = false;
        if (layout != null) {
            ViewParent viewParent = layout.getParent();
            if (viewParent != null) {
                ((ViewGroup) viewParent).removeView(layout);
                layout = null;
                viewPager = null;
            }
        }

    }

    /**
     * Only frame-mode pages get a click listener, and it carries the page's position.
     */
    private void bindClick(View view, int id) {
        if (mode == MODE_FRAME) {
            view.setOnClickListener(new GalleryClickListener(this, id));
        }
    }

    /**
     * Builds one page view per image key. Pinch pages are created fresh each time, while
     * frame-mode views removed by destroyItem are kept in recycleViews and popped for reuse.
     */
    public class GalleryPagerAdaper extends PagerAdapter {
        private List<String> images;
        private LinkedList<View> recycleViews = new LinkedList<View>();

        public GalleryPagerAdaper(List<String> images) {
            this.images = images;
            recycleViews.clear();
        }

        /**
         * The gallery the adapter's pages belong to, for their listeners.
         */
        GalleryManager getManager() {
            return GalleryManager.this;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.images == null ? 0 : this.images.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            container.removeView(view);
            if (mode == MODE_FRAME) {
                recycleViews.push(view);
            }
        }

        /**
         * Decodes the bitmap for position, configures a view and gives it the position as its id,
         * which getImageViewAt depends on. The bitmap is null when decoding fails, which leaves
         * the view empty.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = null;
            Bitmap bitmap = null;
            if (mode == MODE_PINCH) {
                bitmap = decodeFullscreen(images.get(position));
                PinchImageView imageView = new PinchImageView(bookBrowser);
                view = imageView;
                imageView.setisHasOpenAnim(hasOpenAnim);
                // Only the first pinch page created after show gets the opening-animation setup;
                // later pages see hasOpenAnim as false.
                if (hasOpenAnim) {
                    hasOpenAnim = false;
                    imageView.setisNeedAnimationOnShow(needAnimationOnShow);
                }
                imageView.setImageViewRect(rect);
                imageView.setImageViewBgNinePath(frameBackground);
                imageView.setStartingPosition(rect.centerX(), rect.centerY());
                if (bitmap != null) {
                    // The starting scale fits the bitmap width to rect: a 1200 px wide bitmap
                    // opened from a 300 px wide rect starts at 0.25.
                    imageView.setInitalScale((float) rect.width() / bitmap.getWidth());
                }

                imageView.setonImageViewStateChangeListener(new ImageStateChangeListener(this, position));
            } else {
                bitmap = decodeSampled(images.get(position));
                ImageView imageView = recycleViews.isEmpty() ? new ImageView(bookBrowser) : (ImageView) recycleViews.pop();
                view = imageView;
                imageView.setOnTouchListener(new GalleryTouchListener(this));
            }

            view.setId(position);
            ((ImageView) view).setImageBitmap(bitmap);
            bindClick(view, position);

            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Positions 0 to getCount() - 1 report POSITION_UNCHANGED; any other position reports
         * POSITION_NONE.
         */
        public int getItemPosition(int position, Object obj) {
            if (position >= 0 && position < getCount())
                return POSITION_UNCHANGED;
            else
                return POSITION_NONE;
        }

    }

    /**
     * Decodes a frame-mode page at a size matched to rect. A bounds-only pass reads the dimensions
     * and calculateSampleSize picks the divisor. The stream is then rewound and decoded for real,
     * unless the Volley cache already holds that key at that sample size. Returns null when the
     * stream cannot be opened or reports no size.
     */
    private Bitmap decodeSampled(String key) {
        InputStream is = null;
        try {
            is = engine.createResStream(key);
        } catch (IOException e) {
            LOG.e(e);
            return null;
        }

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeStream(is, null, options);
        if (options.outWidth < 1 || options.outHeight < 1) {
            FILE.close(is);
            return null;
        }

        options.inJustDecodeBounds = false;

        options.inSampleSize = calculateSampleSize(options, rect == null ? 0 : rect.width(), rect == null ? 0 : rect.height());
        // The bounds pass has consumed the stream, so it is rewound before the real decode; a
        // failed reset is only printed.
        if (is != null) {
            try {
                is.reset();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        String k = buildCacheKey(key, options.inSampleSize);
        Bitmap bitmap = VolleyLoader.getInstance().get(k, 0, 0);
        if (BitmapUtil.isInvalid(bitmap)) {
            bitmap = BitmapUtil.decodeStream(is, options);
        }
        FILE.close(is);

        VolleyLoader.getInstance().addCache(k, bitmap);
        if (bitmap == null) {
            return null;
        }

        return bitmap;
    }

    /**
     * Cache keys carry the sample size, so differently sampled copies of one image are stored
     * apart: key img1 with size 4 gives img1_4. A null or empty key becomes the empty string with
     * no suffix.
     */
    private String buildCacheKey(String key, int options) {
        if (TextUtils.isEmpty(key)) {
            key = "";
        } else {
            key += "_" + options;
        }
        return key;
    }

    /**
     * Returns a BitmapFactory sample size, or 1 when either requested side is 0 or the image
     * already fits. Otherwise it starts from the rounded ratio of the image's shorter side to the
     * matching requested side, then grows until the sampled area fits the requested area. Example:
     * a 2000x1000 image for 500x400 starts at round(1000/400) = 3. 2,000,000 / 9 still exceeds
     * 200,000, so it moves to 4, where 125,000 fits.
     */
    private int calculateSampleSize(BitmapFactory.Options options, int reqWidth,
                                    int requireHeight) {
        int sampleSize = 1;
        int h = options.outHeight;
        int w = options.outWidth;
        if (requireHeight == 0 || reqWidth == 0) {
            return sampleSize;
        }
        if (h > requireHeight || w > reqWidth) {
            if (w > h) {
                sampleSize = Math.round((float) h / requireHeight);
            } else {
                sampleSize = Math.round((float) w / reqWidth);
            }
            float imgSize = h * w;
            float showImgSize = reqWidth * requireHeight;

            while (imgSize / (sampleSize * sampleSize) > showImgSize) {
                sampleSize++;
            }

        }
        return sampleSize;
    }

    /**
     * NBSActionInstrumentation enter and exit calls bracket the click handling.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (this.imageInfo != null && this.imageInfo.getGalleryImages() != null) {
            String path = this.imageInfo.getGalleryImages().get(pageIndex);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * Decodes a pinch page for the display. It tries full resolution first, then raises the sample
     * size from 1 up to the screen-fit size from calculateSampleSize. The cache lookup and store
     * both use the sample-size-1 key, and only a valid bitmap is cached.
     */
    private Bitmap decodeFullscreen(String key) {
        InputStream is = null;
        try {
            is = engine.createResStream(key);
        } catch (IOException e) {
            LOG.e(e);
            return null;
        }

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeStream(is, null, options);
        if (options.outWidth < 1 || options.outHeight < 1) {
            FILE.close(is);
            return null;
        }

        DisplayMetrics dm = APP.getAppContext().getResources()
                .getDisplayMetrics();

        // For an image no larger than the screen this is 1, which allows a single full-size
        // attempt.
        int maxOptions = calculateSampleSize(options, dm.widthPixels, dm.heightPixels);

        options.inSampleSize = 1;

        options.inJustDecodeBounds = false;

        String k = buildCacheKey(key, options.inSampleSize);
        Bitmap bitmap = VolleyLoader.getInstance().get(k, 0, 0);

        int i = 1;

        // Retry with growing sample sizes until a bitmap is decoded
        while (BitmapUtil.isInvalid(bitmap) && i <= maxOptions) {
            options.inSampleSize = i;
            try {
                is.reset();
                bitmap = NBSBitmapFactoryInstrumentation.decodeStream(is, null, options);
            } catch (Exception e) {

            } catch (OutOfMemoryError e) {

            }
            i++;
        }

        FILE.close(is);

        if (!BitmapUtil.isInvalid(bitmap)) {
            VolleyLoader.getInstance().addCache(k, bitmap);
        }

        if (bitmap == null || bitmap.isRecycled()) {
            return null;
        }

        return bitmap;
    }
}
