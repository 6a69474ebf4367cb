/*
 * Holds one video's data for the player screens as plain fields behind the IVideoData setters and
 * getters, with no checks. Only summary, width, duration, url, description, position, image url
 * and card have getters here; the other setters just store their values, and the label is read
 * through from the ad card info given to setDataSource. VideoPresenter plays whatever getSummary
 * returns, and VideoHelper and VideoPlaybackReporter read getCard.
 */
package unnamed;

import com.wellatro.news.data.VideoSource;
import com.wellatro.news.data.card.Card;
import com.wellatro.video.model.IVideoData;

import java.util.List;

/**
 * The video data VideoDataFactory fills: as VideoDataFactory maps them, position is the card's likes, width its
 * comments, height the network's state, title the card's id and summary what the player plays.
 */
public class VideoDataImpl implements IVideoData {
    private boolean completed;
    /**
     * Read only by getLabel; until setDataSource is called it is null, and so is the label.
     */
    private AdCardInfo dataSource;
    /**
     * VideoPresenter passes this string to MediaPlayer.setDataSource when the video starts, so a
     * null or unplayable value ends in its error listeners; VideoHelper's default listener also
     * logs it.
     */
    private String summary;
    private int width;
    private int height;
    private int duration;
    private int position;
    private String url;
    private String description;
    private String imageUrl;
    /**
     * VideoHelper's click listeners and VideoPlaybackReporter read this; when it is null the ad
     * click listener declines the tap and the reporter sends an empty id.
     */
    private Card card;
    private List<VideoSource> sources;
    private boolean favorite;
    private boolean liked;
    private String sourceName;
    private VideoType videoType;
    private String author;
    private boolean downloaded;
    private String title;
    private boolean shareable;
    private String coverUrl;
    /**
     * VideoHelper's playback listener sets this true at start and false at end.
     */
    private boolean playing;

    @Override
    public String getSummary() {
        return summary;
    }

    @Override
    public void setSummary(String summary) {
        this.summary = summary;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String getDescription() {
        return description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int getPosition() {
        return position;
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    @Override
    public Card getCard() {
        return card;
    }

    @Override
    public void setCard(Card card) {
        this.card = card;
    }

    @Override
    public void setSources(List<VideoSource> sources) {
        this.sources = sources;
    }

    @Override
    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public void setFavorite(boolean favorite) {
        this.favorite = favorite;
    }

    @Override
    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    @Override
    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    @Override
    public void setVideoType(VideoType videoType) {
        this.videoType = videoType;
    }

    @Override
    public void setAuthor(String author) {
        this.author = author;
    }

    @Override
    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setShareable(boolean shareable) {
        this.shareable = shareable;
    }

    @Override
    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    @Override
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    @Override
    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    @Override
    public String getLabel() {
        // Asked of the ad card info at each call, not stored, so it reflects that object as it
        // stands then.
        return dataSource == null ? null : dataSource.getLabel();
    }

    @Override
    public void setDataSource(AdCardInfo dataSource) {
        this.dataSource = dataSource;
    }
}
