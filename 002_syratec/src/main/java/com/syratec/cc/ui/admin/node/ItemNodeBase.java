/*
 * ItemNode variant that keeps a typed ComponentNodeBase parent and delegates dialog creation,
 * removal, saving and duplication to it. The object type comes from the parent, and both icons are
 * loaded once from the image cache, with getIcon choosing by lock state. Its createDuplicate
 * passes the copy straight to parent.addObject, without the lock and doneDialog callback of the
 * base version.
 */
package com.syratec.cc.ui.admin.node;

import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.util.Logger;

import java.awt.Window;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public abstract class ItemNodeBase<T extends NamedIdObject<Long>, E extends T> extends ItemNode<T, E> {
    private static final Logger LOG = new Logger(ItemNodeBase.class);

    private final ImageIcon normalIcon;
    private final ImageIcon lockedIcon;
    private final ComponentNodeBase<T, E> parentNode;

    protected ItemNodeBase(final T nodeObject,
                           final ComponentNodeBase<T, E> parentNode,
                           final CCAdministrator administrator,
                           final String normalIcon,
                           final String lockedIcon) {
        // parentNode is assigned only after super returns, so code run from the super constructor,
        // such as createActions, sees getParentNode return null.
        super(nodeObject, parentNode.getItemObjectType(), administrator);
        LOG.entering("<init>", nodeObject, parentNode, normalIcon, lockedIcon);
        
        this.parentNode = parentNode;
        this.normalIcon = CCImageCache.getSingleton().getIcon(normalIcon);
        this.lockedIcon = CCImageCache.getSingleton().getIcon(lockedIcon);
    }

    @Override
    protected final Window doCreateDialog() {
        LOG.entering("doCreateDialog");
        return parentNode.createItemNodeDialog(getEditNodeObject());
    }

    /**
     * Removes the node object through the parent node.
     */
    @Override
    public final boolean remove() {
        LOG.entering("remove");
        return parentNode.removeObject(getNodeObject());
    }

    @Override
    public Icon getIcon(final boolean expanded) {
        return isLocked() ? lockedIcon : normalIcon;
    }

    @Override
    public final ComponentNodeBase<T, E> getParentNode() {
        return parentNode;
    }

    protected final boolean saveItemNodeValue(final E value) {
        return parentNode.saveItemNodeValue(value);
    }

    @Override
    protected void createDuplicate(E dupe) {
        LOG.entering("createDuplicate", dupe);
        parentNode.addObject(dupe);
    }

}
