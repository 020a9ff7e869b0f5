/*
 * Gives ResetDropCallStatsTask its one campaign action beyond CampaignCallback.
 */
package com.syratec.cc.ui.control.campaign;

import com.syratec.cc.interfaces.CampaignDoesNotExistException;
import com.syratec.cc.interfaces.CampaignException;
import com.syratec.cc.interfaces.CanNotCreateCampaignMgrInstanceException;

import java.rmi.RemoteException;

/**
 * The campaign that {@link ResetDropCallStatsTask} works on.
 */
public interface ResetDropCallStatsCallback extends CampaignCallback {

    /**
     * Can throw four exception types, and FinderException is not among them.
     */
    void resetDropCallStats() throws RemoteException, CampaignException,

            CanNotCreateCampaignMgrInstanceException, CampaignDoesNotExistException;
}
