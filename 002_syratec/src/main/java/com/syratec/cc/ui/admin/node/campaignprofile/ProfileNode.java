/*
 * Represents the parent tree node that lists dial profiles from the object cache and creates a
 * ProfileItemNode child for each one. It adds profiles by name and builds the edit dialog. The
 * dialog gets a name validator and a value processor that saves through saveItemNodeValue. Saving
 * a new profile is done in two steps: the profile is first created by name to get an ID, then its
 * full value is saved. If any later step fails, the just-created profile is removed, so a failed
 * save leaves no partial profile behind. A table column translator reads each child's description
 * from the same storage.
 */
package com.syratec.cc.ui.admin.node.campaignprofile;

import com.syratec.cc.interfaces.ANIGroupDoesntExistException;
import com.syratec.cc.interfaces.ANIMappingDoesntExistException;
import com.syratec.cc.interfaces.DialProfileException;
import com.syratec.cc.interfaces.DialProfileFullValue;
import com.syratec.cc.interfaces.DialProfileValue;
import com.syratec.cc.interfaces.InvalidANIException;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.node.AdminTreeNode;
import com.syratec.cc.ui.admin.node.AdminTreeTableNode;
import com.syratec.cc.ui.admin.node.ComponentNode;
import com.syratec.cc.ui.admin.node.ItemNode;
import com.syratec.cc.ui.admin.node.NameValidator;
import com.syratec.cc.ui.admin.node.dialog.ItemDialog;
import com.syratec.cc.ui.common.CRMFieldTranslator;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.constants.client.admin.nt.MessageConstants;
import com.syratec.inf.interfaces.DisabledCRMFieldValueUsedException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;
import com.syratec.util.SerializableObject;

import java.awt.Window;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.naming.InvalidNameException;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.apache.commons.lang.StringUtils;

public class ProfileNode extends ComponentNode<DialProfileValue, DialProfileFullValue> {
    private static final Logger LOG = new Logger(ProfileNode.class);

    /**
     * Two tree table columns, the node name and a description looked up through
     * ProfileDescriptionTranslator.
     */
    private static final AdminTreeTableNode.NodeColumnDescription[] columns = new AdminTreeTableNode.NodeColumnDescription[]{
            new AdminTreeNode.NodeNameColumn(UIConstants.COLUMN_PROFILE_NAME),
            new AdminTreeTableNode.NodeColumnDescription(UIConstants.COLUMN_DESCRIPTION, new ProfileDescriptionTranslator())
    };

    /**
     * Constructor
     */
    public ProfileNode(CCAdministrator admin) {
        super(UIConstants.UI_PROFILES, admin, columns);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ObjectStorage<DialProfileValue> getStorage() {
        return getObjectsCache().getProfiles();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected int getManagableUserFlag() {
        // user security flag required to manage campaign profiles
        return 77;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected ProfileItemNode createItemNode(DialProfileValue object) {
        return new ProfileItemNode(object, getCCAdministrator());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getAddActionName() {
        return UIConstants.MENUITEM_ADD_PROFILE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected String getRemoveActionName() {
        return UIConstants.MENUITEM_REMOVE_PROFILE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String addObject() {
        // A null name from the superclass is passed through as null without calling the server.
        String profileName = super.addObject();

        if (profileName != null) {
            try {
                getCCAdministrator().addProfile(profileName);
            } catch (Exception e) {
                LOG.error(e);

                // Server failures are shown and null is returned, so the caller treats the add as
                // not done; on success the node expands to show the new child.
                UIUtils.displayError(getCCAdministrator().getClientFrame(),
                        MessageConstants.MSG_ADDPROFILE, e, false);

                return null;
            }

            expand();
            return profileName;
        }
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected Window createItemNodeDialog(DialProfileFullValue value) {
        LOG.entering("createItemNodeDialog", value);

        try {
            final NameValidator nameValidator = new NameValidator() {
                @Override
                public void validate(String name, NamedIdObject<Long> value) throws InvalidNameException {
                    // For an existing profile, its current name is excluded from the uniqueness
                    // check. Keeping "Sales" as "Sales " passes, because the input is trimmed
                    // before the check. A new profile excludes nothing.
                    Collection<String> exclude =
                            value.getId() == null ? Collections.emptyList() : Collections.singleton(value.getName());
                    if (!validateName(StringUtils.trim(name), getUI(), exclude))
                        throw new InvalidNameException(name);
                }
            };

            final ItemDialog.ValueProcessor<DialProfileFullValue> valueProcessor = new ItemDialog.ValueProcessor<DialProfileFullValue>() {
                @Override
                public void saveValue(DialProfileFullValue value) throws DialProfileException {
                    // saveItemNodeValue has already shown its own message, so false is turned into
                    // an exception to tell the dialog that the save failed.
                    if (!saveItemNodeValue(value)) {
                        throw new DialProfileException("Error during saving of campaign value.");
                    }
                }
            };

            return new ProfileDialog(value, valueProcessor, nameValidator, getCCAdministrator(),
                    (ProfileItemNode) getChildNode(value.getId()));
        } catch (SerializableObject.ObjectCopyingException e) {
            Utils.displayError(getCCAdministrator().getClientFrame(),
                    MessageConstants.MSG_EDITPROFILE, e, false);
            return null;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean saveItemNodeValue(DialProfileFullValue value) {
        LOG.entering("saveItemNodeValue", value);

        // A null ID marks a profile that does not yet exist on the server, including copies
        // prepared by ProfileItemNode.updateSpecificData.
        boolean isNew = value.getId() == null;

        try {
            if (isNew) {
                // The profile is created by name first so the server assigns an ID. The full save
                // below needs that ID.
                DialProfileValue createdValue = getCCAdministrator().addProfile(value.getName());
                value.setId(createdValue.getId());
            }
            getCCAdministrator().saveProfile(value);
            return true;
        } catch (ANIMappingDoesntExistException e) {
            // The exception type tells whether the missing ANI mapping is outbound or for
            // transfers and conferences, and a matching warning is shown.
            if (e.getType() == ANIMappingDoesntExistException.Type.OUTBOUND) {
                Five9OptionPane.showWarningDialog(getUI(), com.syratec.constants.client.admin.MessageConstants.MSG_ANI_MAPPING_OUTBOUBD_NOT_FOUND, true);
            } else {
                Five9OptionPane.showWarningDialog(getUI(), com.syratec.constants.client.admin.MessageConstants.MSG_ANI_MAPPING_TRANSFERS_CONFERENCES_NOT_FOUND, true);
            }
        } catch (ANIGroupDoesntExistException e) {
            if (e.getType() == ANIGroupDoesntExistException.Type.OUTBOUND) {
                Five9OptionPane.showWarningDialog(getUI(), com.syratec.constants.client.admin.MessageConstants.MSG_ANI_GROUP_OUTBOUND_NOT_FOUND, true);
            } else {
                Five9OptionPane.showWarningDialog(getUI(), com.syratec.constants.client.admin.MessageConstants.MSG_ANI_GROUP_TRANSFERS_CONFERENCES_NOT_FOUND, true);
            }
        } catch (InvalidANIException e) {
            Five9OptionPane.showWarningDialog(getUI(), Messages.ERR_PROFILE_INVALID_ANI, true);
        } catch (DisabledCRMFieldValueUsedException e) {
            // The message is a label above a read-only, scrollable text area that lists the
            // disabled CRM field values in the filter criteria.
            ArrayList<Object> array = new ArrayList<Object>();
            JLabel label = new JLabel(com.syratec.constants.client.admin.MessageConstants.MSG_PROFILE_FILTER_CRITERIA_CONTAINS_DISABLED_VALUES);
            array.add(label);
            JTextArea text = new JTextArea(CRMFieldTranslator.getInstance().translate(e));
            text.setEditable(false);
            JScrollPane scrollPane = new JScrollPane(text);
            array.add(scrollPane);
            Five9OptionPane.showMessageDialog(getCCAdministrator().getClientFrame(), array.toArray(), true, false);
        } catch (Exception e) {
            Utils.displayError(getCCAdministrator().getClientFrame(),
                    MessageFormat.format(MessageConstants.MSG_SAVEPROFILE, value.getName()), e, false);
        }
        // Only failures reach this point. For example, a new profile gets ID 42, saveProfile
        // throws InvalidANIException, the warning is shown, profile 42 is removed, and the ID is
        // reset to null.
        try {
            if (isNew) {
                getCCAdministrator().removeProfile(value);
            }
        } catch (Exception e) {
            LOG.error("Can't remove just created campaign profile", e);
            return false;
        } finally {
            // The ID is reset even if removal fails, so a retry of the same value again goes
            // through the create-then-save path.
            if (isNew) {
                value.setId(null);
            }
        }
        return false;
    }

    /**
     * Gets a child's description by looking up its ID in the parent ProfileNode's storage; it
     * yields null when the cache no longer holds that profile.
     */
    private static class ProfileDescriptionTranslator implements AdminTreeTableNode.AdminTreeNodeTranslator {

        @Override
        public String translate(AdminTreeNode value) {
            ItemNode childNode = (ItemNode) value;

            ProfileNode node = (ProfileNode) childNode.getParentNode();

            DialProfileValue pv =
                    node.getStorage().findById(childNode.getId());

            return pv != null ? pv.getDescription() : null;
        }

    }

}
