/*
 * Opens a novel in the reader through NovelSdkManager, using the novel id from the params and the
 * context that setup stores.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

public class NovelHandler implements Action2<NovelHandler.DocParams> {

    private Context context;

    public static class DocParams implements Params {
        public String novelId;
    }

    @Override
    public void execute(ParamsProvider<DocParams> paramsFactory) {
        if (paramsFactory == null) return;
        DocParams info = paramsFactory.get();
        // context is cast to Activity here, so setup must supply an Activity.
        NovelSdkManager.getInstance((Activity) context).jumpToReadBook(context, info.novelId);

    }

    @Override
    public void setup(RefreshData adapterContext, Context cardContext) {
        this.context=cardContext;
    }
}
