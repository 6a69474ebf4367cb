/*
 * Turns the builder's options into a single Glide request. Setters may be called in any order
 * before start, and each option keeps its built default when unset. start picks the model and
 * builds the RequestOptions. It then either draws into the view or, with no view, only preloads.
 * Load is also the request's listener, so both outcomes pass through it to the request and target
 * listeners, then to the callback.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.wellatro.news.report.ReportStatisticsInfo;

/**
 * The image loader that ImageLoaderManager hands its loads to, on Glide: a url is made a CDN url by ImageUrlBuilder
 * (with the enhance parameter when it is on), a file or a drawable resource is loaded as it is; the placeholder
 * shows while it loads and the error picture when it fails; the load's end time goes to its statistics.
 */
public class GlideImageLoader implements AdImageLoader2 {
    @Override
    public AdBuilder requestFor(ImageView imageView) {
        // The view's context goes to Glide.with, and start later loads into this view.
        return new Load(imageView.getContext(), imageView);
    }

    @Override
    public AdBuilder requestFor(Context context) {
        // With no view, start preloads the image into Glide's caches instead of showing it.
        return new Load(context, null);
    }

    @Override
    public void clear() {
        // Clears only Glide's in-memory caches; images already on disk stay.
        Glide.get(ContextUtils.getContext()).clearMemory();
    }

    @Override
    public void resume(Context context) {
        // Lets the requests paused for this context go on.
        Glide.with(context).resumeRequests();
    }

    @Override
    public void pause(Context context) {
        // Requests tied to this context wait until resume is called for it.
        Glide.with(context).pauseRequests();
    }

    static class Load implements AdBuilder, RequestListener<Drawable> {
        private final Context context;
        private final ImageView view;
        private ReportStatisticsInfo statisticsInfo;
        /**
         * Each option starts from an empty builder, so start can read it even if its setter is
         * never called.
         */
        private ImageOptions imageOptions = ImageOptions.builder().build();
        private PlaceholderOptions placeholderOptions = PlaceholderOptions.builder().build();
        private TransformOptions transformOptions = TransformOptions.builder().build();
        private ResizeOptions resizeOptions = ResizeOptions.builder().build();
        private ProgressListener callback;
        /**
         * Both this and target hear every outcome, this one first.
         */
        private ImageTarget request;
        private ImageTarget target;

        Load(Context context, ImageView view) {
            this.context = context;
            this.view = view;
        }

        @Override
        public AdBuilder setStatisticsInfo(ReportStatisticsInfo statisticsInfo) {
            this.statisticsInfo = statisticsInfo;
            return this;
        }

        @Override
        public AdBuilder setImageOptions(ImageOptions options) {
            imageOptions = options;
            return this;
        }

        @Override
        public AdBuilder setPlaceholderOptions(PlaceholderOptions options) {
            placeholderOptions = options;
            return this;
        }

        @Override
        public AdBuilder setTransformOptions(TransformOptions options) {
            transformOptions = options;
            return this;
        }

        @Override
        public AdBuilder setResizeOptions(ResizeOptions options) {
            resizeOptions = options;
            return this;
        }

        @Override
        public AdBuilder setCallback(ProgressListener callback) {
            this.callback = callback;
            return this;
        }

        @Override
        public AdBuilder setRequest(ImageTarget request) {
            this.request = request;
            return this;
        }

        @Override
        public AdBuilder setTarget(ImageTarget target) {
            this.target = target;
            return this;
        }

        /**
         * A file comes first, then a non-zero resource id, then the CDN url. For example, with
         * both a file and a resource id set, the file is loaded. An empty url gives a null model,
         * which Glide treats as having nothing to load and shows the fallback drawable for.
         */
        private Object model() {
            if (placeholderOptions.getFile() != null) {
                return placeholderOptions.getFile();
            }
            if (placeholderOptions.getPlaceholderRes() != 0) {
                return placeholderOptions.getPlaceholderRes();
            }
            String url = ImageUrlBuilder.buildUrl(placeholderOptions);
            return url.isEmpty() ? null : ImageEnhanceConfig.appendEnhanceParam(url);
        }

        @Override
        public void start() {
            // An unset error or fallback drawable is replaced by the placeholder, so a failed or
            // empty load still shows the placeholder.
            RequestOptions options = new RequestOptions().placeholder(imageOptions.getPlaceholder())
                    .error(imageOptions.getErrorDrawable() != null ? imageOptions.getErrorDrawable() : imageOptions.getPlaceholder())
                    .fallback(imageOptions.getFallbackDrawable() != null ? imageOptions.getFallbackDrawable() : imageOptions.getPlaceholder());
            if (resizeOptions.scaleType == ImageView.ScaleType.CENTER_CROP) {
                options = options.centerCrop();
            } else if (resizeOptions.scaleType == ImageView.ScaleType.FIT_CENTER) {
                options = options.fitCenter();
            }
            // Corners are rounded only when rounding is on and the radius is positive; a radius of
            // 0 leaves them square.
            if (transformOptions.rounding && transformOptions.radius > 0) {
                options = options.transform(new RoundedCorners(transformOptions.radius));
            }
            // listener(this) sends the load's result to onLoadFailed or onResourceReady below.
            RequestBuilder<Drawable> builder = Glide.with(context).load(model()).apply(options).listener(this);
            if (view != null) {
                builder.into(view);
            } else {
                builder.preload();
            }
        }

        @Override
        public void showPlaceholder() {
            if (view != null) {
                // Cancels any load still pending on the view first, so a late result cannot
                // replace the placeholder.
                Glide.with(context).clear(view);
                view.setImageDrawable(imageOptions.getPlaceholder());
            }
        }

        /**
         * Runs on success and on failure, so the statistics get an end time either way.
         */
        private void finished() {
            if (statisticsInfo != null) {
                statisticsInfo.setEndTime(System.currentTimeMillis());
            }
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            finished();
            // Null listeners are skipped. The target is cast to the raw type to fit ImageTarget's
            // signature.
            for (ImageTarget listener : new ImageTarget[]{request, this.target}) {
                if (listener != null) {
                    listener.onLoadFailed(e, model, (Target) target, isFirstResource);
                }
            }
            if (callback != null) {
                callback.onLoadFinished(false);
            }
            // Returning false lets Glide go on to show the error drawable itself.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource,
                                       boolean isFirstResource) {
            finished();
            for (ImageTarget listener : new ImageTarget[]{request, this.target}) {
                if (listener != null) {
                    listener.onResourceReady(resource, model, (Target) target, dataSource, isFirstResource);
                }
            }
            if (callback != null) {
                callback.onLoadFinished(true);
            }
            // Returning false lets Glide put the image into the view or target as usual.
            return false;
        }
    }
}
