package com.wellatro.news.presenter;

import unnamed.VideoPresenter;

/**
 * Makes the video presenters that VideoManager attaches to a screen, each for its kind of video.
 */
public class VideoPresenterFactory {
    public enum VIDEO_TYPE {
        NORMAL_VIDEO, VR_VIDEO
    }

    /**
     * A presenter with the kind of video it plays.
     */
    public static class TypedPresenter {
        public final VIDEO_TYPE type;
        public final VideoPresenter presenter;

        TypedPresenter(VIDEO_TYPE type, VideoPresenter presenter) {
            this.type = type;
            this.presenter = presenter;
        }
    }

    /**
     * A presenter of the kind, whose listeners (in the order given) hear of each video's start and end.
     */
    public static TypedPresenter createWithLists(VIDEO_TYPE type, VideoPresenter.OnPlayStateListener... listeners) {
        VideoPresenter presenter = new VideoPresenter();
        for (VideoPresenter.OnPlayStateListener listener : listeners) {
            presenter.addPlayListener(listener);
        }
        return new TypedPresenter(type, presenter);
    }
}
