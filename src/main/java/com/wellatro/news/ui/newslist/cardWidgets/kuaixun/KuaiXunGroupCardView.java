/*
 * Shows a group card with a header title and the titles of the first three children of a
 * ComplexListCard. Taps on the four background areas or the root report event 2502 with the tapped
 * child's id, or an empty id for the fourth area and the root. They then open the channel named by
 * the card's display info and mark all three titles read. The feedback icon opens a dislike dialog
 * whose result goes to the click handler and is reported as event 27. setItemData must run before
 * any tap, because the handlers read the stored card and children.
 */
package com.wellatro.news.ui.newslist.cardWidgets.kuaixun;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ComplexListCard;
import com.wellatro.news.ui.newslist.cardWidgets.NewsBaseCardView;
import com.wellatro.nightmode.widget.YdConstraintLayout;
import com.wellatro.nightmode.widget.YdImageView;

import java.util.List;

import unnamed.ActionReporter;
import unnamed.CardClickHandler;
import unnamed.ChannelNavigator;
import unnamed.ColorTintUtil;
import unnamed.DislikeFeedbackBuilder;
import unnamed.DislikeResult;
import unnamed.NightModeSettings;
import unnamed.ResultCallback;

@NBSInstrumented
public class KuaiXunGroupCardView extends NewsBaseCardView {

    private TextView titleView;
    private TextView message1View;
    private TextView message2View;
    private TextView message3View;
    private TextView moreView;
    private View background1;
    private View background2;
    private View background3;
    private View background4;
    private YdImageView feedbackView;
    private YdConstraintLayout rootLayout;
    /**
     * Must be set before a dislike result arrives, since the callback calls it without a null
     * check.
     */
    CardClickHandler actionHelper;
    private final Context context;
    Card card;
    /**
     * Children of the bound card; the first three indices are read by both setItemData and
     * onClick.
     */
    private List<Card> children;
    private int position;

    public KuaiXunGroupCardView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    public void setActionHelper(CardClickHandler actionHelper) {
        this.actionHelper = actionHelper;
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.card_kuaixun_group, this);

        rootLayout = ((YdConstraintLayout) findViewById(R.id.clRootView));
        titleView = ((TextView) findViewById(R.id.title));
        message1View = ((TextView) findViewById(R.id.message1));
        message2View = ((TextView) findViewById(R.id.message2));
        message3View = ((TextView) findViewById(R.id.message3));
        moreView = ((TextView) findViewById(R.id.more));
        feedbackView = (YdImageView) findViewById(R.id.ivFeedBack);
        background1 = findViewById(R.id.background1);
        background2 = findViewById(R.id.background2);
        background3 = findViewById(R.id.background3);
        background4 = findViewById(R.id.background4);
        // The first three backgrounds map to children 0 to 2 in onClick; the fourth and the root
        // open the channel without a child id.
        background1.setOnClickListener(this);
        background2.setOnClickListener(this);
        background3.setOnClickListener(this);
        background4.setOnClickListener(this);
        rootLayout.setOnClickListener(this);
        feedbackView.setOnClickListener(this);

        // Applies the current tint once at construction; later switches arrive through
        // onNightModeChanged.
        applyNightMode();
    }

    @Override
    protected void onNightModeChanged(boolean isNightMode) {
        applyNightMode();
    }

    private void applyNightMode() {
        boolean night = NightModeSettings.getInstance().isNightMode();
        int textColor = getContext().getResources()
                .getColor(night ? R.color.text_night_main : R.color.black_222222);
        ColorTintUtil.tintCompoundDrawables(moreView, textColor);
    }

    /**
     * Requires a ComplexListCard with at least three children; otherwise the cast or get(2)
     * throws.
     */
    public void setItemData(Card card, int position) {
        this.card = card;

        titleView.setText(card.mDisplayInfo.headerTitle);
        children = ((ComplexListCard) card).getChildren();
        message1View.setText(children.get(0).title);
        message2View.setText(children.get(1).title);
        message3View.setText(children.get(2).title);
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // 插桩代码. 请勿修改或删除
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The base click handling runs for every tap before the switch below.
        super.onClick(v);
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
        // Each click is reported first and then opens the channel, whichever area was tapped.
        new ActionReporter.Builder(2502)
                .setPage(17)
                .setCard(1045)
                .setDocId(subId)
                .report();
        openChannel();
    }

    private void openChannel() {
        Channel channel = new Channel();
        // The display info's action becomes both the channel id and its fromId.
        channel.id = card.mDisplayInfo.action;
        channel.fromId = channel.id;
        channel.name = card.mDisplayInfo.targetName;
        // The context must be an Activity, or this cast throws ClassCastException.
        ChannelNavigator.openChannel((Activity) context, channel, "");
        // All three titles are marked read, not only the one that was tapped.
        setReadState(message1View, true);
        setReadState(message2View, true);
        setReadState(message3View, true);
    }

    private void showFeedbackDialog(View v) {
        new DislikeFeedbackBuilder().show(context, card, v, new ResultCallback<DislikeResult>() {
            @Override
            public void onResult(DislikeResult dislikeResult) {
                // The result is disabled before it is handed to the click handler, and the report
                // carries the card's impression id, id and chosen reason.
                dislikeResult.setEnabled(false);
                actionHelper.handleDislike(card, dislikeResult);
                new ActionReporter.Builder(27)
                        .setPage(17)
                        .setCard(1045)
                        .setImpressionId(card.impId)
                        .setDocId(card.id)
                        .putContext("reason", dislikeResult.reason)
                        .report();
            }
        });
    }
}
