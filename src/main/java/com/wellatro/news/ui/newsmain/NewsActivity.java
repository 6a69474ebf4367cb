package com.wellatro.news.ui.newsmain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.api.performancereport.PerformanceDataSender;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.ui.comment.HipuBasedCommentActivity;

import org.json.JSONException;

import java.util.ArrayList;

import unnamed.ApiUrlBuilder;
import unnamed.BaseApiTask;
import unnamed.CommentViewItem;
import unnamed.DocChannelDispatcher;
import unnamed.JsonObject2;
import unnamed.LegacyLogger;
import unnamed.TaskListener;
import unnamed.ToolBarPresenter;

/**
 * The article screen: it shows the article of the card it is started with ("newsData"), the card's title at once,
 * then the article's title, source and text from the API ("contents/content"), which ends the click-to-view timing;
 * its share button shares the card.
 */
public class NewsActivity extends HipuBasedCommentActivity {
    private TextView titleView;
    private TextView sourceView;
    private TextView contentView;
    private Card card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        titleView = (TextView) findViewById(R.id.article_title);
        sourceView = (TextView) findViewById(R.id.article_source);
        contentView = (TextView) findViewById(R.id.article_content);
        card = (Card) getIntent().getSerializableExtra("newsData");
        // The card's title shows at once, before the article loads. With no card, the title is
        // cleared.
        titleView.setText(card == null ? null : card.title);
        // The lambda reads the card field at click time, which may be null.
        findViewById(R.id.article_share).setOnClickListener(v -> onShareClicked(v, card));
        // No request is made without a card and a docid; the page then keeps only the card's
        // title.
        if (card != null && !TextUtils.isEmpty(card.docid)) {
            loadArticle(card.docid);
        }
    }

    private void loadArticle(final String docId) {
        // One-element holder so the parse step can pass the document to the finish callback. It
        // stays null when the response has no document.
        final JsonObject2[] article = new JsonObject2[1];
        new BaseApiTask(new TaskListener() {
            @Override
            public void onTaskFinished(BaseTask task) {
                // With no document, or once the activity is destroyed, nothing is shown and the
                // view is not recorded.
                if (article[0] != null && !isDestroyed()) {
                    titleView.setText(article[0].optString("title"));
                    sourceView.setText(article[0].optString("source"));
                    contentView.setText(article[0].optString("content"));
                    // Recorded only after the article's text is shown; this ends the click-to-view
                    // timing.
                    PerformanceDataSender.getInstance().recordView(docId);
                    dispatchChannelBar(article[0]);
                }
            }

            @Override
            public void onCancel() {
            }
        }) {
            {
                // The instance initializer sets the request before dispatch sends it.
                requestConfig = new ApiUrlBuilder("contents/content").putString("docid", docId);
                apiName = "content";
            }

            @Override
            protected void setParsedResult(JsonObject2 json) {
                // Null when the response has no "document" object.
                article[0] = json.optJsonObject("document");
            }
        }.dispatch();
    }

    /**
     * The article's bottom channel bar, from its related we-media and bottom channels, where the current group books
     * from articles; the article says whether it has more to offer and the bar's style.
     */
    void dispatchChannelBar(JsonObject2 article) {
        try {
            // The bar gets an empty comment list. has_more and channel_bar_style come from the
            // article, with the optional defaults when absent.
            DocChannelDispatcher.dispatchDocChannels(new ToolBarPresenter(this, findViewById(R.id.doc_channel_bar)),
                    article, new ArrayList<CommentViewItem>(), card, article.optBoolean("has_more"),
                    article.optInt("channel_bar_style"));
        } catch (JSONException e) {
            // A bad channel bar only logs; the article stays shown.
            LegacyLogger.info("NewsActivity", "bad channel bar: " + e.getMessage());
        }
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
        // The card's id and docid are both the document id.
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
