/*
 * Notifier that passes the FileExportRuleRunValue from its constructor, stored by
 * ExportConfigNotifier, to a listener's onExportConfigChanged.
 */
package com.syratec.cc.ui.admin.notifiers;

import com.syratec.cc.ui.admin.notificator.ExportConfigListener;
import com.syratec.inf.interfaces.FileExportRuleRunValue;

public class OnExportConfigChangedNotifier extends ExportConfigNotifier {

    public OnExportConfigChangedNotifier(FileExportRuleRunValue ruleRunValue) {
        super(ruleRunValue);
    }

    @Override
    public void notify(ExportConfigListener listener) {
        listener.onExportConfigChanged(ruleRunValue);
    }
}
