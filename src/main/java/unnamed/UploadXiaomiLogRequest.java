package unnamed;

/**
 * An ad event for the Xiaomi ad server, which takes the events of Xiaomi's ads (and of the splash module once it runs):
 * posted to its report path "ad/report/xiaomi" on the API host.
 */
public class UploadXiaomiLogRequest extends AdEventReport {
    public UploadXiaomiLogRequest(TaskListener listener) {
        super(ApiUrlBuilder.getBaseUrl() + "ad/report/xiaomi", listener);
    }
}
