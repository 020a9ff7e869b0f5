/*
 * Callback for the three outcomes of generating the file identified by fileId: completed,
 * canceled, or failed with a cause.
 */
package com.syratec.cc.ui.admin.notificator;

import com.syratec.tts.interfaces.TtsErrorCause;

public interface TTSGeneratorListener {

    void onGenerationCompleted(long fileId);

    void onGenerationCanceled(long fileId);

    void onGenerationFailed(long fileId, TtsErrorCause cause);
}
