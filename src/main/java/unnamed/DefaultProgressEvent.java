/*
 * Carries progress values (index, size, total), a description, an optional byte payload and an
 * arbitrary data object, and can be written to and read from a Parcel. writeToParcel and
 * fromParcel must keep the same field order. The data object is never written, so it is null after
 * a round trip.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public class DefaultProgressEvent implements Parcelable,Events.ProgressListener {
	int index;
	int size;
	int total;
	String desc;
	byte[] payload;
    Object data;

    public void setDesc(String desc) {
		this.desc = desc;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	
	public void setData(Object obj) {
		this.data = obj;
	}
	public void setPayload(byte[] bytes) {
		this.payload = bytes;
	}
	
	public void setIndex(int index) {
		this.index = index;
	}
	
	 @Override
	 public String toString() {
	     return "DefaultProgressEvent [index=" + index + ", size=" + size
	             + ", total=" + total + ", desc=" + desc
	             + "]";
	 }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.index);
        dest.writeInt(this.size);
        dest.writeInt(this.total);
        dest.writeString(this.desc);
        // A null payload is written as length 0 and reads back as null; an empty array also reads
        // back as null.
        int len = payload != null ? payload.length : 0;
        dest.writeInt(len);
        if (len > 0) {
            dest.writeByteArray(payload);
        }
    }

    public static final Parcelable.Creator<DefaultProgressEvent>CREATOR = new ChapterParcelCreator();

    public static DefaultProgressEvent fromParcel(Parcel in) {
        DefaultProgressEvent event = new DefaultProgressEvent();
        // Any exception while reading is swallowed, so the event comes back with the fields read
        // so far and defaults for the rest.
        try {
            event.index = in.readInt();
            event.size = in.readInt();
            event.total = in.readInt();
            event.desc = in.readString();
            int len = in.readInt();
            if(len > 0) {
                byte[] payload = new byte [len];
                in.readByteArray(payload);
                event.payload = payload;
            }
        } catch(Exception e) {

        };
        return event;
    }

}
