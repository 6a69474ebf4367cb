/*
 * Lets a user pick or shoot an image, shrinks it and uploads it to a URL supplied by a web page.
 * dispatchUploadRequest stores the URL, callback, slicing flag and file-path flag in static
 * fields, then routes the request to the current screen. The chosen screen later calls uploadIcon,
 * which reads that same static uploadUrl. Gallery browsing fills the static thumbnailPaths map
 * once through loadThumbnails, and getThumbnail reads it, falling back to decoding the full image.
 * queryAlbums and queryAlbumImages both filter media rows through isValidImage. Image sizes come
 * from updateThumbnailSizes and compressAndSave.
 */
package com.torbedor.iReader.uploadicon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;
import android.util.TypedValue;

import com.chaozh.iReaderFree.R;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.bookshelf.ui.ActivityBookShelf;
import com.torbedor.iReader.online.ui.ActivityOnlineBase;
import com.torbedor.iReader.online.ui.CustomWebView;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.tools.StorageUtil;
import com.torbedor.iReader.tools.Util;
import com.torbedor.iReader.ui.fragment.base.CoverFragmentManager;
import com.torbedor.iReader.ui.view.AbsDownloadWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import unnamed.JsonObject2;
import unnamed.UploadTask;

@NBSInstrumented
public class UploadIconHelper {

    public static final int REQUEST_CAMERA = 186;
    public static final int REQUEST_GALLERY = 187;
    public static final int REQUEST_CROP = 188;
    public static final String KEY_FILE_PATH = "filePath";
    public static boolean uploading = false;
    public static int uploadCount = 0;
    private static int thumbHeight = 120;
    private static int thumbWidth = 160;
    /**
     * Size in bytes (5120); smaller images with a known positive size are rejected by
     * isValidImage.
     */
    private static int maxFileSize = 5 * 1024;
    /**
     * Bucket display name whose images are excluded from the gallery lists.
     */
    private static String cacheDirName = "cache";
    /**
     * Shared with uploadIcon; whatever the last dispatchUploadRequest or setUploadUrl stored is
     * what gets uploaded to.
     */
    public static String uploadUrl = "";
    public static String uploadCallback = "";
    public static String uploadTag = "";
    /**
     * 是否使用分批上传的方式
     */
    public static boolean isSlice = true;
    /**
     * The capture intent writes the photo to this path, which is rebuilt on every call to
     * createCaptureIntent.
     */
    public static String cameraImagePath = PATH.getCacheDir() + "user_carame.jpg";
    public static boolean isFilePath = false;
    /**
     * Maps media image id to thumbnail file path; in this file entries are only added or
     * overwritten by loadThumbnails, never removed.
     */
    private static HashMap<String, String> thumbnailPaths = new HashMap<String, String>();

    public static Uri getCameraImageUri() {
        // Parses the plain file path, so the Uri has no scheme.
        return Uri.parse(cameraImagePath);
    }

    public static Intent createCaptureIntent() {
        File f = new File(cameraImagePath);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Util.getFileUrl(APP.getAppContext(), f));
        return intent;
    }

    /**
     * 将文件路径保存到MediaStore中
     */
    public static void saveImageToMediaStore(String path) {
        // Only the file path, a description and a JPEG MIME type are recorded.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, path);
        values.put(MediaStore.Images.Media.DESCRIPTION, "save image ---");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        APP.getCurrActivity().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 更新上传接口url地址
     */
    public static void setUploadUrl(Activity activity, String uploadUrlnew) {
        // The static field is updated before routing, so a later uploadIcon uses this URL even
        // when no screen is notified.
        uploadUrl = uploadUrlnew;

        // Only an ActivityOnlineBase is told about the new URL; the other two branches do nothing.
        if (activity instanceof ActivityUploadIcon) {
        } else if (activity instanceof ActivityOnlineBase) {
            ((ActivityOnlineBase) activity).setUploadIconUrl(uploadUrlnew);
        } else if (activity instanceof ActivityBookShelf) {
        }
    }

    /**
     * 派发上传图片请求到对应的模块
     *
     * @param activity     当前的Activity
     * @param touchWebView 触发请求的webview, is nullable.
     */
    public static void dispatchUploadRequest(Activity activity, AbsDownloadWebView touchWebView, JsonObject2 callbackParams) {

        // Missing keys fall back to the optString default, slicing on, position 0 and file-path
        // mode off.
        String uploadUrlnew = callbackParams.optString("uploadUrl");
        String uploadCallbackNew = callbackParams.optString("uploadCallback");
        boolean isSliceNew = callbackParams.optBoolean("isSlice", true);
        int pos = callbackParams.optInt("pos", 0);
        boolean isFilePathNew = callbackParams.optBoolean(KEY_FILE_PATH, false);
        uploadUrl = uploadUrlnew;
        uploadCallback = uploadCallbackNew;
        isSlice = isSliceNew;
        isFilePath = isFilePathNew;
        // An ActivityUploadIcon gets only the updated static fields and no callback.
        if (activity instanceof ActivityUploadIcon) {

        } else if (activity instanceof ActivityOnlineBase) {
            ((ActivityOnlineBase) activity).onUploadIconRequest(uploadUrlnew, pos);
        } else if (touchWebView != null && touchWebView instanceof CustomWebView) {
            ((CustomWebView) touchWebView).getFragment().onUploadRequest(uploadUrlnew, pos);
        } else {
            // The last branch assumes the activity is an ActivityBase; the notifier is posted so
            // that it runs on the main thread.
            CoverFragmentManager coverManager = ((ActivityBase) activity).getCoverFragmentManager();
            IreaderApplication.getInstance().getMainHandler().post(new UploadUrlNotifier(coverManager, uploadUrlnew, pos));
        }
    }

    public static ArrayList<Album> queryAlbums(Context context) {
        final String[] ALBUM_PROJECTION = new String[]{
                MediaStore.Images.Media._ID, Media.BUCKET_ID,
                Media.BUCKET_DISPLAY_NAME, Media.DATA, Media.BUCKET_ID, Media.SIZE};
        // Newest photos come first, so each album is placed in the list at the position of its
        // most recent image.
        final String ORDER_BY = MediaStore.Images.Media.DATE_TAKEN + " DESC";
        Cursor cur = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ALBUM_PROJECTION, null, null, ORDER_BY);
        ArrayList<Album> resultList = new ArrayList<Album>();
        if (cur != null) {
            try {
                String internalPath = PATH.getWorkDir();
                String saveImageName = StorageUtil.getImageSavePath() + ".";

                while (cur.moveToNext()) {
                    if (isValidImage(cur, internalPath, saveImageName)) {
                        String id = cur.getString(cur.getColumnIndex(Media._ID));
                        int bucketId = cur.getInt(cur.getColumnIndex(Media.BUCKET_ID));
                        String bucketName = cur.getString(cur.getColumnIndex(Media.BUCKET_DISPLAY_NAME));
                        String path = cur.getString(cur.getColumnIndex(Media.DATA));
                        Album temp = new Album(id, bucketId, bucketName, path, 0);
                        // Rows equal to an entry already in the list, by Album's own equals,
                        // increment that entry's mNum instead of adding a new entry.
                        if (!resultList.contains(temp)) {
                            resultList.add(temp);
                        } else {
                            Album thisTemp = resultList.get(resultList.indexOf(temp));
                            thisTemp.mNum++;
                        }
                    }
                }
            } finally {
                // Closed in finally so that a failure while reading a row still releases the
                // cursor.
                Util.close(cur);
            }
        }
        return resultList;
    }

    public static ArrayList<Album> queryAlbumImages(int bucketId, Context context) {
        ArrayList<Album> albums = new ArrayList<Album>();
        ContentResolver contentResolver = context.getContentResolver();
        // Selects one bucket by comparing bucket_id with the id as a quoted literal.
        String selection = "bucket_id = " + "\"" + bucketId + "\"";
        String[] mImageProjection = {
                Media.DATA,
                Media.TITLE,
                Media._ID,
                Media.BUCKET_DISPLAY_NAME,
                Media.SIZE,
                Media.MIME_TYPE,
        };
        Cursor mImagesCursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mImageProjection,
                selection, null, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
        if (mImagesCursor == null) return albums;

        String internalPath = PATH.getWorkDir();
        String saveImageName = StorageUtil.getImageSavePath() + ".";

        while (mImagesCursor.moveToNext()) {
            if (isValidImage(mImagesCursor, internalPath, saveImageName)) {
                String path = mImagesCursor
                        .getString(mImagesCursor
                                .getColumnIndex(MediaStore.Images.Media.DATA));
                String title = mImagesCursor
                        .getString(mImagesCursor
                                .getColumnIndex(Media.TITLE));
                int id = mImagesCursor.getInt(mImagesCursor
                        .getColumnIndex(MediaStore.Images.Media._ID));

                String bucketName = mImagesCursor.getString(mImagesCursor
                        .getColumnIndex(Media.BUCKET_DISPLAY_NAME));
                String mimeType = mImagesCursor.getString(mImagesCursor
                        .getColumnIndex(Media.MIME_TYPE));

                // Album's id is stored as a String, so the numeric row id is converted by
                // concatenation.
                Album ai = new Album("" + id, path, bucketName, title, 1, 0, 0, mimeType);
                albums.add(ai);
            }
        }
        mImagesCursor.close();
        return albums;
    }

    public static void loadThumbnails(Context context) {
        Cursor thumbCursor = null;
        try {
            ContentResolver cr = context.getContentResolver();
            String[] thumbColumns = {MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA};
            thumbCursor = cr.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumns, null, null, null);
            if (thumbCursor == null) {
                return;
            }
            // An empty cursor returns at once, leaving the map unchanged; the finally block still
            // closes it.
            if (thumbCursor.getCount() <= 0) return;

            thumbCursor.moveToFirst();

            int size = thumbCursor.getCount();

            // Walks exactly getCount rows from the first, advancing after each read.
            for (int i = 0; i < size; i++) {
                String image_id = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID));
                String data = thumbCursor.getString(thumbCursor.getColumnIndex(MediaStore.Images.Thumbnails.DATA));
                thumbnailPaths.put(image_id, data);
                thumbCursor.moveToNext();
            }
        } finally {
            if (thumbCursor != null) thumbCursor.close();
        }
    }

    public static Bitmap getThumbnail(Album album, Context context) {
        Bitmap thumbnail;
        // If loadThumbnails has not found an entry for this image, the full image is decoded and
        // shrunk instead, and hasThum records which path was taken.
        if (thumbnailPaths == null || thumbnailPaths.get(album.mId) == null) {

            album.hasThum = false;
            thumbnail = getAlbumBitmap(album);
        } else {
            album.hasThum = true;
            thumbnail = NBSBitmapFactoryInstrumentation.decodeFile(thumbnailPaths.get(album.mId));
        }
        return thumbnail;
    }

    public static String getThumbnailPath(Album album) {
        return thumbnailPaths.get(album.mId);
    }

    @SuppressLint("NewApi")
    public static Bitmap loadThumbnailFromUri(Uri uri) {
        Bitmap origrin = NBSBitmapFactoryInstrumentation.decodeFile(uri.getPath());
        // Uses the current thumbWidth by thumbHeight; OPTIONS_RECYCLE_INPUT lets ThumbnailUtils
        // recycle the source bitmap.
        Bitmap thumbnail = ThumbnailUtils.extractThumbnail(origrin, thumbWidth, thumbHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

        // Guards against recycling twice, since the source may already have been recycled above.
        if (origrin != null && !origrin.isRecycled()) {
            origrin.recycle();
        }

        return thumbnail;

    }

    /**
     * 判断是否是有效图片
     */
    public static boolean isValidImage(Cursor cur, String internalPath, String savePath) {
        // An image is kept if its size is at least maxFileSize, or if the size is zero or
        // negative; for example a 3000-byte file is dropped, while a row reporting size 0 passes
        // this test.
        int filesize = cur.getInt(cur.getColumnIndex(Media.SIZE));
        String bucket = cur.getString(cur.getColumnIndex(Media.BUCKET_DISPLAY_NAME));
        String imgPath = cur.getString(cur.getColumnIndex(Media.DATA));
        if (TextUtils.isEmpty(imgPath)) {
            return false;
        }
        // Images under the app's work directory, whose path starts with the image save path plus a
        // dot, or in the cache bucket are excluded.
        return (filesize >= maxFileSize || filesize <= 0)
               && !imgPath.startsWith(internalPath)
               && !imgPath.startsWith(savePath)
               && !cacheDirName.equals(bucket);
    }

    public static Bitmap getAlbumBitmap(Album ai) {
        return loadThumbnailFromUri(ai.getUri());
    }

    public static void updateThumbnailSizes() {
        DeviceInfor.ScreenType ty = DeviceInfor.mScreenType;
        // This is the total pixel count, not a density; for example 1080×1920 gives 2,073,600.
        int dpi = DeviceInfor.DisplayHeight() * DeviceInfor.DisplayWidth(); // 总像素 
        // Tablets get 240×180 and phones with at least 1,024,000 pixels get 200×150; for example
        // 720×1280 (921,600 pixels) keeps the default 160×120.
        if (ty == DeviceInfor.ScreenType.PAD) {
            thumbWidth = 240;
            thumbHeight = 180;
        } else if (ty == DeviceInfor.ScreenType.PHONE && dpi >= 1024000) {
            thumbWidth = 200;
            thumbHeight = 150;
        }
    }


    public static int dpToPx(int dp) {
        // Adding 1 before truncating always rounds up, even when the result is whole: 10 dp at
        // density 1.5 is 15.0, giving 16.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, APP.getAppContext().getResources().getDisplayMetrics()) + 1.0F);
    }

    public static UploadTask uploadIcon(ActivityBase context, String filePath, boolean isSlice) {
        // The progress dialog shown here is hidden by UploadResultCallback, and only on result
        // codes 0 and 5.
        APP.showProgressDialog(APP.getString(R.string.upload_icon_msg_wait));
        UploadTask task = new UploadTask();
        task.setListener(new UploadResultCallback(context));
        // The file is sent under the form field name "upfile" to the static uploadUrl.
        task.prepare(filePath, uploadUrl, "upfile", isSlice);
        task.start();
        return task;
    }

    /**
     * 相册上传压缩
     *
     * @return 返回压缩后的图片地址
     */
    public static String compressImage(String input) {
        // Each call overwrites the same cache file, so an earlier result is replaced.
        return compressAndSave(input, "icon_photo_cache.jpg");
    }

    /**
     * 按像素总量缩小图片，并保存到缓存目录下的指定文件
     *
     * @return 返回压缩后的图片地址
     */
    public static String compressAndSave(String imagePath, String fileName) {
        // 获取照片的尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        /**
         * 当设置 BitmapFactory.Options.inJustDecodeBounds=true
         * 时,decodeFile方法不会为bitmap分配空间,但仍然可以计算出原始图片的长宽
         * */
        options.inJustDecodeBounds = true;
        NBSBitmapFactoryInstrumentation.decodeFile(imagePath, options); // 此时返回 bm 为 null
        // Estimates the decoded size in MiB at 4 bytes per pixel; for example 4000×3000 gives
        // 48,000,000 bytes, which is 45 after integer division.
        long aspectRatio = (long) options.outWidth * options.outHeight * 4L / 1048576L;
        // The square root scales both sides: 45 gives 6, and the decoder rounds inSampleSize down
        // to a power of two, here 4. Images under 1 MiB give 0, which decodes at full size.
        int sampleSize = (int) Math.sqrt(aspectRatio);
        options.inSampleSize = sampleSize;
        /**
         * 计算到压缩比例后，将inJustDecodeBounds 设置为false;
         * 用来完成真正意义上的Bitmap decode操作
         * */
        options.inJustDecodeBounds = false;
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeFile(imagePath, options);
        // 生成文件路径
        String path = PATH.getCacheDir() + fileName;
        saveBitmap(bitmap, path);
        return path;
    }

    public static void saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        try {
            // The old file is deleted first, so the new JPEG replaces it rather than being added
            // to its end.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream out = new FileOutputStream(file);
            // Writes at JPEG quality 100, so the size savings come only from the sampling in
            // compressAndSave.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            // Any failure is only logged, including a null bitmap; callers get no signal.
            LOG.e(e);
        }
    }

    public static int getAvailableMemoryMb(Context activity) {
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        // availMem is in bytes; dividing twice by 1024 with integer division truncates, so 1.9 MiB
        // becomes 1.
        return (int) (memoryInfo.availMem / 1024 / 1024);
    }

}
