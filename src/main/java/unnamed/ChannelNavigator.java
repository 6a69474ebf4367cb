package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.wellatro.news.data.Channel;

/**
 * Opens a channel's page.
 */
public class ChannelNavigator {
    static final String CHANNEL_PAGE = "com.wellatro.news.ui.movie.detail.NaviChannelActivity";

    /**
     * Opens the channel in the current group; the source names where it was opened from.
     */
    public static void openChannel(Activity activity, Channel channel, String source) {
        Intent intent = new Intent().setClassName(activity, CHANNEL_PAGE);
        intent.putExtra("channelid", channel.id);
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
}
