/*
 * Base for notifiers that hold a FileExportRuleRunValue from construction and deliver it to an
 * ExportConfigListener; every listener notified by one instance gets the same value.
 */
package com.syratec.cc.ui.admin.notifiers;

import com.syratec.cc.ui.admin.notificator.ExportConfigListener;
import com.syratec.inf.interfaces.FileExportRuleRunValue;
import com.syratec.util.Notifier;

public abstract class ExportConfigNotifier implements Notifier<ExportConfigListener> {

    protected final FileExportRuleRunValue ruleRunValue;

    public ExportConfigNotifier(FileExportRuleRunValue ruleRunValue) {
        this.ruleRunValue = ruleRunValue;
    }
}
