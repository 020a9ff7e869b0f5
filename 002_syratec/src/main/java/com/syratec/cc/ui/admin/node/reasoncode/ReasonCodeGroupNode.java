/*
 * Shows the reason codes of one ReasonCodeType as a table node in the admin tree, and opens the
 * dialog for adding a new one. The node reads the shared reason code storage. objectUpdated and
 * objectRemoved pass on only the codes whose type matches this node's, so each type forms its own
 * group. Column text comes from small translator classes applied to each child's reason code.
 * Adding goes through EditReasonCodeDialogCallback, which creates the code on the first save and
 * then holds an edit lock on it until the dialog window closes.
 */
package com.syratec.cc.ui.admin.node.reasoncode;

import com.syratec.cc.interfaces.ObjectAlreadyLockedException;
import com.syratec.cc.interfaces.ReasonCodeLightValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.ui.admin.AdminTranslator;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.node.AdminTreeNode;
import com.syratec.cc.ui.admin.node.AdminTreeTableNode;
import com.syratec.cc.ui.admin.node.ComponentNode;
import com.syratec.cc.ui.admin.node.ItemNode;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.UIConstants;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.ReasonCodeType;
import com.syratec.inf.interfaces.ReasonCodes;
import com.syratec.ui.AbstractWindowHandler;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIUtils;
import com.syratec.ui.WindowSingletonManager;
import com.syratec.util.Logger;

import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JDialog;

public class ReasonCodeGroupNode extends ComponentNode<ReasonCodeLightValue, ReasonCodeLightValue> {
    private static final Logger LOG = new Logger(ReasonCodeGroupNode.class);
    /**
     * Columns for every type except LOGOUT. LOGOUT uses columns4LOGOUT, which has no shortcut
     * column, matching the dialog, which offers no shortcut field for LOGOUT.
     */
    private static final AdminTreeTableNode.NodeColumnDescription[] columns = new AdminTreeTableNode.NodeColumnDescription[]{
        new AdminTreeNode.NodeNameColumn(Strings.TEXT_REASON_CODE_NAME),
        new AdminTreeTableNode.NodeColumnDescription(Strings.TEXT_REASON_CODE_TYPE, new TypeTranslator()),
        new AdminTreeTableNode.NodeColumnDescription(Strings.TEXT_REASON_CODE_SHORTCUT, new ShortcutTranslator()),
        new AdminTreeTableNode.NodeColumnDescription(Strings.TEXT_REASON_CODE_PAID_TIME, new PaidTimeTranslator()),
        new AdminTreeTableNode.NodeColumnDescription(com.syratec.cc.ui.i18n.common.Strings.TEXT_STATUS, new StatusTranslator()),
    };
    private static final AdminTreeTableNode.NodeColumnDescription[] columns4LOGOUT = new AdminTreeTableNode.NodeColumnDescription[]{
        new AdminTreeNode.NodeNameColumn(Strings.TEXT_REASON_CODE_NAME),
        new AdminTreeTableNode.NodeColumnDescription(Strings.TEXT_REASON_CODE_TYPE, new TypeTranslator()),
        new AdminTreeTableNode.NodeColumnDescription(Strings.TEXT_REASON_CODE_PAID_TIME, new PaidTimeTranslator()),
        new AdminTreeTableNode.NodeColumnDescription(com.syratec.cc.ui.i18n.common.Strings.TEXT_STATUS, new StatusTranslator()),
    };

    /**
     * Set at construction. It is used to filter storage events and as the type of newly added
     * codes.
     */
    private final ReasonCodeType type;

    /**
     * Base for the column translators: it casts the tree node to an item node and delegates to
     * getString, returning an empty string for a null node.
     */
    private static abstract class ReasonCodeTranslator implements AdminTreeTableNode.AdminTreeNodeTranslator {
        @Override
        public String translate(final AdminTreeNode value) {
            @SuppressWarnings("unchecked")
            ItemNode<ReasonCodeLightValue, ReasonCodeLightValue> childNode = (ItemNode<ReasonCodeLightValue, ReasonCodeLightValue>) value;
            return childNode != null ? getString(childNode.getNodeObject()) : "";
        }

        public abstract String getString(ReasonCodeLightValue reasonCode);
    }

    private static class TypeTranslator extends ReasonCodeTranslator {
        @Override
        public String getString(ReasonCodeLightValue rc) {
            // The Type column shows custom or system according to ReasonCodes.isEditable, not the
            // ReasonCodeType, which the group itself already reflects.
            return ReasonCodes.isEditable( rc ) ? com.syratec.cc.ui.i18n.common.Strings.TEXT_CUSTOM
                    : com.syratec.cc.ui.i18n.common.Strings.TEXT_SYSTEM;
        }
    }

    private static class ShortcutTranslator extends ReasonCodeTranslator {
        @Override
        public String getString(ReasonCodeLightValue rc) {
            Character shortcut = rc.getShortcut();

            // Codes without a shortcut show an empty cell.
            return shortcut != null ? shortcut.toString() : "";
        }
    }

    private static class StatusTranslator extends ReasonCodeTranslator {
        @Override
        public String getString(ReasonCodeLightValue rc) {
            return rc.getEnabled() ? com.syratec.cc.ui.i18n.common.Strings.TEXT_ACTIVE
                    : com.syratec.cc.ui.i18n.common.Strings.TEXT_INACTIVE;
        }
    }

    private static class PaidTimeTranslator extends ReasonCodeTranslator {
        @Override
        public String getString(ReasonCodeLightValue rc) {
            return rc.getPaidTime() ? com.syratec.cc.ui.i18n.common.Strings.TEXT_YES
                    : com.syratec.cc.ui.i18n.common.Strings.TEXT_NO;
        }
    }

    public ReasonCodeGroupNode(CCAdministrator admin, ReasonCodeType type) {
        // The node label comes from the type, and LOGOUT groups get the column set without the
        // shortcut column.
        super(ReasonCodeUtils.getReasonCodeTypeUILabel(type), admin, type != ReasonCodeType.LOGOUT ? columns : columns4LOGOUT );

        this.type = type;
    }

    @Override
    protected ObjectStorage<ReasonCodeLightValue> getStorage() {
        return getObjectsCache().getReasonCodes();
    }

    @Override
    protected int getManagableUserFlag() {
        return 81;
    }

    public ReasonCodeType getType() {
        return type;
    }

    @Override
    public void objectUpdated(Collection<ReasonCodeLightValue> objects) {
        LOG.entering("objectUpdated", new Object[]{getStorage().getObjectType(), objects});
        // Storage events carry codes of all types, and only codes matching this group's type reach
        // the base class. For example, a NOT_READY code never appears in the LOGOUT group.
        Collection<ReasonCodeLightValue> filtered = new ArrayList<ReasonCodeLightValue>();

        for (ReasonCodeLightValue rclv : objects) {
            if (getType() == rclv.getType())
                filtered.add(rclv);
        }

        super.objectUpdated(filtered);
    }

    @Override
    public void objectRemoved(Collection<ReasonCodeLightValue> objects) {
        LOG.entering("objectRemoved", new Object[]{getStorage().getObjectType(), objects});

        // Uses the same type filter as objectUpdated, so removals of other types' codes are
        // ignored here.
        Collection<ReasonCodeLightValue> filtered = new ArrayList<ReasonCodeLightValue>();

        for (ReasonCodeLightValue rclv : objects) {
            if (getType() == rclv.getType())
                filtered.add(rclv);
        }

        super.objectRemoved(filtered);
    }

    @Override
    protected String getAddActionName() {
        return Strings.ACTION_ADD_REASON_CODE;
    }

    @Override
    protected String getRemoveActionName() {
        return Strings.ACTION_REMOVE_REASON_CODES;
    }

    @Override
    protected ReasonCodeItemNode createItemNode(ReasonCodeLightValue object) {
        return new ReasonCodeItemNode(object, getCCAdministrator());
    }

    @Override
    public String addObject() {
        LOG.debug("addObject()");
        // The dialog is built inside the handler's create method and shown through
        // WindowSingletonManager.
        WindowSingletonManager.getInstance().show(this, new AbstractWindowHandler() {
            @Override
            public Window create() {
                final EditReasonCodeDialogCallback callback = new EditReasonCodeDialogCallback(getCCAdministrator());
                // A fresh value has no id, so the callback routes its first save to doCreate. Its
                // type is preset to this group's type because the dialog only displays the type.
                ReasonCodeLightValue value = new ReasonCodeLightValue();
                value.setType(type);

                final JDialog dialog = new EditReasonCodeDialog(value, callback, getCCAdministrator());

                // Closing the window releases any lock taken after the code was created.
                dialog.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosed(WindowEvent e) {
                        callback.dialogClosed();
                    }
                });

                return dialog;
            }
        });

        // Returns null once the dialog has been requested; the code itself is created later, on
        // save.
        return null;
    }

    /**
     * State for one dialog: locked and lockedObjectId record the lock taken on the code created
     * from that dialog, so dialogClosed can release it.
     */
    private class EditReasonCodeDialogCallback implements EditReasonCodeDialog.Callback {
        private final CCAdministrator admin;

        private boolean locked = false;
        private Long lockedObjectId;

        private EditReasonCodeDialogCallback(CCAdministrator admin) {
            this.admin = admin;
        }

        @Override
        public boolean save(EditReasonCodeDialog dialog, ReasonCodeLightValue reasonCode) {
            // A null id means the code has not been stored yet. After the first successful create
            // the id is set, so later saves from the same dialog go to doUpdate.
            return reasonCode.getId() == null ? doCreate(dialog, reasonCode) : doUpdate(dialog, reasonCode);
        }

        @Override
        public boolean isNameEditable(ReasonCodeLightValue reasonCode) {
            return reasonCode.getId() == null;
        }

        @Override
        public String getDialogTitle(ReasonCodeLightValue reasonCode) {
            // New codes get a fixed title; stored codes get the properties title formatted with
            // their name.
            return reasonCode.getId() == null
                    ? Strings.TEXT_NEW_REASON_CODE
                    : MessageFormat.format(UIConstants.TITLE_PROPERTIES, reasonCode.getName());
        }

        public void dialogClosed() {
            LOG.entering("dialogClosed", new Object[]{locked});
            // Releases only a lock this callback took. If the unlock fails, the error is logged
            // and locked stays true.
            if (locked) {
                try {
                    admin.updateObjectLock(ObjectType.REASONCODE, lockedObjectId, false);
                    locked = false;
                } catch (Exception e) {
                    LOG.error("dialogClosed", e);
                }
            }
        }

        private boolean doUpdate(EditReasonCodeDialog dialog, ReasonCodeLightValue reasonCode) {
            LOG.entering("doUpdate", new Object[]{dialog, reasonCode});
            // A KnownException shows its message as a warning, and any other failure shows a
            // general error. Both return false, so the save counts as failed.
            try {
                ReasonCodeUtils.updateReasonCode(admin, reasonCode);
                dialog.update();
                return true;
            } catch (KnownException e) {
                LOG.warn("doUpdate: " + e.getMessage());
                Five9OptionPane.showWarningDialog(dialog, e.getMessage());
                return false;
            } catch (Exception e) {
                LOG.error("doUpdate", e);
                UIUtils.displayError(dialog, Strings.TEXT_UPDATE_REASON_CODE, e, false);
                return false;
            }
        }

        private boolean doCreate(EditReasonCodeDialog dialog, ReasonCodeLightValue reasonCode) {
            LOG.entering("doCreate", new Object[]{dialog, reasonCode});
            try {
                // A false result from validateName stops the save before anything is created.
                if (!validateName(reasonCode.getName(), dialog))
                    return false;

                // The new id is stored on the working value, which turns the next save into an
                // update.
                reasonCode.setId(ReasonCodeUtils.createReasonCode(admin, reasonCode));

                dialog.update();
            } catch (KnownException e) {
                LOG.warn("doCreate: " + e.getMessage());
                Five9OptionPane.showWarningDialog(dialog, e.getMessage());
                return false;
            } catch (Exception e) {
                LOG.error("doCreate", e);
                UIUtils.displayError(dialog, Strings.ACTION_ADD_REASON_CODE, e, false);
                return false;
            }

            // Once created, the new code is locked so that further edits in this dialog update it
            // under the lock. If locking fails, the code already exists, but the dialog is
            // disposed and false is returned. An ObjectAlreadyLockedException puts the lock owner
            // in the message.
            try {
                admin.updateObjectLock(ObjectType.REASONCODE, reasonCode.getId(), true);
                locked = true;
                lockedObjectId = reasonCode.getId();
                return true;
            } catch (ObjectAlreadyLockedException e) {
                LOG.error("save-lock", e);
                dialog.dispose();
                UIUtils.showErrorMessage(dialog, Messages.ERR_ALREADY_EDITED, Strings.TEXT_REASON_CODE, AdminTranslator.translate(e.getLockOwner()));
                return false;
            } catch (Exception e) {
                LOG.error("save-lock", e);
                dialog.dispose();
                UIUtils.displayError(dialog, Strings.ACTION_ADD_REASON_CODE, e, false);
                return false;
            }
        }
    }
}
