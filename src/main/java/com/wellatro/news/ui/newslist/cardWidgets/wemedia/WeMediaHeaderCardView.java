/*
 * A list header that shows a we-media source's avatar, verification icon, name and a subscribe
 * (book) button, all driven by an injected presenter. setItemData accepts only a ListViewItemData
 * wrapping a WeMediaCard2. It hands the card to the presenter, looks up the child views once, then
 * binds the channel and the divider. The presenter reports book status back through one
 * BookStatusListener for both requestBookStatus and checkBookStatus, and that listener ignores
 * results for other media ids. While attached to a window, the view listens on the default
 * EventBus and re-requests status when a TitledToggleEvent arrives. Button taps go to
 * checkBookStatus and row taps open the profile for the stored position.
 */
package com.wellatro.news.ui.newslist.cardWidgets.wemedia;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.ListViewItemData;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.image.YdRoundedImageView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DensityUtil;
import unnamed.IconResolver;
import unnamed.NewStyleHelper;
import unnamed.RecommendWeMediaContract;
import unnamed.TitledToggleEvent;
import unnamed.TouchAreaUtil;
import unnamed.WeMediaCard2;

/**
 * 「顶部 自媒体信息」样式
 */
@NBSInstrumented
public class WeMediaHeaderCardView extends LinearLayout implements View.OnClickListener,
        NewStyleHelper.LayoutResProvider, RecommendWeMediaContract.RecommendWeMediaView {

    protected YdRoundedImageView avatar;
    protected YdNetworkImageView vIcon;
    protected TextView sourceName;
    protected YdProgressButton bookButton;

    /**
     * Guards initViews so the view lookups and listener wiring happen once per instance, even
     * though setItemData runs on every rebind.
     */
    protected boolean initialized;
    protected WeMediaCard2 wemediaData;
    protected View divider;
    /**
     * The list position from the last setItemData. It is passed to the presenter on taps.
     */
    protected int position;
    protected ListViewItemData itemData;
    RecommendWeMediaContract.RecommendWeMediaPresenter presenter;
    /**
     * Maps (mediaId, loading, booked) onto the button. Example: the channel's fromId is "a". A
     * call with ("a", true, _) disables the button and starts its progress. A later ("a", false,
     * true) keeps it disabled and calls stopLoadingAndToggle. ("a", false, false) re-enables it
     * and stops loading. A call for "b" leaves it untouched. The listener reads wemediaData, so it
     * must not fire before setItemData.
     */
    private final RecommendWeMediaContract.RecommendWeMediaPresenter.BookStatusListener bookStateListener = new RecommendWeMediaContract.RecommendWeMediaPresenter.BookStatusListener() {
        @Override
        public void onBookStatusChanged(String mediaId, boolean loading, boolean booked) {
            // With neither fromId nor id there is nothing to match, so every callback resets the
            // button to enabled, unselected and idle.
            if (TextUtils.isEmpty(wemediaData.getWeMediaChannel().fromId)
                    && TextUtils.isEmpty(wemediaData.getWeMediaChannel().id)) {
                bookButton.setEnabled(true);
                bookButton.setSelected(false);
                bookButton.stopLoading();
            } else if (TextUtils.equals(wemediaData.getWeMediaChannel().fromId, mediaId)
                    || TextUtils.equals(wemediaData.getWeMediaChannel().id, mediaId)) {
                // The button stays disabled while loading so it takes no further taps until the
                // result arrives.
                if (loading) {
                    bookButton.setEnabled(false);
                    bookButton.start();
                } else {
                    if (booked) {
                        bookButton.setEnabled(false);
                        bookButton.setSelected(false);
                        bookButton.stopLoadingAndToggle();
                    } else {
                        bookButton.setEnabled(true);
                        bookButton.setSelected(false);
                        bookButton.stopLoading();
                    }
                }
            }
        }
    };

    public WeMediaHeaderCardView(Context context) {
        super(context);
        applyNewStyle();
    }

    public WeMediaHeaderCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyNewStyle();
    }

    public WeMediaHeaderCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyNewStyle();
    }

    /**
     * The isRegistered check keeps a second attach from registering twice, which EventBus rejects
     * with an exception.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void applyNewStyle() {
        NewStyleHelper.getInstance().applyPadding(this);
    }

    /**
     * Delivered on the main thread because the listener updates the button. Any TitledToggleEvent
     * with a non-empty id triggers a request; the id is not compared with this card, and the
     * listener filters by media id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        if (event instanceof TitledToggleEvent && !TextUtils.isEmpty(((TitledToggleEvent) event).getId())) {
            presenter.requestBookStatus(bookStateListener);
        }
    }

    /**
     * A null item or non-WeMediaCard2 data returns early and keeps the previous binding. The
     * presenter gets the card before bindChannel, which may call requestBookStatus. initViews must
     * precede bindChannel and updateDivider, which use the cached views.
     */
    public void setItemData(ListViewItemData item, int position) {
        if (item == null || !(item.data instanceof WeMediaCard2)) {
            return;
        }
        itemData = item;
        wemediaData = (WeMediaCard2) item.data;
        this.position = position;
        presenter.setCardData(wemediaData);
        initViews();
        bindChannel();
        updateDivider();
    }

    /**
     * Protected so subclasses can extend it. The initialized flag makes later calls no-ops.
     */
    protected void initViews() {
        if (!initialized) {
            initialized = true;
            avatar = (YdRoundedImageView) findViewById(R.id.source_image);
            avatar.setCircular(true);
            vIcon = (YdNetworkImageView) findViewById(R.id.source_v_icon);
            sourceName = (TextView) findViewById(R.id.source_name);
            bookButton = (YdProgressButton) findViewById(R.id.book_wemedia);
            bookButton.setSelected(false);
            divider = findViewById(R.id.middleDivider);
            findViewById(R.id.channel_news_normal_item).setOnClickListener(this);
            // Enlarges the button's touch area.
            setTouchPadding(bookButton);
        }
    }

    /**
     * A null channel skips the name, avatar and icon, leaving their previous content, and hides
     * the book button. The button shows, and status is requested, only when the card allows it and
     * the channel has a non-empty fromId. The click listener is set again on every bind.
     */
    public void bindChannel() {
        final Channel channel = wemediaData.getWeMediaChannel();
        if (channel != null) {
            // An empty name hides the TextView rather than leaving blank space.
            if (TextUtils.isEmpty(channel.name)) {
                sourceName.setVisibility(View.GONE);
            } else {
                sourceName.setVisibility(View.VISIBLE);
                sourceName.setText(channel.name);
            }
            avatar.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(channel.image)) {
                avatar.setImageUrl(channel.image, 8, true, true);
            } else {
                // Without an image URL, the avatar shows the placeholder drawable.
                avatar.setDefaultImageResId(R.drawable.card_icon_placeholder);
            }
            vIcon.setImageResource(IconResolver.getVPlusIconRes(channel.wemediaVPlus));
        }
        if (wemediaData.showBookButtuon() && channel != null && !TextUtils.isEmpty(channel.fromId)) {
            bookButton.setVisibility(View.VISIBLE);
            presenter.requestBookStatus(bookStateListener);
        } else {
            bookButton.setVisibility(View.GONE);
        }
        bookButton.setOnClickListener(this);
    }

    /**
     * 更新分割线状态
     */
    private void updateDivider() {
        // divider may be null when the layout has no middleDivider. It is hidden only when the
        // item sets hideDivider, and it is shown when itemData is null.
        if (divider != null) {
            if (itemData != null && itemData.hideDivider) {
                divider.setVisibility(View.GONE);
            } else {
                divider.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.book_wemedia:
                presenter.checkBookStatus(position, bookStateListener);
                break;
            case R.id.channel_news_normal_item:
                presenter.openProfile(position);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The density is truncated to an int before scaling. For example, 2.75 becomes 2, so the area
     * grows by 30 px on each side, and 1.5 becomes 1, giving 15 px. The touch listener returns
     * false, so events still reach normal click handling.
     */
    private void setTouchPadding(View view) {
        int factor = (int) DensityUtil.getDensity();
        int touchPadding = factor * 15;
        TouchAreaUtil.expandTouchArea(view, touchPadding, touchPadding, touchPadding, touchPadding);
        view.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.yidianhao_header_layout;
    }

    @Override
    public void bindViews() {
        NewStyleHelper.getInstance().applyPadding((View) this);
    }

    @Override
    public void setPresenter(RecommendWeMediaContract.RecommendWeMediaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean hasDisplayImages() {
        return false;
    }

    @Override
    public void refreshView() {

    }
}
