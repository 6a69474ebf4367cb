/*
 * Holds twenty-seven scalar fields, numbered 1 to 27, as a nano protocol buffer message and moves
 * them to and from wire format. clear() sets the defaults that writeTo and computeSerializedSize
 * both test, so default-valued fields cost no bytes and the two methods stay in step. mergeFrom
 * reads tags until the input ends and overwrites one field per tag. For platform and clientType it
 * keeps only a fixed set of values and silently drops the rest. Both parseFrom entry points build
 * a fresh instance and merge into it.
 */
package wellatro.data.rawlog.online.nano;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class OnlineAppMeta extends MessageNano {

  /**
   * Lazily created, shared zero-length array; the volatile field and the repeated null check under
   * the library lock ensure a single instance is visible to every thread.
   */
  private static volatile OnlineAppMeta[] _emptyArray;
  public static OnlineAppMeta[] emptyArray() {
    if (_emptyArray == null) {
      synchronized (InternalNano.LAZY_INIT_LOCK) {
        if (_emptyArray == null) {
          _emptyArray = new OnlineAppMeta[0];
        }
      }
    }
    return _emptyArray;
  }

  public String appId;
  public String bundleVersion;
  public String distributionChannel;
  public String deviceId;
  /**
   * mergeFrom only ever stores 0, 1 or 2 here; a direct assignment is not checked, and writeTo
   * sends whatever non-zero value is present.
   */
  public int platform;
  /**
   * mergeFrom only stores 0 to 3 here, the same codes named in OnlineClientType; direct assignment
   * is not checked.
   */
  public int clientType;
  /**
   * Sent as an int64 varint, so a negative value costs ten bytes.
   */
  public long bucketId;
  public String imei;
  public String macId;
  public String androidId;
  public String androidAdvertisingId;
  public String iosAdvertisingIdentifier;
  public String iosIdentifierForVendor;
  public boolean iosJailbreak;
  public String deviceName;
  public String brand;
  public String screenDensity;
  public int processorCount;
  public String physicalMemory;
  public int screenWidth;
  public int screenHeight;
  public String operatingSystem;
  public String language;
  public String country;
  public String tmZone;
  public String apiVersion;
  public boolean isSuperAccount;

  public OnlineAppMeta() {
    clear();
  }

  /**
   * Resets all twenty-seven fields to their defaults and sets cachedSize to -1, so a later size
   * query recomputes; returns this for chaining.
   */
  public OnlineAppMeta clear() {
    appId = "";
    bundleVersion = "";
    distributionChannel = "";
    deviceId = "";
    platform = 0;
    clientType = 0;
    bucketId = 0L;
    imei = "";
    macId = "";
    androidId = "";
    androidAdvertisingId = "";
    iosAdvertisingIdentifier = "";
    iosIdentifierForVendor = "";
    iosJailbreak = false;
    deviceName = "";
    brand = "";
    screenDensity = "";
    processorCount = 0;
    physicalMemory = "";
    screenWidth = 0;
    screenHeight = 0;
    operatingSystem = "";
    language = "";
    country = "";
    tmZone = "";
    apiVersion = "";
    isSuperAccount = false;
    cachedSize = -1;
    return this;
  }

  @Override
  public void writeTo(CodedOutputByteBufferNano output)
      throws IOException {
    // Empty and null strings are both left out, because "".equals(null) is false and the second
    // test drops null; the same check guards every string field below.
    if (!"".equals(appId) && appId != null) {
      output.writeString(1, appId);
    }
    if (!"".equals(bundleVersion) && bundleVersion != null) {
      output.writeString(2, bundleVersion);
    }
    if (!"".equals(distributionChannel) && distributionChannel != null) {
      output.writeString(3, distributionChannel);
    }
    if (!"".equals(deviceId) && deviceId != null) {
      output.writeString(4, deviceId);
    }
    // Integer fields are written only when non-zero. A negative int32 is sign-extended to a
    // ten-byte varint, so platform -1 would cost eleven bytes with its tag.
    if (platform != 0) {
      output.writeInt32(5, platform);
    }
    if (clientType != 0) {
      output.writeInt32(6, clientType);
    }
    if (bucketId != 0L) {
      output.writeInt64(7, bucketId);
    }
    if (!"".equals(imei) && imei != null) {
      output.writeString(8, imei);
    }
    if (!"".equals(macId) && macId != null) {
      output.writeString(9, macId);
    }
    if (!"".equals(androidId) && androidId != null) {
      output.writeString(10, androidId);
    }
    if (!"".equals(androidAdvertisingId) && androidAdvertisingId != null) {
      output.writeString(11, androidAdvertisingId);
    }
    if (!"".equals(iosAdvertisingIdentifier) && iosAdvertisingIdentifier != null) {
      output.writeString(12, iosAdvertisingIdentifier);
    }
    if (!"".equals(iosIdentifierForVendor) && iosIdentifierForVendor != null) {
      output.writeString(13, iosIdentifierForVendor);
    }
    // A boolean goes out only when true, since false is the default a reader already assumes.
    if (iosJailbreak != false) {
      output.writeBool(14, iosJailbreak);
    }
    if (!"".equals(deviceName) && deviceName != null) {
      output.writeString(15, deviceName);
    }
    if (!"".equals(brand) && brand != null) {
      output.writeString(16, brand);
    }
    if (!"".equals(screenDensity) && screenDensity != null) {
      output.writeString(17, screenDensity);
    }
    if (processorCount != 0) {
      // Written without any range check, unlike the decoding of the two enum-like fields.
      output.writeInt32(18, processorCount);
    }
    if (!"".equals(physicalMemory) && physicalMemory != null) {
      output.writeString(19, physicalMemory);
    }
    if (screenWidth != 0) {
      output.writeInt32(20, screenWidth);
    }
    if (screenHeight != 0) {
      output.writeInt32(21, screenHeight);
    }
    if (!"".equals(operatingSystem) && operatingSystem != null) {
      output.writeString(22, operatingSystem);
    }
    if (!"".equals(language) && language != null) {
      output.writeString(23, language);
    }
    if (!"".equals(country) && country != null) {
      output.writeString(24, country);
    }
    if (!"".equals(tmZone) && tmZone != null) {
      output.writeString(25, tmZone);
    }
    if (!"".equals(apiVersion) && apiVersion != null) {
      output.writeString(26, apiVersion);
    }
    if (isSuperAccount != false) {
      output.writeBool(27, isSuperAccount);
    }
    // The base-class write runs after all eight-through-twenty-seven fields, so own fields always
    // precede anything it adds.
    super.writeTo(output);
  }

  @Override
  protected int computeSerializedSize() {
    // Every condition and field number below must mirror writeTo, or a size taken before writing
    // would not match the bytes written.
    int size = super.computeSerializedSize();
    if (!"".equals(appId) && appId != null) {
      size += CodedOutputByteBufferNano.computeStringSize(1, appId);
    }
    if (!"".equals(bundleVersion) && bundleVersion != null) {
      size += CodedOutputByteBufferNano.computeStringSize(2, bundleVersion);
    }
    if (!"".equals(distributionChannel) && distributionChannel != null) {
      size += CodedOutputByteBufferNano.computeStringSize(3, distributionChannel);
    }
    if (!"".equals(deviceId) && deviceId != null) {
      size += CodedOutputByteBufferNano.computeStringSize(4, deviceId);
    }
    if (platform != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(5, platform);
    }
    if (clientType != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(6, clientType);
    }
    // Fields 16 and higher need a two-byte tag, which computeStringSize and the other helpers
    // include in their result.
    if (bucketId != 0L) {
      size += CodedOutputByteBufferNano.computeInt64Size(7, bucketId);
    }
    if (!"".equals(imei) && imei != null) {
      size += CodedOutputByteBufferNano.computeStringSize(8, imei);
    }
    if (!"".equals(macId) && macId != null) {
      size += CodedOutputByteBufferNano.computeStringSize(9, macId);
    }
    if (!"".equals(androidId) && androidId != null) {
      size += CodedOutputByteBufferNano.computeStringSize(10, androidId);
    }
    if (!"".equals(androidAdvertisingId) && androidAdvertisingId != null) {
      size += CodedOutputByteBufferNano.computeStringSize(11, androidAdvertisingId);
    }
    if (!"".equals(iosAdvertisingIdentifier) && iosAdvertisingIdentifier != null) {
      size += CodedOutputByteBufferNano.computeStringSize(12, iosAdvertisingIdentifier);
    }
    if (!"".equals(iosIdentifierForVendor) && iosIdentifierForVendor != null) {
      size += CodedOutputByteBufferNano.computeStringSize(13, iosIdentifierForVendor);
    }
    if (iosJailbreak != false) {
      size += CodedOutputByteBufferNano.computeBoolSize(14, iosJailbreak);
    }
    if (!"".equals(deviceName) && deviceName != null) {
      size += CodedOutputByteBufferNano.computeStringSize(15, deviceName);
    }
    if (!"".equals(brand) && brand != null) {
      size += CodedOutputByteBufferNano.computeStringSize(16, brand);
    }
    if (!"".equals(screenDensity) && screenDensity != null) {
      size += CodedOutputByteBufferNano.computeStringSize(17, screenDensity);
    }
    if (processorCount != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(18, processorCount);
    }
    if (!"".equals(physicalMemory) && physicalMemory != null) {
      size += CodedOutputByteBufferNano.computeStringSize(19, physicalMemory);
    }
    if (screenWidth != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(20, screenWidth);
    }
    if (screenHeight != 0) {
      size += CodedOutputByteBufferNano.computeInt32Size(21, screenHeight);
    }
    if (!"".equals(operatingSystem) && operatingSystem != null) {
      size += CodedOutputByteBufferNano.computeStringSize(22, operatingSystem);
    }
    if (!"".equals(language) && language != null) {
      size += CodedOutputByteBufferNano.computeStringSize(23, language);
    }
    if (!"".equals(country) && country != null) {
      size += CodedOutputByteBufferNano.computeStringSize(24, country);
    }
    if (!"".equals(tmZone) && tmZone != null) {
      size += CodedOutputByteBufferNano.computeStringSize(25, tmZone);
    }
    if (!"".equals(apiVersion) && apiVersion != null) {
      size += CodedOutputByteBufferNano.computeStringSize(26, apiVersion);
    }
    if (isSuperAccount != false) {
      size += CodedOutputByteBufferNano.computeBoolSize(27, isSuperAccount);
    }
    return size;
  }

  /**
   * Overwrites each field present in the input and leaves absent fields unchanged, so it merges
   * into existing state; a repeated field number keeps its last value.
   */
  @Override
  public OnlineAppMeta mergeFrom(CodedInputByteBufferNano input) throws IOException {
    while (true) {
      // A tag is the field number times eight plus the wire type. For example, 130 is field 16
      // length-delimited (16*8+2), and 216 is field 27 as a varint (27*8+0).
      int tag = input.readTag();
      switch (tag) {
        // readTag yields 0 at the end of the input, which is the normal exit from the loop.
        case 0:
          return this;
        case 10:
          appId = input.readString();
          break;
        case 18:
          bundleVersion = input.readString();
          break;
        case 26:
          distributionChannel = input.readString();
          break;
        case 34:
          deviceId = input.readString();
          break;
        // Field 5 as a varint (5*8+0): the value is read first and stored only if it is 0, 1 or 2.
        // A wire value of 5 matches no case, so platform keeps whatever it held before, and the
        // value is not retained anywhere.
        case 40:
          // Declared inside case 40 but scoped to the whole switch block, which is why case 48
          // assigns value without declaring it again.
          int value = input.readInt32();
          switch (value) {
            case 0:
            case 1:
            case 2:
              this.platform = value;
              break;
          }
          break;
        // Same filter as platform, but it accepts 0 through 3; for example, a wire value of 4 is
        // consumed and discarded, leaving clientType unchanged.
        case 48:
          value = input.readInt32();
          switch (value) {
            case 0:
            case 1:
            case 2:
            case 3:
              clientType = value;
              break;
          }
          break;
        case 56:
          bucketId = input.readInt64();
          break;
        case 66:
          imei = input.readString();
          break;
        case 74:
          macId = input.readString();
          break;
        case 82:
          androidId = input.readString();
          break;
        case 90:
          androidAdvertisingId = input.readString();
          break;
        case 98:
          iosAdvertisingIdentifier = input.readString();
          break;
        case 106:
          iosIdentifierForVendor = input.readString();
          break;
        // Booleans use wire type 0, so field 14 arrives as 14*8 = 112.
        case 112:
          iosJailbreak = input.readBool();
          break;
        case 122:
          deviceName = input.readString();
          break;
        case 130:
          brand = input.readString();
          break;
        case 138:
          screenDensity = input.readString();
          break;
        // Unlike platform and clientType, this value is stored with no range check.
        case 144:
          processorCount = input.readInt32();
          break;
        case 154:
          physicalMemory = input.readString();
          break;
        case 160:
          screenWidth = input.readInt32();
          break;
        case 168:
          screenHeight = input.readInt32();
          break;
        case 178:
          operatingSystem = input.readString();
          break;
        case 186:
          language = input.readString();
          break;
        case 194:
          country = input.readString();
          break;
        case 202:
          tmZone = input.readString();
          break;
        case 210:
          apiVersion = input.readString();
          break;
        case 216:
          isSuperAccount = input.readBool();
          break;
        // Any other tag is skipped so that unexpected fields do not break parsing; a false result
        // stops parsing and keeps the fields already read.
        default:
          if (!WireFormatNano.parseUnknownField(input, tag)) {
            return this;
          }
          break;
      }
    }
  }

  /**
   * Builds a fresh, cleared instance and merges the whole array into it; fields missing from the
   * bytes stay at their defaults.
   */
  public static OnlineAppMeta parseFrom(byte[] input)
      throws InvalidProtocolBufferNanoException {
    return MessageNano.mergeFrom(new OnlineAppMeta(), input);
  }

  /**
   * Reads from the stream's current position until the end or a stopping tag, into a new instance.
   */
  public static OnlineAppMeta parseFrom(CodedInputByteBufferNano input)
      throws IOException {
    return new OnlineAppMeta().mergeFrom(input);
  }
}
