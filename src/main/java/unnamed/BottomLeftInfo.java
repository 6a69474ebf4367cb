package unnamed;

import java.io.Serializable;

/**
 * The text at the bottom left of a template card.
 */
public class BottomLeftInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public String bottomLeftText1;

    public static BottomLeftInfo fromJson(JsonObject2 json) {
        BottomLeftInfo info = new BottomLeftInfo();
        // Only "bottom_l_text1" is read.
        info.bottomLeftText1 = json.optString("bottom_l_text1");
        return info;
    }
}
