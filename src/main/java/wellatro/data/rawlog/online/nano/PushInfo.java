/*
 * Defines a protobuf nano message with three string fields, a repeated nested key/value entry and
 * a boolean flag, together with that nested entry type. Both types follow the same pattern: clear
 * resets every field to its default, writeTo and computeSerializedSize emit only non-default
 * fields under matching field numbers, and mergeFrom reads tagged fields until the input ends.
 * Repeated entries read by mergeFrom are appended to those already present rather than replacing
 * them.
 */
package wellatro.data.rawlog.online.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class PushInfo extends
        MessageNano {

    /**
     * Shared zero-length array, volatile so the double-checked locking in emptyArray publishes it
     * safely across threads.
     */
    private static volatile PushInfo[] _emptyArray;

    public static PushInfo[] emptyArray() {
        // Lazily initializes the empty array
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                // Checked again inside the lock because another thread may have created the array
                // while this one waited.
                if (_emptyArray == null) {
                    _emptyArray = new PushInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public String rtype;

    public String rstype;

    public String pID;

    public TransInfoEntry[] transInfo;

    public boolean isPushRefresh;

    public PushInfo() {
        clear();
    }

    public PushInfo clear() {
        rtype = "";
        rstype = "";
        pID = "";
        // An empty array rather than null lets callers iterate without a null check, though
        // writeTo still tolerates null.
        transInfo = TransInfoEntry.emptyArray();
        isPushRefresh = false;
        // -1 marks the cached serialized size as unknown, so it is recomputed after the fields are
        // reset.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException {
        // "".equals(null) is false, so a null string passes the first test and is stopped by the
        // second; an empty string is the default value and is not written.
        if (!"".equals(rtype) && rtype != null) {
            output.writeString(1, rtype);
        }
        if (!"".equals(rstype) && rstype != null) {
            output.writeString(2, rstype);
        }
        if (!"".equals(pID) && pID != null) {
            output.writeString(3, pID);
        }
        // Null elements are skipped, so the number of entries written can be smaller than the
        // array length.
        if (transInfo != null && transInfo.length > 0) {
            for (int i = 0; i < transInfo.length; i++) {
                TransInfoEntry element = transInfo[i];
                if (element != null) {
                    output.writeMessage(4, element);
                }
            }
        }
        if (isPushRefresh) {
            output.writeBool(5, isPushRefresh);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize() {
        // The conditions here must match writeTo exactly, or the length prefix written when this
        // message is nested would disagree with the bytes actually emitted.
        int size = super.computeSerializedSize();
        if (!"".equals(rtype) && rtype != null) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(1, rtype);
        }
        if (!"".equals(rstype) && rstype != null) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(2, rstype);
        }
        if (!"".equals(pID) && pID != null) {
            size += CodedOutputByteBufferNano
                    .computeStringSize(3, pID);
        }
        if (transInfo != null && transInfo.length > 0) {
            for (int i = 0; i < transInfo.length; i++) {
                TransInfoEntry element = transInfo[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano
                            .computeMessageSize(4, element);
                }
            }
        }
        if (isPushRefresh) {
            size += CodedOutputByteBufferNano
                    .computeBoolSize(5, isPushRefresh);
        }
        return size;
    }

    @Override
    public PushInfo mergeFrom(
            CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // A tag combines the field number shifted left by three with the wire type; readTag
            // returns 0 at the end of the input.
            int tag = input.readTag();
            switch (tag) {
                case 0:// tag == 0
                    return this;
                default: {
                    // Unknown fields are skipped; a false result (such as an end-group tag) ends
                    // this message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
                }
                // 10 is field 1 with wire type 2 (length-delimited); 18 and 26 are fields 2 and 3
                // in the same way.
                case 10: {
                    // rtype
                    rtype = input.readString();
                    break;
                }
                case 18: {
                    // rstype
                    rstype = input.readString();
                    break;
                }
                case 26: {
                    // pID
                    pID = input.readString();
                    break;
                }
                case 34: {
                    // transInfo
                    final int length34 = WireFormatNano
                            .getRepeatedFieldArrayLength(input, 34);
                    // Existing entries are kept and the new ones appended: with 2 present and a
                    // run of 3, the new array has 5 slots and indices 2 to 4 are filled.
                    int i = transInfo == null ? 0 : transInfo.length;
                    final TransInfoEntry[] newArray34 = new TransInfoEntry[length34 + i];
                    if (i != 0) {
                        System.arraycopy(transInfo, 0, newArray34, 0, i);
                    }
                    // Each entry but the last is followed by readTag to consume the next tag 34,
                    // which the count guarantees is there.
                    for (; i < newArray34.length - 1; i++) {
                        newArray34[i] = new TransInfoEntry();
                        input.readMessage(newArray34[i]);
                        input.readTag();
                    }
                    // Last one without readTag.
                    newArray34[i] = new TransInfoEntry();
                    // The last entry skips readTag so the outer loop reads the tag of whatever
                    // field follows.
                    input.readMessage(newArray34[i]);
                    transInfo = newArray34;
                    break;
                }
                // 40 is field 5 with wire type 0 (varint).
                case 40: {
                    // isPushRefresh
                    isPushRefresh = input.readBool();
                    break;
                }
            }
        }
    }

    /**
     * Starts from a fresh instance, so nothing is appended to earlier values.
     */
    public static PushInfo parseFrom(byte[] data)
            throws
            InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(
                new PushInfo(), data);
    }

    public static PushInfo parseFrom(CodedInputByteBufferNano input)
            throws IOException {
        return new PushInfo().mergeFrom(input);
    }

    /**
     * Nested message holding one key string (field 1) and one value string (field 2), used as the
     * repeated field-4 elements of PushInfo.
     */
    public static final class TransInfoEntry
            extends MessageNano {

        private static volatile TransInfoEntry[] _emptyArray;

        public static TransInfoEntry[] emptyArray() {
            // Lazily initializes the empty array
            if (_emptyArray == null) {
                synchronized (
                        InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TransInfoEntry[0];
                    }
                }
            }
            return _emptyArray;
        }

        public String key;

        public String value;

        public TransInfoEntry() {
            clear();
        }

        public TransInfoEntry clear() {
            key = "";
            value = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(
                CodedOutputByteBufferNano output)
                throws IOException {
            // Same null and empty checks as the outer message; an entry with both strings empty
            // serializes to zero bytes.
            if (!"".equals(key) && key != null) {
                output.writeString(1, key);
            }
            if (!"".equals(value) && value != null) {
                output.writeString(2, value);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!"".equals(key) && key != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(1, key);
            }
            if (!"".equals(value) && value != null) {
                size += CodedOutputByteBufferNano
                        .computeStringSize(2, value);
            }
            return size;
        }

        @Override
        public TransInfoEntry mergeFrom(
                CodedInputByteBufferNano input)
                throws IOException {
            // Reads tags until the end of this entry's bytes; when nested, readMessage limits the
            // input to the entry's length prefix, so tag 0 marks its end.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:// tag == 0
                        return this;
                    default: {
                        if (!WireFormatNano
                                .parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                    // 10 and 18 are fields 1 and 2, both length-delimited strings.
                    case 10: {
                        // key
                        key = input.readString();
                        break;
                    }
                    case 18: {
                        // value
                        value = input.readString();
                        break;
                    }
                }
            }
        }

        public static TransInfoEntry parseFrom(byte[] data)
                throws
                InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(
                    new TransInfoEntry(), data);
        }

        /**
         * Reads until the input ends, so the stream should hold only this entry.
         */
        public static TransInfoEntry parseFrom(CodedInputByteBufferNano input)
                throws IOException {
            return new TransInfoEntry().mergeFrom(input);
        }
    }
}
