/*
 * Holds three signed integers and converts them to and from the protocol buffer wire format using
 * the nano runtime's MessageNano contract. The static parseFrom methods build a fresh instance and
 * let mergeFrom read tags until the input ends. writeTo and computeSerializedSize walk the same
 * three fields in the same order, so a new field must be handled in all three methods with the
 * same field number.
 */
package wellatro.data.rawlog.online.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class OnlinePosition extends MessageNano
{
    private static volatile OnlinePosition[] _emptyArray;

    public int pos;
    public int posX;
    public int posY;

    public static OnlinePosition[] emptyArray()
    {
        // Double-checked locking: once the array exists, the volatile read skips the lock. The
        // second check under the runtime-wide lock stops two threads from each creating an array.
        if (_emptyArray == null)
        {
            synchronized (InternalNano.LAZY_INIT_LOCK)
            {
                if (_emptyArray == null)
                {
                    _emptyArray = new OnlinePosition[0];
                }
            }
        }
        return _emptyArray;
    }

    public OnlinePosition()
    {
        clear();
    }

    public OnlinePosition clear()
    {
        pos = 0;
        posX = 0;
        posY = 0;
        // -1 marks the cached serialized size as stale, so the next size query recomputes it.
        cachedSize = -1;
        return this;
    }

    @Override
    public void writeTo(CodedOutputByteBufferNano output)
            throws IOException
    {
        // Zero is left off the wire, because a reader that finds no field 1 keeps its default of
        // 0. sint32 uses ZigZag encoding, so -1 becomes 1 and takes one byte after the one-byte
        // tag 8.
        if (this.pos != 0)
        {
            output.writeSInt32(1, this.pos);
        }
        if (this.posX != 0)
        {
            output.writeSInt32(2, this.posX);
        }
        if (this.posY != 0)
        {
            output.writeSInt32(3, this.posY);
        }
        super.writeTo(output);
    }

    @Override
    protected int computeSerializedSize()
    {
        int size = super.computeSerializedSize();
        if (this.pos != 0)
        {
            size += CodedOutputByteBufferNano.computeSInt32Size(1, this.pos);
        }
        if (this.posX != 0)
        {
            size += CodedOutputByteBufferNano.computeSInt32Size(2, this.posX);
        }
        if (this.posY != 0)
        {
            size += CodedOutputByteBufferNano.computeSInt32Size(3, this.posY);
        }
        return size;
    }


    @Override
    public OnlinePosition mergeFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        for (; ; )
        {
            int tag = input.readTag();
            // Each tag is the field number times 8 plus the wire type, so 8, 16 and 24 are fields
            // 1 to 3 as varints. readTag yields 0 at the end of input.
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
                    this.pos = input.readSInt32();
                    break;
                case 16:
                    this.posX = input.readSInt32();
                    break;
                case 24:
                    this.posY = input.readSInt32();
                    break;
            }
        }
    }


    public static OnlinePosition parseFrom(byte[] data)
            throws InvalidProtocolBufferNanoException
    {
        return MessageNano.mergeFrom(new OnlinePosition(), data);
    }

    public static OnlinePosition parseFrom(CodedInputByteBufferNano input)
            throws IOException
    {
        return new OnlinePosition().mergeFrom(input);
    }
}
