/*
 * Top-level admin node that lists all CAV groups from the shared group storage, each shown as a
 * CAVGroupItemNode. Groups are added and edited through CAVGroupDialog and stored or removed
 * through CCAdministrator. New groups start with id -1 until the administrator assigns a real id.
 * No extra exception handlers are registered, and the table shows name, type and description for
 * each group.
 */
package com.syratec.cc.ui.admin.node.cav;

import com.syratec.cc.interfaces.CAVGroupFullValue;
import com.syratec.cc.interfaces.NameUniquenessException;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.node.AdminTreeNode;
import com.syratec.cc.ui.admin.node.AdminTreeTableNode;
import com.syratec.cc.ui.admin.node.ComponentNodeBase;
import com.syratec.cc.ui.admin.node.ItemNode;
import com.syratec.cc.ui.admin.node.dialog.ItemNodeDialog;
import com.syratec.cc.ui.common.CAVTranslator;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.i18n.admin.nt.Messages;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.rmi.RemoteException;
import java.text.MessageFormat;

import javax.ejb.ObjectNotFoundException;

public class CAVGroupNode extends ComponentNodeBase<CAVGroupFullValue, CAVGroupFullValue> {

    private static final Logger LOG = new Logger(CAVGroupNode.class);

    public CAVGroupNode(CCAdministrator admin) {
        super(Strings.CAPTION_CAV_NODE, admin, 85, createColumns());
        LOG.entering("<init>", admin);
    }

    @Override
    protected ObjectStorage<CAVGroupFullValue> getStorage() {
        return getObjectsCache().getCavGroups();
    }

    @Override
    protected ItemNodeDialog<CAVGroupFullValue> createItemNodeDialog(CAVGroupFullValue object) {
        LOG.entering("createItemNodeDialog", object);
        return new CAVGroupDialog(object, getCCAdministrator(), this, getValueProcessor());
    }

    @Override
    protected CAVGroupFullValue getNewItemNodeValue() {
        // The -1 id marks an unsaved group. GeneralTabController checks for it to decide whether
        // the name field may be edited.
        return new CAVGroupFullValue(-1L, Strings.TEXT_NEW_CAV_LIST, "");
    }

    @Override
    protected ExceptionHandler[] getHandlers() {
        // An empty array means this node adds no exception mappings of its own.
        return new ExceptionHandler[0];
    }

    @Override
    protected Long createItemNodeValue(CAVGroupFullValue object) throws RemoteException, NameUniquenessException {
        LOG.entering("createItemNodeValue", object);
        // Returns the id the administrator assigned to the newly created group.
        return getCCAdministrator().deprecatedCreateCAVGroup(object);
    }

    @Override
    protected void updateItemNodeValue(CAVGroupFullValue object) throws RemoteException, ObjectNotFoundException, NameUniquenessException, Exception {
        LOG.entering("updateItemNodeValue", object);
        getCCAdministrator().deprecatedSaveCAVGroup(object);
    }

    @Override
    protected void removeItemNode(CAVGroupFullValue object) throws RemoteException, ObjectNotFoundException, RemovingObjectIsInUseException {
        LOG.entering("removeItemNode", object);
        // Removal passes only the id, not the whole value.
        getCCAdministrator().removeCAVGroup(object.getId());
    }

    @Override
    protected CAVGroupItemNode createItemNode(CAVGroupFullValue object) {
        LOG.entering("createItemNode", object);
        return new CAVGroupItemNode(object, this, getCCAdministrator());
    }

    @Override
    protected String getRemoveErrorMessage(CAVGroupFullValue object) {
        return MessageFormat.format(Messages.MSG_REMOVE_CAV_LIST_ERROR, object.getName());
    }

    @Override
    protected String getSaveErrorMessage(CAVGroupFullValue object) {
        return MessageFormat.format(Strings.TEXT_OPER_CAV_LIST_SAVING, object.getName());
    }

    @Override
    protected String getAddActionName() {
        return Strings.ACTION_ADD_CAV_LIST;
    }

    @Override
    protected String getRemoveActionName() {
        return Strings.ACTION_DEL_CAV_LIST;
    }

    private static ColumnDescription<AdminTreeNode>[] createColumns() {
        // Column order here is name, type, description, which differs from the child CAV table.
        return new ColumnDescription[] {
            new AdminTreeNode.NodeNameColumn(Strings.CAPTION_CAV_LIST_NAME),
            new TypeColumn(),
            new DescDesc()
        };
    }

    private static class DescDesc extends TextColumnDescription<CAVGroupItemNode> {

        public DescDesc() {
            super(com.syratec.cc.ui.i18n.common.Strings.TEXT_DESCRIPTION, new Getter<CAVGroupItemNode, String>() {
                @Override
                public String get(final CAVGroupItemNode object) {
                    return CAVTranslator.translate(object.getNodeObject());
                }
            });
        }
    }

    private static class TypeColumn extends AdminTreeTableNode.NodeColumnDescription {

        public TypeColumn() {
            super(com.syratec.cc.ui.i18n.common.Strings.TEXT_TYPE, new AdminTreeTableNode.AdminTreeNodeTranslator() {
                @Override
                public String translate(AdminTreeNode node) {
                    // Expects every row to be an ItemNode whose parent is a CAVGroupNode. Any
                    // other node kind fails with ClassCastException.
                    ItemNode<?, ?> childNode = (ItemNode<?, ?>) node;
                    CAVGroupNode pn = (CAVGroupNode) childNode.getParentNode();
                    // The system flag is read from storage by the node's id, not from the node's
                    // own object, so the column shows the stored value.
                    CAVGroupFullValue pv = pn.getStorage().findById(childNode.getId());
                    return pv.isSystem() ? com.syratec.cc.ui.i18n.common.Strings.TEXT_SYSTEM : com.syratec.cc.ui.i18n.common.Strings.TEXT_CUSTOM;
                }
            });
        }
    }
}
