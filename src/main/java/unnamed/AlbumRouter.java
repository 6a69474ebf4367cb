/*
 * setup must run before execute. It keeps the card's context, which execute passes to
 * XimaRouterActivity with the factory's album id and document id.
 */
package unnamed;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.xima.XimaRouterActivity;

/**
 * The "audio" action: opens the audio album, from the document of the action.
 */
public class AlbumRouter implements Action2<AlbumRouter.AlbumDocParams> {
    private Context context;

    public static class AlbumDocParams implements Params {
        public String albumId;
        public String docId;
    }

    @Override
    public void execute(ParamsProvider<AlbumDocParams> paramsFactory) {
        // Without a factory, the action does nothing.
        if (paramsFactory == null) return;
        AlbumDocParams info = paramsFactory.get();
        XimaRouterActivity.launchToAlbumPage(context, info.albumId, info.docId);
    }

    @Override
    public void setup(RefreshData adapterContext, Context cardContext) {
        // The adapter's RefreshData is not used; only the card's context is kept.
        this.context = cardContext;
    }
}
