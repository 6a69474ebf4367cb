/*
 * Opens a TV card. execute has MiguTvCard.parseDisplayConfig fill a new card from the raw JSON
 * config in the params, then hands the card to a MiguTvCardPresenter that setup wires to an
 * AdCardController.
 */
package unnamed;

import android.content.Context;

import com.wellatro.news.ui.newslist.data.MiguTvCard;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

public class TvHandler implements Action2<TvHandler.RawParams> {

    private MiguTvCardPresenter tvController;

    public TvHandler() {
        this.tvController = MiguTvCardPresenter.newInstance();
    }

    public static class RawParams implements Params {
        /**
         * Unparsed JSON; all field reading is left to parseDisplayConfig.
         */
        public JsonObject2 config;
    }

    @Override
    public void execute(ParamsProvider<RawParams> paramsFactory) {
        if (paramsFactory == null) return;
        RawParams info = paramsFactory.get();

        MiguTvCard card = new MiguTvCard();
        MiguTvCard.parseDisplayConfig(card, info.config);
        tvController.openMiguTv(card);

    }

    @Override
    public void setup(RefreshData adapterContext, Context cardContext) {
        AdCardController controller = new AdCardController(adapterContext, cardContext);
        tvController.setController(controller);
    }
}
