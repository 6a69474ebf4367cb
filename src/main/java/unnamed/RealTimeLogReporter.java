package unnamed;

/**
 * A click on a card, sent to the API's real-time log ("log/card-click") as soon as it is dispatched.
 */
public class RealTimeLogReporter extends BaseApiTask {
    public RealTimeLogReporter(TaskListener listener) {
        super(listener);
        requestConfig = new ApiUrlBuilder("log/card-click");
        apiName = "card-click";
    }

    /**
     * The card's id, type, display type, impression, page and scope, and the images it showed, comma-separated.
     */
    public void reportCardClickWithImages(String docId, String cType, int displayType, String impId, String pageId,
                                          String displayScope, String images) {
        requestConfig.putString("docid", docId).putString("ctype", cType)
                .putString("dtype", String.valueOf(displayType)).putString("impid", impId)
                .putString("pageid", pageId).putString("display_scope", displayScope).putString("images", images);
    }

    /**
     * One more value of the click.
     */
    public void putValue(String name, String value) {
        requestConfig.putString(name, value);
    }
}
