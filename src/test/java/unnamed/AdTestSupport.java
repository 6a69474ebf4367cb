package unnamed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.wellatro.ad.data.AdvertisementCard;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import apiserver.ApiServer;

/**
 * Test helpers of the ads: the ad cards of the stand-in's data, the ad events and monitor requests it received, and
 * the ads' process-wide state (the ad database, the view cap, the reported installs, the download monitor, the file
 * provider's roots, the font size the ad cards read) left clean.
 */
public final class AdTestSupport {
    private AdTestSupport() {
    }

    /**
     * The ad card of the aid in stubs/apiserver/data/news-list.json, as the app parses it.
     */
    public static AdvertisementCard card(long aid) throws Exception {
        // The path is relative, so tests must run with the project root as the working directory.
        JSONObject lists = new JSONObject(new String(Files.readAllBytes(
                Paths.get("stubs", "apiserver", "data", "news-list.json")), StandardCharsets.UTF_8));
        for (Iterator<String> channels = lists.keys(); channels.hasNext(); ) {
            JSONArray cards = lists.getJSONArray(channels.next());
            for (int i = 0; i < cards.length(); i++) {
                // optLong gives 0 when a card has no aid, so aid 0 matches the first such card.
                if (cards.getJSONObject(i).optLong("aid") == aid) {
                    return (AdvertisementCard) new AdvertisementCard().createFrom(
                            new JsonObject2(cards.getJSONObject(i).toString()));
                }
            }
        }
        // An aid missing from the data fails the test.
        throw new AssertionError("no ad " + aid);
    }

    /**
     * Runs the main looper until the server has received at least count requests on the path (under /Website/),
     * then a further 300 ms for any that should not come; gives them all.
     */
    public static List<ApiServer.Received> await(ApiServer server, String path, int count) throws Exception {
        // After 15 s the wait stops, and the assertion below fails, naming the path and the count.
        long end = System.currentTimeMillis() + 15000;
        List<ApiServer.Received> found = requests(server, path);
        while (found.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            found = requests(server, path);
        }
        // These 300 ms are always spent, even when enough requests came at once, so extra requests
        // are counted too.
        for (long settle = System.currentTimeMillis() + 300; System.currentTimeMillis() < settle; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        found = requests(server, path);
        assertTrue(path + ": " + found.size() + " requests", found.size() >= count);
        return found;
    }

    /**
     * The requests received so far on the path, or on any path under it when it ends with "/".
     */
    public static List<ApiServer.Received> requests(ApiServer server, String path) {
        List<ApiServer.Received> found = new ArrayList<>();
        for (ApiServer.Received received : server.getReceived()) {
            // Every received path must begin with /Website/; a shorter one makes substring throw.
            String at = received.path.substring("/Website/".length());
            if (path.endsWith("/") ? at.startsWith(path) : at.equals(path)) {
                found.add(received);
            }
        }
        return found;
    }

    public static JSONObject event(ApiServer.Received received) throws Exception {
        return new JSONObject(received.body);
    }

    /**
     * Closes the ad database and forgets the view counts and reported installs, as a new process would.
     */
    @SuppressWarnings("unchecked")
    public static void reset() throws Exception {
        // The open helper is closed but kept; the session is cleared.
        Field helper = AdDaoHelper.class.getDeclaredField("devOpenHelper");
        helper.setAccessible(true);
        if (helper.get(null) != null) {
            ((AdDaoMaster.AdOpenHelper) helper.get(null)).close();
        }
        Field session = AdDaoHelper.class.getDeclaredField("daoSession");
        session.setAccessible(true);
        session.set(null, null);
        Field counts = AdCardProcessor.class.getDeclaredField("remainingViewNums");
        counts.setAccessible(true);
        ((Map<Long, Integer>) counts.get(null)).clear();
        AdCardRepository.pendingIds.clear();
        Field monitor = AdDownloader.class.getDeclaredField("monitor");
        monitor.setAccessible(true);
        monitor.set(null, null);
        AdDownloader.cardDownloadIds.clear();
        Field fontSize = FontSizeUtil.class.getDeclaredField("fontSize");
        fontSize.setAccessible(true);
        fontSize.set(null, -1);
        // FileProvider keeps its path strategies per authority in sCache. Clearing it makes each
        // test's application read its roots again.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }
}
