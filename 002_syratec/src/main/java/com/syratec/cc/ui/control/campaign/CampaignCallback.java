package com.syratec.cc.ui.control.campaign;

import com.syratec.cc.interfaces.IsNotLockOwnerException;
import com.syratec.cc.interfaces.ObjectAlreadyLockedException;

import java.awt.Frame;
import java.rmi.RemoteException;

/**
 * What every campaign control task needs from the campaign it works on.
 */
public interface CampaignCallback {

    /** Whether the campaign's value is loaded; tasks do nothing otherwise. */
    boolean isCampaignDefined();

    String getCampaignName();

    int getCampaignState();

    int getCampaignMode();

    /**
     * StartCampaignTask passes these flags unchanged to startCampaign.
     */
    long getCampaignFlags();

    /**
     * CampaignTask never calls either lock method. Locking around an operation is up to the
     * caller.
     */
    void lockCampaign() throws RemoteException, ObjectAlreadyLockedException, IsNotLockOwnerException;

    void unlockCampaign() throws RemoteException, ObjectAlreadyLockedException, IsNotLockOwnerException;

    /** The window that the task's questions and errors belong to. */
    Frame getFrame();

    /** Called after an operation failed, so the caller can bring its actions up to date. */
    void operationFailed();
}
