/*
 * Holds one user-identity record as a protobuf-nano message and converts it to and from the wire
 * format. clear() sets every field to its default, and both the constructor and parseFrom start
 * from that state. writeTo and computeSerializedSize walk the same fields in the same order with
 * the same skip rules, so the reported size matches the bytes written. mergeFrom reads tags until
 * the input ends and overwrites only the fields it finds.
 */
package com.wellatro.news.report.protoc;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class UID extends MessageNano {
	/**
	 * Source-only marker for the allowed values of type; mergeFrom accepts just these two, while
	 * writeTo writes any nonzero value assigned directly to the field.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface Type {
		public final static int NONE = 0;
		public final static int MD5 = 1;
	}

	public String userId;
	public int type;
	public String deviceId;
	public String macId;
	public String wuid;
	public String referUid;
	public String userName;
	public String userType;
	public long bucketId;
	public boolean isSuperAccount;
	public String onlyAlgorithm;

	/**
	 * Shared zero-length array from emptyArray(); volatile so the double-checked lazy
	 * initialisation publishes it correctly to other threads.
	 */
	private static volatile UID[] _emptyArray;

	public static UID[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new UID[0];
				}
			}
		}
		return _emptyArray;
	}

	public UID() {
		clear();
	}

	public UID clear() {
		userId = "";
		type = 0;
		deviceId = "";
		macId = "";
		wuid = "";
		referUid = "";
		userName = "";
		userType = "";
		bucketId = 0L;
		isSuperAccount = false;
		onlyAlgorithm = "";
		// Setting cachedSize to -1 marks the cached serialized size as stale, so the next size
		// query recomputes it from the cleared fields.
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		// A field is skipped when it equals its default (empty string, zero or false) or is null,
		// so a cleared message writes none of its own fields.
		if (!"".equals(userId) && userId != null) {
			output.writeString(1, userId);
		}
		if (type != 0) {
			output.writeInt32(2, type);
		}
		if (!"".equals(deviceId) && deviceId != null) {
			output.writeString(3, deviceId);
		}
		if (!"".equals(macId) && macId != null) {
			output.writeString(4, macId);
		}
		if (!"".equals(wuid) && wuid != null) {
			output.writeString(5, wuid);
		}
		if (!"".equals(referUid) && referUid != null) {
			output.writeString(7, referUid);
		}
		if (!"".equals(userName) && userName != null) {
			output.writeString(8, userName);
		}
		if (!"".equals(userType) && userType != null) {
			output.writeString(9, userType);
		}
		if (bucketId != 0L) {
			output.writeInt64(10, bucketId);
		}
		if (isSuperAccount) {
			output.writeBool(11, isSuperAccount);
		}
		if (!"".equals(onlyAlgorithm) && onlyAlgorithm != null) {
			output.writeString(12, onlyAlgorithm);
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		// Each branch must test the same condition as the matching branch in writeTo; if they
		// differ, the computed size no longer matches the bytes written.
		int __size = super.computeSerializedSize();
		if (!"".equals(userId) && userId != null) {
			__size += CodedOutputByteBufferNano.computeStringSize(1, userId);
		}
		if (type != 0) {
			__size += CodedOutputByteBufferNano.computeInt32Size(2, type);
		}
		if (!"".equals(deviceId) && deviceId != null) {
			__size += CodedOutputByteBufferNano.computeStringSize(3, deviceId);
		}
		if (!"".equals(macId) && macId != null) {
			__size += CodedOutputByteBufferNano.computeStringSize(4, macId);
		}
		if (!"".equals(wuid) && wuid != null) {
			__size += CodedOutputByteBufferNano.computeStringSize(5, wuid);
		}
		if (!"".equals(referUid) && referUid != null) {
			__size += CodedOutputByteBufferNano.computeStringSize(7, referUid);
		}
		if (!"".equals(userName) && userName != null) {
			__size += CodedOutputByteBufferNano.computeStringSize(8, userName);
		}
		if (!"".equals(userType) && userType != null) {
			__size += CodedOutputByteBufferNano.computeStringSize(9, userType);
		}
		if (bucketId != 0L) {
			__size += CodedOutputByteBufferNano.computeInt64Size(10, bucketId);
		}
		if (isSuperAccount) {
			__size += CodedOutputByteBufferNano.computeBoolSize(11, isSuperAccount);
		}
		if (!"".equals(onlyAlgorithm) && onlyAlgorithm != null) {
			__size += CodedOutputByteBufferNano.computeStringSize(12, onlyAlgorithm);
		}
		return __size;
	}

	@Override
	public UID mergeFrom(CodedInputByteBufferNano input) throws IOException {
		while (true) {
			// Each tag packs field number and wire type as number * 8 + type: 10 is field 1 with
			// type 2 (length-delimited string), and 80 is field 10 with type 0 (varint).
			int tag = input.readTag();
			switch (tag) {
				// Tag 0 means the input is exhausted, which ends the loop normally.
				case 0:
					return this;
				default: {
					// The library skips unrecognised tags; it returns false on an end-group tag,
					// which ends this message.
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}
				case 10: {
					userId = input.readString();
					break;
				}
				case 16: {
					int value = input.readInt32();
					// unknown type values are ignored
					switch (value) {
						case Type.NONE:
						case Type.MD5:
							type = value;
							break;
					}
					break;
				}
				case 26: {
					deviceId = input.readString();
					break;
				}
				case 34: {
					macId = input.readString();
					break;
				}
				case 42: {
					wuid = input.readString();
					break;
				}
				case 58: {
					referUid = input.readString();
					break;
				}
				case 66: {
					userName = input.readString();
					break;
				}
				case 74: {
					userType = input.readString();
					break;
				}
				case 80: {
					bucketId = input.readInt64();
					break;
				}
				case 88: {
					isSuperAccount = input.readBool();
					break;
				}
				case 98: {
					onlyAlgorithm = input.readString();
					break;
				}
			}
		}
	}

	/**
	 * Parses into a fresh instance, so fields absent from data keep their clear() defaults.
	 */
	public static UID parseFrom(byte[] data)
			throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new UID(), data);
	}

	public static UID parseFrom(CodedInputByteBufferNano input)
			throws IOException {
		return new UID().mergeFrom(input);
	}
}
