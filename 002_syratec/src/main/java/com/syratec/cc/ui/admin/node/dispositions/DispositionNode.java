/*
 * Top node of the disposition section. It creates two DispositionGroupNode children: the system
 * group at index 0 (nonSystem false) and the custom group at index 1 (nonSystem true). Both are
 * exposed through getters. It has no actions and no popup menu of its own. Its description column
 * shows each child's getDescription through DispositionGroupDescriptionTranslator.
 */
package com.syratec.cc.ui.admin.node.dispositions;

import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.node.AdminTreeNode;
import com.syratec.cc.ui.admin.node.AdminTreeTableNode;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.UIConstants;

import javax.swing.JPopupMenu;

public class DispositionNode extends AdminTreeTableNode {
    private DispositionGroupNode customDispositionNode;
    private DispositionGroupNode systemDispositionNode;

    static private final NodeColumnDescription columns[] = {
        new NodeNameColumn(Strings.TEXT_DISPOSITION_GROUP),
        new NodeColumnDescription(UIConstants.COLUMN_DESCRIPTION, new DispositionGroupDescriptionTranslator())
    };

    public DispositionNode(CCAdministrator admin) {
        super(UIConstants.UI_DISPOSITIONS, admin, columns);
        // Each group is stored in its field and inserted in one expression; the insert indexes set
        // the tree order.
        insert(systemDispositionNode = new DispositionGroupNode(Strings.TEXT_SYSTEM_DISPOSITIONS_NODE, admin, false), 0);
        insert(customDispositionNode = new DispositionGroupNode(Strings.TEXT_CUSTOM_DISPOSITIONS_NODE, admin, true), 1);
    }

    @Override
    protected int getManagableUserFlag() {
        return 79;
    }

    protected void createActions() {
    }

    public DispositionGroupNode getCustomDispositionNode() {
        return customDispositionNode;
    }

    public DispositionGroupNode getSystemDispositionNode() {
        return systemDispositionNode;
    }

    public JPopupMenu getPopupMenu() {
        return null;
    }

    private static class DispositionGroupDescriptionTranslator implements AdminTreeNodeTranslator {

        /**
         * A null child gives an empty description; a child that is not a group would fail the
         * cast.
         */
        public String translate(AdminTreeNode value) {
            DispositionGroupNode childNode = (DispositionGroupNode) value;
            return childNode != null ? childNode.getDescription() : "";
        }
    }
}
