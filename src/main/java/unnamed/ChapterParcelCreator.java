/*
 * Turns parcels back into DefaultProgressEvents by handing each parcel to
 * DefaultProgressEvent.fromParcel; arrays made by newArray hold nulls until filled.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads DefaultProgressEvents back from parcels.
 */
class ChapterParcelCreator implements Parcelable.Creator<DefaultProgressEvent> {
    @Override
    public DefaultProgressEvent createFromParcel(Parcel source) {
        return DefaultProgressEvent.fromParcel(source);
    }

    @Override
    public DefaultProgressEvent[] newArray(int size) {
        return new DefaultProgressEvent[size];
    }
}
