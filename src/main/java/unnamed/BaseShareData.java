/*
 * Base for parcelable share payloads that holds a single data type, using DEFAULT when given null.
 * The type travels through a Parcel as its enum name and is read back with valueOf, so each
 * subclass must call super first both when writing and when reading.
 */
package unnamed;

import android.os.Parcel;

import com.wellatro.share2.YdShareDataType;

@SuppressWarnings({"WeakerAccess", "unused"})
abstract class BaseShareData implements ShareData {

    private final YdShareDataType dataType;

    BaseShareData(final YdShareDataType dataType) {
        this.dataType = dataType == null ? YdShareDataType.DEFAULT : dataType;
    }

    BaseShareData(final Parcel in) {
        // noinspection ConstantConditions
        this.dataType = YdShareDataType.valueOf(in.readString());
    }

    @Override
    public YdShareDataType getDataType() {
        return this.dataType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeString(this.dataType.name());
    }
}
