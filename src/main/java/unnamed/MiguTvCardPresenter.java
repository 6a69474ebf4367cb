/*
 * Opens a TV card's url in HipuWebViewActivity, passing its log meta and impression id, using the
 * context of the controller inherited from ContentCardAction.
 */
package unnamed;

import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.data.MiguTvCard;

/**
 * Opens a TV channel: the web page that plays it.
 */
public class MiguTvCardPresenter extends ContentCardAction {
    public static MiguTvCardPresenter newInstance() {
        return new MiguTvCardPresenter();
    }

    public void openMiguTv(MiguTvCard card) {
        HipuWebViewActivity.launch(new HipuWebViewActivity.Builder(controller.context).setUrl(card.url)
                .setLogMeta(card.log_meta).setImpId(card.impId));
    }
}
