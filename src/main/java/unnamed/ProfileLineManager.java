package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The lines of the profile page, as the API last gave them ("user/profile-lines"); the home fetches them at start.
 */
public class ProfileLineManager {
    private static final ProfileLineManager INSTANCE = new ProfileLineManager();
    /**
     * volatile, and always replaced whole rather than changed. Readers on any thread see the old
     * list or the new one, never a half-filled one.
     */
    private volatile List<ProfileLineItem> lines = Collections.emptyList();

    public static ProfileLineManager getInstance() {
        return INSTANCE;
    }

    /**
     * The line of the key, or null.
     */
    public ProfileLineItem findLine(String key) {
        for (ProfileLineItem line : lines) {
            // key.equals(null) is false, so a null key finds nothing.
            if (line.key.equals(key)) {
                return line;
            }
        }
        return null;
    }

    public void refresh() {
        // No listener: the answer only updates this manager.
        new BaseApiTask(null) {
            {
                requestConfig = new ApiUrlBuilder("user/profile-lines");
                apiName = "profile-lines";
            }

            @Override
            protected void setParsedResult(JsonObject2 json) {
                JsonArray2 array = json.optJsonArray("lines");
                // An answer without "lines" keeps the lines already held. An empty array clears
                // them.
                if (array != null) {
                    update(array);
                }
            }
        }.dispatch();
    }

    /**
     * The lines from their JSON ("key", "link"), in place of the ones before.
     */
    public void update(JsonArray2 array) {
        List<ProfileLineItem> parsed = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JsonObject2 line = array.optJsonObject(i);
            parsed.add(new ProfileLineItem(line.optString("key"), line.optString("link")));
        }
        lines = parsed;
    }
}
