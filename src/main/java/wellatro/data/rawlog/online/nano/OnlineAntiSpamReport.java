/*
 * Holds one record of seven string fields and one double and converts it to and from protocol
 * buffer wire format through the nano runtime. The constructor calls clear(), so every field
 * starts at its proto3 default. writeTo and computeSerializedSize apply the same skip-if-default
 * test, in field-number order, so the counted size matches the bytes written. mergeFrom dispatches
 * on each wire tag and overwrites the matching field, and both parseFrom methods run it on a fresh
 * instance.
 */
package wellatro.data.rawlog.online.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class OnlineAntiSpamReport extends MessageNano {

  /**
   * Shared zero-length array created on first demand; volatile plus the second null check under
   * the library lock means only one instance is ever published to all threads.
   */
  private static volatile OnlineAntiSpamReport[] _emptyArray;
  public static OnlineAntiSpamReport[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new OnlineAntiSpamReport[0];
        }
      }
    }
    return _emptyArray;
  }

  public String eventId;
  public String token;
  public String invitationUserId;
  public String ipAddress;
  public String phoneNumber;
  public String wxId;
  public double amount;
  public String loginType;

  public OnlineAntiSpamReport() {
    clear();
  }

  /**
   * Restores every field to its default and sets cachedSize to -1, so the next size query
   * recomputes instead of reusing a stale byte count; returns this for chaining.
   */
  public OnlineAntiSpamReport clear() {
    eventId = "";
    token = "";
    invitationUserId = "";
    ipAddress = "";
    phoneNumber = "";
    wxId = "";
    amount = 0D;
    loginType = "";
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // Empty strings and null are both skipped: "".equals(null) is false, so the null test
    // afterwards drops null. This is field 1, read back under tag 10.
    if (!"".equals(eventId) && eventId != null) {
      output.writeString(1, eventId);
    }
    if (!"".equals(token) && token != null) {
      output.writeString(2, token);
    }
    if (!"".equals(invitationUserId) && invitationUserId != null) {
      output.writeString(3, invitationUserId);
    }
    if (!"".equals(ipAddress) && ipAddress != null) {
      output.writeString(4, ipAddress);
    }
    if (!"".equals(phoneNumber) && phoneNumber != null) {
      output.writeString(5, phoneNumber);
    }
    if (!"".equals(wxId) && wxId != null) {
      output.writeString(6, wxId);
    }
    // Compares bits rather than using != so that -0.0, whose bits differ from 0.0, is still
    // written, and so is NaN; only a plain 0.0 is left out.
    if (Double.doubleToLongBits(amount) != Double.doubleToLongBits(0D)) {
      output.writeDouble(7, amount);
    }
    if (!"".equals(loginType) && loginType != null) {
      output.writeString(8, loginType);
    }
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Each condition here must match writeTo exactly, or a length prefix computed from this size
    // would disagree with the bytes actually emitted.
    int size = super.computeSerializedSize();
    if (!"".equals(eventId) && eventId != null) {
      size += CodedOutputByteBufferNano.computeStringSize(1, eventId);
    }
    if (!"".equals(token) && token != null) {
      size += CodedOutputByteBufferNano.computeStringSize(2, token);
    }
    if (!"".equals(invitationUserId) && invitationUserId != null) {
      size += CodedOutputByteBufferNano.computeStringSize(3, invitationUserId);
    }
    if (!"".equals(ipAddress) && ipAddress != null) {
      size += CodedOutputByteBufferNano.computeStringSize(4, ipAddress);
    }
    if (!"".equals(phoneNumber) && phoneNumber != null) {
      size += CodedOutputByteBufferNano.computeStringSize(5, phoneNumber);
    }
    if (!"".equals(wxId) && wxId != null) {
      size += CodedOutputByteBufferNano.computeStringSize(6, wxId);
    }
    if (Double.doubleToLongBits(amount) != Double.doubleToLongBits(0D)) {
      size += CodedOutputByteBufferNano.computeDoubleSize(7, amount);
    }
    if (!"".equals(loginType) && loginType != null) {
      size += CodedOutputByteBufferNano.computeStringSize(8, loginType);
    }
    return size;
  }

  /**
   * Fields found in the input overwrite current values and absent ones are left as they are, so
   * calling this on a populated object merges rather than replaces; if a field number repeats, the
   * last value wins.
   */
  @Override
  public OnlineAntiSpamReport mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // A tag is the field number times eight plus the wire type: 10 is field 1 length-delimited
      // (1*8+2), and 57 is field 7 as a fixed 64-bit value (7*8+1).
      int tag = input.readTag();
      switch (tag) {
        // readTag returns 0 once the input is exhausted, which ends the merge.
        case 0:
          return this;
        case 10:
          eventId = input.readString();
          break;
        case 18:
          token = input.readString();
          break;
        case 26:
          invitationUserId = input.readString();
          break;
        case 34:
          ipAddress = input.readString();
          break;
        case 42:
          phoneNumber = input.readString();
          break;
        case 50:
          wxId = input.readString();
          break;
        case 57:
          amount = input.readDouble();
          break;
        case 66:
          loginType = input.readString();
          break;
        // Fields with unknown tags are skipped, so extra fields still parse; a false result stops
        // parsing and keeps what was already read.
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

  /**
   * Parses a whole byte array into a new, cleared instance; any field missing from the bytes keeps
   * its default.
   */
  public static OnlineAntiSpamReport parseFrom(byte[] input)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new OnlineAntiSpamReport(), input);
  }

  public static OnlineAntiSpamReport parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new OnlineAntiSpamReport().mergeFrom(input);
  }
}
