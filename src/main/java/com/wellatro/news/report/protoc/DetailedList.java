/*
 * Carries three string identifiers as protobuf fields 1 to 3 and converts them to and from the
 * wire format using the nano runtime. Strings that are empty or null are left out of both writeTo
 * and the size count, so they read back as "".
 */
package com.wellatro.news.report.protoc;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class DetailedList extends MessageNano {

    private static volatile DetailedList[] _emptyArray;

    /**
     * One zero-length array shared by all callers, created on first use under the runtime's lock.
     */
    public static DetailedList[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new DetailedList[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * 频道id
     */
    public String id;

    /**
     * 左侧菜单频道id
     */
    public String leftMenuId;

    /**
     * 顶部菜单频道id
     */
    public String topMenuId;

    public DetailedList() {
        clear();
    }

    /**
     * All three strings become "", which writeTo treats as absent; -1 marks the cached size as
     * stale.
     */
    public DetailedList clear() {
        id = "";
        leftMenuId = "";
        topMenuId = "";
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        // The empty-string test comes first and is null-safe, so null is also skipped.
        if (!"".equals(id) && id != null) {
            output.writeString(1, id);
        }
        if (!"".equals(leftMenuId) && leftMenuId != null) {
            output.writeString(2, leftMenuId);
        }
        if (!"".equals(topMenuId) && topMenuId != null) {
            output.writeString(3, topMenuId);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // Each present string costs one tag byte, a varint length and its UTF-8 bytes. For
        // example, id = "abc" adds 1 + 1 + 3 = 5.
        int size = super.computeSerializedSize();
        if (!"".equals(id) && id != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, id);
        }
        if (!"".equals(leftMenuId) && leftMenuId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, leftMenuId);
        }
        if (!"".equals(topMenuId) && topMenuId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(3, topMenuId);
        }
        return size;
    }

    /**
     * Tags 10, 18 and 26 are fields 1, 2 and 3 with wire type 2; if a field appears twice, the
     * later value overwrites the earlier one.
     */
    @Override
    public DetailedList mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    id = input.readString();
                    break;
                case 18:
                    leftMenuId = input.readString();
                    break;
                case 26:
                    topMenuId = input.readString();
                    break;
                // Any other field is skipped and not kept; an end-group tag ends the message.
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
     * Parses a whole byte array into a new record; bad input raises
     * InvalidProtocolBufferNanoException.
     */
    public static DetailedList parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new DetailedList(), data);
    }

    public static DetailedList parseFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new DetailedList().mergeFrom(input);
    }
}
