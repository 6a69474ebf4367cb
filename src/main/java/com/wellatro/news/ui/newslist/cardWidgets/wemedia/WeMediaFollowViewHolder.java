/*
 * Holder version of the follow card. The constructor inflates yidianhao_follow_card_view with a
 * new RecommendWeMediaPresenterImpl, attaches itself as that presenter's view and makes
 * follow_text clickable. bindData only forwards to the base class and keeps the card. A tap on the
 * follow text logs a click from that card and opens the discover page through actionHelper.
 * setPresenter can replace actionHelper, but only with a RecommendWeMediaPresenterImpl.
 */
package com.wellatro.news.ui.newslist.cardWidgets.wemedia;

import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaFollowCard;

import java.util.List;

import unnamed.AdCardController;
import unnamed.BasePresenter;
import unnamed.CardStatistics;
import unnamed.RealTimeLogReporter;
import unnamed.RecommendWeMediaContract;
import unnamed.RecommendWeMediaPresenterImpl;

@NBSInstrumented
public class WeMediaFollowViewHolder extends BaseItemViewHolderWithExtraData<WeMediaFollowCard, RecommendWeMediaPresenterImpl<WeMediaFollowCard>> implements View.OnClickListener, CardStatistics.DisplayImagesProvider, RecommendWeMediaContract.RecommendWeMediaView {

    private WeMediaFollowCard card;

    public WeMediaFollowViewHolder(ViewGroup parent) {
        // attachView runs after super because the presenter created here is only reachable through
        // actionHelper once the base constructor has run.
        super(parent, R.layout.yidianhao_follow_card_view, new RecommendWeMediaPresenterImpl<WeMediaFollowCard>());
        actionHelper.attachView(this);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.follow_text).setOnClickListener(this);
    }

    @Override
    public void bindData(WeMediaFollowCard data, AdCardController adCardController) {
        super.bindData(data, adCardController);
        card = data;
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.follow_text:
                // card is read without a null check, so a tap before bindData would dereference
                // null.
                RealTimeLogReporter logReporter = new RealTimeLogReporter(null);
                logReporter.reportCardClickWithImages(card.id, card.cType, card.displayType, card.impId, card.pageId, card.displayScope, CardStatistics.joinDisplayImages(this));
                logReporter.dispatch();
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
        return false;
    }

    @Override
    public List<String> getDisplayesImages() {
        return null;
    }
}
