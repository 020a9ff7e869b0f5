/*
 * Edits a working copy, value, of a CAV and tells listeners only when a setter actually changes
 * something. Type and field restrictions are edited separately in a DataTypeModel. createNewValue
 * merges them back into value and keeps the default value in line with any DEFAULT_VALUE
 * restriction. As a DispositionSelectionModel it links dispositions through
 * DispositionCCFFullValue entries. The available dispositions are all known dispositions minus the
 * linked ones. Linking only works while the CAV is reported, and a secure CAV never counts as
 * reported.
 */
package com.syratec.cc.ui.admin.node.cav;

import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.CRMFieldRestrictionType;
import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.interfaces.DispositionCCFFullValue;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.PDDispositionValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.ValueSelectionModel;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.datatype.DataTypeModel;
import com.syratec.cc.ui.admin.dispositions.DispositionSelectionModel;
import com.syratec.cc.ui.admin.dispositions.DispositionUtils;
import com.syratec.cc.ui.admin.node.dialog.ItemNodeDialogModel;
import com.syratec.cc.ui.common.CAVTranslator;
import com.syratec.helper.Validator;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.ui.mvc.Model;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Vector;

/**
 * <b>Model of CAV editing dialog.</b>
 */


public class CAVDialogModel extends ItemNodeDialogModel<CAVFullValue> implements DispositionSelectionModel {

    private static final Logger LOG = new Logger(CAVDialogModel.class);
    /**
     * Built from a new list of the old value's restrictions, so restrictions added or removed in
     * the data type model leave the old value's collection as it is.
     */
    private final DataTypeModel dataTypeModel;


    protected CAVDialogModel(CAVFullValue oldValue, Validator<String, KnownException> nameValidator, CCAdministrator admin) {
        super(oldValue, nameValidator, admin);
        LOG.entering("<init>", oldValue, nameValidator, admin);
        dataTypeModel = new DataTypeModel(oldValue.getType(), new ArrayList<CRMFieldRestrictionValue>(oldValue.getFieldRestrictions()), isNewItem(), admin.getDomainTypeSettings());
    }


    @Override
    protected ObjectStorage<CAVFullValue> getObjectStorage() {
        // Supplies the base model with the CAV storage from the administrator's object cache.
        return admin.getObjectsCache().getCavs();
    }

    @Override
    protected CAVFullValue createNewValue() throws ModelException {
        LOG.entering("createNewValue");
        // The base step runs first; everything after it edits and returns the field value, not the
        // base call's return.
        super.createNewValue();
        value.setType(dataTypeModel.getDataType());

        // Keep unchanged restrictions, drop removed ones and add the new ones
        Collection<CRMFieldRestrictionValue> newRestrictions = dataTypeModel.getRestrictions();
        // Example: old restrictions {A, B} and new {B, C}. B is dropped from newRestrictions so it
        // is not added twice. A is removed from value, and the default is reset to "" if A was a
        // DEFAULT_VALUE restriction. Only C remains for the next loop.
        for (CRMFieldRestrictionValue oldRestriction : getOldValue().getFieldRestrictions()) {
            if(newRestrictions.contains(oldRestriction)){
                newRestrictions.remove(oldRestriction);
            }else{
                value.getFieldRestrictions().remove(oldRestriction);
                if(oldRestriction.getRestrictionType() == CRMFieldRestrictionType.DEFAULT_VALUE){
                    value.setDefaultValue("");
                }
            }
        }

        // Each restriction left is new. A new DEFAULT_VALUE restriction also becomes the value's
        // default text.
        for (CRMFieldRestrictionValue newRestriction : newRestrictions) {
            value.getFieldRestrictions().add(newRestriction);
            if(newRestriction.getRestrictionType() == CRMFieldRestrictionType.DEFAULT_VALUE){
                value.setDefaultValue(newRestriction.getValue());
            }
        }

        // A new secure CAV is saved with no disposition links, without apply-to-all and not
        // reported.
        if (isNewItem() && isSecure()) {
            value.setApplyToAllDispositions(false);
            value.getDispositionCCFs().clear();
            value.setIsCCF(false);
        }
        return value;
    }


    public boolean isSystem() {
        return value.isSystem();
    }

    public void setName(String name) {
        LOG.entering("setName", name);
        // Null is ignored, and listeners fire only when the name differs.
        if (name != null && !name.equals(value.getName())) {
            value.setName(name);
            notifyListeners();
        }
    }

    /**
     * Returns the translated text from CAVTranslator, so setDescription compares input against
     * that text rather than the stored raw description.
     */
    public String getDescription() {
        return CAVTranslator.translate(value);
    }

    public void setDescription(String description) {
        LOG.entering("setDescription", description);
        if (description != null && !description.equals(getDescription())) {
            value.setDescription(description);
            notifyListeners();
        }
    }

    public String getDefaultValue() {
        return value.getDefaultValue();
    }

    public void setDefaultValue(String defaultValue) {
        LOG.entering("setDefaultValue", defaultValue);
        // Unlike name and description, null is not filtered here; the comparison is left to
        // StrUtils.equals.
        if (!StrUtils.equals(defaultValue, value.getDefaultValue())) {
            value.setDefaultValue(defaultValue);
            notifyListeners();
        }
    }

    public DataTypeModel getDataTypeModel() {
        return dataTypeModel;
    }

    public boolean isForAllDispositions() {
        return value.getApplyToAllDispositions();
    }

    public void setForAllDispositions(boolean applyToAllDispositions) {
        LOG.entering("setForAllDispositions", applyToAllDispositions);
        if (applyToAllDispositions != isForAllDispositions()) {
            value.setApplyToAllDispositions(applyToAllDispositions);
            // Whichever way the flag flips, every disposition not yet linked is passed to
            // addValues. That call does nothing unless the CAV is reported.
            addValues(getAvailableValues());
            notifyListeners();
        }
    }

    public boolean isReported() {
        // A secure CAV reads as not reported even if its CCF flag is set. In that case
        // setReported(true) still differs from isReported, so it sets the flag again and notifies.
        return value.isCCF() && !value.isSecure();
    }

    public void setReported(boolean reported) {
        LOG.entering("setReported", reported);
        if (reported != isReported()) {
            value.setIsCCF(reported);
            notifyListeners();
        }
    }

    public boolean isSecure() {
        return value.isSecure();
    }

    public void setSecure(boolean secure) {
        LOG.entering("setSecure", secure);
        if (secure != value.isSecure()) {
            value.setSecure(secure);
            notifyListeners();
        }
    }

    public void addValues(Collection<? extends PDDispositionValue> dispositions) {
        LOG.entering("addDispositions", dispositions);
        // No-op when the CAV is not reported, or when the input is null or empty.
        if (!isReported() || dispositions == null || dispositions.isEmpty()) {
            return;
        }
        final Collection<DispositionCCFFullValue> c
            = CollectionDecorator.create(
            dispositions,
            new Getter<PDDispositionValue, DispositionCCFFullValue>() {
                public DispositionCCFFullValue get(PDDispositionValue disp) throws RuntimeException {
                    // Each link is built with -1 as its own id, the disposition's id, null, and
                    // this CAV's id.
                    return new DispositionCCFFullValue(-1L, disp.getId(), null, value.getId());
                }
            }
        );
        // Listeners are told only when addAll reports that the link collection changed.
        if (value.getDispositionCCFs().addAll(c)) {
            notifyListeners();
        }
    }

    public void removeValues(Collection<? extends PDDispositionValue> dispositions) {
        LOG.entering("removeDispositions", dispositions);
        if (!isReported() || dispositions == null || dispositions.isEmpty()) {
            return;
        }
        // ids is a view that maps each link to its disposition id. The given dispositions are
        // mapped to ids the same way through DispositionUtils.ID_GETTER before removeAll.
        Collection<Long> ids = CollectionDecorator.create(value.getDispositionCCFs(), new Getter<DispositionCCFFullValue, Long>() {
            public Long get(DispositionCCFFullValue obj) throws RuntimeException {
                return obj.getDispositionId();
            }
        });
        if (ids.removeAll(CollectionDecorator.create(dispositions, DispositionUtils.ID_GETTER))) {
            notifyListeners();
        }
    }

    public Collection<? extends PDDispositionValue> getAvailableValues() {
        // Copied into a new Vector so that removing the linked dispositions does not alter the
        // collection returned by AdminObjectUtils.
        Collection<PDDispositionFullValue> dispositions = new Vector<PDDispositionFullValue>(AdminObjectUtils.getDispositions());
        dispositions.removeAll(getValues());
        return dispositions;
    }

    public Collection<? extends PDDispositionValue> getValues() {
        // Read-only view in which each link is resolved to its disposition by id through
        // AdminObjectUtils.
        return Collections.unmodifiableCollection(CollectionDecorator.create(value.getDispositionCCFs(), new Getter<DispositionCCFFullValue, PDDispositionValue>() {
            public PDDispositionValue get(DispositionCCFFullValue obj) throws RuntimeException {
                return AdminObjectUtils.getDispositionValue(obj.getDispositionId());
            }
        }));
    }

    /**
     * Several dispositions may be linked, but the selector picks one contiguous range at a time.
     */
    public ValueSelectionModel.Mode getMode() {
        return ValueSelectionModel.Mode.MANY_VALUES;
    }

    public ValueSelectionModel.SelectionMode getSelectionMode() {
        return ValueSelectionModel.SelectionMode.SINGLE_INTERVAL_SELECTION;
    }

    /**
     * Wraps a ValidateException as a ModelException. The general tab maps this type to its value
     * panel for error display.
     */
    static class TypeValidateException extends ModelException {
        TypeValidateException(ValidateException cause, Model model) {
            super(cause, model);
        }
    }
}
