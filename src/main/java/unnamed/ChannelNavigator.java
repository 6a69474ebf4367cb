package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.movie.detail.NaviChannelActivity;

/**
 * Opens a channel's page, NaviChannelActivity: the sections its meta names, under a movie's facts for a movie
 * channel.
 */
public class ChannelNavigator {
    static final String CHANNEL_PAGE = NaviChannelActivity.class.getName();

    /**
     * Opens the channel in the current group; the source names where it was opened from.
     */
    public static void openChannel(Activity activity, Channel channel, String source) {
        Intent intent = new Intent(activity, NaviChannelActivity.class);
        intent.putExtra("channelid", channel.id);
        // Always the current group's fromId from AppConfig, not the channel's.
        intent.putExtra("group_from_id", AppConfig.getInstance().groupFromId);
        intent.putExtra("source", source);
        activity.startActivity(intent);
    }

    /**
     * Opens a channel found outside the user's groups, such as a video's source.
     */
    public static void openSearchChannel(Activity activity, Channel channel) {
        openChannel(activity, channel, "search");
    }

    /**
     * Opens a channel the user has not booked (such as a movie's actor) by its id alone, in the current group.
     */
    public static void openChannelPreview(Activity activity, Channel channel) {
        // Only the id is passed; the channel's fromId and name are not.
        NaviChannelActivity.launchActivity(activity, channel.id);
    }
}
