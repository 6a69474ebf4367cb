package unnamed;

/**
 * The "bottom_tab" action's tab: "tab", a bottom tab's id or type.
 */
public class TabParamsFactory extends ActionParamsFactory<TabNavigationRouter.TabParams> {
    public TabParamsFactory(JsonObject2 action) {
        // No card is given, so the tab comes from the action alone.
        super(action, null);
    }

    @Override
    public TabNavigationRouter.TabParams get() {
        TabNavigationRouter.TabParams params = new TabNavigationRouter.TabParams();
        params.tab = action.optString("tab");
        return params;
    }
}
