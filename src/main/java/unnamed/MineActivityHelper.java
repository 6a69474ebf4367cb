/*
 * Reads and clears a stored "mine activity" entry in SPHelperTemp and packs its version,
 * description and URL into a Bundle. Clearing blanks only the description and then posts message
 * 910031 through APP.sendMessage. Version and URL stay stored, so afterwards getMineActivityInfo
 * still returns a Bundle, but with hasNew false.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.torbedor.iReader.DB.SPHelperTemp;
import com.torbedor.iReader.app.APP;

public class MineActivityHelper {


    public MineActivityHelper() {
    }

    public static void clearMineActivityState() {
        clearMineActivityDesc();
        APP.sendMessage(910031, null);
    }

    private static void clearMineActivityDesc() {
        SPHelperTemp.getInstance().setString("mineActDesc", "");
    }

    public static Bundle getMineActivityInfo() {
        int versionId = SPHelperTemp.getInstance().getInt("mineActVersion", -1);
        String desc = SPHelperTemp.getInstance().getString("mineActDesc", "");
        String url = SPHelperTemp.getInstance().getString("mineActUrl", "");
        // A stored version of -1, or none at all, gives null. Otherwise hasNew is true only when
        // the description is non-empty.
        Bundle bundle = versionId == -1 ? null : new Bundle();
        if(bundle != null) {
            bundle.putString("url", url);
            bundle.putString("desc", desc);
            bundle.putBoolean("hasNew", !TextUtils.isEmpty(desc));
        }

        return bundle;
    }

}
