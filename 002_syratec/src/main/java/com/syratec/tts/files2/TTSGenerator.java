/*
 * Speech generator keyed by request id; close here throws no checked exception.
 */
package com.syratec.tts.files2;

public interface TTSGenerator extends AutoCloseable, NativeAPI {
	public byte[] generate(long id, String text);
	public void cancel(long id);
	public @Override void close();
}
