/*
 * Opens a live card. execute copies the doc id, log meta, page id and imp id into a new
 * NewsLiveCard and hands it to a LiveCardAction, which setup connects to an AdCardController built
 * from the list data and context.
 */
package unnamed;

import android.content.Context;

import com.wellatro.news.ui.newslist.data.NewsLiveCard;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

public class LiveCardHandler implements Action2<LiveCardHandler.DocIdImpParams> {
    private LiveCardAction liveController;

    public LiveCardHandler() {
        liveController = LiveCardAction.create();
    }

    public static class DocIdImpParams implements Params {
        public String docId;
        public String impId;
        public String pageId;
        public String logMeta;
    }


    @Override
    public void execute(ParamsProvider<DocIdImpParams> paramsFactory) {
        // A null provider makes this a no-op; docId fills both id and docid.
        if (paramsFactory == null) return;
        DocIdImpParams info = paramsFactory.get();

        NewsLiveCard card = new NewsLiveCard();
        card.id = card.docid = info.docId;
        card.log_meta = info.logMeta;
        card.pageId = info.pageId;
        card.impId = info.impId;
        liveController.openLiveCard(card);
    }

    @Override
    public void setup(RefreshData adapterContext, Context cardContext) {
        AdCardController controller = new AdCardController(adapterContext, cardContext);
        liveController.setController(controller);
    }
}
