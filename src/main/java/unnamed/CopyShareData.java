/*
 * Parcelable payload carrying a piece of text to copy, built through TextBuilder. The parcel holds
 * the base data type followed by the text as a String. Any styling on a CharSequence is dropped,
 * and a round-tripped instance returns a plain String.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.wellatro.share2.YdShareDataType;

@SuppressWarnings({"WeakerAccess", "unused"})
public class CopyShareData extends BaseShareData {

    public static final Parcelable.Creator<CopyShareData> CREATOR
            = new Parcelable.Creator<CopyShareData>() {
        @Override
        public CopyShareData createFromParcel(final Parcel in) {
            return new CopyShareData(in);
        }

        @Override
        public CopyShareData[] newArray(final int size) {
            return new CopyShareData[size];
        }
    };
    // Set only through TextBuilder.setText. It must be non-null before writeToParcel, which calls
    // toString on it.
    CharSequence text;

    CopyShareData(final YdShareDataType dataType) {
        super(dataType);
    }

    private CopyShareData(final Parcel in) {
        super(in);
        // noinspection ConstantConditions
        this.text = in.readString();
    }

    public CharSequence getText() {
        return this.text;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.text.toString());
    }

    // Mutates one product instance. build returns that same object, so setters called after build
    // still change it.
    public static final class TextBuilder {

        private final CopyShareData product;

        public TextBuilder(final YdShareDataType dataType) {
            this.product = new CopyShareData(dataType);
        }

        @SuppressWarnings("UnusedReturnValue")
        public TextBuilder setText(final CharSequence text) {
            this.product.text = text;
            return this;
        }

        public CopyShareData build() {
            return this.product;
        }
    }
}
