/*
 * Mutable params object whose setters return this for chaining. AppConfig reads it to add
 * refresh_param, and a requestInfo object with is_video and, when non-empty, audio_src.
 */
package unnamed;

/**
 * Client info params to edit the client info json string.
 */


public class ClientInfoParams {

    private String refreshParam;
    private String audioSrc;
    private boolean video;

    public boolean isVideo() {
        return video;
    }

    public ClientInfoParams setVideo(boolean video) {
        this.video = video;
        return this;
    }

    public String getRefreshParam() {
        return refreshParam;
    }

    public ClientInfoParams setRefreshParam(String refreshParam) {
        this.refreshParam = refreshParam;
        return this;
    }

    public String getAudioSrc() {
        return audioSrc;
    }

    public ClientInfoParams setAudioSrc(String audioSrc) {
        this.audioSrc = audioSrc;
        return this;
    }
}
