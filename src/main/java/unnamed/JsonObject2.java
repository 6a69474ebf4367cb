package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app's JSON object: org.json's JSONObject.
 */
public class JsonObject2 extends JSONObject {
    public JsonObject2() {
    }

    public JsonObject2(String json) throws JSONException {
        super(json);
    }
}
