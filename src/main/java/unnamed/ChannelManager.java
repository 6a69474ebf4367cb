package unnamed;

import android.text.TextUtils;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.Group;
import com.wellatro.news.tasks.BaseTask;

import org.greenrobot.eventbus.EventBus;

import java.util.Iterator;

/**
 * The user's channels: those in the user's channel groups are booked. Booking and unbooking go to the API
 * ("channel/book", "channel/unbook"); the user's groups follow the server's answer, and the views showing the channel
 * are told.
 */
public class ChannelManager {
    /**
     * Created eagerly; every caller shares the one instance.
     */
    private static final ChannelManager INSTANCE = new ChannelManager();

    /**
     * Told the server's code (0 for success) and the booked channel.
     */
    public interface ChannelCallback {
        void onResult(int statusCode, Channel channel);
    }

    /**
     * Told the server's code (0 for success) of an unbooking.
     */
    public interface ChannelDeleteListener {
        void onResult(int statusCode);
    }

    public static ChannelManager getInstance() {
        return INSTANCE;
    }

    /**
     * True when one of the user's groups has the channel, matched by id or by fromId.
     */
    public boolean isSubscribed(Channel channel) {
        return channel != null && findBooked(channel) != null;
    }

    public boolean isBooked(Channel channel) {
        return isSubscribed(channel);
    }

    public boolean containsChannel(Channel channel) {
        return isSubscribed(channel);
    }

    /**
     * An empty id or fromId on the channel never matches, so two channels lacking both are not the
     * same. An id match is enough, otherwise a fromId match.
     */
    private static boolean same(Channel booked, Channel channel) {
        return !TextUtils.isEmpty(channel.id) && TextUtils.equals(booked.id, channel.id)
                || !TextUtils.isEmpty(channel.fromId) && TextUtils.equals(booked.fromId, channel.fromId);
    }

    private Channel findBooked(Channel channel) {
        // Groups and channels are scanned in order; the first match wins.
        for (Group group : UserSession.getInstance().getUserDataCache().getGroups()) {
            for (Channel booked : group.channels) {
                if (same(booked, channel)) {
                    return booked;
                }
            }
        }
        return null;
    }

    public Channel getChannelByFromId(String fromId) {
        Channel channel = new Channel();
        channel.fromId = fromId;
        // An empty fromId gives null without a search. The probe has no id, so only fromId can
        // match.
        return TextUtils.isEmpty(fromId) ? null : findBooked(channel);
    }

    public Channel getChannelByName(String name) {
        for (Group group : UserSession.getInstance().getUserDataCache().getGroups()) {
            for (Channel booked : group.channels) {
                // A null or empty name never matches.
                if (!TextUtils.isEmpty(name) && TextUtils.equals(booked.name, name)) {
                    return booked;
                }
            }
        }
        return null;
    }

    /**
     * The channel of the group whose id is channelId, or null.
     */
    public Channel findChannel(String channelId, String groupId) {
        // Only the named group is searched, and only by id; fromId is not compared.
        Group group = UserSession.getInstance().getUserDataCache().getGroupById(groupId);
        if (group != null) {
            for (Channel channel : group.channels) {
                if (TextUtils.equals(channel.id, channelId)) {
                    return channel;
                }
            }
        }
        return null;
    }

    /**
     * The position a channel added to the group takes: after its last channel.
     */
    public int getNextPosition(String groupId) {
        Group group = UserSession.getInstance().getUserDataCache().getGroupById(groupId);
        // An unknown group gives 0.
        return group == null ? 0 : group.channels.size();
    }

    /**
     * The group fromId to book into: the one given, else the current group's.
     */
    public String resolveGroupFromId(String groupFromId) {
        // Null or empty falls back to the current group's fromId in AppConfig.
        return TextUtils.isEmpty(groupFromId) ? AppConfig.getInstance().groupFromId : groupFromId;
    }

    /**
     * Books the channel into the group from the list it was found in; the callback gets the server's code and
     * channel.
     */
    public void bookChannel(String groupId, Channel channel, String listName, String groupFromId, ChannelCallback callback) {
        // Unlike subscribe, this does not add the booked channel to a group.
        book(groupId, groupFromId, channel, listName, getNextPosition(groupId), callback);
    }

    /**
     * Follows the channel into the group from the source, at the position; on success the group has it.
     */
    public void subscribe(final String groupId, Channel channel, String source, int position, final ChannelCallback callback) {
        // The groupFromId here always comes from AppConfig.
        book(groupId, resolveGroupFromId(null), channel, source, position, new ChannelCallback() {
            @Override
            public void onResult(int statusCode, Channel booked) {
                // The group gets the server's channel, not the one passed, and before the callback
                // runs, so the callback already sees it booked.
                if (statusCode == 0 && booked != null) {
                    addToGroup(groupId, booked);
                }
                callback.onResult(statusCode, booked);
            }
        });
    }

    private void book(String groupId, String groupFromId, Channel channel, String source, int position,
                      final ChannelCallback callback) {
        // An array so that the anonymous task can set it. It stays null when no reply was parsed
        // or it has no "channel".
        final Channel[] booked = new Channel[1];
        final ApiUrlBuilder request = new ApiUrlBuilder("channel/book").putString("group_id", groupId)
                .putString("group_fromid", groupFromId).putString("channel_id", channel.id == null ? "" : channel.id)
                .putString("fromId", channel.fromId).putString("name", channel.name).putString("source", source)
                .putString("position", String.valueOf(position));
        new BaseApiTask(new TaskListener() {
            @Override
            public void onTaskFinished(BaseTask task) {
                callback.onResult(codeOf(task), booked[0]);
            }

            // On cancel the callback is never called.
            @Override
            public void onCancel() {
            }
        }) {
            {
                requestConfig = request;
                apiName = "book";
            }

            @Override
            protected void setParsedResult(JsonObject2 json) {
                booked[0] = Channel.fromJSON(json.optJsonObject("channel"));
            }
        }.dispatch();
    }

    /**
     * The request's failure code, else the server's code.
     */
    private static int codeOf(BaseTask task) {
        // A failed request's own code comes first. A missing reply gives ErrorCodes.BAD_REPLY;
        // otherwise the server's code is returned.
        if (task.getResult() != null && !task.getResult().isSuccessful()) {
            return task.getResult().getCode();
        }
        TaskResult reply = ((BaseApiTask) task).getApiResult();
        return reply == null ? ErrorCodes.BAD_REPLY : reply.getCode();
    }

    /**
     * Adds the channel to the user's group unless a group has it, and tells the views showing it.
     */
    void addToGroup(String groupId, Channel channel) {
        Group group = UserSession.getInstance().getUserDataCache().getGroupById(groupId);
        // isSubscribed looks at every group, so a channel held by another group is not added. The
        // event is posted either way.
        if (group != null && !isSubscribed(channel)) {
            group.channels.add(channel);
        }
        // The event carries fromId when it is set, else id.
        EventBus.getDefault().post(new TitledToggleEvent(TextUtils.isEmpty(channel.fromId) ? channel.id : channel.fromId));
    }

    /**
     * Unbooks the channel; on success it leaves the user's groups, and the views showing it are told.
     */
    public void unbookChannel(final Channel channel, final ChannelDeleteListener listener) {
        new BaseApiTask(new TaskListener() {
            @Override
            public void onTaskFinished(BaseTask task) {
                int code = codeOf(task);
                // The user's groups change only on code 0.
                if (code == 0) {
                    for (Group group : UserSession.getInstance().getUserDataCache().getGroups()) {
                        // Removing through the iterator avoids ConcurrentModificationException.
                        // Every matching entry in every group goes.
                        for (Iterator<Channel> booked = group.channels.iterator(); booked.hasNext(); ) {
                            if (same(booked.next(), channel)) {
                                booked.remove();
                            }
                        }
                    }
                    EventBus.getDefault().post(new TitledToggleEvent(TextUtils.isEmpty(channel.fromId) ? channel.id : channel.fromId));
                }
                listener.onResult(code);
            }

            @Override
            public void onCancel() {
            }
        }) {
            {
                requestConfig = new ApiUrlBuilder("channel/unbook").putString("channel_id", channel.id == null ? "" : channel.id)
                        .putString("fromId", channel.fromId);
                apiName = "unbook";
            }
        }.dispatch();
    }

    /**
     * Drops the channel's kept list, so that it loads afresh when it is shown next.
     */
    public void refreshChannel(String channelId) {
        ChannelStateHolder.remove(channelId);
    }
}
