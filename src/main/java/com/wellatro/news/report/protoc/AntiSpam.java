/*
 * Carries device-environment flags and identifier strings as a protobuf nano message, with field
 * numbers 1 to 9 assigned in declaration order. writeTo and computeSerializedSize both skip false
 * booleans and empty or null strings, so they agree on the byte count. mergeFrom reads the same
 * numbers back, and a field that occurs more than once ends with its last value.
 */
package com.wellatro.news.report.protoc;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class AntiSpam extends MessageNano {

	//cache
	private static volatile AntiSpam[] _emptyArray;
	/**
	 * Double-checked lazy creation of one shared zero-length array under the library lock;
	 * volatile publishes it to other threads.
	 */
	public static AntiSpam[] emptyArray() {
		//sync
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new AntiSpam[0];
				}
			}
		}
		return _emptyArray;
	}
	

	
	public String cpuArchitecture;
	public boolean isRoot;
	public boolean isEmulator;
	public boolean isExistXposed;
	public String imei;
	public String androidId;
	public String macId;
	public String did;
	public String pkgName;

	public AntiSpam() {
		clear();
	}

	/**
	 * cachedSize of -1 forces the size to be recomputed after a reset, since every field has just
	 * changed.
	 */
	public AntiSpam clear() {
		cpuArchitecture = "";
		isRoot = false;
		isEmulator = false;
		isExistXposed = false;
		imei = "";
		androidId = "";
		macId = "";
		did = "";
		pkgName = "";
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		
		if(!"".equals(cpuArchitecture) && cpuArchitecture != null){	
		 output.writeString(1, cpuArchitecture);
		}
	
		// A boolean is sent only when true, since false is what a reader assumes for a missing
		// field.
		if(isRoot) {
		 output.writeBool(2, isRoot);
		}
	
		if(isEmulator) {
		 output.writeBool(3, isEmulator);
		}
	
		if(isExistXposed) {
		 output.writeBool(4, isExistXposed);
		}
	
		if(!"".equals(imei) && imei != null){	
		 output.writeString(5, imei);
		}
	
		if(!"".equals(androidId) && androidId != null){	
		 output.writeString(6, androidId);
		}
	
		if(!"".equals(macId) && macId != null){	
		 output.writeString(7, macId);
		}
	
		if(!"".equals(did) && did != null){	
		 output.writeString(8, did);
		}
	
		if(!"".equals(pkgName) && pkgName != null){	
		 output.writeString(9, pkgName);
		}
	
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
	int size = super.computeSerializedSize();

	if(
		!"".equals(cpuArchitecture) && cpuArchitecture != null){
		size += CodedOutputByteBufferNano.computeStringSize(1, cpuArchitecture);
	}
	
	// computeBoolSize(2, true) is 1 tag byte plus 1 value byte, so each set flag adds 2 bytes.
	if(
		isRoot){
		size += CodedOutputByteBufferNano.computeBoolSize(2, isRoot);
	}
	
	if(
		isEmulator){
		size += CodedOutputByteBufferNano.computeBoolSize(3, isEmulator);
	}
	
	if(
		isExistXposed){
		size += CodedOutputByteBufferNano.computeBoolSize(4, isExistXposed);
	}
	
	if(
		!"".equals(imei) && imei != null){
		size += CodedOutputByteBufferNano.computeStringSize(5, imei);
	}
	
	if(
		!"".equals(androidId) && androidId != null){
		size += CodedOutputByteBufferNano.computeStringSize(6, androidId);
	}
	
	if(
		!"".equals(macId) && macId != null){
		size += CodedOutputByteBufferNano.computeStringSize(7, macId);
	}
	
	if(
		!"".equals(did) && did != null){
		size += CodedOutputByteBufferNano.computeStringSize(8, did);
	}
	
	if(
		!"".equals(pkgName) && pkgName != null){
		size += CodedOutputByteBufferNano.computeStringSize(9, pkgName);
	}
	
		return size;
	}

	@Override
	public AntiSpam mergeFrom(CodedInputByteBufferNano input) throws IOException {
		while (true) {
			// Wire tags here are field number times 8 plus wire type: 10 is field 1 as a
			// length-delimited string, 16 is field 2 as a varint.
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
				default:{
					// Skips fields this class does not read; false means an end-group tag was met,
					// so parsing ends.
					if (!WireFormatNano.parseUnknownField(input, tag))
					{
						return this;
					}
					break;
				}
				case 10:{
					cpuArchitecture= input.readString();
					break;
				}
				case 16:{
					isRoot= input.readBool();
					break;
				}
				case 24:{
					isEmulator= input.readBool();
					break;
				}
				case 32:{
					isExistXposed= input.readBool();
					break;
				}
				case 42:{
					imei= input.readString();
					break;
				}
				case 50:{
					androidId= input.readString();
					break;
				}
				case 58:{
					macId= input.readString();
					break;
				}
				case 66:{
					did= input.readString();
					break;
				}
				// A repeated tag simply replaces the earlier value, so the last occurrence wins.
				case 74:{
					pkgName= input.readString();
					break;
				}
				}
			}
		}

	/**
	 * Throws InvalidProtocolBufferNanoException on malformed or truncated bytes.
	 */
	public static AntiSpam parseFrom(byte[] data)
		throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new AntiSpam(), data);
	}

	public static AntiSpam parseFrom(CodedInputByteBufferNano input) throws IOException {
		return new AntiSpam().mergeFrom(input);
	}
}
