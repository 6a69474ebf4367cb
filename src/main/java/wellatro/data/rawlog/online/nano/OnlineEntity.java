/*
 * Encodes and decodes a protobuf-nano message of two string fields; writeTo and
 * computeSerializedSize test the same conditions, and mergeFrom reads fields back by tag.
 */
package wellatro.data.rawlog.online.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * A document that a reported action was about: its docid (field 1) and the reporter's action id for it (field 2).
 * Empty and null are never written.
 */
public final class OnlineEntity extends MessageNano {
    /**
     * Volatile so the double-checked lazy creation in emptyArray publishes the array to other
     * threads fully built.
     */
    private static volatile OnlineEntity[] _emptyArray;
    public String docId;
    public String actionId;

    public static OnlineEntity[] emptyArray() {
        if (OnlineEntity._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // Checked again under the shared lock so two threads racing here create only one
                // array; a zero-length array holds nothing to change, so one instance can be
                // shared.
                if (OnlineEntity._emptyArray == null) {
                    OnlineEntity._emptyArray = new OnlineEntity[0];
                }
            }
        }
        return OnlineEntity._emptyArray;
    }

    public OnlineEntity() {
        this.clear();
    }

    public OnlineEntity clear() {
        // Starts at empty strings, which writeTo skips, so a new message serializes to zero bytes.
        this.docId = "";
        this.actionId = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        // A null field is treated like an empty one, so after a round trip it comes back as an
        // empty string, not null.
        if (this.docId != null && !this.docId.isEmpty()) {
            output.writeString(1, this.docId);
        }
        if (this.actionId != null && !this.actionId.isEmpty()) {
            output.writeString(2, this.actionId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        // These conditions must stay the same as writeTo's, or the cached size disagrees with the
        // bytes written.
        if (this.docId != null && !this.docId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.docId);
        }
        if (this.actionId != null && !this.actionId.isEmpty()) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.actionId);
        }
        return size;
    }

    @Override
    public OnlineEntity mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
                case 0: {
                    return this;
                }
                // Strings are length-delimited, wire type 2: field 1 gives 1*8+2 = 10 and field 2
                // gives 2*8+2 = 18.
                case 10: {
                    this.docId = input.readString();
                    continue;
                }
                case 18: {
                    this.actionId = input.readString();
                    continue;
                }
            }
        }
    }

    public static OnlineEntity parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnlineEntity(), data);
    }
}
