/*
 * Gives every ThirdPartyTransfer module in a script an empty prompt and a new Hangup module as its
 * descendant, placed to its right. correct keeps the new hangups in a pending list while it walks
 * the script's modules. It adds them to the script only after the loop, so the module collection
 * is not changed during iteration. createHangupModule keeps creating Hangup objects until one
 * clashes with neither a script module nor a pending one.
 */
package com.syratec.ivr.version;

import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ScriptException;
import com.syratec.ivr.common.media.CompoundPrompt;
import com.syratec.ivr.modules.Hangup;
import com.syratec.ivr.modules.ThirdPartyTransfer;
import com.syratec.util.Logger;

import java.util.ArrayList;

public class ThirdPartyTransferUpdater extends VersionCorrector<IVRScript>{
    private static final Logger LOG = new Logger(ThirdPartyTransferUpdater.class);
    /**
     * The horizontal gap between a transfer and its hangup: a transfer at (200, 80) gets its
     * hangup at (300, 80).
     */
    private static final int HANGUP_X_OFFSET = 100;

    public ThirdPartyTransferUpdater() {
        super(IVRScript.class, true);
    }


    @Override
    protected IVRScript correct(IVRScript target) {
        ArrayList<Module> hangupModulesToAdd = new ArrayList<>();
        for(Module m :target.getModules()) {
            if (m instanceof ThirdPartyTransfer) {
                // The hangup is already in the pending list when it returns, so the next
                // transfer's hangup is checked against it too.
                Hangup hangup = createHangupModule(target, hangupModulesToAdd);
                ThirdPartyTransfer transfer = (ThirdPartyTransfer)m;
                transfer.getData().prompt = new CompoundPrompt();
                hangup.setLocationX(transfer.getLocationX() + HANGUP_X_OFFSET);
                hangup.setLocationY(transfer.getLocationY());
                transfer.setDescendant(hangup);
            }
        }
        addHangupToScript(target, hangupModulesToAdd);
        return target;
    }

    private void addHangupToScript(IVRScript target, ArrayList<Module> hangupModulesToAdd) {
        for(Module m:hangupModulesToAdd) {
            try {
                target.add(m);
            } catch (ScriptException e) {
                // A failed add is logged and skipped, so the remaining hangups are still added.
                LOG.error(("Failed to add module " + m.getModuleName() + ", " + m), e);
            }
        }
    }

    private Hangup createHangupModule(IVRScript script, ArrayList<Module> modulesToAdd) {
        Hangup hangup = new Hangup();
        // recreate until neither the name nor the id clashes with an existing or pending module
        while(isModuleExistInScrip(script, hangup) || isModuleAlreadyCreated(modulesToAdd, hangup)) {
           hangup = new Hangup();
        }
        hangup.getData().overwriteDisposition = false;
        hangup.getData().returnToCallingModule = false;
        modulesToAdd.add(hangup);
        return hangup;
    }


    private boolean isModuleAlreadyCreated(ArrayList<Module> modulesToAdd, Hangup hangup) {
        for(Module m : modulesToAdd) {
            // A match on either the id or the name counts as a clash.
            if ((hangup.getModuleId().equals(m.getModuleId()) || hangup.getModuleName().equals(m.getModuleName()))) {
                return true;
            }
        }
        return false;
    }

    private boolean isModuleExistInScrip(IVRScript script, Hangup hangup) {
        return script.getModuleByName(hangup.getModuleName()) != null || script.findModuleById(hangup.getModuleId()) != null;
    }
}
