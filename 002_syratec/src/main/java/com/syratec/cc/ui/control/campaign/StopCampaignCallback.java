/*
 * Gives StopCampaignTask its one campaign action beyond CampaignCallback.
 */
package com.syratec.cc.ui.control.campaign;

import com.syratec.cc.interfaces.CampaignDoesNotExistException;
import com.syratec.cc.interfaces.CampaignException;
import com.syratec.cc.interfaces.CanNotCreateCampaignMgrInstanceException;
import com.syratec.cc.interfaces.IllegalCampaignStateException;
import com.syratec.cc.interfaces.MaintenanceModeStartedException;

import java.rmi.RemoteException;
import javax.ejb.FinderException;

/**
 * The campaign that {@link StopCampaignTask} works on.
 */
public interface StopCampaignCallback extends CampaignCallback {

    /**
     * Of the seven exception types here, MaintenanceModeStartedException is the one that the
     * force-stop and reset callbacks do not declare; StopCampaignTask.execute declares all seven.
     */
    void stopCampaign() throws RemoteException, FinderException, CampaignException,

            CampaignDoesNotExistException, CanNotCreateCampaignMgrInstanceException,

            IllegalCampaignStateException, MaintenanceModeStartedException;
}
