/*
 * Supplies the correctors for the 805 step: a list holding one corrector, which resets the
 * callback fields of skill transfer module data to their defaults.
 */
package com.syratec.ivr.version;

import com.syratec.ivr.modules.data.SkillTransferModuleData;

import java.util.LinkedList;
import java.util.List;

final class To805Updater {

    public static List<VersionCorrector<?>> getUpdaters() {
        // A new list is built on each call, so a caller can change it without affecting later
        // calls.
        List<VersionCorrector<?>> to805CorrectSet = new LinkedList<>();
        to805CorrectSet.add(new To805SkillTransferModuleDataUpdater());
        return to805CorrectSet;
    }

    private static final class To805SkillTransferModuleDataUpdater extends VersionCorrector<SkillTransferModuleData> {

        public To805SkillTransferModuleDataUpdater() {
            super(SkillTransferModuleData.class, true);
        }

        @Override
        protected SkillTransferModuleData correct(SkillTransferModuleData target) {
            SkillTransferModuleData.setCallbackFieldsToDeafaults(target);
            return target;
        }
    }
}
