package unnamed;

/**
 * Reports of the first-run privacy consent.
 */
public class OnlineReportUtils {

    public static void reportPrivacyShow() {
        ReportProxy.logEventKeyValue(null, "privacyDialog", "action", "show");
    }

    /**
     * answer is "yes" or "no".
     */
    public static void reportPrivacyClick(String answer) {
        ReportProxy.logEventKeyValue(null, "privacyDialog", "click", answer);
    }
}
