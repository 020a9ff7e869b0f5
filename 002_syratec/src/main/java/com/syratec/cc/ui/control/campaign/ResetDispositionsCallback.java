package com.syratec.cc.ui.control.campaign;

import com.syratec.cc.interfaces.CampaignDoesNotExistException;
import com.syratec.cc.interfaces.CampaignException;
import com.syratec.cc.interfaces.CanNotCreateCampaignMgrInstanceException;
import com.syratec.cc.interfaces.IllegalCampaignStateException;
import com.syratec.cc.objects.ObjectStorage;

import java.rmi.RemoteException;
import java.util.Collection;
import javax.ejb.FinderException;

/**
 * The campaign that {@link ResetDispositionsTask} works on.
 */
public interface ResetDispositionsCallback extends CampaignCallback {

    /** The dispositions that can be reset. */
    ObjectStorage<?> getDispositions();

    /**
     * Makes the records with the given dispositions dialable again; after and before, when not
     * null, limit it to dispositions set in that period (milliseconds since the epoch).
     */
    void resetCampaignDispositions(Collection<Long> dispositions, Long after, Long before) throws RemoteException,
            FinderException, CampaignException, CanNotCreateCampaignMgrInstanceException,
            CampaignDoesNotExistException, IllegalCampaignStateException;
}
