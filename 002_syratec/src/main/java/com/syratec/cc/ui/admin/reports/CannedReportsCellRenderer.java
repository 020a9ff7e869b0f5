package com.syratec.cc.ui.admin.reports;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Renders the tree of shared report folders: folders with the folder icons, reports by name
 * with their description as the tool tip.
 */
class CannedReportsCellRenderer extends DefaultTreeCellRenderer {

    @Override
    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded,
            boolean leaf, int row, boolean hasFocus) {
        // The superclass sets colors, selection and default text; the code below overrides text,
        // tool tip and icon.
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        Object item = value instanceof DefaultMutableTreeNode ? ((DefaultMutableTreeNode) value).getUserObject() : null;
        if (item instanceof ReportItem) {
            ReportItem report = (ReportItem) item;
            setText(report.value.getName());
            setToolTipText(report.value.getDescription());
            setIcon(getDefaultLeafIcon());
        } else {
            // The renderer component is reused for every row, so the tool tip a report row set is
            // cleared here.
            setToolTipText(null);
            // Non-report nodes always get a folder icon, even when they have no children.
            setIcon(expanded ? getDefaultOpenIcon() : getDefaultClosedIcon());
        }
        return this;
    }
}
