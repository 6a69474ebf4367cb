/*
 * Provider that returns the SuffixHolder's suffix through get, provideSuffix and the static forms.
 * The suffix passes through Preconditions.checkNotNull, so a null suffix fails instead of being
 * returned.
 */
package unnamed;

public final class SuffixProvider implements Factory2 {
  private final SuffixHolder module;

  public SuffixProvider(SuffixHolder module) {
    this.module = module;
  }

  @Override
  public Object get() {
    return provideSuffix();
  }

  public String provideSuffix() {
    return provideSuffix(module);
  }

  public static String provideSuffix(SuffixHolder module) {
    return provideSuffixNonNull(module);
  }

  public static SuffixProvider create(SuffixHolder module) {
    return new SuffixProvider(module);
  }

  public static String provideSuffixNonNull(SuffixHolder module) {
    return Preconditions.checkNotNull(
        module.getSuffix(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
