package unnamed;

import android.graphics.Color;

import com.torbedor.iReader.read.Config.ConfigMgr;

/**
 * The reader's system bar colour: dark in night mode, white by day.
 */
public class StatusBarStyle {
    public static int getStatusBarColor() {
        // Read on each call, so a switch to night mode takes effect at the next call.
        return ConfigMgr.getInstance().getGeneralConfig().mEnableNight ? Color.BLACK : Color.WHITE;
    }
}
