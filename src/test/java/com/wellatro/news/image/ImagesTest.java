/*
 * Drives the home screen under Robolectric against a local API server started for each test, then
 * inspects the image requests the server receives and the image widgets in the rows. Tests reach a
 * card's row by doc id through row(), which builds NavibarHomeActivity, waits for the first tab's
 * list to fill and scrolls to the card. idle() and waitFor() advance the main looper, while loads
 * are observed through the server's request log. tearDown shuts the activity, turns the enhance
 * setting back off and stops the server, so a test that enables enhancing does not leak it into
 * the next.
 */
package com.wellatro.news.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.wellatro.customwidgets.container.YdPicContainer;
import com.wellatro.customwidgets.imagetextview.TextWithRightLottieImageView;
import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.helper.ImageFormat;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newsmain.NewsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import apiserver.ApiServer;
import unnamed.ApiTestSupport;
import unnamed.BlurTransformation;
import unnamed.CardPicContainer;
import unnamed.ChannelCardAdapter;
import unnamed.ChannelManager;
import unnamed.ImageEnhanceConfig;
import unnamed.ImageUrlBuilder;
import unnamed.PartialDrawableOverlay;
import unnamed.PlaceholderOptions;

/**
 * Image urls and loads into the app's image views, the image options, and the custom widgets where the home's list
 * shows them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h4000dp")
public class ImagesTest {
    /**
     * Its request log is how the tests see image loads, and its image base url prefixes every
     * built url.
     */
    private ApiServer server;
    /**
     * Holds the activity from the latest row() call; tearDown shuts that one down when set.
     */
    private ActivityController<NavibarHomeActivity> controller;

    @Before
    public void setUp() throws Exception {
        server = ApiTestSupport.startServer();
        ChannelManager.getInstance().refreshChannel("g181");
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ImageEnhanceConfig.setImageEnhanceEnabled(false);
        server.stop();
    }

    /**
     * Runs main-looper tasks due within the given time and advances the looper clock by that
     * amount.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Polls for up to 10 seconds of wall time, each round idling the looper 10 ms and sleeping 10
     * ms so background work can post results. On timeout it returns quietly and leaves the next
     * assertion to fail.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            idle(10);
            Thread.sleep(10);
        }
    }

    private View row(String docId) throws InterruptedException {
        controller = Robolectric.buildActivity(NavibarHomeActivity.class).setup();
        // The list is found inside the view of the fragment tagged tab0, which is the first tab.
        final RecyclerView list = ApiTestSupport.findList(controller.get().getSupportFragmentManager()
                .findFragmentByTag("tab0").getView());
        waitFor(() -> list.getChildCount() > 0);
        ChannelCardAdapter adapter = (ChannelCardAdapter) list.getAdapter();
        // Searches the adapter's cards by id, then scrolls so the holder is bound and idles once
        // so it is laid out. An id not in the feed fails with the id as the message.
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Card card = adapter.getCard(i);
            if (docId.equals(card.id)) {
                list.scrollToPosition(i);
                idle(0);
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError(docId);
    }

    @Test
    public void aCardsImageLoadsFromTheCdnWithItsSizeAndShowsTheDefaultWhileLoadingOrWhenMissing() throws Exception {
        final YdRoundedImageView avatar = row("w1fake_wemedia_header").findViewById(R.id.source_image);
        List<ApiServer.Received> images = new ArrayList<>();
        // Rescans the server's whole request log each round until a request for /image/n1.png
        // shows up or 10 seconds pass.
        for (long end = System.currentTimeMillis() + 10000; images.isEmpty() && System.currentTimeMillis() < end; ) {
            for (ApiServer.Received received : server.getReceived()) {
                if (received.path.equals("/image/n1.png")) {
                    images.add(received);
                }
            }
            idle(10);
        }
        // The expected query pins the format, size and network parts exactly as built for this
        // card.
        assertEquals("webp_1000x500&net=2g", images.get(0).query);
        // Waits until the avatar shows neither a plain colour placeholder nor the default
        // resource, meaning a loaded image has replaced both.
        waitFor(() -> !(avatar.getDrawable() instanceof ColorDrawable)
                && shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.drawable.yd_image_default);
        assertNotEquals(R.drawable.yd_image_default, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        assertTrue(avatar.getClipToOutline());

        Activity activity = Robolectric.setupActivity(Activity.class);
        // A standalone view in a plain activity: missing.png shows the default drawable at once
        // and still shows it after time has passed.
        final YdNetworkImageView missing = new YdNetworkImageView(activity);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(missing, 100, 100);
        missing.setImageUrl("missing.png", 0, false);
        assertEquals(R.drawable.yd_image_default, shadowOf(missing.getDrawable()).getCreatedFromResId());
        Thread.sleep(500);
        idle(100);
        assertEquals(R.drawable.yd_image_default, shadowOf(missing.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void imageUrlsTakeTheFormatTheSizeAndTheNetwork() throws Exception {
        String base = server.getImageBaseUrl();
        // Built urls start with the server's image base url, and every expected query here ends
        // its size part with net=2g.
        assertEquals(base + "a.png?webp_219x146&net=2g", ImageUrlBuilder.getImageUrl("a.png", ImageFormat.WEBP, 3, false, null));
        // GIF gets no size part, and the ctype from the options follows the network part.
        assertEquals(base + "a.gif?net=2g&ctype=news", ImageUrlBuilder.buildUrl(PlaceholderOptions.builder().setUrl("a.gif")
                .setFormat(ImageFormat.GIF).setSizeType(3).setCtype("news").build()));
        // A full http url is percent-encoded into the path and given the explicit width and height
        // in JPEG form.
        assertEquals(base + "http%3A%2F%2Fx.example%2Fb.png?jpeg_300x200&net=2g",
                ImageUrlBuilder.buildResizedUrl("http://x.example/b.png", 300, 200));
        // With the fourth argument true, a full url comes back untouched. sizeType 5, or an empty
        // url, gives the empty string.
        assertEquals("http://x.example/b.png", ImageUrlBuilder.getImageUrl("http://x.example/b.png", ImageFormat.JPEG, 0, true, null));
        assertEquals("", ImageUrlBuilder.getImageUrl("a.png", ImageFormat.JPEG, 5, false, null));
        assertEquals("", ImageUrlBuilder.getImageUrl("", ImageFormat.JPEG, 0, false, null));
    }

    @Test
    public void theEnhanceSettingAddsItsParameterToTheLoad() throws Exception {
        ImageEnhanceConfig.setImageEnhanceEnabled(true);
        row("n1");
        List<String> queries = new ArrayList<>();
        for (long end = System.currentTimeMillis() + 10000; queries.isEmpty() && System.currentTimeMillis() < end; ) {
            for (ApiServer.Received received : server.getReceived()) {
                if (received.path.equals("/image/n1.png")) {
                    queries.add(received.query);
                }
            }
            idle(10);
        }
        // The enhance setting appends &enhance=1 as the last query parameter; the collected list
        // serves as the failure message.
        assertTrue(queries.toString(), queries.get(0).endsWith("&enhance=1"));
    }

    @Test
    public void shapesStrokesOverlayAndBlurDrawWhereTheySay() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The view is laid out and drawn into a bitmap before setStrokeWidth(0) is called; these
        // steps only need to finish without throwing.
        YdRatioImageView banner = new YdRatioImageView(activity);
        banner.layout(0, 0, 100, 50);
        Bitmap bitmap = Bitmap.createBitmap(100, 50, Bitmap.Config.ARGB_8888);
        banner.draw(new Canvas(bitmap));
        banner.setStrokeWidth(0);

        PartialDrawableOverlay overlay = new PartialDrawableOverlay();
        Drawable drawable = new ColorDrawable(Color.RED);
        overlay.setDrawable(drawable);
        overlay.setRatio(0.5f).setFromBottom(true);
        View view = new View(activity);
        view.setPadding(0, 10, 0, 0);
        view.layout(0, 0, 100, 210);
        overlay.drawOverlay(view, new Canvas(Bitmap.createBitmap(100, 210, Bitmap.Config.ARGB_8888)));
        // On a 210-high view with top padding 10, the usable height is 200, and ratio 0.5 of it is
        // 100, so the expected bounds are 0,10 to 100,110.
        assertEquals(new Rect(0, 10, 100, 110), drawable.getBounds());

        // Equality and hashCode follow the constructor value: setSampling(3) leaves two instances
        // equal, while 5 against 6 differ.
        assertEquals(new BlurTransformation(5), new BlurTransformation(5).setSampling(3));
        assertNotEquals(new BlurTransformation(5), new BlurTransformation(6));
        assertEquals(new BlurTransformation(5).hashCode(), new BlurTransformation(5).hashCode());
    }

    @Test
    public void theNewsRowShowsItsPicturesOrItsBigPictureAndOpensFromAPicture() throws Exception {
        View row = row("n2");
        CardPicContainer pictures = row.findViewById(R.id.news_pictures);
        // Card n2 shows three pictures in the container and hides the single big image.
        assertEquals(3, pictures.getChildCount());
        assertEquals(View.GONE, row.findViewById(R.id.news_image).getVisibility());
        View picture = pictures.getChildAt(0);
        // Each picture is laid out non-empty and square.
        assertTrue(picture.getWidth() > 0 && picture.getWidth() == picture.getHeight());
        long now = SystemClock.uptimeMillis();
        // Pressing dims the picture to half alpha and release restores it. The release acts as a
        // click that starts NewsActivity once the looper runs.
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(0.5f, picture.getAlpha(), 0);
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(1f, picture.getAlpha(), 0);
        idle(0);
        Intent article = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(NewsActivity.class.getName(), article.getComponent().getClassName());

        View big = row("n1").findViewById(R.id.news_image);
        assertEquals(View.VISIBLE, big.getVisibility());
        // Card n1 shows the big image at 16:9, its height derived from the width with integer
        // division.
        assertEquals(big.getWidth() * 9 / 16, big.getHeight());
        // Calling row() again builds a fresh activity, where waitFor gives the like widget's
        // Lottie composition time to load.
        TextWithRightLottieImageView like = row("n1").findViewById(R.id.like_layout);
        waitFor(() -> like.getLottieAnimationView().getComposition() != null);
        assertTrue(like.getLottieAnimationView().getComposition() != null);
    }

    @Test
    public void pictureContainerLaysOutAtMostItsMaxSize() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The container is detached from the inflated card layout and attached to the activity's
        // content so it has a real parent.
        CardPicContainer pictures = (CardPicContainer) activity.getLayoutInflater().inflate(R.layout.card_news, null)
                .findViewById(R.id.news_pictures);
        ((ViewGroup) pictures.getParent()).removeView(pictures);
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(pictures);
        // Twelve urls are given, but at a width of 720 the container creates at most nine
        // children, and null data hides it.
        pictures.setData(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"));
        pictures.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        assertEquals(9, pictures.getChildCount());
        assertTrue(pictures.getMeasuredHeight() > 0);
        pictures.setData(null);
        assertEquals(View.GONE, pictures.getVisibility());
    }

    @Test
    public void theDislikeDialogListsEveryReasonWithinItsMaxHeight() throws Exception {
        View group = row("kg1");
        // Clicking the feedback button of card kg1 opens a dialog whose list shows three reasons.
        group.findViewById(R.id.ivFeedBack).performClick();
        idle(0);
        RecyclerView reasons = ShadowDialog.getLatestDialog().findViewById(R.id.dislike_reasons);
        assertEquals(3, reasons.getChildCount());
        View scroll = (View) reasons.getParent();
        // The list's parent must stay within 240 dp, converted to pixels with the display density.
        assertTrue(scroll.getHeight() <= scroll.getResources().getDisplayMetrics().density * 240);
        // Showing the dialog must not leave Glide paused for the activity.
        assertFalse(Glide.with(controller.get()).isPaused());
    }
}
