/*
 * Builds a video play's parameters from an action's json: each get makes a new VideoPlayParams
 * from five keys, mtype read as an int and the rest as strings.
 */
package unnamed;

/**
 * The "video" action's video: "docid", "mtype", "sdk_provider", "display_mode" and "finish_mode".
 */
public class VideoPlayParamsFactory extends ActionParamsFactory<VideoHandler.VideoPlayParams> {
    public VideoPlayParamsFactory(JsonObject2 action) {
        // Passes null for the card, so get draws every value from the action alone.
        super(action, null);
    }

    @Override
    public VideoHandler.VideoPlayParams get() {
        VideoHandler.VideoPlayParams params = new VideoHandler.VideoPlayParams();
        params.docId = action.optString("docid");
        params.mediaType = action.optInt("mtype");
        params.sdkProvider = action.optString("sdk_provider");
        params.displayMode = action.optString("display_mode");
        params.finishMode = action.optString("finish_mode");
        return params;
    }
}
