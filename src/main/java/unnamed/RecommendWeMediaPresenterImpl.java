/*
 * Holds a we-media card, its view and its controller, and gets a Channel from the card when the
 * card is a WeMediaChannelProvider. The booking calls report to a listener by media id and read
 * the present state from ChannelManager. A follow goes through SubscribeManager and reports its
 * result later. Opening a page needs a controller whose context is an Activity, or the call does
 * nothing. A card that is not a provider gives no channel, so the booking and profile calls do
 * nothing for it.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;

import io.reactivex.functions.Consumer;

/**
 * The presenter of a we-media card: the booking of its account, and the account's and the we-media discover page's
 * channels.
 */
public class RecommendWeMediaPresenterImpl<T> implements RecommendWeMediaContract.RecommendWeMediaPresenter, PresenterAware<T> {
    public static final String DISCOVER_CHANNEL = "wemedia_discover";
    RecommendWeMediaContract.RecommendWeMediaView view;
    AdCardController controller;
    Object card;

    public void attachView(RecommendWeMediaContract.RecommendWeMediaView view) {
        this.view = view;
    }

    @Override
    public void setController(AdCardController controller) {
        this.controller = controller;
    }

    @Override
    public void setCardData(Object card) {
        // A card set before attachView is only stored. The view is refreshed only when the card is
        // set after the view is attached.
        this.card = card;
        if (view != null) {
            view.refreshView();
        }
    }

    private Channel channel() {
        // Null for any card that is not a WeMediaChannelProvider, null included, and every caller
        // treats null as nothing to do.
        return card instanceof WeMediaChannelProvider ? ((WeMediaChannelProvider) card).getWeMediaChannel() : null;
    }

    private static String mediaId(Channel channel) {
        // fromId wins when set. For example, id "c1" with fromId "m9" gives "m9", and id "c1" with
        // an empty fromId gives "c1".
        return TextUtils.isEmpty(channel.fromId) ? channel.id : channel.fromId;
    }

    @Override
    public void requestBookStatus(BookStatusListener listener) {
        Channel channel = channel();
        if (channel != null) {
            // Only reports the present state, with loading false. Unlike checkBookStatus, it never
            // starts a follow.
            listener.onBookStatusChanged(mediaId(channel), false, ChannelManager.getInstance().isSubscribed(channel));
        }
    }

    /**
     * Follows the account unless it is followed (SubscribeManager, into the front group): the listener sees it
     * loading, then followed or not.
     */
    @Override
    public void checkBookStatus(int position, final BookStatusListener listener) {
        Channel channel = channel();
        if (channel == null) {
            return;
        }
        final String mediaId = mediaId(channel);
        if (ChannelManager.getInstance().isSubscribed(channel)) {
            listener.onBookStatusChanged(mediaId, false, true);
            return;
        }
        // The listener first sees loading with booked false, then the follow's result with loading
        // false once SubscribeManager emits it.
        listener.onBookStatusChanged(mediaId, true, false);
        new SubscribeManager().follow(channel).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean followed) {
                listener.onBookStatusChanged(mediaId, false, followed);
            }
        });
    }

    @Override
    public void openProfile(int position) {
        Channel channel = channel();
        // A channel opens only from an Activity context, so a missing controller, or one with
        // another kind of context, opens nothing.
        if (channel != null && controller != null && controller.context instanceof Activity) {
            ChannelNavigator.openChannel((Activity) controller.context, channel, "wemedia_profile");
        }
    }

    /**
     * Opens the we-media discover page, a channel of its own.
     */
    @Override
    public void openDiscoverPage() {
        if (controller != null && controller.context instanceof Activity) {
            Channel channel = new Channel();
            // Both id and fromId are the discover key, so mediaId of this channel gives that same
            // key.
            channel.id = DISCOVER_CHANNEL;
            channel.fromId = DISCOVER_CHANNEL;
            channel.name = controller.context.getString(R.string.wemedia_discover);
            ChannelNavigator.openChannel((Activity) controller.context, channel, "wemedia_discover");
        }
    }
}
