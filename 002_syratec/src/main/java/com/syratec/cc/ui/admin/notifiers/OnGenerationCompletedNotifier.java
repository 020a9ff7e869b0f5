/*
 * Notifier that reports a completed generation for the fileId stored by its TTSGeneratorNotifier
 * base.
 */
package com.syratec.cc.ui.admin.notifiers;

import com.syratec.cc.ui.admin.notificator.TTSGeneratorListener;

public class OnGenerationCompletedNotifier extends TTSGeneratorNotifier {
    public OnGenerationCompletedNotifier(long fileId) {
        super(fileId);
    }

    @Override
    public void notify(TTSGeneratorListener listener) {
        listener.onGenerationCompleted(fileId);
    }
}
