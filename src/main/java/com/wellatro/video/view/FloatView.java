package com.wellatro.video.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * The view a list's inline video shows in. While the video plays it floats over the content of the row's screen, at
 * the place and size of the row, and follows the row as the list scrolls; the player draws on its surface.
 */
public class FloatView extends FrameLayout implements SurfaceHolder.Callback, ViewTreeObserver.OnPreDrawListener {
    private final SurfaceView surface;
    private boolean surfaceReady;
    private View row;
    private MediaPlayer player;

    public FloatView(Context context) {
        super(context);
        surface = new SurfaceView(context);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surface.getHolder().addCallback(this);
        setVisibility(GONE);
    }

    /**
     * Shows the player's picture over the row.
     */
    public void show(View row, MediaPlayer player) {
        // Leaving the previous row first drops its pre-draw listener and takes this view out of
        // its parent, so the addView below never meets a view that already has a parent.
        hide();
        this.row = row;
        this.player = player;
        ((ViewGroup) row.getRootView().findViewById(android.R.id.content)).addView(this,
                new FrameLayout.LayoutParams(row.getWidth(), row.getHeight()));
        // If the surface is not created yet, surfaceCreated gives the holder to the player once it
        // is.
        if (surfaceReady) {
            player.setDisplay(surface.getHolder());
        }
        // Runs before each frame of the row's window, so the view follows the row while the list
        // scrolls.
        row.getViewTreeObserver().addOnPreDrawListener(this);
        // place reads getParent(), so it has to come after addView.
        place();
        setVisibility(VISIBLE);
    }

    /**
     * Leaves the screen's content.
     */
    public void hide() {
        if (row != null) {
            row.getViewTreeObserver().removeOnPreDrawListener(this);
        }
        row = null;
        player = null;
        setVisibility(GONE);
        // hide can be called on a view that was never shown.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public boolean onPreDraw() {
        if (row != null) {
            place();
        }
        // True lets the frame go on being drawn.
        return true;
    }

    /**
     * Over the row: at its place in the window, less that of the view this one floats in, and at its size.
     */
    private void place() {
        int[] at = new int[2];
        int[] parentAt = new int[2];
        row.getLocationInWindow(at);
        ((View) getParent()).getLocationInWindow(parentAt);
        setTranslationX(at[0] - parentAt[0]);
        setTranslationY(at[1] - parentAt[1]);
        ViewGroup.LayoutParams params = getLayoutParams();
        // Only a real size change resets the layout params, since setLayoutParams asks for a new
        // layout and this runs before every frame.
        if (params.width != row.getWidth() || params.height != row.getHeight()) {
            params.width = row.getWidth();
            params.height = row.getHeight();
            setLayoutParams(params);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Once the surface is gone the player is given no display until surfaceCreated runs again.
        surfaceReady = false;
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
