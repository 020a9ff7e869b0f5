/*
 * An abstract, stateless base that binds Notifier to TTSScriptModelListener so that script-model
 * events share one notifier type.
 */
package com.syratec.cc.ui.admin.notifiers;

import com.syratec.cc.ui.admin.tts.dialogs.TTSScriptModelListener;
import com.syratec.util.Notifier;

public abstract class TTSScriptModelNotifier implements Notifier<TTSScriptModelListener> {
}
