package com.wellatro.news.ui.newsmain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;

import unnamed.ApiUrlBuilder;
import unnamed.BaseApiTask;
import unnamed.JsonObject2;
import unnamed.TaskListener;

/**
 * The article screen: it shows the article of the card it is started with ("newsData"), the card's title at once,
 * then the article's title, source and text from the API ("contents/content").
 */
public class NewsActivity extends HipuBaseAppCompatActivity {
    private TextView titleView;
    private TextView sourceView;
    private TextView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        titleView = (TextView) findViewById(R.id.article_title);
        sourceView = (TextView) findViewById(R.id.article_source);
        contentView = (TextView) findViewById(R.id.article_content);
        Card card = (Card) getIntent().getSerializableExtra("newsData");
        titleView.setText(card == null ? null : card.title);
        if (card != null && !TextUtils.isEmpty(card.docid)) {
            loadArticle(card.docid);
        }
    }

    private void loadArticle(final String docId) {
        final JsonObject2[] article = new JsonObject2[1];
        new BaseApiTask(new TaskListener() {
            @Override
            public void onTaskFinished(BaseTask task) {
                if (article[0] != null && !isDestroyed()) {
                    titleView.setText(article[0].optString("title"));
                    sourceView.setText(article[0].optString("source"));
                    contentView.setText(article[0].optString("content"));
                }
            }

            @Override
            public void onCancel() {
            }
        }) {
            {
                requestConfig = new ApiUrlBuilder("contents/content").putString("docid", docId);
                apiName = "content";
            }

            @Override
            protected void setParsedResult(JsonObject2 json) {
                article[0] = json.optJsonObject("document");
            }
        }.dispatch();
    }

    /**
     * Opens the article of the document: its media and display type, the channel and search keyword it was found
     * under, its log meta and impression id, the page type, the source type, the title's number, where it was
     * opened from and the action that opened it.
     */
    public static void launchActivity(Activity activity, String docId, int mediaType, int displayType,
                                      String channelId, String keywords, String wordId, String logMeta, String impId,
                                      Card.PageType pageType, int sourceType, int titleSn, String from,
                                      String actionSrc) {
        News news = new News();
        news.id = news.docid = docId;
        news.mediaType = mediaType;
        news.displayType = displayType;
        news.log_meta = logMeta;
        news.impId = impId;
        Intent intent = new Intent(activity, NewsActivity.class);
        intent.putExtra("newsData", news);
        intent.putExtra("pageType", pageType);
        intent.putExtra("source_type", sourceType);
        intent.putExtra("channelid", channelId);
        intent.putExtra("keywords", keywords);
        intent.putExtra("wordId", wordId);
        intent.putExtra("displayType", displayType);
        intent.putExtra("title_sn", titleSn);
        intent.putExtra("from", from);
        intent.putExtra("actionSrc", actionSrc);
        activity.startActivity(intent);
    }
}
