/*
 * Provider whose get returns AppModule.isDebuggable boxed as a Boolean. The base AppModule always
 * answers false, so the component sees debugging off unless a subclass overrides it.
 */
package unnamed;

public final class DebugFlagProvider implements Factory2 {
  private final AppModule module;

  public DebugFlagProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return provideInstance();
  }

  public Boolean provideInstance() {
    return provideInstance(module);
  }

  public static Boolean provideInstance(AppModule module) {
    return provideDebugFlag(module);
  }

  public static DebugFlagProvider create(AppModule module) {
    return new DebugFlagProvider(module);
  }

  public static boolean provideDebugFlag(AppModule module) {
    return module.isDebuggable();
  }
}
