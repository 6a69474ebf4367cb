package unnamed;

import com.wellatro.news.ui.newslist.data.template.BaseTemplate;

/**
 * Clicks on template cards, sent to the real-time log with the id of the list refresh that brought the card.
 */
public class CardClickReporter {
    private static final CardClickReporter INSTANCE = new CardClickReporter();

    public static CardClickReporter getInstance() {
        return INSTANCE;
    }

    public void reportClickTemplate(String uniqueId, BaseTemplate template) {
        report(uniqueId, template).dispatch();
    }

    /**
     * A click on a template card that took the place of another one: the other's id goes with it.
     */
    public void reportClickTemplatePair(String uniqueId, BaseTemplate previous, BaseTemplate template) {
        RealTimeLogReporter reporter = report(uniqueId, template);
        // A null previous card is sent as "", so the "previous" key is still put on the report.
        reporter.putValue("previous", previous == null ? "" : previous.id);
        reporter.dispatch();
    }

    /**
     * A click on a part of a template card: the part's data, the action it started and its place in the card.
     */
    public void reportClickTemplateWithConfig(String uniqueId, BaseTemplate template, String extraData,
                                              JsonObject2 action, int sort) {
        RealTimeLogReporter reporter = report(uniqueId, template);
        reporter.putValue("extra", extraData);
        reporter.putValue("action", action == null ? "" : action.toString());
        // The place in the card goes as its decimal text, the same as every other value here.
        reporter.putValue("sort", String.valueOf(sort));
        reporter.dispatch();
    }

    /**
     * These are the fields every click report shares; the caller adds its own values and then
     * calls dispatch. The template must not be null, because its fields are read here.
     */
    private static RealTimeLogReporter report(String uniqueId, BaseTemplate template) {
        RealTimeLogReporter reporter = new RealTimeLogReporter(null);
        reporter.reportCardClickWithImages(template.id, template.cType, template.displayType, template.impId,
                template.pageId, template.displayScope, template.image);
        reporter.putValue("unique_id", uniqueId);
        // The int template id is logged as its decimal text.
        reporter.putValue("template_id", String.valueOf(template.templateId));
        return reporter;
    }
}
