/*
 * Holds one record of twenty optional string fields and converts it to and from the protobuf nano
 * wire format. clear() sets every field to the empty string. writeTo() emits only the non-empty,
 * non-null fields, in field-number order, and computeSerializedSize() adds up exactly the same
 * fields, so the size the base class caches matches the bytes written. mergeFrom() reads tags
 * until the input ends, storing each recognized field and skipping unknown ones, and both
 * parseFrom() helpers run it on a fresh, cleared instance. Instances are mutable and
 * unsynchronized; only the shared empty array is guarded.
 */
package com.wellatro.news.report.protoc;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class Entity extends MessageNano {
    /**
     * Shared zero-length array returned by emptyArray(). It is volatile so that a thread seeing it
     * non-null also sees the fully constructed array published under the lock below.
     */
    private static volatile Entity[] _emptyArray;
    public String actionId;
    public String cardSubtype;
    public String channelFromId;
    public String channelId;
    public String channelName;
    public String ctype;
    public String docId;
    public String envChannelId;
    public String groupFromId;
    public String groupId;
    public String imageId;
    public String impid;
    public String impressionId;
    public String interestId;
    public String mtype;
    public String pageId;
    public String sourceDocId;
    public String url;
    public String urlType;
    public String word;

    /**
     * Creates the array at most once. The first null check skips the lock once the array is set,
     * and the second check, made under the library's lazy-init lock, stops two racing threads from
     * each assigning a new array.
     */
    public static Entity[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new Entity[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * Every field starts as the empty string through clear(), so a new instance serializes to zero
     * bytes.
     */
    public Entity() {
        clear();
    }

    /**
     * Resets all twenty fields to the empty string rather than null and sets cachedSize to -1,
     * which marks any earlier computed size as stale. It returns this so calls can be chained, for
     * example before reusing an instance with mergeFrom().
     */
    public Entity clear() {
        this.docId = "";
        this.channelId = "";
        this.channelFromId = "";
        this.groupId = "";
        this.groupFromId = "";
        this.impressionId = "";
        this.pageId = "";
        this.interestId = "";
        this.sourceDocId = "";
        this.word = "";
        this.actionId = "";
        this.channelName = "";
        this.url = "";
        this.ctype = "";
        this.imageId = "";
        this.envChannelId = "";
        this.mtype = "";
        this.urlType = "";
        this.cardSubtype = "";
        this.impid = "";
        this.cachedSize = -1;
        return this;
    }

    /**
     * Writes fields in ascending field number, from 1 (docId) to 20 (impid), and leaves out each
     * one that is empty or null, so an all-default Entity writes nothing. These checks must stay
     * identical to the ones in computeSerializedSize().
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output) throws IOException {
        // For a null field, "".equals(null) is false, so the first test passes; the explicit null
        // check is what keeps writeString from being handed null.
        if (!"".equals(this.docId) && this.docId != null) {
            output.writeString(1, this.docId);
        }
        if (!"".equals(this.channelId) && this.channelId != null) {
            output.writeString(2, this.channelId);
        }
        if (!"".equals(this.channelFromId) && this.channelFromId != null) {
            output.writeString(3, this.channelFromId);
        }
        if (!"".equals(this.groupId) && this.groupId != null) {
            output.writeString(4, this.groupId);
        }
        if (!"".equals(this.groupFromId) && this.groupFromId != null) {
            output.writeString(5, this.groupFromId);
        }
        if (!"".equals(this.impressionId) && this.impressionId != null) {
            output.writeString(6, this.impressionId);
        }
        if (!"".equals(this.pageId) && this.pageId != null) {
            output.writeString(7, this.pageId);
        }
        if (!"".equals(this.interestId) && this.interestId != null) {
            output.writeString(8, this.interestId);
        }
        if (!"".equals(this.sourceDocId) && this.sourceDocId != null) {
            output.writeString(9, this.sourceDocId);
        }
        if (!"".equals(this.word) && this.word != null) {
            output.writeString(10, this.word);
        }
        if (!"".equals(this.actionId) && this.actionId != null) {
            output.writeString(11, this.actionId);
        }
        if (!"".equals(this.channelName) && this.channelName != null) {
            output.writeString(12, this.channelName);
        }
        if (!"".equals(this.url) && this.url != null) {
            output.writeString(13, this.url);
        }
        if (!"".equals(this.ctype) && this.ctype != null) {
            output.writeString(14, this.ctype);
        }
        if (!"".equals(this.imageId) && this.imageId != null) {
            output.writeString(15, this.imageId);
        }
        if (!"".equals(this.envChannelId) && this.envChannelId != null) {
            output.writeString(16, this.envChannelId);
        }
        if (!"".equals(this.mtype) && this.mtype != null) {
            output.writeString(17, this.mtype);
        }
        if (!"".equals(this.urlType) && this.urlType != null) {
            output.writeString(18, this.urlType);
        }
        if (!"".equals(this.cardSubtype) && this.cardSubtype != null) {
            output.writeString(19, this.cardSubtype);
        }
        if (!"".equals(this.impid) && this.impid != null) {
            output.writeString(20, this.impid);
        }
        super.writeTo(output);
    }

    /**
     * Sums the encoded size of every field writeTo() would emit. A string field costs its tag
     * varint, its length varint and its UTF-8 bytes: docId "abc" costs 1 + 1 + 3 = 5 bytes. Fields
     * 16 to 20 need a two-byte tag, because (16 << 3) | 2 = 130, which exceeds 127.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (!"".equals(this.docId) && this.docId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.docId);
        }
        if (!"".equals(this.channelId) && this.channelId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.channelId);
        }
        if (!"".equals(this.channelFromId) && this.channelFromId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.channelFromId);
        }
        if (!"".equals(this.groupId) && this.groupId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.groupId);
        }
        if (!"".equals(this.groupFromId) && this.groupFromId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.groupFromId);
        }
        if (!"".equals(this.impressionId) && this.impressionId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(6, this.impressionId);
        }
        if (!"".equals(this.pageId) && this.pageId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.pageId);
        }
        if (!"".equals(this.interestId) && this.interestId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.interestId);
        }
        if (!"".equals(this.sourceDocId) && this.sourceDocId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.sourceDocId);
        }
        if (!"".equals(this.word) && this.word != null) {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.word);
        }
        if (!"".equals(this.actionId) && this.actionId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(11, this.actionId);
        }
        if (!"".equals(this.channelName) && this.channelName != null) {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.channelName);
        }
        if (!"".equals(this.url) && this.url != null) {
            size += CodedOutputByteBufferNano.computeStringSize(13, this.url);
        }
        if (!"".equals(this.ctype) && this.ctype != null) {
            size += CodedOutputByteBufferNano.computeStringSize(14, this.ctype);
        }
        if (!"".equals(this.imageId) && this.imageId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(15, this.imageId);
        }
        if (!"".equals(this.envChannelId) && this.envChannelId != null) {
            size += CodedOutputByteBufferNano.computeStringSize(16, this.envChannelId);
        }
        if (!"".equals(this.mtype) && this.mtype != null) {
            size += CodedOutputByteBufferNano.computeStringSize(17, this.mtype);
        }
        if (!"".equals(this.urlType) && this.urlType != null) {
            size += CodedOutputByteBufferNano.computeStringSize(18, this.urlType);
        }
        if (!"".equals(this.cardSubtype) && this.cardSubtype != null) {
            size += CodedOutputByteBufferNano.computeStringSize(19, this.cardSubtype);
        }
        // Uses the same condition as the other fields, inverted. An empty or null impid returns
        // the running total unchanged; otherwise field 20 is added on return.
        if ("".equals(this.impid) || this.impid == null) {
            return size;
        }
        return size + CodedOutputByteBufferNano.computeStringSize(20, this.impid);
    }

    /**
     * Repeatedly reads a tag and stores the following string in the matching field. A field seen
     * twice keeps its last value, and fields absent from the input keep whatever they held before,
     * so call clear() first when reusing an instance.
     */
    @Override
    public Entity mergeFrom(CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each tag is (field number << 3) | 2, the length-delimited wire type.
            int tag = input.readTag();
            // readTag() yields 0 at the end of the input, which ends a normal parse.
            if (tag == 0) {
                return this;
            }
            // Field 1 gives (1 << 3) | 2 = 10, and each later field adds 8, up to 162 for field
            // 20.
            if (tag == 10) {
                this.docId = input.readString();
            } else if (tag == 18) {
                this.channelId = input.readString();
            } else if (tag == 26) {
                this.channelFromId = input.readString();
            } else if (tag == 34) {
                this.groupId = input.readString();
            } else if (tag == 42) {
                this.groupFromId = input.readString();
            } else if (tag == 50) {
                this.impressionId = input.readString();
            } else if (tag == 58) {
                this.pageId = input.readString();
            } else if (tag == 66) {
                this.interestId = input.readString();
            } else if (tag == 74) {
                this.sourceDocId = input.readString();
            } else if (tag == 82) {
                this.word = input.readString();
            } else if (tag == 90) {
                this.actionId = input.readString();
            } else if (tag == 98) {
                this.channelName = input.readString();
            } else if (tag == 106) {
                this.url = input.readString();
            } else if (tag == 114) {
                this.ctype = input.readString();
            } else if (tag == 122) {
                this.imageId = input.readString();
            } else if (tag == 130) {
                this.envChannelId = input.readString();
            } else if (tag == 138) {
                this.mtype = input.readString();
            } else if (tag == 146) {
                this.urlType = input.readString();
            } else if (tag == 154) {
                this.cardSubtype = input.readString();
            } else if (tag == 162) {
                this.impid = input.readString();
            } else if (!WireFormatNano.parseUnknownField(input, tag)) {
                return this;
            }
        }
    }

    /**
     * Parses a complete byte array into a new Entity. Malformed or truncated data raises
     * InvalidProtocolBufferNanoException.
     */
    public static Entity parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new Entity(), data);
    }

    /**
     * Parses from an existing input stream into a new instance, stopping at the end of input or
     * wherever parseUnknownField() returns false.
     */
    public static Entity parseFrom(CodedInputByteBufferNano input) throws IOException {
        return new Entity().mergeFrom(input);
    }
}
