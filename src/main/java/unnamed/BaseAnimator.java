package unnamed;

import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * An animation driven by the drawing of a drawable: each draw calls invalidateDrawable, which gives the next step
 * (onUpdate with the share of the duration gone) and asks for another draw until the duration is over.
 */
public abstract class BaseAnimator {
    private int duration;
    private long startTime;
    /**
     * Finished until startNow, so draws before the start do nothing.
     */
    private boolean finished = true;

    protected abstract void onUpdate(float percent);

    public void setDuration(int millis) {
        duration = millis;
    }

    public void startNow() {
        startTime = SystemClock.uptimeMillis();
        finished = false;
    }

    public void cancel() {
        finished = true;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * One step of a running animation, then a new draw of the drawable while it runs.
     */
    public void invalidateDrawable(Drawable drawable) {
        if (finished) {
            return;
        }
        // A duration of 0 or less jumps to the end. For example, 150 ms gone of 300 gives 0.5, and
        // the share never goes past 1.
        float percent = duration <= 0 ? 1f : Math.min(1f, (SystemClock.uptimeMillis() - startTime) / (float) duration);
        onUpdate(percent);
        // The last step always gets exactly 1 before the animation stops.
        if (percent >= 1f) {
            finished = true;
        } else {
            // Each draw asks for the next one; cancel ends the chain at the next draw.
            drawable.invalidateSelf();
        }
    }
}
