/*
 * Opens a web view page for the URL in the params, using the context that setup stores.
 */
package unnamed;

import android.content.Context;

import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

public class TaskCenterHandler implements Action2<TaskCenterHandler.UrlCardParams> {

    private Context context;

    public static class UrlCardParams implements Params {
        public String url;
        public String title;
        public String subtitle;
    }

    @Override
    public void execute(ParamsProvider<UrlCardParams> paramsFactory) {
        if (paramsFactory == null) return;
        UrlCardParams info = paramsFactory.get();
        // title is passed as the builder's log meta and subtitle as its imp id. A null provider
        // skips the launch.
        HipuWebViewActivity.launch(new HipuWebViewActivity.Builder(context).setUrl(info.url).setLogMeta(info.title).setImpId(info.subtitle).build());

    }

    @Override
    public void setup(RefreshData adapterContext, Context cardContext) {
        this.context=cardContext;
    }
}
