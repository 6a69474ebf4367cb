/*
 * A list card for a we-media follow prompt whose only tap target is the follow text. A tap logs a
 * card click and asks the presenter to open the discover page. setPresenter must run before
 * setItemData and before any tap, since both call the presenter. setItemData keeps the card and
 * passes it to the presenter. The card reports no display images, so its click log carries no
 * image list of its own.
 */
package com.wellatro.news.ui.newslist.cardWidgets.wemedia;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.yidianhao.feed.data.WeMediaFollowCard;

import java.util.List;

import unnamed.CardStatistics;
import unnamed.NewStyleHelper;
import unnamed.RealTimeLogReporter;
import unnamed.RecommendWeMediaContract;

@NBSInstrumented
public class WeMediaFollowCardView extends LinearLayout implements View.OnClickListener, NewStyleHelper.LayoutResProvider, CardStatistics.DisplayImagesProvider, RecommendWeMediaContract.RecommendWeMediaView {

    /**
     * Null until setItemData binds a WeMediaFollowCard. onClick reads it without a null check, so
     * binding must come first.
     */
    private WeMediaFollowCard card;
    private RecommendWeMediaContract.RecommendWeMediaPresenter presenter;

    public WeMediaFollowCardView(Context context) {
        super(context);
        initViews();
    }

    public WeMediaFollowCardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public WeMediaFollowCardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Runs in every constructor. It applies the shared padding and makes follow_text the click
     * target.
     */
    private void initViews() {
        NewStyleHelper.getInstance().applyPadding(this);
        findViewById(R.id.follow_text).setOnClickListener(this);
    }

    /**
     * Any other Card type is ignored and the previous card stays bound. position and isBastListAd
     * are not read.
     */
    public void setItemData(Card data, int position, boolean isBastListAd) {
        if (data instanceof WeMediaFollowCard) {
            card = (WeMediaFollowCard) data;
            presenter.setCardData(data);
        }
    }

    @Override
    public void refreshView() {

    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.follow_text:
                // A reporter is created per tap and dispatched at once. The image argument comes
                // from a provider that has no images.
                RealTimeLogReporter logReporter = new RealTimeLogReporter(null);
                logReporter.reportCardClickWithImages(card.id, card.cType, card.displayType, card.impId, card.pageId, card.displayScope, CardStatistics.joinDisplayImages(this));
                logReporter.dispatch();
                presenter.openDiscoverPage();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * False, matching the null list below, so CardStatistics has no images to join for this card.
     */
    @Override
    public boolean hasDisplayImages() {
        return false;
    }

    @Override
    public List<String> getDisplayesImages() {
        return null;
    }

    @Override
    public int getLayoutResId() {
        // Layout that NewStyleHelper uses for this view.
        return R.layout.yidianhao_follow_card_view;
    }

    @Override
    public void setPresenter(RecommendWeMediaContract.RecommendWeMediaPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void bindViews() {

    }

}
