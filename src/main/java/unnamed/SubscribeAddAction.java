/*
 * Subscribes the user to a channel. execute skips channels already booked, reports onStart, copies
 * the app's current group ids onto the activity and asks ChannelManager to book the channel. The
 * booking result flows into resultListener. On success it reports the channel returned in the
 * result and files it into a group; on failure it reports onFailure and picks a toast by status
 * code.
 */
package unnamed;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;

public class SubscribeAddAction implements SubscribeAction {
    final HipuBaseAppCompatActivity activity;
    final Channel channel;
    final ChannelActionCallback callback;
    private final String listName;
    final ChannelManager.ChannelCallback resultListener = new ChannelManager.ChannelCallback() {
        @Override
        public void onResult(int statusCode, Channel channel) {
            // Checks the field, because the channel parameter shadows it and holds only the
            // booking result.
            if (activity == null || SubscribeAddAction.this.channel == null) {
                return;
            }
            if (statusCode == 0) {
                if (channel != null) {
                    if (callback != null) {
                        callback.onSuccess(channel);
                    }
                    ChannelGroupHelper.bookChannelToGroup(activity, channel, null);
                }
            } else {
                if (callback != null) {
                    callback.onFailure();
                }
                // Codes above 699 show the error code itself, 5 shows nothing, and any other code
                // shows the generic failure text. For example, 701 shows 701 and 3 shows
                // create_channel_failed.
                if (statusCode > 699) {
                    ToastUtil2.showErrorCode(statusCode);
                } else if (statusCode != 5) {
                    ToastUtil2.show(R.string.create_channel_failed, false);
                }
            }
        }
    };

    public SubscribeAddAction(HipuBaseAppCompatActivity activity, Channel channel, ChannelActionCallback callback) {
        this.activity = activity;
        this.channel = channel;
        this.callback = callback;
        this.listName = "channel_news_list";
    }

    @Override
    public void execute() {
        if (activity == null || channel == null || ChannelManager.getInstance().isBooked(channel)) {
            return;
        }
        if (callback != null) {
            callback.onStart();
        }
        // Overwrites any earlier group ids on the activity before booking.
        activity.currentGroupId = AppConfig.getInstance().groupId;
        activity.currentGroupFromId = AppConfig.getInstance().groupFromId;
        ChannelManager.getInstance().bookChannel(activity.currentGroupId, channel, listName, ChannelManager.getInstance().resolveGroupFromId(activity.currentGroupFromId), new ChannelManager.ChannelCallback() {
            @Override
            public void onResult(int status, Channel channel) {
                resultListener.onResult(status, channel);
            }
        });
    }
}
