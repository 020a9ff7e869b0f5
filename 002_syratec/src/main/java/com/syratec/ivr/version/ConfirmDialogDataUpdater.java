/*
 * Walks every module of an IVR script and, for each Menu, Input or Recording module, copies its
 * confirmation dialog's no-input timeout into the max time to enter. hasConfirmDialog picks the
 * modules, getConfirmDialogData reaches into the matching data class, and updateConfirmDialogData
 * does the copy. The script is changed in place and returned.
 */
package com.syratec.ivr.version;

import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.modules.Input;
import com.syratec.ivr.modules.Menu;
import com.syratec.ivr.modules.Recording;
import com.syratec.ivr.modules.data.ConfirmDialogData;
import com.syratec.ivr.modules.data.InputModuleData;
import com.syratec.ivr.modules.data.MenuModuleData;
import com.syratec.ivr.modules.data.ModuleData;
import com.syratec.ivr.modules.data.RecordingData;

/**
 * Setting {@link ConfirmDialogData#setMaxTimeToEnter max time to enter}
 * to {@link ConfirmDialogData#getNoInputTimeout() no input timeout} value
 */
public class ConfirmDialogDataUpdater extends VersionCorrector<IVRScript> {

    public ConfirmDialogDataUpdater() {
        super(IVRScript.class, true);
    }

    @Override
    protected IVRScript correct(IVRScript target) {
        for (final Module m : target.getModules()) {
            // This check guards the lookup below, which throws for data types other than the three
            // with a confirmData field.
            if (hasConfirmDialog(m)) {
                ConfirmDialogData data = getConfirmDialogData(m.getData());
                updateConfirmDialogData(data);
            }
        }

        return target;
    }

    private static void updateConfirmDialogData(ConfirmDialogData data) {
        data.setMaxTimeToEnter(data.getNoInputTimeout());
    }

    /**
     * Picks the confirmData field by the runtime type of the data. The exception is reached only
     * if a Menu, Input or Recording module carries data of some other class.
     */
    private static ConfirmDialogData getConfirmDialogData(ModuleData data) {
        if (data instanceof InputModuleData) {
            return ((InputModuleData) data).confirmData;
        } else if (data instanceof MenuModuleData) {
            return ((MenuModuleData) data).confirmData;
        } else if (data instanceof RecordingData) {
            return ((RecordingData) data).confirmData;
        }

        throw new IllegalArgumentException("Module data doesn't have confirmation dialog: " + data.getClass());
    }

    private static boolean hasConfirmDialog(Module module) {
        return (module instanceof Menu || module instanceof Input || module instanceof Recording);
    }

}
