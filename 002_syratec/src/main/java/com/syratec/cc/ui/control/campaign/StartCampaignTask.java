/*
 * Wires the campaign start into CampaignTask. It supplies only an operation name, read from the
 * localized Strings constants, and overrides neither getQuestion nor prepare. Execute reads the
 * campaign flags from the callback and hands them to startCampaign in the same call.
 */
package com.syratec.cc.ui.control.campaign;

import com.syratec.cc.interfaces.AnsMachineTimeoutIsInvalidException;
import com.syratec.cc.interfaces.AutodialCampaignSuppressedException;
import com.syratec.cc.interfaces.BothIVRAndPromptAreSpecifiedInDispoException;
import com.syratec.cc.interfaces.CampaignDoesNotExistException;
import com.syratec.cc.interfaces.CampaignException;
import com.syratec.cc.interfaces.CanNotCreateCampaignMgrInstanceException;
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
import com.syratec.cc.ui.i18n.common.Strings;

import java.rmi.RemoteException;
import javax.ejb.FinderException;

/**
 * Starts the campaign.
 */
public class StartCampaignTask extends CampaignTask<StartCampaignCallback> {

    public StartCampaignTask(StartCampaignCallback callback) {
        super(callback);
    }

    /**
     * TEXT_START_CAMPAIGN is the only text this task supplies.
     */
    @Override
    protected String getOperationName() {
        return Strings.TEXT_START_CAMPAIGN;
    }

    @Override
    protected void execute() throws RemoteException, FinderException, CampaignException,
            ExtensionLengthTooSmallException, ExtensionLengthTooLargeException,
            ExtensionIncorrectFormatException, BothIVRAndPromptAreSpecifiedInDispoException,
            PromptNotFoundException, IVRScriptNotFoundException, AnsMachineTimeoutIsInvalidException,
            IllegalCampaignStateException, CanNotCreateCampaignMgrInstanceException,
            CampaignDoesNotExistException, MaintenanceModeStartedException, MaxRunningCampaignsException,
            WrapupDispositionIsNotRelatedWithCampaignException, ProhibitedDialingModeException,
            AutodialCampaignSuppressedException {
        // getCampaignFlags is called when execute runs, not at construction, and its result goes
        // straight to startCampaign without being stored. All eighteen exception types that
        // startCampaign declares are declared here too, and none is caught.
        callback.startCampaign(callback.getCampaignFlags());
    }
}
