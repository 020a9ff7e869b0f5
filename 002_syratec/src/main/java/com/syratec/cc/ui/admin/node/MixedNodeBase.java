package com.syratec.cc.ui.admin.node;

import com.syratec.cc.interfaces.NameUniquenessException;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.admin.ActionManager;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.util.Logger;

import java.awt.Window;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.ObjectNotFoundException;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.apache.commons.collections15.CollectionUtils;
import org.apache.commons.collections15.Predicate;

public abstract class MixedNodeBase<T extends NamedIdObject<Long>, TE extends T, I extends NamedIdObject<Long>, IE extends I> extends ItemNodeBase<T, TE> {
    
    private static final Logger LOG = new Logger(MixedNodeBase.class);
    
    /**
     * Created once per node and never replaced; it works on this node's tree node through the
     * getNode override.
     */
    private final ComponentNodeBase<I, IE> container;
    
    /**
     * Only the container receives manageFlag and columns; the superclass receives the node object,
     * parent and icons.
     */
    protected MixedNodeBase(T nodeObject, ComponentNodeBase<T, TE> parentNode, CCAdministrator administrator, String normalIcon, String lockedIcon, int manageFlag, ColumnDescription<AdminTreeNode>[] columns) {
        super(nodeObject, parentNode, administrator, normalIcon, lockedIcon);
        LOG.entering("<init>", nodeObject, parentNode, administrator, normalIcon, lockedIcon, manageFlag);
        
        container = createContainer(nodeObject, administrator, manageFlag, columns);
    }
    
    @Override
    public JComponent getUI() {
        return container.getUI();
    }
    
    protected ComponentNodeBase<I, IE> getContainer() {
        return container;
    }
    
    protected ActionManager getContainerActionManager() {
        return container.getActionManager();
    }
    
    @Override
    protected void subscribe() {
        super.subscribe();
        container.subscribe();
        // Pushes every value already in storage, so items that existed before subscribing appear;
        // they go through the filtering objectUpdated override.
        container.objectUpdated(container.getStorage().getValues());
    }
    
    @Override
    protected void unsubscribe() {
        // Order mirrors subscribe: the container stops listening before this node does.
        container.unsubscribe();
        super.unsubscribe();
    }

    @Override
    protected JPopupMenu createPopupMenu() {
        LOG.entering("createPopupMenu");
        JPopupMenu popupMenu = super.createPopupMenu();
        popupMenu.addSeparator();
        
        // Swing re-parents each component added to popupMenu, removing it from menu, so the loop
        // reads from the highest index down to keep unread indices valid; container items [A, B,
        // C] end up after the separator as C, B, A.
        JPopupMenu menu = container.createPopupMenu();
        if (menu != null) {
            for (int i = menu.getComponentCount(); i > 0; i--) {
                popupMenu.add(menu.getComponent(i - 1));
            }
        }
        
        return popupMenu;
    }
    
    @Override
    protected void updateActionsEnabledState() {
        super.updateActionsEnabledState();
        // Also refreshes the container's add and remove actions; the container calls this whenever
        // an item's lock state changes.
        getContainer().updateActionsEnabledState();
    }
    
    @Override
    public void createAdminTreeNode() {
        LOG.entering("createAdminTreeNode");
        getContainer().createAdminTreeNode();
    }
    
    @Override
    public void removeAdminTreeNodes() {
        LOG.entering("removeAdminTreeNodes");
        getContainer().removeAdminTreeNodes();
    }
    
    @Override
    public void updateAdminTreeNodes() {
        LOG.entering("updateAdminTreeNodes");
        getContainer().updateAdminTreeNodes();
    }
    
    @Override
    protected boolean canBeRemoved() {
        // Removal is refused while any child item in the container is locked, whatever the
        // superclass allows.
        int lockedItemCount = getContainer().getLockedItemCount();
        return lockedItemCount == 0 && super.canBeRemoved();
    }
    
    /*------------------- Abstract methods --------------------*/

    protected abstract ObjectStorage<I> getStorage();
    protected abstract IE getNewItemNodeValue();
    protected abstract Window createItemNodeDialog(IE value);
    protected abstract void removeItemNode(I value) throws RemoteException, ObjectNotFoundException, RemovingObjectIsInUseException, Exception;
    protected abstract Long createItemNodeValue(I value) throws RemoteException, NameUniquenessException, Exception;
    protected abstract void updateItemNodeValue(I value) throws RemoteException, ObjectNotFoundException, NameUniquenessException, Exception;
    protected abstract String getSaveErrorMessage(I value);
    protected abstract String getRemoveErrorMessage(I value);
    protected abstract ItemNode<I, IE> createItemNode(I item);
    protected abstract String getAddActionName();
    protected abstract String getRemoveActionName();
    /**
     * Decides which objects from the shared storage belong to this node's container.
     */
    protected abstract Predicate<I> getItemPredicate();
    protected abstract ExceptionHandler[] getHandlers();

    
    private Collection<I> filterItems(Collection<I> objects) {
        // Copies first because CollectionUtils.filter removes failing elements in place, which
        // would otherwise alter the caller's collection; an empty input gives an empty list.
        ArrayList<I> list = new ArrayList<I>(objects);
        CollectionUtils.filter(list, getItemPredicate());
        return list;
    }
    
    private ComponentNodeBase<I, IE> createContainer(T nodeObject, CCAdministrator administrator, int manageFlag, ColumnDescription<AdminTreeNode>[] columns) {
        // The container is named after the node object and takes the manage flag and columns
        // passed to the constructor.
        return new ComponentNodeBase<I, IE>(nodeObject.getName(), administrator, manageFlag, columns) {

            @Override
            protected ObjectStorage<I> getStorage() {
                return MixedNodeBase.this.getStorage();
            }
            
            @Override
            protected void onItemLockUpdated(TreeNode node, boolean locked) {
                // A lock change can change canBeRemoved, so the outer action states are
                // recomputed, which in turn refreshes the container's actions.
                super.onItemLockUpdated(node, locked);
                MixedNodeBase.this.updateActionsEnabledState();
            }
            
            @Override
            public DefaultMutableTreeNode getNode() {
                // The container shares this node's tree node instead of keeping its own, so its
                // item nodes sit under this node.
                return MixedNodeBase.this.getNode();
            }
            
            @Override
            protected String addObject() {
                // When this node is not manageable, nothing is added and null is returned.
                return MixedNodeBase.this.isManagable() ? super.addObject() : null;
            }
            
            @Override
            protected void removeObjects() {
                if (MixedNodeBase.this.isManagable()) {
                    super.removeObjects();
                }
            }
            
            @Override
            public void objectRemoved(Collection<I> objects) {
                // Both notifications pass only items accepted by getItemPredicate, including the
                // initial load from subscribe.
                super.objectRemoved(filterItems(objects));
            }
            
            @Override
            public void objectUpdated(Collection<I> objects) {
                super.objectUpdated(filterItems(objects));
            }
            
            @Override
            protected Window createItemNodeDialog(IE value) {
                // The remaining overrides forward directly to the matching abstract method of the
                // outer node.
                return MixedNodeBase.this.createItemNodeDialog(value);
            }

            @Override
            protected Long createItemNodeValue(I value) throws RemoteException, NameUniquenessException, Exception {
                return MixedNodeBase.this.createItemNodeValue(value);
            }
            
            @Override
            protected IE getNewItemNodeValue() {
                return MixedNodeBase.this.getNewItemNodeValue();
            }

            @Override
            protected String getRemoveErrorMessage(I value) {
                return MixedNodeBase.this.getRemoveErrorMessage(value);
            }

            @Override
            protected String getSaveErrorMessage(I value) {
                return MixedNodeBase.this.getSaveErrorMessage(value);
            }

            @Override
            protected void removeItemNode(I value) throws RemoteException, ObjectNotFoundException, RemovingObjectIsInUseException, Exception {
                MixedNodeBase.this.removeItemNode(value);
            }

            @Override
            protected void updateItemNodeValue(I value) throws RemoteException, ObjectNotFoundException, NameUniquenessException, Exception {
                MixedNodeBase.this.updateItemNodeValue(value);
            }
            
            @Override
            protected ItemNode<I, IE> createItemNode(I item) {
                return MixedNodeBase.this.createItemNode(item);
            }

            @Override
            protected String getAddActionName() {
                return MixedNodeBase.this.getAddActionName();
            }

            @Override
            protected String getRemoveActionName() {
                return MixedNodeBase.this.getRemoveActionName();
            }
            
            @Override
            protected ExceptionHandler[] getHandlers() {
                return MixedNodeBase.this.getHandlers();
            }
        };
    }
    
}
