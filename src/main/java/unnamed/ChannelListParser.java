/*
 * Parses a JSON array string of user channel groups into a linked list of Group objects, kept in
 * array order. Along the way it keeps the "g181" group as the front group and attaches each entry
 * whose grouptype is "group" to it as a ChannelGroup. Empty input or any JSONException yields null
 * rather than an empty list.
 */
package unnamed;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;
import com.wellatro.news.data.ChannelGroup;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.UserDataCache;

import java.util.LinkedList;

import org.json.JSONException;

@NBSInstrumented
public class ChannelListParser implements UserDataCache.GroupParser {
    private static final String logTag;

    static {
        logTag = ChannelListParser.class.getSimpleName();
    }

    @Nullable
    @Override
    public LinkedList<Group> parseGroups(String str) {
        if (TextUtils.isEmpty(str)) return null;
        LinkedList<Group> json = null;
        try {
            JsonArray2 jsonArray = NBSJSONArrayInstrumentation.init(str);
            int groupsLen = jsonArray.length();
            json = new LinkedList();
            Group frontGroup = null;
            for (int i = 0; i < groupsLen; i++) {
                Group group = Group.fromJSON(jsonArray.getJsonObject(i));
                if (group == null) {
                    continue;
                }
                // The front group is recorded before the empty check, so an empty "g181" group is
                // still kept and can receive channel groups.
                if ("g181".equals(group.fromId)) {
                    frontGroup = group;
                }
                // empty groups are skipped, except the front group
                if ("group".equalsIgnoreCase(group.type) && group.channels.isEmpty()
                        && !"g181".equals(group.fromId)) {
                    continue;
                }
                if ("group".equalsIgnoreCase(group.grouptype)) {
                    ChannelGroup channelGroup = ChannelGroup.fromJSON(jsonArray.getJsonObject(i));
                    // The ChannelGroup shares the parsed group's channel list object.
                    channelGroup.channels = group.channels;
                    // A channel group is attached only if the front group appeared earlier in the
                    // array; entries before it are still listed but not attached.
                    if (frontGroup != null) {
                        frontGroup.addChannel(channelGroup);
                    }
                }
                json.add(group);
            }
            return json;
        } catch (JSONException e) {
            e.printStackTrace();
            LegacyLogger.debug(logTag, "parse user channels failed");
            return null;
        }
    }
}
