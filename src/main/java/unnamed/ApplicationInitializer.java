/*
 * Contract for wiring a built component into the application instance.
 */
package unnamed;

import com.wellatro.news.HipuApplication;

public interface ApplicationInitializer {
    void init(HipuApplication application);
}
