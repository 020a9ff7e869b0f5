/*
 * Backs the skill transfer module's settings dialog with an editable copy of a
 * SkillTransferModuleData. The constructor calls load, which copies each data field into a model
 * field. The dialog then reads and changes those fields through the getters and setters, and
 * specificSave writes them into a data object that it hands to the module. The termination,
 * callback and voicemail transfer digits share one pool of twelve keys, and each list of choices
 * leaves out the digits the other two have taken. Setters whose value changes what other controls
 * offer call notifyListeners, and only when the value really changes; callback prompt and Cav
 * selections are held as Long ids and resolved through the objects cache on save.
 */
package com.syratec.cc.ui.ivr.modules.skilltransfer;

import com.syratec.cc.acd.SkillTransferAlgorithm;
import com.syratec.cc.acd.SkillTransferAlgorithmTimeWindow;
import com.syratec.cc.acd.SkillTransferAlgorithmType;
import com.syratec.cc.interfaces.PromptValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialogModel;
import com.syratec.cc.ui.ivr.variable.Context;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.ivr.common.ExternalObject;
import com.syratec.ivr.common.ExternalObjectHolder;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.media.MultiLanguagesEwtAnnouncement;
import com.syratec.ivr.common.media.MultiLanguagesPrompt;
import com.syratec.ivr.common.media.MultiLanguagesPromptType;
import com.syratec.ivr.modules.SkillTransfer;
import com.syratec.ivr.modules.data.SkillTransferAnnouncementItem;
import com.syratec.ivr.modules.data.SkillTransferAnnouncementItem.AnnType;
import com.syratec.ivr.modules.data.SkillTransferModuleData;
import com.syratec.ivr.modules.data.SkillTransferModuleData.CallQueueNoAgentTimeIsInvalidException;
import com.syratec.ivr.modules.data.SkillTransferModuleData.CallQueueTimeIsInvalidException;
import com.syratec.ivr.modules.data.SkillTransferModuleData.PriorityChangeType;
import com.syratec.ivr.modules.data.SkillTransferModuleData.RecordedFilesActions;
import com.syratec.ivr.modules.data.SkillTransferModuleData.VMBoxType;
import com.syratec.ivr.variables.IntegerValue;
import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.Value;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.util.Compression;
import com.syratec.util.FieldAppender;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

/**
 * getModule, getScriptModel, getObjectsCache and notifyListeners are not declared in this class,
 * so they are inherited; every part of the model relies on them.
 */
class SkillTransferDialogModel extends ModuleDialogModel<SkillTransfer, SkillTransferModuleData> {
    private static final Logger LOG = new Logger(SkillTransferDialogModel.class);
    /**
     * Prefix for the error logged when vmBoxType is neither PERSONAL nor SKILL; the box name
     * accessors then return null or an empty list.
     */
    private static final String INVALID_VMBOX = "Invalid VMBoxType value: ";

    /**
     * Fixed pool of twelve keypad keys in the order '#', '*', '0' to '9'. Each getAvailable*Digits
     * method copies it and removes the digits already taken, so this order decides which digit is
     * picked when one is chosen by default.
     */
    private static final List<Character> terminationDigits = new ArrayList<Character>();

    static {
        terminationDigits.add('#');
        terminationDigits.add('*');

        // Character.forDigit with radix 10 yields '0' through '9' for i from 0 to 9.
        for (int i = 0; i <= 9; i++) {
            terminationDigits.add(Character.forDigit(i, 10));
        }
    }

    // -----------------------------------------------------------------------------
    private int maxQueueTime;

    /**
     * When set, onCallQueueTime must be at least 1 at save time, or validateQueueTimeouts throws.
     */
    private boolean queueIfOnCall;
    /**
     * Queue time for the on-call case; load gives it 600 when queueIfOnCall is off, so the stored
     * value is only taken over while the flag is on.
     */
    private int onCallQueueTime;
    /**
     * When set, onBreakOrLoggedOutQueueTime must be at least 1 at save time, or
     * validateQueueTimeouts throws.
     */
    private boolean queueIfOnBreakOrLoggedOut;
    /**
     * Queue time for the break or logged out case; load gives it 600 when
     * queueIfOnBreakOrLoggedOut is off.
     */
    private int onBreakOrLoggedOutQueueTime;
    /**
     * A null digit removes nothing from the other digit lists and never clashes with the VM
     * transfer digit.
     */
    private Character terminationDigit;
    /**
     * load derives onDigitReceiving from whether this digit is non-null, and setOnDigitReceiving
     * clears it or picks a free one.
     */
    private Character callbackDigit;
    private boolean onQueueTimeoutExpiration;
    private boolean onDigitReceiving;
    private int pauseBeforeTransfer;
    private int maxRingTime;
    private boolean placeOnBreakIfNoAnswer;
    private boolean vmTransferOnQueueTimeout;
    private boolean vmTransferOnDigit;
    /**
     * Stored as chosen, but getVmTransferDigit returns null while it equals the termination or
     * callback digit, and that getter is what save uses.
     */
    private Character vmTransferDigit;
    /**
     * Chooses which of the two name fields below getVmBoxName and setVmBoxName use; each type
     * keeps its own name, so switching the type back shows the earlier choice again.
     */
    private VMBoxType vmBoxType;
    private String skillVmBoxName;
    private String personalVmBoxName;
    private boolean clearDigitBuffer;
    private PriorityChangeType priorityChangeType;
    /**
     * Chooses whether priorityChangeVariable or priorityChangeConstant is saved; both fields are
     * kept while the flag is toggled, and load fills only the one that matches the stored value.
     */
    private boolean isVariablePriorityChange;
    private int priorityChangeConstant;
    private IVRVariable priorityChangeVariable;
    private boolean enableMusicOnHold;
    /**
     * Holds exactly five items after load; the items are changed in place through the index-based
     * setAnnouncement methods.
     */
    private List<SkillTransferAnnouncementItem> announcements;
    private SkillTransferAlgorithmType transferAlgorithm;
    private SkillTransferAlgorithmTimeWindow timeWindow;

    private RecordedFilesActions recordedFilesAction;
    /**
     * connectors and skills are private copies: load, the setters and save all copy the
     * collections, so neither the caller nor the data object shares these lists.
     */
    private List<ExternalObject> connectors;
    private List<ExternalObjectHolder> skills;

    /**
     * Cav and prompt choices are kept as ids; getId makes them null when the stored object is
     * missing, and save turns them back into objects through the objects cache.
     */
    private Long callbackNumberToCavId;
    private Long callbackNumberFromCavId;
    private Long callbackPhoneNumberPromptId;
    private Long callbackConfirmingPhoneNumberPromptId;
    private Long callbackEnteringPhoneNumberPromptId;
    private Long callbackRecordingCallerNamePromptId;
    private Long callbackConfirmationPromptId;
    /**
     * Final and changed in place through getCallbackQueueTimeout; load fills its parts from
     * seconds and save reads the total back in seconds.
     */
    private final QueueCallbackTimeout callbackQueueTimeout = new QueueCallbackTimeout();
    private int callbackEnterDigitsMaxTimeSec;
    private boolean callbackAllowInternational;
    private boolean isTcpaConsent;
    private String tcpaConsentText;
    private boolean ignoreSkillsOrder;

    /**
     * Null stands for the default EWT announcement; getEwtAnnouncement builds that default on
     * demand and setEwtAnnouncement maps a choice without a prompt id back to null.
     */
    private MultiLanguagesPrompt ewtAnnouncement;
    private boolean recordCallerName;
    // -----------------------------------------------------------------------------

    // -----------------------------------------------------------------------------
    public SkillTransferDialogModel(SkillTransfer module, IVRScriptModel scriptModel) {
        super(module, scriptModel);
        LOG.entering("<init>", new Object[]{module, scriptModel});
        // load runs after the super constructor, so getModule already returns the module whose
        // data fills the fields.
        load();
    }

    // -----------------------------------------------------------------------------
    public int getMaxQueueTime() {
        return maxQueueTime;
    }

    public void setMaxQueueTime(int maxQueueTime) {
        LOG.entering("setMaxQueueTime", new Object[]{maxQueueTime});
        this.maxQueueTime = maxQueueTime;
    }

    // -----------------------------------------------------------------------------
    public boolean isQueueIfOnCall() {
        return queueIfOnCall;
    }

    public void setQueueIfOnCall(boolean queueIfOnCall) {
        LOG.entering("setQueueIfOnCall", new Object[]{queueIfOnCall});
        // Only a real change resets the time and notifies, so calling again with the same value
        // does nothing.
        if (this.queueIfOnCall != queueIfOnCall) {
            this.queueIfOnCall = queueIfOnCall;
            // init empty onCallQueueTime
            if (!queueIfOnCall && onCallQueueTime == -1) {
                onCallQueueTime = 600;
            }
            notifyListeners();
        }
    }

    public int getOnCallQueueTime() {
        return onCallQueueTime;
    }

    public void setOnCallQueueTime(int onCallQueueTime) {
        LOG.entering("setOnCallQueueTime", new Object[]{onCallQueueTime});
        // No range check and no notify here; a value below 1 is only rejected at save time, and
        // only while queueIfOnCall is set.
        this.onCallQueueTime = onCallQueueTime;
    }

    // -----------------------------------------------------------------------------
    public boolean isQueueIfOnBreakOrLoggedOut() {
        return queueIfOnBreakOrLoggedOut;
    }

    public void setQueueIfOnBreakOrLoggedOut(boolean queueIfOnBreakOrLoggedOut) {
        LOG.entering("setQueueIfOnBreakOrLoggedOut", new Object[]{queueIfOnBreakOrLoggedOut});
        if (this.queueIfOnBreakOrLoggedOut != queueIfOnBreakOrLoggedOut) {
            this.queueIfOnBreakOrLoggedOut = queueIfOnBreakOrLoggedOut;
            // init empty onBreakOrLoggedOutQueueTime
            if (!queueIfOnBreakOrLoggedOut && onBreakOrLoggedOutQueueTime == -1) {
                onBreakOrLoggedOutQueueTime = 600;
            }

            notifyListeners();
        }
    }

    public int getOnBreakOrLoggedOutQueueTime() {
        return onBreakOrLoggedOutQueueTime;
    }

    public void setOnBreakOrLoggedOutQueueTime(int onBreakOrLoggedOutQueueTime) {
        LOG.entering("setOnBreakOrLoggedOutQueueTime", new Object[]{onBreakOrLoggedOutQueueTime});
        // No range check here; values below 1 are rejected at save only while
        // queueIfOnBreakOrLoggedOut is set.
        this.onBreakOrLoggedOutQueueTime = onBreakOrLoggedOutQueueTime;
    }

    // -----------------------------------------------------------------------------
    public Character getTerminationDigit() {
        return terminationDigit;
    }

    public void setTerminationDigit(Character terminationDigit) {
        LOG.entering("setTerminationDigit", new Object[]{terminationDigit});
        // Listeners are told only when the digit changes, so that the callback and VM digit lists
        // can be rebuilt without the new termination digit.
        if (!StrUtils.equals(this.terminationDigit, terminationDigit)) {
            this.terminationDigit = terminationDigit;
            notifyListeners();
        }
    }

    /**
     * Builds a fresh list of the twelve keys minus the callback digit and, while VM transfer on
     * digit is on, minus the VM transfer digit. For example, callback '#' and VM digit '*' leave
     * '0' to '9'. The current termination digit stays in its own list.
     */
    public List<Character> getAvailableTerminationDigits() {
        List<Character> availableDigits = new ArrayList<Character>(terminationDigits);
        // callbackDigit is a Character, so List.remove(Object) is used rather than remove(int); a
        // null digit or one not in the list removes nothing.
        availableDigits.remove(callbackDigit);
        if (vmTransferOnDigit) {
            availableDigits.remove(vmTransferDigit);
        }
        return availableDigits;
    }

    // -----------------------------------------------------------------------------
    public Character getCallbackDigit() {
        return callbackDigit;
    }

    public void setCallbackDigit(Character callbackDigit) {
        LOG.entering("setCallbackDigit", new Object[]{callbackDigit});
        if (!StrUtils.equals(this.callbackDigit, callbackDigit)) {
            this.callbackDigit = callbackDigit;
            notifyListeners();
        }
    }

    // -----------------------------------------------------------------------------
    public boolean isOnQueueTimeoutExpiration() {
        return onQueueTimeoutExpiration;
    }

    /**
     * Unlike most setters this one writes no LOG entry; it still notifies only on a change.
     */
    public void setOnQueueTimeoutExpiration(boolean value) {
        if (onQueueTimeoutExpiration != value) {
            onQueueTimeoutExpiration = value;
            notifyListeners();
        }
    }

    // -----------------------------------------------------------------------------
    public boolean isOnDigitReceiving() {
        return onDigitReceiving;
    }

    public void setOnDigitReceiving(boolean value) {
        if (onDigitReceiving != value) {
            onDigitReceiving = value;
            // Turning digit receiving off clears the callback digit, so load on the saved data
            // will see it as off too.
            if (!onDigitReceiving) {
                callbackDigit = null;
            } else {
                // Picks the first free key. With termination '#' and no VM digit the list starts
                // at '*', so '*' is chosen. The pool has twelve keys and at most two are removed,
                // so next() always finds one.
                callbackDigit = getAvailableCallbackDigits().iterator().next();
            }
            notifyListeners();
        }
    }

    /**
     * Fresh list of the twelve keys minus the termination digit and, while VM transfer on digit is
     * on, minus the VM transfer digit; e.g. termination '#' and VM '*' leave '0' to '9'.
     */
    public List<Character> getAvailableCallbackDigits() {
        List<Character> availableDigits = new ArrayList<Character>(terminationDigits);
        availableDigits.remove(terminationDigit);
        if (vmTransferOnDigit) {
            availableDigits.remove(vmTransferDigit);
        }
        return availableDigits;
    }

    // -----------------------------------------------------------------------------
    public int getPauseBeforeTransfer() {
        return pauseBeforeTransfer;
    }

    public void setPauseBeforeTransfer(int pauseBeforeTransfer) {
        LOG.entering("setPauseBeforeTransfer", new Object[]{pauseBeforeTransfer});
        this.pauseBeforeTransfer = pauseBeforeTransfer;
    }

    // -----------------------------------------------------------------------------
    public SkillTransferAlgorithmType getTransferAlgorithm() {
        return transferAlgorithm;
    }

    public void setTransferAlgorithm(SkillTransferAlgorithmType transferAlgorithm) {
        LOG.entering("setTransferAlgorithm", new Object[]{transferAlgorithm});
        // Notifies only on change; the type is saved together with timeWindow as one
        // SkillTransferAlgorithm.
        if (this.transferAlgorithm != transferAlgorithm) {
            this.transferAlgorithm = transferAlgorithm;
            notifyListeners();
        }
    }

    public SkillTransferAlgorithmTimeWindow getTimeWindow() {
        return timeWindow;
    }

    public void setTimeWindow(SkillTransferAlgorithmTimeWindow timeWindow) {
        LOG.entering("setTimeWindow", new Object[]{timeWindow});
        // Stored without notify; specificSave joins it with transferAlgorithm into one
        // SkillTransferAlgorithm.
        this.timeWindow = timeWindow;
    }

    // -----------------------------------------------------------------------------
    public int getMaxRingTime() {
        return maxRingTime;
    }

    public void setMaxRingTime(int maxRingTime) {
        LOG.entering("setMaxRingTime", new Object[]{maxRingTime});
        this.maxRingTime = maxRingTime;
    }

    // -----------------------------------------------------------------------------
    public boolean isPlaceOnBreakIfNoAnswer() {
        return placeOnBreakIfNoAnswer;
    }

    public void setPlaceOnBreakIfNoAnswer(boolean placeOnBreakIfNoAnswer) {
        LOG.entering("setPlaceOnBreakIfNoAnswer", new Object[]{placeOnBreakIfNoAnswer});
        this.placeOnBreakIfNoAnswer = placeOnBreakIfNoAnswer;
    }

    // -----------------------------------------------------------------------------
    public boolean isVmTransferOnQueueTimeout() {
        return vmTransferOnQueueTimeout;
    }

    public void setVmTransferOnQueueTimeout(boolean vmTransferOnQueueTimeout) {
        LOG.entering("setVmTransferOnQueueTimeout", new Object[]{vmTransferOnQueueTimeout});
        if (this.vmTransferOnQueueTimeout != vmTransferOnQueueTimeout) {
            this.vmTransferOnQueueTimeout = vmTransferOnQueueTimeout;
            notifyListeners();
        }
    }

    // -----------------------------------------------------------------------------
    public boolean isVmTransferOnDigit() {
        return vmTransferOnDigit;
    }

    public void setVmTransferOnDigit(boolean vmTransferOnDigit) {
        LOG.entering("setVmTransferOnDigit", new Object[]{vmTransferOnDigit});
        // Only a real change picks or clears the digit, so an existing choice is kept when the
        // flag is set to the value it already has.
        if (this.vmTransferOnDigit != vmTransferOnDigit) {
            this.vmTransferOnDigit = vmTransferOnDigit;
            if (!vmTransferOnDigit) {
                // Switching off drops the digit, so it no longer blocks a key in the termination
                // and callback lists.
                vmTransferDigit = null;
            } else {
                // prefer default "*" as VM transfer digit
                if (getAvailableVmTransferDigits().contains('*')) {
                    vmTransferDigit = '*';
                } else {
                    vmTransferDigit = getAvailableVmTransferDigits().iterator().next();
                }
            }
            notifyListeners();
        }
    }

    // -----------------------------------------------------------------------------
    public Character getVmTransferDigit() {
        // Returns null while the stored digit clashes with the termination or callback digit;
        // specificSave saves through this getter, so a clashing digit is saved as null.
        return isVmTransferDigitCompatible() ? vmTransferDigit : null;
    }

    public void setVmTransferDigit(Character vmTransferDigit) {
        LOG.entering("setVmTransferDigit", new Object[]{vmTransferDigit});
        if (!StrUtils.equals(this.vmTransferDigit, vmTransferDigit)) {
            this.vmTransferDigit = vmTransferDigit;
            notifyListeners();
        }
    }

    /**
     * Unlike the other two lists, this one does not depend on any flag: it always removes the
     * termination and callback digits.
     */
    public List<Character> getAvailableVmTransferDigits() {
        LOG.entering("getAvailableVmTransferDigits", new Object[0]);
        final List<Character> availableDigits = new ArrayList<Character>(terminationDigits);
        availableDigits.remove(terminationDigit);
        availableDigits.remove(callbackDigit);
        return availableDigits;
    }

    public boolean isVmBoxEnabled() {
        // True when either voicemail trigger is on; specificSave writes vmBoxType and the selected
        // box only in that case.
        return vmTransferOnQueueTimeout || vmTransferOnDigit;
    }

    // -----------------------------------------------------------------------------
    public VMBoxType getVmBoxType() {
        return vmBoxType;
    }

    public void setVmBoxType(VMBoxType vmBoxType) {
        LOG.entering("setVmBoxType", new Object[]{vmBoxType});
        if (this.vmBoxType != vmBoxType) {
            this.vmBoxType = vmBoxType;
            notifyListeners();
        }
    }

    public String getVmBoxName() {
        // Each box type has its own name field; an unknown type logs an error and returns null.
        switch (vmBoxType) {
            case PERSONAL:
                return personalVmBoxName;
            case SKILL:
                return skillVmBoxName;
        }
        LOG.error(INVALID_VMBOX + vmBoxType);
        return null;
    }

    public void setVmBoxName(String vmBoxName) {
        LOG.entering("setVmBoxName", new Object[]{vmBoxName});
        // Writes into the field of the current vmBoxType, so the type must be set first; load sets
        // vmBoxType just before calling this.
        switch (vmBoxType) {
            case PERSONAL:
                personalVmBoxName = vmBoxName;
                break;
            case SKILL:
                skillVmBoxName = vmBoxName;
                break;
            default:
                LOG.error(INVALID_VMBOX + vmBoxType);
        }

    }

    public Collection<String> getAvailableVmBoxNames() {
        // Choices for the box name: agent names for PERSONAL and skill names for SKILL. At save a
        // PERSONAL name is looked up among users and a SKILL name among skills.
        switch (vmBoxType) {
            case PERSONAL:
                return IVRUIUtils.getAgentNames(getObjectsCache());
            case SKILL:
                return IVRUIUtils.getSkillNames(getObjectsCache().getSkills());
        }
        LOG.error(INVALID_VMBOX + vmBoxType);
        return Collections.emptyList();
    }

    // -----------------------------------------------------------------------------
    public boolean isClearDigitBuffer() {
        return clearDigitBuffer;
    }

    public void setClearDigitBuffer(boolean clearDigitBuffer) {
        LOG.entering("setClearDigitBuffer", new Object[]{clearDigitBuffer});
        this.clearDigitBuffer = clearDigitBuffer;
    }

    // -----------------------------------------------------------------------------
    public PriorityChangeType getPriorityChangeType() {
        return priorityChangeType;
    }

    public void setPriorityChangeType(PriorityChangeType priorityChangeType) {
        LOG.entering("setPriorityChangeType", new Object[]{priorityChangeType});
        // Stored without notify; the type is saved as is, while the amount comes from the constant
        // or the variable chosen by isVariablePriorityChange.
        this.priorityChangeType = priorityChangeType;
    }

    // -----------------------------------------------------------------------------
    public RecordedFilesActions getRecordedFilesAction() {
        return recordedFilesAction;
    }

    public void setRecordedFilesAction(RecordedFilesActions recordedFilesAction) {
        LOG.entering("setRecordedFilesAction", new Object[]{recordedFilesAction});
        if (this.recordedFilesAction != recordedFilesAction) {
            this.recordedFilesAction = recordedFilesAction;
            notifyListeners();
        }
    }

    // -----------------------------------------------------------------------------
    public boolean isVariablePriorityChange() {
        return isVariablePriorityChange;
    }

    public void setVariablePriorityChange(boolean isVariablePriorityChange) {
        LOG.entering("setVariablePriorityChange", new Object[]{isVariablePriorityChange});
        // Notifies on change so the dialog can switch between the constant field and the variable
        // choice.
        if (this.isVariablePriorityChange != isVariablePriorityChange) {
            this.isVariablePriorityChange = isVariablePriorityChange;
            notifyListeners();
        }
    }

    public int getPriorityChangeConstant() {
        return priorityChangeConstant;
    }

    public void setPriorityChangeConstant(int priorityChangeConstant) {
        LOG.entering("setPriorityChangeConstant", new Object[]{priorityChangeConstant});
        // Saved wrapped in an IntegerValue only while isVariablePriorityChange is off.
        this.priorityChangeConstant = priorityChangeConstant;
    }

    public IVRVariable getPriorityChangeVariable() {
        return priorityChangeVariable;
    }

    public void setPriorityChangeVariable(IVRVariable priorityChangeVariable) {
        LOG.entering("setPriorityChangeVariable", new Object[]{priorityChangeVariable});
        // Only the variable's name is saved; load looks the variable up again by that name in the
        // script model.
        this.priorityChangeVariable = priorityChangeVariable;
    }

    public Collection<IVRVariable> getAvailablePriorityChangeVariables() {
        // Offers only integer variables from any context, matching the integer constant used when
        // no variable is chosen.
        return IVRUIUtils.getVariables(getScriptModel().getVariables(), Context.ANY, EnumSet.of(Type.INTEGER));
    }

    // -----------------------------------------------------------------------------
    public boolean isEnableMusicOnHold() {
        return enableMusicOnHold;
    }

    public void setEnableMusicOnHold(boolean enableMusicOnHold) {
        LOG.entering("setEnableMusicOnHold", new Object[]{enableMusicOnHold});
        this.enableMusicOnHold = enableMusicOnHold;
    }

    // -----------------------------------------------------------------------------
    public List<SkillTransferAnnouncementItem> getAnnouncements() {
        // Read-only view, not a copy: changes made through the index-based setters below show
        // through it.
        return Collections.unmodifiableList(announcements);
    }

    public void setAnnouncementEnabled(int index, boolean isEnabled) {
        LOG.entering("setAnnouncementEnabled", new Object[]{index, isEnabled});
        // After load the index must be 0 to 4; any other value makes List.get throw
        // IndexOutOfBoundsException.
        final SkillTransferAnnouncementItem announcement = announcements.get(index);
        if (announcement.isEnabled() != isEnabled) {
            announcement.setEnabled(isEnabled);
            notifyListeners();
        }
    }

    public void setAnnouncementLoop(int index, boolean isLoopped) {
        LOG.entering("setAnnouncementLoop", new Object[]{index, isLoopped});
        final SkillTransferAnnouncementItem announcement = announcements.get(index);
        if (announcement.isLoopped() != isLoopped) {
            announcement.setLoopped(isLoopped);
            notifyListeners();
        }
    }

    public void setAnnouncementTimeout(int index, int timeout) {
        LOG.entering("setAnnouncementTimeout", new Object[]{index, timeout});
        final SkillTransferAnnouncementItem announcement = announcements.get(index);
        if (announcement.getTimeout() != timeout) {
            announcement.setTimeout(timeout);
            notifyListeners();
        }
    }

    public void setAnnouncementEWT(int index) {
        LOG.entering("setAnnouncementEWT", new Object[]{index});
        // Switches the item to the EWT type and leaves its stored prompt untouched.
        final SkillTransferAnnouncementItem announcement = announcements.get(index);
        if (announcement.getAnnType() != AnnType.EWT) {
            announcement.setAnnType(AnnType.EWT);
            notifyListeners();
        }
    }

    public void setAnnouncementPrompt(int index, PromptValue prompt) {
        LOG.entering("setAnnouncementPrompt", new Object[]{index, prompt});
        final SkillTransferAnnouncementItem announcement = announcements.get(index);
        // The || short-circuits, so getPrompt() is only read for items already of PROMPT type.
        // Choosing the same prompt name again on a PROMPT item changes nothing and notifies
        // nobody.
        if (announcement.getAnnType() != AnnType.PROMPT
                || !StrUtils.equals(announcement.getPrompt().getName(), prompt.getName())) {
            announcement.setAnnType(AnnType.PROMPT);
            // The chosen PromptValue is wrapped in a new ExternalObject before it is stored in the
            // item.
            announcement.setPrompt(new ExternalObject(prompt));
            notifyListeners();
        }
    }

    public Collection<PromptValue> getUserDefinedFilePrompts() {
        // Offers every prompt held in the objects cache as a choice for announcement items.
        return getObjectsCache().getPrompts().getValues();
    }

    // -----------------------------------------------------------------------------
    public List<ExternalObject> getConnectors() {
        return Collections.unmodifiableList(connectors);
    }

    public void setConnectors(Collection<ExternalObject> connectors) {
        // Copies the collection, so later changes by the caller do not reach the model.
        this.connectors = new ArrayList<ExternalObject>(connectors);
    }

    public List<ExternalObjectHolder> getSkills() {
        return Collections.unmodifiableList(skills);
    }

    public void setSkills(Collection<ExternalObjectHolder> skills) {
        // Copies the collection, so later changes by the caller do not reach the model.
        this.skills = new ArrayList<ExternalObjectHolder>(skills);
    }

    // -----------------------------------------------------------------------------
    public Long getCallbackNumberToCavId() {
        return callbackNumberToCavId;
    }

    public void setCallbackNumberToCavId(Long selectedItemId) {
        // Plain setter without notify, unlike the prompt id setters below.
        this.callbackNumberToCavId = selectedItemId;
    }

    public Long getCallbackNumberFromCavId() {
        return callbackNumberFromCavId;
    }

    public void setCallbackNumberFromCavId(Long selectedItemId) {
        this.callbackNumberFromCavId = selectedItemId;
    }

    public Long getCallbackPhoneNumberPromptId() {
        return callbackPhoneNumberPromptId;
    }

    public void setCallbackPhoneNumberPromptId(Long callbackPhoneNumberPromptId) {
        // isEqual treats two nulls as equal, so clearing an already empty choice does not notify.
        if (!isEqual(this.callbackPhoneNumberPromptId, callbackPhoneNumberPromptId)) {
            this.callbackPhoneNumberPromptId = callbackPhoneNumberPromptId;
            this.notifyListeners();
        }
    }

    public Long getCallbackConfirmingPhoneNumberPromptId() {
        return callbackConfirmingPhoneNumberPromptId;
    }

    public void setCallbackConfirmingPhoneNumberPromptId(Long callbackConfirmingPhoneNumberPromptId) {
        if (!isEqual(this.callbackConfirmingPhoneNumberPromptId, callbackConfirmingPhoneNumberPromptId)) {
            this.callbackConfirmingPhoneNumberPromptId = callbackConfirmingPhoneNumberPromptId;
            this.notifyListeners();
        }
    }

    public Long getCallbackEnteringPhoneNumberPromptId() {
        return callbackEnteringPhoneNumberPromptId;
    }

    public void setCallbackEnteringPhoneNumberPromptId(Long callbackEnteringPhoneNumberPromptId) {
        if (!isEqual(this.callbackEnteringPhoneNumberPromptId, callbackEnteringPhoneNumberPromptId)) {
            this.callbackEnteringPhoneNumberPromptId = callbackEnteringPhoneNumberPromptId;
            this.notifyListeners();
        }
    }

    public Long getCallbackRecordingCallerNamePromptId() {
        return callbackRecordingCallerNamePromptId;
    }

    public void setCallbackRecordingCallerNamePromptId(Long callbackRecordingCallerNamePromptId) {
        if (!isEqual(this.callbackRecordingCallerNamePromptId, callbackRecordingCallerNamePromptId)) {
            this.callbackRecordingCallerNamePromptId = callbackRecordingCallerNamePromptId;
            this.notifyListeners();
        }
    }

    public Long getCallbackConfirmationPromptId() {
        return callbackConfirmationPromptId;
    }

    public void setCallbackConfirmationPromptId(Long callbackConfirmationPromptId) {
        if (!isEqual(this.callbackConfirmationPromptId, callbackConfirmationPromptId)) {
            this.callbackConfirmationPromptId = callbackConfirmationPromptId;
            this.notifyListeners();
        }
    }

    public QueueCallbackTimeout getCallbackQueueTimeout() {
        // Returns the live instance; the parts set on it are what specificSave turns into seconds.
        return callbackQueueTimeout;
    }

    public int getCallbackEnterDigitsMaxTimeSec() {
        return callbackEnterDigitsMaxTimeSec;
    }

    public void setCallbackEnterDigitsMaxTimeSec(int callbackEnterDigitsMaxTimeSec) {
        // Stored without notify or range check and saved as is.
        this.callbackEnterDigitsMaxTimeSec = callbackEnterDigitsMaxTimeSec;
    }

    public boolean isCallbackAllowInternational() {
        return callbackAllowInternational;
    }

    public void setCallbackAllowInternational(boolean callbackAllowInternational) {
        this.callbackAllowInternational = callbackAllowInternational;
    }

    public boolean isTcpaConsent() {
        return isTcpaConsent;
    }

    public void setTcpaConsent(boolean isTcpaConsent) {
        this.isTcpaConsent = isTcpaConsent;
    }

    public String getTcpaConsentText() {
        return tcpaConsentText;
    }

    public void setTcpaConsentText(String tcpaConsentText) {
        // Held as plain text here; specificSave compresses and Base64-encodes it, and load decodes
        // it.
        this.tcpaConsentText = tcpaConsentText;
    }

    // -----------------------------------------------------------------------------
    public boolean isIgnoreSkillsOrder() {
        return ignoreSkillsOrder;
    }

    public void setIgnoreSkillsOrder(boolean ignoreSkillsOrder) {
        this.ignoreSkillsOrder = ignoreSkillsOrder;
    }

    public MultiLanguagesPrompt[] getCustomAnnouncement() {
        // The list starts with a default announcement given a null id, followed by the script's
        // EWT announcements.
        final ArrayList<MultiLanguagesPrompt> values = new ArrayList<MultiLanguagesPrompt>();
        final MultiLanguagesEwtAnnouncement defaultAnnouncement = new MultiLanguagesEwtAnnouncement(Strings.TEXT_DEFAULT_EWT);
        defaultAnnouncement.setId(null);
        values.add(defaultAnnouncement);
        values.addAll(getScriptModel().getMultiLanguagesPrompts(MultiLanguagesPromptType.EWT_ANNOUNCEMENT));
        return values.toArray(new MultiLanguagesPrompt[0]);
    }

    public MultiLanguagesPrompt getEwtAnnouncement() {
        // A null field yields a new default object on each call, so two calls do not return the
        // same object.
        if (ewtAnnouncement == null) {
            final MultiLanguagesEwtAnnouncement defaultAnnouncement = new MultiLanguagesEwtAnnouncement(Strings.TEXT_DEFAULT_EWT);
            defaultAnnouncement.setId(null);
            return defaultAnnouncement;
        }
        return ewtAnnouncement;
    }

    public void setEwtAnnouncement(MultiLanguagesPrompt getEwtAnnouncementkey) {
        // Any choice whose getPromptId() is null is stored as null; specificSave then writes null
        // as customEwtAnnouncement and getEwtAnnouncement shows the default again.
        if (getEwtAnnouncementkey.getPromptId() == null) {
            ewtAnnouncement = null;
        } else {
            ewtAnnouncement = getEwtAnnouncementkey;
        }
    }

    public boolean isRecordCallerName() {
        return recordCallerName;
    }

    public void setRecordCallerName(boolean recordcallerName) {
        // Notifies only on change; the value is saved as the record caller name setting for queue
        // callback.
        if (recordcallerName != recordCallerName) {
            this.recordCallerName = recordcallerName;
            notifyListeners();
        }
    }

    // -----------------------------------------------------------------------------
    @Override
    protected SkillTransferModuleData createData() {
        // Gives a new, empty SkillTransferModuleData; specificSave fills a data object passed to
        // it.
        return new SkillTransferModuleData();
    }

    @Override
    protected void specificSave(SkillTransferModuleData data) throws ModuleDataException {
        // Copies each model field into data and turns ids back into cache objects. Validation runs
        // after the copy but before setData, so when it throws the module keeps its previous data.
        LOG.entering("specificSave", new Object[]{data});
        data.maxQueueTime = maxQueueTime;
        data.queueIfOnCall = queueIfOnCall;
        data.onCallQueueTime = onCallQueueTime;
        data.queueIfOnBreakOrLoggedOut = queueIfOnBreakOrLoggedOut;
        data.onBreakOrLoggedOutQueueTime = onBreakOrLoggedOutQueueTime;
        data.terminationDigit = terminationDigit;
        data.callbackDigit = callbackDigit;
        data.onQueueTimeoutExpiration = onQueueTimeoutExpiration;
        data.pauseBeforeTransfer = pauseBeforeTransfer;
        // The algorithm type and time window are kept apart in the model and joined here, the
        // reverse of load.
        data.transferAlgorithm = new SkillTransferAlgorithm(transferAlgorithm, timeWindow);
        data.maxRingTime = maxRingTime;
        data.placeOnBreakIfNoAnswer = placeOnBreakIfNoAnswer;
        data.vmTransferOnQueueTimeout = vmTransferOnQueueTimeout;
        data.vmTransferOnDigit = vmTransferOnDigit;
        // Goes through the getter, so a VM digit that clashes with the termination or callback
        // digit is saved as null.
        data.vmTransferDigit = getVmTransferDigit();
        if (isVmBoxEnabled()) {
            data.vmBoxType = vmBoxType;
            // PERSONAL names are looked up among users, anything else among skills; the found id
            // is saved together with the name.
            final ObjectStorage<?> storage = data.vmBoxType == VMBoxType.PERSONAL ? getObjectsCache().getUsers() : getObjectsCache().getSkills();
            data.setSelectedVmBox(new ExternalObject(storage.findIdByName(getVmBoxName()), getVmBoxName()));
        }
        data.clearDigitBuffer = clearDigitBuffer;

        data.priorityChangeType = priorityChangeType;
        ValueHolder priorityChangeValue;
        // A chosen variable is saved by name, or a null name when none is chosen; otherwise the
        // constant is wrapped in an IntegerValue.
        if (isVariablePriorityChange) {
            priorityChangeValue = new ValueHolder(priorityChangeVariable == null ? null : priorityChangeVariable.getName());
        } else {
            priorityChangeValue = new ValueHolder(new IntegerValue(false, priorityChangeConstant));
        }
        data.priorityChangeValue = priorityChangeValue;

        data.enableMusicOnHold = enableMusicOnHold;
        // The model's own list object is handed over, not a copy, so later edits to items through
        // the setAnnouncement methods also reach this data object.
        data.announcements = announcements;
        data.recordedFilesAction = recordedFilesAction;
        // connectors and skills are copied, so the saved data does not share these lists with the
        // model.
        data.connectors = new ArrayList<ExternalObject>(connectors);
        data.listOfSkillsEx = new ArrayList<ExternalObjectHolder>(skills);
        // Add Callback settings.
        data.callbackNumberToCav = ExternalObject.createExternalObject(getObjectsCache().getCavs().findById(callbackNumberToCavId));
        data.callbackNumberFromCav = ExternalObject.createExternalObject(getObjectsCache().getCavs().findById(callbackNumberFromCavId));
        data.callbackPhoneNumberPrompt = ExternalObject.createExternalObject(getObjectsCache().getPrompts().findById(callbackPhoneNumberPromptId));
        data.callbackConfirmingPhoneNumberPrompt = ExternalObject.createExternalObject(getObjectsCache().getPrompts().findById(callbackConfirmingPhoneNumberPromptId));
        data.callbackEnteringPhoneNumberPrompt = ExternalObject.createExternalObject(getObjectsCache().getPrompts().findById(callbackEnteringPhoneNumberPromptId));
        data.setCallbackRecordingCallerNamePrompt(ExternalObject.createExternalObject(getObjectsCache().getPrompts().findById(callbackRecordingCallerNamePromptId)));
        data.callbackConfirmationPrompt = ExternalObject.createExternalObject(getObjectsCache().getPrompts().findById(callbackConfirmationPromptId));
        // Save the queue call back timeout.
        data.callbackQueueTimeoutSec = callbackQueueTimeout.getTimeoutInSeconds();
        data.callbackEnterDigitsMaxTimeSec = callbackEnterDigitsMaxTimeSec;
        data.callbackAllowInternational = callbackAllowInternational;
        data.isTcpaConsentEnabled = isTcpaConsent;
        // getBytes() without a charset uses the platform default charset, as does new String(...)
        // in load, which reverses this step.
        data.tcpaConsentText = Compression.compressBase64(tcpaConsentText.getBytes());
        data.ignoreSkillsOrder = ignoreSkillsOrder;
        data.customEwtAnnouncement = ewtAnnouncement;
        data.setRecordCallerNameOnQueueCallback(recordCallerName);
        // Runs after every field is copied, so both queue time rules are checked on the values
        // just written.
        validateQueueTimeouts();
        LOG.debug("modified data: " + data);
        getModule().setData(data);
    }

    private void validateQueueTimeouts() throws ModuleDataException {
        // Rejects a time below 1 only for a flag that is on; e.g. queueIfOnCall off with
        // onCallQueueTime 0 passes.
        if (queueIfOnCall && onCallQueueTime < 1) {
            throw new CallQueueTimeIsInvalidException(onCallQueueTime);
        }
        if (queueIfOnBreakOrLoggedOut && onBreakOrLoggedOutQueueTime < 1) {
            throw new CallQueueNoAgentTimeIsInvalidException(onBreakOrLoggedOutQueueTime);
        }
    }

    public boolean isQueueTimeMoreThanHour() {
        // Strictly greater than 3600: a value of 3600 gives false and 3601 gives true.
        return maxQueueTime > 3600;
    }

    // -----------------------------------------------------------------------------
    private void load() {
        LOG.entering("load", new Object[0]);
        // Copies each stored field into the model, turning stored objects into ids, padding the
        // announcements to five and falling back to defaults where the stored value is off or
        // unreadable.
        final SkillTransferModuleData data = getModule().getData();
        maxQueueTime = data.maxQueueTime;
        queueIfOnCall = data.queueIfOnCall;
        // When the flag is off the stored time is ignored and 600 is used, so switching the flag
        // on later starts from 600.
        onCallQueueTime = data.queueIfOnCall ? data.onCallQueueTime : 600;
        queueIfOnBreakOrLoggedOut = data.queueIfOnBreakOrLoggedOut;
        onBreakOrLoggedOutQueueTime = data.queueIfOnBreakOrLoggedOut ? data.onBreakOrLoggedOutQueueTime : 600;
        terminationDigit = data.terminationDigit;
        callbackDigit = data.callbackDigit;
        // Digit receiving is not stored separately; a non-null callback digit means it is on.
        onDigitReceiving = data.callbackDigit != null;
        onQueueTimeoutExpiration = data.onQueueTimeoutExpiration;
        pauseBeforeTransfer = data.pauseBeforeTransfer;
        transferAlgorithm = data.transferAlgorithm.algorithmType;
        timeWindow = data.transferAlgorithm.statAlgorithmTimeWindow;
        maxRingTime = data.maxRingTime;
        placeOnBreakIfNoAnswer = data.placeOnBreakIfNoAnswer;
        vmTransferOnQueueTimeout = data.vmTransferOnQueueTimeout;
        vmTransferOnDigit = data.vmTransferOnDigit;
        vmTransferDigit = data.vmTransferDigit;
        vmBoxType = data.vmBoxType;
        // Must follow the vmBoxType assignment above, because setVmBoxName writes into the field
        // that matches the current type.
        setVmBoxName(data.getSelectedVmBoxName());
        clearDigitBuffer = data.clearDigitBuffer;
        priorityChangeType = data.priorityChangeType;
        ValueHolder priorityChangeValue = data.priorityChangeValue;
        // Only the matching half is filled: a variable looked up by name, or an integer constant;
        // the other keeps its default.
        isVariablePriorityChange = priorityChangeValue.isVariableSelected();
        if (isVariablePriorityChange) {
            priorityChangeVariable = findVariableByName(priorityChangeValue.getVariableName());
        } else {
            Value value = priorityChangeValue.getConstantValue();
            // Only INTEGER values are read; any other type is logged and the constant falls back
            // to 0.
            if (value.getType() == Type.INTEGER) {
                priorityChangeConstant = (int) ((IntegerValue) value).getValue();
            } else {
                LOG.error("Type " + value.getType() + " is not expected for priorityChangeValue");
                priorityChangeConstant = 0;
            }
        }
        enableMusicOnHold = data.enableMusicOnHold;
        announcements = new ArrayList<SkillTransferAnnouncementItem>();
        Iterator<SkillTransferAnnouncementItem> iterator = data.announcements.iterator();
        // Always builds five items: stored ones are copied first and missing ones are filled with
        // new items built from false, false and 1. With two stored items, both are copied and
        // three new ones are added; stored items past the fifth are dropped.
        for (int i = 0; i < 5; i++) {
            announcements.add(iterator.hasNext() ? new SkillTransferAnnouncementItem(iterator.next()) :
                    new SkillTransferAnnouncementItem(false, false, 1));
        }
        recordedFilesAction = data.recordedFilesAction;
        connectors = new ArrayList<ExternalObject>(data.connectors);
        skills = new ArrayList<ExternalObjectHolder>(data.listOfSkillsEx);
        // Initialize Callback variables.
        callbackNumberToCavId = getId(data.callbackNumberToCav);
        callbackNumberFromCavId = getId(data.callbackNumberFromCav);
        callbackPhoneNumberPromptId = getId(data.callbackPhoneNumberPrompt);
        callbackConfirmingPhoneNumberPromptId = getId(data.callbackConfirmingPhoneNumberPrompt);
        callbackEnteringPhoneNumberPromptId = getId(data.callbackEnteringPhoneNumberPrompt);
        callbackRecordingCallerNamePromptId = getId(data.getCallbackRecordingCallerNamePrompt());
        callbackConfirmationPromptId = getId(data.callbackConfirmationPrompt);
        // Splits the stored seconds into days, hours, minutes and seconds for the dialog fields.
        callbackQueueTimeout.setTimeoutInSeconds(data.callbackQueueTimeoutSec);
        callbackEnterDigitsMaxTimeSec = data.callbackEnterDigitsMaxTimeSec;
        callbackAllowInternational = data.callbackAllowInternational;
        isTcpaConsent = data.isTcpaConsentEnabled;
        try {
            // Any failure while decoding, of any exception type, is logged and replaced by the
            // text from SkillTransferModuleData.getTcpaConsentText().
            tcpaConsentText = new String(Compression.decompressBase64(data.tcpaConsentText));
        } catch (Exception e) {
            LOG.warn("Couldn't decompress tcpaConsent: ", e);
            tcpaConsentText = SkillTransferModuleData.getTcpaConsentText();
        }
        ignoreSkillsOrder = data.ignoreSkillsOrder;
        ewtAnnouncement = data.customEwtAnnouncement;
        recordCallerName = data.isRecordCallerNameOnQueueCallback();
    }

    private boolean isVmTransferDigitCompatible() {
        // True when VM transfer on digit is off, or the VM digit matches neither the termination
        // nor the callback digit; a null termination or callback digit never clashes. E.g.
        // termination '#', callback '*' and VM '#' give false.
        return !vmTransferOnDigit ||
                ((terminationDigit == null || !terminationDigit.equals(vmTransferDigit)) &&
                        (callbackDigit == null || !callbackDigit.equals(vmTransferDigit)));
    }

    private IVRVariable findVariableByName(String variableName) {
        LOG.entering("findVariableByName", new Object[]{variableName});
        // Looks the saved variable name up in the current script model through IVRUIUtils.
        return IVRUIUtils.findVariable(getScriptModel(), variableName);
    }

    public Collection<IVRVariable> getVariables() {
        // Offers script variables of string type from any context.
        return IVRUIUtils.getVariables(getScriptModel().getVariables(), Context.ANY, EnumSet.of(Type.STRING));
    }

    // -----------------------------------------------------------------------------
    private static Long getId(IdObject<Long> object) {
        // Gives null for a missing object, so a missing Cav or prompt becomes a null id in the
        // model.
        return object == null ? null : object.getId();
    }

    // -----------------------------------------------------------------------------
    private static <T, E extends T> boolean isEqual(T obj1, E obj2) {
        // Null-safe equality: two nulls are equal, null and a value are not, and otherwise
        // obj1.equals(obj2) decides.
        return obj1 == null ? obj2 == null : obj1.equals(obj2);
    }

    // -----------------------------------------------------------------------------
    static final class QueueCallbackTimeout {
        private int days;
        private int hours;
        private int minutes;
        private int seconds;

        public int getTimeoutInSeconds() {
            // E.g. 1 day, 1 hour, 1 minute and 1 second give 86400 + 3600 + 60 + 1 = 90061.
            return seconds + minutes * 60 + hours * 60 * 60 + days * 60 * 60 * 24;
        }

        public void setTimeoutInSeconds(int timeoutInSeconds) {
            // Hours and days are derived before minutes and hours are reduced, so the order of
            // these lines matters. E.g. 90061 gives minutes 1501, hours 25, days 1, seconds 1,
            // then minutes 1 and hours 1, i.e. 1 day 1 hour 1 minute 1 second.
            minutes = timeoutInSeconds / 60;
            hours = minutes / 60;
            days = hours / 24;
            seconds = timeoutInSeconds % 60;
            minutes = (minutes % 60);
            hours = (hours % 24);
        }

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public int getHours() {
            return hours;
        }

        public void setHours(int hours) {
            this.hours = hours;
        }

        public int getMinutes() {
            return minutes;
        }

        public void setMinutes(int minutes) {
            this.minutes = minutes;
        }

        public int getSeconds() {
            return seconds;
        }

        public void setSeconds(int seconds) {
            this.seconds = seconds;
        }

        @Override
        public String toString() {
            return FieldAppender.objectToString(this);
        }
    }
}
