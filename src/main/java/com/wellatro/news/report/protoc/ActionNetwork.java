/*
 * Holds a network description, a connection type plus a name and carrier strings, as a protobuf
 * nano message and converts it to and from the protobuf wire format. clear() sets each field to
 * its default, and writeTo and computeSerializedSize emit or size only fields that differ from
 * those defaults, so an all-default instance encodes to nothing. computeSerializedSize has to stay
 * in step with writeTo, because the library sizes the output buffer from it before writing.
 * mergeFrom reads the same tags back, and the parseFrom helpers merge into a fresh instance.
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

public final class ActionNetwork extends MessageNano {

	//cache
	private static volatile ActionNetwork[] _emptyArray;
	/**
	 * Returns one shared zero-length array, created on first use with double-checked locking on
	 * the library lock; the volatile field makes the array visible to other threads once it is
	 * set.
	 */
	public static ActionNetwork[] emptyArray() {
		//sync
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new ActionNetwork[0];
				}
			}
		}
		return _emptyArray;
	}
	

	
	/**
	 * Allowed values for the type field; SOURCE retention keeps the annotation only for
	 * compile-time checks, and mergeFrom accepts just these four numbers.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface Type{
		int NET_UNKNOWN = 0;
		int NET_OFFLINE = 1;
		int NET_WIFI = 2;
		int NET_CELLULAR = 3;
	}
	
	public int type;
	public String name;
	public String carrierName;
	public String carrierCountryCode;
	public String carrierMobileNetworkCode;
	public String carrierMobileCountryCode;

	public ActionNetwork() {
		clear();
	}

	/**
	 * Resets to defaults and sets cachedSize to -1 so the library recomputes the size; the
	 * constructor relies on it, so no string field starts out null.
	 */
	public ActionNetwork clear() {
		type = 0;
		name = "";
		carrierName = "";
		carrierCountryCode = "";
		carrierMobileNetworkCode = "";
		carrierMobileCountryCode = "";
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		
		// Default values are skipped: 0 here, and empty or null for the strings below, where the
		// "".equals test comes first and stays null-safe.
		if(type != 0){	
		 output.writeInt32(1, type);
		}
	
		if(!"".equals(name) && name != null){	
		 output.writeString(2, name);
		}
	
		if(!"".equals(carrierName) && carrierName != null){	
		 output.writeString(4, carrierName);
		}
	
		if(!"".equals(carrierCountryCode) && carrierCountryCode != null){	
		 output.writeString(5, carrierCountryCode);
		}
	
		if(!"".equals(carrierMobileNetworkCode) && carrierMobileNetworkCode != null){	
		 output.writeString(6, carrierMobileNetworkCode);
		}
	
		if(!"".equals(carrierMobileCountryCode) && carrierMobileCountryCode != null){	
		 output.writeString(7, carrierMobileCountryCode);
		}
	
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
	int size = super.computeSerializedSize();

	// Each condition must match writeTo; e.g. type 2 costs computeInt32Size(1, 2) = 1 tag byte + 1
	// value byte = 2.
	if(
		type != 0){
		size += CodedOutputByteBufferNano.computeInt32Size(1, type);
	}
	
	if(
		!"".equals(name) && name != null){
		size += CodedOutputByteBufferNano.computeStringSize(2, name);
	}
	
	if(
		!"".equals(carrierName) && carrierName != null){
		size += CodedOutputByteBufferNano.computeStringSize(4, carrierName);
	}
	
	if(
		!"".equals(carrierCountryCode) && carrierCountryCode != null){
		size += CodedOutputByteBufferNano.computeStringSize(5, carrierCountryCode);
	}
	
	if(
		!"".equals(carrierMobileNetworkCode) && carrierMobileNetworkCode != null){
		size += CodedOutputByteBufferNano.computeStringSize(6, carrierMobileNetworkCode);
	}
	
	if(
		!"".equals(carrierMobileCountryCode) && carrierMobileCountryCode != null){
		size += CodedOutputByteBufferNano.computeStringSize(7, carrierMobileCountryCode);
	}
	
		return size;
	}

	@Override
	public ActionNetwork mergeFrom(CodedInputByteBufferNano input) throws IOException {
		while (true) {
			// A tag is the field number shifted left 3 bits plus the wire type, e.g. 18 = (2 << 3)
			// | 2 for the name string; 0 means the input has ended.
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
				default:{
					// Tags not listed are skipped; a false result means an end-group tag was met,
					// so parsing stops with the fields read so far.
					if (!WireFormatNano.parseUnknownField(input, tag))
					{
						return this;
					}
					break;
				}
				case 8:{
					int value = input.readInt32();
					
					// unknown enum values are ignored
					switch (value) {

					   case Type.NET_UNKNOWN:
					   case Type.NET_OFFLINE:
					   case Type.NET_WIFI:
					   case Type.NET_CELLULAR:		
					break;
					    default:
					  // continue restarts the outer read loop, so an unknown number leaves type at
					  // its previous value, 0 on a fresh instance.
					  continue;
					}
					
						type= value;
					break;
				}
				case 18:{
					name= input.readString();
					break;
				}
				case 34:{
					carrierName= input.readString();
					break;
				}
				case 42:{
					carrierCountryCode= input.readString();
					break;
				}
				case 50:{
					carrierMobileNetworkCode= input.readString();
					break;
				}
				case 58:{
					carrierMobileCountryCode= input.readString();
					break;
				}
				}
			}
		}

	public static ActionNetwork parseFrom(byte[] data)
		throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new ActionNetwork(), data);
	}

	public static ActionNetwork parseFrom(CodedInputByteBufferNano input) throws IOException {
		return new ActionNetwork().mergeFrom(input);
	}
}
