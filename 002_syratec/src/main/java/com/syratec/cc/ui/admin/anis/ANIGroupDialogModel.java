/*
 * Holds the editable state of one ANI group while the dialog is open and turns it into a new
 * ANIGroup when confirmed. The constructor copies the other existing groups for the uniqueness
 * check, then loads name, description, associations and campaign profile names from the original
 * group, or blank values when creating. The single-value setters and the association edits call
 * notifyListeners only on a real change, except setANIAssociation, which always notifies.
 * createNewValue validates the name, rejects a duplicate among the other groups and an empty
 * association list, then builds the group with the original id.
 */
package com.syratec.cc.ui.admin.anis;

import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.ui.mvc.AbstractValueDialogModel;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;
import com.syratec.validators.ObjectNameValidator;
import com.syratec.validators.exceptions.EmptyValueException;
import com.syratec.validators.exceptions.InvalidCharactersException;
import com.syratec.validators.exceptions.InvalidValueLengthException;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

class ANIGroupDialogModel extends AbstractValueDialogModel<ANIGroup> {
    private static final Logger LOG = new Logger(ANIGroupDialogModel.class);

    /**
     * Every group except the one being edited; used only for the duplicate-name check in
     * createNewValue.
     */
    private final Collection<ANIGroup> anigroups;
    private String aniGroupName;
    /**
     * Stays -2 for a newly created group; load replaces it with the stored id when editing.
     */
    private long aniGroupID = -2L;
    private String aniGroupDescription;
    /**
     * Working copies made in load, so edits do not change the lists held by the original ANIGroup.
     */
    private List<ANIAssociation> aniAssociations;
    private List<String> campaignProfilesNames;

    public ANIGroupDialogModel(ANIGroup anigroup, Collection<ANIGroup> anigroups) {
        super(anigroup);

        LOG.entering("<init>", anigroup, anigroups.size());

        // The edited group is removed from the copy so that keeping its own name on edit is not
        // reported as a duplicate; the removal depends on ANIGroup equality.
        this.anigroups = new ArrayList<ANIGroup>(anigroups);
        this.anigroups.remove(anigroup);
        load();
    }

    public void setANIGroupName(String aniGroupName) {
        LOG.entering("setANIGroupName", aniGroupName);

        // Setting the same text again causes no notification, which stops the dialog's listener
        // and update() from triggering each other.
        if (!StrUtils.equals(this.aniGroupName, aniGroupName)) {
            this.aniGroupName = aniGroupName;
            notifyListeners();
        }
    }


    public String getANIGroupName() {
        return aniGroupName;
    }


    public void setANIGroupDescription(String aniGroupDescription) {
        LOG.entering("setANIGroupDescription", aniGroupDescription);

        if (!StrUtils.equals(this.aniGroupDescription, aniGroupDescription)) {
            this.aniGroupDescription = aniGroupDescription;
            notifyListeners();
        }
    }

    public String getANIGroupDescription() {
        return aniGroupDescription;
    }

    public String setANIGroupDescription(Collection<ANIAssociation> anis) {
        return aniGroupDescription;
    }

    public void addANIAssociation(ANIAssociation aniAssociation) {
        LOG.entering("addANIAssociation", aniAssociation);

        // An association already in the list by equals is ignored without notifying listeners.
        if (!aniAssociations.contains(aniAssociation)) {
            aniAssociations.add(aniAssociation);
            notifyListeners();
        }
    }

    public void setANIAssociation(ANIAssociation aniAssociationOld, ANIAssociation aniAssociationNew) {
        LOG.entering("setANIAssociation", aniAssociationOld, aniAssociationNew);
        // Replaces the old association at its current position, so its table row stays in place;
        // the lookup uses equals, so the old object must be in the list.
        aniAssociations.set(aniAssociations.indexOf(aniAssociationOld), aniAssociationNew);
        notifyListeners();
    }

    public void removeANIAssociation(Collection<ANIAssociation> toRemove) {
        LOG.entering("removeANIAssociation", toRemove);
        // removeAll returns false when nothing matched, so an empty or unknown selection fires no
        // notification.
        if (aniAssociations.removeAll(toRemove)) {
            notifyListeners();
        }
    }

    public List<ANIAssociation> getANIAssociation() {
        // Read-only view: callers such as the association table must go through the add, set and
        // remove methods so that listeners are notified.
        return Collections.unmodifiableList(aniAssociations);
    }

    protected ANIGroup createNewValue() throws
            InvalidANIGroupNameException,
            ANIGroupAlreadyExistsException, EmptyANIGroupException  {
        LOG.entering("createNewValue");

        // Checks run in order of name syntax, then uniqueness, then a non-empty association list,
        // so a bad name is reported before an empty group.
        ANIGroupDialogModel.validate(aniGroupName);

        for (ANIGroup currentAnigroup : anigroups) {
            // Compared against every other group; e.g. editing group "Sales" and keeping the name
            // "Sales" passes, because that group was removed from anigroups in the constructor.
            if (StrUtils.equals(aniGroupName, currentAnigroup.getName())) {
                throw new ANIGroupAlreadyExistsException(MessageFormat.format(
                    Messages.ERR_ANI_GROUP_ALREADY_EXIST, aniGroupName));
            }
        }

        if(aniAssociations.size() == 0) {
            throw new EmptyANIGroupException(MessageFormat.format(MessageConstants.MSG_EMPTY_ANY_GROUP, aniGroupName));
        }

        // The original id is passed back so an edit refers to the same group; campaign profile
        // names are carried over unchanged, since this model has no setter for them.
        return new ANIGroup(aniGroupName, aniGroupDescription, aniAssociations, campaignProfilesNames, aniGroupID);
    }

    private void load() {
        LOG.entering("load");

        ANIGroup aniGroup = getOldValue();
        if (aniGroup != null) {
            aniGroupID = aniGroup.getId();
            aniGroupName = aniGroup.getName();
            aniGroupDescription = aniGroup.description;
            // description, anis and campaignProfilesNames are read as fields of the original
            // group, and both lists are copied.
            aniAssociations = new ArrayList<ANIAssociation>(aniGroup.anis);
            campaignProfilesNames = new ArrayList<String>(aniGroup.campaignProfilesNames);
        } else {
            // Create mode starts from empty strings, so the text fields open blank and the first
            // keystroke counts as a change.
            aniGroupName = "";
            aniGroupDescription = "";
            aniAssociations = new ArrayList<ANIAssociation>();
            campaignProfilesNames = new ArrayList<String>();
        }
    }


    /**
     * Converts the validator's three exceptions into InvalidANIGroupNameException with a
     * user-facing message, so the dialog needs one handler for name syntax. The validator accepts
     * Unicode only when CCAdministrator allows it, and the invalid-character message is chosen to
     * match that setting.
     */
    static private void validate(String objectName) throws
            InvalidANIGroupNameException {
        ObjectNameValidator nameValidator = new ObjectNameValidator(CCAdministrator.isUnicodeAllowed());
        try {
            nameValidator.validate(objectName);
        } catch (EmptyValueException e) {
            throw new InvalidANIGroupNameException(MessageConstants.MSG_NAME_CAN_NOT_BE_EMPTY);
        } catch (InvalidCharactersException e) {
            String message = (CCAdministrator.isUnicodeAllowed()) ?
                MessageConstants.MSG_CONTAINS_INVALID_CHAR_UTF8 :
                MessageConstants.MSG_CONTAINS_INVALID_CHAR;

            throw new InvalidANIGroupNameException(
                MessageFormat.format(message, e.getValue(), e.getInvalidCharsStr()));
        } catch (InvalidValueLengthException e) {
            throw new InvalidANIGroupNameException(
                MessageFormat.format(MessageConstants.MSG_NAME_CAN_NOT_EXCEED, e.getMaxLength()));
        }
    }
}
