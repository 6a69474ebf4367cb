/*
 * Holder version of the banner card. The constructor inflates yidianhao_banner_card_view with a
 * new RecommendWeMediaPresenterImpl, reached here as actionHelper, and attaches this holder as
 * that presenter's view. bindData passes the card to the base class and to the presenter, keeps it
 * for click logging and loads the header background image. Tapping the layout logs a click with
 * that image and opens the discover page through actionHelper. setPresenter can swap actionHelper
 * for another presenter, which must be a RecommendWeMediaPresenterImpl.
 */
package com.wellatro.news.ui.newslist.cardWidgets.wemedia;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.wellatro.news.R;
import com.wellatro.news.image.YdRatioImageView;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaBannerCard;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdCardController;
import unnamed.BasePresenter;
import unnamed.CardStatistics;
import unnamed.RealTimeLogReporter;
import unnamed.RecommendWeMediaContract;
import unnamed.RecommendWeMediaPresenterImpl;

@NBSInstrumented
public class WeMediaBannerViewHolder extends BaseItemViewHolderWithExtraData<WeMediaBannerCard, RecommendWeMediaPresenterImpl<WeMediaBannerCard>> implements View.OnClickListener, CardStatistics.DisplayImagesProvider, RecommendWeMediaContract.RecommendWeMediaView {

    protected WeMediaBannerCard card;
    private YdRatioImageView image;

    /**
     * The presenter handed to super is reached through actionHelper, so attachView can only run
     * after the super call.
     */
    public WeMediaBannerViewHolder(ViewGroup parent) {
        super(parent, R.layout.yidianhao_banner_card_view, new RecommendWeMediaPresenterImpl<WeMediaBannerCard>());
        actionHelper.attachView(this);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.layout).setOnClickListener(this);
        image = (YdRatioImageView) findViewById(R.id.image);
    }

    /**
     * Runs super.bindData first, then gives the presenter the card, then stores it for onClick and
     * getDisplayesImages. An empty header image URL skips the image load.
     */
    @Override
    public void bindData(WeMediaBannerCard data, AdCardController adCardController) {
        super.bindData(data, adCardController);
        actionHelper.setCardData(data);
        card = data;
        if (!TextUtils.isEmpty(card.mDisplayInfo.headerBgImage)){
            image.setImageUrl(card.mDisplayInfo.headerBgImage, 0, false);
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
                    // The reporter is built and dispatched on each tap, and the image list comes
                    // from getDisplayesImages.
                    RealTimeLogReporter logReporter = new RealTimeLogReporter(null);
                    logReporter.reportCardClickWithImages(card.id, card.cType, card.displayType, card.impId, card.pageId, card.displayScope, CardStatistics.joinDisplayImages(this));
                    logReporter.dispatch();
                }
                // Runs even when card is null; only the log is skipped.
                actionHelper.openDiscoverPage();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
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
        return true;
    }

    @Override
    public List<String> getDisplayesImages() {
        // One entry, the header image URL. card must be bound first.
        List<String> images = new ArrayList<>();
        images.add(card.mDisplayInfo.headerBgImage);
        return images;
    }
}
