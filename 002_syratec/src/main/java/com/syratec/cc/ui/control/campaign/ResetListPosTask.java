/*
 * Wires the reset of the dialing-list position into CampaignTask. The name and question come from
 * the localized Strings and Messages constants, and execute forwards to the callback's
 * resetDialingListsPosition.
 */
package com.syratec.cc.ui.control.campaign;

import com.syratec.cc.interfaces.CampaignDoesNotExistException;
import com.syratec.cc.interfaces.CampaignException;
import com.syratec.cc.interfaces.CanNotCreateCampaignMgrInstanceException;
import com.syratec.cc.ui.i18n.common.Messages;
import com.syratec.cc.ui.i18n.common.Strings;

import java.rmi.RemoteException;

/**
 * Moves the dialing position of the campaign's lists back to the top.
 */
public class ResetListPosTask extends CampaignTask<ResetListPosCallback> {

    public ResetListPosTask(ResetListPosCallback callback) {
        super(callback);
    }

    @Override
    protected String getOperationName() {
        return Strings.TEXT_RESET_LIST_POSITION;
    }

    @Override
    protected String getQuestion() {
        return Messages.QUEST_RESET_LIST_POSITION;
    }

    @Override
    protected void execute() throws RemoteException, CampaignException,
            CanNotCreateCampaignMgrInstanceException, CampaignDoesNotExistException {
        // Execute declares exactly the four exception types of resetDialingListsPosition and
        // catches none of them.
        callback.resetDialingListsPosition();
    }
}
