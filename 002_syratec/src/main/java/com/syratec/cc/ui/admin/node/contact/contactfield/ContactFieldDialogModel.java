/*
 * Holds editable copies of a CRM field's properties for the edit dialog and rebuilds a
 * CRMFieldInfoLight from them when saving. onValueChanged copies the current value into the
 * fields. Each setter changes one property, returns early when the value is unchanged and
 * otherwise notifies listeners. createNewValue combines those copies with the data type and
 * restrictions kept in a separate DataTypeModel, runs the base conversion and then rejects
 * reserved names. Choosing a mapped content type also switches the field type and passes the
 * mapping to the DataTypeModel. getMappingTypes limits a persisted field's choices to mappings
 * that match its current data type.
 */
package com.syratec.cc.ui.admin.node.contact.contactfield;

import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.datatype.DataTypeModel;
import com.syratec.cc.ui.admin.node.ItemNodeWrongNameException;
import com.syratec.cc.ui.admin.node.dialog.ItemNodeDialogModel;
import com.syratec.cc.ui.common.CRMFieldTranslator;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.helper.Validator;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CRMFieldType;
import com.syratec.inf.interfaces.CRMFieldViewType;
import com.syratec.inf.interfaces.CrmMappedContentType;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

final class ContactFieldDialogModel extends ItemNodeDialogModel<CRMFieldInfoLight> {
    // -------------------------------------------------------------------------
    private static final Logger LOG = new Logger(ContactFieldDialogModel.class);
    // -------------------------------------------------------------------------

    private String name;
    /**
     * Copied from value and never changed by any setter, so it passes through unchanged into the
     * rebuilt field.
     */
    private long id;
    private CRMFieldViewType viewType;
    private CRMFieldType fieldType;
    private CrmMappedContentType mappedContentType;
    /**
     * Like id, this is only copied in and carried through to the rebuilt value.
     */
    private boolean isPermanent;

    /**
     * Created once in the constructor and not touched by onValueChanged, so it keeps its own state
     * apart from the copied fields.
     */
    private final DataTypeModel dataTypeModel;

    // --------------------------------------------------------------------//
    // Instance Methods
    // --------------------------------------------------------------------//
    ContactFieldDialogModel(CRMFieldInfoLight oldValue, Validator<String, KnownException> nameValidator,
        CCAdministrator admin) {
        super(oldValue, nameValidator, admin);

        LOG.entering("<init>", new Object[] {oldValue, nameValidator, admin});
        // The fourth argument is true only for a field that is not yet persisted; it is passed
        // along with the field's current data type, restrictions and mapping.
        dataTypeModel =
            new DataTypeModel(oldValue.getDataType(), oldValue.getRestrictions(), oldValue.getMappedContentType(),
                !oldValue.isPersisted(), admin.getDomainTypeSettings());
    }

    // -------------------------------------------------------------------------
    @Override
    protected void onValueChanged() {
        // The fields are read from value after the base handling, so every later setter starts
        // from the current field's properties.
        super.onValueChanged();
        name = value.getName();
        id = value.getId();
        viewType = value.getViewType();
        fieldType = value.getFieldType();
        mappedContentType = value.getMappedContentType();
        isPermanent = value.isPermanent();
    }

    @Override
    protected ObjectStorage<CRMFieldInfoLight> getObjectStorage() {
        return admin.getObjectsCache().getCRMFields();
    }


    // -------------------------------------------------------------------------
    @Override
    protected CRMFieldInfoLight createNewValue() throws ModelException {
        // StringUtils.trim strips surrounding whitespace and leaves a null name as null; the field
        // this.name itself stays untrimmed.
        String name = StringUtils.trim(this.name);
        // step 1. save data into last value
        value =
            new CRMFieldInfoLight(name, id, viewType, fieldType, mappedContentType, dataTypeModel.getDataType(),
                isPermanent, dataTypeModel.getRestrictions());

        // step 2. convert data
        super.createNewValue();

        // step 3. check data
        // step 3.1 check name to presence in reserved names
        if (CRMFieldTranslator.getInstance().fieldTitleExists(name)) {
            // This check runs after super.createNewValue, so a failure in the base step is
            // reported first; a name that matches a known CRM field title fails with a message
            // that includes that name.
            throw new ItemNodeWrongNameException(MessageFormat.format(
                MessageConstants.MSG_RESERVED_CRM_FIELD_NAME, name));
        }

        LOG.debug("Created CRMFieldInfoLight: " + value);
        // Returns the value just built, which holds the trimmed name, not the raw edited one.
        return this.value;
    }

    // -------------------------------------------------------------------------
    // Mapping Type
    public List<CrmMappedContentType> getMappingTypes() {
        // Builds the order shown to the user: NONE and the listed common mappings first, then
        // every remaining enum constant in declaration order.
        List<CrmMappedContentType> list = new ArrayList<CrmMappedContentType>();

        // add most popular types
        list.add(CrmMappedContentType.NONE);
        list.add(CrmMappedContentType.LAST_DISPOSITION);
        list.add(CrmMappedContentType.LAST_DISPOSITION_DATE_TIME);
        list.add(CrmMappedContentType.LAST_ATTEMPTED_NUMBER);
        list.add(CrmMappedContentType.LAST_ATTEMPTED_NUMBER_N1_N2_N3);
        list.add(CrmMappedContentType.LAST_AGENT_DISPOSITION);
        list.add(CrmMappedContentType.LAST_AGENT_DISPOSITION_DATE_TIME);
        list.add(CrmMappedContentType.LAST_SYSTEM_DISPOSITION);
        list.add(CrmMappedContentType.LAST_SYSTEM_DISPOSITION_DATE_TIME);
        list.add(CrmMappedContentType.LAST_CAMPAIGN);
        list.add(CrmMappedContentType.ATTEMPTS_FOR_LAST_CAMPAIGN);
        list.add(CrmMappedContentType.CREATED_DATE_TIME);
        list.add(CrmMappedContentType.LAST_MODIFIED_DATE_TIME);
        list.add(CrmMappedContentType.LAST_LIST);
        list.add(CrmMappedContentType.LAST_AGENT);

        // The scan is skipped only when the list already holds as many entries as the enum has
        // constants; contains prevents duplicates.
        if (list.size() < CrmMappedContentType.values().length) {
            // add another (not popular types)
            for (CrmMappedContentType t : CrmMappedContentType.values()) {
                if (!list.contains(t)) {
                    list.add(t);
                }
            }
        }

        // remove invalid mappings
        Iterator<CrmMappedContentType> iter = list.iterator();
        // For a field that is not yet persisted the loop never runs and every mapping is offered.
        // For a persisted field, each mapping other than NONE is dropped when its data type
        // differs from the model's current data type. Example: with 20 constants of which 3 share
        // the field's data type, 4 entries remain (NONE plus those 3). iter.remove avoids a
        // ConcurrentModificationException.
        while (value.isPersisted() && iter.hasNext()) {
            CrmMappedContentType t = iter.next();
            if (t != CrmMappedContentType.NONE && t.getDataType() != dataTypeModel.getDataType()) {
                iter.remove();
            }
        }
        return list;
    }

    // -------------------------------------------------------------------------

    public CRMFieldType getFieldType() {
        // Returns the edited copy, which setMappedContentType can change, unlike isSystem.
        return fieldType;
    }

    // -------------------------------------------------------------------------
    public void setName(String value) {
        LOG.entering("setName", new Object[] {value});
        // StringUtils.equals treats two nulls as equal, so setting the same name, even null, sends
        // no notification.
        if (StringUtils.equals(name, value)) {
            return;
        }

        name = value;
        notifyListeners();
    }

    @Override
    public String getName() {
        return name;
    }

    // -------------------------------------------------------------------------

    public void setViewType(CRMFieldViewType value) {
        LOG.entering("setViewType", new Object[] {value});
        // Calling this with null throws NullPointerException; passing the current view type is a
        // no-op.
        if (value.equals(viewType)) {
            return;
        }

        viewType = value;
        notifyListeners();
    }

    public CRMFieldViewType getViewType() {
        return viewType;
    }

    // -------------------------------------------------------------------------
    public void setMappedContentType(CrmMappedContentType value) {
        LOG.entering("setMappedContentType", new Object[] {value});
        if (value.equals(mappedContentType)) {
            return;
        }

        // Any mapping other than NONE makes the field MAPPED, and NONE makes it CUSTOM; either way
        // the previous field type is overwritten.
        if (!CrmMappedContentType.NONE.equals(value)) {
            fieldType = CRMFieldType.MAPPED;
        } else {
            fieldType = CRMFieldType.CUSTOM;
        }
        // The DataTypeModel is updated before the listeners are notified, so they already see the
        // data type that matches the new mapping.
        dataTypeModel.setMappedType(value);

        mappedContentType = value;
        notifyListeners();
    }

    public CrmMappedContentType getMappedContentType() {
        return mappedContentType;
    }

    // -------------------------------------------------------------------------
    public DataTypeModel getDataTypeModel() {
        return dataTypeModel;
    }

    // -------------------------------------------------------------------------
    public boolean isNameEditable() {
        // The name can be edited only while the field has not been persisted.
        return !value.isPersisted();
    }

    public boolean isSystem() {
        // Reads the field type from value rather than the edited fieldType, so a SYSTEM field is
        // still reported as system after setMappedContentType changes the local copy.
        return value.getFieldType() == CRMFieldType.SYSTEM;
    }
}
