/*
 * Gives ResetCampaignTask its one campaign action beyond CampaignCallback, so the task holds no
 * campaign logic.
 */
package com.syratec.cc.ui.control.campaign;

import com.syratec.cc.interfaces.CampaignDoesNotExistException;
import com.syratec.cc.interfaces.CampaignException;
import com.syratec.cc.interfaces.CanNotCreateCampaignMgrInstanceException;
import com.syratec.cc.interfaces.IllegalCampaignStateException;

import java.rmi.RemoteException;
import javax.ejb.FinderException;

/**
 * The campaign that {@link ResetCampaignTask} works on.
 */
public interface ResetCampaignCallback extends CampaignCallback {

    /**
     * Throws the same six exception types that ResetCampaignTask.execute declares, so they pass
     * through unchanged.
     */
    void resetCampaign() throws RemoteException, FinderException, CampaignException,

            CanNotCreateCampaignMgrInstanceException, CampaignDoesNotExistException,

            IllegalCampaignStateException;
}
