/*
 * Provider whose get and provideInstance both read the AppModule's application and pass it through
 * Preconditions.checkNotNull. A module holding a null application therefore fails on the first
 * request, not at construction.
 */
package unnamed;

import android.app.Application;

public final class ApplicationProvider implements Factory2 {
  private final AppModule module;

  public ApplicationProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public Application provideInstance() {
    return provideInstance(module);
  }

  public static Application provideInstance(AppModule module) {
    return provideNonNullApplication(module);
  }

  public static ApplicationProvider create(AppModule module) {
    return new ApplicationProvider(module);
  }

  public static Application provideNonNullApplication(AppModule module) {
    return Preconditions.checkNotNull(
        module.getApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
