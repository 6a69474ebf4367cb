package unnamed;

/**
 * How long after the app goes to the background the Oppo icon badge appears, in seconds. The bucket the device is
 * in comes with the config prefs ("exp_oppo_desktop_mark"); OppoBadgeHelper.badgeBucket means no badge.
 */
public class OppoDesktopMarkExperiment {
    public int getMark() {
        // With no stored bucket, the result is badgeBucket (0), meaning no badge.
        return ConfigPrefs.getInt("exp_oppo_desktop_mark", OppoBadgeHelper.badgeBucket);
    }
}
