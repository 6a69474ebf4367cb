package unnamed;

import android.media.MediaPlayer;
import android.view.View;

import com.wellatro.video.model.IVideoData;
import com.wellatro.video.view.FloatView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Plays videos on Android's media player, shown in the screen's FloatView over the row played. Its listeners hear
 * when a video starts and when it ends; then the next video of its list plays in the same place. A tap on the video
 * goes to the first click listener that takes it; a video that cannot be played goes to the error listeners.
 */
public class VideoPresenter {
    private final List<OnPlayStateListener> playListeners = new ArrayList<>();
    private final List<OnVideoClickListener> clickListeners = new ArrayList<>();
    private final List<OnErrorListener> errorListeners = new ArrayList<>();
    private final LinkedList<IVideoData> next = new LinkedList<>();
    private FloatView floatView;
    private MediaPlayer player;
    private IVideoData playing;
    private View row;

    public interface OnPlayStateListener {
        void onPlayStart(IVideoData videoData);

        void onPlayEnd(IVideoData videoData);
    }

    public interface OnVideoClickListener {
        /**
         * True when the listener took the tap.
         */
        boolean onVideoClick(IVideoData videoData);
    }

    public interface OnErrorListener {
        void onError(IVideoData videoData);
    }

    public void addPlayListener(OnPlayStateListener listener) {
        playListeners.add(listener);
    }

    public void addClickListener(OnVideoClickListener listener) {
        clickListeners.add(listener);
    }

    public void addErrorListener(OnErrorListener listener) {
        errorListeners.add(listener);
    }

    /**
     * The view the videos show in (VideoManager hands it over as it attaches the presenter to a screen).
     */
    public void attach(FloatView view) {
        // Any video playing in the old view is stopped before the view is replaced.
        stop();
        floatView = view;
        floatView.setOnClickListener(v -> {
            for (OnVideoClickListener listener : clickListeners) {
                // With nothing playing, no listener is asked. Listeners are asked in the order
                // they were added, and the first to return true ends the search.
                if (playing != null && listener.onVideoClick(playing)) {
                    return;
                }
            }
        });
    }

    /**
     * Plays the video over the row, in place of the video playing and its list.
     */
    public void play(IVideoData video, View row) {
        // Clearing the list first stops a list meant for the previous video from following this
        // one.
        next.clear();
        this.row = row;
        start(video);
    }

    private void start(final IVideoData video) {
        // Releases the previous player and hides the view; show brings the view back.
        stop();
        playing = video;
        player = new MediaPlayer();
        floatView.show(row, player);
        player.setOnPreparedListener(mp -> {
            mp.start();
            // The loop runs over a copy, so a listener can add listeners while it is being told.
            for (OnPlayStateListener listener : new ArrayList<>(playListeners)) {
                listener.onPlayStart(video);
            }
        });
        player.setOnCompletionListener(mp -> end(video));
        player.setOnErrorListener((mp, what, extra) -> {
            // Returning true tells MediaPlayer the error was handled, so it does not also call the
            // completion listener.
            fail(video);
            return true;
        });
        try {
            player.setDataSource(video.getSummary());
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException e) {
            // A bad or unreadable source fails here at once, without any player callback.
            fail(video);
        }
    }

    private void end(IVideoData video) {
        for (OnPlayStateListener listener : new ArrayList<>(playListeners)) {
            listener.onPlayEnd(video);
        }
        IVideoData following = next.poll();
        // The playing == video check keeps an end from a replaced player from starting or stopping
        // the current video.
        if (following != null && playing == video) {
            start(following);
        } else if (playing == video) {
            stop();
        }
    }

    private void fail(IVideoData video) {
        stop();
        for (OnErrorListener listener : errorListeners) {
            listener.onError(video);
        }
    }

    /**
     * The video plays alone: no list follows it.
     */
    public void setPreview(IVideoData video) {
        // Only the video playing has a list; a call for any other video does nothing.
        if (video == playing) {
            next.clear();
        }
    }

    /**
     * The videos to play after the one playing, in order.
     */
    public void playList(IVideoData video, List<IVideoData> list) {
        if (video == playing) {
            next.clear();
            // The new list replaces the old one rather than being added to it.
            next.addAll(list);
        }
    }

    /**
     * Stops the video playing, if any, and hides the player.
     */
    public void stop() {
        if (player != null) {
            // After release the player cannot be used again, so the field is cleared with it.
            player.release();
            player = null;
        }
        playing = null;
        if (floatView != null) {
            floatView.hide();
        }
    }
}
