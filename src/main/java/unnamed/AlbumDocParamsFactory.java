/*
 * Turns an action's JSON into the AlbumDocParams that AlbumRouter opens the album page with.
 */
package unnamed;

/**
 * The "audio" action's album: "album_id" and "docid".
 */
public class AlbumDocParamsFactory extends ActionParamsFactory<AlbumRouter.AlbumDocParams> {
    public AlbumDocParamsFactory(JsonObject2 action) {
        super(action, null);
    }

    @Override
    public AlbumRouter.AlbumDocParams get() {
        // A new params object on every get call.
        AlbumRouter.AlbumDocParams params = new AlbumRouter.AlbumDocParams();
        params.albumId = action.optString("album_id");
        params.docId = action.optString("docid");
        return params;
    }
}
