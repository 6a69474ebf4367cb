/*
 * Builds the channel action's params by copying the action JSON's fromId and name fields.
 */
package unnamed;

/**
 * The "channel" action's channel: "fromId" and "name".
 */
public class FromIdParamsFactory extends ActionParamsFactory<GroupRouter.FromIdParams> {
    public FromIdParamsFactory(JsonObject2 action) {
        super(action, null);
    }

    @Override
    public GroupRouter.FromIdParams get() {
        // Each call returns a new params object, so callers never share one.
        GroupRouter.FromIdParams params = new GroupRouter.FromIdParams();
        params.fromId = action.optString("fromId");
        params.name = action.optString("name");
        return params;
    }
}
