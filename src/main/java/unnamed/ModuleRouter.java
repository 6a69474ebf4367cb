package unnamed;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

/**
 * The "comic" action: opens the comic album, at its catalogue when the action asks for it.
 */
public class ModuleRouter implements Action2<ModuleRouter.DocCatalogParams> {
    private Context context;

    public static class DocCatalogParams implements Params {
        public String docId;
        public boolean catalog;
    }

    @Override
    public void execute(ParamsProvider<DocCatalogParams> paramsFactory) {
        // A null provider does nothing. context is null until setup has run.
        if (paramsFactory == null) return;
        DocCatalogParams info = paramsFactory.get();
        ComicNavigator.openAlbum(context, info.docId, info.catalog);
    }

    @Override
    public void setup(RefreshData adapterContext, Context cardContext) {
        this.context = cardContext;
    }
}
