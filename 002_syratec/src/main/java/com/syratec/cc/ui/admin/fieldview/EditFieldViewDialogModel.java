/*
 * Backs a dialog that edits a field view bound either to a CRM field or to a predefined CAV value.
 * The setters for the bound type and the two ids rebuild the title from the selected field and
 * notify listeners, so choosing a field replaces any typed title. save trims and validates the
 * title, then requires an id for the active type, throwing otherwise. The two list methods offer
 * fields not used by existing views, plus the current selection, sorted with
 * NamedObjectComparator.
 */
package com.syratec.cc.ui.admin.fieldview;

import com.syratec.cc.cav.SystemCAVGroup;
import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.FieldViewFullValue;
import com.syratec.cc.interfaces.RelatedFieldType;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.cc.ui.admin.validator.BlankValueValidator;
import com.syratec.cc.ui.admin.validator.UniqueNameValidatorException;
import com.syratec.cc.ui.common.CRMFieldTranslator;
import com.syratec.cc.ui.common.FieldViewUtils;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.helper.CompositeValidator;
import com.syratec.helper.Validator;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CRMFieldType;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.ui.mvc.AbstractDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.FieldAppender;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Level;

final class EditFieldViewDialogModel extends AbstractDialogModel {
    private static final Logger LOG = new Logger(EditFieldViewDialogModel.class);

    @FieldAppender.Ignore
    private final CompositeValidator<String, ModelException> nameValidator;
    @FieldAppender.Ignore
    private final ObjectStorage<CRMFieldInfoLight> crmStorage;
    @FieldAppender.Ignore
    private final ObjectStorage<CAVFullValue> cavStorage;
    @FieldAppender.Ignore
    private final Collection<FieldViewFullValue> existingFieldViews;

    /**
     * Defaults to CRM, so a fresh model resolves titles and ids through crmStorage until the type
     * is switched.
     */
    private RelatedFieldType relatedFieldType = RelatedFieldType.CRM;
    private Long crmFieldId;
    private Long cavFieldId;
    private String title;
    private int width;
    private boolean editable;

    EditFieldViewDialogModel(Validator<String, UniqueNameValidatorException> uniqueNameValidator,
                             ObjectStorage<CRMFieldInfoLight> crmStorage,
                             ObjectStorage<CAVFullValue> cavStorage,
                             Collection<FieldViewFullValue> existingFieldViews) {
        // Combines the caller's uniqueness check with a blank-title check so save applies both
        // through one validate call.
        nameValidator = new CompositeValidator<String, ModelException>();
        nameValidator.addValidator(uniqueNameValidator);
        nameValidator.addValidator(new BlankValueValidator(Strings.TEXT_TITLE));

        this.crmStorage = crmStorage;
        this.cavStorage = cavStorage;
        this.existingFieldViews = existingFieldViews;
    }

    @Override
    public void save() throws ModelException {
        // Trims before validating so that, for example, "  Name " is checked and stored as "Name".
        setTitle(StrUtils.trim(getTitle()));
        nameValidator.validate(getTitle());
        // Called only for its exception: save fails with NoRelatedCRMFieldException or
        // NoRelatedCAVFieldException when the active type has no id, and the returned id is
        // discarded.
        getRelatedFieldIdInternal();
    }

    public RelatedFieldType getRelatedFieldType() {
        return relatedFieldType;
    }

    public void setRelatedFieldType(RelatedFieldType relatedFieldType) {
        assert relatedFieldType != null : "relatedFieldType must be not null";

        // Returning early on an unchanged value keeps a typed title from being overwritten and
        // avoids a redundant listener notification.
        if (areEquals(this.relatedFieldType, relatedFieldType)) {
            return;
        }
        this.relatedFieldType = relatedFieldType;
        // The title becomes the name of the field already selected for the new type, or null if
        // none is selected there.
        title = generateTitle();
        notifyListeners();
    }

    public Long getCrmFieldId() {
        return crmFieldId;
    }

    public void setCrmFieldId(Long crmFieldId) {
        if (areEquals(this.crmFieldId, crmFieldId)) {
            return;
        }
        this.crmFieldId = crmFieldId;
        // generateTitle follows relatedFieldType, not this id, so setting a CRM id while in CAV
        // mode still resets the title to the CAV name.
        title = generateTitle();
        notifyListeners();
    }

    public Long getCavFieldId() {
        return cavFieldId;
    }

    public void setCavFieldId(Long cavFieldId) {
        if (areEquals(this.cavFieldId, cavFieldId)) {
            return;
        }
        this.cavFieldId = cavFieldId;
        title = generateTitle();
        notifyListeners();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /**
     * Returns null instead of throwing when the active type has no id, so callers can test the
     * selection without handling ModelException.
     */
    public Long getRelatedFieldId() {
        try {
            return getRelatedFieldIdInternal();
        } catch (ModelException e) {
            return null;
        }
    }

    public List<NamedIdObject<Long>> getUnusedCRMs() {
        LOG.entering(Level.TRACE, "getUnusedCRMs");

        List<CRMFieldInfoLight> crmFields = FieldViewUtils.getUnusedFields(crmStorage.getValues(),
                existingFieldViews, RelatedFieldType.CRM);
        // Puts the current CRM selection back into the list even if getUnusedFields filtered it
        // out; a null findById result is skipped by addIfAbsent.
        if (relatedFieldType == RelatedFieldType.CRM) {
            addIfAbsent(crmFields, crmStorage.findById(crmFieldId));
        }
        List<NamedIdObject<Long>> unusedCRMs = new ArrayList<NamedIdObject<Long>>();
        for (CRMFieldInfoLight crm : crmFields) {
            unusedCRMs.add(NamedIdObject.Factory.create(crm.getId(), SystemCAVGroup.getCrmFullName(crm)));
        }

        Collections.sort(unusedCRMs, NamedObjectComparator.getInstance());

        return unusedCRMs;
    }

    public List<CAVFullValue> getUnusedCAVs() {
        LOG.entering(Level.TRACE, "getUnusedCAVs");

        // Starts only from CAV values that AdminFieldViewUtils deems usable with the CAV groups,
        // then drops those already bound by existing views.
        List<CAVFullValue> cavs = new ArrayList<CAVFullValue>(AdminFieldViewUtils.getUsableCavValues(
                cavStorage.getValues(), AdminObjectUtils.getCavGroupsStorage()));
        List<CAVFullValue> unusedCAVs = FieldViewUtils.getUnusedFields(cavs,
                existingFieldViews, RelatedFieldType.PREDEFINED_CAV);
        // Keeps the currently selected CAV choosable, mirroring the CRM list.
        if (relatedFieldType == RelatedFieldType.PREDEFINED_CAV) {
            CAVFullValue cav = cavStorage.findById(cavFieldId);
            if (cav != null) {
                addIfAbsent(unusedCAVs, cav);
            }
        }

        Collections.sort(unusedCAVs, NamedObjectComparator.getInstance());
        LOG.exiting("getUnusedCAVs", unusedCAVs);
        return unusedCAVs;
    }

    /**
     * Maps the active type to its id field; only the id for the current type is consulted, so a
     * stale id of the other type is ignored.
     */
    private Long getRelatedFieldIdInternal() throws ModelException {
        switch (relatedFieldType) {
            case CRM:
                if (crmFieldId == null) {
                    throw new NoRelatedCRMFieldException();
                }
                return crmFieldId;
            case PREDEFINED_CAV:
                if (cavFieldId == null) {
                    throw new NoRelatedCAVFieldException();
                }
                return cavFieldId;
            default:
                // Reached only by a RelatedFieldType constant other than CRM or PREDEFINED_CAV.
                throw new IllegalStateException("unexpected RelatedFieldType: " + relatedFieldType);
        }
    }

    private String generateTitle() {
        return relatedFieldType == RelatedFieldType.CRM ?
                getCRMFieldName(crmFieldId) : getCAVFieldName(cavFieldId);
    }

    private String getCRMFieldName(Long crmFieldId) {
        CRMFieldInfoLight crmField = crmStorage.findById(crmFieldId);
        if (crmField == null) {
            return null;
        }
        // System fields are shown by their translated title, other fields by their stored name.
        return crmField.getFieldType() == CRMFieldType.SYSTEM ?
                CRMFieldTranslator.getInstance().getFieldTitle(crmField.getName()) : crmField.getName();
    }

    /**
     * Returns null when the id is null or unknown to cavStorage, which leaves the title null.
     */
    private String getCAVFieldName(Long cav) {
        CAVFullValue cavValue = cavStorage.findById(cav);
        return cavValue == null ? null : cavValue.getFullName();
    }

    /**
     * Relies on the element's equals through contains, so an equal value already present is not
     * added twice.
     */
    private static <T> void addIfAbsent(Collection<T> values, T value) {
        if (value != null && !values.contains(value)) {
            values.add(value);
        }
    }

    /**
     * Null-safe equality: two nulls are equal, and for example areEquals(5L, null) is false
     * without calling equals on null.
     */
    private static <T, E extends T> boolean areEquals(T l1, E l2) {
        return l1 == null ? l2 == null : l1.equals(l2);
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }
}
