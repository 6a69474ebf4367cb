/*
 * Encodes and decodes a small protobuf-nano message of three int32 fields. writeTo and
 * computeSerializedSize skip the same zero fields so the size matches the bytes written, and
 * mergeFrom reads them back by tag; parseFrom builds a fresh message from a byte array.
 */
package wellatro.data.rawlog.online.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Where and what a reported action was: the reporter's action code (field 1), the page it happened on as a
 * report.protoc.Page value (field 2) and how long it took (field 3). Zero is never written.
 */
public final class OnlineContext extends MessageNano {
    public int action;
    public int page;
    public int actionDurationMs;

    public OnlineContext() {
        this.clear();
    }

    public OnlineContext clear() {
        this.action = 0;
        this.page = 0;
        this.actionDurationMs = 0;
        // A cached size of -1 makes the next getSerializedSize recompute it instead of using a
        // stale value.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        // An absent field decodes as 0, the value clear sets, so skipping zeros loses nothing; a
        // negative value costs ten bytes, since int32 is sign-extended on the wire.
        if (this.action != 0) {
            output.writeInt32(1, this.action);
        }
        if (this.page != 0) {
            output.writeInt32(2, this.page);
        }
        if (this.actionDurationMs != 0) {
            output.writeInt32(3, this.actionDurationMs);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.action != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.action);
        }
        if (this.page != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.page);
        }
        if (this.actionDurationMs != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, this.actionDurationMs);
        }
        return size;
    }

    /**
     * Fields missing from the input keep their current values, and a field seen twice keeps the
     * last one read.
     */
    @Override
    public OnlineContext mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            final int tag = input.readTag();
            switch (tag) {
                default: {
                    // Unknown fields are skipped; a false answer, as for an end-group tag, ends
                    // the message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
                case 0: {
                    return this;
                }
                // Tags are field number times 8 plus wire type: field 1 as a varint is 1*8+0 = 8,
                // field 2 gives 16 and field 3 gives 24.
                case 8: {
                    this.action = input.readInt32();
                    continue;
                }
                case 16: {
                    this.page = input.readInt32();
                    continue;
                }
                case 24: {
                    this.actionDurationMs = input.readInt32();
                    continue;
                }
            }
        }
    }

    public static OnlineContext parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnlineContext(), data);
    }
}
