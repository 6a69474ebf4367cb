package unnamed;

/**
 * An ad event for the Lingxi ad server, which takes the events of Lingxi's and the third-party networks' ads: posted to
 * its report path "ad/report/lingxi" on the API host.
 */
public class UploadLingxiLogRequest extends AdEventReport {
    public UploadLingxiLogRequest(TaskListener listener) {
        // The path is appended directly to the API's base URL.
        super(ApiUrlBuilder.getBaseUrl() + "ad/report/lingxi", listener);
    }
}
