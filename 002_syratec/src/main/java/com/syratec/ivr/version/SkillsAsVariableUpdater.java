/*
 * Wraps each entry of the legacy skill list in an ExternalObjectHolder, appends it to the extended
 * list, and then drops the legacy list.
 */
package com.syratec.ivr.version;

import com.syratec.ivr.common.ExternalObject;
import com.syratec.ivr.common.ExternalObjectHolder;
import com.syratec.ivr.modules.data.SkillTransferModuleData;

final class SkillsAsVariableUpdater extends VersionCorrector<SkillTransferModuleData> {

    public SkillsAsVariableUpdater() {
        super(SkillTransferModuleData.class, true);
    }

    @Override
    protected SkillTransferModuleData correct(SkillTransferModuleData obj) {
        // A null legacy list adds nothing, but listOfSkills is still set to null below.
        if (obj.listOfSkills != null) {
            for (ExternalObject s : obj.listOfSkills) {
                obj.listOfSkillsEx.add(new ExternalObjectHolder(s));
            }
        }
        obj.listOfSkills = null;
        return obj;
    }
}
