package unnamed;

import com.wellatro.news.data.card.Card;
import com.wellatro.video.model.IVideoData;

/**
 * A video for the player: where it comes from, its texts and its card, how it plays, and the ad material it comes
 * with (whose label is the video's label).
 */
public class VideoDataImpl implements IVideoData {
    private String sourceName;
    private String url;
    private boolean favorite;
    private boolean liked;
    private int duration;
    private String description;
    private VideoType videoType;
    private Card card;
    private boolean downloaded;
    private String summary;
    private boolean playing;
    private String title;
    private boolean completed;
    private AdCardInfo dataSource;
    private int width;
    private int height;

    @Override
    public String getSummary() {
        return summary;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    public String getLabel() {
        return dataSource == null ? null : dataSource.getLabel();
    }

    @Override
    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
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
    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public void setVideoType(VideoType videoType) {
        this.videoType = videoType;
    }

    @Override
    public void setCard(Card card) {
        this.card = card;
    }

    @Override
    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    @Override
    public void setSummary(String summary) {
        this.summary = summary;
    }

    @Override
    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    @Override
    public void setDataSource(AdCardInfo dataSource) {
        this.dataSource = dataSource;
    }
}
