/*
 * An abstract base for TTSGeneratorListener notifiers. It stores a final file id, set once in the
 * constructor, for subclasses to read when they implement notify.
 */
package com.syratec.cc.ui.admin.notifiers;

import com.syratec.cc.ui.admin.notificator.TTSGeneratorListener;
import com.syratec.util.Notifier;

public abstract class TTSGeneratorNotifier implements Notifier<TTSGeneratorListener> {
    protected final long fileId;

    public TTSGeneratorNotifier(long fileId) {
        this.fileId = fileId;
    }
}
