/*
 * Checks AdVideoDataFactory on ad cards from the news-list fixture. createVideoData gives the
 * player either the ad's video URL or, when asked to pre-download, the local file name
 * DownloadManager3 assigns, which the video is then fetched into; the duration and gif URL travel
 * with it. createAdMaterial picks the button text from the card's template, package name and
 * whether that package is installed. A plain Card is refused by createVideoData and gives null
 * from createAdMaterial.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.news.data.card.Card;
import com.wellatro.video.model.IVideoData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import apiserver.ApiServer;

/**
 * An ad's video for the player, and its material with the button text.
 */
@RunWith(RobolectricTestRunner.class)
public class AdVideoDataTest {
    /**
     * Only the first test starts a server, so tearDown stops it only when set.
     */
    private ApiServer server;

    @After
    public void tearDown() throws Exception {
        AdTestSupport.reset();
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void anAdsVideoPlaysItsUrlOrThePreDownloadedFileAndCarriesItsGif() throws Exception {
        server = ApiTestSupport.startServer();
        AdvertisementCard ad = AdTestSupport.card(101);
        // The URL is one the server serves, so the pre-download has a real file to fetch.
        ad.videoUrl = server.getBaseUrl() + "ad/app/demo.apk";
        ad.videoDuration = 15;
        ad.gifUrl = "y1.png";
        IVideoData played = AdVideoDataFactory.createVideoData(ad, IVideoData.VideoType.FLOW, false);
        assertEquals(ad.videoUrl, played.getSummary());
        assertEquals(15, played.getDuration());
        assertEquals("y1.png", played.getLabel());

        // The extra true asks for the pre-downloaded file: the summary becomes the local file name
        // instead of the URL.
        IVideoData downloaded = AdVideoDataFactory.createVideoData(ad, IVideoData.VideoType.FLOW, false, true);
        String file = DownloadManager3.Companion.getInstance().getFileName(ad.videoUrl);
        assertEquals(file, downloaded.getSummary());
        // Waits up to 10 s for the file to appear, so that the request count below is taken once
        // the download has run.
        for (long end = System.currentTimeMillis() + 10000; !new File(file).exists()
                && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
        assertEquals(1, AdTestSupport.requests(server, "ad/app/demo.apk").size());

        try {
            // A plain Card is not an ad, so creating its video data must throw
            // IllegalArgumentException.
            AdVideoDataFactory.createVideoData(new Card(), IVideoData.VideoType.FLOW, false);
            fail();
        } catch (IllegalArgumentException expected) {
            // only ads have ad videos
        }
    }

    @Test
    public void theButtonOpensAnInstalledAppDownloadsAnotherAndOtherwiseShowsDetails() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdvertisementCard ad = AdTestSupport.card(101);
        // Card 101 as parsed from the fixture gets the details text.
        assertEquals("查看详情", AdVideoDataFactory.createAdMaterial(ad, app).getLink());
        // Template 141 with a package name gives the download text while that package is not
        // installed.
        ad.template = 141;
        ad.packageName = "com.example.game";
        assertEquals("立即下载", AdVideoDataFactory.createAdMaterial(ad, app).getLink());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.game";
        // Once the shadow package manager lists the package, the same card gets the open text.
        shadowOf(app.getPackageManager()).installPackage(info);
        assertEquals("打开", AdVideoDataFactory.createAdMaterial(ad, app).getLink());
        // Unlike createVideoData, a non-ad card gives null here rather than an exception.
        assertNull(AdVideoDataFactory.createAdMaterial(new Card(), app));
    }
}
