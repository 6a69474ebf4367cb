package unnamed;

/**
 * The "download" action's file: "url", and "open" to install it once downloaded.
 */
public class InstallParamsFactory extends ActionParamsFactory<DownloadHandler.InstallParams> {
    public InstallParamsFactory(JsonObject2 action) {
        // No card: the file comes from the action alone.
        super(action, null);
    }

    @Override
    public DownloadHandler.InstallParams get() {
        DownloadHandler.InstallParams params = new DownloadHandler.InstallParams();
        // A missing url gives an empty string, and open defaults to false.
        params.url = action.optString("url");
        params.openAfterDownload = action.optBoolean("open");
        return params;
    }
}
