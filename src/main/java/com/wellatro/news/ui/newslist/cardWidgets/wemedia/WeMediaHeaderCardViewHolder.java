/*
 * Holder form of the we-media header. It inflates yidianhao_header_layout with its own presenter
 * attached and looks up the child views once in the constructor. bindData takes a
 * WeMediaHeaderCard, which is itself a WeMediaCard2 and supplies the channel shown. The presenter,
 * though, is given data.relatedCard rather than the header card. Book status comes back through
 * one BookStatusListener, using the same id matching as WeMediaHeaderCardView. Clicks pass
 * getAdapterPosition() instead of a stored index. There is no EventBus subscription here, so the
 * button refreshes only on bind or on its own tap.
 */
package com.wellatro.news.ui.newslist.cardWidgets.wemedia;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.WeMediaHeaderCard;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.image.YdRoundedImageView;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;

import unnamed.AdCardController;
import unnamed.BasePresenter;
import unnamed.DensityUtil;
import unnamed.IconResolver;
import unnamed.RecommendWeMediaContract;
import unnamed.RecommendWeMediaPresenterImpl;
import unnamed.TouchAreaUtil;
import unnamed.WeMediaCard2;

@NBSInstrumented
public class WeMediaHeaderCardViewHolder extends BaseItemViewHolderWithExtraData<WeMediaHeaderCard, RecommendWeMediaPresenterImpl<WeMediaHeaderCard>> implements View.OnClickListener, RecommendWeMediaContract.RecommendWeMediaView {

    private YdRoundedImageView avatar;
    private YdNetworkImageView vIcon;
    private TextView sourceName;
    YdProgressButton bookButton;
    /**
     * Null until bindData. bindChannel and the listener both dereference it.
     */
    WeMediaCard2 wemediaData;

    /**
     * Matches callbacks on the channel's fromId or id. A ("a", true, _) call for fromId "a"
     * disables the button and shows progress. ("a", false, true) keeps it disabled and toggles it.
     * ("a", false, false) re-enables it. Calls for other ids are ignored.
     */
    private final RecommendWeMediaContract.RecommendWeMediaPresenter.BookStatusListener bookStateListener = new RecommendWeMediaContract.RecommendWeMediaPresenter.BookStatusListener() {
        @Override
        public void onBookStatusChanged(String mediaId, boolean loading, boolean booked) {

            // With no fromId and no id, every callback resets the button to enabled and idle.
            if (TextUtils.isEmpty(wemediaData.getWeMediaChannel().fromId)
                    && TextUtils.isEmpty(wemediaData.getWeMediaChannel().id)) {
                bookButton.setEnabled(true);
                bookButton.setSelected(false);
                bookButton.stopLoading();
            } else if (TextUtils.equals(wemediaData.getWeMediaChannel().fromId, mediaId)
                    || TextUtils.equals(wemediaData.getWeMediaChannel().id, mediaId)) {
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

    public WeMediaHeaderCardViewHolder(ViewGroup parent) {
        // attachView needs the presenter reachable through actionHelper, so it follows super.
        // initViews relies on the inflated layout.
        super(parent, R.layout.yidianhao_header_layout, new RecommendWeMediaPresenterImpl<WeMediaHeaderCard>());
        actionHelper.attachView(this);
        initViews();
    }

    private void initViews() {
        avatar = (YdRoundedImageView) findViewById(R.id.source_image);
        avatar.setCircular(true);
        vIcon = (YdNetworkImageView) findViewById(R.id.source_v_icon);
        sourceName = (TextView) findViewById(R.id.source_name);
        bookButton = (YdProgressButton) findViewById(R.id.book_wemedia);
        bookButton.setSelected(false);
        findViewById(R.id.channel_news_normal_item).setOnClickListener(this);
        setTouchPadding(bookButton);
    }

    @Override
    public void bindData(WeMediaHeaderCard data, AdCardController adCardController) {
        super.bindData(data, adCardController);
        wemediaData = data;
        actionHelper.setCardData(data.relatedCard);

        bindChannel();
    }

    /**
     * A null channel leaves the name, avatar and icon as they were and hides the button. Otherwise
     * an empty name hides the label, and a missing image URL shows the placeholder.
     */
    public void bindChannel() {
        final Channel channel = wemediaData.getWeMediaChannel();
        if (channel != null) {
            if (TextUtils.isEmpty(channel.name)) {
                sourceName.setVisibility(View.GONE);
            } else {
                sourceName.setVisibility(View.VISIBLE);
                sourceName.setText(channel.name);
            }
            avatar.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(channel.image)) {
                avatar.setImageUrl(channel.image, 8, true, true);
            } else {
                avatar.setDefaultImageResId(R.drawable.card_icon_placeholder);
            }
            vIcon.setImageResource(IconResolver.getVPlusIconRes(channel.wemediaVPlus));
        }
        // The button shows, and status is requested, only when the card allows it and the
        // channel's fromId is non-empty.
        if (wemediaData.showBookButtuon() && channel != null && !TextUtils.isEmpty(wemediaData.getWeMediaChannel().fromId)) {
            bookButton.setVisibility(View.VISIBLE);
            actionHelper.requestBookStatus(bookStateListener);
        } else {
            bookButton.setVisibility(View.GONE);
        }
        // The click listener is reattached on every bind.
        bookButton.setOnClickListener(this);
    }



    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.book_wemedia:
                // The adapter position is read at tap time, so it reflects inserts or removals
                // above the item since binding.
                actionHelper.checkBookStatus(getAdapterPosition(), bookStateListener);
                break;
            case R.id.channel_news_normal_item:
                actionHelper.openProfile(getAdapterPosition());
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * The density is truncated to an int, so 3.0 gives 45 px and 2.75 gives 30 px on each side.
     * The listener returns false so taps still reach onClick.
     */
    private void setTouchPadding(View view) {
        int factor = (int) DensityUtil.getDensity();
        int touchPadding = factor * 15;
        TouchAreaUtil.expandTouchArea(view, touchPadding, touchPadding, touchPadding, touchPadding);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    @Override
    public void setPresenter(BasePresenter presenter) {
        bindPresenter((RecommendWeMediaContract.RecommendWeMediaPresenter) presenter);
    }

    public void bindPresenter(RecommendWeMediaContract.RecommendWeMediaPresenter presenter) {
        actionHelper = (RecommendWeMediaPresenterImpl) presenter;
    }

    @Override
    public boolean hasDisplayImages() {
        return false;
    }

    @Override
    public void refreshView() {

    }
}
