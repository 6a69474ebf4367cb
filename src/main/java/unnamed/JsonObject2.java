package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Iterator;

/**
 * The app's JSON object: org.json's JSONObject, whose nested objects and arrays are JsonObject2 and JsonArray2 too.
 * The code reads it under several spellings of one operation: opt* and read* give a default for a missing key (an
 * empty string, or null for readString and getString), get* of a value throws no checked exception, and the child getters give
 * null when the child is missing.
 */
public class JsonObject2 extends JSONObject {
    public JsonObject2() {
    }

    /**
     * Text that is not a JSON object, such as "[1]", throws.
     */
    public JsonObject2(String json) throws JSONException {
        Object value = new Tokener(json).nextValue();
        if (!(value instanceof JSONObject)) {
            throw new JSONException("Not a JSON object: " + json);
        }
        // Only the top-level entries are copied; their values stay as the parser gave them.
        copyFrom((JSONObject) value);
    }

    private void copyFrom(JSONObject source) throws JSONException {
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            put(key, source.get(key));
        }
    }

    // Strings.

    /**
     * Like readString: null when the name is missing.
     */
    @Override
    public String getString(String name) {
        // Unlike JSONObject.getString, a missing name or JSON null gives null instead of throwing,
        // so callers must check for null.
        return readString(name);
    }

    /**
     * The string under the name, or null when it is missing.
     */
    public String readString(String name) {
        // Other values go through optString, so 12 gives "12" and true gives "true".
        return isNull(name) ? null : optString(name);
    }

    public String readString(String name, String fallback) {
        return optString(name, fallback);
    }

    public String readStringOrDefault(String name, String fallback) {
        return optString(name, fallback);
    }

    public String optStringWithDefault(String name, String fallback) {
        return optString(name, fallback);
    }

    // Numbers and booleans.

    @Override
    public int getInt(String name) {
        // Never throws. A missing or non-numeric value gives 0, so 0 cannot be told apart from a
        // missing value. A numeric string such as "12" gives 12.
        return optInt(name);
    }

    public int readInt(String name) {
        return optInt(name);
    }

    public int readInt(String name, int fallback) {
        return optInt(name, fallback);
    }

    public int readIntOrDefault(String name, int fallback) {
        return optInt(name, fallback);
    }

    public int optIntOrDefault(String name, int fallback) {
        return optInt(name, fallback);
    }

    public int optIntWithDefault(String name, int fallback) {
        return optInt(name, fallback);
    }

    @Override
    public long getLong(String name) {
        // Works like getInt: 0 when the name is missing or not a number.
        return optLong(name);
    }

    public long readLong(String name, long fallback) {
        return optLong(name, fallback);
    }

    public double optDoubleWithDefault(String name, double fallback) {
        return optDouble(name, fallback);
    }

    public boolean readBoolean(String name) {
        // True only for a boolean true or the string "true" in any case; everything else gives
        // false.
        return optBoolean(name);
    }

    public boolean readBoolean(String name, boolean fallback) {
        return optBoolean(name, fallback);
    }

    public boolean readBooleanOrDefault(String name, boolean fallback) {
        return optBoolean(name, fallback);
    }

    // Children.

    @Override
    public JsonObject2 optJSONObject(String name) {
        // Non-object values give null, and a JsonObject2 is returned itself. A plain JSONObject
        // put by code comes back as a copy, so changes to it do not reach this object.
        return asObject(opt(name));
    }

    public JsonObject2 optJsonObject(String name) {
        return optJSONObject(name);
    }

    public JsonObject2 readObject(String name) {
        return optJSONObject(name);
    }

    public JsonObject2 getJsonObject(String name) {
        return optJSONObject(name);
    }

    @Override
    public JsonObject2 getJSONObject(String name) throws JSONException {
        // Throws only when the name is missing, null or not an object.
        JsonObject2 value = optJSONObject(name);
        if (value == null) {
            throw new JSONException("No JSON object at " + name);
        }
        return value;
    }

    @Override
    public JsonArray2 optJSONArray(String name) {
        // Same conversion as optJSONObject: a plain JSONArray comes back as a copy, and anything
        // that is not an array gives null.
        return asArray(opt(name));
    }

    public JsonArray2 optJsonArray(String name) {
        return optJSONArray(name);
    }

    public JsonArray2 readArray(String name) {
        return optJSONArray(name);
    }

    public JsonArray2 getJsonArray(String name) {
        return optJSONArray(name);
    }

    public JsonArray2 getArray(String name) {
        return optJSONArray(name);
    }

    public JsonArray2 optArray(String name) {
        return optJSONArray(name);
    }

    // Other.

    public boolean hasKey(String name) {
        // Also true for a name holding JSON null, for which readString gives null.
        return has(name);
    }

    public JsonObject2 putString(String name, String value) throws JSONException {
        put(name, value);
        return this;
    }

    public JsonObject2 putValue(String name, Object value) throws JSONException {
        put(name, value);
        return this;
    }

    public JsonObject2 putEntry(String name, Object value) throws JSONException {
        put(name, value);
        return this;
    }

    /**
     * put without the checked exception: a name is never null here, and a bad number is dropped.
     */
    public JsonObject2 putField(String name, Object value) {
        // A null value removes the name, as put does. When put throws, the exception is logged and
        // nothing is stored.
        try {
            put(name, value);
        } catch (JSONException e) {
            LogUtils.logThrowable(e);
        }
        return this;
    }

    /**
     * The value as a JsonObject2 (a plain JSONObject put by code is copied), or null.
     */
    static JsonObject2 asObject(Object value) {
        // Only a plain JSONObject is copied. A JsonObject2 is returned as it is, and anything else
        // gives null.
        if (value instanceof JsonObject2 || !(value instanceof JSONObject)) {
            return value instanceof JsonObject2 ? (JsonObject2) value : null;
        }
        try {
            // The copy goes through toString and a fresh parse, which costs a full serialization
            // on every call.
            return new JsonObject2(value.toString());
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * The value as a JsonArray2 (a plain JSONArray put by code is copied), or null.
     */
    static JsonArray2 asArray(Object value) {
        if (value instanceof JsonArray2 || !(value instanceof JSONArray)) {
            return value instanceof JsonArray2 ? (JsonArray2) value : null;
        }
        try {
            // The Tokener turns array text into a JsonArray2, so the cast holds.
            return (JsonArray2) new Tokener(value.toString()).nextValue();
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Turns the objects and arrays that org.json parses into JsonObject2 and JsonArray2.
     */
    static class Tokener extends JSONTokener {
        Tokener(String json) {
            super(json);
        }

        @Override
        public Object nextValue() throws JSONException {
            // Only the value returned here is converted. A plain object or array is copied entry
            // by entry, while strings, numbers, booleans and JSONObject.NULL pass through
            // unchanged.
            Object value = super.nextValue();
            if (value instanceof JSONObject && !(value instanceof JsonObject2)) {
                JsonObject2 object = new JsonObject2();
                object.copyFrom((JSONObject) value);
                return object;
            }
            if (value instanceof JSONArray && !(value instanceof JsonArray2)) {
                JSONArray source = (JSONArray) value;
                JsonArray2 array = new JsonArray2();
                for (int i = 0; i < source.length(); i++) {
                    array.put(source.get(i));
                }
                return array;
            }
            return value;
        }
    }
}
