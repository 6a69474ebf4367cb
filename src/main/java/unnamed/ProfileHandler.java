/*
 * Opens a profile feed screen for the profile id in the params, using the context that setup
 * stores.
 */
package unnamed;

import android.content.Context;

import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

public class ProfileHandler implements Action2<ProfileHandler.ProfileTabParams> {

    private Context context;


    public static class ProfileTabParams implements Params {
        public String profileId;
        public String profileName;
    }

    @Override
    public void execute(ParamsProvider<ProfileTabParams> paramsFactory) {
        if (paramsFactory == null) return;
        ProfileTabParams info = paramsFactory.get();
        String profileId = info.profileId;
        String profileName = info.profileName;
        // A null provider skips the launch; setup must have stored a context first.
        ProfileFeedActivityV2.launchActivity(context,profileId);
    }

    @Override
    public void setup(RefreshData adapterContext, Context cardContext) {
        this.context=cardContext;
    }
}
