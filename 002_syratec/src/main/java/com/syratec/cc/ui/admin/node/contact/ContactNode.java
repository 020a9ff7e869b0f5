/*
 * Builds a fixed admin tree branch with a single name column and two child nodes created in the
 * constructor: a CRM node at index 0 and a contact field node at index 1. The branch itself has no
 * actions and no popup menu.
 */
package com.syratec.cc.ui.admin.node.contact;

import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.node.AdminTreeNode;
import com.syratec.cc.ui.admin.node.AdminTreeTableNode;
import com.syratec.cc.ui.admin.node.contact.contactfield.ContactFieldNode;
import com.syratec.cc.ui.admin.node.crm.CRMNode;
import com.syratec.cc.ui.i18n.admin.Strings;

import javax.swing.JPopupMenu;

public final class ContactNode extends AdminTreeTableNode {
    /**
     * Static, so every instance shares this array; the only column is the node name.
     */
    private static AdminTreeTableNode.NodeColumnDescription[] columns =
        new AdminTreeTableNode.NodeColumnDescription[] {new AdminTreeNode.NodeNameColumn(Strings.TEXT_NODE_CONTACTS)};

    public ContactNode(CCAdministrator admin) {
        super(Strings.TEXT_NODE_CONTACTS, admin, columns);

        // The insertion indexes fix the order of the children in the tree: CRM first, then fields.
        insert(new CRMNode(admin), 0);
        insert(new ContactFieldNode(admin), 1);
    }

    @Override
    protected int getManagableUserFlag() {
        return 74;
    }

    @Override
    protected void createActions() {
    }

    @Override
    protected JPopupMenu createPopupMenu() {
        return null;
    }
}
