package com.wellatro.video;

/**
 * The app's video player.
 */
public class VideoManager {
    private static final VideoManager INSTANCE = new VideoManager();
    private boolean releaseOnExit;

    public static VideoManager getInstance() {
        return INSTANCE;
    }

    /**
     * True when the player lets its video go as the screen closes.
     */
    public boolean isReleaseOnExit() {
        return releaseOnExit;
    }

    /**
     * Stops the video that plays in a list, as a card of the list opens another screen. No list plays videos inline
     * yet, so there is none to stop.
     */
    public void stopPresenter() {
    }
}
