/*
 * Tree leaf for a single CAV inside a group. System CAVs get a dedicated icon unless the node is
 * locked, in which case the base icon wins. System CAVs cannot be removed, renaming always throws,
 * and the last popup menu entry from the base class is dropped.
 */
package com.syratec.cc.ui.admin.node.cav;

import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.node.ComponentNodeBase;
import com.syratec.cc.ui.admin.node.ItemNodeBase;
import com.syratec.util.Logger;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;

final class CAVItemNode extends ItemNodeBase<CAVFullValue, CAVFullValue> {

    private static final Logger LOG = new Logger(CAVItemNode.class);

    private static final ImageIcon ccfIcon = CCImageCache.getSingleton().getIcon("resources/images/nodes/CallAttachedVar/Variable/16_ccf.png");
    private static final ImageIcon systemIcon = CCImageCache.getSingleton().getIcon("resources/images/nodes/CallAttachedVar/Variable/16_cav.png");


    CAVItemNode(final CAVFullValue nodeObject, final ComponentNodeBase<CAVFullValue, CAVFullValue> parentNode,
                CCAdministrator administrator)
    {
        super(nodeObject, parentNode, administrator, "resources/images/nodes/CallAttachedVar/Variable/16_cav.png",
            "resources/images/nodes/CallAttachedVar/Variable/16_lock.png");
        LOG.entering("<init>", new Object[] {nodeObject, parentNode});
    }

    @Override
    public final Icon getIcon(boolean expanded) {
        // Locked state is checked first, so a locked system CAV shows the base icon rather than
        // the system icon.
        if (isLocked()) {
            return super.getIcon(expanded);
        }

        if (getNodeObject().isSystem()) {
            return systemIcon;
        }
        return super.getIcon(expanded);
    }

    @Override
    protected JPopupMenu createPopupMenu() {
        JPopupMenu popupMenu = super.createPopupMenu();
        // Drops the last entry of the base popup menu, so this depends on the base class's menu
        // order.
        popupMenu.remove(popupMenu.getComponentCount() - 1);
        return popupMenu;
    }

    @Override
    protected boolean canBeRemoved() {
        // System CAVs are never removable; for others the base class decides.
        return getNodeObject().isSystem() ? false : super.canBeRemoved();
    }

    @Override
    protected void rename(final String newName) {
        throw new UnsupportedOperationException("CAV can't be renamed!");
    }

    @Override
    protected CAVFullValue getEditNodeObject() {
        return getNodeObject();
    }
}
