/*
 * Snapshots a JSipChannel with Java serialization into a byte array when constructed, and rebuilds
 * a new channel from those bytes on demand. serialize fills serializedData, deserialize reads it
 * back and checks the type, and getSize reports the snapshot length in bytes.
 */
package com.syratec.telecom.jsip;

import com.syratec.telecom.jsip.impl.JSipChannel;
import com.syratec.telecom.maintenance.CallSwitchoverSession;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class JSipCallSwitchoverSession implements CallSwitchoverSession {

	private static final long serialVersionUID = 1L;

	public byte[] serializedData = null;

	public JSipCallSwitchoverSession(JSipChannel chan) throws IOException {
		serialize(chan);
	}

	public void serialize(JSipChannel chan) throws IOException {
		// The 32 KB is only an initial capacity; the buffer grows if the channel serializes
		// larger.
		ByteArrayOutputStream bos = new ByteArrayOutputStream(32 * 1024);

		try (ObjectOutputStream oos = new ObjectOutputStream(bos)) {
			oos.writeObject(chan);
		}
		// The bytes are taken after the try block closes the ObjectOutputStream, which flushes its
		// buffered block data into bos first.
		serializedData = bos.toByteArray();
	}

	public JSipChannel deserialize() throws IOException, ClassNotFoundException {
		ByteArrayInputStream bis = new ByteArrayInputStream(serializedData);
		try (ObjectInputStream ois = new ObjectInputStream(bis)) {
			Object obj = ois.readObject();
			// A stream holding any other class is rejected with an IOException that names that
			// class, instead of failing later with a ClassCastException.
			if (!(obj instanceof JSipChannel)) {
				throw new IOException("Deserialized object is not instance of JSipChannel: " + obj.getClass().getName());
			}
			return (JSipChannel) obj;
		}
	}

	public int getSize() {
		return serializedData.length;
	}
}
