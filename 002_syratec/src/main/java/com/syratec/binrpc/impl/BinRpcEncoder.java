/*
 * Encodes values into a compact binary RPC form. Each add method appends one finished chunk to
 * chunks: a one-byte header holding the record type and length, then the payload. addRecord picks
 * the record kind from the runtime type and recurses into maps, iterables and arrays between start
 * and end marker chunks. encode copies all chunks behind a packet header that holds their total
 * length and a cookie. Chunks stay until clear, so an instance that is reused keeps its earlier
 * records.
 */
package com.syratec.binrpc.impl;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public class BinRpcEncoder implements BinRpcConstants {
	private Collection<byte[]> chunks = new ArrayList<byte[]>();

	public static byte[] encodeRequest(int cookie, String methodName, Object[] params) {
		BinRpcEncoder encoder = new BinRpcEncoder();
		encoder.addString(methodName);
		if (params != null) {
			for (Object param : params) {
				encoder.addRecord(param);
			}
		}
		return encoder.encode(0, cookie);
	}
	/**
	 * Returns number of bytes needed to write specified integer
	 */
	private static int getIntLen(int v) {
		// Drops leading zero bytes: 0x1234 gives 2, 0 gives 0, and any negative value gives 4
		// because its top byte is nonzero.
		int len = 4;
		while (len > 0 && (v & 0xff000000) == 0) {
			v <<= 8;
			len--;
		}
		return len;
	}

	/**
	 * Writes specified number of bytes of integer data to byte array
	 */
	private static int writeInt(byte[] out, int pos, int val, int len) {
		while (len > 0) {
			// Big-endian: the most significant of the len low bytes comes first, so 0x1234 with
			// len 2 writes 0x12 then 0x34.
			out[pos++] = (byte) (((val >> ((len - 1) << 3)) & 0xff));
			len--;
		}
		return pos;
	}

	/**
	 * Writes byte array to output (prepending header and length)
	 */
	private void writeBytes(int recType, byte[] bytes, int offset, int len) {
		int origLen = len;
		if (recType == 1 || recType == 5) {
			len++; // include ending NUL
		}
		byte[] out;
		int pos;
		// Lengths 0 to 7 fit in the header's high nibble. Longer ones set bit 0x80, put the count
		// of length bytes there and follow it with those bytes. A 10-byte string becomes length 11
		// with its NUL, so the header is 0x91, then 0x0B.
		if (len >= 8) {
			int lenLen = getIntLen(len);
			out = new byte[1 + lenLen + len];
			out[0] = (byte) (0x80 | (lenLen << 4) | recType);
			pos = 1;
			pos = writeInt(out, pos, len, lenLen);
		}
		else {
			out = new byte[1 + len];
			out[0] = (byte) (len << 4 | recType);
			pos = 1;
		}
		// Skipped for zero length, so a null array is never read; a null or empty string still
		// gets its NUL byte below.
		if (origLen > 0) {
			System.arraycopy(bytes, offset, out, pos, origLen);
			pos += origLen;
		}
		if (origLen != len) {
			out[pos++] = 0;
		}
		chunks.add(out);
	}

	public void addInt(int val) {
		int len = getIntLen(val);
		byte[] out = new byte[1 + len];
		out[0] = (byte) (len << 4 | 0);
		writeInt(out, 1, val, len);
		chunks.add(out);
	}

	public void addDouble(double val) {
		// Stored as thousandths truncated toward zero: 1.2345 becomes 1234, two bytes after header
		// 0x22. Values outside the int range become the nearest int limit.
		int iVal = (int) (val * 1000.0);
		int len = getIntLen(iVal);
		byte[] out = new byte[1 + len];
		out[0] = (byte) (len << 4 | 2);
		writeInt(out, 1, iVal, len);
		chunks.add(out);
	}

	public void addString(String val) {
		if (val == null) {
			writeBytes(1, null, 0, 0);
		}
		else {
			try {
				byte[] bytes = val.getBytes("UTF-8");
				writeBytes(1, bytes, 0, bytes.length);
			}
			catch (UnsupportedEncodingException e) {
				throw new RuntimeException(e);
			}
		}
	}

	public void addBytes(byte[] bytes, int offset, int len) {
		writeBytes(6, bytes, offset, len);
	}

	public void addBytes(byte[] bytes) {
		if (bytes == null) {
			writeBytes(6, null, 0, 0);
		}
		else {
			writeBytes(6, bytes, 0, bytes.length);
		}
	}

	public void startStruct() {
		chunks.add(new byte[] { 3 });
	}

	public void endStruct() {
		chunks.add(new byte[] { -125 });
	}

	public void startArray() {
		chunks.add(new byte[] { 4 });
	}

	public void endArray() {
		chunks.add(new byte[] { -124 });
	}

	public void addAvp(String name, Object val) {
		try {
			if (name == null) {
				writeBytes(5, null, 0, 0);
			}
			else {
				byte[] nameBytes = name.getBytes("UTF-8");
				writeBytes(5, nameBytes, 0, nameBytes.length);
			}
			addRecord(val);
		}
		catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		}
	}

	public void addRecord(Object record) {
		if (record == null) {
			// null is written as an empty byte record, the single byte 0x06.
			addBytes(null);
		}
		else if (record instanceof Number) {
			Number number = (Number) record;
			if (number instanceof Double || number instanceof Float) {
				addDouble(number.doubleValue());
			}
			else {
				// Numbers that are neither Double nor Float, such as Long, are reduced to their
				// low 32 bits by intValue.
				addInt(number.intValue());
			}
		}
		else if (record instanceof CharSequence || record instanceof Character) {
			addString(record.toString());
		}
		else if (record instanceof byte[]) {
			addBytes((byte[]) record);
		}
		else if (record instanceof Map<?, ?>) {
			Map<?, ?> map = (Map<?, ?>) record;
			startStruct();
			for (Map.Entry<?, ?> e : map.entrySet()) {
				String name = e.getKey() == null ? "null" : e.getKey().toString();
				addAvp(name, e.getValue());
			}
			endStruct();
		}
		else if (record instanceof Iterable<?>) {
			startArray();
			Iterable<?> iter = (Iterable<?>) record;
			for (Object o : iter) {
				addRecord(o);
			}
			endArray();
		}
		else if (record instanceof Object[]) {
			startArray();
			Object[] arr = (Object[]) record;
			for (Object o : arr) {
				addRecord(o);
			}
			endArray();
		}
		else if (record instanceof Serializable) {
			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				try(ObjectOutputStream out = new ObjectOutputStream(bos)) {
					out.writeObject(record);
				}
				addBytes(bos.toByteArray());
			}
			catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		else {
			addString(record.toString());
		}
	}

	public void clear() {
		chunks.clear();
	}

	public byte[] encode(int packetType, int cookie) {
		int totalLength = 0;
		for (byte[] chunk : chunks) {
			totalLength += chunk.length;
		}
		// The header stores each field's byte count minus one, so a zero value still takes one
		// byte.
		int tLenLen = totalLength != 0 ? getIntLen(totalLength) : 1;
		int cookieLen = cookie != 0 ? getIntLen(cookie) : 1;
		byte[] out = new byte[2 + tLenLen + cookieLen + totalLength];
		out[0] = (byte) 0xA1;
		// Packs the packet type into the high nibble and both byte counts into two-bit fields: 300
		// bytes of chunks with cookie 7 gives counts 2 and 1, so 0x04 for type 0.
		out[1] = (byte) (packetType << 4 | (tLenLen - 1) << 2 | (cookieLen - 1));
		int pos = 2;
		pos = writeInt(out, pos, totalLength, tLenLen);
		pos = writeInt(out, pos, cookie, cookieLen);
		for (byte[] chunk : chunks) {
			System.arraycopy(chunk, 0, out, pos, chunk.length);
			pos += chunk.length;
		}
		return out;
	}
}
