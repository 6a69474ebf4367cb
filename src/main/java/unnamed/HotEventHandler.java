/*
 * Opens a topic card. execute builds a plain Card from the doc params and passes it to a
 * GenericCardPresenterFactory that setup wires to an AdCardController. The card opens as a hot
 * event when the sub type is hotevent, and as a normal card otherwise.
 */
package unnamed;

import android.content.Context;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

public class HotEventHandler implements Action2<HotEventHandler.DocUrlParams> {

    private GenericCardPresenterFactory newsController;

    public HotEventHandler() {
        newsController = GenericCardPresenterFactory.create();
    }

    public static class DocUrlParams implements Params {
        public String docId;
        public String url;
        public String subType;
        public int displayType;
        public String logMeta;
        public String pageId;
        public String impId;
    }

    @Override
    public void execute(ParamsProvider<DocUrlParams> paramsFactory) {
        if (paramsFactory == null) return;
        DocUrlParams info = paramsFactory.get();

        String docId = info.docId;
        String url = info.url;
        String subType = info.subType;

        Card card = new Card();
        card.log_meta = info.logMeta;
        card.impId = info.impId;
        card.pageId = info.pageId;
        card.id = docId;
        card.docid = docId;
        card.cType = card.cType;
        // Case-insensitive. hotevent uses only the url and ignores displayType; any other sub
        // type, including null, opens by displayType and ignores the url.
        if ("hotevent".equalsIgnoreCase(subType)) {
            card.url = url;
            newsController.openHotEvent(card);
        } else {
            card.displayType = info.displayType;
            newsController.openCard(card);
        }

    }

    @Override
    public void setup(RefreshData adapterContext, Context cardContext) {
        // A new controller is built on each setup call, from the list data and context.
        AdCardController controller = new AdCardController(adapterContext, cardContext);
        newsController.setController(controller);
    }
}
