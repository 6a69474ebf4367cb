/*
 * Shows a gallery card as a paging ViewPager with a dot indicator that loops through the card's
 * images and advances by itself every 4.5 seconds. The adapter reports size*100 pages and maps
 * each page to an image by modulo. The page listener jumps back toward the middle when either end
 * is reached, so swiping never runs out. One Handler message drives the auto-advance: it is queued
 * on attach, on resume and when a drag ends, and removed on drag start, pause and detach.
 * Attaching also subscribes to EventBus and the host lifecycle, and detaching undoes both.
 */
package com.wellatro.news.ui.newslist.cardWidgets.gallery;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.OnLifecycleEvent;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.data.GalleryCard;
import com.wellatro.news.ui.widgets.IndicatorView;
import com.wellatro.nightmode.widget.YdImageView;
import com.wellatro.nightmode.widget.YdTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.BindableViewHolder;
import unnamed.CardClickDispatcher;
import unnamed.CardExposeReporter;
import unnamed.AdCardController;
import unnamed.CenterScalePageTransformer;
import unnamed.DensityUtil;
import unnamed.ResourceUtil;
import unnamed.StopEvent;
import unnamed.ViewPagerScroller;

public class GalleryCardViewHolderMini extends BindableViewHolder<GalleryCard, AdCardController>  implements LifecycleObserver {
    final ViewPager viewPager;
    final IndicatorView indicatorView;
    /**
     * The card now shown; rebinding compares against it by identity, so the same instance keeps
     * its adapter and current page.
     */
    GalleryCard currentCard;
    AdCardController callback;
    private final boolean autoScroll = true;
    public int displayType = 51;
    /**
     * Carries only AUTO_SCROLL_NEXT messages; scheduleAutoScroll keeps at most one of them
     * pending.
     */
    final Handler handler;

    public GalleryCardViewHolderMini(ViewGroup parent) {
        super(parent, R.layout.card_gallery_mini);
        viewPager = (ViewPager) findView(R.id.pager);
        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
        // Height is 2/5 of the usable width of the shorter screen side, e.g. (1080 - 30 - 30) * 2
        // / 5f = 408 px, so the card keeps the same height in either orientation.
        int cardMinWidth = Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());
        params.height = (int) ((cardMinWidth - DensityUtil.getDimensionPixelSize(R.dimen.news_list_padding_left_ns) - DensityUtil.getDimensionPixelSize(R.dimen.news_list_padding_right_ns)) * 2 / 5f);
        viewPager.setLayoutParams(params);
        viewPager.setPageMargin(DensityUtil.getDimensionPixelSize(R.dimen.gallery_mini_viewpager_margin));
        viewPager.setPageTransformer(true, new CenterScalePageTransformer(viewPager));
        indicatorView = (IndicatorView) findView(R.id.indicator);
        new ViewPagerScroller(getContext2()).attachTo(viewPager);
        indicatorView.setSize(5, 5);
        indicatorView.setInnerCircleHeight(5);
        indicatorView.setShape(1);
        indicatorView.setPadding(6);
        indicatorView.setAlignRight(true);
        indicatorView.setColors(ResourceUtil.getColor2(R.color.white_ffffff), getResources3().getColor(R.color.half_alpha_white));
        // Only AUTO_SCROLL_NEXT is consumed; returning false lets any other message fall through
        // to the Handler's default handling.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == AUTO_SCROLL_NEXT) {
                    autoScrollNext();
                    return true;
                }
                return false;
            }
        });
        clickHandler = new CardClickDispatcher();
    }

    @Override
    public void bind(GalleryCard data, AdCardController callback) {
        // The callback must be stored before bindCard, because reportExposure reads
        // callback.refreshData.
        this.callback = callback;
        bindCard(data);
    }

    private void bindCard(Card card) {
        if (card != currentCard) {
            currentCard = (GalleryCard) card;
            indicatorView.setTotalCount(currentCard.size());
            indicatorView.setCurrentIndex(0);
            // The first image is reported here because it is on screen before any page change
            // fires.
            reportExposure(0);
            // A fresh adapter per card; with 4 images it reports 400 pages and the pager starts at
            // page 200, which maps to image 0 (200 % 4).
            viewPager.setAdapter(new GalleryPagerAdapter());
            viewPager.setOnPageChangeListener(pageChangeListener);
            // start in the middle so the pager can scroll endlessly both ways
            viewPager.setCurrentItem(currentCard.size() * 100 / 2);
        }
    }

    @Override
    protected void onViewRecycled() {
        super.onViewRecycled();
    }

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {
            // A drag cancels the pending advance; settling or idle requeues it, and an advance
            // that is already pending is not doubled.
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                handler.removeMessages(AUTO_SCROLL_NEXT);
            } else {
                scheduleAutoScroll();
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // The index is taken before any jump. With 4 images, page 399 gives 3 and jumps to
            // 199, which also maps to 3; page 0 gives 0 and jumps to 200, which also maps to 0.
            // The indicator therefore stays correct.
            int posInSource = position % currentCard.size();
            // at either end, jump back to the middle
            if (position == 0) {
                viewPager.setCurrentItem(currentCard.size() * 100 / 2);
            } else if (position == currentCard.size() * 100 - 1) {
                viewPager.setCurrentItem(currentCard.size() * 100 / 2 - 1);
            }
            indicatorView.setCurrentIndex(posInSource);
            reportExposure(posInSource);
        }
    };

    final CardClickDispatcher clickHandler;

    static final int AUTO_SCROLL_NEXT = 1;

    /**
     * Moves one page forward with animation and requeues itself, so advancing continues until
     * something removes the message.
     */
    void autoScrollNext() {
        int cur = viewPager.getCurrentItem();
        int next = cur + 1;
        // Past the last page it wraps to page 0, and onPageSelected then jumps from 0 back to the
        // middle.
        if (next >= currentCard.size() * 100) {
            next = 0;
        }
        viewPager.setCurrentItem(next, true);
        scheduleAutoScroll();
    }

    void reportExposure(int index) {
        // Indexes beyond contentList are not reported, even if the pager shows more images than
        // that list holds.
        if (currentCard.contentList.size() > index) {
            CardExposeReporter.getInstance().reportItem(
                    this.callback.refreshData, this.getLayoutPosition(), currentCard, index, currentCard.contentList.get(index));
        }
    }

    class GalleryPagerAdapter extends PagerAdapter {
        /**
         * Holds the single page most recently removed by destroyItem, so that the next
         * instantiateItem reuses it instead of inflating.
         */
        private View cachedView;

        @Override
        public int getCount() {
            return currentCard == null ? 0 : currentCard.size() * 100;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            LayoutInflater li = LayoutInflater.from(container.getContext());
            View inner;
            if (cachedView == null) {
                inner = li.inflate(R.layout.gallery_item_mini, container, false);
            } else {
                inner = cachedView;
                cachedView = null;
            }
            YdNetworkImageView imageView = (YdNetworkImageView) inner.findViewById(R.id.image);
            YdImageView backgroundView = (YdImageView) inner.findViewById(R.id.img_background);
            YdTextView textView = (YdTextView) inner.findViewById(R.id.title);
            final int index = position % currentCard.size();
            final Card item = currentCard.getSubImageCard(index);
            // A missing sub-image returns null without adding a view to the container.
            if (item == null) {
                return null;
            }
            imageView.setUrl(item.image).withOption(true).load();
            if (TextUtils.isEmpty(item.title)) {
                backgroundView.setVisibility(View.INVISIBLE);
                textView.setVisibility(View.INVISIBLE);
            } else {
                backgroundView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(item.title);
            }
            inner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item is looked up again at click time, so the click acts on the card
                    // bound when the tap happens.
                    final Card item = currentCard.getSubImageCard(index);
                    if (item == null) {
                        return;
                    }
                    // The raw pager position is passed, not the modulo index.
                    clickHandler.onClick(getContext2(), currentCard, item, callback, position);
                }
            });
            // If adding the view throws, the page is reported as null and the view is not kept.
            try {
                container.addView(inner, 0);
            } catch (Exception e) {
                return null;
            }
            return inner;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only one removed page is held; a later removal overwrites it.
            cachedView = (View) object;
            container.removeView(cachedView);
        }
    }

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        registerLifecycle();
        scheduleAutoScroll();
        // EventBus rejects a second registration of the same subscriber, so registration is
        // skipped when it is already in place.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onViewDetached() {
        super.onViewDetached();
        unregisterLifecycle();
        handler.removeMessages(AUTO_SCROLL_NEXT);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event){
        // Recomputes the height as 5/12 of the full screen width minus the list paddings, e.g.
        // (1080 - 60) * 5 / 12f = 425 px.
        if (event instanceof StopEvent){
            ViewGroup.LayoutParams params = viewPager.getLayoutParams();
            int cardMinWidth = DensityUtil.getScreenWidth()
                    - DensityUtil.getDimensionPixelSize(R.dimen.news_list_padding_left_ns)
                    - DensityUtil.getDimensionPixelSize(R.dimen.news_list_padding_right_ns);
            params.height = (int) (cardMinWidth * 5 / 12f);
            viewPager.setLayoutParams(params);
        }
    }

    private void registerLifecycle(){
        Context context = itemView.getContext();
        // Resume and pause callbacks are attached only when the context is a LifecycleOwner;
        // otherwise only attach, detach and drags control auto-scrolling.
        if (context instanceof LifecycleOwner){
            LifecycleOwner owner = (LifecycleOwner) context;
            Lifecycle ner = owner.getLifecycle();
            ner.addObserver(this);
        }
    }

    private void unregisterLifecycle(){
        Context context = itemView.getContext();
        if (context instanceof LifecycleOwner){
            LifecycleOwner owner = (LifecycleOwner) context;
            Lifecycle ner = owner.getLifecycle();
            ner.removeObserver(this);
        }
    }

    /**
     * Returning to the foreground requeues the advance, which pause removed.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void resume(){
        scheduleAutoScroll();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void pause(){
        handler.removeMessages(AUTO_SCROLL_NEXT);
    }

    /**
     * Queues the next advance 4500 ms ahead unless one is already pending, so repeated calls do
     * not stack.
     */
    void scheduleAutoScroll() {
        if (!handler.hasMessages(AUTO_SCROLL_NEXT)) {
            handler.sendEmptyMessageDelayed(AUTO_SCROLL_NEXT, 4500);
        }
    }
}
