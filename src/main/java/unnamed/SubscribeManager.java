/*
 * Implements SubscribeHandler on top of ChannelManager and uses the user's group with id g181 for
 * both lookups and follows.
 */
package unnamed;

import android.text.TextUtils;

import com.wellatro.ad.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.Group;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

public class SubscribeManager implements SubscribeHandler {

    @Override
    public boolean isFollowed(Channel channel) {
        return ChannelManager.getInstance().isSubscribed(channel);
    }

    /**
     * Nothing runs until the Single is subscribed. Every failure ends in onSuccess(false) rather
     * than an error: no network (with a toast), no g181 group, or a non-zero result code from
     * subscribe.
     */
    @Override
    public Single<Boolean> follow(final Channel channel) {
        return Single.create(new SingleOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final SingleEmitter<Boolean> e) {
                if (!LegacyUtilsFacade.isEnabledSecond()) {
                    ToastUtil2.show(ResourceUtil.getString3(R.string.network_disconnected), false);
                    e.onSuccess(false);
                    return;
                }

                Group follow = UserSession.getInstance().getUserDataCache().getGroupById("g181");
                if (follow == null) {
                    e.onSuccess(false);
                    return;
                }

                // The channel is added at the position getNextPosition gives for the group, tagged
                // with the source wemediaEntrance; only resultCode 0 counts as followed.
                ChannelManager.getInstance().subscribe(follow.id, channel, "wemediaEntrance", ChannelManager.getInstance().getNextPosition(follow.id), new ChannelManager.ChannelCallback() {
                    @Override
                    public void onResult(int resultCode, Channel ch) {
                        if (resultCode == 0) {
                            e.onSuccess(true);
                        } else {
                            e.onSuccess(false);
                        }
                    }
                });
            }
        });
    }

    @Override
    public Channel findChannelById(String channelId) {
        // A null or empty id returns null without asking ChannelManager.
        return TextUtils.isEmpty(channelId) ? null : ChannelManager.getInstance().findChannel(channelId, "g181");
    }
}
