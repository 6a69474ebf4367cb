/*
 * Holds what the 360 ad network is given about a click: where the touch went down in the ad's view
 * and when it went down and up. The outer class carries a single ClickData, which callers build
 * with chained setters and attach with setClickData. The serializable ClickData can travel with
 * the ad card.
 */
package com.wellatro.ad.thirdad;

import java.io.Serializable;

/**
 * The 360 network's data of an ad: the touch of its last click.
 */
public class Ad360Data extends ThirdAdData {
    private static final long serialVersionUID = 1L;
    /**
     * Stays null until setClickData is called, so readers must check it before use.
     */
    private ClickData clickData;

    public ClickData getClickData() {
        return clickData;
    }

    public void setClickData(ClickData clickData) {
        this.clickData = clickData;
    }

    /**
     * Where the touch went down in the ad's view, and when it went down and up.
     */
    public static class ClickData implements Serializable {
        /**
         * A fixed serialVersionUID keeps serialized ClickData readable while the class keeps the
         * same fields.
         */
        private static final long serialVersionUID = 1L;
        private int offsetX;
        private int offsetY;
        private long startTime;
        private long endTime;

        public int getOffsetX() {
            return offsetX;
        }

        /**
         * Each setter returns this so a click can be built in one expression, e.g. new
         * ClickData().setOffsetX(12).setOffsetY(30).setStartTime(down).setEndTime(up).
         */
        public ClickData setOffsetX(int offsetX) {
            this.offsetX = offsetX;
            return this;
        }

        public int getOffsetY() {
            return offsetY;
        }

        public ClickData setOffsetY(int offsetY) {
            this.offsetY = offsetY;
            return this;
        }

        public long getStartTime() {
            return startTime;
        }

        public ClickData setStartTime(long startTime) {
            this.startTime = startTime;
            return this;
        }

        public long getEndTime() {
            return endTime;
        }

        public ClickData setEndTime(long endTime) {
            this.endTime = endTime;
            return this;
        }
    }
}
