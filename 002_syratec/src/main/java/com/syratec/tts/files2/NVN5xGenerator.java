/*
 * Produces audio bytes for SSML text through a TTSManager, creating one engine per request with a
 * fixed default voice and mu-law format. While an engine runs, it is kept in the engines map under
 * its request id, so cancel can stop it and close can stop whatever is still in flight. The
 * generator counts as loaded only when both a manager and a voice were found.
 */
package com.syratec.tts.files2;

import com.syratec.tts.AudioFormat;
import com.syratec.tts.TTSEngine;
import com.syratec.tts.TTSException;
import com.syratec.tts.TTSManager;
import com.syratec.tts.TTSVoice;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jboss.logging.Logger;

final class NVN5xGenerator implements TTSGenerator {

	/**
	 * A concurrent map, so that cancel or close can remove an entry that generate added while the
	 * request is still running.
	 */
	private final Map<Long, TTSEngine> engines = new ConcurrentHashMap<>();
	private final TTSManager manager;
	private final AudioFormat audioFormat = AudioFormat.MULAW;
	private final TTSVoice defaultVoice;
	private final boolean loadedNativeAPI;
	
	private static final Logger log = Logger.getLogger(NVN5xGenerator.class);

	NVN5xGenerator(TTSManager mngToUse) {
		this.manager = mngToUse;
		TTSVoice voiceToUse = null;
		if (mngToUse != null) {
			try {
				// Prefer an 8 kHz en-us voice; otherwise the last listed voice is used
				Iterator<TTSVoice> voices = mngToUse.listVoices().iterator();
				while (voices.hasNext()) {
					voiceToUse = voices.next();
					if (voiceToUse.getFrequency() == 8000 && voiceToUse.getLanguageIETF().equalsIgnoreCase("en-us"))
						break;
				}
			} catch (TTSException e) {
				log.error("Failed to initialize generator", e);
			}
		} 
		
		defaultVoice = voiceToUse;  

		if (manager != null && defaultVoice != null) {
			loadedNativeAPI = true;
		} else {
			loadedNativeAPI = false;
		}
	}

	@Override
	public byte[] generate(long id, String text) {
		if (!loadedNativeAPI)
			return null;

		byte[] retBytes = null;
		try {
			try (TTSEngine engine = manager.createTTSEngine(defaultVoice, audioFormat)) { 
				engines.put(id, engine);
				retBytes = engine.transform(text.getBytes("UTF-8"), "application/synthesis+ssml");
			}
		} catch (TTSException e) {
			log.error("Failed to start TTS", e);
		} catch (UnsupportedEncodingException e) {
			log.error("Failed to transform", e);
		} finally {
			// Runs on success and on failure, so a finished request leaves no entry for cancel to
			// find. After a cancel, this removal finds nothing.
			engines.remove(id);
		}

		return retBytes;
	}

	@Override
	public void cancel(long id) { // highly unsafe
		try {
			// Because the entry is removed first, a second cancel for the same id does nothing.
			TTSEngine engine = engines.remove(id);
			if (engine != null) {
				engine.stop();
			}
		} catch (TTSException e) {
			log.error("Failed to cancel TTS", e);
		}
	}

	@Override
	public void close() {
		if (!loadedNativeAPI)
			return;
		
		for (TTSEngine engine : engines.values()) {
			try {
				engine.stop();
				engine.close();
			} catch (Exception e) {
				log.error("Failed to close", e);
			}
		}
	}

	@Override
	public boolean isLoaded() {
		return loadedNativeAPI;
	}
}
