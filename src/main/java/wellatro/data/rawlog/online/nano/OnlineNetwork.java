/*
 * Holds network details as five optional strings (a network name and four carrier values) and
 * converts them to and from the protocol buffer wire format. clear sets all five to empty. writeTo
 * emits each non-empty string under field numbers 1 to 5 in order, and computeSerializedSize adds
 * up the same fields under the same tests, so a parent's length prefix matches the bytes written.
 * mergeFrom reads tags until end of input and assigns each recognised string, skipping anything
 * else.
 */
package wellatro.data.rawlog.online.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class OnlineNetwork extends MessageNano
{
    /**
     * Shared zero-length OnlineNetwork[] built once under the runtime's common lock.
     */
    private static volatile OnlineNetwork[] _emptyArray;
    public String netName;
    public String carrierName;
    public String carrierCountryCode;
    public String carrierMobileNetworkCode;
    public String carrierMobileCountryCode;
    
    public static OnlineNetwork[] emptyArray() {
        // The volatile field lets the unlocked first check see an array published by another
        // thread; the inner check prevents creating two.
        if (OnlineNetwork._emptyArray == null) {
            synchronized (InternalNano.LAZY_INIT_LOCK) {
                if (OnlineNetwork._emptyArray == null) {
                    OnlineNetwork._emptyArray = new OnlineNetwork[0];
                }
            }
        }
        return OnlineNetwork._emptyArray;
    }
    
    public OnlineNetwork() {
        this.clear();
    }
    
    /**
     * Empty strings are the defaults and are never written, so clearing and then writing yields an
     * empty message.
     */
    public OnlineNetwork clear() {
        this.netName = "";
        this.carrierName = "";
        this.carrierCountryCode = "";
        this.carrierMobileNetworkCode = "";
        this.carrierMobileCountryCode = "";
        // Forces the next size query to recompute.
        this.cachedSize = -1;
        return this;
    }
    
    @Override
    public void writeTo(final CodedOutputByteBufferNano output) throws IOException {
        // Null and empty are both skipped; "".equals(null) is false, so the null test does the
        // excluding.
        if (!"".equals(this.netName) && this.netName != null) {
            output.writeString(1, this.netName);
        }
        if (!"".equals(this.carrierName) && this.carrierName != null) {
            output.writeString(2, this.carrierName);
        }
        if (!"".equals(this.carrierCountryCode) && this.carrierCountryCode != null) {
            output.writeString(3, this.carrierCountryCode);
        }
        if (!"".equals(this.carrierMobileNetworkCode) && this.carrierMobileNetworkCode != null) {
            output.writeString(4, this.carrierMobileNetworkCode);
        }
        if (!"".equals(this.carrierMobileCountryCode) && this.carrierMobileCountryCode != null) {
            output.writeString(5, this.carrierMobileCountryCode);
        }
        super.writeTo(output);
    }
    
    @Override
    protected int computeSerializedSize() {
        // Each term must follow writeTo's condition for the same field. A string adds tag plus
        // length varint plus UTF-8 bytes: netName "wifi" adds 1 + 1 + 4 = 6.
        int size = super.computeSerializedSize();
        if (!"".equals(this.netName) && this.netName != null) {
            size += CodedOutputByteBufferNano.computeStringSize(1, this.netName);
        }
        if (!"".equals(this.carrierName) && this.carrierName != null) {
            size += CodedOutputByteBufferNano.computeStringSize(2, this.carrierName);
        }
        if (!"".equals(this.carrierCountryCode) && this.carrierCountryCode != null) {
            size += CodedOutputByteBufferNano.computeStringSize(3, this.carrierCountryCode);
        }
        if (!"".equals(this.carrierMobileNetworkCode) && this.carrierMobileNetworkCode != null) {
            size += CodedOutputByteBufferNano.computeStringSize(4, this.carrierMobileNetworkCode);
        }
        if (!"".equals(this.carrierMobileCountryCode) && this.carrierMobileCountryCode != null) {
            size += CodedOutputByteBufferNano.computeStringSize(5, this.carrierMobileCountryCode);
        }
        return size;
    }
    
    @Override
    public OnlineNetwork mergeFrom(final CodedInputByteBufferNano input) throws IOException {
        while (true) {
            // Each case is field number times eight plus 2 for length-delimited: 10, 18, 26, 34
            // and 42 are fields 1 to 5.
            final int tag = input.readTag();
            switch (tag) {
                default: {
                    // Other fields are skipped and not kept; false comes back only for an
                    // end-group tag, which ends the message.
                    if (!WireFormatNano.parseUnknownField(input, tag)) {
                        return this;
                    }
                    continue;
                }
                case 0: {
                    return this;
                }
                case 10: {
                    // If a field appears more than once, the last value read wins.
                    this.netName = input.readString();
                    continue;
                }
                case 18: {
                    this.carrierName = input.readString();
                    continue;
                }
                case 26: {
                    this.carrierCountryCode = input.readString();
                    continue;
                }
                case 34: {
                    this.carrierMobileNetworkCode = input.readString();
                    continue;
                }
                case 42: {
                    this.carrierMobileCountryCode = input.readString();
                    continue;
                }
            }
        }
    }
    
    /**
     * Throws InvalidProtocolBufferNanoException when the bytes are malformed.
     */
    public static OnlineNetwork parseFrom(final byte[] data) throws InvalidProtocolBufferNanoException {
        return MessageNano.mergeFrom(new OnlineNetwork(), data);
    }
    
    public static OnlineNetwork parseFrom(final CodedInputByteBufferNano input) throws IOException {
        return new OnlineNetwork().mergeFrom(input);
    }
}
