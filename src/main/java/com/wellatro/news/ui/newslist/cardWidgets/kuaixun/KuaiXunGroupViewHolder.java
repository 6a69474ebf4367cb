/*
 * Binds a NewsListCard group into the group layout and keeps one child per row in the title views,
 * hiding rows that have no child. The stored children list links binding to clicks: each visible
 * row's background tap reports that child's id and opens the channel named by item's display info.
 * Night-mode changes reach the holder through a broadcast receiver added in registerReceiver and
 * removed in unregisterReceiver, and each change re-tints the "more" text's icons.
 */
package com.wellatro.news.ui.newslist.cardWidgets.kuaixun;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.cardWidgets.BaseItemViewHolderWithExtraData;
import com.wellatro.news.ui.newslist.cardWidgets.customwidgets.ReadStateTitleView;
import com.wellatro.news.ui.newslist.data.NewsListCard;
import com.wellatro.nightmode.widget.YdConstraintLayout;
import com.wellatro.nightmode.widget.YdImageView;

import java.util.List;

import unnamed.ActionReporter;
import unnamed.AdCardController;
import unnamed.CardClickHandler;
import unnamed.ChannelNavigator;
import unnamed.ColorTintUtil;
import unnamed.DislikeFeedbackBuilder;
import unnamed.DislikeResult;
import unnamed.NightModeBroadcasts;
import unnamed.NightModeSettings;
import unnamed.ResultCallback;

/**
 * RecyclerView holder form of the group card: up to three child titles, and any tap opens the channel
 * named by the card's display info.
 */
@NBSInstrumented
public class KuaiXunGroupViewHolder extends BaseItemViewHolderWithExtraData<NewsListCard, CardClickHandler<NewsListCard>> implements View.OnClickListener {

    private final TextView titleView;
    private final ReadStateTitleView message1View;
    private final ReadStateTitleView message2View;
    private final ReadStateTitleView message3View;
    private final TextView moreView;
    private final YdImageView feedbackView;
    private final YdConstraintLayout rootLayout;
    private final View background1;
    private final View background2;
    private final View background3;
    private final View background4;
    /**
     * The receiver returned at registration, kept so unregisterReceiver can remove that same
     * instance.
     */
    private BroadcastReceiver receiver;
    /**
     * Set by bindData; onClick indexes into it.
     */
    private List<Card> children;

    public KuaiXunGroupViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_kuaixun_group, new CardClickHandler<NewsListCard>());

        rootLayout = (YdConstraintLayout) findViewById(R.id.clRootView);
        titleView = (TextView) findViewById(R.id.title);
        message1View = (ReadStateTitleView) findViewById(R.id.message1);
        message2View = (ReadStateTitleView) findViewById(R.id.message2);
        message3View = (ReadStateTitleView) findViewById(R.id.message3);
        moreView = (TextView) findViewById(R.id.more);
        feedbackView = (YdImageView) findViewById(R.id.ivFeedBack);
        background1 = findViewById(R.id.background1);
        background2 = findViewById(R.id.background2);
        background3 = findViewById(R.id.background3);
        background4 = findViewById(R.id.background4);
        background1.setOnClickListener(this);
        background2.setOnClickListener(this);
        background3.setOnClickListener(this);
        background4.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        feedbackView.setOnClickListener(this);

        applyNightMode();
    }

    void applyNightMode() {
        boolean night = NightModeSettings.getInstance().isNightMode();
        int textColor = getContext().getResources()
                .getColor(night ? R.color.text_night_main : R.color.black_222222);
        ColorTintUtil.tintCompoundDrawables(moreView, textColor);
    }

    @Override
    public void bindData(NewsListCard card, AdCardController adCardController) {
        // The base bind runs first; openChannel and showFeedbackDialog later read item instead of
        // this parameter.
        super.bindData(card, adCardController);
        titleView.setText(card.mDisplayInfo.headerTitle);
        // Up to three children, a row each; the rows of missing children are hidden. Clicks read this list, so
        // they rely on bindData having run.
        children = card.getChildren();
        // Parallel arrays tie row i's title and background to child i; background4 is left out, so
        // it stays visible for any child count.
        ReadStateTitleView[] messages = {message1View, message2View, message3View};
        View[] backgrounds = {background1, background2, background3};
        for (int i = 0; i < messages.length; i++) {
            // Example: with two children, rows 0 and 1 are visible and row 2's title and
            // background are GONE.
            int visibility = i < children.size() ? View.VISIBLE : View.GONE;
            messages[i].setVisibility(visibility);
            backgrounds[i].setVisibility(visibility);
            if (i < children.size()) {
                messages[i].bindCard(children.get(i));
            }
        }
    }

    @Override
    protected void registerReceiver() {
        // Each broadcast the receiver gets re-applies the tint from the global setting.
        receiver = NightModeBroadcasts.registerNightModeReceiver(getContext(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                applyNightMode();
            }

        });
    }

    @Override
    public void unregisterReceiver() {
        NightModeBroadcasts.unregisterNightModeReceiver(getContext(), receiver);
    }

    @Override
    public void onClick(View v) {
        // 插桩代码. 请勿修改或删除
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Background taps for missing children cannot arrive because bindData hides those rows, so
        // the get calls below stay in range.
        switch (v.getId()) {
            case R.id.background1:
                reportClickAndOpen(children.get(0).id);
                break;
            case R.id.background2:
                reportClickAndOpen(children.get(1).id);
                break;
            case R.id.background3:
                reportClickAndOpen(children.get(2).id);
                break;
            case R.id.background4:
            case R.id.clRootView:
                reportClickAndOpen("");
                break;
            case R.id.ivFeedBack:
                showFeedbackDialog(feedbackView);
                break;
            default:
                break;
        }
        // 插桩代码. 请勿修改或删除
        NBSActionInstrumentation.onClickEventExit();
    }

    private void reportClickAndOpen(String subId) {
        new ActionReporter.Builder(2502)
                .setPage(17)
                .setCard(1045)
                .setDocId(subId)
                .report();
        openChannel();
    }

    private void openChannel() {
        Channel channel = new Channel();
        // The channel comes from the bound item's display info, with the action doubling as the id
        // and fromId.
        channel.id = item.mDisplayInfo.action;
        channel.fromId = channel.id;
        channel.name = item.mDisplayInfo.targetName;
        // getContext() must return an Activity for this cast to succeed.
        ChannelNavigator.openChannel((Activity) getContext(), channel, "");
        // Opening the channel marks every row's title read, whichever row was tapped.
        message1View.setRead(true);
        message2View.setRead(true);
        message3View.setRead(true);
    }

    private void showFeedbackDialog(View v) {
        // The dialog is anchored to the feedback icon; its result is disabled, passed to the
        // holder's click handler and reported as event 27 with item's impression id, id and
        // reason.
        new DislikeFeedbackBuilder().show(getContext(), item, v, new ResultCallback<DislikeResult>() {
            @Override
            public void onResult(DislikeResult dislikeResult) {
                dislikeResult.setEnabled(false);
                actionHelper.handleDislike(item, dislikeResult);
                new ActionReporter.Builder(27)
                        .setPage(17)
                        .setCard(1045)
                        .setImpressionId(item.impId)
                        .setDocId(item.id)
                        .putContext("reason", dislikeResult.reason)
                        .report();
            }
        });
    }
}
