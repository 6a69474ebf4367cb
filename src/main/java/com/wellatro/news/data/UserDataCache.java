package com.wellatro.news.data;

import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.LinkedList;
import java.util.List;

import unnamed.ApiUrlBuilder;
import unnamed.AppConfig;
import unnamed.BaseApiTask;
import unnamed.JsonArray2;
import unnamed.JsonObject2;
import unnamed.TaskListener;
import unnamed.UserRefreshEvent;

/**
 * The signed-in user's data for the session: the user's channel groups, fetched from the API ("channel/user-groups")
 * and parsed by the GroupParser that AppConfig keeps.
 */
public class UserDataCache {
    /**
     * Volatile so a refresh finishing on another thread is seen at once. refresh swaps in a whole
     * new list rather than editing this one.
     */
    private volatile List<Group> groups = new LinkedList<>();

    /**
     * Turns the server's group list into groups.
     */
    public interface GroupParser {
        LinkedList<Group> parseGroups(String str);
    }

    /**
     * The live list, not a copy.
     */
    public List<Group> getGroups() {
        return groups;
    }

    /**
     * The group whose id or fromId is the given one, or null.
     */
    public Group getGroupById(String id) {
        // The loop keeps the list it started on; a refresh swapping the field mid-loop does not
        // disturb it.
        for (Group group : groups) {
            if (TextUtils.equals(group.id, id) || TextUtils.equals(group.fromId, id)) {
                return group;
            }
        }
        return null;
    }

    /**
     * Fetches the user's groups; the listener is told when they are in, and the refresh is posted (UserRefreshEvent).
     */
    public void refresh(TaskListener listener) {
        new BaseApiTask(listener) {
            {
                requestConfig = new ApiUrlBuilder("channel/user-groups");
                apiName = "user-groups";
            }

            @Override
            protected void setParsedResult(JsonObject2 json) {
                JsonArray2 array = json.optJsonArray("groups");
                LinkedList<Group> parsed = array == null ? null
                        : AppConfig.getInstance().getUserDataCache().parseGroups(array.toString());
                // A missing "groups" array or a null parse keeps the old groups and posts no
                // event.
                if (parsed != null) {
                    groups = parsed;
                    EventBus.getDefault().post(new UserRefreshEvent());
                }
            }
        }.dispatch();
    }
}
