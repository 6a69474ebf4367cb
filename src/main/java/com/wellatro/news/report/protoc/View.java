/*
 * Carries eight string fields and two int fields as a protobuf-nano message and converts them to
 * and from the wire format. clear() resets every field to its default. writeTo and
 * computeSerializedSize apply identical skip rules over the same fields in ascending field-number
 * order. mergeFrom overwrites only the fields whose tags appear in the input and leaves the rest
 * unchanged.
 */
package com.wellatro.news.report.protoc;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class View extends MessageNano {
	public String itemid;
	public int position;
	public int batch;
	public String mashType;
	public String factor;
	public String itemType;
	public String dtype;
	public String point;
	public String predictid;
	public String envid;

	/**
	 * Shared zero-length array from emptyArray(); volatile so the double-checked lazy
	 * initialisation is seen correctly by other threads.
	 */
	private static volatile View[] _emptyArray;

	public static View[] emptyArray() {
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new View[0];
				}
			}
		}
		return _emptyArray;
	}

	public View() {
		clear();
	}

	public View clear() {
		itemid = "";
		position = 0;
		batch = 0;
		mashType = "";
		factor = "";
		itemType = "";
		dtype = "";
		point = "";
		predictid = "";
		envid = "";
		// Resetting cachedSize to -1 forces the serialized size to be recomputed after the fields
		// change.
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		// Empty or null strings are not written, so they parse back as the empty-string default.
		if (!"".equals(itemid) && itemid != null) {
			output.writeString(1, itemid);
		}
		// position and batch are written only when nonzero, so an explicit 0 looks the same on the
		// wire as an unset field and parses back as 0.
		if (position != 0) {
			output.writeInt32(2, position);
		}
		if (batch != 0) {
			output.writeInt32(3, batch);
		}
		if (!"".equals(mashType) && mashType != null) {
			output.writeString(4, mashType);
		}
		if (!"".equals(factor) && factor != null) {
			output.writeString(5, factor);
		}
		if (!"".equals(itemType) && itemType != null) {
			output.writeString(6, itemType);
		}
		if (!"".equals(dtype) && dtype != null) {
			output.writeString(8, dtype);
		}
		if (!"".equals(point) && point != null) {
			output.writeString(9, point);
		}
		if (!"".equals(predictid) && predictid != null) {
			output.writeString(10, predictid);
		}
		if (!"".equals(envid) && envid != null) {
			output.writeString(11, envid);
		}
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
		// Every condition here must mirror the matching one in writeTo, or the size reported
		// before writing will disagree with the bytes actually written.
		int __size = super.computeSerializedSize();
		if (!"".equals(itemid) && itemid != null) {
			__size += CodedOutputByteBufferNano.computeStringSize(1, itemid);
		}
		if (position != 0) {
			__size += CodedOutputByteBufferNano.computeInt32Size(2, position);
		}
		if (batch != 0) {
			__size += CodedOutputByteBufferNano.computeInt32Size(3, batch);
		}
		if (!"".equals(mashType) && mashType != null) {
			__size += CodedOutputByteBufferNano.computeStringSize(4, mashType);
		}
		if (!"".equals(factor) && factor != null) {
			__size += CodedOutputByteBufferNano.computeStringSize(5, factor);
		}
		if (!"".equals(itemType) && itemType != null) {
			__size += CodedOutputByteBufferNano.computeStringSize(6, itemType);
		}
		if (!"".equals(dtype) && dtype != null) {
			__size += CodedOutputByteBufferNano.computeStringSize(8, dtype);
		}
		if (!"".equals(point) && point != null) {
			__size += CodedOutputByteBufferNano.computeStringSize(9, point);
		}
		if (!"".equals(predictid) && predictid != null) {
			__size += CodedOutputByteBufferNano.computeStringSize(10, predictid);
		}
		if (!"".equals(envid) && envid != null) {
			__size += CodedOutputByteBufferNano.computeStringSize(11, envid);
		}
		return __size;
	}

	@Override
	public View mergeFrom(CodedInputByteBufferNano input) throws IOException {
		while (true) {
			int tag = input.readTag();
			// Tags are field number * 8 + wire type: 24 is field 3 as a varint (batch), and 82 is
			// field 10 as a length-delimited string (predictid).
			switch (tag) {
				case 0:
					return this;
				default: {
					// Unknown tags are skipped by the library; a false return, given on an
					// end-group tag, stops parsing here.
					if (!WireFormatNano.parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}
				case 10: {
					itemid = input.readString();
					break;
				}
				case 16: {
					position = input.readInt32();
					break;
				}
				case 24: {
					batch = input.readInt32();
					break;
				}
				case 34: {
					mashType = input.readString();
					break;
				}
				case 42: {
					factor = input.readString();
					break;
				}
				case 50: {
					itemType = input.readString();
					break;
				}
				case 66: {
					dtype = input.readString();
					break;
				}
				case 74: {
					point = input.readString();
					break;
				}
				case 82: {
					predictid = input.readString();
					break;
				}
				case 90: {
					envid = input.readString();
					break;
				}
			}
		}
	}

	/**
	 * A new View is filled from data, so any field missing from the bytes keeps its cleared
	 * default.
	 */
	public static View parseFrom(final byte[] data)
			throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new View(), data);
	}

	public static View parseFrom(CodedInputByteBufferNano input)
			throws IOException {
		return new View().mergeFrom(input);
	}
}
