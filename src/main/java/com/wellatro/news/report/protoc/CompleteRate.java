/*
 * Converts a progress record of total length, completion ratio and completed length to and from
 * the protobuf wire format using the nano runtime. writeTo and computeSerializedSize skip any
 * field at its zero default under identical conditions. mergeFrom reads tags until the input ends,
 * and the last occurrence of a field wins.
 */
package com.wellatro.news.report.protoc;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * 完成情况
 */
public final class CompleteRate extends MessageNano {

    private static volatile CompleteRate[] _emptyArray;

    /**
     * Lazily creates one shared empty array using double-checked locking on the runtime's lock.
     */
    public static CompleteRate[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CompleteRate[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * 总长度
     */
    public int totalLength;

    /**
     * 完成率
     */
    public double completeRate;

    /**
     * 完成长度
     */
    public int completeLength;

    public CompleteRate() {
        clear();
    }

    /**
     * A cleared record writes nothing; -1 forces the serialized size to be recomputed.
     */
    public CompleteRate clear() {
        totalLength = 0;
        completeRate = 0D;
        completeLength = 0;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (totalLength != 0) {
            output.writeInt32(1, totalLength);
        }
        // Compares bit patterns rather than values, so +0.0 is skipped but -0.0, whose bits
        // differ, is written, and so is NaN. A plain completeRate != 0 test would skip -0.0.
        if (Double.doubleToLongBits(completeRate)
                != Double.doubleToLongBits(0D)) {
            output.writeDouble(2, completeRate);
        }
        if (completeLength != 0) {
            output.writeInt32(3, completeLength);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (totalLength != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, totalLength);
        }
        // A written double always costs 9 bytes: one tag byte plus 8 fixed bytes, whatever its
        // value.
        if (Double.doubleToLongBits(completeRate)
                != Double.doubleToLongBits(0D)) {
            size += CodedOutputByteBufferNano.computeDoubleSize(2, completeRate);
        }
        if (completeLength != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(3, completeLength);
        }
        return size;
    }

    @Override
    public CompleteRate mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    totalLength = input.readInt32();
                    break;
                // Tag 17 is field 2 with wire type 1, the fixed 64-bit encoding used for doubles;
                // tags 8 and 24 are the varint fields 1 and 3.
                case 17:
                    completeRate = input.readDouble();
                    break;
                case 24:
                    completeLength = input.readInt32();
                    break;
                // Unknown fields are skipped and not kept; an end-group tag ends the message.
                default: {
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    /**
     * Builds a new record from a whole byte array; malformed bytes raise
     * InvalidProtocolBufferNanoException.
     */
    public static CompleteRate parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CompleteRate(), data);
    }

    public static CompleteRate parseFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new CompleteRate().mergeFrom(input);
    }
}
