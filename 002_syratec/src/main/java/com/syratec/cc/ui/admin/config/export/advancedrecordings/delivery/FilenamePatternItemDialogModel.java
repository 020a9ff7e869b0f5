/*
 * Holds the editable state of one filename pattern item: its type, one value slot per type, and
 * the choice lists the dialog offers. Setters store a value and notify listeners only when it
 * changes, which lets the dialog's two-way syncing come to rest. setValue lets
 * FilenamePatternItemValueExtractor visit an existing item. createNewValue checks the slot the
 * current type needs, then dispatches the type to FilenamePatternItemFactory, which builds a fresh
 * item from this model's getters.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings.delivery;

import com.syratec.cc.cav.CAVValue;
import com.syratec.cc.cav.SystemCAVGroup;
import com.syratec.cc.interfaces.CAVGroupValue;
import com.syratec.cc.interfaces.RecordingPathMatterId;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.admin.ObjectNameValidator;
import com.syratec.cc.ui.i18n.common.Messages;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.recording.export.interfaces.FilenamePatternItem;
import com.syratec.ui.mvc.AbstractValueDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;
import com.syratec.validators.exceptions.EmptyValueException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Model of {@link FilenamePatternItemDialog}, holding the field values of a {@link FilenamePatternItem}.
 */
public class FilenamePatternItemDialogModel extends AbstractValueDialogModel<FilenamePatternItem> {
    private static final Logger LOG = new Logger(FilenamePatternItemDialogModel.class);

    /**
     * Switching type does not clear the other slots, so switching back brings the earlier entry
     * back.
     */
    private FilenamePatternItemType type;
    private String literal;
    private RecordingPathMatterId recordingVar;
    private CRMFieldInfoLight contactField;
    private CAVValue callVariable;

    /**
     * Built once in the constructor and handed out directly by the getters below.
     */
    private final List<RecordingPathMatterId> recordingVars;
    private final List<CAVValue> callVariables;
    private final List<CRMFieldInfoLight> contactFields;

    /**
     * Both helpers receive this model at field initialization, before the constructor body runs;
     * the factory only stores the reference.
     */
    private final FilenamePatternItemValueExtractor extractor = new FilenamePatternItemValueExtractor(this);
    private final FilenamePatternItemFactory valueFactory = new FilenamePatternItemFactory(this);

    /**
     * Full constructor.
     *
     * @param currentValue      value which contents are propagated to GUI when dialog is shown
     * @param crmStorage        {@link ObjectStorage} containing all CRM field info object.
     * @param cavStorage        {@link ObjectStorage} containing all CAV object.
     * @param cavGroupStorage   {@link ObjectStorage} containing all CAVGroup object.
     */
    public FilenamePatternItemDialogModel(
            FilenamePatternItem currentValue,
            ObjectStorage<? extends CRMFieldInfoLight> crmStorage,
            ObjectStorage<? extends CAVValue> cavStorage,
            ObjectStorage<? extends CAVGroupValue> cavGroupStorage)
    {
        super(currentValue, LOG);

        // The lists are built before the preselections, since the contact field preselection is
        // the first entry of contactFields, or null when the CRM storage is empty.
        recordingVars = getRecordingVarsList();
        contactFields = getContactFields(crmStorage);
        callVariables = getCallVariables(cavStorage, cavGroupStorage);

        // Preselections for the value widgets; setValue runs afterwards and may replace them from
        // currentValue.
        recordingVar = RecordingPathMatterId.Recording_Created_Date;
        contactField = getNext(contactFields.iterator(), null);
        callVariable = SystemCAVGroup.AGENT_ID;

        setValue(currentValue);
    }

    @Override
    protected FilenamePatternItem createNewValue() throws ModelException {
        // Both checks run before anything is built, so an invalid literal or a missing call
        // variable throws a ModelException and no item is created.
        validateStringValue();
        validateMissingCav();
        // The type calls its matching factory method, which overwrites the factory's stored item;
        // getValue then returns that fresh item.
        type.accept(valueFactory);
        return valueFactory.getValue();
    }

    @Override
    public void setValue(FilenamePatternItem value) {
        // The extractor visits the item before the base class stores it.
        value.accept(extractor);
        super.setValue(value);
    }

    public void setType(FilenamePatternItemType type) {
        // Returning early on an equal value stops the notification, so the dialog's update/action
        // round trip ends instead of repeating.
        if (this.type == type) {
            return;
        }
        this.type = type;
        notifyListeners();
    }

    public void setLiteral(String literal) {
        if (Objects.equals(this.literal, literal)) {
            return;
        }

        this.literal = literal;
        notifyListeners();
    }

    public void setRecordingVar(RecordingPathMatterId recordingVar) {
        if (Objects.equals(this.recordingVar, recordingVar)) {
            return;
        }

        this.recordingVar = recordingVar;
        notifyListeners();
    }

    public void setContactField(CRMFieldInfoLight contactField) {
        // Contact fields match by id, not identity; if either side is null the check fails, so
        // even null replacing null assigns and notifies.
        if (this.contactField != null
                && contactField != null
                && Objects.equals(this.contactField.getId(), contactField.getId())
        ) {
            return;
        }

        this.contactField = contactField;
        notifyListeners();
    }

    public void setCallVariable(CAVValue cav) {
        if (this.callVariable != null
                && cav != null
                && Objects.equals(this.callVariable.getId(), cav.getId())
        ) {
            return;
        }

        this.callVariable = cav;
        notifyListeners();
    }

    private void validateStringValue() throws ModelException {
        if (type == FilenamePatternItemType.LITERAL) {
            // Only LITERAL items are checked. Null or empty text fails at once. Other text must
            // pass the object-name validator against an empty list of taken names: a failure
            // caused by EmptyValueException is ignored, and any other KnownException becomes a
            // ModelException carrying its message.
            if (literal == null || literal.isEmpty()) {
                throw new ModelException(Messages.WARN_EMPTY_VALUE);
            } else {
                try {
                    ObjectNameValidator.DEFAULT_VALIDATOR.validate(literal, Collections.emptyList());
                } catch (KnownException e) {
                    if (!(e.getCause() instanceof EmptyValueException)) {
                        throw new ModelException(e.getMessage(), e, this);
                    }
                }
            }
        }
    }

    private void validateMissingCav() throws ModelException {
        // Only CALL_VARIABLE items need a selected call variable; other types ignore this slot.
        if (type == FilenamePatternItemType.CALL_VARIABLE && callVariable == null) {
            throw new ModelException(com.syratec.cc.ui.i18n.admin.Messages.ERR_MISSING_CAV_DIALOG);
        }
    }

    private static List<RecordingPathMatterId> getRecordingVarsList() {
        // Fixed-size list, in the order the recording variable combo shows.
        return Arrays.asList(
                RecordingPathMatterId.Recording__IVRModule,
                RecordingPathMatterId.Call_GUID,

                RecordingPathMatterId.Recording_CampaignName,
                RecordingPathMatterId.Recording_Created_Date,
                RecordingPathMatterId.Recording_Created_Time,
                RecordingPathMatterId.Recording_IVRModule,
                RecordingPathMatterId.Recording_Length,
                RecordingPathMatterId.Recording_Number,
                RecordingPathMatterId.Recording_Owner,
                RecordingPathMatterId.Recording_AgentName,
                RecordingPathMatterId.Recording_SessionId,
                RecordingPathMatterId.Recording_SkillName
        );
    }

    private static List<CRMFieldInfoLight> getContactFields(ObjectStorage<? extends CRMFieldInfoLight> crmStorage) {
        // Copies the storage values into a list in the storage's iteration order.
        return new ArrayList<CRMFieldInfoLight>(crmStorage.getValues());
    }

    private static List<CAVValue> getCallVariables(
            ObjectStorage<? extends CAVValue> cavStorage,
            ObjectStorage<? extends CAVGroupValue> cavGroupStorage
    ) {
        List<CAVValue> cavs = new ArrayList<CAVValue>();

        for (CAVValue v : cavStorage.getValues()) {
            // The CAV's group is looked up by id; when none is found, cavGroup is null and both
            // group checks let the CAV through.
            CAVGroupValue cavGroup = cavGroupStorage.findById(v.getCavGroup().getId());

            // Secure CAVs, system CAVs of the CRM group and every CAV of the omni-channel group
            // are left out. Example: a CAV with system id 3 in the group with system id -2 is
            // dropped, while one in that group with a null or 0 system id is kept.
            if (isNotSecure(v) && isNotCrm(cavGroup, v) && isNotOmni(cavGroup)) {
                cavs.add(v);
            }
        }

        return cavs;
    }

    /**
     * Returns next item in iterator, or default value if iterator has no more items.
     * @param iterator iterator
     * @param defaultValue default value to be returned if iterator is empty (has no more items)
     * @param <T> type of item the iterator is iterating over
     * @return next item in iterator, or default value if iterator has no more items
     */
    public static <T> T getNext(Iterator<? extends T> iterator, T defaultValue) {
        return iterator.hasNext() ? iterator.next() : defaultValue;
    }

    // -5 is the system id of the omni-channel group
    private static boolean isNotOmni(CAVGroupValue cavGroup) {
        return cavGroup == null || !Objects.equals(cavGroup.getSystemId(), Long.valueOf(-5L));
    }

    // -2 is the system id of the CRM group
    private static boolean isNotCrm(CAVGroupValue cavGroup, CAVValue cav) {
        return cavGroup == null
                || !Objects.equals(cavGroup.getSystemId(), Long.valueOf(-2L))
                || cav.getSystemId() == null
                || cav.getSystemId() <= 0;
    }

    private static boolean isNotSecure(CAVValue cav) {
        return !cav.isSecure();
    }

    public FilenamePatternItemType getType() {
        return type;
    }

    public String getLiteral() {
        return literal;
    }

    public RecordingPathMatterId getRecordingVar() {
        return recordingVar;
    }

    public CRMFieldInfoLight getContactField() {
        return contactField;
    }

    public CAVValue getCallVariable() {
        return callVariable;
    }

    /**
     * These lists are returned without copying; the dialog wraps them in new Vectors.
     */
    public List<RecordingPathMatterId> getRecordingVars() {
        return recordingVars;
    }

    public List<CAVValue> getCallVariables() {
        return callVariables;
    }

    public List<CRMFieldInfoLight> getContactFields() {
        return contactFields;
    }
}
