/*
 * Extends JSONArray so that parsed nested objects and arrays come back as JsonObject2 and
 * JsonArray2; the alias accessors all route to length, optJSONObject, getJSONObject or readString.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * The app's JSON array: org.json's JSONArray, under the spellings the code uses (see JsonObject2).
 */
public class JsonArray2 extends JSONArray {

    public JsonArray2() {
    }

    public JsonArray2(String json) throws JSONException {
        // Tokener converts nested values, so for "[{\"a\":1}]" element 0 is already a JsonObject2;
        // a top-level object such as "{}" throws below.
        Object value = new JsonObject2.Tokener(json).nextValue();
        if (!(value instanceof JSONArray)) {
            throw new JSONException("Not a JSON array: " + json);
        }
        JSONArray array = (JSONArray) value;
        for (int i = 0; i < array.length(); i++) {
            put(array.get(i));
        }
    }

    public int size() {
        return length();
    }

    public int count() {
        return length();
    }

    public JsonArray2 add(Object value) {
        put(value);
        return this;
    }

    @Override
    public JsonObject2 optJSONObject(int index) {
        // A plain JSONObject stored by put is copied through its string form, so edits to the
        // returned object do not reach the stored one; any non-object gives null.
        return JsonObject2.asObject(opt(index));
    }

    public JsonObject2 optJsonObject(int index) {
        return optJSONObject(index);
    }

    public JsonObject2 readObject(int index) {
        return optJSONObject(index);
    }

    public JsonObject2 getJsonObject(int index) {
        return optJSONObject(index);
    }

    @Override
    public JsonObject2 getJSONObject(int index) throws JSONException {
        JsonObject2 value = optJSONObject(index);
        // A missing index and a non-object element both throw.
        if (value == null) {
            throw new JSONException("No JSON object at " + index);
        }
        return value;
    }

    public JsonObject2 requireObject(int index) throws JSONException {
        return getJSONObject(index);
    }

    public JsonObject2 getObject(int index) throws JSONException {
        return getJSONObject(index);
    }

    /**
     * The string at the index, or null for a null or missing element.
     */
    public String readString(int index) {
        // isNull covers missing indexes and JSON null; other values are converted to text, e.g.
        // the number 5 reads as "5".
        return isNull(index) ? null : optString(index);
    }

    public String stringAt(int index) {
        return readString(index);
    }
}
