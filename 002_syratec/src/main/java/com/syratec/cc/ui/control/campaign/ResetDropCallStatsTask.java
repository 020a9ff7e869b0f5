/*
 * Wires the reset of dropped-call statistics into CampaignTask. The operation name and question
 * come from the localized Strings and Messages constants, and execute delegates to the callback's
 * resetDropCallStats.
 */
package com.syratec.cc.ui.control.campaign;

import com.syratec.cc.interfaces.CampaignDoesNotExistException;
import com.syratec.cc.interfaces.CampaignException;
import com.syratec.cc.interfaces.CanNotCreateCampaignMgrInstanceException;
import com.syratec.cc.interfaces.ExtensionLengthTooLargeException;
import com.syratec.cc.interfaces.ExtensionLengthTooSmallException;
import com.syratec.cc.ui.i18n.common.Messages;
import com.syratec.cc.ui.i18n.common.Strings;

import java.rmi.RemoteException;
import javax.ejb.FinderException;

/**
 * Clears the campaign's dropped-call statistics.
 */
public class ResetDropCallStatsTask extends CampaignTask<ResetDropCallStatsCallback> {

    public ResetDropCallStatsTask(ResetDropCallStatsCallback callback) {
        super(callback);
    }

    @Override
    protected String getOperationName() {
        return Strings.TEXT_RESET_DROP_CALL_STATS;
    }

    @Override
    protected String getQuestion() {
        return Messages.QUEST_RESET_DROP_CALL_STATS;
    }

    @Override
    protected void execute() throws RemoteException, FinderException, CampaignException,
            ExtensionLengthTooSmallException, ExtensionLengthTooLargeException,
            CanNotCreateCampaignMgrInstanceException, CampaignDoesNotExistException {
        // The callback does the whole reset, and whatever it throws leaves execute uncaught; this
        // task records nothing.
        callback.resetDropCallStats();
    }
}
