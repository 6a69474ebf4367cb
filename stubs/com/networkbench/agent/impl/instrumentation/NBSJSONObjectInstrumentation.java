// Stand-in for the NBS APM agent (com.networkbench.agent.impl), which can't be had here: the wrappers make the
// org.json calls they wrap and time nothing.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonObject2;

public class NBSJSONObjectInstrumentation {
    public static JsonObject2 init(String json) throws JSONException {
        return new JsonObject2(json);
    }

    public static String toString(JSONObject object) {
        return object.toString();
    }
}
