/*
 * Notifier that reports a canceled generation for the fileId stored by its TTSGeneratorNotifier
 * base.
 */
package com.syratec.cc.ui.admin.notifiers;

import com.syratec.cc.ui.admin.notificator.TTSGeneratorListener;

public class OnGenerationCanceledNotifier extends TTSGeneratorNotifier {
    public OnGenerationCanceledNotifier(long fileId) {
        super(fileId);
    }

    @Override
    public void notify(TTSGeneratorListener listener) {
        listener.onGenerationCanceled(fileId);
    }
}
