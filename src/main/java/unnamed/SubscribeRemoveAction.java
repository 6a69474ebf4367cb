/*
 * Unsubscribes the user from a booked channel. execute reports onStart, keeps or fills the
 * activity's group id, and asks ChannelManager to unbook the channel, whose status reaches
 * deleteListener. On success it reports the original channel and shows a success toast; on failure
 * it reports onFailure and picks a toast by status code.
 */
package unnamed;

import android.text.TextUtils;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;

public class SubscribeRemoveAction implements SubscribeAction {
    final Channel channel;
    final ChannelActionCallback callback;
    /**
     * Set in execute before unbooking so that deleteListener picks the we-media toast text; once
     * set, it stays true.
     */
    boolean isWeMedia;
    private final HipuBaseAppCompatActivity activity;
    private final ChannelManager.ChannelDeleteListener deleteListener = new ChannelManager.ChannelDeleteListener() {
        @Override
        public void onResult(int statusCode) {
            if (statusCode == 0) {
                if (callback != null) {
                    callback.onSuccess(channel);
                }
                ToastUtil2.show(isWeMedia ? R.string.delete_wemedia_channel_success : R.string.delete_channel_success, true);
            } else {
                if (callback != null) {
                    callback.onFailure();
                }
                // Same rule as for adding: above 699 the code is shown, 5 is silent, and any other
                // code shows the we-media or general failure text.
                if (statusCode > 699) {
                    ToastUtil2.showErrorCode(statusCode);
                } else if (statusCode != 5) {
                    ToastUtil2.show(isWeMedia ? R.string.delete_wemedia_channel_fail : R.string.delete_channel_failed, false);
                }
            }
        }
    };

    public SubscribeRemoveAction(HipuBaseAppCompatActivity activity, Channel channel, ChannelActionCallback callback) {
        this.activity = activity;
        this.channel = channel;
        this.callback = callback;
    }

    @Override
    public void execute() {
        if (activity == null || channel == null || !ChannelManager.getInstance().isBooked(channel)) {
            return;
        }
        if (Channel.isWeMediaChannel(channel)) {
            isWeMedia = true;
        }
        if (callback != null) {
            callback.onStart();
        }
        // Keeps an existing group id. Only an empty one falls back to groupId.
        activity.currentGroupId = TextUtils.isEmpty(activity.currentGroupId) ?
                AppConfig.getInstance().groupId : activity.currentGroupId;
        ChannelManager.getInstance().unbookChannel(channel, deleteListener);
    }

}
