/*
 * Draws each admin tree row with the default look for selection and focus, then replaces the text,
 * icon and tool tip when the node carries view data. Any other node keeps the default rendering.
 */
package com.syratec.cc.ui.admin;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import com.syratec.cc.ui.admin.node.NodeViewData;

/**
 * Renders the admin tree's nodes with their own icons and tool tips.
 */
public class TreeIconCellRenderer extends DefaultTreeCellRenderer {

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        // Nodes wrapped in DefaultMutableTreeNode are unwrapped to their user object; any other
        // value is tested as it is.
        Object data = value instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) value).getUserObject() : value;
        if (data instanceof NodeViewData) {
            NodeViewData node = (NodeViewData) data;
            setText(node.getName());
            setIcon(node.getIcon(expanded));
            setToolTipText(node.getToolTip());
        }
        return this;
    }
}
