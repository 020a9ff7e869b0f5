/*
 * Gives StartCampaignTask the start action and, beyond it, read access to the campaign's user
 * format, dispositions, users and dialing profile, plus a per-skill queue-time check. Of these,
 * StartCampaignTask.execute calls only startCampaign, passing the flags it gets from
 * getCampaignFlags.
 */
package com.syratec.cc.ui.control.campaign;

import com.syratec.cc.interfaces.AnsMachineTimeoutIsInvalidException;
import com.syratec.cc.interfaces.AutodialCampaignSuppressedException;
import com.syratec.cc.interfaces.BothIVRAndPromptAreSpecifiedInDispoException;
import com.syratec.cc.interfaces.CampaignDoesNotExistException;
import com.syratec.cc.interfaces.CampaignException;
import com.syratec.cc.interfaces.CanNotCreateCampaignMgrInstanceException;
import com.syratec.cc.interfaces.DialProfileInfo;
import com.syratec.cc.interfaces.ExtensionIncorrectFormatException;
import com.syratec.cc.interfaces.ExtensionLengthTooLargeException;
import com.syratec.cc.interfaces.ExtensionLengthTooSmallException;
import com.syratec.cc.interfaces.IVRScriptNotFoundException;
import com.syratec.cc.interfaces.IllegalCampaignStateException;
import com.syratec.cc.interfaces.MaintenanceModeStartedException;
import com.syratec.cc.interfaces.MaxRunningCampaignsException;
import com.syratec.cc.interfaces.ProhibitedDialingModeException;
import com.syratec.cc.interfaces.PromptNotFoundException;
import com.syratec.cc.interfaces.WrapupDispositionIsNotRelatedWithCampaignException;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.inf.interfaces.UserFormat;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Map;
import javax.ejb.FinderException;

/**
 * The campaign that {@link StartCampaignTask} works on.
 */
public interface StartCampaignCallback extends CampaignCallback {

    UserFormat getUserFormat();

    /**
     * The wildcard type leaves the element type open, so callers get plain Object values;
     * ResetDispositionsTask, for one, casts such values to NamedIdObject.
     */
    ObjectStorage<?> getDispositions();

    /**
     * Like getDispositions, this is typed ObjectStorage<?>, so the caller must check any cast of
     * its values.
     */
    ObjectStorage<?> getUsers();

    /** The campaign's dialing profile without its criteria; null when it is unknown. */
    DialProfileInfo getProfile();

    /** The dialing profile with its disposition criteria; null when it cannot be read. */
    DialProfileInfo getProfileAttributes(Long profileId);

    /** Per skill, the agents whose calls waited less than the given time in the queue. */
    Map<String, Collection<String>> checkCampaignQueueTime(int lessThanTimeMs)
            throws CampaignException, RemoteException, CanNotCreateCampaignMgrInstanceException, CampaignDoesNotExistException;

    /**
     * StartCampaignTask passes the result of getCampaignFlags here unchanged. Implementations may
     * throw any of the eighteen listed types, and StartCampaignTask.execute declares the same
     * eighteen, so every one reaches its caller.
     */
    void startCampaign(long flags) throws RemoteException, FinderException, CampaignException,

            ExtensionLengthTooSmallException, ExtensionLengthTooLargeException,

            ExtensionIncorrectFormatException, BothIVRAndPromptAreSpecifiedInDispoException,

            PromptNotFoundException, IVRScriptNotFoundException, AnsMachineTimeoutIsInvalidException,

            IllegalCampaignStateException, CanNotCreateCampaignMgrInstanceException,

            CampaignDoesNotExistException, MaintenanceModeStartedException, MaxRunningCampaignsException,

            WrapupDispositionIsNotRelatedWithCampaignException, ProhibitedDialingModeException,

            AutodialCampaignSuppressedException;
}
