/*
 * Blurs each bitmap Glide passes through it by handing it to BlurUtils.downsampleBlur with the
 * current sampling and radius. Radius is clamped to 0..25 and sampling forced to at least 1 on
 * every transform. Cache key, equals and hashCode depend on radius alone.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class BlurTransformation extends BitmapTransformation {
  private static final String TAG = BlurTransformation.class.getSimpleName();

  private int sampling = 1;
  private int radius;

  public BlurTransformation(int radius) {
    this.radius = radius;
  }

  @Override
  protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth,
                             int outHeight) {
    if (sampling <= 0) {
      setSampling(1);
    }

    // The clamp writes back to the field, so later cache keys and equality checks see the clamped
    // value, e.g. 40 becomes 25.
    if (radius < 0) {
      radius = 0;
    }
    if (radius > 25) {
      radius = 25;
    }

    return BlurUtils.downsampleBlur(toTransform, sampling, radius);
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // The int product is appended to the tag, e.g. radius 5 appends "50".
    messageDigest.update((TAG + radius * 10).getBytes(CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof BlurTransformation) {
      BlurTransformation other = (BlurTransformation) o;
      return radius == other.radius;
    }
    return false;
  }

  @Override
  public int hashCode() {
    return TransformUtils.hash(TAG.hashCode(), TransformUtils.hash(radius));
  }

  public BlurTransformation setSampling(int sampling) {
    this.sampling = sampling;
    return this;
  }

}
