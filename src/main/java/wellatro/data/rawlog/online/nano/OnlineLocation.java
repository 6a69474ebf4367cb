/*
 * Holds a location as two optional strings, province and city, and converts it to and from the
 * protocol buffer wire format through the nano runtime's MessageNano contract. writeTo and
 * computeSerializedSize apply the same skip tests, so the size reported when this message is
 * nested matches the bytes actually written. mergeFrom reads tags until end of input and
 * overwrites whichever string fields it finds. The parseFrom helpers start from a cleared instance
 * and merge into it.
 */
package wellatro.data.rawlog.online.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class OnlineLocation extends MessageNano
{
    /**
     * Shared zero-length array, created on first request and then returned to every caller.
     */
    private static volatile OnlineLocation[] _emptyArray;
    public String province;
    public String city;

    public static OnlineLocation[] emptyArray() {
        // Double-checked locking: the volatile read skips the shared lock once the array exists,
        // and the second check inside the lock stops two threads from each creating one.
        if (OnlineLocation._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (OnlineLocation._emptyArray == null) {
                    OnlineLocation._emptyArray = new OnlineLocation[0];
                }
            }
        }
        return OnlineLocation._emptyArray;
    }
    
    public OnlineLocation() {
        this.clear();
    }
    
    public OnlineLocation clear() {
        this.province = "";
        this.city = "";
        // -1 marks the cached size as stale, so the next size query recomputes it instead of
        // returning an old value.
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        // Null and empty strings are both left out. "".equals(null) is false, so it is the second
        // test that excludes null.
        if (!"".equals(this.province) && this.province != null) {
            output.writeString(1, this.province);
        }
        if (!"".equals(this.city) && this.city != null) {
            output.writeString(2, this.city);
        }
        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // Must test exactly what writeTo tests, or a parent's length prefix for this message would
        // disagree with the bytes written. A string costs tag plus length plus UTF-8 bytes: city
        // "ab" adds 1 + 1 + 2 = 4.
        if (!"".equals(this.province) && this.province != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.province);
        }
        if (!"".equals(this.city) && this.city != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.city);
        }
        return size;
    }
    
    @Override
    public OnlineLocation mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tags follow the wire rule field number times eight plus wire type: 10 is field 1 and
            // 18 is field 2, both length-delimited (type 2).
            final int tag = input.readTag();
            switch (tag) {
                default: {
                    // Unrecognised fields are skipped and not kept. parseUnknownField returns
                    // false on an end-group tag, which ends this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
                // readTag yields 0 at end of input, so parsing stops here; a repeated tag simply
                // overwrites the earlier string.
                case 0: {
                    return this;
                }
                case 10: {
                    this.province = input.readString();
                    continue;
                }
                case 18: {
                    this.city = input.readString();
                    continue;
                }
            }
        }
    }
    
    public static OnlineLocation parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnlineLocation(), data);
    }
    
    public static OnlineLocation parseFrom(final CodedInputByteBufferNano input) throws IOException {
        return new OnlineLocation().mergeFrom(input);
    }
}
