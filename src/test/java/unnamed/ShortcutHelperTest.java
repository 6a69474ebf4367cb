/*
 * Robolectric tests of the app's shortcut handling, plus one check of the user session's account.
 * Setting up the home activity adds four dynamic shortcuts, but only on a device whose bucket
 * parity is 0. Search shortcuts are built from a channel list. A search shortcut is routed through
 * EntryActivity, which depends on whether consent was accepted. The tests read the shortcuts back
 * through the ShortcutManager system service. setUp sets the static shortcutState field to -1
 * before each test, so no test inherits a state computed by an earlier one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.provider.Settings;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.ui.EntryActivity;
import com.wellatro.news.ui.guide.UserGuideActivity;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShortcutHelperTest {
    private Context context;
    private ShortcutManager shortcuts;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        shortcuts = context.getSystemService(ShortcutManager.class);
        // The test below also sets this field to -1 again before each getShortcutState check, so
        // each check gives a fresh value rather than one cached by an earlier call.
        ReflectionHelpers.setStaticField(ShortcutHelper.class, "shortcutState", -1);
    }

    /**
     * The lookup goes by id among the manager's dynamic shortcuts. An absent id fails the test
     * with its name in the message, not with a null further on.
     */
    private ShortcutInfo shortcut(String id) {
        for (ShortcutInfo info : shortcuts.getDynamicShortcuts()) {
            if (info.getId().equals(id)) {
                return info;
            }
        }
        throw new AssertionError("no shortcut " + id);
    }

    /**
     * Only the name is set; the search test shows that the name is what reaches the shortcut's
     * "search" extra.
     */
    private static Channel channel(String name) {
        Channel channel = new Channel();
        channel.name = name;
        return channel;
    }

    @Test
    public void theHomeAddsTheFourShortcutsOnceOnAnOppoOfTheEvenBucket() {
        // The OPPO manufacturer and this ANDROID_ID have to be in place before
        // DeviceIdentity.init, so the bucket built from them has parity 0, as the next assert
        // confirms.
        ShadowBuild.setManufacturer("OPPO");
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "b");
        DeviceIdentity.init();
        assertEquals(0, DeviceBucket.getInstance().getParity());
        // setup() runs the home activity's lifecycle, and that is where the shortcuts get added.
        Robolectric.buildActivity(NavibarHomeActivity.class).setup();
        assertEquals(4, shortcuts.getDynamicShortcuts().size());
        Intent hot = shortcut("shortcut_id_0").getIntent();
        assertEquals("wellatro.shortcut.action_hot", hot.getAction());
        assertEquals(NavibarHomeActivity.class.getName(), hot.getComponent().getClassName());
        assertEquals(EntryActivity.class.getName(), shortcut("shortcut_id_2").getIntent().getComponent().getClassName());
        // The "shortcuts_added" preference holds 1 once the shortcuts have been added.
        assertEquals(1, SharedPrefsUtil.getShareInt(context, "shortcuts_added", 0));

        ReflectionHelpers.setStaticField(ShortcutHelper.class, "shortcutState", -1);
        assertEquals(0, ShortcutHelper.getShortcutState(context));
        ShadowBuild.setManufacturer("Google");
        // Without this second reset, the value cached under OPPO would be returned, and the Google
        // manufacturer would never be looked at.
        ReflectionHelpers.setStaticField(ShortcutHelper.class, "shortcutState", -1);
        assertEquals(0, ShortcutHelper.getShortcutState(context));
    }

    @Test
    public void searchShortcutsTakeUpToFourChannelsAndOpenTheEntry() {
        List<Channel> channels = new ArrayList<>();
        // There are six channels, so the cap of four is visible in the result.
        for (String name : new String[]{"a", "b", "c", "d", "e", "f"}) {
            channels.add(channel(name));
        }
        // An empty list adds no shortcuts at all.
        ShortcutHelper.createSearchShortcuts(context, Collections.<Channel>emptyList());
        assertTrue(shortcuts.getDynamicShortcuts().isEmpty());
        ShortcutHelper.createSearchShortcuts(context, channels);
        assertEquals(4, shortcuts.getDynamicShortcuts().size());
        // Ids follow list order, so shortcut_id_3 belongs to the fourth channel, "d".
        Intent search = shortcut("shortcut_id_3").getIntent();
        assertEquals("d", search.getStringExtra("search"));

        // The entry hands the shortcut to the launcher until the consent is accepted, then to the home.
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class, search).setup().get();
        assertEquals(UserGuideActivity.class.getName(),
                shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        // Once consent is marked accepted, a fresh EntryActivity started with the same intent goes
        // to the home activity instead. It passes on the "search" extra and finishes itself.
        GuideFrequencyManager.getInstance().setGuideShowType(GuideFrequencyManager.TYPE_ACCEPTED);
        entry = Robolectric.buildActivity(EntryActivity.class, search).setup().get();
        Intent next = shadowOf(entry).getNextStartedActivity();
        assertEquals(NavibarHomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("d", next.getStringExtra("search"));
        assertTrue(entry.isFinishing());
    }

    @Test
    public void theSessionsAccountJoinsTheAccountCache() {
        // The log is cleared so that only this test's USER_CACHE lines are searched.
        ShadowLog.clear();
        HipuAccount account = new HipuAccount();
        account.account = "reader1";
        UserSession.getInstance().setAccount(account);
        assertEquals(account, UserSession.getInstance().getAccount());
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("USER_CACHE")) {
            // The flag turns true if any item matches, and |= keeps it true through the remaining
            // items.
            logged |= item.msg.equals("on userInfo changed [reader1]");
        }
        assertTrue(logged);
    }
}
