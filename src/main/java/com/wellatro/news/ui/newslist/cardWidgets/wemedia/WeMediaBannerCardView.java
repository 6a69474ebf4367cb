/*
 * Shows a banner image for a we-media banner card in a list. Tapping the card's layout logs a
 * click with the banner image and asks the presenter to open the discover page. The presenter is
 * injected through setPresenter and must be set before setItemData or any tap, because both call
 * it. setItemData keeps the card, hands it to the presenter and loads the header background image
 * when its URL is non-empty. The display-image list that CardStatistics joins into the click
 * report is built from that same header image field.
 */
package com.wellatro.news.ui.newslist.cardWidgets.wemedia;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaBannerCard;

import java.util.ArrayList;
import java.util.List;

import unnamed.CardStatistics;
import unnamed.NewStyleHelper;
import unnamed.RealTimeLogReporter;
import unnamed.RecommendWeMediaContract;

@NBSInstrumented
public class WeMediaBannerCardView extends LinearLayout implements View.OnClickListener, NewStyleHelper.LayoutResProvider, CardStatistics.DisplayImagesProvider, RecommendWeMediaContract.RecommendWeMediaView {

    /**
     * Null until setItemData receives a WeMediaBannerCard; onClick checks it before logging.
     */
    protected WeMediaBannerCard card;
    private YdRatioImageView image;
    private RecommendWeMediaContract.RecommendWeMediaPresenter presenter;

    public WeMediaBannerCardView(Context context) {
        super(context);
        initViews();
    }

    public WeMediaBannerCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WeMediaBannerCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Called from every constructor. It applies the shared padding, then wires the layout as the
     * tap target and caches the image view.
     */
    private void initViews() {
        NewStyleHelper.getInstance().applyPadding(this);
        findViewById(R.id.layout).setOnClickListener(this);
        image = (YdRatioImageView) findViewById(R.id.image);
    }

    /**
     * Data of any other Card type is ignored, so the previous card and image stay in place.
     * position and isBastListAd are not read.
     */
    public void setItemData(Card data, int position, boolean isBastListAd) {
        if (data instanceof WeMediaBannerCard) {
            presenter.setCardData(data);
            card = (WeMediaBannerCard) data;
            presenter.setCardData(card);
            // A null or empty URL skips loading, so the image view keeps whatever it showed
            // before.
            if (!TextUtils.isEmpty(card.mDisplayInfo.headerBgImage)){
                image.setImageUrl(card.mDisplayInfo.headerBgImage, 0, false);
            }
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.layout:
                if (card != null) {
                    // A new reporter is built for each click and dispatched at once, carrying the
                    // card's ids plus the joined display images from getDisplayesImages.
                    RealTimeLogReporter logReporter = new RealTimeLogReporter(null);
                    logReporter.reportCardClickWithImages(card.id, card.cType, card.displayType, card.impId, card.pageId, card.displayScope, CardStatistics.joinDisplayImages(this));
                    logReporter.dispatch();
                }
                // The discover page opens even when no card is bound; only the logging is skipped.
                presenter.openDiscoverPage();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public boolean hasDisplayImages() {
        return true;
    }

    @Override
    public List<String> getDisplayesImages() {
        // Always holds one entry, the header image URL, which may be empty. It reads card without
        // a null check, so a card must already be bound.
        List<String> images = new ArrayList<>();
        images.add(card.mDisplayInfo.headerBgImage);
        return images;
    }

    /**
     * Layout that NewStyleHelper uses for this view.
     */
    @Override
    public int getLayoutResId() {
        return R.layout.yidianhao_banner_card_view;
    }

    @Override
    public void bindViews() {

    }

    @Override
    public void setPresenter(RecommendWeMediaContract.RecommendWeMediaPresenter presenter) {
        this.presenter = presenter;
    }
}
