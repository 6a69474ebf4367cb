/*
 * Parses a message that carries a list of child messages. After the base fields, each object in
 * the info array is handed to the subclass's parseItem and appended to info in array order.
 */
package com.wellatro.news.data.message;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import unnamed.JsonArray2;
import unnamed.JsonObject2;

public abstract class NestedMessage<T extends BaseMessage> extends BaseMessage {
    private static final long serialVersionUID = -2398479115580476993L;
    
    public List<T> info = new ArrayList<>();
    public String date;

    protected abstract T parseItem(JsonObject2 json);

    @Override
    public void parseFromJson(JsonObject2 json) {
        if (json == null) {
            return;
        }

        super.parseFromJson(json);
        JsonArray2 infoArray = json.optJSONArray("info");
        if (infoArray != null && infoArray.length() > 0) {
            for (int i = 0; i < infoArray.length(); i++) {
                // An item that isn't a JSON object throws JSONException and is skipped, so info
                // can end up shorter than the array.
                try {
                    JsonObject2 jsonObj = infoArray.getJSONObject(i);
                    T message = parseItem(jsonObj);
                    info.add(message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
