/*
 * A graph factory that holds three providers, and on each get asks them for the application, debug
 * flag and suffix to build a new AppContext. Only create builds it, as the constructor is private.
 */
package unnamed;

import android.app.Application;

/**
 * Supplies the AppContext module, made from the graph's debug flag and application.
 */
public final class AppContextProvider implements Factory2 {
    private final DebugFlagProvider debugFlag;
    private final ApplicationProvider application;
    private final SuffixProvider suffix;

    private AppContextProvider(DebugFlagProvider debugFlag, ApplicationProvider application, SuffixProvider suffix) {
        this.debugFlag = debugFlag;
        this.application = application;
        this.suffix = suffix;
    }

    public static AppContextProvider create(DebugFlagProvider debugFlag, ApplicationProvider application,
                                            SuffixProvider suffix) {
        return new AppContextProvider(debugFlag, application, suffix);
    }

    @Override
    public Object get() {
        // get alone does not make the result reachable through AppContext's static getters; that
        // happens only when its onCreate runs.
        Application app = application.provideInstance();
        return new AppContext(debugFlag.provideInstance(), app, suffix.provideSuffix());
    }
}
