package unnamed;

import android.graphics.Bitmap;

import com.wellatro.share2.YdShareDataType;

/**
 * Share data for WeChat: a title, a link, the WeChat media object (a WXMediaMessage.IMediaObject: the page or the
 * picture) and a thumbnail (null for the config's default).
 */
public class ShareMediaData extends ShareSimpleData {
    /**
     * Typed as Object, so the compiler cannot catch a wrong kind. SharePanel passes either a
     * WXWebpageObject or a WXImageObject.
     */
    private final Object mediaObject;
    /**
     * SharePanel always passes null here.
     */
    private final Bitmap thumbnail;

    public ShareMediaData(YdShareDataType dataType, String title, String link, Object mediaObject, Bitmap thumbnail) {
        super(dataType, title, link);
        this.mediaObject = mediaObject;
        this.thumbnail = thumbnail;
    }

    public Object getMediaObject() {
        return mediaObject;
    }

    public Bitmap getThumbnail() {
        return thumbnail;
    }
}
