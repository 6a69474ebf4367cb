/*
 * Turns the loader's success and failure hooks into one onImageLoaded call, which subclasses
 * override; failures and non-Drawable results both arrive as null.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

/**
 * Told the drawable an image load gave, through the loader's target hooks: null when the load failed.
 */
public class ImageLoadCallback implements ImageTarget {
    public void onImageLoaded(@Nullable Drawable drawable) {
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
        onImageLoaded(null);
        // Returning false leaves the loader's own handling of the target in place.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource,
                                   boolean isFirstResource) {
        // A Bitmap or any other non-Drawable resource is reported as null, just like a failure.
        onImageLoaded(resource instanceof Drawable ? (Drawable) resource : null);
        return false;
    }
}
