package com.wellatro.video.model;

/**
 * A video as the video rows show it.
 */
public interface IVideoData {
    String getSummary();

    int getWidth();

    int getHeight();

    int getDuration();

    String getLabel();
}
