/*
 * Gathers the settings for one ImageView's image request into four builders (placeholderBuilder,
 * urlBuilder, scaleTypeBuilder, roundBuilder) and hands their built options to the loader that
 * ImageLoaderManager returns for that view. attachTo must run first: it creates the loader and
 * every builder the setters write to. load and loadOrShowPlaceholder choose between putting
 * placeholders on the view directly when no URL is set and starting the loader through loadUrl. As
 * a Glide request listener it records whether the last load failed, which restorePlaceholder
 * reads.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.wellatro.news.helper.ImageFormat;
import com.wellatro.news.report.ReportStatisticsInfo;

import java.io.File;
import java.util.regex.Pattern;

public class ImageRequestBuilder2 implements ImageTarget, ImageRequestBuilder {
  private static final String TAG = ImageRequestBuilder2.class.getSimpleName();

  private AdBuilder loader;
  private ImageOptions.Builder placeholderBuilder;

  private ResizeOptions.Builder scaleTypeBuilder;
  private PlaceholderOptions.Builder urlBuilder;
  private TransformOptions.Builder roundBuilder;
  private ImageView imageView;
  private ProgressListener callback;
  private ReportStatisticsInfo statisticsInfo;
  /**
   * Indexed by setScaleTypeIndex, so valid indices are 0..7, e.g. 6 selects CENTER_CROP.
   */
  private static final ImageView.ScaleType[] SCALE_TYPES = {
      ImageView.ScaleType.MATRIX,
      ImageView.ScaleType.FIT_XY,
      ImageView.ScaleType.FIT_START,
      ImageView.ScaleType.FIT_CENTER,
      ImageView.ScaleType.FIT_END,
      ImageView.ScaleType.CENTER,
      ImageView.ScaleType.CENTER_CROP,
      ImageView.ScaleType.CENTER_INSIDE
  };

  /**
   * A URL matching this (http or https, host "i" plus one digit) is marked as a full URL by
   * validateParams.
   */
  private Pattern urlPattern = Pattern.compile("http(s)?://i[0-9]\\.cdn\\.example/.*");

  /**
   * Starts true so restorePlaceholder does nothing until onLoadFailed has been reported.
   */
  private boolean loadSucceeded = true;

  /**
   * Creates fresh builders, so calling it again discards all earlier settings; the resize scale
   * type starts from the view's current one.
   */
  public void attachTo(ImageView imageView) {
    this.imageView = imageView;
    loader = ImageLoaderManager.getInstance().requestFor(imageView);

    this.placeholderBuilder = ImageOptions.builder();
    this.urlBuilder = PlaceholderOptions.builder();
    this.scaleTypeBuilder = ResizeOptions.builder();

    this.roundBuilder = TransformOptions.builder();

    scaleTypeBuilder.setScaleType(this.imageView.getScaleType());
  }

  public ImageRequestBuilder2 setPlaceholder(Drawable placeholder) {
    this.placeholderBuilder.setPlaceholder(placeholder);
    return this;
  }

  public ImageRequestBuilder2 setErrorDrawable(Drawable errorDrawable) {
    this.placeholderBuilder.setErrorDrawable(errorDrawable);
    return this;
  }

  public ImageRequestBuilder2 setBackgroundDrawable(Drawable drawable) {
    this.placeholderBuilder.setBackgroundDrawable(drawable);
    return this;
  }

  public ImageRequestBuilder2 setFallbackDrawable(Drawable drawable) {
    this.placeholderBuilder.setFallbackDrawable(drawable);
    return this;
  }

  /**
   * Stores res as the image source through setUrlResId, not as a placeholder drawable, and starts
   * the load at once; res of zero or below does nothing.
   */
  public ImageRequestBuilder2 setPlaceholderRes(@DrawableRes final int res) {
    if (res > 0){
      setUrlResId(res).load();
    }
    return this;
  }

  /**
   * -1 selects CENTER_INSIDE; any other value indexes SCALE_TYPES, so values outside -1..7 throw
   * ArrayIndexOutOfBoundsException. This sets the scale type used while placeholders are shown.
   */
  public ImageRequestBuilder2 setScaleTypeIndex(int imageScaleType) {
    if (imageScaleType == -1) {
      placeholderBuilder.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    } else {
      placeholderBuilder.setScaleType(SCALE_TYPES[imageScaleType]);
    }
    return this;
  }

  public ImageView getImageView() {
    return imageView;
  }

  public AdBuilder getLoader() {
    return loader;
  }

  public String getUrl() {
    return urlBuilder.url;
  }

  public void loadUrl() {
    // JPEG when noWebp is set or the API level is below 17, otherwise WEBP; a format set
    // explicitly on urlBuilder wins over this default.
    ImageFormat defaultFormat = urlBuilder.noWebp || Build.VERSION.SDK_INT < 17 ? ImageFormat.JPEG : ImageFormat.WEBP;
    ImageFormat format = urlBuilder.format != null ? urlBuilder.format : defaultFormat;
    urlBuilder.setFormat(format);
    // A new statistics object, stamped with the start time, goes with each load.
    statisticsInfo = new ReportStatisticsInfo();
    statisticsInfo.setStartTime(System.currentTimeMillis());
    PlaceholderOptions options = urlBuilder.build();
    ImageOptions imageOptions = placeholderBuilder.build();
    ResizeOptions resizeOptions = scaleTypeBuilder.build();
    TransformOptions transformOptions = roundBuilder.build();


    // With no loader the options are still built but nothing starts.
    if (getLoader() != null) {
      getLoader().setStatisticsInfo(statisticsInfo)
          .setImageOptions(imageOptions)
          .setPlaceholderOptions(options)
          .setTransformOptions(transformOptions)
          .setCallback(this.callback)
          .setResizeOptions(resizeOptions)
          .setRequest(this)
          .start();
    }
  }

  public void loadOrShowPlaceholder() {
    // Runs first and may throw, before anything touches the view.
    validateParams();

    if (TextUtils.isEmpty(urlBuilder.url)) {
      // show placeholders
      getImageView().setBackground(placeholderBuilder.backgroundDrawable);
      getImageView().setImageDrawable(placeholderBuilder.placeholderDrawable);
      getImageView().setScaleType(this.placeholderBuilder.scaleType);
      if (getLoader() != null) {
        getLoader().showPlaceholder();
      }
    } else {
      loadUrl();
    }
  }

  /**
   * Only with a URL and noWebp set, and only for size type 5, the custom size is read back out of
   * the URL between "jpeg_" or "webp_" and "&url"; afterwards size type 5 without a custom size
   * throws.
   */
  public void validateParams() {
    if (urlBuilder.url != null && urlBuilder.noWebp) {
      if (urlBuilder.sizeType == 5) {
        // Example: for "a?jpeg_300x200&url=b", indexOf gives 2 so index is 6, and substring(7, 15)
        // yields "300x200&", which setCustomSize then checks.
        int index = urlBuilder.url.indexOf("jpeg_") + 4;
        // indexOf returned -1, so "jpeg_" was not found
        if (index == 3) {
          index = urlBuilder.url.indexOf("webp_") + 4;
        }
        int endIndex = urlBuilder.url.indexOf("&url");
        // With "&url" absent endIndex is -1, so this fails and the custom size is left as it was.
        if (index != 3 && index < endIndex) {
          setCustomSize(urlBuilder.url.substring(index + 1, endIndex + 1));
        }
      }
    }
    if (urlBuilder.sizeType == 5 && urlBuilder.customSize == null) {
      throw new NullPointerException("mCustomizedImageSize is null,Please use setCustomizedImageSize() set!!!");
    } else {
      // Reached only when no exception was thrown; the flag makes the loader treat the URL as
      // complete.
      if (urlBuilder.url != null && urlPattern.matcher(urlBuilder.url).matches()) {
        urlBuilder.setFullUrl(true);
      }
    }
  }

  /**
   * The URL is always set; the file is set only if it exists on disk and the resource id only if
   * non-zero. The remaining fields are copied as given, and the method returns this because every
   * setter here returns this.
   */
  public ImageRequestBuilder applyParams(PlaceholderOptions options) {
    String url = options.getUrl();
    ImageRequestBuilder loadableRequest = setUrl(url);
    if (options.getFile() != null && options.getFile().exists()) {
      loadableRequest = setFile(options.getFile());
    }
    if (options.getPlaceholderRes() != 0) {
      loadableRequest = setUrlResId(options.getPlaceholderRes());
    }
    loadableRequest.setSizeType(options.getSizeType())
        .setSizeString(options.getCustomSize())
        .setFullUrl(options.isFullUrl())
        .setFormat(options.getFormat())
        .setCtype(options.getCtype());

    return this;
  }

  public ImageRequestBuilder setUrl(String url) {
    urlBuilder.setUrl(url);
    return this;

  }

  @Override
  public ImageRequestBuilder setSizeType(int sizeType) {
    urlBuilder.setSizeType(sizeType);
    return this;
  }

  @Override
  public ImageRequestBuilder setFullUrl(boolean isFullUrl) {
    urlBuilder.setFullUrl(isFullUrl);
    return this;
  }

  public ImageRequestBuilder setFile(File file) {
    urlBuilder.setFile(file);
    return this;
  }

  public ImageRequestBuilder setFilePath(String filePath) {
    File file = new File(filePath);
    urlBuilder.setFile(file);
    return this;
  }

  @Override
  public ImageRequestBuilder setCtype(String ctype) {
    urlBuilder.setCtype(ctype);
    return this;
  }

  @Override
  public ImageRequestBuilder setScaleType(ImageView.ScaleType type) {
    scaleTypeBuilder.setScaleType(type);
    return this;
  }

  @Override
  public ImageRequestBuilder setRoundRadius(int radius) {
    roundBuilder.setRadius(radius);
    return this;
  }

  @Override
  public ImageRequestBuilder setRounded(int corners, int radius) {
    roundBuilder.setRadius(radius).setCorners(corners);
    return this;
  }

  @Override
  public ImageRequestBuilder setFormat(ImageFormat format) {
    urlBuilder.setFormat(format);
    return this;
  }

  @Override
  public ImageRequestBuilder setSize(int width, int height) {
    // Produces the same "WxH&" form setCustomSize accepts, e.g. 300 and 200 give "300x200&", but
    // without its checks.
    urlBuilder.setCustomSize( width + "x" + height + "&");
    return this;
  }

  @Override
  public ImageRequestBuilder setSizeString(String rawSize) {
    urlBuilder.setCustomSize(rawSize);
    return this;
  }

  public ImageRequestBuilder setPlaceholderScaleType(ImageView.ScaleType type) {
    placeholderBuilder.setScaleType(type);
    return this;
  }

  public ImageRequestBuilder setUrlResId(@IdRes int res) {
    urlBuilder.setUrlResId(res);
    return this;
  }

  @Override
  public ImageRequestBuilder setPlaceholderDrawableRes(int placeholderRes) {
    // Zero clears the placeholder instead of loading a resource.
    if (placeholderRes == 0) {
      placeholderBuilder.setPlaceholder((Drawable) null);
    } else {
      placeholderBuilder.setPlaceholder(ContextUtils.getContext().getResources().getDrawable(placeholderRes));
    }
    return this;
  }

  @Override
  public ImageRequestBuilder setBackgroundRes(int backgroundRes) {
    // Zero gives a transparent background rather than none.
    if (backgroundRes == 0) {
      placeholderBuilder.setBackgroundDrawable(ContextUtils.getContext().getResources().getDrawable(android.R.color.transparent));
    } else {
      placeholderBuilder.setBackgroundDrawable(ContextUtils.getContext().getResources().getDrawable(backgroundRes));
    }
    return this;
  }

  @Override
  public ImageRequestBuilder setCallback(ProgressListener callback) {
    this.callback = callback;
    return this;
  }

  @Override
  public ImageRequestBuilder setResizeMode(int resizeMode) {
    scaleTypeBuilder.setResizeMode(resizeMode);
    return this;
  }

  @Override
  public ImageRequestBuilder setTarget(ImageTarget target) {
    if (getLoader() != null) {
      getLoader().setTarget(target);
    }
    return this;
  }

  @Override
  public ImageRequestBuilder load() {
    if (!TextUtils.isEmpty(getUrl())) {
      loadOrShowPlaceholder();
    } else {
      loadUrl();
    }
    return this;
  }

  /**
   * Only asks the loader to show its placeholder; nothing here stops a request.
   */
  public void cancelLoad() {
    if (getLoader() != null) {
      getLoader().showPlaceholder();
    }
  }

  public ImageRequestBuilder enableRounding() {
    this.roundBuilder.setRounding(true);
    return this;
  }

  /**
   * Accepts "WxH&" with '&' as the last character and both numbers positive. "300x200&" gives
   * index 3, endIndex 7 (length minus 1), width "300", height "200". Bad shapes or non-positive
   * numbers throw NullPointerException; non-numeric parts throw NumberFormatException from
   * parseInt.
   */
  public void setCustomSize(String str) {
    int index = str.indexOf('x');
    int endIndex = str.indexOf('&');
    if (index == -1 || endIndex != str.length() - 1 || endIndex <= index) {
      throw new NullPointerException("check your parameter");
    } else {
      String width = str.substring(0, index);
      String height = str.substring(index + 1, endIndex);
      if (Integer.parseInt(width) <= 0 || Integer.parseInt(height) <= 0) {
        throw new NullPointerException("check your parameter");
      } else {
        urlBuilder.setCustomSize(str);
      }
    }
  }

  /**
   * Throws rather than returning null when no size has been set.
   */
  public String getCustomSize() {
    if (urlBuilder.customSize == null) {
      throw new NullPointerException("mCustomizedImageSize is null,Please set!!!");
    }
    return urlBuilder.customSize;
  }

  public void restorePlaceholder(boolean showImageWhenPlaceholder) {
    // Acts only after a reported failure, rebuilding ImageOptions and reapplying placeholder,
    // background and scale type to the view.
    if (!loadSucceeded) {
      ImageOptions options = placeholderBuilder.build();
      imageView.setImageDrawable(options.getPlaceholder());
      imageView.setBackground(options.getBackground());
      imageView.setScaleType(options.getScaleType());
    }
  }

  @Override
  public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target,
                              boolean isFirstResource) {
    loadSucceeded = false;
    // Returning false leaves the failure to Glide's normal handling, which passes it on to the
    // target.
    return false;
  }

  @Override
  public boolean onResourceReady(Object resource, Object model, Target target,
                                 DataSource dataSource, boolean isFirstResource) {
    loadSucceeded = true;
    // Returning false lets Glide deliver the resource to the target as usual.
    return false;
  }

}
