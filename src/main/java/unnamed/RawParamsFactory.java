package unnamed;

/**
 * The "tv" action's JSON as it is: the TV channel's display config.
 */
public class RawParamsFactory extends ActionParamsFactory<TvHandler.RawParams> {
    public RawParamsFactory(JsonObject2 action) {
        super(action, null);
    }

    @Override
    public TvHandler.RawParams get() {
        TvHandler.RawParams params = new TvHandler.RawParams();
        // The config is the action object itself, not a copy, so a change to one shows in the
        // other.
        params.config = action;
        return params;
    }
}
