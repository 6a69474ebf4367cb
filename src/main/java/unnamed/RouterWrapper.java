package unnamed;

import android.content.Context;
import android.content.Intent;

import com.wellatro.news.ui.content.HipuWebViewActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens the app's screens by route: build(path), the extras, then navigate(). The routes: "/m/adwebview", an ad's
 * web page (HipuWebViewActivity; extras "url", "ad_card", "cid").
 */
public class RouterWrapper {
    private static final RouterWrapper INSTANCE = new RouterWrapper();
    /**
     * Only the constructor fills the map, so the routes are fixed from start.
     */
    private final Map<String, Class<?>> routes = new HashMap<>();

    private RouterWrapper() {
        routes.put("/m/adwebview", HipuWebViewActivity.class);
    }

    public static RouterWrapper getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /**
     * A screen to open, with its extras.
     */
    public class Postcard {
        private final String path;
        /**
         * The extras wait in a bare Intent and are copied into the one that starts the screen.
         */
        private final Intent extras = new Intent();

        Postcard(String path) {
            this.path = path;
        }

        public Postcard withSerializable(String key, Serializable value) {
            // Every with-method writes to the same extras. A later value under a key replaces the
            // earlier one.
            extras.putExtra(key, value);
            return this;
        }

        public Postcard withString(String key, String value) {
            extras.putExtra(key, value);
            return this;
        }

        public Postcard withLong(String key, long value) {
            extras.putExtra(key, value);
            return this;
        }

        /**
         * Starts the route's screen in a new task; an unknown route opens nothing.
         */
        public void navigate() {
            Class<?> screen = routes.get(path);
            if (screen == null) {
                LegacyLogger.warn("RouterWrapper", "no route " + path);
                return;
            }
            Context context = AppContext.getContext();
            // Starting a screen from a context that is not an Activity needs
            // FLAG_ACTIVITY_NEW_TASK. With the flag, any context works.
            context.startActivity(new Intent(extras).setClass(context, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
