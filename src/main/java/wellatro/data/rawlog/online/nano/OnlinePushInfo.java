/*
 * Models a record of three strings, a repeated list of two-string entries and a flag, and moves it
 * to and from the protocol buffer wire format. writeTo and computeSerializedSize apply the same
 * skip rules field by field, so the computed size matches the bytes written. mergeFrom loops over
 * tags until the input ends, overwriting scalar fields and appending list entries. The nested
 * TransInfoEntry class follows the same pattern for its two strings.
 */
package wellatro.data.rawlog.online.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class OnlinePushInfo extends MessageNano
{
    private static volatile OnlinePushInfo[] _emptyArray;

    public String rtype;
    public String rstype;
    public String pID;
    /**
     * This is field 4. clear sets it to the shared empty array rather than null, and writeTo skips
     * null slots inside it.
     */
    public TransInfoEntry[] transInfo;
    public boolean isPushRefresh;

    public static OnlinePushInfo[] emptyArray()
    {
        if (_emptyArray == null)
        {
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (_emptyArray == null)
                {
                    _emptyArray = new OnlinePushInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public OnlinePushInfo()
    {
        clear();
    }

    public OnlinePushInfo clear()
    {
        rtype = "";
        rstype = "";
        pID = "";
        // Reusing the shared zero-length array avoids allocating one per message. mergeFrom swaps
        // in a new array rather than writing into this one.
        transInfo = TransInfoEntry.emptyArray();
        isPushRefresh = false;
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
    {
        // A null or empty string is skipped: for null the equals test passes but the null check
        // fails. Nothing is written for empty, which matches the default a reader gets when the
        // field is absent.
        if ((!"".equals(rtype)) && (rtype != null))
        {
            output.writeString(1, rtype);
        }
        if ((!"".equals(rstype)) && (rstype != null))
        {
            output.writeString(2, rstype);
        }
        if ((!"".equals(pID)) && (pID != null))
        {
            output.writeString(3, pID);
        }
        // Each non-null entry is written as its own length-delimited field 4, so a list of three
        // gives three tag-34 records in order.
        if ((this.transInfo != null) && (this.transInfo.length > 0))
        {
            for (int i = 0; i < this.transInfo.length; i++)
            {
                TransInfoEntry element = this.transInfo[i];
                if (element != null)
                {
                    output.writeMessage(4, element);
                }
            }
        }
        // Only true is written. false is the default and costs no bytes, while true takes one tag
        // byte and one value byte.
        if (this.isPushRefresh)
        {
            output.writeBool(5, this.isPushRefresh);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if ((!"".equals(rtype)) && (rtype != null))
        {
            size += CodedOutputByteBufferNano.computeStringSize(1, rtype);
        }
        if ((!"".equals(rstype)) && (rstype != null))
        {
            size += CodedOutputByteBufferNano.computeStringSize(2, rstype);
        }
        if ((!"".equals(pID)) && (pID != null))
        {
            size += CodedOutputByteBufferNano.computeStringSize(3, pID);
        }
        // This loop must mirror the writeTo loop exactly, including skipping null entries, or the
        // length prefix that an enclosing message writes would disagree with the bytes.
        if ((this.transInfo != null) && (this.transInfo.length > 0))
        {
            for (int i = 0; i < this.transInfo.length; i++)
            {
                TransInfoEntry element = this.transInfo[i];
                if (element != null)
                {
                    size += CodedOutputByteBufferNano.computeMessageSize(4, element);
                }
            }
        }
        if (this.isPushRefresh)
        {
            size += CodedOutputByteBufferNano.computeBoolSize(5, this.isPushRefresh);
        }
        return size;
    }


    @Override
    public OnlinePushInfo mergeFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        for (; ; )
        {
            int tag = input.readTag();
            switch (tag)
            {
                case 0:
                    return this;
                default:
                    // parseUnknownField skips fields this class does not know. It returns false on
                    // an end-group tag, which ends this message.
                    if (WireFormatNano.parseUnknownField(input, tag))
                    {
                        break;
                    }
                    return this;
                case 10:
                    this.rtype = input.readString();
                    break;
                case 18:
                    this.rstype = input.readString();
                    break;
                case 26:
                    this.pID = input.readString();
                    break;
                case 34:
                    // getRepeatedFieldArrayLength looks ahead to count this tag-34 record plus
                    // those directly after it, then rewinds. Example: with 2 entries already held
                    // and 3 arriving back to back, newArray has length 5. Slots 0 and 1 are
                    // copied, slots 2 and 3 are read in the loop and slot 4 after it, so entries
                    // are appended, not replaced.
                    int arrayLength = WireFormatNano.getRepeatedFieldArrayLength(input, 34);
                    int i = this.transInfo == null ? 0 : this.transInfo.length;
                    TransInfoEntry[] newArray = new TransInfoEntry[i + arrayLength];
                    if (i != 0)
                    {
                        System.arraycopy(this.transInfo, 0, newArray, 0, i);
                    }
                    // every entry but the last is followed by the tag of the next one
                    for (; i < newArray.length - 1; i++)
                    {
                        newArray[i] = new TransInfoEntry();
                        input.readMessage(newArray[i]);
                        input.readTag();
                    }
                    // The last entry is read without consuming a following tag, so the outer
                    // loop's readTag sees whatever comes next.
                    newArray[i] = new TransInfoEntry();
                    input.readMessage(newArray[i]);
                    this.transInfo = newArray;
                    break;
                // Tag 40 is field 5 as a varint, and any non-zero varint reads as true.
                case 40:
                    this.isPushRefresh = input.readBool();
            }
        }
    }

    public static OnlinePushInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException
    {
        // Parses a whole byte array into a fresh instance, and read failures surface as
        // InvalidProtocolBufferNanoException.
        return MessageNano.mergeFrom(new OnlinePushInfo(), data);
    }

    public static OnlinePushInfo parseFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        return new OnlinePushInfo().mergeFrom(input);
    }

    /**
     * One entry of the transInfo list: two strings, fields 1 and 2, each skipped when null or
     * empty.
     */
    public static final class TransInfoEntry extends MessageNano
    {
        private static volatile TransInfoEntry[] _emptyArray;

        public String key;
        public String value;

        public static TransInfoEntry[] emptyArray()
        {
            if (_emptyArray == null)
            {
                synchronized (InternalNano.LAZY_INIT_LOCK)
                {
                    if (_emptyArray == null)
                    {
                        _emptyArray = new TransInfoEntry[0];
                    }
                }
            }
            return _emptyArray;
        }

        public TransInfoEntry()
        {
            clear();
        }

        public TransInfoEntry clear()
        {
            this.key = "";
            this.value = "";
            cachedSize = -1;
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output)
                throws IOException
        {
            if ((!"".equals(this.key)) && (this.key != null))
            {
                output.writeString(1, this.key);
            }
            if ((!"".equals(this.value)) && (this.value != null))
            {
                output.writeString(2, this.value);
            }
            super.writeTo(output);
        }

        @Override
        protected int computeSerializedSize()
        {
            int size = super.computeSerializedSize();
            if ((!"".equals(this.key)) && (this.key != null))
            {
                size += CodedOutputByteBufferNano.computeStringSize(1, this.key);
            }
            if ((!"".equals(this.value)) && (this.value != null))
            {
                size += CodedOutputByteBufferNano.computeStringSize(2, this.value);
            }
            return size;
        }


        @Override
        public TransInfoEntry mergeFrom(CodedInputByteBufferNano input)
                throws IOException
        {
            for (; ; )
            {
                int tag = input.readTag();
                // Tags 10 and 18 are fields 1 and 2 with the length-delimited wire type. If a
                // field appears twice, the last value read is kept.
                switch (tag)
                {
                    case 0:
                        return this;
                    default:
                        if (WireFormatNano.parseUnknownField(input, tag))
                        {
                            break;
                        }
                        return this;
                    case 10:
                        this.key = input.readString();
                        break;
                    case 18:
                        this.value = input.readString();
                }
            }
        }

        public static TransInfoEntry parseFrom(byte[] data)
                throws InvalidProtocolBufferNanoException
        {
            return MessageNano.mergeFrom(new OnlinePushInfo.TransInfoEntry(), data);
        }

        public static TransInfoEntry parseFrom(CodedInputByteBufferNano input)
                throws IOException
        {
            return new OnlinePushInfo.TransInfoEntry().mergeFrom(input);
        }
    }
}
