/*
 * Holds three string fields as a nano protocol buffer message and converts them to and from wire
 * format. Because every value is a string, none of them is parsed or range-checked as a number,
 * and "" is treated as absent. writeTo and computeSerializedSize apply the same presence test in
 * field order, and mergeFrom fills fields from tags 10, 18 and 26 until the input ends.
 */
package wellatro.data.rawlog.online.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class OnlineCompleteRate extends MessageNano {

  /**
   * Single zero-length array built lazily; the volatile field plus the locked second null check
   * ensure every thread sees the same instance.
   */
  private static volatile OnlineCompleteRate[] _emptyArray;
  public static OnlineCompleteRate[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new OnlineCompleteRate[0];
        }
      }
    }
    return _emptyArray;
  }

  public String totalLength;
  public String completeLength;
  public String completeRate;

  public OnlineCompleteRate() {
    clear();
  }

  /**
   * Resets all three strings to "" and sets cachedSize to -1, so a later size query recomputes;
   * returns this for chaining.
   */
  public OnlineCompleteRate clear() {
    totalLength = "";
    completeLength = "";
    completeRate = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // A value of "" or null is not written, because "".equals(null) is false and the following
    // test drops null; a reader then sees "" for the missing field.
    if (!"".equals(totalLength) && totalLength != null) {
      output.writeString(1, totalLength);
    }
    if (!"".equals(completeLength) && completeLength != null) {
      output.writeString(2, completeLength);
    }
    if (!"".equals(completeRate) && completeRate != null) {
      output.writeString(3, completeRate);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Must test the same conditions as writeTo, or a precomputed length would not match the bytes
    // written.
    int size = super.computeSerializedSize();
    if (!"".equals(totalLength) && totalLength != null) {
      size += CodedOutputByteBufferNano.computeStringSize(1, totalLength);
    }
    if (!"".equals(completeLength) && completeLength != null) {
      size += CodedOutputByteBufferNano.computeStringSize(2, completeLength);
    }
    if (!"".equals(completeRate) && completeRate != null) {
      size += CodedOutputByteBufferNano.computeStringSize(3, completeRate);
    }
    return size;
  }

  /**
   * Merges into the current state: tags present overwrite their field, and absent fields keep
   * their values.
   */
  @Override
  public OnlineCompleteRate mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      // Tags 10, 18 and 26 are fields 1, 2 and 3 length-delimited (n*8+2); tag 0 marks the end of
      // the input.
      switch (tag) {
        case 0:
          return this;
        case 10:
          totalLength = input.readString();
          break;
        case 18:
          completeLength = input.readString();
          break;
        case 26:
          completeRate = input.readString();
          break;
        // Other tags are skipped so that extra fields do not fail the parse; a false result stops
        // reading and keeps what was read.
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

  /**
   * Parses the whole array into a new, cleared instance, so fields not present stay "".
   */
  public static OnlineCompleteRate parseFrom(byte[] input)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new OnlineCompleteRate(), input);
  }

  public static OnlineCompleteRate parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new OnlineCompleteRate().mergeFrom(input);
  }
}
