package unnamed;

import android.content.Context;

/**
 * The device's open advertising id (OAID). Its provider is a vendor service that this system has not got, so there
 * is none: "".
 */
public class OaIdHelper {
    public static String getOaId(Context context) {
        // Never null; callers must treat the empty string as "no id".
        return "";
    }
}
