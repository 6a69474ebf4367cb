// Stand-in for the NBS APM agent (com.networkbench.agent.impl), which can't be had here: the wrappers make the
// org.json calls they wrap and time nothing.
package com.networkbench.agent.impl.instrumentation;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.JsonArray2;

public class NBSJSONArrayInstrumentation {
    public static JsonArray2 init(String json) throws JSONException {
        return new JsonArray2(json);
    }

    public static String toString(JSONArray array) {
        return array.toString();
    }
}
