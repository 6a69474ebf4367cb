package unnamed;

import com.wellatro.video.model.IVideoData;

/**
 * Reports the plays of a screen's videos to the analytics events (ReportProxy), with the page they play on.
 */
public class VideoPlaybackReporter {

    /**
     * page: the page the videos play on (its Page id).
     */
    public static VideoPresenter.OnPlayStateListener createPlaybackListener(final int page) {
        return new VideoPresenter.OnPlayStateListener() {
            @Override
            public void onPlayStart(IVideoData videoData) {
                report("videoPlayStart", videoData);
            }

            @Override
            public void onPlayEnd(IVideoData videoData) {
                report("videoPlayEnd", videoData);
            }

            private void report(String event, IVideoData videoData) {
                // The key is "page" followed by the page id; for example, page 3 gives "page3".
                // The value is the card's id, or empty when the video has no card.
                ReportProxy.logEventKeyValue(AppContext.getContext(), event, "page" + page,
                        videoData.getCard() == null ? "" : videoData.getCard().id);
            }
        };
    }
}
