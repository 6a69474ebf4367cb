/*
 * Base linear layout for ad views that reports one exposure for the AdvertisementCard held in its
 * plain view tag. Attaching to a window subscribes it to the default EventBus and adds a scroll
 * listener; detaching undoes both. On each scroll, when the context is an Activity, the listener
 * checks whether the view's top edge lies above the screen height. If so it reports exposure and
 * removes itself, so at most one report is sent per attach. The exposure report goes to
 * reportViewOriginal for third-party cards and to reportView for all others.
 */
package com.wellatro.ad.ui.content.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.thirdad.ThirdAdData;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.nightmode.widget.YdLinearLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AdActionHelper;
import unnamed.ClickEvent;
import unnamed.DensityUtil;
import unnamed.LegacyLogger;

/**
 * A Base class of many ads' UI style
 */
public class ContentAdLinearLayout extends YdLinearLayout {
    protected long shownTimestamp = -1;

    public ContentAdLinearLayout(Context context) {
        super(context);
    }

    public ContentAdLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ContentAdLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public ContentAdLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is paired with the unregister in onDetachedFromWindow, so the bus holds no
        // reference to a detached view.
        EventBus.getDefault().register(this);
        // The listener is added again on every attach, so a view that is detached and reattached
        // can report exposure a second time.
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
    }

    final ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            if (getContext() instanceof Activity) {
                int screenH = DensityUtil.getScreenHeight();
                final int[] loc = new int[2];
                getLocationOnScreen(loc);
                // Only the top edge is tested. With a screen height of 1920, a top at y=2100 sends
                // nothing, while a top at y=1500, or a negative y after scrolling past, counts as
                // shown.
                if (loc[1] < screenH) {
                    reportExposure();
                    // The listener removes itself so that later scrolls during this attach send no
                    // further reports.
                    getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
                }
            }
        }
    };

    /**
     * report card exposure
     */
    void reportExposure() {
        // report stats
        Object tag = getTag();
        // The card comes from the untagged view tag; when the tag holds anything else, only a log
        // line is written.
        if (tag instanceof AdvertisementCard) {
            AdvertisementCard card = (AdvertisementCard) tag;
            if (ThirdAdData.isThirdAd(card)) {
                AdActionHelper.reportViewOriginal(card);
            } else {
                AdActionHelper.reportView(card);
            }
        } else {
            LegacyLogger.info("AdvertisementLog", "No AdCard data in view");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        if (event instanceof ClickEvent) {
        }
    }
}
