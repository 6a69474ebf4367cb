/*
 * Holds one log record, made of user and timing scalars, optional nested messages, two repeated
 * lists (entities and key/value TransInfoEntry pairs) and two integers accepted only within fixed
 * ranges, and converts it to and from the protocol buffer wire format. clear resets every field to
 * its default, and writeTo emits fields in ascending field-number order, skipping defaults.
 * computeSerializedSize must apply the identical tests so that the length prefix written by an
 * enclosing message is right. mergeFrom walks the tags until end of input, overwriting scalars,
 * merging into nested messages it creates on demand and appending to the repeated arrays, so
 * merging twice combines both inputs rather than replacing the first.
 */
package wellatro.data.rawlog.online.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class OnlineLog extends MessageNano
{
    /**
     * Shared zero-length OnlineLog[] built lazily under the runtime's common lock; clear-style
     * defaults for repeated fields of this type can reuse it.
     */
    private static volatile OnlineLog[] _emptyArray;
    /**
     * Sent as sint64 (zigzag), so small negative values stay short: -1 is encoded as 1 and takes
     * one byte.
     */
    public long userId;
    public OnlineAppMeta appMeta;
    /**
     * Sent as a plain int64 varint; a negative value costs ten bytes on the wire.
     */
    public long requestTimeMs;
    public long receiveTimeMs;
    public String impid;
    /**
     * Sent as sint32 (zigzag), like userId.
     */
    public int batch;
    /**
     * mergeFrom accepts only 0 to 25 here; any other value read from the wire is discarded.
     */
    public int action;
    public OnlineContext context;
    /**
     * Not null after clear, which installs the shared empty array; writeTo and
     * computeSerializedSize still tolerate null and null elements.
     */
    public OnlineEntity[] entities;
    /**
     * mergeFrom accepts only 0 to 3 here; other values are discarded.
     */
    public int netType;
    public String senderIp;
    public TransInfoEntry[] transInfo;
    public OnlineNetwork netInfo;
    public OnlineUserActionReport userActionReport;
    public long localRequestTimeMs;
    public OnlineLocation location;
    public OnlineAntiSpamReport antiSpamReport;
    
    public static OnlineLog[] emptyArray() {
        // Same lazy, lock-guarded creation as the other emptyArray helpers; every call after the
        // first returns the same instance.
        if (OnlineLog._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (OnlineLog._emptyArray == null) {
                    OnlineLog._emptyArray = new OnlineLog[0];
                }
            }
        }
        return OnlineLog._emptyArray;
    }
    
    public OnlineLog() {
        this.clear();
    }
    
    public OnlineLog clear() {
        this.userId = 0L;
        // Null means absent for nested messages; mergeFrom creates one only when its tag appears.
        this.appMeta = null;
        this.requestTimeMs = 0L;
        this.receiveTimeMs = 0L;
        this.impid = "";
        this.batch = 0;
        this.action = 0;
        this.context = null;
        // Shared empty arrays rather than null, so code iterating a freshly cleared record needs
        // no null check.
        this.entities = OnlineEntity.emptyArray();
        this.netType = 0;
        this.senderIp = "";
        this.transInfo = TransInfoEntry.emptyArray();
        this.netInfo = null;
        this.userActionReport = null;
        this.localRequestTimeMs = 0L;
        this.location = null;
        this.antiSpamReport = null;
        // Invalidates any cached size, since every field just changed.
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        // Zero scalars are not written, so a reader cannot tell zero from unset.
        if (this.userId != 0L) {
            output.writeSInt64(1, this.userId);
        }
        if (this.appMeta != null) {
            output.writeMessage(2, this.appMeta);
        }
        if (this.requestTimeMs != 0L) {
            output.writeInt64(3, this.requestTimeMs);
        }
        if (this.receiveTimeMs != 0L) {
            output.writeInt64(4, this.receiveTimeMs);
        }
        if (!"".equals(this.impid) && this.impid != null) {
            output.writeString(5, this.impid);
        }
        if (this.batch != 0) {
            output.writeSInt32(6, this.batch);
        }
        if (this.action != 0) {
            output.writeInt32(7, this.action);
        }
        if (this.context != null) {
            output.writeMessage(8, this.context);
        }
        // Each non-null element becomes its own field-9 record; null slots are skipped, so a
        // reader gets fewer entries than the array length when any slot is null.
        if (this.entities != null && this.entities.length > 0) {
            for (int i = 0; i < this.entities.length; ++i) {
                final OnlineEntity element = this.entities[i];
                if (element != null) {
                    output.writeMessage(9, element);
                }
            }
        }
        if (this.netType != 0) {
            output.writeInt32(10, this.netType);
        }
        if (!"".equals(this.senderIp) && this.senderIp != null) {
            output.writeString(11, this.senderIp);
        }
        if (this.transInfo != null && this.transInfo.length > 0) {
            for (int i = 0; i < this.transInfo.length; ++i) {
                final TransInfoEntry element2 = this.transInfo[i];
                if (element2 != null) {
                    output.writeMessage(12, element2);
                }
            }
        }
        if (this.netInfo != null) {
            output.writeMessage(13, this.netInfo);
        }
        if (this.userActionReport != null) {
            output.writeMessage(14, this.userActionReport);
        }
        if (this.localRequestTimeMs != 0L) {
            output.writeInt64(15, this.localRequestTimeMs);
        }
        if (this.location != null) {
            output.writeMessage(16, this.location);
        }
        if (this.antiSpamReport != null) {
            output.writeMessage(17, this.antiSpamReport);
        }
        // Called after all known fields are written.
        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        // Each test below mirrors the matching test in writeTo; adding a field to one method
        // without the other corrupts nested output.
        int size = super.computeSerializedSize();
        if (this.userId != 0L) {
            size += CodedOutputByteBufferNano.computeSInt64Size(1, this.userId);
        }
        if (this.appMeta != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(2, this.appMeta);
        }
        if (this.requestTimeMs != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(3, this.requestTimeMs);
        }
        if (this.receiveTimeMs != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(4, this.receiveTimeMs);
        }
        if (!"".equals(this.impid) && this.impid != null) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.impid);
        }
        if (this.batch != 0) {
            size += CodedOutputByteBufferNano.computeSInt32Size(6, this.batch);
        }
        if (this.action != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, this.action);
        }
        if (this.context != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(8, this.context);
        }
        // Adds one tag, length and body term per non-null element, matching the records writeTo
        // emits.
        if (this.entities != null && this.entities.length > 0) {
            for (int i = 0; i < this.entities.length; ++i) {
                final OnlineEntity element = this.entities[i];
                if (element != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(9, element);
                }
            }
        }
        if (this.netType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, this.netType);
        }
        if (!"".equals(this.senderIp) && this.senderIp != null) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.senderIp);
        }
        if (this.transInfo != null && this.transInfo.length > 0) {
            for (int i = 0; i < this.transInfo.length; ++i) {
                final TransInfoEntry element2 = this.transInfo[i];
                if (element2 != null) {
                    size += CodedOutputByteBufferNano.computeMessageSize(12, element2);
                }
            }
        }
        if (this.netInfo != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(13, this.netInfo);
        }
        if (this.userActionReport != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(14, this.userActionReport);
        }
        if (this.localRequestTimeMs != 0L) {
            size += CodedOutputByteBufferNano.computeInt64Size(15, this.localRequestTimeMs);
        }
        if (this.location != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(16, this.location);
        }
        if (this.antiSpamReport != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(17, this.antiSpamReport);
        }
        return size;
    }
    
    @Override
    public OnlineLog mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Tag is field number times eight plus wire type: 8 is field 1 as a varint, 18 is
            // field 2 length-delimited, and fields 16 and 17 become 130 and 138, which take two
            // bytes.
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
                case 8: {
                    this.userId = input.readSInt64();
                    continue;
                }
                case 18: {
                    // An existing instance is reused, and readMessage merges into it, so its
                    // fields that the input does not mention keep their values.
                    if (this.appMeta == null) {
                        this.appMeta = new OnlineAppMeta();
                    }
                    input.readMessage(this.appMeta);
                    continue;
                }
                case 24: {
                    this.requestTimeMs = input.readInt64();
                    continue;
                }
                case 32: {
                    this.receiveTimeMs = input.readInt64();
                    continue;
                }
                case 42: {
                    this.impid = input.readString();
                    continue;
                }
                case 48: {
                    this.batch = input.readSInt32();
                    continue;
                }
                case 56: {
                    // Values outside 0 to 25 hit default, whose continue resumes the outer tag
                    // loop and leaves action unchanged: reading 30 after clear leaves action at 0.
                    final int value = input.readEnum();
                    switch (value) {
                        default: {
                            continue;
                        }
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
                        case 25: {
                            this.action = value;
                            continue;
                        }
                    }
                }
                case 66: {
                    if (this.context == null) {
                        this.context = new OnlineContext();
                    }
                    input.readMessage(this.context);
                    continue;
                }
                case 74: {
                    // Append all consecutive entries with this tag to the existing array.
                    final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 74);
                    // New records go after the existing ones; after clear this starts at 0 because
                    // of the shared empty array.
                    int i = (this.entities == null) ? 0 : this.entities.length;
                    final OnlineEntity[] newArray = new OnlineEntity[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.entities, 0, newArray, 0, i);
                    }
                    // Reads all but the last record, consuming the next tag between records, which
                    // the count already showed is 74. The tag after the last record is left for
                    // the outer loop's readTag. Example: 2 existing entities and 3 records give
                    // length 5; indices 2 and 3 are read here, and index 4 is read below.
                    while (i < newArray.length - 1) {
                        newArray[i] = new OnlineEntity();
                        input.readMessage(newArray[i]);
                        input.readTag();
                        ++i;
                    }
                    // The last record is read without consuming a following tag.
                    newArray[i] = new OnlineEntity();
                    input.readMessage(newArray[i]);
                    this.entities = newArray;
                    continue;
                }
                case 80: {
                    // Values outside 0 to 3 are dropped the same way as for action, leaving
                    // netType unchanged.
                    final int value = input.readEnum();
                    switch (value) {
                        default: {
                            continue;
                        }
                        case 0:
                        case 1:
                        case 2:
                        case 3: {
                            this.netType = value;
                            continue;
                        }
                    }
                }
                case 90: {
                    this.senderIp = input.readString();
                    continue;
                }
                case 98: {
                    // Append all consecutive entries with this tag to the existing array.
                    final int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 98);
                    int i = (this.transInfo == null) ? 0 : this.transInfo.length;
                    final TransInfoEntry[] newArray2 = new TransInfoEntry[i + arrayLength];
                    if (i != 0) {
                        System.arraycopy(this.transInfo, 0, newArray2, 0, i);
                    }
                    while (i < newArray2.length - 1) {
                        newArray2[i] = new TransInfoEntry();
                        input.readMessage(newArray2[i]);
                        input.readTag();
                        ++i;
                    }
                    newArray2[i] = new TransInfoEntry();
                    input.readMessage(newArray2[i]);
                    this.transInfo = newArray2;
                    continue;
                }
                case 106: {
                    if (this.netInfo == null) {
                        this.netInfo = new OnlineNetwork();
                    }
                    input.readMessage(this.netInfo);
                    continue;
                }
                case 114: {
                    if (this.userActionReport == null) {
                        this.userActionReport = new OnlineUserActionReport();
                    }
                    input.readMessage(this.userActionReport);
                    continue;
                }
                case 120: {
                    this.localRequestTimeMs = input.readInt64();
                    continue;
                }
                // Field 16, length-delimited: 16 times 8 plus 2 is 130.
                case 130: {
                    if (this.location == null) {
                        this.location = new OnlineLocation();
                    }
                    input.readMessage(this.location);
                    continue;
                }
                case 138: {
                    if (this.antiSpamReport == null) {
                        this.antiSpamReport = new OnlineAntiSpamReport();
                    }
                    input.readMessage(this.antiSpamReport);
                    continue;
                }
            }
        }
    }
    
    /**
     * MessageNano.mergeFrom wraps the bytes and throws InvalidProtocolBufferNanoException on
     * malformed input.
     */
    public static OnlineLog parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnlineLog(), data);
    }
    
    /**
     * Reads until readTag returns 0 or an end-group tag stops it.
     */
    public static OnlineLog parseFrom(final CodedInputByteBufferNano input) throws IOException {
        return new OnlineLog().mergeFrom(input);
    }
    
    /**
     * One key/value string pair, carried by OnlineLog as repeated field 12. Both strings are left
     * out when empty. In mergeFrom a later key or value replaces an earlier one within the same
     * entry. Entries with equal keys stay as separate list entries, since nothing here merges or
     * removes them.
     */
    public static final class TransInfoEntry extends MessageNano
    {
        private static volatile TransInfoEntry[] _emptyArray;
        public String key;
        public String value;
        
        public static TransInfoEntry[] emptyArray() {
            if (TransInfoEntry._emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (TransInfoEntry._emptyArray == null) {
                        TransInfoEntry._emptyArray = new TransInfoEntry[0];
                    }
                }
            }
            return TransInfoEntry._emptyArray;
        }
        
        public TransInfoEntry() {
            this.clear();
        }
        
        public TransInfoEntry clear() {
            this.key = "";
            this.value = "";
            this.cachedSize = -1;
            return this;
        }
        
        @Override
        public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
            // Same skip rule as the other string fields: null and empty are not written.
            if (!"".equals(this.key) && this.key != null) {
                output.writeString(1, this.key);
            }
            if (!"".equals(this.value) && this.value != null) {
                output.writeString(2, this.value);
            }
            super.writeTo(output);
        }
        
        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Must match writeTo's tests so the length prefix OnlineLog writes for each entry is
            // right.
            if (!"".equals(this.key) && this.key != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
            }
            if (!"".equals(this.value) && this.value != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
            }
            return size;
        }
        
        @Override
        public TransInfoEntry mergeFrom(final CodedInputByteBufferNano input) throws IOException {
            while (true) {
                final int tag = input.readTag();
                // 10 is key (field 1) and 18 is value (field 2), both length-delimited.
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
                    case 10: {
                        this.key = input.readString();
                        continue;
                    }
                    case 18: {
                        this.value = input.readString();
                        continue;
                    }
                }
            }
        }
        
        public static TransInfoEntry parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TransInfoEntry(), data);
        }
        
        public static TransInfoEntry parseFrom(final CodedInputByteBufferNano input) throws IOException {
            return new TransInfoEntry().mergeFrom(input);
        }
    }
}
