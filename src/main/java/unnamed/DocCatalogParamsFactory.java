package unnamed;

/**
 * The "comic" action's album: "docid", and "catalog" to open it at its catalogue.
 */
public class DocCatalogParamsFactory extends ActionParamsFactory<ModuleRouter.DocCatalogParams> {
    public DocCatalogParamsFactory(JsonObject2 action) {
        // No card is passed; get reads only the action, so none is needed.
        super(action, null);
    }

    @Override
    public ModuleRouter.DocCatalogParams get() {
        ModuleRouter.DocCatalogParams params = new ModuleRouter.DocCatalogParams();
        params.docId = action.optString("docid");
        params.catalog = action.optBoolean("catalog");
        return params;
    }
}
