/*
 * Robolectric tests of the avatar upload flow. A page's uploadIcon bridge call stores the upload
 * URL, the callback and the crop flag in UploadIconHelper's static fields, then starts
 * ActivityUploadIcon for a result. The picker lists albums and photos read from
 * MediaStoreProvider, an in-memory SQLite table registered under the media store's authority. It
 * then opens ActivityUploadIconEdit under request 188, or uploads straight away when cropping is
 * off; the editor posts the cropped square to the local ApiServer, and its answer travels back
 * through the picker to the page's JavaScript callback. Those statics and UploadIconState outlive
 * a test, so tearDown puts them back and destroys every screen the test started.
 */
package com.torbedor.iReader.uploadicon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.ReaderTestSupport;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.online.BookStoreFragment;
import com.torbedor.iReader.online.JavascriptAction;
import com.torbedor.iReader.online.ui.ActivityOnlineBase;
import com.torbedor.iReader.Platform.msg.channel.TaskCache;
import com.torbedor.iReader.tools.StorageUtil;
import com.torbedor.iReader.ui.fragment.LoginFragment;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import apiserver.ApiServer;
import unnamed.ApiTestSupport;
import unnamed.NovelSdkManager;
import unnamed.RankingManager;

/**
 * A web page's upload request, and picking, cropping and uploading a photo from the media store (a test provider
 * holding the rows the test inserts) to the upload host's stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class UploadIconTest {
    /**
     * Started before each test and stopped in tearDown, so a test that stops it must assign a
     * running one before it ends.
     */
    private ApiServer server;
    /**
     * Each controller a test starts, kept so that tearDown can destroy them all.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * The intent the web screen started the picker with; the web screen's receiveResult needs this
     * same intent later.
     */
    private Intent asked;

    /**
     * The media store's images as a table; the query's selection and order run as SQL.
     */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * One in-memory database per provider instance: SQLiteDatabase.create(null) keeps no file,
         * so the rows last only as long as the provider.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // The columns carry the names of the MediaStore.Images.Media constants that photo()
            // fills in, so the app's projections and selections run against them unchanged.
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, bucket_id INTEGER, bucket_display_name TEXT,"
                    + " _data TEXT, _size INTEGER, title TEXT, mime_type TEXT, datetaken INTEGER, date_added INTEGER,"
                    + " description TEXT)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // A thumbnail query gets a null cursor; every other query goes to the images table
            // with the caller's projection, selection, arguments and sort order.
            return uri.getPath().contains("thumbnails") ? null
                    : db.query("images", projection, selection, args, null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row's id is appended to the URI; a failed insert puts -1 there.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert("images", null, values)));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = ApiTestSupport.startServer();
        NovelSdkManager.getInstance(RuntimeEnvironment.getApplication());
        // "media" is the authority of MediaStore.Images.Media.EXTERNAL_CONTENT_URI, so both the
        // app's resolver queries and photo()'s inserts reach this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // The camera's file is kept statically, in the first test's folders.
        UploadIconHelper.cameraImagePath = PATH.getCacheDir() + "user_carame.jpg";
    }

    @After
    public void tearDown() {
        // Walked from the last controller back, so each screen is destroyed before the one that
        // started it; screens the test already destroyed are skipped.
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (!screens.get(i).get().isDestroyed()) {
                screens.get(i).pause().stop().destroy();
            }
        }
        server.stop();
        // The upload statics go back to the values the next test starts from.
        UploadIconHelper.uploadUrl = "";
        UploadIconHelper.uploadCallback = "";
        UploadIconHelper.isSlice = true;
        UploadIconState.viewMode = Album.SHOW_ALUME_STYLE;
        UploadIconState.progressDialog = null;
        UploadIconHelper.isFilePath = false;
    }

    /**
     * Writes a noisy JPEG (over 5 KB) of the size, turned by the EXIF orientation, and puts it in the media store.
     */
    private static String photo(String path, int bucket, String bucketName, int width, int height, int orientation,
                                long taken) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Seeded by the taken time, so two photos with the same time get the same pixels.
        Random random = new Random(taken);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                // An opaque random colour in every pixel keeps the JPEG from compressing small.
                bitmap.setPixel(x, y, 0xff000000 | random.nextInt(0xffffff));
            }
        }
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            // Compressed before the EXIF tag is written, since ExifInterface edits the saved file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Orientation 0 writes no tag at all.
        if (orientation != 0) {
            ExifInterface exif = new ExifInterface(path);
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
            exif.saveAttributes();
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        values.put(MediaStore.Images.Media.BUCKET_ID, bucket);
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, bucketName);
        // The size is read after the EXIF write, so it matches the final file.
        values.put(MediaStore.Images.Media.SIZE, new File(path).length());
        values.put(MediaStore.Images.Media.TITLE, new File(path).getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // Taken and added get the same value, so sorting by either one gives the same order.
        values.put(MediaStore.Images.Media.DATE_TAKEN, taken);
        values.put(MediaStore.Images.Media.DATE_ADDED, taken);
        RuntimeEnvironment.getApplication().getContentResolver()
                .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return path;
    }

    private static String dcim(String name) {
        // A DCIM folder under the app's external files directory; photo() creates the folder.
        return RuntimeEnvironment.getApplication().getExternalFilesDir(null) + "/DCIM/" + name;
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the screen through create, start and resume before it is recorded.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        // Work posted during start-up runs before the screen is returned.
        ReaderTestSupport.idle(0);
        return controller.get();
    }

    /**
     * The web screen's web view (its content).
     */
    private static WebView webView(ActivityOnlineBase web) {
        // The web view is taken to be the first child of the content frame.
        return (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Asks for an upload as the web screen's page does, through the bridge; the picker it opens.
     */
    private ActivityUploadIcon askFromWebScreen(ActivityOnlineBase web, String json) {
        ((JavascriptAction) shadowOf(webView(web)).getJavascriptInterface("TorbeDorJS")).uploadIcon(json);
        ReaderTestSupport.idle(0);
        // The bridge starts the picker for a result from the web screen, under REQUEST_GALLERY.
        ShadowActivity.IntentForResult request = shadowOf(web).getNextStartedActivityForResult();
        assertEquals(UploadIconHelper.REQUEST_GALLERY, request.requestCode);
        asked = request.intent;
        // The picker is started from the exact intent the web screen sent.
        return start(ActivityUploadIcon.class, asked);
    }

    /**
     * Waits (in real time, for the upload) until the screen finishes.
     */
    private static void waitFinished(Activity screen) throws InterruptedException {
        // A 10-second wall-clock deadline: the loop idles the main looper and sleeps so the
        // upload's background work can post back; on time-out it returns quietly and the caller's
        // assertions fail.
        for (long end = System.currentTimeMillis() + 10000; !screen.isFinishing() && System.currentTimeMillis() < end; ) {
            ReaderTestSupport.idle(10);
            Thread.sleep(10);
        }
    }

    @Test
    public void uploadRequestReachesThePageUnderTheSignInPage() {
        ActivityController<ActivityBookShelf> shelf = ReaderTestSupport.openBookShelf();
        screens.add(shelf);
        ReaderTestSupport.openBookStore(shelf, BookStoreFragment.DEFAULT_PAGE);
        // The sign-in page is added on top of the bookstore page on the shelf.
        shelf.get().getSupportFragmentManager().beginTransaction().add(new LoginFragment(), "login").commitNow();
        JavascriptAction bridge = (JavascriptAction) shadowOf(ReaderTestSupport.storePage(shelf.get()))
                .getJavascriptInterface("TorbeDorJS");
        bridge.uploadIcon("{\"uploadUrl\":\"" + server.getBaseUrl() + "u\",\"uploadCallback\":\"onIcon\",\"pos\":2}");
        ReaderTestSupport.idle(0);

        // The bookstore page (under the sign-in page) takes message 910028 and opens the picker.
        ShadowActivity.IntentForResult asked = shadowOf(shelf.get()).getNextStartedActivityForResult();
        assertEquals(ActivityUploadIcon.class.getName(), asked.intent.getComponent().getClassName());
        // The uploadUrl from the JSON is already in the static field before any picker runs.
        assertEquals(server.getBaseUrl() + "u", UploadIconHelper.uploadUrl);
        // A RESULT_OK answer carrying the uploaded URL is delivered directly to the shelf, as the
        // picker would deliver it.
        shadowOf(shelf.get()).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra(ActivityUploadIconEdit.UPLOAD_STATE_EXTRA, "http://h/1"));
        // The URL reaches the page as a JSON-quoted string argument of the callback named in the
        // request.
        assertEquals("javascript:onIcon(" + JSONObject.quote("http://h/1") + ")",
                shadowOf(ReaderTestSupport.storePage(shelf.get())).getLastLoadedUrl());
    }

    @Test
    public void pickCropAndUploadAnAvatar() throws Exception {
        // Two photos in one bucket; a.jpg has the later taken time.
        String picked = photo(dcim("a.jpg"), 7, "Camera", 120, 80, 0, 2);
        photo(dcim("b.jpg"), 7, "Camera", 120, 80, 0, 1);
        // A ranking cache entry is set so the test can see the upload clear it.
        TaskCache.getInstance().updateData(RankingManager.RANKING_TASK, "{\"data\":[]}");
        ActivityOnlineBase web = start(ActivityOnlineBase.class, new Intent());
        ActivityUploadIcon picker = askFromWebScreen(web, "{\"uploadUrl\":\"http://127.0.0.1:" + server.getPort()
                + "/upload/icon\",\"uploadCallback\":\"onIcon\"}");

        GridView grid = picker.findViewById(R.id.upload_icon_gridview);
        // One album for bucket 7; tapping it opens its photos.
        assertEquals(1, grid.getAdapter().getCount());
        grid.getAdapter().getView(0, null, grid).performClick();
        ReaderTestSupport.idle(0);
        assertEquals(2, grid.getAdapter().getCount());
        // The first cell is a.jpg, the newer of the two photos.
        grid.getAdapter().getView(0, null, grid).performClick();
        ReaderTestSupport.idle(0);

        ShadowActivity.IntentForResult crop = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(188, crop.requestCode);
        ActivityUploadIconEdit editor = start(ActivityUploadIconEdit.class, crop.intent);
        // The editor opens the photo the picker chose.
        assertEquals(picked, editor.coverUrl);
        // 重选 and 确定 are white on the editor's dark bar.
        for (int row : new int[]{R.id.upload_icon_aliquot_exit, R.id.upload_icon_aliquot_enter}) {
            TextView button = (TextView) ((ViewGroup) editor.findViewById(row)).getChildAt(0);
            assertEquals(Color.WHITE, button.getCurrentTextColor());
        }
        ((android.view.ViewGroup) editor.findViewById(R.id.upload_icon_aliquot_enter)).getChildAt(0).performClick();
        waitFinished(editor);

        // The server answers the first upload with files/0, and that URL is the editor's result.
        String url = "http://127.0.0.1:" + server.getPort() + "/upload/files/0";
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        assertEquals(url, shadowOf(editor).getResultIntent().getStringExtra(ActivityUploadIconEdit.UPLOAD_STATE_EXTRA));
        byte[] uploaded = server.getUploads().get(0);
        Bitmap avatar = BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length);
        // The cropped image is OUTPUT_SIZE on each side.
        assertEquals(ActivityUploadIconEdit.OUTPUT_SIZE, avatar.getWidth());
        assertEquals(ActivityUploadIconEdit.OUTPUT_SIZE, avatar.getHeight());
        // The avatar is also saved under the user's head-picture path.
        assertTrue(new File(PATH.getUsrHeadPicPath(Account.getInstance().getAvatar())).exists());
        // The upload leaves the ranking cache empty.
        assertEquals("", TaskCache.getInstance().readCache(RankingManager.RANKING_TASK));

        // The editor's answer goes back through the picker to the page's callback.
        shadowOf(picker).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // The picker finishes with the editor's answer as its own result.
        assertTrue(picker.isFinishing());
        // The result is delivered under the intent saved in askFromWebScreen.
        shadowOf(web).receiveResult(asked, Activity.RESULT_OK,
                shadowOf(picker).getResultIntent());
        assertEquals("javascript:onIcon(" + JSONObject.quote(url) + ")", shadowOf(webView(web)).getLastLoadedUrl());
    }

    @Test
    public void noAlbumsTakesAPhotoAndAFailedUploadTells() throws Exception {
        ActivityOnlineBase web = start(ActivityOnlineBase.class, new Intent());
        // "{}" names no upload URL, and with no photos inserted the picker shows its empty view.
        ActivityUploadIcon empty = askFromWebScreen(web, "{}");
        assertEquals(View.VISIBLE, empty.findViewById(R.id.upload_icon_no_photo_ll).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.upload_icon_gridview).getVisibility());
        // Its line takes a photo, which goes to the crop editor.
        empty.findViewById(R.id.upload_icon_no_photo_click).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(empty).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(empty).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        // The camera's OK, even with an empty intent, sends the photo saved at cameraImagePath to
        // the crop editor under request 188.
        assertEquals(188, shadowOf(empty).getNextStartedActivityForResult().requestCode);

        // Without cropping the photo goes up at once; the upload host is gone.
        photo(dcim("a.jpg"), 7, "Camera", 120, 80, 0, 1);
        // With isSlice false, tapping the photo uploads it without opening the editor.
        ActivityUploadIcon picker = askFromWebScreen(web, "{\"isSlice\":false,\"uploadUrl\":\"http://127.0.0.1:"
                + server.getPort() + "/upload/icon\"}");
        // The server is stopped after the picker opens, so the upload has no host to reach.
        server.stop();
        GridView grid = picker.findViewById(R.id.upload_icon_gridview);
        grid.getAdapter().getView(0, null, grid).performClick();
        ReaderTestSupport.idle(0);
        grid.getAdapter().getView(0, null, grid).performClick();
        // Waits up to 10 seconds of wall time for any toast to appear.
        for (long end = System.currentTimeMillis() + 10000; ShadowToast.getLatestToast() == null
                && System.currentTimeMillis() < end; ) {
            ReaderTestSupport.idle(10);
            Thread.sleep(10);
        }
        assertEquals(picker.getString(R.string.upload_icon_msg_error), ShadowToast.getTextOfLatestToast());
        // After a failed upload the picker stays open.
        assertFalse(picker.isFinishing());
        // A new server is assigned so that tearDown has a running one to stop.
        server = ApiServer.start();
    }

    @Test
    public void photosOfTheAppAndSmallOnesAreLeftOut() throws Exception {
        // Six photos: good.jpg at 120x80 in Camera, an 8x8 one, one in the app's work folder, a
        // dot-named one in the image save path, one in a bucket named cache, and later.jpg in
        // Screens with the latest taken time.
        photo(dcim("good.jpg"), 1, "Camera", 120, 80, 0, 1);
        photo(dcim("tiny.jpg"), 1, "Camera", 8, 8, 0, 2);
        photo(PATH.getWorkDir() + "own.jpg", 2, "iReader", 120, 80, 0, 3);
        photo(StorageUtil.getImageSavePath() + ".saved.jpg", 3, "Pictures", 120, 80, 0, 4);
        photo(dcim("c.jpg"), 4, "cache", 120, 80, 0, 5);
        photo(dcim("later.jpg"), 5, "Screens", 120, 80, 0, 6);

        List<Album> albums = UploadIconHelper.queryAlbums(RuntimeEnvironment.getApplication());
        // Only Screens and Camera are listed, with the album holding the latest photo first.
        assertEquals(2, albums.size());
        assertEquals("Screens", albums.get(0).mAlbumName);
        // Camera counts only good.jpg, since the 8x8 photo is left out.
        assertEquals(1, albums.get(1).mNum);
        // The photos of bucket 1 are queried by its id.
        List<Album> photos = UploadIconHelper.queryAlbumImages(1, RuntimeEnvironment.getApplication());
        assertEquals(1, photos.size());
        assertEquals(dcim("good.jpg"), photos.get(0).mCoverUrl);
        // Cells have a height: albums 4:3, photos square.
        assertEquals(albums.get(0).getItemWidth() * 3 / 4, albums.get(0).getItemHeight());
        assertEquals(photos.get(0).getItemWidth(), photos.get(0).getItemHeight());
        assertTrue(photos.get(0).getItemHeight() > 0);
    }

    @Test
    public void theEditorTurnsThePhotoAsItsExifSays() throws Exception {
        // A 120x80 picture tagged to turn 90 degrees.
        String path = photo(dcim("turned.jpg"), 1, "Camera", 120, 80, ExifInterface.ORIENTATION_ROTATE_90, 1);
        ActivityUploadIconEdit editor = start(ActivityUploadIconEdit.class,
                new Intent().putExtra(Album.Object, new Album("1", path, "Camera", "turned", 1, 0, 0, "image/jpeg")));
        UploadIconImageView photo = editor.findViewById(R.id.iv_photo);
        // The drawable is turned, so width and height swap to 80 by 120.
        assertEquals(80, photo.getDrawable().getIntrinsicWidth());
        assertEquals(120, photo.getDrawable().getIntrinsicHeight());
    }

    @Test
    public void theEditorSamplesALargePhotoWithoutExifSizes() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 512 << 20 bytes is 512 MB of free memory reported to the app.
        memory.availMem = 512L << 20;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setMemoryInfo(memory);
        // A PNG has no EXIF sizes: its 2000x1600 pixels take 12 MB, so it is decoded at half its size.
        Bitmap bitmap = Bitmap.createBitmap(2000, 1600, Bitmap.Config.ARGB_8888);
        // One flat colour keeps the PNG small on disk, while its decoded size stays at 2000 * 1600
        // * 4 bytes.
        bitmap.eraseColor(Color.BLUE);
        String path = dcim("large.png");
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityUploadIconEdit editor = start(ActivityUploadIconEdit.class,
                new Intent().putExtra(Album.Object, new Album("1", path, "Camera", "large", 1, 0, 0, "image/png")));
        UploadIconImageView photo = editor.findViewById(R.id.iv_photo);
        // Sampled at 2, the 2000 px width decodes as 1000.
        assertEquals(1000, photo.getDrawable().getIntrinsicWidth());
    }
}
