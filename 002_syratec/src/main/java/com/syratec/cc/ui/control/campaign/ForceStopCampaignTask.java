/*
 * Wires the force-stop action into CampaignTask. The task supplies an operation name and a
 * question text, both read from the localized Strings and Messages constants. Its execute step
 * only forwards to the callback's forceStopCampaign, which does the actual work.
 */
package com.syratec.cc.ui.control.campaign;

import com.syratec.cc.interfaces.CampaignDoesNotExistException;
import com.syratec.cc.interfaces.CampaignException;
import com.syratec.cc.interfaces.CanNotCreateCampaignMgrInstanceException;
import com.syratec.cc.interfaces.IllegalCampaignStateException;
import com.syratec.cc.ui.i18n.common.Messages;
import com.syratec.cc.ui.i18n.common.Strings;

import java.rmi.RemoteException;
import javax.ejb.FinderException;

/**
 * Stops the campaign at once, ending the calls in progress.
 */
public class ForceStopCampaignTask extends CampaignTask<ForceStopCampaignCallback> {

    public ForceStopCampaignTask(ForceStopCampaignCallback callback) {
        super(callback);
    }

    @Override
    protected String getOperationName() {
        return Strings.TEXT_FORCE_STOP_CAMPAIGN;
    }

    @Override
    protected String getQuestion() {
        return Messages.QUEST_FORCE_STOP_CAMPAIGN;
    }

    @Override
    protected void execute() throws RemoteException, FinderException, CampaignException,
            CampaignDoesNotExistException, CanNotCreateCampaignMgrInstanceException,
            IllegalCampaignStateException {
        // No exception is caught here, so each one reaches whoever invoked execute.
        callback.forceStopCampaign();
    }
}
