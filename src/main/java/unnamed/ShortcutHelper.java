/*
 * Manages Android launcher shortcuts. getShortcutState decides once per process whether shortcuts
 * should be offered, and the two create methods publish either four fixed entry shortcuts or up to
 * four channel search shortcuts. All three share the static shortcutState, which a successful
 * publish sets to 0. createDynamicShortcuts also stores shortcuts_added in shared preferences, so
 * later computations on Oppo or Huawei do not report state 1 again. Both create methods replace
 * the app's whole dynamic shortcut set and reuse the ids shortcut_id_0 to shortcut_id_3, so
 * whichever runs last wins.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.EntryActivity;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;

import java.util.ArrayList;
import java.util.List;

public class ShortcutHelper {

    /**
     * -1 means not yet computed; the first call to getShortcutState with a context sets it to 0, 1
     * or 2.
     */
    private static int shortcutState = -1;

    public static int getShortcutState(Context context) {
        // Only the first call with a context computes the state; later calls report 0
        if (context == null || shortcutState != -1) {
            return 0;
        }

        // Dynamic shortcuts need API 25 (N_MR1), so older devices get 0.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            shortcutState = 0;
        } else if (RomUtils.isOppo() || RomUtils.isHuawei()) {
            // Oppo and Huawei devices get 1 when the device bucket parity is 0 and 2 otherwise. A
            // 1 falls back to 0 once shortcuts_added is 1.
            shortcutState = DeviceBucket.getInstance().getParity() == 0 ? 1 : 2;
            if (shortcutState == 1 && SharedPrefsUtil.getShareInt(context, "shortcuts_added", 0) == 1) {
                shortcutState = 0;
            }
        } else {
            shortcutState = 0;
        }
        return shortcutState;
    }

    @TargetApi(Build.VERSION_CODES.N_MR1)
    public static void createDynamicShortcuts(Context context) {
        if (AppContext.isShortcutBlocked(context)) {
            return;
        }

        boolean result = false;
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        String[] idList = new String[]{
                "wellatro.shortcut.action_hot", "wellatro.shortcut.action_hot_v", "wellatro.shortcut.action_search",
                "wellatro.shortcut.action_today"};

        String[] labels = new String[]{
                "最热话题", "热门视频", "新闻搜索", "今日热点"};

        int[] iconRes = new int[]{
                R.drawable.shortcut_3rd_tab, R.drawable.shortcut_short_video, R.drawable.shortcut_search, R.drawable.shortcut_hot_channel};

        List<ShortcutInfo> shortcutInfoList = new ArrayList<>();

        // The loop bound 4 must match the lengths of idList, labels and iconRes, which are read by
        // the same index. Index 2 opens EntryActivity and the others open NavibarHomeActivity, and
        // each intent carries its id as the action.
        for (int i = 0; i < 4; i++) {
            Class clazz = NavibarHomeActivity.class;
            switch (i) {
                case 2:
                    clazz = EntryActivity.class;
                    break;
                default:
                    break;
            }

            Intent intent = new Intent(context, clazz);
            intent.setAction(idList[i]);
            ShortcutInfo info = new ShortcutInfo.Builder(context, "shortcut_id_" + String.valueOf(i))
                    .setShortLabel(labels[i]).setLongLabel(labels[i])
                    .setIcon(Icon.createWithResource(context, iconRes[i])).setIntent(intent).build();

            shortcutInfoList.add(info);
        }

        // Any exception leaves result false, so neither the preference nor the state changes.
        try {
            if (shortcutManager != null) {
                result = shortcutManager.setDynamicShortcuts(shortcutInfoList);
            }
        } catch (Exception ignore) {
        }

        if (result) {
            SharedPrefsUtil.putShareInt(context, "shortcuts_added", 1);
            shortcutState = 0;
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static void createSearchShortcuts(Context context, List<Channel> channels) {
        boolean result = false;
        if (AppContext.isShortcutBlocked(context) || channels == null || channels.isEmpty()) {
            return;
        }

        int length = 4;
        // Caps the count at four: 6 channels give 4 shortcuts, and 2 channels give 2.
        length = length < channels.size() ? 4 : channels.size();

        List<ShortcutInfo> shortcutInfoList = new ArrayList<>();

        for (int i = 0; i < length; i++) {
            Intent intent = new Intent(context, EntryActivity.class);
            intent.setAction("wellatro.shortcut.action.search.content");
            intent.putExtra("search", channels.get(i).name);
            ShortcutInfo info = new ShortcutInfo.Builder(context, "shortcut_id_" + String.valueOf(i))
                    .setShortLabel(channels.get(i).name).setLongLabel(channels.get(i).name)
                    .setIcon(Icon.createWithResource(context, R.drawable.shortcut_search)).setIntent(intent).build();

            shortcutInfoList.add(info);
        }

        try {
            ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
            if (shortcutManager != null) {
                result = shortcutManager.setDynamicShortcuts(shortcutInfoList);
            }
        } catch (Exception ignore) {
        }

        if (result) {
            shortcutState = 0;
        }
    }
}
