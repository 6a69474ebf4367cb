/*
 * Opens a news article screen. execute copies the params into a News and starts NewsActivity with
 * the News page type, the display type, and the list's source type from the RefreshData that setup
 * stores.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newsmain.NewsActivity;

public class NewsOpenHandler implements Action2<NewsOpenHandler.DocImpParams> {

    private Context context;
    private RefreshData refreshData;

    public static class DocImpParams implements Params {
        public String newsId;
        public String contentType;
        public int mediaType;
        public int displayType;
        public String pageId;
        public String impId;
        public String logMeta;
    }

    @Override
    public void execute(ParamsProvider<DocImpParams> paramsFactory) {
        if (paramsFactory == null) return;
        DocImpParams info = paramsFactory.get();

        News news = new News();
        news.id = news.docid = info.newsId;
        news.cType = info.contentType;
        news.mediaType = info.mediaType;
        news.displayType = info.displayType;
        news.log_meta= info.logMeta;
        news.pageId= info.pageId;
        news.impId= info.impId;

        // Requires setup to have supplied a non-null refreshData, which is read for the source
        // type.
        Intent it = new Intent(context, NewsActivity.class);
        it.putExtra("source_type", refreshData.sourceType);
        it.putExtra("newsData", news);
        it.putExtra("pageType", Card.PageType.News);
        // displayType travels both inside the News object and as its own extra.
        it.putExtra("displayType", news.displayType);
        // Unlike the gallery and video paths, no cast to Activity or transition override follows
        // the launch.
        context.startActivity(it);
    }

    @Override
    public void setup(RefreshData adapterContext, Context context) {
        this.context=context;
        this.refreshData=adapterContext;
    }
}
