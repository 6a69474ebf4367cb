package unnamed;

/**
 * An ad event for the app's own ad server, which takes the events of every other ad: posted to its report path
 * "ad/report/appx" on the API host.
 */
public class UploadAppxLogRequest extends AdEventReport {
    public UploadAppxLogRequest(TaskListener listener) {
        // The path is appended directly to the API's base URL.
        super(ApiUrlBuilder.getBaseUrl() + "ad/report/appx", listener);
    }
}
