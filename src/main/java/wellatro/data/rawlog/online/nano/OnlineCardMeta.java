/*
 * Holds four string fields as a nano protocol buffer message and converts them to and from wire
 * format. Empty or null strings are never written, and computeSerializedSize counts exactly what
 * writeTo sends. mergeFrom overwrites the field for each recognised tag until the input ends, and
 * both parseFrom methods start from a freshly cleared instance.
 */
package wellatro.data.rawlog.online.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class OnlineCardMeta extends MessageNano {

  /**
   * Zero-length array created once on first call; the volatile field and the double null check
   * under the library lock publish a single shared instance.
   */
  private static volatile OnlineCardMeta[] _emptyArray;
  public static OnlineCardMeta[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new OnlineCardMeta[0];
        }
      }
    }
    return _emptyArray;
  }

  public String cardId;
  public String cardType;
  public String cardSubType;
  public String operation;

  public OnlineCardMeta() {
    clear();
  }

  /**
   * Sets all four strings back to "" and marks the cached size stale with -1, so a later size
   * query recomputes; returns this for chaining.
   */
  public OnlineCardMeta clear() {
    cardId = "";
    cardType = "";
    cardSubType = "";
    operation = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // Skips both "" and null, since "".equals(null) is false and the following test drops null;
    // field 1 is read back under tag 10 (1*8+2).
    if (!"".equals(cardId) && cardId != null) {
      output.writeString(1, cardId);
    }
    if (!"".equals(cardType) && cardType != null) {
      output.writeString(2, cardType);
    }
    if (!"".equals(cardSubType) && cardSubType != null) {
      output.writeString(3, cardSubType);
    }
    if (!"".equals(operation) && operation != null) {
      output.writeString(4, operation);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // The conditions must stay identical to writeTo, or the computed size would not match the
    // emitted bytes.
    int size = super.computeSerializedSize();
    if (!"".equals(cardId) && cardId != null) {
      size += CodedOutputByteBufferNano.computeStringSize(1, cardId);
    }
    if (!"".equals(cardType) && cardType != null) {
      size += CodedOutputByteBufferNano.computeStringSize(2, cardType);
    }
    if (!"".equals(cardSubType) && cardSubType != null) {
      size += CodedOutputByteBufferNano.computeStringSize(3, cardSubType);
    }
    if (!"".equals(operation) && operation != null) {
      size += CodedOutputByteBufferNano.computeStringSize(4, operation);
    }
    return size;
  }

  /**
   * Fields found in the input replace current values and others stay untouched; if a tag repeats,
   * the last value wins.
   */
  @Override
  public OnlineCardMeta mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag) {
        case 0:
          return this;
        case 10:
          cardId = input.readString();
          break;
        case 18:
          cardType = input.readString();
          break;
        case 26:
          cardSubType = input.readString();
          break;
        case 34:
          operation = input.readString();
          break;
        // Unknown tags are skipped; a false result stops the loop and keeps what has been read so
        // far.
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

  /**
   * A fresh, cleared instance is merged from the whole array, so fields absent from the bytes stay
   * "".
   */
  public static OnlineCardMeta parseFrom(byte[] input)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new OnlineCardMeta(), input);
  }

  public static OnlineCardMeta parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new OnlineCardMeta().mergeFrom(input);
  }
}
