/*
 * Holds the campaign settings edited in a dialog, plus a snapshot of them taken by save(), so that
 * areSettingsChanged() can tell whether the current values differ from the last saved ones. Plain
 * fields have matching getters and setters. The graceful-transition and prioritization values live
 * inside settings objects, and the per-flag setters rebuild those objects from the new flag and
 * the other current value. Both objects must be set through setGastSettings and
 * setPrioritizationSettings before any per-flag accessor or areSettingsChanged runs, because each
 * of these dereferences them.
 */
package com.syratec.cc.ui.admin.config.campaigns;

import com.syratec.cc.interfaces.GracefulAgentStateTransitionSettings;
import com.syratec.cc.interfaces.OutboundCampaignPrioritizationSettings;
import com.syratec.cc.utils.DomainConfig;
import com.syratec.ui.mvc.AbstractDialogModel;

public class CampaignsConfigModel extends AbstractDialogModel {

    // data
    private GracefulAgentStateTransitionSettings  gastSettings;
    private boolean                               maySelectNone;
    private long                                  defCampaignForManualCalls;
    private DomainConfig.AssociatingManualCallMode associatingManualCallMode;
    private OutboundCampaignPrioritizationSettings prioritizationSettings;
    private boolean isDialpadBeforeConnection;
    private boolean isPreviewInterruptibleByCalls;
    private boolean isPreviewInterruptibleByVoicemails;

    // save progress data

    private boolean                                    wasMaySelectNone;
    private long                                       wasDefCampaignForManualCalls;
    private DomainConfig.AssociatingManualCallMode     wasAssociatingManualCallMode;
    private OutboundCampaignPrioritizationSettings     werePrioritizationSettings;
    private boolean wasDialpadBeforeConnection;
    private boolean wasPreviewInterruptibleByCalls;
    private boolean wasPreviewInterruptibleByVoicemails;
    private GracefulAgentStateTransitionSettings wereGastSettings;

    public CampaignsConfigModel() {
    }

    public boolean isMaySelectNone() {
        return maySelectNone;
    }

    public void setMaySelectNone(boolean maySelectNone) {
        this.maySelectNone = maySelectNone;
    }

    public long getDefCampaignForManualCalls() {
        return defCampaignForManualCalls;
    }

    public void setDefCampaignForManualCalls(long campaignId) {
        defCampaignForManualCalls = campaignId;
    }

    public DomainConfig.AssociatingManualCallMode getAssociatingManualCallMode() {
        return associatingManualCallMode;
    }

    public void setAssociatingManualCallMode(DomainConfig.AssociatingManualCallMode associatingManualCallMode) {
        this.associatingManualCallMode = associatingManualCallMode;
    }

    public boolean isDialpadBeforeConnection() {
        return isDialpadBeforeConnection;
    }

    public void setDialpadBeforeConnection(boolean isDialpadBeforeConnection) {
        this.isDialpadBeforeConnection = isDialpadBeforeConnection;
    }

    public boolean isPreviewInterruptibleByCalls() {
        return isPreviewInterruptibleByCalls;
    }

    public void setPreviewInterruptibleByCalls(boolean isPreviewInterruptibleByCalls) {
        this.isPreviewInterruptibleByCalls = isPreviewInterruptibleByCalls;
    }

    public boolean isPreviewInterruptibleByVoicemails() {
        return isPreviewInterruptibleByVoicemails;
    }

    public void setPreviewInterruptibleByVoicemails(boolean isPreviewInterruptibleByVoicemails) {
        this.isPreviewInterruptibleByVoicemails = isPreviewInterruptibleByVoicemails;
    }

    public void setGracefulAgentStateTransitionMode(boolean enabled){
        // Reads the current delay from the old object before replacing it, so gastSettings must
        // already be non-null; e.g. delay 30 and disabled, then called with true, gives a new
        // object (true, 30).
        gastSettings = new GracefulAgentStateTransitionSettings(enabled, getGracefulAgentStateTransitionDelay());
    }

    public int getGracefulAgentStateTransitionDelay() {
        return gastSettings.getTransitionTime();
    }

    public void setGracefulAgentStateTransitionDelay(int secondsMS) {
        // Keeps the enabled flag from the old object and replaces only the delay; the value is
        // passed through as given, with no range check in this model.
        gastSettings = new GracefulAgentStateTransitionSettings(isGracefulAgentStateTransitionModeEnabled(),
                secondsMS);
    }

    public boolean isGracefulAgentStateTransitionModeEnabled(){
        return gastSettings.isEnabled();
    }

    public boolean isPrioritizationPriorityEnabled(){
        return prioritizationSettings.getPriorityEnabled();
    }

    public void setPrioritizationPriorityEnabled(boolean enabled){
        // Rebuilds the settings from the new priority flag and the current ratio flag; e.g.
        // priority false and ratio true, then called with true, gives (true, true).
        this.prioritizationSettings = new OutboundCampaignPrioritizationSettings(enabled,
                isPrioritizationRatioEnabled());
    }

    public boolean isPrioritizationRatioEnabled(){
        return prioritizationSettings.getRatioEnabled();
    }

    public void setPrioritizationRatioEnabled(boolean enabled){
        // Counterpart of setPrioritizationPriorityEnabled: keeps the current priority flag and
        // replaces only the ratio flag, again by building a new object.
        this.prioritizationSettings = new OutboundCampaignPrioritizationSettings(isPrioritizationPriorityEnabled(),
                enabled);
    }

    public GracefulAgentStateTransitionSettings getGastSettings() {
        return gastSettings;
    }

    public void setGastSettings(GracefulAgentStateTransitionSettings gastSettings) {
        this.gastSettings = gastSettings;
    }

    public OutboundCampaignPrioritizationSettings getPrioritizationSettings() {
        return prioritizationSettings;
    }

    public void setPrioritizationSettings(OutboundCampaignPrioritizationSettings prioritizationSettings) {
        this.prioritizationSettings = prioritizationSettings;
    }

    public boolean areSettingsChanged(){
        // Reports a change if any field differs from its snapshot. The two settings objects are
        // compared with equals called on the current object, so they must be non-null, while the
        // manual-call mode is compared by reference with !=.
        return (!this.gastSettings.equals(wereGastSettings) ||
        this.wasMaySelectNone != maySelectNone || this.wasDefCampaignForManualCalls != defCampaignForManualCalls ||
                this.wasAssociatingManualCallMode != associatingManualCallMode ||
                !this.prioritizationSettings.equals(werePrioritizationSettings) ||
        this.wasDialpadBeforeConnection != isDialpadBeforeConnection ||
                this.wasPreviewInterruptibleByCalls != isPreviewInterruptibleByCalls ||
                this.wasPreviewInterruptibleByVoicemails != isPreviewInterruptibleByVoicemails);
    }

    @Override
    public void save() {
        // Copies references rather than values; the model's own setters always assign a new
        // settings object instead of altering the existing one, so later edits through the model
        // leave these snapshots untouched.
        wereGastSettings = gastSettings;
        wasMaySelectNone = maySelectNone;
        wasDefCampaignForManualCalls = defCampaignForManualCalls;
        wasAssociatingManualCallMode = associatingManualCallMode;
        werePrioritizationSettings = prioritizationSettings;
        wasDialpadBeforeConnection = isDialpadBeforeConnection;
        wasPreviewInterruptibleByCalls = isPreviewInterruptibleByCalls;
        wasPreviewInterruptibleByVoicemails = isPreviewInterruptibleByVoicemails;
    }

}
