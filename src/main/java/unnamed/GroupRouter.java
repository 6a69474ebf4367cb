/*
 * Opens a channel page from a card action: setup stores the card's context, then execute builds a
 * Channel from the supplied id and name and navigates to it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

/**
 * The "channel" action: opens the channel's page.
 */
public class GroupRouter implements Action2<GroupRouter.FromIdParams> {
    private Context context;

    public static class FromIdParams implements Params {
        public String fromId;
        public String name;
    }

    @Override
    public void execute(ParamsProvider<FromIdParams> paramsFactory) {
        // A null provider makes the action do nothing.
        if (paramsFactory == null) return;
        FromIdParams info = paramsFactory.get();
        Channel channel = new Channel();
        // The same value fills both id and fromId.
        channel.id = channel.fromId = info.fromId;
        channel.name = info.name;
        // setup must have run first with a context that is an Activity, or this cast fails.
        ChannelNavigator.openChannel((Activity) context, channel, "card_action");
    }

    @Override
    public void setup(RefreshData adapterContext, Context cardContext) {
        this.context = cardContext;
    }
}
