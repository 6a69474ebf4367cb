/*
 * Opens a news document. setup wires a GenericCardPresenterFactory to a new AdCardController built
 * from the list data and context. execute copies the doc params into a new News and passes it to
 * openCard.
 */
package unnamed;

import android.content.Context;

import com.wellatro.news.data.card.News;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

public class DocHandler implements Action2<DocHandler.GovDocParams> {

    /**
     * Created once per handler in the constructor. setup must run before execute so it has a
     * controller.
     */
    private GenericCardPresenterFactory newsController;

    public DocHandler() {
        newsController = GenericCardPresenterFactory.create();
    }

    public static class GovDocParams implements Params {
        public String newsId;
        public String contentType;
        public int mediaType;
        public boolean isGov;
        public String logMeta;
        public String pageId;
        public String impId;
    }

    @Override
    public void execute(ParamsProvider<GovDocParams> paramsFactory) {
        // Without a provider nothing opens.
        if (paramsFactory == null) return;
        GovDocParams info = paramsFactory.get();

        News n = new News();
        // The news id fills both id and docid.
        n.id = n.docid = info.newsId;
        n.mediaType = info.mediaType;
        n.cType = info.contentType;
        n.isGov = info.isGov;
        n.log_meta = info.logMeta;
        n.pageId = info.pageId;
        n.impId = info.impId;
        newsController.openCard(n);

    }

    @Override
    public void setup(RefreshData adapterContext, Context cardContext) {
        AdCardController controller = new AdCardController(adapterContext, cardContext);
        newsController.setController(controller);
    }

}
