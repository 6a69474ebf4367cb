package unnamed;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.Template3001;
import com.wellatro.news.ui.newslist.data.Template3002And3003;

/**
 * Cards laid out by a server template: "template_id" 3001 is a question and answer, 3002 and 3003 a view and a hot
 * comment. Any other template gives null.
 */
public class TemplateFactory {
    public static Card createTemplate(JsonObject2 json) {
        switch (json.optInt("template_id")) {
            case 3001:
                return Template3001.fromJson(json);
            case 3002:
            // 3002 and 3003 share one parser.
            case 3003:
                return Template3002And3003.fromJson(json);
            default:
                // Callers must handle null, because an unknown template gives no card.
                return null;
        }
    }
}
