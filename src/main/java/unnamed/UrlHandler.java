/*
 * Opens the URL from the params in the in-app web view, built from the context that setup stores.
 */
package unnamed;

import android.content.Context;

import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

public class UrlHandler implements Action2<UrlHandler.UrlImpParams> {
    private Context context;

    public static class UrlImpParams implements Params {
        public String url;
        public String title;
        public String source;
    }

    @Override
    public void execute(ParamsProvider<UrlImpParams> paramsFactory) {
        if (paramsFactory == null) return;
        UrlImpParams info = paramsFactory.get();
        // title goes to the builder's log meta and source to its imp id; without a provider
        // nothing opens.
        HipuWebViewActivity.launch(new HipuWebViewActivity.Builder(context).setUrl(info.url).setLogMeta(info.title).setImpId(info.source).build());

    }

    @Override
    public void setup(RefreshData adapterContext, Context cardContext) {
        context=cardContext;
    }
}
