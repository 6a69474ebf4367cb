package unnamed;

/**
 * The one animation a list shares among its holders (the comic home's rabbit): the group it shows on, the frame it
 * had reached when last bound, and whether it has yet to start by itself.
 */
public class AnimationShareHelper {
    private int position = -1;
    private int savedFrame;
    private boolean started;

    /**
     * The animation shows on the first list position that asks, and on no other.
     */
    public boolean shouldShowAt(int position) {
        if (this.position < 0) {
            // The first position asked claims the animation for good; nothing resets it.
            this.position = position;
        }
        return this.position == position;
    }

    public void saveFrame(int frame) {
        // Kept so that the next holder bound can go on from this frame.
        savedFrame = frame;
    }

    public int getSavedFrame() {
        return savedFrame;
    }

    /**
     * True once: the first time the animation is shown it starts by itself.
     */
    public boolean shouldStartAnimation() {
        // Every later call returns false.
        boolean start = !started;
        started = true;
        return start;
    }
}
