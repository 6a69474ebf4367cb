package unnamed;

import com.wellatro.news.data.card.Card;

/**
 * A click on a card, sent to the API's real-time log ("log/card-click") as soon as it is dispatched.
 */
public class RealTimeLogReporter extends BaseApiTask {
    public RealTimeLogReporter(TaskListener listener) {
        super(listener);
        // The task name is shorter than the URL path; both are set once for the reporter.
        requestConfig = new ApiUrlBuilder("log/card-click");
        apiName = "card-click";
    }

    /**
     * The card's id, type, display type, impression, page and scope, and the images it showed, comma-separated.
     */
    public void reportCardClickWithImages(String docId, String cType, int displayType, String impId, String pageId,
                                          String displayScope, String images) {
        // The values go into the request, which is sent when the task is dispatched. The display
        // type goes as a decimal string.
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

    /**
     * A click on a document card: the card's id, type, display type, impression and page, the id of the document it
     * was reached from, its position, the action that opened it and the card's kind.
     */
    public void reportClickDoc(String srcDocId, Card card, int position, String actionSrc, String cardName) {
        // The card must not be null. The position goes as a decimal string, for example 3 becomes
        // "3".
        requestConfig.putString("docid", card.id).putString("ctype", card.cType)
                .putString("dtype", String.valueOf(card.displayType)).putString("impid", card.impId)
                .putString("pageid", card.pageId).putString("src_docid", srcDocId)
                .putString("position", String.valueOf(position)).putString("action_src", actionSrc)
                .putString("card", cardName);
    }
}
