/*
 * Parcelable payload for a DingTalk share, holding title, description, extra and one SDK media
 * object: a webpage URL or a local image path. WebpageBuilder creates it with type DEFAULT and
 * media byte 0, and ImageBuilder with IMAGE and byte 1. The Parcel constructor uses that byte to
 * choose which media class to rebuild. Fields are written and read in the same order: base type,
 * title, description, extra, media byte, then the media object's Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.android.dingtalk.share.ddsharemodule.message.DDImageMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.wellatro.share2.YdShareDataType;

@SuppressWarnings({"WeakerAccess", "unused"})
public class DingDingShareData extends BaseShareData {

    public static final Parcelable.Creator<DingDingShareData> CREATOR =
            new Parcelable.Creator<DingDingShareData>() {
        @Override
        public DingDingShareData createFromParcel(final Parcel in) {
            return new DingDingShareData(in);
        }

        @Override
        public DingDingShareData[] newArray(final int size) {
            return new DingDingShareData[size];
        }
    };
    // When unparcelled, 0 selects a webpage object and any other value an image object. It is
    // written before the media Bundle because reading needs it first.
    byte mediaType;
    String title;
    String description;
    // Set by the concrete builders. writeToParcel calls serialize on it, so it must be non-null
    // before parcelling.
    DDMediaMessage.IMediaObject mediaObject;
    String extra;

    DingDingShareData(final YdShareDataType dataType, final byte mediaType) {
        super(dataType);
        this.mediaType = mediaType;
    }

    private DingDingShareData(final Parcel in) {
        super(in);
        // noinspection ConstantConditions
        this.title = in.readString();
        // noinspection ConstantConditions
        this.description = in.readString();
        // noinspection ConstantConditions
        this.extra = in.readString();
        this.mediaType = in.readByte();
        // 0 为网页，其余为图片
        if (this.mediaType == 0) {
            this.mediaObject = new DDWebpageMessage();
        } else {
            this.mediaObject = new DDImageMessage();
        }
        // The Bundle is read with the chosen class's loader. unserialize then fills the fresh
        // object the way serialize wrote it.
        this.mediaObject.unserialize(in.readBundle(this.mediaObject.getClass().getClassLoader()));
    }

    public String getTitle() {
        return this.title;
    }

    public String getDescription() {
        return this.description;
    }

    public String getExtra() {
        return this.extra;
    }

    public Object getMediaObject() {
        return this.mediaObject;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.extra);
        dest.writeByte(this.mediaType);
        // The media object is flattened into a Bundle through the SDK's serialize, which matches
        // the unserialize in the Parcel constructor.
        final Bundle bundle = new Bundle();
        this.mediaObject.serialize(bundle);
        dest.writeBundle(bundle);
    }

    public static final class WebpageBuilder extends BaseBuilder<WebpageBuilder> {

        public WebpageBuilder(final String url) {
            super(YdShareDataType.DEFAULT, (byte) 0);
            final DDWebpageMessage mediaObject = new DDWebpageMessage();
            mediaObject.mUrl = url;
            this.product.mediaObject = mediaObject;
        }
    }

    public static final class ImageBuilder extends BaseBuilder<ImageBuilder> {

        public ImageBuilder(final String localFilePath) {
            super(YdShareDataType.IMAGE, (byte) 1);
            final DDImageMessage mediaObject = new DDImageMessage();
            mediaObject.mImagePath = localFilePath;
            this.product.mediaObject = mediaObject;
        }
    }

    // Self-typed builder: T is the concrete subclass, so setters return that subclass and chained
    // calls keep its type. Every setter writes into the single product, and build returns it
    // without copying.
    public static class BaseBuilder<T extends BaseBuilder<?>> {

        protected final DingDingShareData product;

        BaseBuilder(final YdShareDataType dataType, final byte mediaType) {
            this.product = new DingDingShareData(dataType, mediaType);
        }

        @SuppressWarnings("UnusedReturnValue")
        public T setTitle(final String title) {
            this.product.title = title;
            // The cast holds when T is the subclass declaring itself, as WebpageBuilder and
            // ImageBuilder do.
            @SuppressWarnings("unchecked")
            final T builder = (T) this;
            return builder;
        }

        @SuppressWarnings("UnusedReturnValue")
        public T setDescription(final String description) {
            this.product.description = description;
            @SuppressWarnings("unchecked")
            final T builder = (T) this;
            return builder;
        }

        @SuppressWarnings("UnusedReturnValue")
        public T setExtra(final String extra) {
            this.product.extra = extra;
            @SuppressWarnings("unchecked")
            final T builder = (T) this;
            return builder;
        }

        public DingDingShareData build() {
            return this.product;
        }
    }
}
