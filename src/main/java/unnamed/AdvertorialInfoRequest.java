/*
 * Requests advertorial info for one document and keeps the click URLs the server returns.
 * `startsWithDigit` must be called before the task sends, so the `docid` parameter is set.
 */
package unnamed;

import com.wellatro.ad.data.AdvertisementCard;

public class AdvertorialInfoRequest extends BaseApiTask {

    private String docId;
    private String[] clickUrls;

    public AdvertorialInfoRequest(TaskListener listener) {
        super(listener);
        requestConfig = new ApiUrlBuilder("ads/get-advertorial-info");
        apiName = "get-advertorial-info";
    }

    public String[] getClickUrls() {
        return clickUrls;
    }

    public void startsWithDigit(String docId) {
        this.docId = docId;
        requestConfig.putString("docid", this.docId);
    }

    /**
     * A null response leaves `clickUrls` null; `getClickUrls` returns null until a response is
     * parsed.
     */
    @Override
    protected void setParsedResult(JsonObject2 response) {
        if (response != null) {
            clickUrls = AdvertisementCard.extractStringArray(response, "click_urls", true);
        }
    }
}
