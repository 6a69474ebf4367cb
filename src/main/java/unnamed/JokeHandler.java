/*
 * Opens a joke detail. execute copies the params into a new JokeCard and passes it to a
 * JokeCardAction created with the string "template". setup wires that action to an
 * AdCardController built from the list data and context.
 */
package unnamed;

import android.content.Context;

import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

public class JokeHandler implements Action2<JokeHandler.DocLogParams> {

    private JokeCardAction templateSource;

    public JokeHandler() {
        templateSource = JokeCardAction.create("template");
    }

    @Override
    public void execute(ParamsProvider<DocLogParams> paramsFactory) {
        // Without a provider nothing opens. setup must have run so the action has a controller.
        if (paramsFactory == null) return;
        DocLogParams info = paramsFactory.get();

        JokeCard card = new JokeCard();
        card.id = card.docid = info.newsId;
        card.cType = info.contentType;
        card.log_meta = info.logMeta;
        card.pageId = info.pageId;
        card.impId = info.impId;
        templateSource.openJokeDetail(card);

    }

    @Override
    public void setup(RefreshData adapterContext, Context cardContext) {
        AdCardController controller = new AdCardController(adapterContext, cardContext);
        templateSource.setController(controller);
    }

    /**
     * newsId becomes both the card's id and its docid.
     */
    public static class DocLogParams implements Params {
        public String newsId;
        public String contentType;
        public String logMeta;
        public String pageId;
        public String impId;

    }
}
