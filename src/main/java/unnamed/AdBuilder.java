package unnamed;

import com.wellatro.news.report.ReportStatisticsInfo;

/**
 * A load of the image loader: its options, the request it reports to, and its start.
 */
public interface AdBuilder {
    /**
     * Each setter returns the builder so calls chain.
     */
    AdBuilder setStatisticsInfo(ReportStatisticsInfo statisticsInfo);

    AdBuilder setImageOptions(ImageOptions options);

    AdBuilder setPlaceholderOptions(PlaceholderOptions options);

    AdBuilder setTransformOptions(TransformOptions options);

    AdBuilder setResizeOptions(ResizeOptions options);

    AdBuilder setCallback(ProgressListener callback);

    AdBuilder setRequest(ImageTarget request);

    AdBuilder setTarget(ImageTarget target);

    /**
     * Runs the load with the options set so far.
     */
    void start();

    /**
     * Stops the load and shows the placeholder.
     */
    void showPlaceholder();
}
