package com.wellatro.video;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.wellatro.news.presenter.VideoPresenterFactory;
import com.wellatro.video.model.IVideoData;
import com.wellatro.video.view.FloatView;

import java.util.EnumMap;
import java.util.Map;

import unnamed.VideoPresenter;

/**
 * The app's video player: the presenters of the screen that plays videos inline, one per kind of video. They stay
 * attached until the screen's view goes or another screen attaches its own.
 */
public class VideoManager {
    private static final VideoManager INSTANCE = new VideoManager();
    private boolean releaseOnExit;
    private final Map<VideoPresenterFactory.VIDEO_TYPE, VideoPresenter> presenters =
            new EnumMap<>(VideoPresenterFactory.VIDEO_TYPE.class);
    private FragmentManager fragments;
    private FragmentManager.FragmentLifecycleCallbacks release;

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
     * The presenters play in the fragment's float view, in place of those attached before.
     */
    public void attachToFragment(final Fragment fragment, FloatView floatView,
                                 VideoPresenterFactory.TypedPresenter... typedPresenters) {
        // The previous screen's presenters stop and are dropped, and its callback goes, before the
        // new ones attach.
        detach();
        for (VideoPresenterFactory.TypedPresenter typed : typedPresenters) {
            typed.presenter.attach(floatView);
            // One presenter per kind: a later one of the same kind replaces the earlier one in the
            // map.
            presenters.put(typed.type, typed.presenter);
        }
        // The fragment must already be added, or it has no manager to watch.
        fragments = fragment.getFragmentManager();
        release = new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewDestroyed(FragmentManager manager, Fragment destroyed) {
                // Only this fragment's view going detaches; other fragments in the same manager
                // are ignored.
                if (destroyed == fragment) {
                    detach();
                }
            }
        };
        // False watches only the fragments held directly by this manager, not their child
        // fragments.
        fragments.registerFragmentLifecycleCallbacks(release, false);
    }

    private void detach() {
        // Stopped before the map clears, so no dropped presenter keeps playing.
        stopPresenter();
        presenters.clear();
        // Null when nothing is attached, so detaching twice does nothing more.
        if (fragments != null) {
            fragments.unregisterFragmentLifecycleCallbacks(release);
            fragments = null;
        }
    }

    /**
     * The attached presenter of the kind, or null.
     */
    public VideoPresenter getPresenterByType(VideoPresenterFactory.VIDEO_TYPE type) {
        return presenters.get(type);
    }

    /**
     * Plays the video over the row, in the attached presenter of normal videos; without one nothing plays.
     */
    public void play(IVideoData video, View row) {
        VideoPresenter presenter = presenters.get(VideoPresenterFactory.VIDEO_TYPE.NORMAL_VIDEO);
        if (presenter != null) {
            presenter.play(video, row);
        }
    }

    /**
     * Stops the video that plays in a list, as a card of the list opens another screen or the list hides.
     */
    public void stopPresenter() {
        // Every attached kind stops, not only normal videos.
        for (VideoPresenter presenter : presenters.values()) {
            presenter.stop();
        }
    }
}
