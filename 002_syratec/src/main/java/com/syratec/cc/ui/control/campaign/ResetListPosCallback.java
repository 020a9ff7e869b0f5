/*
 * Gives ResetListPosTask its one campaign action beyond CampaignCallback.
 */
package com.syratec.cc.ui.control.campaign;

import com.syratec.cc.interfaces.CampaignDoesNotExistException;
import com.syratec.cc.interfaces.CampaignException;
import com.syratec.cc.interfaces.CanNotCreateCampaignMgrInstanceException;

import java.rmi.RemoteException;

/**
 * The campaign that {@link ResetListPosTask} works on.
 */
public interface ResetListPosCallback extends CampaignCallback {

    /**
     * Can throw four exception types, and ResetListPosTask.execute declares exactly these.
     */
    void resetDialingListsPosition() throws RemoteException, CampaignException,

            CanNotCreateCampaignMgrInstanceException, CampaignDoesNotExistException;
}
