/*
 * Holds two coded integers, a length and two strings, and moves them to and from the protocol
 * buffer wire format. writeTo and computeSerializedSize check the same conditions in field order 1
 * to 5, so the computed size matches what is written. mergeFrom reads tags until the input ends
 * and accepts playMethod and playType only inside fixed ranges.
 */
package wellatro.data.rawlog.online.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class OnlineVideoInfo extends MessageNano
{
    private static volatile OnlineVideoInfo[] _emptyArray;

    /**
     * This is field 1, and mergeFrom keeps only 0 to 3.
     */
    public int playMethod;
    /**
     * This is field 2, and mergeFrom keeps only 0 to 4.
     */
    public int playType;
    public String videoType;
    /**
     * This is field 4, sent as an unsigned varint. A negative int comes back as the same 32 bits
     * and costs five bytes.
     */
    public int videoLength;
    public String videoAlbumCategory;

    /**
     * Lazily builds one shared zero-length array, double-checking under the runtime's common lock
     * so that two first callers cannot both assign it.
     */
    public static OnlineVideoInfo[] emptyArray()
    {
        if (_emptyArray == null)
        {
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (_emptyArray == null)
                {
                    _emptyArray = new OnlineVideoInfo[0];
                }
            }
        }
        return _emptyArray;
    }

    public OnlineVideoInfo()
    {
        clear();
    }

    public OnlineVideoInfo clear()
    {
        this.playMethod = 0;
        this.playType = 0;
        this.videoType = "";
        this.videoLength = 0;
        this.videoAlbumCategory = "";
        // -1 marks the cached size stale, so it is recomputed on the next query.
        this.cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
    {
        // Each field is skipped at 0, null or empty, which are the defaults a reader falls back
        // to. Example: with playMethod 2, videoLength 0 and empty strings, the output is just two
        // bytes, tag 8 and value 2.
        if (this.playMethod != 0)
        {
            output.writeInt32(1, this.playMethod);
        }
        if (this.playType != 0)
        {
            output.writeInt32(2, this.playType);
        }
        if ((!"".equals(this.videoType)) && (this.videoType != null))
        {
            output.writeString(3, this.videoType);
        }
        if (this.videoLength != 0)
        {
            output.writeUInt32(4, this.videoLength);
        }
        if ((!"".equals(this.videoAlbumCategory)) && (this.videoAlbumCategory != null))
        {
            output.writeString(5, this.videoAlbumCategory);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if (this.playMethod != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(1, this.playMethod);
        }
        if (this.playType != 0)
        {
            size += CodedOutputByteBufferNano.computeInt32Size(2, this.playType);
        }
        if ((!"".equals(this.videoType)) && (this.videoType != null))
        {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.videoType);
        }
        if (this.videoLength != 0)
        {
            size += CodedOutputByteBufferNano.computeUInt32Size(4, this.videoLength);
        }
        if ((!"".equals(this.videoAlbumCategory)) && (this.videoAlbumCategory != null))
        {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.videoAlbumCategory);
        }
        return size;
    }


    @Override
    public OnlineVideoInfo mergeFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        for (; ; )
        {
            int tag = input.readTag();
            // Tag 8 is field 1 as a varint, 16 is field 2, and 26 is field 3 length-delimited. 32
            // is field 4 as a varint and 42 is field 5 length-delimited, while 0 means the input
            // ended.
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
                case 8:
                    // values outside the known range are ignored
                    int value = input.readInt32();
                    // A value of 4 or -1 is consumed but leaves playMethod as it was.
                    switch (value)
                    {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                            this.playMethod = value;
                    }
                    break;

                case 16:
                    // value, declared in the previous case, stays in scope for this one and is
                    // reassigned. playType keeps only 0 to 4, so 5 is dropped.
                    value = input.readInt32();
                    switch (value)
                    {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            this.playType = value;
                    }
                    break;
                case 26:
                    this.videoType = input.readString();
                    break;
                case 32:
                    this.videoLength = input.readUInt32();
                    break;
                case 42:
                    // This last case needs no break, and the loop goes on to the next tag.
                    this.videoAlbumCategory = input.readString();
            }
        }
    }


    public static OnlineVideoInfo parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new OnlineVideoInfo(), data);
    }

    public static OnlineVideoInfo parseFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        return new OnlineVideoInfo().mergeFrom(input);
    }
}
