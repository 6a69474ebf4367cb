package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.util.Iterator;

/**
 * The app's JSON object: org.json's JSONObject, whose nested objects and arrays are JsonObject2 and JsonArray2 too.
 */
public class JsonObject2 extends JSONObject {
    public JsonObject2() {
    }

    public JsonObject2(String json) throws JSONException {
        Object value = new Tokener(json).nextValue();
        if (!(value instanceof JSONObject)) {
            throw new JSONException("Not a JSON object: " + json);
        }
        copyFrom((JSONObject) value);
    }

    private void copyFrom(JSONObject source) throws JSONException {
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            put(key, source.get(key));
        }
    }

    public JsonObject2 putString(String name, String value) throws JSONException {
        put(name, value);
        return this;
    }

    /**
     * The int under the name, or 0.
     */
    public int readInt(String name) {
        return optInt(name);
    }

    /**
     * The array under the name, or null.
     */
    public JsonArray2 optArray(String name) {
        Object value = opt(name);
        return value instanceof JsonArray2 ? (JsonArray2) value : null;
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
