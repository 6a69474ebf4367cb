/*
 * Holds one ad tap's coordinates, view size and times; each setter returns the same object, so a
 * position is built by chaining setters, and any field left unset stays 0.
 */
package unnamed;

/**
 * Where a tap on an ad went down and up in the ad's view, the view's size, and when the touch went down and up.
 */
public class ClickPosition {
    /**
     * Coordinates are stored as the caller passes them; nothing checks them against width and
     * height or converts them.
     */
    private int downX;
    private int downY;
    private int upX;
    private int upY;
    private int width;
    private int height;
    /**
     * Times are stored as given and never compared, so upTime minus downTime is a press length
     * only when the caller took both from the same clock.
     */
    private long downTime;
    private long upTime;

    public int getDownX() {
        return downX;
    }

    public ClickPosition setDownX(int downX) {
        this.downX = downX;
        return this;
    }

    public int getDownY() {
        return downY;
    }

    public ClickPosition setDownY(int downY) {
        this.downY = downY;
        return this;
    }

    public int getUpX() {
        return upX;
    }

    public ClickPosition setUpX(int upX) {
        this.upX = upX;
        return this;
    }

    public int getUpY() {
        return upY;
    }

    public ClickPosition setUpY(int upY) {
        this.upY = upY;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public ClickPosition setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public ClickPosition setHeight(int height) {
        this.height = height;
        return this;
    }

    public long getDownTime() {
        return downTime;
    }

    public ClickPosition setDownTime(long downTime) {
        this.downTime = downTime;
        return this;
    }

    public long getUpTime() {
        return upTime;
    }

    public ClickPosition setUpTime(long upTime) {
        this.upTime = upTime;
        return this;
    }
}
