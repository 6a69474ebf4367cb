package unnamed;

import android.text.TextUtils;

import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;

/**
 * Puts a channel the server has booked into the user's group: the one named, else the screen's current group.
 */
public class ChannelGroupHelper {
    public static void bookChannelToGroup(HipuBaseAppCompatActivity activity, Channel channel, String groupId) {
        // A null or empty groupId falls back to the activity's current group. addToGroup adds
        // nothing when that group is unknown or a group already has the channel.
        ChannelManager.getInstance().addToGroup(TextUtils.isEmpty(groupId) ? activity.currentGroupId : groupId, channel);
    }
}
