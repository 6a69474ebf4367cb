package unnamed;

import android.text.TextUtils;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.Group;

import org.greenrobot.eventbus.EventBus;

import java.util.Iterator;

/**
 * The user's channels: those in the user's channel groups are subscribed.
 */
public class ChannelManager {
    private static final ChannelManager INSTANCE = new ChannelManager();

    public static ChannelManager getInstance() {
        return INSTANCE;
    }

    /**
     * True when one of the user's groups has the channel, matched by id or by fromId.
     */
    public boolean isSubscribed(Channel channel) {
        if (channel == null) {
            return false;
        }
        for (Group group : UserSession.getInstance().getUserDataCache().getGroups()) {
            for (Channel booked : group.channels) {
                if (same(booked, channel)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean same(Channel booked, Channel channel) {
        return !TextUtils.isEmpty(channel.id) && TextUtils.equals(booked.id, channel.id)
                || !TextUtils.isEmpty(channel.fromId) && TextUtils.equals(booked.fromId, channel.fromId);
    }

    /**
     * Adds the channel to the user's front group ("g181") and tells the views showing it.
     */
    public void book(Channel channel) {
        Group front = UserSession.getInstance().getUserDataCache().getGroupById("g181");
        if (front != null && !isSubscribed(channel)) {
            front.channels.add(channel);
        }
        EventBus.getDefault().post(new TitledToggleEvent(TextUtils.isEmpty(channel.fromId) ? channel.id : channel.fromId));
    }

    /**
     * Takes the channel out of each of the user's groups and tells the views showing it.
     */
    public void unbook(Channel channel) {
        for (Group group : UserSession.getInstance().getUserDataCache().getGroups()) {
            for (Iterator<Channel> booked = group.channels.iterator(); booked.hasNext(); ) {
                if (same(booked.next(), channel)) {
                    booked.remove();
                }
            }
        }
        EventBus.getDefault().post(new TitledToggleEvent(TextUtils.isEmpty(channel.fromId) ? channel.id : channel.fromId));
    }

    /**
     * Drops the channel's kept list, so that it loads afresh when it is shown next.
     */
    public void refreshChannel(String channelId) {
        ChannelStateHolder.remove(channelId);
    }
}
