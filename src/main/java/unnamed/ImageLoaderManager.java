/*
 * Shared wrapper that forwards image-loading calls to a delegate set through setDelegate. Every
 * method dereferences the delegate, so setDelegate must be called first. Requests for destroyed
 * contexts are skipped, and pause and resume are forwarded only below API 26.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.widget.ImageView;

public class ImageLoaderManager implements AdImageLoader2 {
    private static ImageLoaderManager instance;
    private AdImageLoader2 delegate;

    public static ImageLoaderManager getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderManager.class) {
                if (instance == null) {
                    instance = new ImageLoaderManager();
                }
            }
        }
        return instance;
    }

    public void setDelegate(AdImageLoader2 imageLoader) {
        this.delegate = imageLoader;
    }

    @Override
    public AdBuilder requestFor(ImageView imageView) {
        // Returns null instead of a builder when the view's context is destroyed, so callers must
        // handle null.
        return ContextUtils.isDestroyed(imageView.getContext()) ? null : delegate.requestFor(imageView);
    }

    @Override
    public AdBuilder requestFor(Context context) {
        return delegate.requestFor(context);
    }

    @Override
    public void clear() {
        delegate.clear();
    }

    @Override
    public void resume(Context context) {
        if (Build.VERSION.SDK_INT < 26) {
            delegate.resume(context);
        }

    }

    @Override
    public void pause(Context context) {
        if (Build.VERSION.SDK_INT < 26) {
            delegate.pause(context);
        }

    }
}
