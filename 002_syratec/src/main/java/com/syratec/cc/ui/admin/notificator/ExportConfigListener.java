/*
 * Callback that receives the file export rule run value when the export configuration changes;
 * Notificator broadcasts it.
 */
package com.syratec.cc.ui.admin.notificator;

import com.syratec.inf.interfaces.FileExportRuleRunValue;

public interface ExportConfigListener {
    void onExportConfigChanged(FileExportRuleRunValue ruleRunValue);
}
