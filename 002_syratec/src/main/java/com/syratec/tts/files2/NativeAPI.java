package com.syratec.tts.files2;

/**
 * Implementations report whether their native backend is usable before they are called.
 */
public interface NativeAPI {
	/**
	 * 
	 * @return true if the class is successfully initialized and ready to use
	 */
	public boolean isLoaded();
}
