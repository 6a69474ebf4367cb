/*
 * Opens a picture-gallery page. execute copies the card params into a News and starts NewsActivity
 * with it, plus the list's source type, channel id and keywords taken from the RefreshData that
 * setup stores, then plays a slide-in transition.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.wellatro.ad.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newsmain.NewsActivity;

public class GalleryHandler implements Action2<GalleryHandler.DocCardParams> {
    private Context context;
    private RefreshData refreshData;

    public static class DocCardParams implements Params {
        public String newsId;
        public String contentType;
        public String pageId;
        public String logMeta;
        public String impId;
    }

    @Override
    public void execute(ParamsProvider<DocCardParams> paramsFactory) {
        if (paramsFactory == null) return ;
        DocCardParams info = paramsFactory.get();

        News news = new News();
        news.id = news.docid =info.newsId;
        news.cType=  info.contentType;
        news.log_meta= info.logMeta;
        news.pageId= info.pageId;
        news.impId= info.impId;
        // Needs setup first: refreshData and refreshData.channel must be non-null, or building the
        // extras throws.
        Intent it = new Intent(context, NewsActivity.class);
        it.putExtra("newsData", news);
        it.putExtra("source_type", refreshData.sourceType);
        it.putExtra("channelid", refreshData.channel.id);
        it.putExtra("keywords", refreshData.keyword);
        it.putExtra("wordId", refreshData.keywordId);
        // Fixed flags: not a live video, and no jump to the comments.
        it.putExtra("video_live", false);
        it.putExtra("scroll_to_comment", false);
        it.putExtra("pageType", Card.PageType.PictureGallery);
        // context must be an Activity, because after the screen starts it is cast to Activity to
        // set the transition.
        context.startActivity(it);
        ((Activity) context).overridePendingTransition(R.anim.slide_in_right, R.anim.stay);

    }

    @Override
    public void setup(RefreshData adapterContext, Context context) {
        this.context=context;
        this.refreshData=adapterContext;
    }
}
