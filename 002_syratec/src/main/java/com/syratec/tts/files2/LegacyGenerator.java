/*
 * Produces speech audio bytes through the native speech bridge, either in-process from a local
 * speech directory or through a remote server address. The constructor picks the path once, and it
 * picks the local path only when the directory system property names an existing directory. When
 * the native library failed to load, generate returns null and cancel does nothing.
 */
package com.syratec.tts.files2;

import java.io.File;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/*
 * RealSpeak based generator.
 */
final class LegacyGenerator implements TTSGenerator {

	private final RealSpeakJni realSpeakJni;
	private final String ttsServerAddress;
	private final boolean filesLocal;
	private final String rsSpeechDir;
	private final boolean loadedNativeAPI;
	
	private static final Logger log = LoggerFactory.getLogger(LegacyGenerator.class);
	
	LegacyGenerator(final String ttsServerAddress) {
		this.ttsServerAddress = ttsServerAddress;

		realSpeakJni = new RealSpeakJni();
		loadedNativeAPI = realSpeakJni.isInit();

		boolean myfilesLocal = false;
		String myrsSpeechDir = null;
		try {
			// If the property is unset, new File(null) throws, and the catch leaves the remote
			// path selected.
			myrsSpeechDir = System.getProperty("five9.tts.rs.speechdir");
			log.debug("five9.tts.rs.speechdir=\"" + myrsSpeechDir+"\"");

			File dir = new File(myrsSpeechDir);
			if (dir.exists() && dir.isDirectory())
				myfilesLocal = true;
		} catch (Exception e) {
			log.debug("can't get five9.tts.rs.speechdir");
		}
		filesLocal = myfilesLocal;
		rsSpeechDir = myrsSpeechDir;		
	}
	
	@Override
	public byte[] generate(long id, String text) {
		if (!loadedNativeAPI)
			return null;

		byte[] retBytes;

		if (filesLocal)
			retBytes = realSpeakJni.doTtsInproc(id, rsSpeechDir, text);
		else
			retBytes = realSpeakJni.doTts(id, ttsServerAddress, text);

		return retBytes;
	}

	@Override
	public void cancel(long id) {
		if (!loadedNativeAPI)
			return;
		realSpeakJni.cancelTts(id);
	}

	@Override
	public void close() {
	}

	@Override
	public boolean isLoaded() {
		return loadedNativeAPI;
	}
}
