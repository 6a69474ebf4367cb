package unnamed;

import android.text.TextUtils;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.util.PopupTipsManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

/**
 * Decides which channel button the document toolbar shows for related content. dispatchDocChannels
 * reads related media info and up to four bottom channels from the response and picks one channel.
 * Only when hasMore is set does it choose a bar style and pass either the media info or the picked
 * channel to dispatchChannel, which binds it to the presenter. The popup-tips suppress flag is
 * cleared at the start and set again when a bound channel's name is not among the user's channels.
 */
public class DocChannelDispatcher {

    /**
     * 专栏相关内容下发
     */
    public static void dispatchDocChannels(ToolBarPresenter presenter, JsonObject2 data,
                                           ArrayList<CommentViewItem> dataSource,
                                           Card card, boolean hasMore, int channelBarStyle) throws JSONException {
        // Nothing happens unless the current group is in the user cache and allows doc booking.
        Group apply = UserSession.getInstance().getUserDataCache().getGroupById(AppConfig.getInstance().groupId);
        if (apply == null || !apply.docBookable) {
            return;
        }

        MediaChannelInfo weMediaChannel = null;

        JsonObject2 relatedStruct = data.optJSONObject("related_wemedia");
        if (relatedStruct != null) {
            weMediaChannel = MediaChannelInfo.fromJson(relatedStruct);
        }

        PopupTipsManager.getInstance().setSuppressFlag(false);

        ChannelItem channel = null;
        JsonArray2 channelArray = data.optJSONArray("bottom_channels");
        if (channelArray != null) {
            // Only the first four entries are read. Unparsable entries and those of type "media"
            // are dropped, so fewer may remain, and visible is set on channels the channel manager
            // already holds.
            int count = Math.min(channelArray.length(), 4);
            ArrayList<ChannelItem> channels = new ArrayList<ChannelItem>(count);
            for (int i = 0; i < count; i++) {
                ChannelItem ch = ChannelItem.fromJson(channelArray.optJSONObject(i));
                if (ch == null) {
                    continue;
                }
                if (ChannelManager.getInstance().containsChannel(ch.toChannel())) {
                    ch.visible = true;
                }
                if ("media".equalsIgnoreCase(ch.channelType)) {
                    continue;
                }
                channels.add(ch);
            }
            if (!channels.isEmpty()) {
                // Picking order: the first channel flagged sticky; failing that, the first one not
                // yet visible whose disableOp allows subscribing; failing that, the first in the
                // list.
                ChannelItem sticky = null;
                for (ChannelItem ch : channels) {
                    if (ch.sticky) {
                        sticky = ch;
                        break;
                    }
                }
                if (sticky == null) {
                    for (ChannelItem ch : channels) {
                        if (!ch.visible && Channel.canSubscribe(ch.disableOp)) {
                            sticky = ch;
                            break;
                        }
                    }
                }
                if (sticky == null) {
                    sticky = channels.get(0);
                }
                boolean isWeMediaChannel = false;
                // A pick whose fromId or channelId starts with "m", or whose type is media, is
                // treated as media, and no channel is dispatched for it.
                if (!TextUtils.isEmpty(sticky.fromId) && sticky.fromId.startsWith("m")) {
                    isWeMediaChannel = true;
                } else if ("media".equalsIgnoreCase(sticky.channelType)) {
                    isWeMediaChannel = true;
                } else if (!TextUtils.isEmpty(sticky.channelId) && sticky.channelId.startsWith("m")) {
                    isWeMediaChannel = true;
                }
                if (isWeMediaChannel) {
                    channel = null;
                } else {
                    channel = sticky;
                    // With hasMore, the picked channel is added to page stats and removed from the
                    // local list, which is not used afterwards.
                    if (hasMore) {
                        PageStatsReporter.getInstance().addChannel(channel.channelId, true);
                        channels.remove(channel);
                    }
                }
            } else {
                channel = null;
            }
        }

        if (hasMore) {
            // Bar style 1 always dispatches the media info, using style 1 when author_dtype
            // matches the literal and style 9 otherwise. Any other bar style sends the media info
            // with style 7 only when it exists and author_dtype matches; otherwise it sends the
            // picked channel with style 5.
            if (channelBarStyle == 1) {
                String weAppPlatform = data.optString("author_dtype");
                if ("yidianhao".equalsIgnoreCase(weAppPlatform)) {
                    dispatchChannel(presenter, weMediaChannel, card, 1);
                } else {
                    dispatchChannel(presenter, weMediaChannel, card, 9);
                }
            } else {
                if (weMediaChannel != null) {
                    String weAppPlatform = data.optString("author_dtype");
                    if ("yidianhao".equalsIgnoreCase(weAppPlatform)) {
                        dispatchChannel(presenter, weMediaChannel, card, 7);
                    } else {
                        dispatchChannel(presenter, channel, card, 5);
                    }
                } else {
                    dispatchChannel(presenter, channel, card, 5);
                }
            }
        }
    }

    private static void dispatchChannel(ToolBarPresenter presenter, ToolBarItem channel, Card card, int style) {
        // A null channel, meaning no media info or nothing picked, binds nothing.
        if (presenter == null || channel == null) {
            return;
        }
        if (channel instanceof ChannelItem) {
            // A picked channel is bound only when its disableOp allows subscribing; media info is
            // always bound.
            if (Channel.canSubscribe(((ChannelItem) channel).disableOp)) {
                presenter.setStyle(style);
                presenter.bindItem(channel, card);
            }
        } else {
            presenter.setStyle(style);
            // If an existing channel has the same fromId, its id replaces the media info's
            // channelId before binding.
            Channel ch = ChannelManager.getInstance().getChannelByFromId(((MediaChannelInfo) channel).fromId);
            //判断channel是否存在,用fromId来判断
            if (ch != null) {
                ((MediaChannelInfo) channel).channelId = ch.id;
            }
            presenter.bindItem(channel, card);
        }
        // This check runs even when the subscribe check above rejected the channel, so the flag
        // can be set for a channel that was never bound.
        if (channel instanceof ChannelItem) {
            if (ChannelManager.getInstance().getChannelByName(
                    ((ChannelItem) channel).channelName)
                    == null) {
                PopupTipsManager.getInstance().setSuppressFlag(true);
            }
        }
    }
}
