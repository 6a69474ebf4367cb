/*
 * Shows a YoGalleryCard as a horizontal, snapping RecyclerView carousel with an indicator. With
 * more than one item, the adapter reports Integer.MAX_VALUE positions and maps each one to an item
 * by modulo. Once the first item has been measured, the list jumps near the middle to a position
 * showing item 0 and centres it. A Runnable on the view's Handler scrolls one item width every 4.5
 * s; a touch pauses it and release restarts it. Taps open either a web page or an article.
 */
package com.wellatro.news.ui.newslist.cardWidgets.gallery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseCardView;
import com.wellatro.news.ui.newslist.data.YoGalleryCard;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.widgets.IndicatorView;

import unnamed.IconResolver;
import unnamed.SkinResolver;

public class YoGalleryCardView extends NewsBaseCardView {
    /**
     * Runs autoScrollTask on the thread that created the view.
     */
    final Handler handler = new Handler();

    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    IndicatorView indicatorView;
    /**
     * Set once the view leaves the window; while true, startAutoScroll and stopAutoScroll do
     * nothing.
     */
    private boolean detached;
    /**
     * Width of the first measured child, used both to centre the start item and as the distance of
     * each auto-scroll step; it stays 0 until a measurement succeeds.
     */
    int itemWidth;
    YoGalleryCard card;
    YoGalleryAdapter adapter;
    int sourceType;

    public YoGalleryCardView(Context context) {
        this(context, null);
    }

    public YoGalleryCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public YoGalleryCardView(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(
                R.layout.card_yo_gallery, this);

    }

    public void setItemData(Card itemData, int sourceType) {
        // initOnce must run first because bindCard uses recyclerView and indicatorView, which it
        // creates.
        initOnce();
        bindCard(itemData, sourceType);
    }

    public void bindCard(Card card, int sourceType) {
        this.sourceType = sourceType;
        // A new adapter is built only when the card differs from boundCard; otherwise binding just
        // restarts auto-scroll.
        if (card != boundCard) {
            this.card = (YoGalleryCard) card;
            adapter = new YoGalleryAdapter(getContext());
            recyclerView.setAdapter(adapter);

            // With zero or one item there is no centring and no auto-scroll, and the adapter
            // reports the real size.
            if (this.card.galleryItemList != null && this.card.galleryItemList.size() > 1) {
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // wait until the first item has been measured
                        if (itemWidth <= 0) {
                            if (recyclerView.getChildCount() > 0) {
                                itemWidth = recyclerView.getChildAt(0).getMeasuredWidth();
                            }
                            // Until the first child has a positive measured width, the task
                            // re-posts itself and retries on a later main-thread pass.
                            if (itemWidth <= 0) {
                                recyclerView.post(this);
                                return;
                            }
                        }
                        // Aligns the start to a multiple of the list size so it shows item 0. With
                        // 4 items: MAX_VALUE >> 1 = 1073741823, and 1073741823 % 4 = 3, so start =
                        // 1073741820.
                        int middle = adapter.getItemCount() >> 1;
                        int rest = middle % YoGalleryCardView.this.card.galleryItemList.size();
                        int start = middle - rest;
                        ((LinearLayoutManager) recyclerView.getLayoutManager())
                                .scrollToPositionWithOffset(start, (recyclerView.getWidth() - itemWidth) >> 1);
                        startAutoScroll();
                    }
                });
            }
            // The indicator count is 0 when there is no list.
            indicatorView.setTotalCount(this.card.galleryItemList == null ? 0 : this.card.galleryItemList.size());
            indicatorView.setCurrentIndex(0);
        } else {
            startAutoScroll();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void initOnce() {
        if (!viewInitialized) {
            viewInitialized = true;
            recyclerView = findViewById(R.id.list);
            layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            recyclerView.setLayoutManager(layoutManager);
            PagerSnapHelper snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView);
            // Down and move pause auto-scroll, while up and cancel restart it; returning false
            // leaves the touch to the RecyclerView for scrolling and snapping.
            recyclerView.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE:
                            stopAutoScroll();
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            startAutoScroll();
                            break;
                    }
                    return false;
                }
            });
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                private boolean scrolled;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // The indicator updates only when scrolling comes to rest after real movement,
                    // not on every idle transition.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolled) {
                        scrolled = false;
                        if (indicatorView != null && layoutManager != null
                                && card != null && card.galleryItemList != null) {
                            // The first visible position is reduced by modulo, e.g. position
                            // 1073741825 with 4 items gives item 1.
                            int lastVisibleItem = layoutManager.findFirstVisibleItemPosition();
                            int position = lastVisibleItem % card.galleryItemList.size();
                            indicatorView.setCurrentIndex(position);
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    scrolled = true;
                }
            });
            indicatorView = (IndicatorView) findViewById(R.id.indicator);
            indicatorView.setSize(5, 5);
            indicatorView.setInnerCircleHeight(5);
            indicatorView.setShape(1);
            indicatorView.setPadding(6);
            indicatorView.setAlignRight(true);
            indicatorView.setColors(SkinResolver.getInstance().getSecondaryColor(), getResources().getColor(R.color.half_alpha_white));
        }
    }

    class YoGalleryAdapter extends RecyclerView.Adapter<YoGalleryAdapter.ItemHolder> {
        private final LayoutInflater inflater;

        YoGalleryAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ItemHolder(inflater.inflate(R.layout.card_yo_gallery_item, parent, false));
        }

        @Override
        public void onBindViewHolder(ItemHolder holder, int position) {
            YoGalleryCard.GalleryItem subItem = getItem(position);
            holder.bindItem(subItem, position);
        }

        @Override
        public int getItemCount() {
            // A finite count is returned only for a bound card with at most one item; otherwise,
            // including when card is null, the count is effectively endless.
            if (card != null && (card.galleryItemList == null || card.galleryItemList.size() <= 1)) {
                return card.galleryItemList == null ? 0 : card.galleryItemList.size();
            } else {
                return Integer.MAX_VALUE;
            }
        }

        @Nullable
        private YoGalleryCard.GalleryItem getItem(int position) {
            // Avoid ArithmeticException: divide by zero
            if (card == null || card.galleryItemList.isEmpty()) {
                return null;
            }
            position = position % card.galleryItemList.size();
            return card.galleryItemList.get(position);
        }

        class ItemHolder extends RecyclerView.ViewHolder {
            private final TextView titleView;
            private final YdNetworkImageView imageView;
            private final View backgroundView;

            ItemHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.title);
                imageView = itemView.findViewById(R.id.image);
                backgroundView = itemView.findViewById(R.id.img_background);
            }


            void bindItem(final YoGalleryCard.GalleryItem item, int position) {
                if (null == item) {
                    return;
                }
                // An empty title hides both the caption text and its background strip.
                if (TextUtils.isEmpty(item.title)) {
                    backgroundView.setVisibility(View.INVISIBLE);
                    titleView.setVisibility(View.INVISIBLE);
                } else {
                    backgroundView.setVisibility(View.VISIBLE);
                    titleView.setVisibility(View.VISIBLE);
                    titleView.setText(item.title);
                }
                // Passes layout id 0 and an empty log_meta to loadImage.
                loadImage(imageView, item.image, 0, "");
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A jump URL takes precedence and opens the web view; a doc id is used
                        // only when there is no URL, and with neither the tap does nothing.
                        if (!TextUtils.isEmpty(item.jumpUrl)) {
                            Intent intent = new Intent(getContext(), HipuWebViewActivity.class);
                            intent.putExtra("url", item.jumpUrl);
                            getContext().startActivity(intent);
                        } else if (!TextUtils.isEmpty(item.docId)) {
                            // Builds a minimal Card for the article screen that carries the
                            // gallery card's impId and log_meta.
                            Card card = new Card();
                            card.id = item.docId;
                            card.impId = YoGalleryCardView.this.card.impId;
                            card.log_meta = YoGalleryCardView.this.card.log_meta;

                            Intent intent = new Intent(getContext(), NewsActivity.class);
                            intent.putExtra("newsData", card);
                            intent.putExtra("source_type", sourceType);
                            getContext().startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // Steps only while the list is idle. The indicator is set to the next item first,
            // because the scroll lands there.
            if (recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                if (indicatorView != null && layoutManager != null && card != null
                        && card.galleryItemList != null) {
                    int lastVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    indicatorView.setCurrentIndex((lastVisibleItem + 1) % card.galleryItemList.size());
                }
                recyclerView.smoothScrollBy(itemWidth, 0);
            }
            // Reposts itself whether or not it scrolled, so it keeps running until stopAutoScroll
            // removes it.
            handler.postDelayed(this, 4500);
        }
    };

    void loadImage(YdNetworkImageView imageView, String url, int layoutId, String log_meta) {
        if (imageView != null) {
            // An empty URL hides the image view entirely.
            if (TextUtils.isEmpty(url))
                imageView.setVisibility(GONE);
            else {
                imageView.setVisibility(VISIBLE);
                // http: URLs may be rewritten by IconResolver and are loaded with the flag true;
                // other URLs are loaded as given with false.
                if (url.startsWith("http:")) {
                    String transUrl;
                    if (IconResolver.needsTransform(url)) {
                        transUrl = IconResolver.transformUrl(url, true, null, layoutId, log_meta);
                    } else {
                        transUrl = url;
                    }
                    imageView.setImageUrl(transUrl, layoutId, true);
                } else {
                    imageView.setImageUrl(url, layoutId, false);
                }
            }
        }
    }

    void startAutoScroll() {
        if (!detached) {
            // Removing any pending task before posting keeps exactly one autoScrollTask queued.
            // The card must already be bound here.
            if (card.galleryItemList != null && card.galleryItemList.size() > 1) {
                stopAutoScroll();
                handler.postDelayed(autoScrollTask, 4500);
            }
        }
    }

    public void stopAutoScroll() {
        if (!detached) {
            handler.removeCallbacks(autoScrollTask);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping has to happen before detached is set, because stopAutoScroll does nothing once
        // the flag is true.
        stopAutoScroll();
        detached = true;
    }

}
