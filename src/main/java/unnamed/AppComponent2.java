/*
 * Hand-wired dependency component. initialize builds providers for three interceptor sets, a
 * network repository factory and an application context provider. It then groups the repository
 * and context providers into the set behind a lifecycle dispatcher. The Builder must receive an
 * AppModule; build fills in a default SuffixHolder and the constructor runs initialize once. init
 * takes the dispatcher from its provider and stores it on the application through
 * LifecycleInjector. Each provider is assigned before any later provider that takes it as an
 * argument.
 */
package unnamed;

import com.wellatro.news.HipuApplication;

import java.util.Set;

public final class AppComponent2 implements ApplicationInitializer {
    private Producer<Set<GzipInterceptor>> interceptorsProvider;
    private Producer<Set<ProxyInterceptor>> networkInterceptorsProvider;
    private Producer<Set<NetworkEventHandler>> eventHandlersProvider;
    private Producer<HostRetryStore> storeProvider;
    private NetworkRepositoryFactory repositoryProvider;
    private DebugFlagProvider debugFlagProvider;
    private ApplicationProvider applicationProvider;
    private SuffixProvider suffixProvider;
    private AppContextProvider appContextProvider;
    private Producer<Set<ModuleLifecycle>> lifecycleModulesProvider;
    private Producer<ModuleLifecycleDispatcher> lifecycleModuleManagerProvider;
    /**
     * Holds the cookie interceptor factory, built from a session provider; it is also the first
     * entry of interceptorsProvider.
     */
    private CookieInterceptorFactory applicationModule;

    private AppComponent2(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    @SuppressWarnings("unchecked")
    private void initialize(Builder builder) {
        // Must be assigned before interceptorsProvider is built, because that set reads this
        // field.
        this.applicationModule = CookieInterceptorFactory.create(SessionProviderFactory.create());
        // The first argument, 5, matches the five providers added here; the 1, 2 and 2 of the sets
        // below likewise match their provider counts.
        this.interceptorsProvider =
                SetBuilder.<GzipInterceptor>newSetBuilder(5, 0)
                        .addProvider(applicationModule)
                        .addProvider(SignatureInterceptorFactory.getInstance())
                        .addProvider(GzipInterceptorFactory.getInstance())
                        .addProvider(HostInterceptorFactory.getInstance())
                        .addProvider(TraceInterceptorFactory.getInstance())
                        .build();
        this.networkInterceptorsProvider =
                SetBuilder.<ProxyInterceptor>newSetBuilder(1, 0)
                        .addProvider(ErrorProviderFactory.create())
                        .build();
        this.eventHandlersProvider =
                SetBuilder.<NetworkEventHandler>newSetBuilder(2, 0)
                        .addProvider(RequestProviderFactory.create())
                        .addProvider(ApiErrorHandlerFactory.getInstance())
                        .build();
        // Only the host retry store and the lifecycle dispatcher are wrapped in ScopedProvider;
        // the other providers are used as created.
        this.storeProvider = ScopedProvider.of(HostRetryTrackerProvider.getInstance());
        // The raw Producer casts bridge the generic types of the store and the two search
        // singletons; the unchecked warning they raise is suppressed on this method.
        this.repositoryProvider =
                NetworkRepositoryFactory.create(
                        BaseUrlProviderFactory.create(),
                        interceptorsProvider,
                        networkInterceptorsProvider,
                        eventHandlersProvider,
                        (Producer) storeProvider,
                        (Producer) SearchNetworkMonitorFactory.getInstance(),
                        (Producer) SearchTipMessagesFactory.getInstance(),
                        StatusProviderFactory.create(),
                        ListenerProviderFactory.create());
        // These read builder.appModule and builder.suffixModule, which build ensures are non-null
        // before the constructor runs.
        this.debugFlagProvider = DebugFlagProvider.create(builder.appModule);
        this.applicationProvider = ApplicationProvider.create(builder.appModule);
        this.suffixProvider = SuffixProvider.create(builder.suffixModule);
        this.appContextProvider =
                AppContextProvider.create(debugFlagProvider, applicationProvider, suffixProvider);
        // The dispatcher gets two lifecycle modules, the repository factory and the app context
        // provider, so both must be assigned first.
        this.lifecycleModulesProvider =
                SetBuilder.<ModuleLifecycle>newSetBuilder(2, 0)
                        .addProvider(repositoryProvider)
                        .addProvider(appContextProvider)
                        .build();
        this.lifecycleModuleManagerProvider =
                ScopedProvider.of(ModuleLifecycleDispatcherFactory.create(lifecycleModulesProvider));
    }

    @Override
    public void init(HipuApplication application) {
        injectApplication(application);
    }

    /**
     * Calls produce on every invocation and returns the same application instance it was given.
     */
    private HipuApplication injectApplication(HipuApplication instance) {
        LifecycleInjector.injectLifecycleManager(instance, lifecycleModuleManagerProvider.produce());
        return instance;
    }

    /**
     * Only appModule has a setter here; the suffix module always comes from the default in build.
     */
    public static final class Builder {
        AppModule appModule;
        SuffixHolder suffixModule;

        private Builder() {
        }

        public ApplicationInitializer build() {
            // Without an AppModule, build throws IllegalStateException naming the AppModule class,
            // before any provider is created.
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            // A missing suffix module is replaced by a fresh SuffixHolder, so SuffixProvider
            // always receives a module.
            if (suffixModule == null) {
                this.suffixModule = new SuffixHolder();
            }
            return new AppComponent2(this);
        }

        public Builder appModule(AppModule appModule) {
            // Null is rejected here by Preconditions.checkNotNull, so the null check in build only
            // catches a builder whose setter was never called.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }
    }
}
