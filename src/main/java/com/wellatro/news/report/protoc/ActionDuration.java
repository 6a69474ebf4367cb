/*
 * A protocol buffer nano message carrying three millisecond durations as int32 fields 1, 2 and 3.
 * Each field is written and counted in the size only when non-zero, so on the wire a zero reads
 * the same as an absent field. computeSerializedSize must apply exactly the same tests as writeTo.
 * mergeFrom reads tags until the end of input, and both parseFrom helpers merge into a freshly
 * cleared instance.
 */
package com.wellatro.news.report.protoc;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.MessageNano;

public final class ActionDuration extends MessageNano {
    public int pageLoadDurationMs; // 页面加载时长
    public int jsLoadDurationMs; // js总计执行时长
    public int actionDurationMs; // 动作耗时

    /**
     * Shared zero-length array; volatile so the double-checked initialization below publishes it
     * safely to other threads.
     */
    private static volatile ActionDuration[] _emptyArray;

    public static ActionDuration[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ActionDuration[0];
                }
            }
        }
        return _emptyArray;
    }

    public ActionDuration() {
        clear();
    }

    public ActionDuration clear() {
        pageLoadDurationMs = 0;
        jsLoadDurationMs = 0;
        actionDurationMs = 0;
        // Resets the memoized serialized size to -1 so it is computed again after the fields
        // change.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (pageLoadDurationMs != 0) {
            output.writeInt32(1, pageLoadDurationMs);
        }
        if (jsLoadDurationMs != 0) {
            output.writeInt32(2, jsLoadDurationMs);
        }
        if (actionDurationMs != 0) {
            output.writeInt32(3, actionDurationMs);
        }
        // Known fields are written first, then the base class writes whatever it adds.
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Starts from the base class size so the total matches what writeTo emits, including the
        // base class's share.
        int size = super.computeSerializedSize();
        if (pageLoadDurationMs != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, pageLoadDurationMs);
        }
        if (jsLoadDurationMs != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, jsLoadDurationMs);
        }
        if (actionDurationMs != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, actionDurationMs);
        }
        return size;
    }

    @Override
    public ActionDuration mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag is (field number << 3) | wire type, so 8, 16 and 24 are fields 1, 2 and 3 as
            // varints; 0 signals the end of input.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8: {
                    pageLoadDurationMs = input.readInt32();
                    break;
                }
                case 16: {
                    jsLoadDurationMs = input.readInt32();
                    break;
                }
                case 24: {
                    actionDurationMs = input.readInt32();
                    break;
                }
                default: {
                    // Unrecognized tags are skipped; if skipping is refused, merging stops and
                    // returns the fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public static ActionDuration parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Parses a complete byte array into a new message; malformed data raises
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new ActionDuration(), data);
    }

    public static ActionDuration parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new ActionDuration().mergeFrom(input);
    }
}
