package unnamed;

import android.content.Context;
import android.content.Intent;

import com.wellatro.news.api.performancereport.PerformanceDataSender;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.ui.newsmain.NewsActivity;

/**
 * Opens the article of a card the user tapped in a list.
 */
public class CardClickDispatcher {
    /**
     * Opens the item, a card of the list or one of a card's children, with the list's source type.
     */
    public void onClick(Context context, Card card, Card item, AdCardController controller, int position) {
        // The click starts the article's click-to-view timing, which its screen ends when the article shows.
        PerformanceDataSender.getInstance().createRecord(item.docid, item.title,
                item instanceof ContentCard ? ((ContentCard) item).source : null, item.mediaType, item.cType);
        // The record is created just above, before the click is recorded against it.
        PerformanceDataSender.getInstance().recordClick(item.docid);
        Intent intent = new Intent(context, NewsActivity.class);
        // The tapped item is what opens, which can be a child of the card.
        intent.putExtra("newsData", item);
        // Without a controller, the source type is 0.
        intent.putExtra("source_type", controller == null ? 0 : controller.refreshData.sourceType);
        context.startActivity(intent);
        // An advertorial's click monitors, from the ad API.
        AdActionHelper.runNewsTask(context, item);
    }
}
