package unnamed;

import com.bumptech.glide.request.RequestListener;

/**
 * Told whether an image load succeeded or failed.
 */
public interface ImageTarget extends RequestListener<Object> {
}
