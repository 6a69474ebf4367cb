/*
 * Shows one followed publisher as a list row. bind() fills the avatar, verified icon, name,
 * summary and follow button from a WeMediaCard's channel, then registers the holder on the default
 * EventBus. ChannelFlagsEvent updates then drive the follow button's loading and selected states.
 * Tapping the row stamps the card's update time, resets its refresh count, asks ChannelManager to
 * refresh the channel and hands the card to WeMediaActionListener. The follow button calls the
 * listener's follow or unfollow method depending on its selected state.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.wellatro.customwidgets.button.YdProgressButton;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.data.WeMediaCard;
import com.wellatro.nightmode.widget.YdTextView;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class WeMediaViewHolder2 extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Stays null until bind() receives a WeMediaCard; other card types leave the previous card in
     * place.
     */
    WeMediaCard card;
    /**
     * Required, because the follow button callbacks call it without a null check, unlike onClick.
     */
    final WeMediaActionListener listener;

    public interface WeMediaActionListener {
        void onUnfollowClicked(Card card);

        void onCardClicked(Card card, int position);

        void onFollowClicked(Card card);
    }

    private YdNetworkImageView avatarView;
    private YdNetworkImageView verifiedIconView;
    private YdTextView titleView;
    private YdProgressButton followButton;
    private RelativeLayout wemediaLayout;
    private TextView descriptionView;
    private int position;

    public WeMediaViewHolder2(View itemView, WeMediaActionListener listener) {
        super(itemView);
        this.listener = listener;

        this.initViews();
        // The row takes follow events only while it is on the window: bind() registers it, and so does coming back.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                if (card != null && !EventBus.getDefault().isRegistered(WeMediaViewHolder2.this)) {
                    EventBus.getDefault().register(WeMediaViewHolder2.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
                // Detaching always unregisters, so events stop while the row is off the window.
                EventBus.getDefault().unregister(WeMediaViewHolder2.this);
            }
        });
    }

    private void initViews() {
        avatarView = (YdNetworkImageView) itemView.findViewById(R.id.wemedia_image);
        verifiedIconView = (YdNetworkImageView)itemView.findViewById(R.id.wemedia_v_icon);
        titleView = (YdTextView) itemView.findViewById(R.id.wemedia_title);
        wemediaLayout = (RelativeLayout) itemView.findViewById(R.id.wemedia);
        // The whole row is the debounced click target, and onClick handles only the wemedia id.
        ClickUtils.setDebouncedClickListener(wemediaLayout, this);
        descriptionView = (TextView) itemView.findViewById(R.id.wemedia_description);
        followButton = (YdProgressButton) itemView.findViewById(R.id.followed_btn);
        // A selected button means followed, so a press while selected asks to unfollow and a press
        // while unselected asks to follow.
        followButton.setOnButtonClickListener(new YdProgressButton.OnButtonClickListener() {
            @Override
            public void onClickInSelectedState(View view) {
                listener.onUnfollowClicked(card);
            }

            @Override
            public void onClickInUnSelectedState(View view) {
                listener.onFollowClicked(card);
            }
        });
    }

    public void bind(Card card, int position) {
        if (card instanceof WeMediaCard) {
            this.card = (WeMediaCard) card;
            this.position = position;
            if (this.card.mChannel != null) {
                // An empty image, name or summary leaves that view's earlier content as it was.
                if (!TextUtils.isEmpty(this.card.mChannel.image)) {
                    this.avatarView.setImageUrl(this.card.mChannel.image, 3, true);
                }

                verifiedIconView.setImageResource(IconResolver.resolveVerifiedIcon(this.card.mChannel.wemediaVPlus));

                if (!TextUtils.isEmpty(this.card.mChannel.name)) {
                    this.titleView.setText(this.card.mChannel.name);
                }
                // Follow state comes from ChannelManager, not from a flag on the card.
                boolean channelSubscribedState = ChannelManager.getInstance().isSubscribed(this.card.mChannel);
                this.followButton.setSelected(channelSubscribedState);

                if (!TextUtils.isEmpty(this.card.mChannel.summary)) {
                    this.descriptionView.setText(this.card.mChannel.summary);
                }
            }

            // Registration is checked first, so repeated binds do not register twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // The holder is kept out of RecyclerView recycling.
            setIsRecyclable(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFollowStateEvent(ChannelFlagsEvent event) {
        // card is non-null here because registration happens only once a card is set; event.title
        // is compared with the channel id to pick out this row's events.
        if (card.mChannel != null && TextUtils.equals(event.title, card.mChannel.id)) {
            // An enabled value of true means an action is running, so the button is disabled and
            // shows loading; false ends it and applies visible as the new followed state.
            if (event.enabled) {
                this.followButton.setEnabled(false);
                this.followButton.start();
            } else {
                this.followButton.setEnabled(true);
                this.followButton.stopLoading();

                // Only a real change flips the button and may show a toast. For example, an
                // unselected button with visible true and getForced() true becomes selected and
                // shows the follow success tip, while visible false would show the unfollow tip.
                if (this.followButton.getSelectedState() != event.visible) {
                    this.followButton.setSelected(event.visible);
                    if (event.getForced()) {
                        int toast = event.visible ? R.string.follow_successfully_tip : R.string.unfollow_tip;
                        ToastUtil2.show(ResourceUtil.getString3(toast), true);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(final View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);

        switch (view.getId()) {
            case R.id.wemedia:
                // The search tracker gets a new pending event id and the wemedia_follow_tab entry
                // before the card is forwarded.
                SearchActionTracker.getInstance().createPendingEventId();
                SearchActionTracker.getInstance().setCurSearchEntry("wemedia_follow_tab");

                // An unparsable date gives a stamp of 0.
                Date date = TimeUtil.parseDate(((WeMediaCard) card).date);
                if (date == null) {
                    card.mUpdateTimeStamp = 0;
                } else {
                    card.mUpdateTimeStamp = date.getTime();
                }

                // Timestamps within 1000 ms of Long.MAX_VALUE fall back to the first child card's date
                if (card.mUpdateTimeStamp > 9223372036854774807L) {
                    // A null child list or null entry lands in the NullPointerException branch;
                    // that branch, an empty list and an unparsable date all give 0.
                    try {
                        if (card.mCardsList.isEmpty()) {
                            card.mUpdateTimeStamp = 0;
                        } else {
                            Date dateTime = TimeUtil.parseDate(card.mCardsList.get(0).date);
                            if (dateTime == null) {
                                card.mUpdateTimeStamp = 0;
                            } else {
                                card.mUpdateTimeStamp = dateTime.getTime();
                            }
                        }
                    } catch (NullPointerException e) {
                        card.mUpdateTimeStamp = 0;
                    }
                }

                // The refresh count is reset before the channel refresh and the listener call.
                card.mRefreshCount = 0;
                if (card.mChannel != null) {
                    ChannelManager.getInstance().refreshChannel(card.mChannel.id);
                }

                if (card != null && listener != null) {
                    listener.onCardClicked(card, position);
                }
                break;
            default:
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
