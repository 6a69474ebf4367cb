/*
 * Turns card clicks in a news list into actions and reports. A click's action type goes through
 * ActionRouter to get a handler and a params provider. The handler is set up with the list's
 * RefreshData and the current context, executed, and then any playing video is stopped. Other
 * entry points send template events to CardClickReporter tagged with the list's unique id, or log
 * a card deletion with its page, channel and card type.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.template.BaseTemplate;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.video.VideoManager;

public class ClickDispatcher<T extends BaseTemplate> extends CardPresenter2<T> implements PresenterAware<T>, CardOperations,CardVoteCallback {

    /**
     * Context handed to handlers. The full constructor sets it, and setController replaces it with
     * the controller's context.
     */
    private Context context2;

    private ActionRouter router = new ActionRouter();

    public ClickDispatcher() {

    }

    public ClickDispatcher(AdapterPresenter adapterContext, Context cardContext, String key, RefreshData refreshData) {
        super(adapterContext, cardContext, refreshData);
        this.context2 = cardContext;
    }

    /**
     * Set only in setController. logTemplateClick reads its context, so that method needs
     * setController to have run first.
     */
    private AdCardController cardContext;

    /**
     * Keeps the controller and switches context2 to its context, so later dispatches open screens
     * from that context.
     */
    @Override
    public void setController(AdCardController wrapContext) {
        super.setController(wrapContext);
        this.cardContext = wrapContext;
        this.context2 = wrapContext.context;
    }

    public void dispatchTemplate(BaseTemplate template) {
        openCardAction(template, template.action, template.actionParams);
    }


    public void dispatchAction(Card data, String action, JsonObject2 actionParams) {
        openCardAction(data, action, actionParams);
    }

    /**
     * When refreshData is null the report is tagged with an empty id instead of failing; the two
     * methods below do the same.
     */
    public void sendTemplateEvent(BaseTemplate template) {
        CardClickReporter.getInstance().reportClickTemplate(refreshData==null?"": refreshData.uniqueId, template);
    }

    public void sendTemplateChange(BaseTemplate previous,BaseTemplate template) {
        CardClickReporter.getInstance().reportClickTemplatePair(refreshData==null?"": refreshData.uniqueId, previous,template);
    }

    public void sendTemplateAction(BaseTemplate template, String extraData, JsonObject2 action, int sort) {
        CardClickReporter.getInstance().reportClickTemplateWithConfig(refreshData==null?"": refreshData.uniqueId, template,extraData,action,sort);
    }

    /**
     * Does nothing for a null or empty type. Otherwise setup must come before execute, because the
     * handlers read the context and RefreshData that setup stores. The video stop runs after every
     * executed action, whatever its type.
     */
    private void openCardAction(Card data, String type, JsonObject2 action) {
        if (TextUtils.isEmpty(type))
            return;
        Action2 act = router.createHandler(type);
        ParamsProvider params = router.createParamsProvider(type, data, action);
        act.setup(refreshData, context2);
        act.execute(params);
        stopVideo();
    }

    private void stopVideo() {
        VideoManager.getInstance().stopPresenter();
    }

    /**
     * A null template is ignored; otherwise the dislike result goes to sendCardAction with true as
     * its last argument.
     */
    public void dispatchTemplateInfo(BaseTemplate template, DislikeResult result) {
        if(template == null) return;
        sendCardAction(template,result,true);
    }

    public void logTemplateClick(BaseTemplate template) {
        // Page id stays 0 unless the controller's context supplies its own through PageEnumAware.
        int pageId = 0;
        if (cardContext.context instanceof PageEnumAware) {
            PageEnumAware pa = (PageEnumAware) cardContext.context;
            pageId = pa.getPageEnumId();
        }
        ContentValues extraValue = new ContentValues();
        extraValue.put("actionSrc", "newsLisView");
        extraValue.put("option", "-1");
        // Channel id is empty when there is no RefreshData or no channel.
        extraValue.put("channelId", refreshData != null && refreshData.channel != null ? refreshData.channel.id : "");
        StatLogger.logValuesEventNoCard(pageId, CardTypeMapper.toCardType(template), extraValue);

        ReportProxy.logDeleteNews(cardContext.context, "newsListView");
    }

    public Context getContext(){
        return context2;
    }

    @Override
    public void onCardClick(Card card) {
        // Cards reaching these callbacks must be BaseTemplate instances, or the cast throws
        // ClassCastException.
        dispatchTemplate((BaseTemplate) card);
    }

    @Override
    public void onCardDelete(Card card) {
        logTemplateClick((BaseTemplate)card);
    }

    @Override
    public void handleCardAction(Card card, DislikeResult result) {
        dispatchTemplateInfo((BaseTemplate) card,result);
    }

    @Override
    public void reportCardClick(Card card) {
        sendTemplateEvent((BaseTemplate) card);
    }
}
