package unnamed;

import android.net.Uri;

/**
 * The router of a plug-in's pages: how a page URI of the plug-in opens, and what the plug-in is handed to open it.
 */
public abstract class PluginBase {
    /**
     * 1 when the page at the path opens as a native page of the plug-in, 0 when it does not.
     */
    public abstract int resolveRoute(String path, Uri uri);

    /**
     * This name is also the first entry of buildPluginInfo's array, and the two must agree.
     */
    public abstract String getPluginName();

    /**
     * The plug-in info the page opens with: the plug-in's name, its required version, an empty slot and the page's
     * parameters as JSON text.
     */
    public abstract String[] buildPluginInfo(String path, Uri uri, int isNative);

    /**
     * The lowest plug-in version that opens the pages.
     */
    public abstract String getRequiredVersion();
}
