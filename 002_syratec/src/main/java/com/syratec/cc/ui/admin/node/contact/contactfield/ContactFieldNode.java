/*
 * Tree branch that lists the CRM fields from the objects cache and lets the administrator add,
 * edit and remove them. Its overrides provide what ComponentNodeBase needs. getNewItemNodeValue
 * seeds a new CUSTOM field. createItemNodeDialog opens the edit dialog with this node as the name
 * validator. createItemNodeValue, updateItemNodeValue and removeItemNode pass the result on to the
 * administrator's remote calls. Each row has four columns (name, data type, field type and view
 * type), and the column descriptions also serve as the value translators.
 */
package com.syratec.cc.ui.admin.node.contact.contactfield;

import com.syratec.cc.datatype.common.formatter.DataTypeTranslator;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.ObjectNameValidator;
import com.syratec.cc.ui.admin.crm.CrmTranslator;
import com.syratec.cc.ui.admin.node.AdminTreeNode;
import com.syratec.cc.ui.admin.node.ComponentNodeBase;
import com.syratec.cc.ui.common.CRMFieldTranslator;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.constants.client.admin.nt.MessageConstants;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CRMFieldType;
import com.syratec.inf.interfaces.CRMMaxCustomFieldsException;
import com.syratec.inf.interfaces.CampaignsAreRunningException;
import com.syratec.inf.interfaces.CanNotDisableFieldValueException;
import com.syratec.inf.interfaces.FieldAlreadyExistException;
import com.syratec.inf.interfaces.FieldDoesNotExistException;
import com.syratec.inf.interfaces.InfException;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.MappingAlreadyExistException;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractExceptionHandler;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.syratec.util.ValueTranslator;

import java.awt.Window;
import java.rmi.RemoteException;
import java.text.MessageFormat;

import javax.ejb.ObjectNotFoundException;
import javax.ejb.RemoveException;

public final class ContactFieldNode extends ComponentNodeBase<CRMFieldInfoLight, CRMFieldInfoLight> {
    // -------------------------------------------------------------------------
    private static final Logger LOG = new Logger(ContactFieldNode.class);

    // --------------------------------------------------------------------//
    // Instance Methods
    // --------------------------------------------------------------------//
    public ContactFieldNode(CCAdministrator admin) {
        // The columns come from a static factory because they are needed as a super constructor
        // argument, before any instance state exists.
        super(Strings.TEXT_NODE_FIELDS, admin, 74, createColumns());

        // Whether Unicode is allowed is read once, when this node is constructed, not on each
        // validation.
        ObjectNameValidator validator =
            new ObjectNameValidator(new com.syratec.validators.ObjectNameValidator(CCAdministrator.isUnicodeAllowed(),
                64));

        setObjectNameValidator(validator);
    }

    // -------------------------------------------------------------------------
    @Override
    protected ObjectStorage<CRMFieldInfoLight> getStorage() {
        // Reads CRM fields through the objects cache, as the dialog model's getObjectStorage does.
        return getObjectsCache().getCRMFields();
    }

    // -------------------------------------------------------------------------
    @Override
    protected String getRemoveErrorMessage(CRMFieldInfoLight value) {
        // The remove message comes from the nt MessageConstants imported above, while the save
        // message below uses the admin MessageConstants, named in full.
        return MessageFormat.format(MessageConstants.MSG_REMOVECRMFIELD, value.getName());
    }

    // -------------------------------------------------------------------------
    @Override
    protected String getSaveErrorMessage(CRMFieldInfoLight value) {
        return MessageFormat.format(com.syratec.constants.client.admin.MessageConstants.MSG_SAVECRMFIELD, value.getName());
    }

    // -------------------------------------------------------------------------
    @Override
    protected String getAddActionName() {
        return Strings.TEXT_ADD_CONTACT_FIELD;
    }

    // -------------------------------------------------------------------------
    @Override
    protected String getRemoveActionName() {
        return Strings.TEXT_REMOVE_CONTACT_FIELD;
    }

    // -------------------------------------------------------------------------
    @Override
    protected ContactFieldItemNode createItemNode(final CRMFieldInfoLight crmField) {
        // Each field gets its own ContactFieldItemNode with this node as its parent.
        return new ContactFieldItemNode(crmField, this, getCCAdministrator());
    }

    // -------------------------------------------------------------------------
    @Override
    protected CRMFieldInfoLight getNewItemNodeValue() {
        // A new field starts with the localized placeholder name and the CUSTOM type; its other
        // properties are left to that CRMFieldInfoLight constructor.
        CRMFieldInfoLight crmField = new CRMFieldInfoLight(Strings.TEXT_NEW_CONTACT_FIELD);
        crmField.setFieldType(CRMFieldType.CUSTOM);
        return crmField;
    }

    // -------------------------------------------------------------------------
    @Override
    protected Window createItemNodeDialog(final CRMFieldInfoLight value) {
        // This node is passed as the name validator, together with the value processor from the
        // base class.
        return new ContactFieldDialog(value, getCCAdministrator(), this, getValueProcessor());
    }

   // -------------------------------------------------------------------------
    @Override
    protected ExceptionHandler[] getHandlers() {
        // Only CanNotDisableFieldValueException gets a handler here: it is logged at info level
        // with an empty message and shown as a translated error over this node's UI.
        return new ExceptionHandler[] {new AbstractExceptionHandler(CanNotDisableFieldValueException.class) {
            @Override
            public void handle(Exception e) {
                LOG.info("", e);
                UIUtils.showErrorMessage(ContactFieldNode.this.getUI(), CRMFieldTranslator.getInstance().translate(
                    (CanNotDisableFieldValueException) e));
            }
        }};
    }

    // -------------------------------------------------------------------------
    @Override
    protected Long createItemNodeValue(final CRMFieldInfoLight newValue) throws RemoteException,
        FieldAlreadyExistException, CRMMaxCustomFieldsException, InfException {
        // Returns the Long that addCRMField reports for the newly added field.
        return getCCAdministrator().addCRMField(newValue);
    }

    // -------------------------------------------------------------------------
    @Override
    protected void removeItemNode(CRMFieldInfoLight value) throws RemoteException, ObjectNotFoundException,
        RemoveException, FieldDoesNotExistException, InfException, KnownException, RemovingObjectIsInUseException {

        // CampaignsAreRunningException is wrapped in a KnownException whose message asks the user
        // to stop running campaigns, with the original kept as the cause; the other exceptions
        // propagate as declared.
        try {
            getCCAdministrator().removeCRMField(value);
        } catch (CampaignsAreRunningException e) {
            throw new KnownException(
                com.syratec.constants.client.admin.MessageConstants.MSG_REMOVE_CRM_FIELD_FAILED_PLS_STOP_ANY_RUNNING_CAMPAIGNS,
                e);
        }
    }

    // -------------------------------------------------------------------------
    @Override
    protected void updateItemNodeValue(final CRMFieldInfoLight value) throws RemoteException,
        FieldDoesNotExistException, FieldAlreadyExistException, MappingAlreadyExistException,
        CanNotDisableFieldValueException, InfException {
        // CanNotDisableFieldValueException, declared here, is the exception type that getHandlers
        // registers a handler for.
        getCCAdministrator().updateCRMField(value);
    }

    // -------------------------------------------------------------------------
    private static ColumnDescription<AdminTreeNode>[] createColumns() {

        // The array order is name, data type, field type and view type.
        return new ColumnDescription[] {
            new AdminTreeNode.NodeNameColumn(UIConstants.COLUMN_FIELD_NAME),
            createCrmDataTypeColumn(),
            createCrmFieldTypeColumn(),
            createCrmViewTypeColumn()
        };
    }

    @Override
    protected ValueTranslator<Object, Object> getValueTranslator(Integer columnModelIndex) {
        // Looks up the column description at the given model index and casts it to a translator,
        // so every column description used here must implement ValueTranslator, or the cast throws
        // ClassCastException.
        @SuppressWarnings("unchecked")
        ColumnDescription<AdminTreeNode> colDesc = tableModelData.getTableSorter().getTableModel().getColumnDescription(columnModelIndex);
        @SuppressWarnings("unchecked")
        ValueTranslator<Object, Object> vt = (ValueTranslator<Object, Object>) colDesc;
        return vt;
    }

    // -------------------------------------------------------------------------
    private static TextColumnDescription<ContactFieldItemNode> createCrmDataTypeColumn() {
        return TextColumnDescription.create(Strings.TEXT_DATA_TYPE, new Getter<ContactFieldItemNode, String>() {
            @Override
            public String get(ContactFieldItemNode value) {
                // Shows the data type by its localized name.
                return DataTypeTranslator.translate(value.getNodeObject().getDataType());
            }
        });
    }

    // -------------------------------------------------------------------------
    private static TextColumnDescription<ContactFieldItemNode> createCrmFieldTypeColumn() {
        return TextColumnDescription.create(Strings.CAPTION_CRM_FIELD_TYPE, new Getter<ContactFieldItemNode, String>() {
            @Override
            public String get(ContactFieldItemNode value) {
                // Switching on a null field type would throw NullPointerException. MAPPED rows
                // also name the translated mapped content type, and any field type not listed
                // gives an empty cell.
                switch (value.getNodeObject().getFieldType()) {
                    case SYSTEM:
                        return Strings.TEXT_CRM_FIELD_TYPE_SYSTEM;
                    case CUSTOM:
                        return Strings.TEXT_CRM_FIELD_TYPE_CUSTOM;
                    case MAPPED:
                        return MessageFormat.format(Strings.TEXT_CRM_FIELD_TYPE_MAPPED,
                            CrmTranslator.translate(value.getNodeObject().getMappedContentType()));
                    default:
                        return "";
                }
            }
        });
    }

    // -------------------------------------------------------------------------
    private static TextColumnDescription<ContactFieldItemNode> createCrmViewTypeColumn() {
        return TextColumnDescription.create(com.syratec.cc.ui.i18n.common.Strings.CAPTION_DISPLAY_AS,
            new Getter<ContactFieldItemNode, String>() {
            @Override
            public String get(ContactFieldItemNode value) {
                // The view type goes through CrmTranslator, the same translator that MAPPED rows
                // use for their content type.
                return CrmTranslator.translate(value.getNodeObject().getViewType());
            }
        });
    }
}
