/*
 * Describes the running app and device as a protobuf nano message: build and channel strings,
 * device identifiers, screen and hardware figures, platform, locale and some iOS values. Field
 * numbers are not contiguous; they jump from 8 to 11, skip 13, 19, 20 and 26 to 50, and run up to
 * 57. writeTo and computeSerializedSize use the same default-skipping conditions, and the library
 * allocates the output buffer from the computed size, so the two must keep matching. mergeFrom
 * decodes the same tags and filters the two enum-like ints, market and platform, to fixed sets of
 * accepted values.
 */
package com.wellatro.news.report.protoc;

import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;

import java.io.IOException;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

public final class AppMeta extends MessageNano {

	//cache
	private static volatile AppMeta[] _emptyArray;
	/**
	 * Lazily creates one shared zero-length array with double-checked locking; volatile makes it
	 * visible across threads.
	 */
	public static AppMeta[] emptyArray() {
		//sync
		if (_emptyArray == null) {
			synchronized (InternalNano.LAZY_INIT_LOCK) {
				if (_emptyArray == null) {
					_emptyArray = new AppMeta[0];
				}
			}
		}
		return _emptyArray;
	}
	

	
	public String appId;
	public String buildNumber;
	public String bundleVersion;
	public String distributionChannel;
	/**
	 * On parse, market keeps only 0, 1 or 2; other numbers are dropped.
	 */
	public int market;
	public String udid;
	public String androidId;
	public String androidAdvertisingId;
	public String deviceName;
	public String brand;
	public String screenDensity;
	/**
	 * processorCount and the screen sizes are plain int32 with no range check; a negative value is
	 * encoded as a 10-byte varint.
	 */
	public int processorCount;
	public String physicalMemory;
	public int screenWidth;
	public int screentHeight;
	/**
	 * On parse, platform accepts only 0, 1 or 3.
	 */
	public int platform;
	public String operatingSystem;
	public String language;
	public String country;
	public String tmZone;
	public boolean iosJailbreak;
	
	public String iosAdvertisingIdentifier;
	public String iosIdentifierForVendor;

	public AppMeta() {
		clear();
	}

	/**
	 * Restores every field to its default so a reused instance carries nothing from an earlier
	 * parse; cachedSize -1 invalidates the cached size.
	 */
	public AppMeta clear() {
		appId = "";
		buildNumber = "";
		bundleVersion = "";
		distributionChannel = "";
		market = 0;
		udid = "";
		androidId = "";
		androidAdvertisingId = "";
		deviceName = "";
		brand = "";
		screenDensity = "";
		processorCount = 0;
		physicalMemory = "";
		screenWidth = 0;
		screentHeight = 0;
		platform = 0;
		operatingSystem = "";
		language = "";
		country = "";
		tmZone = "";
		iosJailbreak = false;
		iosAdvertisingIdentifier = "";
		iosIdentifierForVendor = "";
		cachedSize = -1;
		return this;
	}

	@Override
	public void writeTo(CodedOutputByteBufferNano output) throws IOException {
		
		// Strings are written only when non-null and non-empty; checking "".equals first keeps the
		// test null-safe.
		if(!"".equals(appId) && appId != null){	
		 output.writeString(1, appId);
		}
	
		if(!"".equals(buildNumber) && buildNumber != null){	
		 output.writeString(2, buildNumber);
		}
	
		if(!"".equals(bundleVersion) && bundleVersion != null){	
		 output.writeString(3, bundleVersion);
		}
	
		if(!"".equals(distributionChannel) && distributionChannel != null){	
		 output.writeString(4, distributionChannel);
		}
	
		if(market != 0){	
		 output.writeInt32(5, market);
		}
	
		if(!"".equals(udid) && udid != null){	
		 output.writeString(6, udid);
		}
	
		if(!"".equals(androidId) && androidId != null){	
		 output.writeString(7, androidId);
		}
	
		if(!"".equals(androidAdvertisingId) && androidAdvertisingId != null){	
		 output.writeString(8, androidAdvertisingId);
		}
	
		if(!"".equals(deviceName) && deviceName != null){	
		 output.writeString(11, deviceName);
		}
	
		if(!"".equals(brand) && brand != null){	
		 output.writeString(12, brand);
		}
	
		if(!"".equals(screenDensity) && screenDensity != null){	
		 output.writeString(14, screenDensity);
		}
	
		// Zero ints are skipped, so a reader cannot tell a zero processor count from a missing
		// one.
		if(processorCount != 0){	
		 output.writeInt32(15, processorCount);
		}
	
		// From field 16 on, the tag needs two varint bytes; e.g. (16 << 3) | 2 = 130, which
		// exceeds 127.
		if(!"".equals(physicalMemory) && physicalMemory != null){	
		 output.writeString(16, physicalMemory);
		}
	
		if(screenWidth != 0){	
		 output.writeInt32(17, screenWidth);
		}
	
		if(screentHeight != 0){	
		 output.writeInt32(18, screentHeight);
		}
	
		if(platform != 0){	
		 output.writeInt32(21, platform);
		}
	
		if(!"".equals(operatingSystem) && operatingSystem != null){	
		 output.writeString(22, operatingSystem);
		}
	
		if(!"".equals(language) && language != null){	
		 output.writeString(23, language);
		}
	
		if(!"".equals(country) && country != null){	
		 output.writeString(24, country);
		}
	
		if(!"".equals(tmZone) && tmZone != null){	
		 output.writeString(25, tmZone);
		}
	
		// Field 51 is a varint bool: its tag 408 takes two bytes, so a true flag costs 3 bytes.
		if(iosJailbreak) {
		 output.writeBool(51, iosJailbreak);
		}
	
		if(!"".equals(iosAdvertisingIdentifier) && iosAdvertisingIdentifier != null){	
		 output.writeString(56, iosAdvertisingIdentifier);
		}
	
		if(!"".equals(iosIdentifierForVendor) && iosIdentifierForVendor != null){	
		 output.writeString(57, iosIdentifierForVendor);
		}
	
		// The base class output comes last, after all known fields.
		super.writeTo(output);
	}

	@Override
	protected int computeSerializedSize() {
	// Starts from the base class size so the total includes what super.writeTo appends.
	int size = super.computeSerializedSize();

	if(
		!"".equals(appId) && appId != null){
		size += CodedOutputByteBufferNano.computeStringSize(1, appId);
	}
	
	if(
		!"".equals(buildNumber) && buildNumber != null){
		size += CodedOutputByteBufferNano.computeStringSize(2, buildNumber);
	}
	
	if(
		!"".equals(bundleVersion) && bundleVersion != null){
		size += CodedOutputByteBufferNano.computeStringSize(3, bundleVersion);
	}
	
	if(
		!"".equals(distributionChannel) && distributionChannel != null){
		size += CodedOutputByteBufferNano.computeStringSize(4, distributionChannel);
	}
	
	if(
		market != 0){
		size += CodedOutputByteBufferNano.computeInt32Size(5, market);
	}
	
	if(
		!"".equals(udid) && udid != null){
		size += CodedOutputByteBufferNano.computeStringSize(6, udid);
	}
	
	if(
		!"".equals(androidId) && androidId != null){
		size += CodedOutputByteBufferNano.computeStringSize(7, androidId);
	}
	
	if(
		!"".equals(androidAdvertisingId) && androidAdvertisingId != null){
		size += CodedOutputByteBufferNano.computeStringSize(8, androidAdvertisingId);
	}
	
	if(
		!"".equals(deviceName) && deviceName != null){
		size += CodedOutputByteBufferNano.computeStringSize(11, deviceName);
	}
	
	if(
		!"".equals(brand) && brand != null){
		size += CodedOutputByteBufferNano.computeStringSize(12, brand);
	}
	
	if(
		!"".equals(screenDensity) && screenDensity != null){
		size += CodedOutputByteBufferNano.computeStringSize(14, screenDensity);
	}
	
	if(
		processorCount != 0){
		size += CodedOutputByteBufferNano.computeInt32Size(15, processorCount);
	}
	
	// Example: physicalMemory "4GB" costs 2 tag bytes + 1 length byte + 3 UTF-8 bytes = 6.
	if(
		!"".equals(physicalMemory) && physicalMemory != null){
		size += CodedOutputByteBufferNano.computeStringSize(16, physicalMemory);
	}
	
	if(
		screenWidth != 0){
		size += CodedOutputByteBufferNano.computeInt32Size(17, screenWidth);
	}
	
	if(
		screentHeight != 0){
		size += CodedOutputByteBufferNano.computeInt32Size(18, screentHeight);
	}
	
	if(
		platform != 0){
		size += CodedOutputByteBufferNano.computeInt32Size(21, platform);
	}
	
	if(
		!"".equals(operatingSystem) && operatingSystem != null){
		size += CodedOutputByteBufferNano.computeStringSize(22, operatingSystem);
	}
	
	if(
		!"".equals(language) && language != null){
		size += CodedOutputByteBufferNano.computeStringSize(23, language);
	}
	
	if(
		!"".equals(country) && country != null){
		size += CodedOutputByteBufferNano.computeStringSize(24, country);
	}
	
	if(
		!"".equals(tmZone) && tmZone != null){
		size += CodedOutputByteBufferNano.computeStringSize(25, tmZone);
	}
	
	if(
		iosJailbreak){
		size += CodedOutputByteBufferNano.computeBoolSize(51, iosJailbreak);
	}
	
	if(
		!"".equals(iosAdvertisingIdentifier) && iosAdvertisingIdentifier != null){
		size += CodedOutputByteBufferNano.computeStringSize(56, iosAdvertisingIdentifier);
	}
	
	if(
		!"".equals(iosIdentifierForVendor) && iosIdentifierForVendor != null){
		size += CodedOutputByteBufferNano.computeStringSize(57, iosIdentifierForVendor);
	}
	
		return size;
	}

	@Override
	public AppMeta mergeFrom(CodedInputByteBufferNano input) throws IOException {
		while (true) {
			// Each tag is field number << 3 plus wire type: 10 is field 1 as a string, 40 is field
			// 5 as a varint, 130 is field 16 as a string.
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
				default:{
					// Unknown fields are skipped; false signals an end-group tag, which ends this
					// message.
					if (!WireFormatNano.parseUnknownField(input, tag))
					{
						return this;
					}
					break;
				}
				case 10:{
					appId= input.readString();
					break;
				}
				case 18:{
					buildNumber= input.readString();
					break;
				}
				case 26:{
					bundleVersion= input.readString();
					break;
				}
				case 34:{
					distributionChannel= input.readString();
					break;
				}
				case 40:{
					int value = input.readInt32();
					
					// unknown enum values are ignored
					switch (value) {

					   case 0:
					   case 1:
					   case 2:		
					break;
					    default:
					  // continue jumps to the next tag, so market keeps whatever it held before, 0
					  // on a fresh instance.
					  continue;
					}
					
						market= value;
					break;
				}
				case 50:{
					udid= input.readString();
					break;
				}
				case 58:{
					androidId= input.readString();
					break;
				}
				case 66:{
					androidAdvertisingId= input.readString();
					break;
				}
				case 90:{
					deviceName= input.readString();
					break;
				}
				case 98:{
					brand= input.readString();
					break;
				}
				case 114:{
					screenDensity= input.readString();
					break;
				}
				case 120:{
					processorCount= input.readInt32();
					break;
				}
				case 130:{
					physicalMemory= input.readString();
					break;
				}
				case 136:{
					screenWidth= input.readInt32();
					break;
				}
				case 144:{
					screentHeight= input.readInt32();
					break;
				}
				case 168:{
					int value = input.readInt32();
					
					// unknown enum values are ignored
					switch (value) {

					   // 2 is not listed here, so a platform value of 2 is discarded like any
					   // other unknown number.
					   case 0:
					   case 1:
					   case 3:		
					break;
					    default:
					  continue;
					}
					
						platform= value;
					break;
				}
				case 178:{
					operatingSystem= input.readString();
					break;
				}
				case 186:{
					language= input.readString();
					break;
				}
				case 194:{
					country= input.readString();
					break;
				}
				case 202:{
					tmZone= input.readString();
					break;
				}
				// 408 = (51 << 3) | 0, the varint tag for iosJailbreak; any nonzero varint reads
				// as true.
				case 408:{
					iosJailbreak= input.readBool();
					break;
				}
				case 450:{
					iosAdvertisingIdentifier= input.readString();
					break;
				}
				case 458:{
					iosIdentifierForVendor= input.readString();
					break;
				}
				}
			}
		}

	/**
	 * Parses a whole byte array into a new instance; malformed or truncated data raises
	 * InvalidProtocolBufferNanoException.
	 */
	public static AppMeta parseFrom(byte[] data)
		throws InvalidProtocolBufferNanoException {
		return MessageNano.mergeFrom(new AppMeta(), data);
	}

	/**
	 * Reads from a stream the caller has positioned; parsing stops at end of input or at an
	 * end-group tag.
	 */
	public static AppMeta parseFrom(CodedInputByteBufferNano input) throws IOException {
		return new AppMeta().mergeFrom(input);
	}
}
