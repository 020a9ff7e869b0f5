/*
 * Callback interface through which the campaigns configuration tab reaches its host: it supplies
 * the campaign store and domain configuration, saves a changed configuration, and reads and writes
 * the graceful agent-state-transition and outbound prioritization settings.
 */
package com.syratec.cc.ui.admin.config.campaigns;

import com.syratec.cc.interfaces.GracefulAgentStateTransitionSettings;
import com.syratec.cc.interfaces.GracefulAgentStateTransitionTimeoutOutOfRangeException;
import com.syratec.cc.interfaces.OutboundCampaignPrioritizationSettings;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.phoenix.PhoenixDomainConfigException;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.utils.DomainConfig;
import com.syratec.util.XMLConfig;

import java.rmi.RemoteException;

public interface CampaignsConfigTabCallback {

    ObjectStorage<PDCampaignValue> getCampaigns();

    DomainConfig getInitialDomainConfig();

    DomainConfig getActualDomainConfig();

    /**
     * Declares remote, XML configuration and Phoenix domain-configuration exceptions, so callers
     * must handle a failure from any of them.
     */
    void saveDomainConfig(DomainConfig config)
        throws RemoteException,
               XMLConfig.XMLConfigException,
               PhoenixDomainConfigException;

    boolean isFreedomEnabled();

    GracefulAgentStateTransitionSettings getGracefulAgentStateTransitionSettings();

    /**
     * Only this setter declares the out-of-range exception, so a caller passing a transition time
     * taken from the model must be ready for it to be rejected.
     */
    void setGracefulAgentStateTransitionSettings(GracefulAgentStateTransitionSettings gastSettings) throws GracefulAgentStateTransitionTimeoutOutOfRangeException;

    OutboundCampaignPrioritizationSettings getOutboundCampaignPrioritizationSettings();

    void setOutboundCampaignPrioritizationSettings(OutboundCampaignPrioritizationSettings prioritizationSettings);
}
