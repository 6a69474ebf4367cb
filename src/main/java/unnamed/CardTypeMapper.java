package unnamed;

import com.wellatro.news.ui.newslist.data.template.BaseTemplate;

/**
 * The card type that the statistics log gives a card.
 */
public class CardTypeMapper {
    /**
     * A template card is logged by its template id.
     */
    public static int toCardType(BaseTemplate template) {
        // The template must not be null; its template id is passed through unchanged.
        return template.templateId;
    }
}
