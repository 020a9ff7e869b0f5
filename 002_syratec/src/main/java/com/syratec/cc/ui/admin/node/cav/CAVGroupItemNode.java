/*
 * Shows one CAV group in the admin tree as a node that is both an item under CAVGroupNode and a
 * container of CAV entries. Its children are the entries in the shared CAV storage whose group id
 * matches this group's id; each is shown as a CAVItemNode and edited in a CAVDialog. Create, save
 * and remove calls go to CCAdministrator. Create and save first store the formatted save message
 * in createUpdateOperation, so the MaxCCFCountException handler can report which operation failed.
 * For system groups, the container actions are switched off and the group cannot be managed or
 * removed. Renaming is never supported.
 */
package com.syratec.cc.ui.admin.node.cav;

import com.syratec.cc.datatype.common.formatter.DataTypeTranslator;
import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.CAVGroupFullValue;
import com.syratec.cc.interfaces.MaxCCFCountException;
import com.syratec.cc.interfaces.NameUniquenessException;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.admin.ActionManager;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.node.AdminTreeNode;
import com.syratec.cc.ui.admin.node.ComponentNodeBase;
import com.syratec.cc.ui.admin.node.ItemNode;
import com.syratec.cc.ui.admin.node.MixedNodeBase;
import com.syratec.cc.ui.common.CAVTranslator;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.helper.Supplier;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractExceptionHandler;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.awt.Window;
import java.rmi.RemoteException;
import java.text.MessageFormat;

import javax.ejb.ObjectNotFoundException;
import javax.swing.Action;
import javax.swing.JPopupMenu;

import org.apache.commons.collections15.Predicate;

final class CAVGroupItemNode extends MixedNodeBase<CAVGroupFullValue, CAVGroupFullValue, CAVFullValue, CAVFullValue> {

    private static final Logger LOG = new Logger(CAVGroupItemNode.class);
    /**
     * Filters the shared CAV storage down to this group's entries. getNodeObject() is read on
     * every evaluation, so the filter always compares against the current node object's id, and it
     * compares with equals rather than identity.
     */
    private final Predicate<CAVFullValue> predicate;
    /**
     * Holds the save message from the most recent create or update, and is empty before either has
     * run. The MaxCCFCountException handler passes it to displayError as the operation text.
     */
    private String createUpdateOperation = "";

    CAVGroupItemNode(
        CAVGroupFullValue nodeObject,
        ComponentNodeBase<CAVGroupFullValue, CAVGroupFullValue> parentNode,
        CCAdministrator administrator)
    {
        // The image is picked once, at construction, from isSystem, so a later change to the
        // system flag does not swap it.
        super(nodeObject, parentNode, administrator,
            nodeObject.isSystem() ? "resources/images/nodes/CallAttachedVar/Group/16_system.png" :
                "resources/images/nodes/CallAttachedVar/Group/16_custom.png",
            "resources/images/nodes/CallAttachedVar/Group/16_lock.png",
            85,
            createColumns()
        );
        LOG.entering("<init>", new Object[]{nodeObject, parentNode});
        predicate = new Predicate<CAVFullValue>() {
            @Override
            public boolean evaluate(final CAVFullValue object) {
                return object.getCavGroup().getId().equals(getNodeObject().getId());
            }
        };
    }

    @Override
    protected ObjectStorage<CAVFullValue> getStorage() {
        return getObjectsCache().getCavs();
    }

    @Override
    protected JPopupMenu createPopupMenu() {
        LOG.entering("createPopupMenu");
        // system groups get all container actions disabled
        if (isSystemNodeObject()) {
            // Every action gets FALSE_SUPPLIER in place of its own enabling supplier. update()
            // runs only after all of them are replaced and before the base class builds the menu
            // below.
            ActionManager containerActionManager = getContainerActionManager();
            for (Action action : containerActionManager.getActions()) {
                containerActionManager.putAction(action, Supplier.FALSE_SUPPLIER);
            }
            containerActionManager.update();
        }

        JPopupMenu popupMenu = super.createPopupMenu();
        // Removes the entry fourth from the end of the menu built by the base class. For example,
        // with 10 components the one at index 6 is dropped, so this depends on the base menu's
        // layout and length.
        popupMenu.remove(popupMenu.getComponentCount() - 4);
        return popupMenu;
    }

    @Override
    protected Predicate<CAVFullValue> getItemPredicate() {
        return predicate;
    }

    @Override
    protected CAVFullValue getNewItemNodeValue() {
        // An id of -1 marks the value as not yet saved. The group reference is built from this
        // node's object, so the new CAV passes this node's predicate.
        return new CAVFullValue(-1L, Strings.TEXT_NEW_CAV, "", CRMFieldDataType.STRING, "", false, NamedIdObject.Factory.create(getNodeObject()));
    }

    @Override
    protected ItemNode<CAVFullValue, CAVFullValue> createItemNode(CAVFullValue object) {
        LOG.entering("createItemNode", object);
        return new CAVItemNode(object, getContainer(), getCCAdministrator());
    }

    @Override
    protected Window createItemNodeDialog(CAVFullValue object) {
        return new CAVDialog(object, getCCAdministrator(), getContainer(), getContainer().getValueProcessor());
    }

    @Override
    protected ExceptionHandler[] getHandlers() {
        // MaxCCFCountException is the only exception mapped here. The error names the operation
        // recorded in createUpdateOperation and fills the exception's maximum count into the
        // warning text.
        return new ExceptionHandler[] {
            new AbstractExceptionHandler(MaxCCFCountException.class) {
                @Override
                public void handle(final Exception exception) {
                    UIUtils.displayError(getCCAdministrator().getClientFrame(), createUpdateOperation,
                        MessageFormat.format(Messages.WARN_MAX_NUMBER_OF_REPORTEING_CAVS_REACHED, ((MaxCCFCountException) exception).getMaxCCFs()), false);
                }
            }
        };
    }

    @Override
    protected Long createItemNodeValue(CAVFullValue object) throws RemoteException, NameUniquenessException, Exception {
        // The message is stored before the remote call, so if createCAV throws, the handler
        // reports this object's name and not the one from an earlier call.
        createUpdateOperation = getSaveErrorMessage(object);
        return getCCAdministrator().createCAV(object);
    }

    @Override
    protected void updateItemNodeValue(CAVFullValue object) throws RemoteException, ObjectNotFoundException, NameUniquenessException, Exception {
        createUpdateOperation = getSaveErrorMessage(object);
        getCCAdministrator().saveCAV(object);
    }

    @Override
    protected void removeItemNode(CAVFullValue value) throws RemoteException, ObjectNotFoundException, RemovingObjectIsInUseException, Exception {
        getCCAdministrator().removeCAV(value);
    }

    @Override
    protected String getRemoveErrorMessage(CAVFullValue object) {
        return MessageFormat.format(com.syratec.cc.ui.i18n.admin.nt.Messages.MSG_REMOVE_CAV_ERROR, object.getName());

    }

    @Override
    protected String getSaveErrorMessage(CAVFullValue object) {
        return MessageFormat.format(Strings.TEXT_OPER_CAV_SAVING, object.getName());
    }

    @Override
    protected CAVGroupFullValue getEditNodeObject() {
        return getNodeObject();
    }

    @Override
    protected String getAddActionName() {
        return Strings.ACTION_ADD_CAV;
    }

    @Override
    protected String getRemoveActionName() {
        return Strings.ACTION_DEL_CAV;
    }

    @Override
    public boolean isManagable() {
        // A system group is never manageable; for other groups the base class decides.
        return isSystemNodeObject() ? false : super.isManagable();
    }

    @Override
    public boolean canBeRemoved() {
        // Same rule as isManagable: system groups can never be removed, and other groups defer to
        // the base class.
        return isSystemNodeObject() ? false : super.canBeRemoved();
    }

    @Override
    protected boolean isSystemNodeObject() {
        return getNodeObject().isSystem();
    }

    @Override
    protected void rename(final String newName) {
        throw new UnsupportedOperationException("CAV Group can't be renamed!");
    }

    @Override
    protected String getRemoveItemNote() {
        // Returns null when the group has no children. Otherwise it returns a note with the group
        // name and child count, for example 3 for a group holding three CAVs.
        final int childCount = getContainer().getChildCount();
        if (childCount == 0) {
            return null;
        }
        return MessageFormat.format(Messages.MSG_CAV_GROUP_HAS_ITEMS, getNodeObject().getName(), childCount);
    }

    @Override
    protected String getRemoveQuestion() {
        // A group with children gets its own removal question; an empty group uses the base
        // question.
        return getContainer().getChildCount() == 0 ? super.getRemoveQuestion() : Messages.QUEST_REMOVE_CAV_GROUP;
    }

    private static ColumnDescription<AdminTreeNode>[] createColumns() {
        // The columns after the name read from CAVItemNode, so they describe the child CAV rows
        // and not the group itself.
        return new ColumnDescription[] {
            new AdminTreeNode.NodeNameColumn(Strings.CAPTION_CAV_NAME),
            new DescDesc(),
            new TypeDesc(),
            new DataTypeDesc()
        };
    }

    private static class DescDesc extends TextColumnDescription<CAVItemNode> {

        public DescDesc() {
            super(com.syratec.cc.ui.i18n.common.Strings.TEXT_DESCRIPTION, new Getter<CAVItemNode, String>() {
                @Override
                public String get(final CAVItemNode object) {
                    // The description comes from CAVTranslator applied to the CAV value, not from
                    // a raw field.
                    return CAVTranslator.translate(object.getNodeObject());
                }
            });
        }
    }

    private static class DataTypeDesc extends TextColumnDescription<CAVItemNode> {

        public DataTypeDesc() {
            super(com.syratec.cc.ui.i18n.common.Strings.TEXT_DATA_TYPE, new Getter<CAVItemNode, String>() {
                @Override
                public String get(final CAVItemNode object) {
                    // Shows the CAV's data type as translated text.
                    return DataTypeTranslator.translate(object.getNodeObject().getType());
                }
            });
        }
    }

    private static class TypeDesc extends TextColumnDescription<CAVItemNode> {

        public TypeDesc() {
            super(com.syratec.cc.ui.i18n.common.Strings.TEXT_TYPE, new Getter<CAVItemNode, String>() {
                @Override
                public String get(final CAVItemNode object) {
                    // Shows system or custom based on the CAV's own isSystem flag.
                    return object.getNodeObject().isSystem() ? com.syratec.cc.ui.i18n.common.Strings.TEXT_SYSTEM :
                        com.syratec.cc.ui.i18n.common.Strings.TEXT_CUSTOM;
                }
            });
        }
    }
}
