/*
 * Wires the campaign reset into CampaignTask. The operation name and question come from the
 * localized Strings and Messages constants, and execute does nothing but call the callback's
 * resetCampaign.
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
 * Resets the campaign's dialing state.
 */
public class ResetCampaignTask extends CampaignTask<ResetCampaignCallback> {

    public ResetCampaignTask(ResetCampaignCallback callback) {
        super(callback);
    }

    @Override
    protected String getOperationName() {
        return Strings.TEXT_RESET_CAMPAIGN;
    }

    @Override
    protected String getQuestion() {
        return Messages.QUEST_RESET_CAMPAIGN;
    }

    @Override
    protected void execute() throws RemoteException, FinderException, CampaignException,
            CanNotCreateCampaignMgrInstanceException, CampaignDoesNotExistException,
            IllegalCampaignStateException {
        // The callback does the whole reset, and every exception it throws leaves execute
        // uncaught.
        callback.resetCampaign();
    }
}
