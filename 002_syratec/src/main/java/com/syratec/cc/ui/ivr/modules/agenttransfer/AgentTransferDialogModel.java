/*
 * Backs the agent transfer dialog. The constructor copies the module's saved
 * AgentTransferModuleData into plain fields and into two AgentSelectionPanelModels, one for the
 * transfer target and one for the voicemail target. It then links the voicemail selection to the
 * transfer selection whenever the mode is AGENT. specificSave writes all fields back into a fresh
 * data object and stores it on the module. The dialog's three tabs share this model as their
 * state.
 */
package com.syratec.cc.ui.ivr.modules.agenttransfer;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialogModel;
import com.syratec.ivr.common.ExternalObject;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.modules.AgentTransfer;
import com.syratec.ivr.modules.data.AgentTransferModuleData;
import com.syratec.ivr.modules.data.SkillTransferModuleData;
import com.syratec.util.Logger;

class AgentTransferDialogModel extends ModuleDialogModel<AgentTransfer, AgentTransferModuleData> {

    /**
     * Module data keeps three transfer modes, while this model keeps two; the agent-or-extension
     * choice lives in agentSelection.
     */
    private static final Logger LOG = new Logger(AgentTransferDialogModel.class);

    // general tab
    private GeneralTransferMode generalTransferMode;
    private int maxQueueTime;
    private int pauseBeforeTransfer;
    private int maxRingTime;
    private boolean placeOnBreakIfNoAnswer;
    private boolean queueCallsWhenOnBreak;
    private boolean enableMusicOnHold;

    // agents tab
    private AgentSelectionPanelModel agentSelection;
    private boolean transferToAnyIfUnavailable;

    // voice mail tab
    private boolean leaveVoicemail;
    private AgentSelectionPanelModel vmAgentSelection;

    /**
     * Uses the recorded-files action enum from SkillTransferModuleData, and load and save copy it
     * across unchanged.
     */
    private SkillTransferModuleData.RecordedFilesActions recordedFilesAction;

    public AgentTransferDialogModel(AgentTransfer module, IVRScriptModel script) {
        super(module, script);
        LOG.entering("<init>", module, script);

        // load must run first, because updateVmAgentSelection switches on generalTransferMode and
        // calls vmAgentSelection, both of which load sets.
        load();

        updateVmAgentSelection();
    }

    public void setGeneralTransferMode(GeneralTransferMode generalTransferMode) {
        if (this.generalTransferMode != generalTransferMode) {
            this.generalTransferMode = generalTransferMode;
            // The voicemail link is updated before listeners are notified, so views redraw the
            // voicemail panel in its new linked or unlinked state.
            updateVmAgentSelection();
            notifyListeners();
        }
    }

    public GeneralTransferMode getGeneralTransferMode() {
        return generalTransferMode;
    }

    public void setQueueCallsWhenOnBreak(boolean queueCallsWhenOnBreak) {
        this.queueCallsWhenOnBreak = queueCallsWhenOnBreak;
    }

    public boolean isQueueCallsWhenOnBreak() {
        return queueCallsWhenOnBreak;
    }

    public void setMaxQueueTime(int maxQueueTime) {
        // The stored value is the one adjustQueueTime returns. Listeners are notified only when
        // that value differs from the input, so the view can show the corrected number; an input
        // accepted unchanged sends no notification.
        this.maxQueueTime = IVRUIUtils.adjustQueueTime(maxQueueTime);
        if (this.maxQueueTime != maxQueueTime) {
            notifyListeners();
        }
    }

    public int getMaxQueueTime() {
        return maxQueueTime;
    }

    public void setPauseBeforeTransfer(int pauseBeforeTransfer) {
        // Plain setters such as this one store the value without notifying, since nothing else in
        // the model derives from these fields.
        this.pauseBeforeTransfer = pauseBeforeTransfer;
    }

    public int getPauseBeforeTransfer() {
        return pauseBeforeTransfer;
    }

    public void setMaxRingTime(int maxRingTime) {
        this.maxRingTime = maxRingTime;
    }

    public int getMaxRingTime() {
        return maxRingTime;
    }

    public boolean isMaxRingTimeEnabled() {
        // Ring time matters whenever any agent may be rung: in ANY_AVAILABLE_AGENT mode, or in
        // AGENT mode with the fallback to any agent switched on.
        return generalTransferMode == GeneralTransferMode.ANY_AVAILABLE_AGENT || transferToAnyIfUnavailable;
    }

    public void setPlaceOnBreakIfNoAnswer(boolean placeOnBreakIfNoAnswer) {
        this.placeOnBreakIfNoAnswer = placeOnBreakIfNoAnswer;
    }

    public boolean isPlaceOnBreakIfNoAnswer() {
        return placeOnBreakIfNoAnswer;
    }

    public void setMusicOnHoldEnabled(boolean enableMusicOnHold) {
        this.enableMusicOnHold = enableMusicOnHold;
    }

    public boolean isMusicOnHoldEnabled() {
        return enableMusicOnHold;
    }


    public AgentSelectionPanelModel getAgentSelection() {
        return agentSelection;
    }

    public void setRecordedFilesAction(SkillTransferModuleData.RecordedFilesActions recordedFilesAction) {
        LOG.entering("setRecordedFilesAction", recordedFilesAction);
        if (this.recordedFilesAction != recordedFilesAction) {
            this.recordedFilesAction = recordedFilesAction;
            notifyListeners();
        }
    }

    public SkillTransferModuleData.RecordedFilesActions getRecordedFilesAction() {
        return recordedFilesAction;
    }

    public void setTransferToAnyIfUnavailable(boolean transferToAnyIfUnavailable) {
        if (this.transferToAnyIfUnavailable != transferToAnyIfUnavailable) {
            this.transferToAnyIfUnavailable = transferToAnyIfUnavailable;
            notifyListeners();
        }
    }

    public boolean isTransferToAnyIfUnavailable() {
        return transferToAnyIfUnavailable;
    }

    public void setLeaveVoicemail(boolean leaveVoicemail) {
        this.leaveVoicemail = leaveVoicemail;
        // Sends no notification of its own; updateVmAgentSelection sets the enabled state of
        // vmAgentSelection, and that model notifies its own listeners when the state changes.
        updateVmAgentSelection();
    }

    public boolean isLeaveVoicemail() {
        return leaveVoicemail;
    }

    public AgentSelectionPanelModel getVmAgentSelection() {
        return vmAgentSelection;
    }
    
    @Override
    protected AgentTransferModuleData createData() {
        return new AgentTransferModuleData();
    }

    @Override
    protected void specificSave(AgentTransferModuleData data) throws ModuleDataException {
        LOG.entering("specificSave", data);

        // An AGENT general mode is split back into AGENT or EXTENSION using the radio choice in
        // agentSelection. For example, if the data held EXTENSION, load set AGENT with
        // agentButNotExtensionSelected false, and this writes EXTENSION again. In the default
        // branch only an error is logged, and transferMode keeps whatever createData gave it.
        switch (generalTransferMode) {
        case AGENT:
            data.transferMode = agentSelection.isAgentButNotExtensionSelected()
                    ? AgentTransferModuleData.TransferMode.AGENT : AgentTransferModuleData.TransferMode.EXTENSION;
            break;
        case ANY_AVAILABLE_AGENT:
            data.transferMode = AgentTransferModuleData.TransferMode.ANY_AVAILABLE_AGENT;
            break;
        default:
            LOG.error("Invalid GeneralTransferMode value: " + generalTransferMode);
        }

        data.maxRingTime = maxRingTime;
        data.placeOnBreakIfNoAnswer = placeOnBreakIfNoAnswer;
        // Saved as a disable flag, so this is the inverse of the enable flag the UI shows.
        data.disableMOH = !enableMusicOnHold;

        data.queueCallsWhenOnBreak = queueCallsWhenOnBreak;
        data.maxQueueTime = maxQueueTime;
        data.pauseBeforeTransfer = pauseBeforeTransfer;

        // agents tab
        data.agentButNotVarSelected = agentSelection.isAgentButNotVarSelected();
        // The agent tab fields are written in every transfer mode, so a choice made in AGENT mode
        // is kept while ANY_AVAILABLE_AGENT is active.
        data.agentToTransfer = ExternalObject.createExternalObject(agentSelection.getAgent());
        data.agentVarName = agentSelection.getAgentVarName();
        data.extension = agentSelection.getExtension();

        data.transferToAnyIfUnavailable = transferToAnyIfUnavailable;

        // voice mail tab
        data.leaveVoicemail = leaveVoicemail;

        data.vmAgentButNotExtensionSelected = vmAgentSelection.isAgentButNotExtensionSelected();
        data.vmAgentButNotVarSelected = vmAgentSelection.isAgentButNotVarSelected();

        data.agentForVoicemail = ExternalObject.createExternalObject(vmAgentSelection.getAgent());
        data.voicemailVarName = vmAgentSelection.getAgentVarName();
        data.voicemailExtension = vmAgentSelection.getExtension();

        data.recordedFilesAction = recordedFilesAction;

        // The module only receives the new data once every field is filled.
        getModule().setData(data);
    }


    private void load() {
        LOG.entering("load");

        AgentTransferModuleData data = getModule().getData();

        // Both AGENT and EXTENSION show up as GeneralTransferMode.AGENT. Any other value logs an
        // error and falls back to ANY_AVAILABLE_AGENT, so the rest of the model always starts from
        // a known mode.
        switch (data.transferMode) {
        case AGENT:
        case EXTENSION:
            generalTransferMode = GeneralTransferMode.AGENT;
            break;
        case ANY_AVAILABLE_AGENT:
            generalTransferMode = GeneralTransferMode.ANY_AVAILABLE_AGENT;
            break;
        default:
            LOG.error("Invalid TransferMode value: " + data.transferMode);
            generalTransferMode = GeneralTransferMode.ANY_AVAILABLE_AGENT;
        }

        maxRingTime = data.maxRingTime;
        placeOnBreakIfNoAnswer = data.placeOnBreakIfNoAnswer;
        enableMusicOnHold = !data.disableMOH;

        queueCallsWhenOnBreak = data.queueCallsWhenOnBreak;
        maxQueueTime = data.maxQueueTime;
        pauseBeforeTransfer = data.pauseBeforeTransfer;

        // agents tab
        boolean agentButNotExtensionSelected = data.transferMode != AgentTransferModuleData.TransferMode.EXTENSION;
        agentSelection = new AgentSelectionPanelModel(getScriptModel(), getObjectsCache(),
                agentButNotExtensionSelected, data.agentButNotVarSelected,
                ExternalObject.externalObjectToUserValue(data.agentToTransfer), data.agentVarName, data.extension);

        transferToAnyIfUnavailable = data.transferToAnyIfUnavailable;

        // voice mail tab
        leaveVoicemail = data.leaveVoicemail;

        // The voicemail selection is built from its own saved fields. Whether it follows
        // agentSelection is decided afterwards in updateVmAgentSelection.
        vmAgentSelection = new AgentSelectionPanelModel(getScriptModel(), getObjectsCache(),
                data.vmAgentButNotExtensionSelected, data.vmAgentButNotVarSelected,
                ExternalObject.externalObjectToUserValue(data.agentForVoicemail), data.voicemailVarName, data.voicemailExtension);

        recordedFilesAction = data.recordedFilesAction;
    }


    private void updateVmAgentSelection() {
        // when transferring to a specific agent, the voicemail agent selection follows the agent selection
        switch (generalTransferMode) {
        case AGENT:
            // assignActualModel does nothing if this link already exists, so calling it on every
            // mode or voicemail change is harmless.
            vmAgentSelection.assignActualModel(agentSelection);
            break;
        case ANY_AVAILABLE_AGENT:
            vmAgentSelection.removeActualModel();
            break;
        default:
            LOG.error("Invalid GeneralTransferMode value: " + generalTransferMode);
        }

        // can only leave voice mail if user selects to do so
        vmAgentSelection.setEnabled(leaveVoicemail);
    }

}
