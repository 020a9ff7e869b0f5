/*
 * Notifier that reports a failed generation: it passes the fileId kept by its TTSGeneratorNotifier
 * base together with the TtsErrorCause stored here, both fixed at construction.
 */
package com.syratec.cc.ui.admin.notifiers;

import com.syratec.cc.ui.admin.notificator.TTSGeneratorListener;
import com.syratec.tts.interfaces.TtsErrorCause;

public class OnGenerationFailedNotifier extends TTSGeneratorNotifier {

    private final TtsErrorCause cause;

    public OnGenerationFailedNotifier(long fileId, TtsErrorCause cause) {
        super(fileId);
        this.cause = cause;
    }

    @Override
    public void notify(TTSGeneratorListener listener) {
        listener.onGenerationFailed(fileId, cause);
    }
}
