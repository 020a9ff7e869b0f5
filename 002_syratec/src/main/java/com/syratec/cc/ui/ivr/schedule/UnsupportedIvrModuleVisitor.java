/*
 * Merges every visited unsupported-modules exception into one: the first visited becomes the
 * result, and each later one's modules are added to it through addUnsupportedModules.
 */
package com.syratec.cc.ui.ivr.schedule;

import com.syratec.cc.interfaces.ScheduleEntryException;

public class UnsupportedIvrModuleVisitor extends ScheduleEntryException.Visitor<ScheduleEntryException.ScheduleEntryHasUnsupportedModulesInIvrException> {
    @Override
	public void visit(ScheduleEntryException.ScheduleEntryHasUnsupportedModulesInIvrException e) {
        ScheduleEntryException.ScheduleEntryHasUnsupportedModulesInIvrException result = getResult();
        if (result != null) {
            result.addUnsupportedModules(e);
        } else {
            setResult(e);
        }
    }
}
