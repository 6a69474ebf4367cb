/*
 * Turns a "profile" action's JSON into its handler's params: each get call reads "profile_id" and
 * "profile_name" into a new ProfileTabParams, so callers never share one.
 */
package unnamed;

/**
 * The "profile" action's profile: "profile_id" and "profile_name".
 */
public class ProfileTabParamsFactory extends ActionParamsFactory<ProfileHandler.ProfileTabParams> {
    public ProfileTabParamsFactory(JsonObject2 action) {
        super(action, null);
    }

    @Override
    public ProfileHandler.ProfileTabParams get() {
        ProfileHandler.ProfileTabParams params = new ProfileHandler.ProfileTabParams();
        params.profileId = action.optString("profile_id");
        params.profileName = action.optString("profile_name");
        return params;
    }
}
