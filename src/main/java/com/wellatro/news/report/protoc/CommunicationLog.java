/*
 * Converts one network request log record to and from the protobuf wire format using the nano
 * runtime. The record holds request metadata, a set of timing figures and an optional nested
 * traceroute message. writeTo and computeSerializedSize test every field with the same conditions,
 * so a field left at false, 0, an empty or null string, or a null message costs no bytes and is
 * never written. mergeFrom reads tags until the input ends: it overwrites scalar fields, merges
 * into an existing nested message and appends repeated strings. clear resets every field and the
 * cached size, and each constructor calls it before any parse.
 */
package com.wellatro.news.report.protoc;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

/**
 * 网络请求日志
 */
public final class CommunicationLog extends MessageNano {

    /**
     * Zero-length array shared by every caller and created on first use; volatile so the unlocked
     * first check in emptyArray only sees a fully published array.
     */
    private static volatile CommunicationLog[] _emptyArray;

    /**
     * Double-checked locking: the outer null check skips the lock once the array exists, and the
     * inner check, under the runtime's shared lazy-init lock, stops two racing threads from each
     * creating an array. Every call after the first returns the same instance.
     */
    public static CommunicationLog[] emptyArray() {
        if (_emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (_emptyArray == null) {
                    _emptyArray = new CommunicationLog[0];
                }
            }
        }
        return _emptyArray;
    }

    /**
     * 是否是错误日志
     */
    public boolean isErrorLog;

    /**
     * 请求类型
     */
    public int reqType;

    /**
     * 请求的url
     */
    public String url;

    /**
     * 请求地址的域名
     */
    public String alias;

    /**
     * 整个请求所消耗的时间
     */
    public int latency;

    /**
     * 返回的数据大小
     */
    public int resLength;

    /**
     * 请求方式
     */
    public int httpMethod;

    /**
     * API接口的返回码
     */
    public int apiResCode;

    /**
     * 请求响应的返回码
     */
    public int httpResCode;

    /**
     * 解析后的ip地址
     */
    public String glbsIp;

    /**
     * 总传输时间
     */
    public int totalTime;

    /**
     * 名称解析时间
     */
    public int namelookupTime;

    /**
     * connect阶段的时间用时
     */
    public int connectTime;

    /**
     * 到开始传输文件阶段的时间用时
     */
    public int pretransferTime;

    /**
     * 开始传输文件的时间用时
     */
    public int starttransferTime;

    /**
     * http重定向的时间
     */
    public int redirectTime;

    /**
     * 和服务器建立完成链接的时间
     */
    public int appconnectTime;

    /**
     * traceroute 结果
     */
    public TracerouteResult traceroute;

    public CommunicationLog() {
        clear();
    }

    /**
     * Puts every field back to the value writeTo treats as absent, so a freshly cleared message
     * serializes to zero bytes; returns this so the call can be chained.
     */
    public CommunicationLog clear() {
        isErrorLog = false;
        reqType = 0;
        url = "";
        alias = "";
        latency = 0;
        resLength = 0;
        httpMethod = 0;
        apiResCode = 0;
        httpResCode = 0;
        glbsIp = "";
        totalTime = 0;
        namelookupTime = 0;
        connectTime = 0;
        pretransferTime = 0;
        starttransferTime = 0;
        redirectTime = 0;
        appconnectTime = 0;
        // The nested message is dropped rather than cleared, so a later mergeFrom builds a new
        // TracerouteResult instead of merging into the old one.
        traceroute = null;
        // -1 marks the cached serialized size as stale, so MessageNano recomputes it rather than
        // reusing a size from before the reset.
        cachedSize = -1;
        return this;
    }

    /**
     * Writes fields in ascending field-number order, each only when it differs from its default.
     * The conditions must stay identical to those in computeSerializedSize, otherwise the size the
     * runtime reserves for this message will not match the bytes actually written.
     */
    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws java.io.IOException {
        if (isErrorLog) {
            output.writeBool(1, isErrorLog);
        }
        // ReqType.API and HttpMethod.GET are both 0, so those values are never written; an absent
        // field reads back as 0, which gives the same value.
        if (reqType != 0) {
            output.writeInt32(2, reqType);
        }
        // Empty and null strings are both skipped, so after a round trip an empty string and an
        // unset one both come back as "".
        if (!"".equals(url) && url != null) {
            output.writeString(3, url);
        }
        if (!"".equals(alias) && alias != null) {
            output.writeString(4, alias);
        }
        if (latency != 0) {
            output.writeInt32(5, latency);
        }
        if (resLength != 0) {
            // Field numbers jump from 5 to 7 and from 8 to 10 here; records carrying 6 or 9 arrive
            // only through the default branch of mergeFrom.
            output.writeInt32(7, resLength);
        }
        if (httpMethod != 0) {
            output.writeInt32(8, httpMethod);
        }
        if (apiResCode != 0) {
            output.writeInt32(10, apiResCode);
        }
        if (httpResCode != 0) {
            output.writeInt32(11, httpResCode);
        }
        if (!"".equals(glbsIp) && glbsIp != null) {
            output.writeString(12, glbsIp);
        }
        if (totalTime != 0) {
            // Fields 30 to 36 need a two-byte tag. For example, 30 << 3 | 0 = 240, which is more
            // than the 127 that fits in one varint byte.
            output.writeInt32(30, totalTime);
        }
        if (namelookupTime != 0) {
            output.writeInt32(31, namelookupTime);
        }
        if (connectTime != 0) {
            output.writeInt32(32, connectTime);
        }
        if (pretransferTime != 0) {
            output.writeInt32(33, pretransferTime);
        }
        if (starttransferTime != 0) {
            output.writeInt32(34, starttransferTime);
        }
        if (redirectTime != 0) {
            output.writeInt32(35, redirectTime);
        }
        if (appconnectTime != 0) {
            output.writeInt32(36, appconnectTime);
        }
        // The nested message is written with a length prefix under field 100; its tag, 100 << 3 |
        // 2 = 802, also takes two bytes.
        if (traceroute != null) {
            output.writeMessage(100, traceroute);
        }
        // The base class's part comes last, matching the base size that computeSerializedSize
        // starts from.
        super.writeTo(output);
    }

    /**
     * Sums the tag and payload bytes for exactly the fields writeTo emits. Example: reqType =
     * IMAGE (1) adds computeInt32Size(2, 1) = 1 tag byte + 1 value byte = 2. A negative int32
     * costs 10 value bytes, because it is sign-extended to 64 bits.
     */
    @Override
    protected int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (isErrorLog) {
            size += CodedOutputByteBufferNano.computeBoolSize(1, isErrorLog);
        }
        if (reqType != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(2, reqType);
        }
        if (!"".equals(url) && url != null) {
            size += CodedOutputByteBufferNano.computeStringSize(3, url);
        }
        if (!"".equals(alias) && alias != null) {
            size += CodedOutputByteBufferNano.computeStringSize(4, alias);
        }
        if (latency != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(5, latency);
        }
        if (resLength != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(7, resLength);
        }
        if (httpMethod != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(8, httpMethod);
        }
        if (apiResCode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(10, apiResCode);
        }
        if (httpResCode != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(11, httpResCode);
        }
        if (!"".equals(glbsIp) && glbsIp != null) {
            size += CodedOutputByteBufferNano.computeStringSize(12, glbsIp);
        }
        if (totalTime != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(30, totalTime);
        }
        if (namelookupTime != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(31, namelookupTime);
        }
        if (connectTime != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(32, connectTime);
        }
        if (pretransferTime != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(33, pretransferTime);
        }
        if (starttransferTime != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(34, starttransferTime);
        }
        if (redirectTime != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(35, redirectTime);
        }
        if (appconnectTime != 0) {
            size += CodedOutputByteBufferNano.computeInt32Size(36, appconnectTime);
        }
        if (traceroute != null) {
            size += CodedOutputByteBufferNano.computeMessageSize(100, traceroute);
        }
        return size;
    }

    /**
     * Merges rather than replaces, so calling it on a populated instance combines old and new
     * data. Each case label is a wire tag, fieldNumber << 3 | wireType: for example, 26 is field 3
     * with wire type 2 (length-delimited), and 40 is field 5 with wire type 0 (varint).
     */
    @Override
    public CommunicationLog mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of the input, which is the normal way out of the
                // loop.
                case 0:
                    return this;
                case 8:
                    isErrorLog = input.readBool();
                    break;
                // Only values in ReqType are stored. An unknown value such as 7 is read and then
                // dropped, leaves reqType at whatever it held before, and is not kept anywhere.
                case 16: {
                    int value = input.readInt32();
                    switch (value) {
                        case ReqType.API:
                        case ReqType.IMAGE:
                        case ReqType.OTHER:
                            this.reqType = value;
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case 26:
                    url = input.readString();
                    break;
                case 34:
                    alias = input.readString();
                    break;
                case 40:
                    latency = input.readInt32();
                    break;
                case 56:
                    resLength = input.readInt32();
                    break;
                // Filtered the same way as reqType: only GET and POST are stored, and any other
                // code leaves httpMethod unchanged.
                case 64: {
                    int value = input.readInt32();
                    switch (value) {
                        case HttpMethod.GET:
                        case HttpMethod.POST:
                            this.httpMethod = value;
                            break;
                        default:
                            break;
                    }
                    break;
                }
                case 80:
                    apiResCode = input.readInt32();
                    break;
                case 88:
                    httpResCode = input.readInt32();
                    break;
                case 98:
                    glbsIp = input.readString();
                    break;
                // Tags 240 to 288 are the two-byte varint tags of fields 30 to 36.
                case 240:
                    totalTime = input.readInt32();
                    break;
                case 248:
                    namelookupTime = input.readInt32();
                    break;
                case 256:
                    connectTime = input.readInt32();
                    break;
                case 264:
                    pretransferTime = input.readInt32();
                    break;
                case 272:
                    starttransferTime = input.readInt32();
                    break;
                case 280:
                    redirectTime = input.readInt32();
                    break;
                case 288:
                    appconnectTime = input.readInt32();
                    break;
                // Tag 802 is field 100, length-delimited. Any existing traceroute is reused, so
                // repeated occurrences merge into one nested message instead of the last one
                // replacing the others.
                case 802: {
                    if (traceroute == null) {
                        traceroute = new TracerouteResult();
                    }
                    input.readMessage(traceroute);
                    break;
                }
                // Unrecognised tags, including fields 6 and 9, are skipped rather than kept.
                // parseUnknownField returns false on an end-group tag, which ends this message.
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
     * Parses a complete byte array. Malformed data surfaces as InvalidProtocolBufferNanoException.
     */
    public static CommunicationLog parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new CommunicationLog(), data);
    }

    /**
     * Reads from a stream that is already positioned, stopping at the end of the input or at an
     * end-group tag.
     */
    public static CommunicationLog parseFrom(CodedInputByteBufferNano input)
            throws java.io.IOException {
        return new CommunicationLog().mergeFrom(input);
    }

    /**
     * Source-only constants for reqType that carry nothing at runtime; mergeFrom enforces the set
     * itself by accepting only these three values.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReqType {
        int API = 0;
        int IMAGE = 1;
        int OTHER = 2;
    }

    /**
     * Source-only constants for httpMethod; on parse only 0 and 1 are accepted.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface HttpMethod {
        int GET = 0;
        int POST = 1;
    }

    /**
     * 域名解析和路由信息
     */
    public static final class TracerouteResult extends MessageNano {

        /**
         * A separate lazily created empty array for the nested type, guarded the same way as the
         * outer one.
         */
        private static volatile TracerouteResult[] _emptyArray;

        public static TracerouteResult[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.LAZY_INIT_LOCK) {
                    if (_emptyArray == null) {
                        _emptyArray = new TracerouteResult[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * 目标域名
         */
        public String targetDomain;

        /**
         * 目标地址
         */
        public String targetIp;

        /**
         * domain转IP的时间
         */
        public String dnsParseTime;

        /**
         * 路由信息
         */
        public String[] tracerouteResult;

        public TracerouteResult() {
            clear();
        }

        /**
         * Uses the runtime's shared empty string array rather than allocating one, and leaves
         * writeTo with nothing to emit.
         */
        public TracerouteResult clear() {
            targetDomain = "";
            targetIp = "";
            dnsParseTime = "";
            tracerouteResult = WireFormatNano.EMPTY_STRING_ARRAY;
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws java.io.IOException {
            if (!"".equals(targetDomain) && targetDomain != null) {
                output.writeString(1, targetDomain);
            }
            if (!"".equals(targetIp) && targetIp != null) {
                output.writeString(2, targetIp);
            }
            if (!"".equals(dnsParseTime) && dnsParseTime != null) {
                output.writeString(3, dnsParseTime);
            }
            // Each element becomes its own field 4 record, in array order.
            if (tracerouteResult != null && tracerouteResult.length > 0) {
                for (int i = 0; i < tracerouteResult.length; i++) {
                    String element = tracerouteResult[i];
                    // Null entries are skipped, so an array of three with one null writes only two
                    // records.
                    if (element != null) {
                        output.writeString(4, element);
                    }
                }
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (!"".equals(targetDomain) && targetDomain != null) {
                size += CodedOutputByteBufferNano.computeStringSize(1, targetDomain);
            }
            if (!"".equals(targetIp) && targetIp != null) {
                size += CodedOutputByteBufferNano.computeStringSize(2, targetIp);
            }
            if (!"".equals(dnsParseTime) && dnsParseTime != null) {
                size += CodedOutputByteBufferNano.computeStringSize(3, dnsParseTime);
            }
            // Example: for ["a", "bc", null], dataSize = (1 + 1) + (1 + 2) = 5, counting the
            // length prefix plus the bytes of each string, and dataCount = 2, giving 7.
            if (tracerouteResult != null && tracerouteResult.length > 0) {
                int dataCount = 0;
                int dataSize = 0;
                for (int i = 0; i < tracerouteResult.length; i++) {
                    String element = tracerouteResult[i];
                    if (element != null) {
                        dataCount++;
                        dataSize += CodedOutputByteBufferNano
                                .computeStringSizeNoTag(element);
                    }
                }
                size += dataSize;
                // Tag 34 fits in one byte, so each non-null element adds exactly one tag byte.
                size += 1 * dataCount;
            }
            return size;
        }

        /**
         * Same tag loop as the outer message; tags 10, 18 and 26 are fields 1 to 3 as
         * length-delimited strings.
         */
        @Override
        public TracerouteResult mergeFrom(CodedInputByteBufferNano input) throws java.io.IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        targetDomain = input.readString();
                        break;
                    case 18:
                        targetIp = input.readString();
                        break;
                    case 26:
                        dnsParseTime = input.readString();
                        break;
                    case 34: {
                        // Counts how many consecutive field 4 records start at the current one,
                        // including it, then rewinds so they can all be read into one new array.
                        int valuesLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                        // A null array is treated as empty, since the public field can be set to
                        // null from outside; new values are appended after the existing ones.
                        int i = tracerouteResult == null ? 0 : tracerouteResult.length;
                        String[] newValues = new String[i + valuesLength];
                        if (i != 0) {
                            System.arraycopy(tracerouteResult, 0, newValues, 0, i);
                        }
                        // Every read but the last also consumes the following tag, which the count
                        // guarantees is 34. Example: 2 existing values plus 3 incoming give an
                        // array of 5; indexes 2 and 3 are read here and index 4 after the loop.
                        for (; i < newValues.length - 1; i++) {
                            newValues[i] = input.readString();
                            input.readTag();
                        }
                        // The last value is read without consuming the next tag, which is left for
                        // the readTag at the top of the outer loop.
                        newValues[i] = input.readString();
                        tracerouteResult = newValues;
                        break;
                    }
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
         * Same whole-array entry point as the outer class, for a traceroute message on its own.
         */
        public static TracerouteResult parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException {
            return MessageNano.mergeFrom(new TracerouteResult(), data);
        }

        public static TracerouteResult parseFrom(CodedInputByteBufferNano input)
                throws java.io.IOException {
            return new TracerouteResult().mergeFrom(input);
        }
    }
}
