/*
 * Static helpers that read a field from a JsonObject2 and stand in for a null object: a missing
 * string becomes "", a boolean or int becomes the caller's fallback, and readString gives null.
 */
package unnamed;

/**
 * Null-safe reads of a json that may be null.
 */
public class JsonUtils {
    public static String optString(JsonObject2 json, String name) {
        return json == null ? "" : json.optString(name);
    }

    public static boolean optBoolean(JsonObject2 json, String name, boolean fallback) {
        return json == null ? fallback : json.optBoolean(name, fallback);
    }

    /**
     * Null for a missing name or json.
     */
    public static String readString(JsonObject2 json, String name) {
        return json == null ? null : json.readString(name);
    }

    public static boolean readBoolean(JsonObject2 json, String name, boolean fallback) {
        // Same result as optBoolean, a null json included.
        return optBoolean(json, name, fallback);
    }

    public static int readInt(JsonObject2 json, String name, int fallback) {
        return json == null ? fallback : json.optInt(name, fallback);
    }
}
