/*
 * Holds a start and end timestamp and derives the duration between them, plus an enum of size
 * thresholds, each paired with a text label.
 */
package com.wellatro.news.report;

public class ReportStatisticsInfo {
    public long startTime;
    public long endTime;

    public long getDuration() {
        // Returns -1 when either timestamp is still 0 or the end precedes the start. For example,
        // start 1000 and end 1500 give 500, while end 900 gives -1.
        if (startTime != 0l && endTime != 0l && endTime >= startTime) {
            return endTime - startTime;
        }
        return -1l;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public enum LARGEIAMGEENUM {
        /**
         * Sizes are byte counts in binary megabytes; for example, 10MB is 1024*1024*10 = 10485760
         * bytes.
         */
        LARGELEVEL_10MB("10MB", 1024 * 1024 * 10), LARGELEVEL_20MB("20MB", 1024 * 1024 * 20),
        LARGELEVEL_50MB("50MB", 1024 * 1024 * 50), LARGELEVEL_100MB("100MB", 1024 * 1024 * 100),
        LARGELEVEL_200MB("200MB", 1024 * 1024 * 200);
        public String largeImageLevel;
        public long imageSize;

        LARGEIAMGEENUM(String name, long imageSize) {
            this.largeImageLevel = name;
            this.imageSize = imageSize;
        }
    }
}
