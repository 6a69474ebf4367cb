/*
 * Covers channel groups from two sides. The first test has the home activity fetch the user's
 * groups into the session's UserDataCache and build dynamic shortcuts; the second parses, writes
 * and prunes ChannelGroup, Group and ChannelListParser data from literal JSON. The first test sets
 * the manufacturer, resets the static shortcut state and sets an ANDROID_ID before
 * DeviceIdentity.init and the activity start. It then polls the main looper until group g181
 * appears.
 */
package com.wellatro.news.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.provider.Settings;

import com.wellatro.news.ui.navibar.NavibarHomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.LinkedList;

import apiserver.ApiServer;
import unnamed.ApiTestSupport;
import unnamed.ChannelListParser;
import unnamed.DeviceIdentity;
import unnamed.JsonObject2;
import unnamed.ShortcutHelper;
import unnamed.UserSession;

@RunWith(RobolectricTestRunner.class)
public class ChannelGroupsTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = ApiTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theHomeFetchesTheUsersGroupsForTheSessionAndMakesSearchShortcutsOfTheFrontGroup() throws Exception {
        // An Oppo device of the odd bucket has shortcut state 2: search shortcuts.
        ShadowBuild.setManufacturer("OPPO");
        // Resets the static field to -1 before the activity starts. The assertions at the end
        // expect search shortcuts afterwards.
        ReflectionHelpers.setStaticField(ShortcutHelper.class, "shortcutState", -1);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a");
        // Init runs after ANDROID_ID has been set to a, so the identity is read from that value.
        DeviceIdentity.init();
        Robolectric.buildActivity(NavibarHomeActivity.class).setup();
        UserDataCache cache = UserSession.getInstance().getUserDataCache();
        long end = System.currentTimeMillis() + 10000;
        // Each pass runs the due main-looper tasks and sleeps 10 ms for background work, giving up
        // after ten seconds. The extra idle afterwards runs anything the last step posted.
        while (cache.getGroupById("g181") == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();

        Group front = cache.getGroupById("g181");
        // Its own three channels, then the channel group of "g_video"; the empty group is left out.
        assertEquals(4, front.channels.size());
        assertEquals("推荐", front.channels.get(0).name);
        // The fourth entry must be a ChannelGroup, and the cast fails if g_video was not folded in
        // as one.
        ChannelGroup video = (ChannelGroup) front.channels.get(3);
        assertEquals("视频", video.name);
        assertEquals("搞笑", video.channels.get(0).name);
        assertEquals("g_video", cache.getGroupById("g_video").fromId);
        assertNull(cache.getGroupById("g_empty"));

        ShortcutManager shortcuts = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
        // Four dynamic shortcuts are expected, and at least one must carry the search extra
        // checked below.
        assertEquals(4, shortcuts.getDynamicShortcuts().size());
        boolean hot = false;
        for (ShortcutInfo info : shortcuts.getDynamicShortcuts()) {
            hot |= "热点".equals(info.getIntent().getStringExtra("search"));
        }
        assertTrue(hot);
    }

    @Test
    public void aChannelGroupParsesWritesAndDropsChannels() throws Exception {
        // JsonObject2 is given JSON with single quotes. Its channel_ids hold an empty string and a
        // null, and the parsed group drops both.
        ChannelGroup group = ChannelGroup.fromJSON(new JsonObject2("{'group_id':'g1','type':'groupext','name':'G',"
                + "'channels':[{'channel_id':'c1','fromId':'f1'},{'channel_id':'c2','fromId':'f2'}],"
                + "'channel_ids':['c1','',null,'c2']}"));
        assertTrue(group.isAppGroup());
        assertEquals(Arrays.asList("c1", "c2"), group.channel_ids);
        // toJSON writes only the name and the channel ids, not the group id or the type.
        assertEquals("{\"name\":\"G\",\"channels\":[\"c1\",\"c2\"]}", group.toJSON().toString());
        // removeChannels matches on fromId, so f2 removes channel c2 and leaves one channel.
        group.removeChannels(Arrays.asList("f2"));
        assertEquals(1, group.channels.size());

        Group plain = Group.fromJSON(new JsonObject2("{'group_id':'g2','fromId':'g2','name':'P',"
                + "'channels':[{'channel_id':'c3'}]}"));
        // convertFromGroup keeps the group's id and builds channel_ids from its channels, and null
        // input gives null.
        ChannelGroup converted = ChannelGroup.convertFromGroup(plain);
        assertEquals("g2", converted.id);
        assertEquals(Arrays.asList("c3"), converted.channel_ids);
        assertNull(ChannelGroup.convertFromGroup(null));

        // The entry without a group_id is dropped, leaving only g3. Text that is not JSON, or is
        // empty, gives null rather than an empty list.
        LinkedList<Group> parsed = new ChannelListParser().parseGroups("[{'name':'no id'},{'group_id':'g3',"
                + "'channels':[{'channel_id':'c4'}]}]");
        assertEquals(1, parsed.size());
        assertNull(new ChannelListParser().parseGroups("not json"));
        assertNull(new ChannelListParser().parseGroups(""));
    }
}
