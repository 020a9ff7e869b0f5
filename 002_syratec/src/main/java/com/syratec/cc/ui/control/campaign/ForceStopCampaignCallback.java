/*
 * Gives ForceStopCampaignTask the one campaign action it runs, on top of what CampaignCallback
 * already offers, so the task itself holds no campaign logic.
 */
package com.syratec.cc.ui.control.campaign;

import com.syratec.cc.interfaces.CampaignDoesNotExistException;
import com.syratec.cc.interfaces.CampaignException;
import com.syratec.cc.interfaces.CanNotCreateCampaignMgrInstanceException;
import com.syratec.cc.interfaces.IllegalCampaignStateException;

import java.rmi.RemoteException;
import javax.ejb.FinderException;

/**
 * The campaign that {@link ForceStopCampaignTask} works on.
 */
public interface ForceStopCampaignCallback extends CampaignCallback {

    /**
     * Its six exception types match those of ForceStopCampaignTask.execute exactly, so the task
     * passes each one on without catching it.
     */
    void forceStopCampaign() throws RemoteException, FinderException, CampaignException,

            CampaignDoesNotExistException, CanNotCreateCampaignMgrInstanceException,

            IllegalCampaignStateException;
}
