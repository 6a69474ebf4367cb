/*
 * Shows one photo in a crop view and sends it on for upload. onCreate takes the photo from the
 * Album.Object extra, either a Uri or an Album, and decodes it through decodeAlbumBitmap, which
 * reads EXIF data, checks free memory, downsamples and rotates. updateCropParams then fits the
 * image to the border frame. Both menu bars share touchListener, and showDialog starts the upload
 * through UploadIconHelper.uploadIcon. handleMessage takes the outcome: on 8100 it saves the
 * avatar and returns the cdn, on 8101 it deletes the cache file, and bitmaps are recycled on Back,
 * finish and destroy.
 */
package com.torbedor.iReader.uploadicon;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.chaozh.iReaderFree.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.torbedor.iReader.View.box.AliquotLinearLayout_EX;
import com.torbedor.iReader.account.Account;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.app.ui.ActivityBase;
import com.torbedor.iReader.app.ui.IMenu;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.tools.BitmapUtil;
import com.torbedor.iReader.tools.FILE;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.iReader.ui.extension.view.listener.IMenuListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import unnamed.UploadTask;

/**
 * 头像编辑页面
 */
@NBSInstrumented
public class ActivityUploadIconEdit extends ActivityBase
{
    /** 编辑按钮码 */
    public final static int REQUEST_CODE_PICK = 156;
    public final static int REQUEST_CODE_EDIT = 157;
    /** 显示框的宽 */
    public final static int PREVIEW_SIZE = 300;
    /** 输出图的宽 */
    public final static int OUTPUT_SIZE = 300;
    /** 容量限制 */
    private final static int MAX_FILE_SIZE = 100 * 1000;
    public final static String UPLOAD_STATE_EXTRA = "upload_state";
    public NBSTraceUnit _nbs_trace;

    /**
     * Deleted when an upload fails (message 8101).
     */
    String cacheFilePath = PATH.getCacheDir() + "icon_cache.jpg";
    /**
     * Copied to the avatar path and then deleted by saveHeadPic after a successful upload.
     */
    String cacheFilePath2 = PATH.getCacheDir() + "icon_cache2.jpg";

    /** 带箭头框 */
    AlbumBorderView borderView;
    /**
     * Recycled together with sourceBitmap. saveHeadPic adds it to the Volley cache only while
     * BitmapUtil does not report it invalid.
     */
    Bitmap headBitmap;
    /** 进入按钮 */
    private AliquotLinearLayout_EX enterLayout;
    /** 退出按钮 */
    private AliquotLinearLayout_EX exitLayout;
    UploadIconImageView photoView;
    String coverUrl;
    /** 选图的初图 */
    private Bitmap sourceBitmap;
    /**
     * Holds the task returned by UploadIconHelper.uploadIcon in showDialog.
     */
    UploadTask dialog;
    /**
     * Frame of the border view. computeScale reads it, so it must be set first, as
     * updateCropParams does.
     */
    private Rect cropRect;
    /**
     * Set by computeScale as a side effect and then passed to photoView.setCenter.
     */
    private float centerX;
    private float centerY;
    /**
     * Sent back by onKeyDown when Back is pressed; starts as RESULT_CANCELED.
     */
    public int resultCode = Activity.RESULT_CANCELED;
    /** 采样率 */
    private int sampleSize = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        setContentView(R.layout.upload_icon_lcd);

        photoView = (UploadIconImageView)findViewById(R.id.iv_photo);

        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null)
        {
            // From ActivityUploadIcon the extra is a Uri after the camera and an Album after a
            // grid pick. Any other value leaves sourceBitmap null and the view empty.
            Parcelable parcelable = intent.getParcelableExtra(Album.Object);
            if (parcelable instanceof Uri)
            {
                coverUrl = ((Uri)parcelable).getPath();
                // Only the path is known, so a fresh Album is built with the file extension in the
                // mime type slot. Width, height and orientation are filled in later by
                // readExifOrientation.
                Album album = new Album(coverUrl, FILE.getExt(coverUrl),
                        FILE.getNameNoPostfix(coverUrl));
                sourceBitmap = decodeAlbumBitmap(album);
                photoView.setImageBitmap(sourceBitmap);
            }
            else if (parcelable instanceof Album)
            {
                Album album = (Album)parcelable;
                coverUrl = album.mCoverUrl;
                Uri uri = album.getUri();
                // decodeAlbumBitmap reads mCoverUrl, not this Uri; the Uri only gates the decode.
                if (uri != null)
                {
                    sourceBitmap = decodeAlbumBitmap(album);
                    photoView.setImageBitmap(sourceBitmap);
                }
            }
        }

        borderView = (AlbumBorderView)findViewById(R.id.viewfinder_view);

        // Without slicing, the border frame is hidden and the whole area gets the mask color.
        // updateCropParams still reads the frame rect of the hidden view.
        if (!UploadIconHelper.isSlice)
        {
            borderView.setVisibility(View.GONE);
            findViewById(R.id.fl_upload_edit_layout).setBackgroundResource(
                    R.color.barcode_viewfinder_mask_color);
        }

        enterLayout = (AliquotLinearLayout_EX)findViewById(R.id.upload_icon_aliquot_enter);
        // 确定
        enterLayout.setMenuItems(IMenu.initIconEditEnter(), 0, false);
        // Both bars share one listener, which is created with the field initialisers before
        // onCreate runs.
        enterLayout.setMenuListener(touchListener);

        exitLayout = (AliquotLinearLayout_EX)findViewById(R.id.upload_icon_aliquot_exit);
        // 重选
        exitLayout.setMenuItems(IMenu.initIconEditReelect(), 0, false);
        exitLayout.setMenuListener(touchListener);

        // Runs after the image is set and the views are found. When decoding failed the view has
        // no drawable and the crop setup is skipped.
        updateCropParams();

        if (UploadIconState.progressDialog != null)
        {
            UploadIconState.progressDialog.hide();
        }
        NBSTraceEngine.exitMethod();
    }

    private void updateCropParams()
    {
        // A null drawable means nothing was decoded, for example when checkMemoryFits refused the
        // image.
        if (photoView.getDrawable() != null)
        {
            cropRect = borderView.getFrameRect();
            // computeScale must run before setCenter, because computeScale is what fills centerX
            // and centerY.
            photoView.setScale(computeScale());
            photoView.setCropRect(borderView.getFrameRect());
            photoView.setCenter(centerX, centerY);
        }
    }

    @Override
    protected boolean isEnableGuesture()
    {
        return false;
    };

    /**
     * Scales the image so that its shorter side fills the matching side of the frame. Example: a
     * 300x300 frame and a wide 1200x800 image give 300 / 800 = 0.375 from the height; a tall
     * 800x1200 image gives 300 / 800 as well, from the width. Also stores the frame's center in
     * centerX and centerY.
     */
    private float computeScale()
    {
        centerX = cropRect.exactCenterX();
        centerY = cropRect.exactCenterY();

        float height = cropRect.height();
        float width = cropRect.width();
        float drawableWidth = photoView.getDrawable().getIntrinsicWidth();
        float drawableHeight = photoView.getDrawable().getIntrinsicHeight();
        float scale;
        if (drawableWidth >= drawableHeight)
        {
            scale = height / drawableHeight;
        }
        else
        {
            scale = width / drawableWidth;
        }
        return scale;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case UploadIconHelper.REQUEST_CAMERA: // 照相按钮
                // The photo is read from the camera URI in UploadIconHelper. The intent is not
                // checked here.
                if (resultCode != Activity.RESULT_OK)
                {
                    break;
                }
                // The new photo replaces sourceBitmap and the crop parameters are recomputed,
                // because the scale depends on the new drawable's size.
                String coverUrl = UploadIconHelper.getCameraImageUri().getPath();
                Album album = new Album(coverUrl, FILE.getExt(coverUrl),
                        FILE.getNameNoPostfix(coverUrl));
                sourceBitmap = decodeAlbumBitmap(album);
                photoView.setImageBitmap(sourceBitmap);
                updateCropParams();
                break;

            default:
                break;
        }
    }

    private IMenuListener touchListener = new EditMenuListener(this);

    /**
     * Starts the upload of imgpath through UploadIconHelper and keeps the returned task in dialog,
     * then attaches a CancelListener. flag is passed through unchanged.
     */
    public void showDialog(String imgpath, boolean flag)
    {
        dialog = UploadIconHelper.uploadIcon(ActivityUploadIconEdit.this, imgpath,
                flag);
        setDialogListener(new CancelListener(this), null);
    }

    // 保存头像到我的头像目录
    public void saveHeadPic()
    {
        // The target path is derived from the current account's avatar value.
        String result = PATH.getUsrHeadPicPath(Account.getInstance().getAvatar());
        // The copy comes before the delete, so the cached file is removed only after the copy to
        // the avatar path has run.
        FILE.copy(cacheFilePath2, result);
        FILE.delete(cacheFilePath2);
        if (!BitmapUtil.isInvalid(headBitmap))
        {
            // The bitmap is cached under the same path the file was copied to.
            com.torbedor.iReader.cache.VolleyLoader.getInstance().addCache(result, headBitmap);
        }
    }

    // 保存图到本地
    public void compressToFile(Bitmap bitmap, String path, int quality)
    {
        // Any existing file is replaced. Each pass that leaves the file above MAX_FILE_SIZE
        // (100,000 bytes) calls this method again with a quality 20 lower, for example 90, then
        // 70, then 50, and rewrites the same file each time.
        File file = new File(path);
        try
        {
            if (file.exists())
            {
                file.delete();
            }
            file.createNewFile();
            FileOutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);

            outputStream.flush();
            outputStream.close();
        }
        catch (Exception e)
        {
            // A write error is only logged; the size check below still runs on whatever file is
            // left.
            LOG.E("log", e.getMessage());
        }

        if (file.length() > MAX_FILE_SIZE)
        { // 超过容量限制 降低质量再压
            compressToFile(bitmap, path, quality - 20);
        }
    }

    /** 这里有可能抛OutOfMemoryError */
    @SuppressWarnings("deprecation")
    private Bitmap decodeAlbumBitmap(Album album)
    {
        Bitmap bitmap = null;
        File file = new File(album.mCoverUrl);
        // readExifOrientation must run first, because it fills mPhotoWidth and mPhotoHeight, which
        // checkMemoryFits needs.
        album = readExifOrientation(album);
        if (checkMemoryFits(this, album) == false)
        {
            APP.showToast(APP.getString(R.string.upload_icon_edit_error));
            // Returns null after the toast, so the caller's view ends up without a drawable.
            return bitmap;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // sampleSize is set by checkMemoryFits above, so that call must come before this line.
        // BitmapFactory treats values of 0 or 1 as full size.
        options.inSampleSize = sampleSize;
        bitmap = NBSBitmapFactoryInstrumentation.decodeFile(file.getPath(), options);
        // Rotation happens after decoding, on the already downsampled bitmap.
        if (album.mOrientation != 0)
        {
            bitmap = rotateBitmap(bitmap, album.mOrientation);
        }
        return bitmap;
    }

    /**
     * Fills orientation and size in place and returns the same album. The size is the EXIF one,
     * else the file's own; orientation is 0 on IOException.
     */
    private Album readExifOrientation(Album album)
    {
        int degree = 0;
        int imagWidth = 0;
        int imagHeight = 0;
        ExifInterface exif;
        try
        {
            exif = new ExifInterface(album.mCoverUrl);
            // A missing tag gives -1. Any value other than the three rotations, including flips,
            // leaves degree at 0.
            int or = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
            imagWidth = exif.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 0);
            imagHeight = exif.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 0);
            switch (or)
            {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;

                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        }
        catch (IOException e)
        {
            LOG.E("log", e.getMessage());
        }
        if (imagWidth == 0 || imagHeight == 0)
        {
            // Without EXIF sizes (a PNG, say) the size comes from the file's own header.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // inJustDecodeBounds reads only the header and fills outWidth and outHeight without
            // allocating pixels.
            NBSBitmapFactoryInstrumentation.decodeFile(album.mCoverUrl, bounds);
            imagWidth = bounds.outWidth;
            imagHeight = bounds.outHeight;
        }
        album.mOrientation = degree;
        album.mPhotoWidth = imagWidth;
        album.mPhotoHeight = imagHeight;
        return album;
    }

    /**
     * Returns a rotated copy. If creating it throws an Error such as OutOfMemoryError, the
     * original bitmap comes back unrotated.
     */
    private Bitmap rotateBitmap(Bitmap bp, int rotate)
    {
        try
        {
            Matrix m = new Matrix();
            m.setRotate(rotate);
            bp = Bitmap.createBitmap(bp, 0, 0, bp.getWidth(), bp.getHeight(),
                    m, false);
        }
        catch (Error e)
        {
            LOG.E("log", e.getMessage());
        }
        return bp;
    }

    private void recycleBitmaps()
    {
        if (headBitmap != null && !headBitmap.isRecycled())
        {
            headBitmap.recycle();
        }

        if (sourceBitmap != null && !sourceBitmap.isRecycled())
        {
            // The view's drawable is cleared first so it never draws a recycled bitmap. Each
            // bitmap is checked with isRecycled, so the repeated calls from onKeyDown, finish and
            // onDestroy skip bitmaps already freed.
            photoView.setImageDrawable(null);
            sourceBitmap.recycle();
        }
    }

    @Override
    public void finish()
    {
        recycleBitmaps();
        super.finish();
    }

    @Override
    protected void onDestroy()
    {
        recycleBitmaps();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        boolean isConsumed = false;
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            recycleBitmaps();
            setResult(resultCode);
            finish();
            isConsumed = true;
        }
        else
        {
            isConsumed = super.onKeyDown(keyCode, event);
        }
        return isConsumed;
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        boolean isHandled = false;
        switch (msg.what)
        {
            // 上传成功
            case 8100:
                String cdn = (String)msg.obj;
                APP.hideProgressDialog();
                // The success toast shows only when no upload callback is set in UploadIconHelper.
                if (TextUtils.isEmpty(UploadIconHelper.uploadCallback))
                {
                    APP.showToast(APP.getString(R.string.upload_icon_msg_succ));
                }
                // saveHeadPic must run before finish, because finish recycles headBitmap, which
                // saveHeadPic caches.
                saveHeadPic();
                Intent intent = new Intent();
                if (!TextUtils.isEmpty(cdn))
                {
                    intent.putExtra(UPLOAD_STATE_EXTRA, cdn);
                }
                setResult(Activity.RESULT_OK, intent);
                finish();

                isHandled = true;
                break;

            // 上传失败
            case 8101:
                APP.hideProgressDialog();
                APP.showToast(APP.getString(R.string.upload_icon_msg_error));
                // Only cacheFilePath is deleted on failure; cacheFilePath2 is left in place.
                FILE.delete(cacheFilePath);
                isHandled = true;
                break;

            default:
                break;
        }
        if (isHandled)
        {
            return true;
        }
        else
        {
            return super.handleMessage(msg);
        }
    }

    /**
     * Estimates the ARGB_8888 size in whole MB and sets sampleSize as a side effect. Example:
     * 4000x3000 gives 48,000,000 bytes = 45 MB (truncated), so sampleSize = 45/6 = 7 by integer
     * division. It fits if 45 is no more than the free MB. An unreadable size gives 0 MB, which
     * always fits.
     */
    public boolean checkMemoryFits(Context context, Album album)
    {
        int availableMemorySize = UploadIconHelper.getAvailableMemoryMb(context);
        int imagWidth = album.mPhotoWidth;
        int imagHeight = album.mPhotoHeight;
        String mimetype = album.mMimeType;
        int memorySize = imagWidth * imagHeight * 4 / 1024 / 1024;
        sampleSize = Math.round(memorySize / 6);
        return memorySize <= availableMemorySize;
    }

    @Override
    protected void onPostCreate(Bundle bundle)
    {
        NBSAppInstrumentation.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }

    @Override
    protected void onPostResume()
    {
        NBSAppInstrumentation.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }

    @Override
    protected void onRestart()
    {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume()
    {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
    }

    @Override
    protected void onStart()
    {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
