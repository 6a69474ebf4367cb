/*
 * A row for a live-video card: the title opens the card's source channel, and the jumper text
 * opens a third-party app. bind accepts only special-size live cards; it stores the card, builds a
 * Channel from the card's source fields and reports an impression once per holder. Clicks use the
 * stored card and channel, so bind must have accepted a card before any click.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;

@NBSInstrumented
public class VideoLiveViewHolder5 extends PlaceholderViewHolder5 implements View.OnClickListener {
    private final Context context;
    private TextView titleView;
    private TextView jumperView;

    private VideoLiveCard liveCard;
    private Channel sourceChannel;
    /**
     * Once set, this stays true for the holder's whole life, so a recycled holder bound to a new
     * card does not report again.
     */
    private boolean hasReported = false;
    private SdkCardAction cardAction;

    public VideoLiveViewHolder5(View itemView) {
        super(itemView);
        context = itemView.getContext();
        titleView = (TextView) itemView.findViewById(R.id.appTitle);
        jumperView = (TextView) itemView.findViewById(R.id.appJumper);

        titleView.setOnClickListener(this);
        jumperView.setOnClickListener(this);

        // A helper for jump clicks, set to page 33 to match the events logged here.
        cardAction = new SdkCardAction(context);
        cardAction.setPageId(33);
    }

    public void bind(Card card) {
        // A card that is not a special-size live card leaves the previous card and channel in
        // place.
        if (!isSpecialSizeCard(card)) {
            return;
        }
        this.liveCard = (VideoLiveCard) card;
        sourceChannel = buildSourceChannel();

        if (!hasReported) {
            hasReported = true;
            new ActionReporter.Builder(3201)
                    .setPage(33)
                    .setDocId(liveCard.id)
                    .report();
        }
    }

    private boolean isSpecialSizeCard(Card card) {
        return card instanceof VideoLiveCard
                && ((VideoLiveCard) card).isSpecialSize();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.appTitle:
                openSourceChannel();
                // Sent only while the stored card is special-size; a null card fails the
                // instanceof check and sends nothing.
                if (isSpecialSizeCard(liveCard)) {
                    new ActionReporter.Builder(3202)
                            .setPage(33)
                            .setDocId(liveCard.id)
                            .report();
                }
                break;
            case R.id.appJumper:
                // Jumps first, then reports the jump click through the same helper.
                cardAction.jumpToThirdPartyApp(liveCard);
                cardAction.reportJumpClick(liveCard);
                break;
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    private void openSourceChannel() {
        // The view's context is cast to Activity, so the row must be inflated with an activity
        // context.
        ChannelNavigator.openSearchChannel((Activity) itemView.getContext(), sourceChannel);
        // Search stats are logged only for media channels. The Card built here carries only a type
        // and group ids for that log.
        if (Channel.isWeMediaChannel(sourceChannel)) {
            ContentValues contentValues = new ContentValues();
            contentValues.put("env_channel_id", sourceChannel.fromId);

            Card card = new Card();
            card.cType = "video_live";
            card.groupFromId = AppConfig.getInstance().groupFromId;
            card.groupId = AppConfig.getInstance().groupId;
            StatLogger.logSearchEvent(33, 0, sourceChannel, card, null, null,
                    AppConfig.getInstance().groupId, AppConfig.getInstance().groupFromId,
                    contentValues);
        }
    }

    private Channel buildSourceChannel() {
        // The name falls back from sourceName to source, then to an empty string when both are
        // empty. The other fields are copied unchanged.
        String name = "";
        if (!TextUtils.isEmpty(liveCard.sourceName)) {
            name = liveCard.sourceName;
        } else if (!TextUtils.isEmpty(liveCard.source)) {
            name = liveCard.source;
        }
        Channel channel = new Channel();
        channel.name = name;
        channel.image = liveCard.sourcePic;
        channel.id = liveCard.sourceId;
        channel.fromId = liveCard.sourceFromId;
        channel.type = liveCard.sourceType;
        channel.summary = liveCard.sourceSummary;
        return channel;
    }

}
