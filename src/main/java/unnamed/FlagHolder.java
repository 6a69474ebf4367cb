/*
 * Static holders: a plugin access checker, null until setChecker, and a public enabled flag, false
 * until assigned.
 */
package unnamed;

public class FlagHolder {
    private static PluginAccessChecker checker;

    public static boolean enabled;

    public static void setChecker(PluginAccessChecker checker) {
        FlagHolder.checker = checker;
    }

    public static PluginAccessChecker getChecker() {
        return checker;
    }
}
