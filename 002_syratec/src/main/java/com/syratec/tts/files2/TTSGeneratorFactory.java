/*
 * Lazily creates one shared TTSManager and wraps it in a new NVN5xGenerator on each call. If
 * creation fails, the manager stays null, the generator reports not loaded, and the next call
 * tries again. terminate shuts the shared manager down.
 */
package com.syratec.tts.files2;

import com.syratec.tts.TTSException;
import com.syratec.tts.TTSManager;
import com.syratec.tts.nvn.NVNManager;
import com.syratec.tts.nvn.VocalizerException;

import org.jboss.logging.Logger;

public final class TTSGeneratorFactory {
	private static final Logger log = Logger.getLogger(TTSGeneratorFactory.class);
	
	public static TTSGenerator getTtsGenerator(String ttsServerAddress) {
		if (manager == null) {
			try {
				manager = NVNManager.create();
			} catch (VocalizerException e) {
				log.error("Failed to create NVN manager", e);				
			}
		}

		return new NVN5xGenerator(manager);
	}
	
	private static volatile TTSManager manager = null;
	
	public static void terminate() {
		if (manager != null)
			try {
				manager.terminate();
			} catch (TTSException e) {
				log.error("Failed to terminate NVN manager", e);
			}
	}
}
