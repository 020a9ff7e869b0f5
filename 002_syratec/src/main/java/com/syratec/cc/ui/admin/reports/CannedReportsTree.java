/*
 * JTree for the report picker that also stores the hash code of the folder map it was built from,
 * which the controller compares to decide on a rebuild.
 */
package com.syratec.cc.ui.admin.reports;

import javax.swing.JTree;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

class CannedReportsTree extends JTree {
    int hashCode;

    CannedReportsTree(TreeNode node) {
        super(node);
    }

    @Override
    public boolean hasBeenExpanded(TreePath path) {
        return true;
    }

    void setHashCode(int h) {
        this.hashCode = h;
    }

    int getHashCode() {
        return hashCode;
    }
}
