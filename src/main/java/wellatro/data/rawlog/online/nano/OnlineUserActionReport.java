/*
 * Carries one report of seventeen fields, thirteen strings and four integers, and converts it to
 * and from the protocol buffer wire format. writeTo and computeSerializedSize visit fields 1 to 17
 * in the same order with the same skip rules, so the computed size matches the bytes written.
 * mergeFrom reads tags until the input ends. Unlike the other fields, action, page and type are
 * accepted only within fixed ranges, and out-of-range values keep the previous value. A new field
 * has to be added to clear, writeTo, computeSerializedSize and mergeFrom together.
 */
package wellatro.data.rawlog.online.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class OnlineUserActionReport extends MessageNano
{
    private static volatile OnlineUserActionReport[] _emptyArray;

    /**
     * This is field 1, written as int32. mergeFrom only takes values 0 to 25.
     */
    public int action;
    /**
     * This and the other string fields are length-delimited UTF-8, and a null or empty value is
     * never written.
     */
    public String status;
    public String reason;
    public String errorCode;
    /**
     * This is field 5, and mergeFrom accepts 0 to 46.
     */
    public int page;
    /**
     * This is field 6, and mergeFrom accepts 0 to 17.
     */
    public int type;
    /**
     * The strings from here to distribution are fields 7 to 10 and 12 to 17. Field 11 between them
     * is requestTimes.
     */
    public String bucketReturn;
    public String groupIdReturn;
    public String widgetName;
    public String widgetChoose;
    /**
     * This is field 11, encoded as unsigned. A negative Java int is sent as its 32-bit unsigned
     * value, and readUInt32 returns those same bits, so it comes back unchanged.
     */
    public int requestTimes;
    public String feedContent;
    public String localBucketReturn;
    public String apiName;
    public String localCrowdinterestBucketReturn;
    public String apiPosition;
    public String distribution;

    /**
     * Returns one shared zero-length array. It is created lazily under the nano runtime's global
     * lock, with a second null check so that concurrent first calls build only one.
     */
    public static OnlineUserActionReport[] emptyArray()
    {
        if (_emptyArray == null)
        {
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (_emptyArray == null)
                {
                    _emptyArray = new OnlineUserActionReport[0];
                }
            }
        }
        return _emptyArray;
    }

    public OnlineUserActionReport()
    {
        clear();
    }

    /**
     * Resets every field to its wire default, 0 or the empty string, which is also the state
     * writeTo treats as absent. Setting the cached size to -1 marks it stale.
     */
    public OnlineUserActionReport clear()
    {
        this.action = 0;
        this.status = "";
        this.reason = "";
        this.errorCode = "";
        this.page = 0;
        this.type = 0;
        this.bucketReturn = "";
        this.groupIdReturn = "";
        this.widgetName = "";
        this.widgetChoose = "";
        this.requestTimes = 0;
        this.feedContent = "";
        this.localBucketReturn = "";
        this.apiName = "";
        this.localCrowdinterestBucketReturn = "";
        this.apiPosition = "";
        this.distribution = "";
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
    {
        // Fields are written in ascending number order. Each is skipped when it holds 0, null or
        // an empty string, since a reader leaves such fields at their defaults anyway. A negative
        // int32 such as action = -1 is sign-extended to a ten-byte varint.
        if (this.action != 0)
        {
            output.writeInt32(1, this.action);
        }
        if ((!"".equals(this.status)) && (this.status != null))
        {
            output.writeString(2, this.status);
        }
        if ((!"".equals(this.reason)) && (this.reason != null))
        {
            output.writeString(3, this.reason);
        }
        if ((!"".equals(this.errorCode)) && (this.errorCode != null))
        {
            output.writeString(4, this.errorCode);
        }
        if (this.page != 0)
        {
            output.writeInt32(5, this.page);
        }
        if (this.type != 0)
        {
            output.writeInt32(6, this.type);
        }
        if ((!"".equals(this.bucketReturn)) && (this.bucketReturn != null))
        {
            output.writeString(7, this.bucketReturn);
        }
        if ((!"".equals(this.groupIdReturn)) && (this.groupIdReturn != null))
        {
            output.writeString(8, this.groupIdReturn);
        }
        if ((!"".equals(this.widgetName)) && (this.widgetName != null))
        {
            output.writeString(9, this.widgetName);
        }
        if ((!"".equals(this.widgetChoose)) && (this.widgetChoose != null))
        {
            output.writeString(10, this.widgetChoose);
        }
        // For example, a value of 300 takes two varint bytes plus the one-byte tag 88.
        if (this.requestTimes != 0)
        {
            output.writeUInt32(11, this.requestTimes);
        }
        if ((!"".equals(this.feedContent)) && (this.feedContent != null))
        {
            output.writeString(12, this.feedContent);
        }
        if ((!"".equals(this.localBucketReturn)) && (this.localBucketReturn != null))
        {
            output.writeString(13, this.localBucketReturn);
        }
        if ((!"".equals(this.apiName)) && (this.apiName != null))
        {
            output.writeString(14, this.apiName);
        }
        if ((!"".equals(this.localCrowdinterestBucketReturn)) && (this.localCrowdinterestBucketReturn != null))
        {
            output.writeString(15, this.localCrowdinterestBucketReturn);
        }
        // From field 16 on, the tag exceeds 127 (16 × 8 + 2 = 130), so it takes two bytes instead
        // of one.
        if ((!"".equals(this.apiPosition)) && (this.apiPosition != null))
        {
            output.writeString(16, this.apiPosition);
        }
        if ((!"".equals(this.distribution)) && (this.distribution != null))
        {
            output.writeString(17, this.distribution);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        // Adds, field by field, the same amount writeTo will emit under the same conditions. If a
        // skip rule changes in one method but not the other, the length prefix an enclosing
        // message writes would disagree with the actual bytes.
        int size = super.computeSerializedSize();
        if (this.action != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.action);
        }
        if ((!"".equals(this.status)) && (this.status != null))
        {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.status);
        }
        if ((!"".equals(this.reason)) && (this.reason != null))
        {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.reason);
        }
        if ((!"".equals(this.errorCode)) && (this.errorCode != null))
        {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.errorCode);
        }
        if (this.page != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(5, this.page);
        }
        if (this.type != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(6, this.type);
        }
        if ((!"".equals(this.bucketReturn)) && (this.bucketReturn != null))
        {
            size += CodedOutputByteBufferNano.computeStringSize(7, this.bucketReturn);
        }
        if ((!"".equals(this.groupIdReturn)) && (this.groupIdReturn != null))
        {
            size += CodedOutputByteBufferNano.computeStringSize(8, this.groupIdReturn);
        }
        if ((!"".equals(this.widgetName)) && (this.widgetName != null))
        {
            size += CodedOutputByteBufferNano.computeStringSize(9, this.widgetName);
        }
        if ((!"".equals(this.widgetChoose)) && (this.widgetChoose != null))
        {
            size += CodedOutputByteBufferNano.computeStringSize(10, this.widgetChoose);
        }
        if (this.requestTimes != 0)
        {
            // This must use the unsigned size to match writeUInt32 in writeTo. A negative value
            // costs five varint bytes here, where the int32 size would count ten.
            size += CodedOutputByteBufferNano.computeUInt32Size(11, this.requestTimes);
        }
        if ((!"".equals(this.feedContent)) && (this.feedContent != null))
        {
            size += CodedOutputByteBufferNano.computeStringSize(12, this.feedContent);
        }
        if ((!"".equals(this.localBucketReturn)) && (this.localBucketReturn != null))
        {
            size += CodedOutputByteBufferNano.computeStringSize(13, this.localBucketReturn);
        }
        if ((!"".equals(this.apiName)) && (this.apiName != null))
        {
            size += CodedOutputByteBufferNano.computeStringSize(14, this.apiName);
        }
        if ((!"".equals(this.localCrowdinterestBucketReturn)) && (this.localCrowdinterestBucketReturn != null))
        {
            size += CodedOutputByteBufferNano.computeStringSize(15, this.localCrowdinterestBucketReturn);
        }
        if ((!"".equals(this.apiPosition)) && (this.apiPosition != null))
        {
            size += CodedOutputByteBufferNano.computeStringSize(16, this.apiPosition);
        }
        if ((!"".equals(this.distribution)) && (this.distribution != null))
        {
            size += CodedOutputByteBufferNano.computeStringSize(17, this.distribution);
        }
        return size;
    }


    @Override
    public OnlineUserActionReport mergeFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        for (; ; )
        {
            // readTag returns 0 at the end of input, which ends the loop. Each case value is the
            // field number × 8 plus the wire type: for example, 40 is field 5 as a varint and 138
            // is field 17 as length-delimited.
            int tag = input.readTag();
            switch (tag)
            {
                case 0:
                    return this;
                default:
                    // Unknown fields are skipped and parsing continues. parseUnknownField returns
                    // false on an end-group tag, which ends this message.
                    if (WireFormatNano.parseUnknownField(input, tag))
                    {
                        break;
                    }
                    return this;
                case 8:
                    // values outside the known range are ignored
                    int value = input.readInt32();
                    // A rejected value does not reset action. A stream giving 3 and then 26 leaves
                    // action at 3, and the varint is still consumed, so parsing stays aligned.
                    switch (value)
                    {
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
                            // Cases 0 to 25 fall through to this single assignment. Anything else
                            // drops out of the inner switch without touching action.
                            this.action = value;
                    }
                    // This break leaves the outer switch, so the loop reads the next tag.
                    break;
                case 18:
                    this.status = input.readString();
                    break;
                case 26:
                    this.reason = input.readString();
                    break;
                case 34:
                    this.errorCode = input.readString();
                    break;
                case 40:
                    // value is reused from the action case: it is in scope across the whole switch
                    // block but is reassigned before use here.
                    value = input.readInt32();
                    // Page codes 0 to 46 are kept. For example, 47 or -1 leaves page unchanged.
                    switch (value)
                    {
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
                        case 33:
                        case 34:
                        case 35:
                        case 36:
                        case 37:
                        case 38:
                        case 39:
                        case 40:
                        case 41:
                        case 42:
                        case 43:
                        case 44:
                        case 45:
                        case 46:
                            this.page = value;
                    }
                    break;
                case 48:
                    value = input.readInt32();
                    // Only 0 to 17 are kept for type, so 18 is read and dropped.
                    switch (value)
                    {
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
                            this.type = value;
                    }
                    break;
                case 58:
                    this.bucketReturn = input.readString();
                    break;
                case 66:
                    this.groupIdReturn = input.readString();
                    break;
                case 74:
                    this.widgetName = input.readString();
                    break;
                case 82:
                    this.widgetChoose = input.readString();
                    break;
                case 88:
                    this.requestTimes = input.readUInt32();
                    break;
                case 98:
                    this.feedContent = input.readString();
                    break;
                case 106:
                    this.localBucketReturn = input.readString();
                    break;
                case 114:
                    this.apiName = input.readString();
                    break;
                case 122:
                    this.localCrowdinterestBucketReturn = input.readString();
                    break;
                case 130:
                    this.apiPosition = input.readString();
                    break;
                case 138:
                    // As the last case, distribution needs no break. Control falls out of the
                    // switch and the loop continues.
                    this.distribution = input.readString();
            }
        }
    }

    /**
     * Parses a complete byte array into a new report, so no earlier state is merged in. Read
     * failures are thrown as InvalidProtocolBufferNanoException.
     */
    public static OnlineUserActionReport parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new OnlineUserActionReport(), data);
    }

    public static OnlineUserActionReport parseFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        // Reads from a stream the caller owns. Parsing stops at a zero tag or an end-group tag.
        return new OnlineUserActionReport().mergeFrom(input);
    }
}
