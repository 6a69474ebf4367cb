package com.torbedor.iReader.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.tools.BitmapUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The reader's image loader for images stored on the device (book covers): decodes an image file at about the size
 * asked for, keeps it in a memory cache under its path, and loads on a worker thread for a listener.
 */
public class VolleyLoader {
    private static final VolleyLoader INSTANCE = new VolleyLoader();

    /**
     * Sized in bytes, so the limit is 8 MiB of pixels: a 1000x1500 ARGB_8888 cover alone counts
     * 6,000,000 bytes.
     */
    private final LruCache<String, Bitmap> mCache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /**
     * One worker thread, so queued loads decode one after another, in the order asked.
     */
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public static VolleyLoader getInstance() {
        return INSTANCE;
    }

    /**
     * The image of the file at the path, from the cache, else decoded now (sampled down to at least width x height
     * when both are above 0); null when there is none.
     */
    public Bitmap get(String path, int width, int height) {
        Bitmap bitmap = mCache.get(path);
        // The cache is keyed by path alone: a hit is returned at whatever size it was first
        // decoded, whatever width and height are asked now.
        if (!BitmapUtil.isInvalid(bitmap)) {
            return bitmap;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This pass reads only the size, with no pixels allocated, to pick the sample size.
        options.inJustDecodeBounds = true;
        decode(path, options);
        // A file that cannot be opened or decoded leaves no size, so nothing is decoded.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        // Halves while both sides stay at or above the size asked. For 1200x1800 asked at 300x400:
        // 2 gives 600x900, 4 gives 300x450, 8 would give 150 wide, so 4 is kept. With width or
        // height at 0 the image decodes at full size.
        while (width > 0 && height > 0 && options.outWidth / (options.inSampleSize * 2) >= width
                && options.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        bitmap = decode(path, options);
        if (bitmap != null) {
            mCache.put(path, bitmap);
        }
        return bitmap;
    }

    /**
     * The drawable resource drawn at its size, kept in the cache.
     */
    public Bitmap get(Context context, int drawableId) {
        // The prefix keeps resource keys apart from file paths in the shared cache.
        String key = "res:" + drawableId;
        Bitmap bitmap = mCache.get(key);
        if (BitmapUtil.isInvalid(bitmap)) {
            Drawable drawable = context.getResources().getDrawable(drawableId);
            // A drawable with no intrinsic size reports -1; the floor of 1 keeps createBitmap from
            // rejecting it.
            bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                    Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(new Canvas(bitmap));
            mCache.put(key, bitmap);
        }
        return bitmap;
    }

    /**
     * Keeps the bitmap in the cache under the key; a null bitmap is not kept.
     */
    public void addCache(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) {
            mCache.put(key, bitmap);
        }
    }

    /**
     * Null when the file cannot be opened or read. With inJustDecodeBounds set, only the options'
     * sizes are filled.
     */
    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Loads the image of the file at the path for the listener: at once from the cache, else on the worker thread,
     * told on the main thread.
     */
    public void get(final String path, final ImageListener listener, final int width, final int height) {
        // A cache hit calls the listener on the caller's thread, before this method returns.
        Bitmap cached = mCache.get(path);
        if (!BitmapUtil.isInvalid(cached)) {
            listener.onResponse(new ImageContainer(cached, path), true);
            return;
        }
        mWorker.execute(new Runnable() {
            @Override
            public void run() {
                // Decodes on the worker thread and caches the result, so the next request is a
                // hit.
                final Bitmap bitmap = get(path, width, height);
                // The result goes back to the main thread, where the listener is always told.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap == null) {
                            listener.onErrorResponse(new ErrorVolley("no image at " + path));
                        } else {
                            listener.onResponse(new ImageContainer(bitmap, path), false);
                        }
                    }
                });
            }
        });
    }
}
