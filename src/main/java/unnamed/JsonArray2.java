package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's JSON array: org.json's JSONArray (see JsonObject2).
 */
public class JsonArray2 extends JSONArray {

    public int size() {
        return length();
    }

    public JsonObject2 getObject(int index) throws JSONException {
        JSONObject object = getJSONObject(index);
        return object instanceof JsonObject2 ? (JsonObject2) object : new JsonObject2(object.toString());
    }
}
