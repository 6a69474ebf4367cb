package com.wellatro.video.model;

import com.wellatro.news.data.VideoSource;
import com.wellatro.news.data.card.Card;

import java.util.List;

import unnamed.AdCardInfo;

/**
 * A video as the player and the video rows take it, filled from its card by VideoDataFactory.
 */
public interface IVideoData {
    /**
     * Where the video plays: in an article (sticking or scrolling), in a list (flow or large), or full screen (vine).
     */
    enum VideoType {
        ARTICLE_SCROLL, ARTICLE_STICK, ARTICLE_SCROLL_V2, ARTICLE_STICK_V2, LARGE, FLOW, VINE
    }

    /**
     * What the player plays: the video's URL, or its file in the download cache.
     */
    String getSummary();

    void setSummary(String summary);

    int getWidth();

    void setWidth(int width);

    int getDuration();

    void setDuration(int duration);

    String getUrl();

    void setUrl(String url);

    String getDescription();

    void setDescription(String description);

    int getPosition();

    void setPosition(int position);

    String getImageUrl();

    void setImageUrl(String imageUrl);

    Card getCard();

    void setCard(Card card);

    void setSources(List<VideoSource> sources);

    void setHeight(int height);

    void setFavorite(boolean favorite);

    void setLiked(boolean liked);

    void setSourceName(String sourceName);

    void setVideoType(VideoType videoType);

    void setAuthor(String author);

    void setDownloaded(boolean downloaded);

    void setTitle(String title);

    void setShareable(boolean shareable);

    void setCoverUrl(String coverUrl);

    void setPlaying(boolean playing);

    void setCompleted(boolean completed);

    /**
     * The label of the ad material the video comes with (an ad's gif), or null.
     */
    String getLabel();

    /**
     * The ad material the video comes with.
     */
    void setDataSource(AdCardInfo dataSource);
}
