/*
 * A protocol buffer nano message locating an action by an int32 page code in field 1 and three
 * strings: page id in field 3, module id in field 4 and name in field 5. writeTo and
 * computeSerializedSize write and count the page only when non-zero, and each string only when
 * non-null and non-empty. On reading, a page code outside the accepted set leaves the current page
 * unchanged instead of raising an error. clear resets the strings to empty rather than null, and
 * both parseFrom helpers merge into a freshly cleared instance.
 */
package com.wellatro.news.report.protoc;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.WireFormatNano;
import com.google.protobuf.nano.MessageNano;

// location: 行为所处的位置信息
public final class ActionLocation extends MessageNano {
    /**
     * Holds the page code; mergeFrom stores a value here only when it is in its accepted list.
     */
    public int page;

    public String pageId;
    public String moduleId;
    public String name;


    /**
     * Shared zero-length array, created lazily under the library lock and published through the
     * volatile field.
     */
    private static volatile ActionLocation[] _emptyArray;

    public static ActionLocation[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new ActionLocation[0];
                }
            }
        }
        return _emptyArray;
    }

    public ActionLocation() {
        clear();
    }

    public ActionLocation clear() {
        page = 0;
        // Empty strings are the defaults, and the serializer treats them like null: neither is
        // written.
        pageId = "";
        moduleId = "";
        name = "";
        // Resets the memoized serialized size so it is computed again after the fields change.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        if (page != 0) {
            output.writeInt32(1, page);
        }
        if (pageId != null && !pageId.equals("")) {
            output.writeString(3, pageId);
        }
        if (moduleId != null && !moduleId.equals("")) {
            output.writeString(4, moduleId);
        }
        if (name != null && !name.equals("")) {
            output.writeString(5, name);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (page != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(1, page);
        }
        // Each test mirrors writeTo exactly; if they disagreed, the computed size would not match
        // the bytes actually written.
        if (pageId != null && !pageId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(3, pageId);
        }
        if (moduleId != null&& !moduleId.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(4, moduleId);
        }
        if (name != null && !name.equals("")) {
            size += CodedOutputByteBufferNano.computeStringSize(5, name);
        }
        return size;
    }

    @Override
    public ActionLocation mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 8 is field 1 as a varint: (1 << 3) | 0.
                case 8: {
                    int value = input.readInt32();
                    // Only known page values are accepted; others are ignored
                    switch (value) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                        case 9:
                        case 10:
                        case 11:
                        case 12:
                        case 13:
                        case 14:
                        case 15:
                        case 16:
                        case 17:
                        case 18:
                        case 19:
                        case 20:
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 25:
                        case 26:
                        case 27:
                        case 28:
                        case 29:
                        case 30:
                        case 31:
                        case 32:
                        case 34:
                        case 35:
                        case 36:
                        case 37:
                        case 38:
                        case 39:
                        case 41:
                        case 42:
                        case 43:
                        case 44:
                        case 45:
                        case 46:
                        case 47:
                        case 48:
                        case 49:
                        case 50:
                        case 100:
                        case 102:
                        case 103:
                        case 200:
                        case 300:
                            page = value;
                            break;
                    }
                    break;
                }
                // Tag 26 is field 3 as a length-delimited value ((3 << 3) | 2); in the same way,
                // 34 is field 4 and 42 is field 5.
                case 26: {
                    pageId = input.readString();
                    break;
                }
                case 34: {
                    moduleId = input.readString();
                    break;
                }
                case 42: {
                    name = input.readString();
                    break;
                }
                default: {
                    // Unrecognized tags are skipped; if skipping is refused, merging ends and
                    // returns the fields read so far.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
            }
        }
    }

    public static ActionLocation parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        // Parses a complete byte array into a new message; malformed data raises
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new ActionLocation(), data);
    }

    public static ActionLocation parseFrom(CodedInputByteBufferNano input) throws IOException {
        // Reads from an existing input stream until tag 0 or a refused skip; I/O failures
        // propagate as IOException.
        return new ActionLocation().mergeFrom(input);
    }
}
