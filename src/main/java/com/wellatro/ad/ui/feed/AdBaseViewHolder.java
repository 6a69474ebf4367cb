/*
 * Base feed view holder for ads. It fills shared views (title, source, ad tag, date, logo) from an
 * AdvertisementCard, then hands off to the abstract renderContent for layout-specific content.
 * bind may first rebuild the bottom panel when the card's layout type differs, then stores the
 * card in the item tag and in reportInfo, updates the shared views and reports the impression. An
 * impression reaches eventListener at most once per attach cycle, either from notifyBound or from
 * the scroll listener, with impressionReported as the guard. Touch positions and times captured in
 * onTouch feed the ClickPosition used when a third-party ad is opened. Between attach and detach
 * the holder listens on the EventBus for AdEvent updates; detaching runs unbind to undo
 * everything.
 */
package com.wellatro.ad.ui.feed;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.annotation.CallSuper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.wellatro.ad.R;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.thirdad.ThirdAdData;
import com.wellatro.ad.ui.event.IBaseAdEvent;
import com.wellatro.news.image.YdNetworkImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdBindParams;
import unnamed.AdCardListener;
import unnamed.AdClickCallback;
import unnamed.AdClickHandlerFactory;
import unnamed.AdDownloadConfig;
import unnamed.AdDownloadController;
import unnamed.AdDownloadStatusUpdater;
import unnamed.AdDownloader2;
import unnamed.AdEvent;
import unnamed.AdImageLoader;
import unnamed.AdPaddingHelper;
import unnamed.AdTypeChecker;
import unnamed.BindableViewHolder;
import unnamed.ClickPosition;
import unnamed.DensityUtil;
import unnamed.FontSizeUtil;
import unnamed.LegacyLogger;
import unnamed.NightModeSettings;
import unnamed.TimeUtil;

/**
 * A Base class of many ads' UI style
 */
@NBSInstrumented
public abstract class AdBaseViewHolder extends BindableViewHolder<AdvertisementCard, AdBindParams>
        implements View.OnClickListener, View.OnTouchListener, AdCardListener {
    /**
     * Found again in each bindViews call under the same id as adPanelContainer; its width is the
     * starting point for getFreeWidth.
     */
    protected View bottomAdPanel;
    protected AdvertisementCard card;
    /**
     * This is never assigned in this class. When it is set, it receives bind(card, reportInfo)
     * once per attach cycle as the impression report.
     */
    public AdDownloadController eventListener;
    /**
     * These are the bind params from the last bind; the share button uses them to forward share
     * clicks.
     */
    AdBindParams clickListener;
    /**
     * This fallback stays in effect in the layout editor, where initViews skips asking
     * DensityUtil.
     */
    protected float density = 2f;
    protected TextView tagView;
    protected TextView sourceView;
    protected TextView titleView;
    protected TextView dateView;
    protected View tencentLogoView;
    protected View shareButton;
    protected View adPanelContainer;
    /**
     * When true, updateContent sets the tag text and visibility but skips its size, color, padding
     * and background.
     */
    protected boolean compactStyle;
    View middleDivider;
    protected boolean nightMode;
    /**
     * This is compared with the card's layout type on each bind to decide whether the bottom panel
     * must be rebuilt.
     */
    protected int adLayoutType = AdTypeChecker.LAYOUT_TYPE_DEFAULT;
    /**
     * Created lazily by buildCardModel, reused across cards, and released in unbind.
     */
    protected AdDownloader2 adHelper;
    /**
     * Created once per holder and kept on itemView under R.id.ad_view_report. It is reset and
     * given the new card on every bind.
     */
    protected AdClickCallback reportInfo;
    /**
     * Set by notifyBound or the scroll listener after the first impression report, and cleared by
     * unbind.
     */
    boolean impressionReported;
    private long touchDownTime;
    private long touchUpTime;
    /**
     * When no touch has been recorded, these -999 values are passed unchanged into the
     * ClickPosition.
     */
    private int downX = -999;
    private int downY = -999;
    private int upX = -999;
    private int upY = -999;


    public AdBaseViewHolder(ViewGroup container, int layoutId) {
        // initViews runs inside the constructor, so a subclass override of bindViews or
        // getViewType called from it sees the subclass's own fields still unassigned.
        super(container, layoutId);
        initViews();
    }

    private void initViews() {
        reportInfo = new AdClickCallback();
        // The keyed tag leaves the plain item tag free for the card, which bind sets later.
        itemView.setTag(R.id.ad_view_report, reportInfo);
        // Settings lookups are skipped in layout editor previews; there, nightMode stays false and
        // density stays 2.
        if (!itemView.isInEditMode()) {
            nightMode = NightModeSettings.getInstance().isNightMode();
            density = DensityUtil.getDensity();
        }
        middleDivider = findView(R.id.middleDivider);
        if (middleDivider != null) middleDivider.setVisibility(View.GONE);
        titleView = (TextView) findView(R.id.title);
        tencentLogoView = findView(R.id.ad_tencent_logo);
        adPanelContainer = findView(R.id.bottom_ad_panel);

        // let layout provide default view
        bindViews();
        //set padding -----------------------start--------------------------
        switch (getViewType()) {
            case -1:
                break;
            case 2:
                AdPaddingHelper.getInstance().applyChildPadding(itemView);
                break;
            default:
                AdPaddingHelper.getInstance().applyContainerPadding(itemView);
                break;
        }

        //set padding ---------------------- end--------------------------

    }

    @Override
    protected void onViewAttached() {
        super.onViewAttached();
        // EventBus rejects a second register of the same subscriber, so this check makes a
        // repeated attach harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // It is removed in unbind, or by the listener itself once the item is seen on screen.
        itemView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onViewDetached() {
        super.onViewDetached();
        // Because detaching resets impressionReported, a holder that is reattached can report its
        // impression again.
        unbind();
    }

    public void unbind() {
        itemView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        impressionReported = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (adHelper != null) {
            adHelper.release();
        }
    }

    /**
     * Subclasses that override bind must call this first, as AdCardViewHolder11 does, so the card
     * and listeners are in place.
     */
    @CallSuper
    @Override
    public void bind(AdvertisementCard card, AdBindParams listener) {
        // Example: a holder built for the default layout type that receives a card with a
        // different type rebuilds its bottom panel before any field is filled.
        if (adLayoutType != AdTypeChecker.getLayoutType(card)) {
            replaceAdView(card);
        }
        this.card = card;
        this.clickListener = listener;
        itemView.setTag(this.card);
        reportInfo.reset();
        reportInfo.setCard(this.card);
        // This is reset to -1 on every bind, even when the same card is bound again.
        this.card.startAppStoreStatus = -1;
        // updateContent runs before notifyBound, and notifyBound is what calls renderContent, so
        // subclass content is drawn after the shared fields.
        updateContent();
        // general report
        notifyBound();

        if (shareButton != null) {
            // A new listener is set on each bind. It reads AdBaseViewHolder.this.card at click
            // time, so it always shares the current card.
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (clickListener != null) {
                        clickListener.onShareClicked(AdBaseViewHolder.this.card);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
        itemView.setOnClickListener(this);
        // onTouch returns false, so touches recorded here still reach onClick.
        itemView.setOnTouchListener(this);
    }

    private void replaceAdView(AdvertisementCard card) {
        // Only a FrameLayout panel is rebuilt; for any other container, only the layout type and
        // view lookups are refreshed.
        if (adPanelContainer instanceof FrameLayout) {
            ((FrameLayout) adPanelContainer).removeAllViews();
            View newBottomView = AdTypeChecker.createBottomView(getContext2(), card);
            ((FrameLayout) adPanelContainer).addView(newBottomView);
            // Clicks and touches on the new panel follow the same path as the item itself.
            adPanelContainer.setOnClickListener(this);
            adPanelContainer.setOnTouchListener(this);
        }
        // The new type is stored even when no rebuild happened, so the next card of the same type
        // skips replacement.
        adLayoutType = AdTypeChecker.getLayoutType(card);
        bindViews();
    }

    protected void bindViews() {
        bottomAdPanel = findView(R.id.bottom_ad_panel);
        shareButton = findView(R.id.shareBtn);
        tagView = (TextView) findView(R.id.tag);
        sourceView = (TextView) findView(R.id.source);
        dateView = (TextView) findView(R.id.date);
    }

    /**
     * Returning 1 selects container padding in initViews.
     */
    protected int getViewType() {
        return 1;
    }

    protected void updateContent() {
        // adjust font size
        final float dateFontSize = FontSizeUtil.restoreDensity(12f);
        if (titleView != null) {
            titleView.setTextSize(FontSizeUtil.getTitleFontSize());
            // The title falls back to the summary and is hidden only when both are empty.
            if (!TextUtils.isEmpty(card.title)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(card.title);
            } else if (!TextUtils.isEmpty(card.summary)) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(card.summary);
            } else {
                titleView.setVisibility(View.GONE);
            }
        }

        if (sourceView != null) {
            sourceView.setTextSize(getSourceTextSize());
            // isNightStyle is false in this class, so this applies only in subclasses that
            // override it, and never for custom bottom panels.
            if (isNightStyle() && !AdTypeChecker.usesCustomBottomPanel(card)) {
                sourceView.setTextColor(getResources3().getColor(R.color.ad_tag_text_ns));
            }
            // Cleared first so that a recycled holder never keeps the previous card's source. A
            // source made only of whitespace also leaves the view blank.
            sourceView.setText("");
            if (!TextUtils.isEmpty(card.getSource()) && !TextUtils.isEmpty(card.getSource().trim())) {
                sourceView.setText(card.getSource());
            }
        }

        if (bottomAdPanel != null) {
            // The date waits for layout because shouldHideDate measures real widths, which are 0
            // before layout. Each update adds one listener, which removes itself after its first
            // run.
            bottomAdPanel.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (dateView != null) {
                                dateView.setTextSize(dateFontSize);
                                if (isNightStyle()) {
                                    dateView.setTextColor(getResources3().getColor(R.color.ad_tag_text_ns));
                                }
                                if (shouldHideDate()) {
                                    dateView.setVisibility(View.GONE);
                                } else {
                                    dateView.setVisibility(View.VISIBLE);
                                    dateView.setText(TimeUtil.formatTime(card.date, getContext2(), 0L));
                                }
                            }
                            // removeOnGlobalLayoutListener exists from API 16; older devices use
                            // the deprecated name.
                            if (Build.VERSION.SDK_INT >= 16) {
                                bottomAdPanel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                bottomAdPanel.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        }
                    }
            );
        }

        // Cards with a custom bottom panel keep whatever tag their panel defines.
        if (!AdTypeChecker.usesCustomBottomPanel(card) && tagView != null) {
            if (card.noAdTag) {
                tagView.setVisibility(View.GONE);
                // no need source view indent if ad-tag hidden.
                if (sourceView != null) {
                    // With the tag hidden, only the left padding is zeroed; the other sides are
                    // kept.
                    sourceView.setPadding(0, sourceView.getPaddingTop(), sourceView.getPaddingRight(), sourceView.getPaddingBottom());
                }
            } else {
                tagView.setVisibility(View.VISIBLE);
                // compute source view indent next to the tag
                if (sourceView != null) {
                    // Example: at density 3 this gives a left indent of 27 px.
                    int sourceViewPaddingLeft = (int) (9 * DensityUtil.getDensity());
                    sourceView.setPadding(sourceViewPaddingLeft, sourceView.getPaddingTop(), sourceView.getPaddingRight(), sourceView.getPaddingBottom());
                }
                // The default tag text is written back into the card, so later reads of adTag see
                // it.
                card.adTag = TextUtils.isEmpty(card.adTag) ? getResources3().getString(R.string.ad_default_tag) : card.adTag;
                tagView.setText(card.adTag);
                if (!compactStyle) {
                    tagView.setTextSize(dateFontSize);
                    tagView.setTextColor(getTagColor());
                    if (AdDownloadConfig.isPlainTagStyle()) {
                        tagView.setPadding(0, 0, 0, 0);
                        ViewGroup.LayoutParams lp = tagView.getLayoutParams();
                        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        tagView.setLayoutParams(lp);
                    } else {
                        // This replaces the size set just above, so non-plain tags use 9 instead
                        // of 12.
                        tagView.setTextSize(FontSizeUtil.restoreDensity(9f));
                    }
                    applyTagBackground();
                }
            }
        }

        // The logo view is optional; its visibility follows the Tencent check on every update.
        if (ThirdAdData.isTencentAd(card)) {
            if (tencentLogoView != null) tencentLogoView.setVisibility(View.VISIBLE);
        } else {
            if (tencentLogoView != null) tencentLogoView.setVisibility(View.GONE);
        }
    }

    /**
     * This is only called from the layout callback after checking that dateView is not null, so
     * the paint lookup is safe there. An empty date always hides.
     */
    protected boolean shouldHideDate() {
        if (!TextUtils.isEmpty(card.date)) {
            // Example: with a scaled density of 3, the width starts at 30 px; adding glyph widths
            // of 90 px gives 120, so with 100 px free the date is hidden.
            final float dateIndexPadding = 10 * DensityUtil.getScaledDensity();
            float dateWidth = dateIndexPadding;
            String dateStr = TimeUtil.formatTime(card.date, getContext2(), 0L);
            // This paint already carries dateFontSize, which the callback sets before calling
            // this.
            Paint paint = dateView.getPaint();
            float[] d = new float[dateStr.length()];
            paint.getTextWidths(dateStr, d);
            for (int i = 0; i < dateStr.length(); i++) {
                dateWidth += d[i];
            }
            float freeWidth = getFreeWidth();
            // Night style hides the date no matter how much room is left.
            return dateWidth > freeWidth || isNightStyle();
        } else {
            return true;
        }
    }

    protected float getSourceTextSize() {
        // Custom bottom panels use 14 and all others use 12, both passed through restoreDensity.
        return AdTypeChecker.usesCustomBottomPanel(card) ? FontSizeUtil.restoreDensity(14f) : FontSizeUtil.restoreDensity(12f);
    }

    protected float getFreeWidth() {
        // Without a panel, 0 is returned, and any non-empty date is then hidden.
        if (bottomAdPanel == null) {
            return 0;
        } else {
            // The result can go negative when the tag and source are wider than the panel.
            float freeWidth = bottomAdPanel.getWidth();
            if (tagView != null) {
                freeWidth -= tagView.getWidth();
            }
            if (sourceView != null) {
                freeWidth -= sourceView.getWidth();
            }
            return freeWidth;
        }
    }

    protected boolean isNightStyle() {
        return false;
    }


    protected void applyTagBackground() {
        // The drawable is cast to GradientDrawable so its stroke can be set; plain style drops it
        // and clears the background.
        GradientDrawable bg = (GradientDrawable) getResources3().getDrawable(R.drawable.ad_dynamic_tag);
        if (AdDownloadConfig.isPlainTagStyle()) {
            bg = null;
        } else {
            bg.setStroke(1, getTagColor());
        }
        // setBackground exists from JELLY_BEAN; earlier devices use setBackgroundDrawable.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            tagView.setBackground(bg);
        } else {
            tagView.setBackgroundDrawable(bg);
        }
    }

    protected int getTagColor() {
        // Order of precedence: the day or night base color, then the night-style color, then the
        // card's flagColor when it parses.
        int color = NightModeSettings.getInstance().isNightMode() ?
                getResources3().getColor(R.color.ad_other_text_nt) :
                getResources3().getColor(R.color.ad_other_text);
        if (isNightStyle()) {
            color = getResources3().getColor(R.color.ad_tag_text_ns);
        }
        if (!TextUtils.isEmpty(card.flagColor)) {
            try {
                color = Color.parseColor(card.flagColor);
            } catch (Exception e) {
                LegacyLogger.info("AdvertisementLog", "Can't parse color : "
                        + card.flagColor + " for AdCard " + card);
            }
        }
        return color;
    }

    protected void notifyBound() {
        // This is the bind-time impression. It also sets the "feed" channel, which the scroll path
        // does not, and renderContent runs whether or not a report is sent.
        if (eventListener != null && card != null && !impressionReported) {
            eventListener.bind(card, reportInfo);
            eventListener.setChannel("feed");
            impressionReported = true;
        }
        renderContent();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The click is recorded before opening, so reportInfo holds the click data when the open
        // handler runs.
        onAdClicked();
        onAdOpened();
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // event.getX and getY are relative to whichever view was touched, the item or its bottom
        // panel.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                downY = (int) event.getY();
                touchDownTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                upX = (int) event.getX();
                upY = (int) event.getY();
                touchUpTime = System.currentTimeMillis();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onAdClicked() {
        // Each click updates four records on the shared reportInfo.
        reportInfo.recordClick();
        reportInfo.recordClickTime();
        reportInfo.recordInteraction();
        reportInfo.recordOpen();
    }

    @Override
    public void onAdOpened() {
        if (card != null) {
            // Third-party ads get the touch coordinates and times together with the item's width
            // and height; other ads use the plain click handler.
            if (ThirdAdData.isThirdAd(card)) {
                ClickPosition clickPosition = new ClickPosition()
                        .setDownX(downX)
                        .setDownY(downY)
                        .setUpX(upX)
                        .setUpY(upY)
                        .setWidth(itemView.getWidth())
                        .setHeight(itemView.getHeight())
                        .setDownTime(touchDownTime)
                        .setUpTime(touchUpTime);
                buildCardModel(card).handleThirdPartyClick(getContext2(),
                        AdClickHandlerFactory.createHandler(getContext2(), card, clickPosition));
            } else {
                buildCardModel(card).handleClick(getContext2());
            }
        }
    }

    @Override
    public AdDownloader2 buildCardModel(AdvertisementCard card) {
        if (adHelper == null) {
            adHelper = AdDownloader2.create(card);
        } else {
            adHelper.setCard(card);
        }
        return adHelper;
    }

    protected abstract void renderContent();

    protected void loadImage(YdNetworkImageView imageView, String url, int corner) {
        // The corner value is passed unchanged to AdImageLoader.
        AdImageLoader.loadImage(imageView, url, corner);
    }

    public void handleAdEvent(AdEvent event) {
        // This updates the download button status for the current card and eventListener from a
        // bus event.
        AdDownloadStatusUpdater.updateButtonStatus(card, eventListener, event);
    }

    /**
     * Because the subscription is sticky, registering on attach immediately delivers the last
     * posted matching event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseAdEvent event) {
        // Other IBaseAdEvent types are ignored.
        if (event != null && event instanceof AdEvent) {
            handleAdEvent((AdEvent) event);
        }
    }

    /**
     * The same top-edge test as the layout classes is used. Once the item is on screen, the
     * listener removes itself even when notifyBound has already reported.
     */
    final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            int screenH = DensityUtil.getScreenHeight();
            final int[] loc = new int[2];
            itemView.getLocationOnScreen(loc);
            if (loc[1] < screenH) {
                // Without notifyBound's report, this path binds eventListener but leaves its
                // channel unset.
                if (eventListener != null && card != null && !impressionReported) {
                    eventListener.bind(card, reportInfo);
                    impressionReported = true;
                }
                itemView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            }
        }
    };
}
