/*
 * Holds the export-target choices edited by the dialog and checks them before an export. Only
 * setListType and setSendReportToEnabled notify listeners, and only on an actual change, because
 * those two values decide which inputs the view enables. The text and existing-list setters store
 * their values silently. validate() checks only the input that matches the chosen list type, then
 * the report address, and throws a separate exception type for each failure so the view can point
 * at the right field.
 */
package com.syratec.cc.ui.admin.node.crm;

import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.admin.ObjectNameValidator;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NameGetter;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.ui.mvc.AbstractModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.FieldAppender;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

final class ExportToListModel extends AbstractModel {

    private static final Logger LOG = new Logger(ExportToListModel.class);

    public static enum ListType { NEW, EXISTING; }
    
    /**
     * Carries the name validator's message so that the dialog can show the specific reason.
     */
    public static final class NewListNameIsInvalidException extends ModelException {
        private NewListNameIsInvalidException(String message) {
            super(message);
        }
    }

    public static final class ExistingListIsMissedException extends ModelException {
    }

    public static final class SendReportToIsMissedException extends ModelException {
    }

    /**
     * Read only during validate(), to check a new list name against the names of the stored lists.
     */
    private final ObjectStorage<? extends NamedObject> listsStorage;

    /**
     * A new model starts in NEW mode, with the report option off and every other value null.
     */
    private ListType listType = ListType.NEW;
    private String newListName;
    private NamedIdObject<Long> existingList;
    private boolean isSendReportToEnabled;
    private String sendReportTo;
    
    public ExportToListModel(ObjectStorage<? extends NamedObject> listsStorage) {
        this.listsStorage = listsStorage;
    }

    public ListType getListType() {
        return listType;
    }

    public void setListType(ListType listType) {
        if (this.listType != listType) {
            this.listType = listType;
            notifyListeners();
        }
    }

    public String getNewListName() {
        return newListName;
    }

    public void setNewListName(String newListName) {
        this.newListName = newListName;
    }

    public NamedIdObject<Long> getExistingList() {
        return existingList;
    }

    public void setExistingList(NamedIdObject<Long> existingList) {
        this.existingList = existingList;
    }

    public boolean isSendReportToEnabled() {
        return isSendReportToEnabled;
    }

    public void setSendReportToEnabled(boolean isSendReportToEnabled) {
        if (this.isSendReportToEnabled != isSendReportToEnabled) {
            this.isSendReportToEnabled = isSendReportToEnabled;
            notifyListeners();
        }
    }

    public String getSendReportTo() {
        return sendReportTo;
    }

    public void setSendReportTo(String sendReportTo) {
        this.sendReportTo = sendReportTo;
    }
    
    public void validate() throws NewListNameIsInvalidException, ExistingListIsMissedException, SendReportToIsMissedException {

        switch (listType) {

        case NEW:
            try {
                // The candidate name is checked against the names of all lists currently in
                // storage. Any KnownException from the validator is rethrown as
                // NewListNameIsInvalidException with the same message.
                ObjectNameValidator.DEFAULT_VALIDATOR.validate(
                        newListName, CollectionDecorator.create(listsStorage.getValues(), NameGetter.create()));
            }
            catch (KnownException e) {
                throw new NewListNameIsInvalidException(e.getMessage());
            }
            break;
            
        // Only a selected list is required here; the new-name text is ignored in this mode.
        case EXISTING:
            if (existingList == null) {
                throw new ExistingListIsMissedException();
            }
            break;
            
        default:
            throw new IllegalArgumentException("unexpected ListType: " + listType);
        }
        
        // Checked whatever the list type is, but only while the option is enabled; a blank address
        // with the checkbox off passes.
        if (isSendReportToEnabled && StrUtils.isBlank(sendReportTo)) {
            throw new SendReportToIsMissedException();
        }
    }

    @Override
    public String toString() {
        return FieldAppender.objectToString(this);
    }
}
