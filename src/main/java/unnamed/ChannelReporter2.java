package unnamed;

import android.content.ContentValues;

import com.wellatro.news.report.protoc.Page;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;

/**
 * Logs each refresh of a channel's list: the channel, its group and how many cards came.
 */
public class ChannelReporter2 {
    public void reportRefresh(ChannelData data, int count) {
        ContentValues values = new ContentValues();
        values.put("channelId", data.channel.id);
        values.put("groupId", data.groupId);
        // The number of cards the refresh brought.
        values.put("count", count);
        // Logged under the same page whatever the channel.
        StatLogger.logValuesWithId(Page.NavibarHomeActivity, values);
    }
}
