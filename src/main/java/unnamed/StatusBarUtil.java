/*
 * Status-bar and system-UI helpers: they measure the status and navigation bars, choose dark or
 * light status icons through vendor reflection or public flags, pad a root layout, and add a
 * colored cover view where tinting is unsupported. They also enter and leave immersive mode. The
 * status bar height is computed once and cached. Immersive mode saves the decor view's flags in
 * one static field that restoreUiVisibility later reapplies, so a save or enter call must come
 * before restore, and the saved value is shared by all activities.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.wellatro.commonutil.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StatusBarUtil {
    private static final String TAG = StatusBarUtil.class.getSimpleName();
    /**
     * -1 means not yet computed; any other value, including 0, is returned as is.
     */
    private static int statusBarHeightCache = -1;
    /**
     * The last flags captured by saveUiVisibility or enterImmersiveMode; 0 until one of them runs.
     */
    private static int savedUiVisibility;

    /**
     * Returns 0 below Lollipop, when the framework dimension is missing, or when hasNavigationBar
     * reports no bar; otherwise returns the dimension in pixels.
     */
    public static int getNavigationBarHeight(Context context) {
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Resources res = context.getResources();
            int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
            if (resourceId > 0) {
                if (hasNavigationBar(context)) {
                    result = res.getDimensionPixelSize(resourceId);
                }
            }
        }
        return result;
    }

    /**
     * Starts from the framework config_showNavigationBar flag, then lets the qemu.hw.mainkeys
     * system property override it: "1" forces false, "0" forces true, and anything else keeps the
     * config value. The property is read by reflection on the hidden SystemProperties class; if
     * that fails, the config value stands.
     */
    private static boolean hasNavigationBar(Context context) {
        boolean result = false;
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        if (resourceId > 0) {
            result = res.getBoolean(resourceId);
        }
        try {
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method m = systemPropertiesClass.getMethod("get", String.class);
            String navBarOverride = (String) m.invoke(systemPropertiesClass, "qemu.hw.mainkeys");
            if ("1".equals(navBarOverride)) {
                result = false;
            } else if ("0".equals(navBarOverride)) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The first call looks up the internal status_bar_height dimension id by reflection and
     * resolves it. If that fails or gives 0, it falls back to 25 scaled pixels, e.g. 75 at a
     * scaled density of 3. Later calls return the cache.
     */
    public static int getStatusBarHeight() {
        if (statusBarHeightCache == -1) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object object = c.newInstance();
                int field = Integer.parseInt(c.getField("status_bar_height").get(object).toString());
                statusBarHeightCache = ResourceUtil.getDimensionPixelSize(field);
            } catch (Exception e) {
                e.printStackTrace();
                statusBarHeightCache = 0;
            } catch (Throwable e) {
                statusBarHeightCache = 0;
                throw e;
            }
            try {
                if (statusBarHeightCache == 0) {
                    statusBarHeightCache = (int) (25 * ResourceUtil.getDisplayMetrics().scaledDensity);
                }
            } catch (Exception ignored) {
            }
        }
        return statusBarHeightCache;
    }


    /**
     * Brand checks come first and override the API level: three brands are always supported and
     * one never. Other devices are supported from M on and below KitKat, but not from KitKat up to
     * M.
     */
    public static boolean isTintSupported() {
        boolean isTintSupported;
        if ("xiaomi".equalsIgnoreCase(Build.BRAND)) {
            isTintSupported = true;
        } else if ("meizu".equalsIgnoreCase(Build.BRAND)) {
            isTintSupported = true;
        } else if ("oppo".equalsIgnoreCase(Build.BRAND)) {
            isTintSupported = true;
        } else if ("LeEco".equalsIgnoreCase(Build.BRAND)) {
            isTintSupported = false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            isTintSupported = true;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            isTintSupported = false;
        } else {
            isTintSupported = true;
        }
        return isTintSupported;
    }

    /**
     * If the status bar is translucent, the status bar is blank. In this case, add a fake view to
     * make the status bar look like the app's color.
     */
    public static void addFakeStatusBar(@NonNull ViewGroup rootViewGroup) {
        if (rootViewGroup == null) {
            return;
        }
        if (!isKitKatOrLater()) {
            return;
        }
        Context context = rootViewGroup.getContext();
        // The cover is added only when the group has exactly one child, so a repeat call after the
        // cover was added (two children) does nothing.
        if (rootViewGroup.getChildCount() != 1) {
            return;
        }
        View statusBarCover = new View(context);
        statusBarCover.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight()));
        statusBarCover.setBackgroundColor(context.getResources().getColor(R.color.fake_status_bar_cover));
        rootViewGroup.addView(statusBarCover);
    }

    /**
     * If possible, set the status bar icons to dark color.
     */
    public static void setDarkStatusBarIcons(Activity activity) {
        if (activity == null) {
            return;
        }
        applyStatusBarIconMode(activity, true);
    }

    /**
     * If possible, set the status bar icons to light color.
     */
    public static void setLightStatusBarIcons(Activity activity) {
        if (activity == null) {
            return;
        }
        applyStatusBarIconMode(activity, false);
    }

    /**
     * Dispatches by vendor, and unknown devices use the public light-status-bar flag from M on.
     * Below KitKat, or on an unmatched device before M, nothing changes.
     */
    private static void applyStatusBarIconMode(Activity activity, boolean isDark) {
        if (!isKitKatOrLater()) {
            return;
        }
        if (activity == null) {
            return;
        }
        if ("meizu".equalsIgnoreCase(Build.BRAND)) {
            setMeizuDarkIcons(activity, isDark);
        } else if ("xiaomi".equalsIgnoreCase(Build.BRAND)) {
            // After the vendor extra flag, also sets the public flag on M and later.
            setMiuiDarkIcons(activity, isDark);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                setMarshmallowDarkIcons(activity, isDark);
            }
        } else if (RomUtils.isOppo()) {
            setDarkIconsByUiFlags(activity, isDark);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setMarshmallowDarkIcons(activity, isDark);
        }
    }

    /**
     * Pad the root view group by the status bar height.
     * Add a fake status bar if the status bar tint is not supported.
     * Set the status bar icons dark or light.
     *
     * @param rootViewGroup         root view group
     * @param statusBarContentGroup root content view group after rootGroup
     * @param isDarkTheme           if the app's theme is dark.
     */
    public static void setupStatusBarLayout(Activity activity, FrameLayout rootViewGroup,
                                            FrameLayout statusBarContentGroup, boolean isDarkTheme) {
        if (activity == null || rootViewGroup == null || statusBarContentGroup == null) {
            return;
        }
        // Padding is applied whether or not tint is supported, so content starts below the status
        // bar either way.
        rootViewGroup.setPadding(0, StatusBarUtil.getStatusBarHeight(), 0, 0);
        if (StatusBarUtil.isTintSupported()) {
            // A dark theme needs light icons to stay visible, and a light theme needs dark ones.
            if (isDarkTheme) {
                setLightStatusBarIcons(activity);
            } else {
                setDarkStatusBarIcons(activity);
            }
        } else {
            addFakeStatusBar(statusBarContentGroup);
        }
    }

    /**
     * On M and later toggles the public light-status-bar flag; on Lollipop it toggles a raw bit
     * instead; below Lollipop the flags are written back unchanged.
     */
    private static void setDarkIconsByUiFlags(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int flags = window.getDecorView().getSystemUiVisibility();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (dark) {
                flags |= 0x10;
            } else {
                flags &= ~0x10;
            }
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Sets the vendor dark-mode extra flag through a setExtraFlags method found by reflection.
     * Setting passes the flag as both arguments; clearing passes 0 with the flag, then 0 and 0. A
     * missing class or method means the window lacks that API, and the call is silently skipped.
     */
    private static void setMiuiDarkIcons(Activity activity, boolean dark) {
        Window window = activity.getWindow();
        Class<? extends Window> clazz = window.getClass();
        try {
            Class<?> layoutParams = Class
                    .forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams
                    .getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            Method extraFlagField = clazz.getMethod("setExtraFlags",
                    int.class, int.class);
            int darkModeFlag = field.getInt(layoutParams);
            if (dark) {
                extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
            } else {
                extraFlagField.invoke(window, 0, darkModeFlag);
                extraFlagField.invoke(window, 0, 0);
            }
        } catch (NoSuchMethodException ignore) {
        } catch (ClassNotFoundException ignore) {
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the bit from a hidden static field, then sets or clears it in the hidden per-window
     * flags field of the current attributes. setAttributes is needed for the change to take
     * effect. Missing fields only print a stack trace.
     */
    private static void setMeizuDarkIcons(@NonNull Activity activity, boolean dark) {
        Window window = activity.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            try {
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The light-status-bar flag is honored only when the window draws system bar backgrounds and
     * is not translucent, hence the two flag changes before toggling it.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static void setMarshmallowDarkIcons(@NonNull Activity activity, boolean dark) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    public static boolean isKitKatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Records the decor view's current flags for a later restoreUiVisibility, without changing
     * them.
     */
    public static void saveUiVisibility(@Nullable Activity activity) {
        savedUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
        if (LegacyLogger.getLogLevel() <= Log.VERBOSE) {
            Log.d(TAG, "setUiOptions: preUiOption" + savedUiVisibility);
        }
    }

    /**
     * Saves the current flags, then replaces them with immersive options; always returns false.
     */
    public static boolean enterImmersiveMode(@Nullable Activity activity, boolean fullscreen) {
        if (activity != null) {
            // hide status bar
            savedUiVisibility = activity.getWindow().getDecorView().getSystemUiVisibility();
            if (LegacyLogger.getLogLevel() <= Log.VERBOSE) {
                Log.d(TAG, "setUiOptions: preUiOption" + savedUiVisibility);
            }
            applyImmersiveUiOptions(activity, fullscreen);
        }
        return false;
    }

    /**
     * Starts from the fullscreen flag (0 before Jelly Bean). On KitKat and later it adds sticky
     * immersive, low profile, stable and fullscreen layout, plus hidden navigation when fullscreen
     * is true. XOR acts as OR here because each flag is a distinct bit toggled once. The result
     * replaces the old flags rather than merging with them.
     */
    private static void applyImmersiveUiOptions(@Nullable Activity activity, boolean fullscreen) {
        // status bar
        int uiOptions = Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN ? 0 :
                View.SYSTEM_UI_FLAG_FULLSCREEN;
        // navigation bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            uiOptions ^= View.SYSTEM_UI_FLAG_LOW_PROFILE;
            uiOptions ^= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            uiOptions ^= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            if (fullscreen) {
                uiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            }
        }
        if (LegacyLogger.getLogLevel() <= Log.VERBOSE) {
            Log.d(TAG, "setUiOptions: uiOptions" + uiOptions);
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
    }

    /**
     * Writes back the flags saved by the last save or enter call and detaches any visibility
     * listener; if nothing was saved, it writes 0. Always returns false.
     */
    public static boolean restoreUiVisibility(@Nullable Activity activity) {
        if (activity != null) {
            if (LegacyLogger.getLogLevel() <= Log.VERBOSE) {
                Log.d(TAG, "setUiOptions: preUiOption" + savedUiVisibility);
            }
            // on 5.0 and 5.1 the fullscreen flag is dropped when restoring
            if ((Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP ||
                    Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) &&
                            (savedUiVisibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == View.SYSTEM_UI_FLAG_FULLSCREEN) {
                // XOR clears the bit because the condition guarantees it is set, e.g. saved
                // fullscreen plus layout-stable becomes layout-stable alone.
                activity.getWindow().getDecorView().setSystemUiVisibility(savedUiVisibility ^ View.SYSTEM_UI_FLAG_FULLSCREEN);
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(savedUiVisibility);
            }
            activity.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(null);

        }
        return false;
    }

    /**
     * On M and later, clears translucency, lays content out behind the status bar and colors the
     * bar transparent. From KitKat up to M it falls back to the translucent status flag. Earlier
     * versions are left untouched.
     */
    public static void setTransparentStatusBar(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            try {
                // Replaces all existing visibility flags rather than adding these two to them.
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
