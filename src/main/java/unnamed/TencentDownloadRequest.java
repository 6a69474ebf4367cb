/*
 * Sends a request to a signed third-party URL without cookies. When `responseFormat` is 1, a
 * successful JSON reply is turned into download data. The inherited payload is still built by the
 * report methods.
 */
package unnamed;

import com.wellatro.ad.thirdad.TencentAdData;

public class TencentDownloadRequest extends AdEventReport {

    private TencentAdData.DownloadData downloadData;

    /**
     * Replaces the server URL builder set by the super constructor with one whose signed URL is
     * `url`. JSON parsing is off unless `setEnabled(true)` is called.
     */
    public TencentDownloadRequest(String url,TaskListener listener) {
        super(url,listener);
        requestConfig = new ApiUrlBuilder("");
        apiName = "adExposeUrl";
        requestConfig.setSignedUrl(url);
        sendCookie = false;
        expectJson = false;
    }

    public void setEnabled(boolean expectJson) {
        this.expectJson = expectJson;
    }

    public void setStatus(int responseFormat) {
        this.responseFormat = responseFormat;
    }

    public TencentAdData.DownloadData getDownloadData() {
        return downloadData;
    }

    /**
     * The raw body is not read and 0 is always returned.
     */
    @Override
    protected int parseBody(String body) {
        return 0;
    }

    /**
     * `downloadData` is set only when `responseFormat` is 1, `ret` is 0 and a `data` object
     * exists. It is built from `dstlink` and `clickid`; otherwise it keeps its previous value.
     */
    @Override
    protected void setParsedResult(JsonObject2 response) {
        if (responseFormat == 1 && response.getInt("ret") == 0 && response.getJsonObject("data") != null) {
            JsonObject2 data = response.getJsonObject("data");
            downloadData = new TencentAdData.DownloadData(data.getString("dstlink"), data.getString("clickid"));
        }
    }
}
