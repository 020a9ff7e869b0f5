/*
 * Mirrors a read-only storage of id-keyed named objects as sorted child item nodes in the admin
 * tree, and offers add and remove actions for them. Storage change events pass through a
 * SwingInvokerProxy-wrapped listener into objectUpdated or objectRemoved, which insert, refresh or
 * drop child nodes. Lock notifications for the storage's object type update the matching item node
 * and a counter of locked items. Removal has three steps: a selection dialog, a server-side lock
 * on each chosen item, and then per-item confirmation on a background thread, where declined or
 * failed removals release their lock. Subclasses supply the storage, the item node factory, the
 * action names and optional dialog and save hooks.
 */
package com.syratec.cc.ui.admin.node;

import com.syratec.cc.interfaces.IsNotLockOwnerException;
import com.syratec.cc.interfaces.ObjectAlreadyLockedException;
import com.syratec.cc.interfaces.RoledId;
import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.objects.ReadOnlyObjectStorage;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.NamedObjectCellRenderer;
import com.syratec.cc.ui.NamedValueListModel;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.node.dialog.ItemDialog;
import com.syratec.cc.ui.admin.notificator.Notificator;
import com.syratec.cc.ui.admin.notificator.ObjectLockListener;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.helper.Filter;
import com.syratec.helper.Supplier;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.Five9ProgressMonitor;
import com.syratec.ui.SwingInvokerProxy;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;
import com.syratec.util.ValueTranslator;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.Action;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.lang.StringUtils;

/**
 * <pre>
 * Implementation of {@link AdminTreeTableNode} representing a directory
 * of application objects of the certain type.
 * In addition, it provides basic features to manage them using GUI.
 * </pre>
 */
public abstract class ComponentNode<T extends NamedIdObject<Long>, E extends T> extends AdminTreeTableNode {
    /**
     * subscribe registers this listener with the storage only weakly, so this final field is the
     * strong reference that keeps it reachable while the node exists.
     */
    protected final ObjectStorageChangeListener<T> storageListener;
    /**
     * Goes up on each lock notification and down on each unlock notification or removal of a
     * locked item, all through onItemLockUpdated.
     */
    private int lockedItemCount = 0;

    public ComponentNode(String name, CCAdministrator admin, ColumnDescription<AdminTreeNode>... columns) {
        super(name, admin, columns);
        
        this.storageListener = SwingInvokerProxy.createProxy(new ObjectStorageChangeListener<T>() {
            @Override
            public void onObjectStorageChanged(ObjectStorageChangeEvent<T> e) {
                // Both REMOVE and CLEAR go to objectRemoved with the event's values. Any other
                // action is ignored.
                switch (e.getAction()) {
                case UPDATE:
                    objectUpdated(e.getValues());
                    break;
                case REMOVE:
                case CLEAR:
                    objectRemoved(e.getValues());
                    break;
                }
            }
        });
        // Receives lock changes for every object type. process drops those that do not match this
        // node's storage type.
        this.lockListener = new ObjectLockListener() {
            @Override
            public void onObjectLocked(ObjectType objectType, String objectId, RoledId user) {
                process(objectType, objectId, user, true);
            }
            @Override
            public void onObjectUnlocked(ObjectType objectType, String objectId, RoledId user) {
                process(objectType, objectId, user, false);
            }
            
            private void process(ObjectType objectType, String objectId, RoledId user, boolean locked) {
                // The object id arrives as a string and is parsed with Long.valueOf. Notifications
                // for ids that have no child node are ignored.
                if (ComponentNode.this.getItemObjectType().equals(objectType)) {
                    ItemNode<T, E> itemNode = (ItemNode<T, E>) getChildNode(Long.valueOf(objectId));
                    if (itemNode != null) {
                        itemNode.updateLock(locked, user);
                        onItemLockUpdated(itemNode.getNode(), locked);
                    }
                }
            };
        };

        // Runs from the constructor, so the subclass's getAddActionName and getRemoveActionName
        // run before subclass field initializers. Their implementations must not depend on
        // subclass instance fields.
        createActions();
    }
    
    
    /**
     * Lists every storage object with no exclusions and no removability check.
     */
    public JList createItemList() {
        return createItemList(Collections.emptyList());
    }

    
    public JList createItemList(Collection<? extends NamedIdObject<Long>> exceptThese) {
        return createItemList(exceptThese, false);
    }


    /**
     * The expansion is queued through UIUtils.swingInvokeLater, so this may be called from any
     * thread. It expands this node's own path in the admin tree.
     */
    public void expand() {
        //should be executed in EDT
        UIUtils.swingInvokeLater(new Runnable() {
            @Override
            public void run() {
                getCCAdministrator().getTree().expandPath(new TreePath(getNode().getPath()));                
            }
        });
    }
    
    
    /**
     * Linear scan of the children that skips anything not an ItemNode. Returns null when no item
     * node has an id equal to the given one.
     */
    public AdminTreeNode getChildNode(Long id) {
        for (AdminTreeNode node: getChilds()) {
            if (node instanceof ItemNode && ((ItemNode<T, E>)node).getId().equals(id)) {
                return node;
            }
        }
        return null;
    }

    
    /**
     * The listener runs on windowClosed, so it fires whether the user saved or cancelled.
     * createDupeItemNodeDialog must return a non-null window for addWindowListener to succeed.
     */
    protected void createDuplicate(final E dupe, final E original, final Runnable listener) {
        LOG.entering("createDuplicate", dupe, original, listener);
        Window dialog = createDupeItemNodeDialog(dupe, original);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                listener.run();
            }
        });

        // Packing first gives the dialog its preferred size before WindowPersistence, keyed by the
        // dialog class, is attached and the dialog is shown.
        dialog.pack();

        new WindowPersistence(dialog, dialog.getClass());

        dialog.setVisible(true);
    }
    
    
    /**
     * Default hook with no dialog. It is also what createDupeItemNodeDialog returns unless
     * overridden.
     */
    protected Window createItemNodeDialog(E value) {
        return null;
    }

    
    protected Window createDupeItemNodeDialog(E dupe, E original) {
        return createItemNodeDialog(dupe);
    }

    
    /**
     * Default reports nothing saved. EditItemProcessorImpl.save delegates here.
     */
    protected boolean saveItemNodeValue(E value) {
        return false;
    }

    
    /**
     * Views this node's children as item nodes. doAdd binary-searches this list, so the children
     * must stay sorted by getItemNodeComparator.
     */
    public List<? extends ItemNode<T, E>> getItemNodes() {
        return new ChildrenList<ItemNode<T, E>>(getNode());
    }

    
    public ObjectType getItemObjectType() {
        return getStorage().getObjectType();
    }

    
    /**
     * Ignores objects that have no child node. When a removed child was locked, the counter is
     * decremented and this directory node, not the gone child, is reloaded.
     */
    public void objectRemoved(Collection<T> objects) {
        LOG.entering("objectRemoved", getStorage().getObjectType(), objects);        
        for (T object: objects) {              
            ItemNode<T, E> itemNode = (ItemNode<T, E>) getChildNode(object.getId());
            if (itemNode != null) {
                remove(itemNode);
                if (itemNode.isLocked()) {
                    onItemLockUpdated(getNode(), false);
                }
            }
        }        
    }

    
    public void objectUpdated(Collection<T> objects) {  
        LOG.entering("objectUpdated", getStorage().getObjectType(), objects);        
        // Built once per batch. Collectors.toMap throws IllegalStateException if two existing
        // children share an id.
        Map<Long, ItemNode<T, E>> itemNodeById = getItemNodes().stream().collect(Collectors.toMap(ItemNode::getId, Function.identity()));
        for (T object: objects) {
            ItemNode<T, E> node = itemNodeById.get(object.getId());
            if (node != null) {    
                node.update(object);
                reload(node.getNode());
            } else {
                node = createItemNode(object);
                // Recording the new node means a repeated id later in the same batch is updated
                // rather than inserted twice. Example: a batch with two objects of id 5 and no
                // existing node creates and inserts one node, then calls update on it.
                itemNodeById.put(node.getId(), node);
                doAdd(node);                
            }
        }
        // Runs once after the whole batch, not once per object.
        doUpdate();
    }
    
    
    /**
     * The tree model reload is posted to the Swing event queue, so callers on other threads do not
     * touch the model directly.
     */
    private void reload(final TreeNode node) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                getCCAdministrator().getTreeModel().reload(node);                
            }
        });
    }

    
    @Override
    public void createAdminTreeNode() {
        LOG.entering("createAdminTreeNode");
        addObject();
    }

    
    @Override
    public void removeAdminTreeNodes() {
        LOG.entering("removeAdminTreeNodes");
        removeObjects();
    }

    
    @Override
    public void updateAdminTreeNodes() {
        LOG.entering("updateAdminTreeNodes");
        super.updateAdminTreeNodes();
        // The superclass update always runs. Only the value refresh is skipped while activity is
        // banned.
        if (getCCAdministrator().isActivityBanned()) {
            return;
        }

        try {
            // A RuntimeException from the refresh is logged and swallowed, so it does not
            // propagate to the caller.
            refreshItemsValues();
        } catch (RuntimeException e) {
            LOG.error("Failed to refresh values for " + this, e);
        }
    }
    
    
    protected int getLockedItemCount() {
        return lockedItemCount;
    }
    
    
    /**
     * Repaints the table and reloads the given tree node, then adjusts the counter. Example: two
     * lock notifications followed by one unlock leave the count at 1.
     */
    protected void onItemLockUpdated(TreeNode node, boolean locked){
        LOG.entering("onItemLockUpdated", locked);
        getTable().repaint();
        reload(node);
        if(locked) {
            lockedItemCount++;
        } else {
            lockedItemCount--;
        }
    }

    
    /**
     * Empty by default. updateAdminTreeNodes calls it unless activity is banned.
     */
    protected void refreshItemsValues() {        
    }

    
    protected void removeObjects() {
        LOG.entering("removeObjects");
        final Collection<ItemNode<T, E>> toRemove = getItemsToRemove();
        // Null means there were no children or the dialog was cancelled. getItemsToRemove has
        // already shown any warning.
        if (toRemove == null) {
            return;
        }
        
        // Empty covers both "nothing selected" and "every selected item failed to lock". The same
        // warning is shown in both cases.
        if (toRemove.isEmpty()) {
            Five9OptionPane.showWarningDialog(
                    getCCAdministrator().getClientFrame(),
                    MessageConstants.MSG_NO_OBJECT_SELECTED);
            return;
        }
        // Confirmations and removals run on a new thread, so this method returns as soon as the
        // thread starts.
        Thread t = new Thread(new Runnable() {
            
            // Releases the lock taken in getItemsToRemove. All three checked failures are logged
            // as warnings and swallowed, so the loop continues.
            private void unlock(ItemNode<T, E> itemNode) {
                try {
                    itemNode.unlockItemNodeObject();
                } catch (RemoteException e) {
                    LOG.warn("", e);
                } catch (ObjectAlreadyLockedException e) {
                    LOG.warn("", e);
                } catch (IsNotLockOwnerException e) {
                    LOG.warn("", e);
                } 
            }

            @Override
            public void run() {
                int n = 0;
                boolean yesToAll = false;
                boolean cancel = false;
                Five9ProgressMonitor pm = null;
                // A single item gets only Yes and No. Several items also get Yes to all and
                // Cancel.
                Five9OptionPane.Button[] buttons = toRemove.size() == 1
                        ? Five9OptionPane.YES_NO
                                : Five9OptionPane.YES_YESTOALL_NO_CANCEL;
                for (ItemNode<T, E> itemNode: toRemove) {
                    // Once cancel is set, every remaining item counts as CANCEL without a prompt.
                    // Once yesToAll is set, each counts as YES.
                    switch (cancel ? Five9OptionPane.Button.CANCEL
                                : yesToAll ? Five9OptionPane.Button.YES
                                        : Five9OptionPane.showConfirmDialog(
                                                getCCAdministrator().getClientFrame(),
                                                MessageFormat.format(MessageConstants.MSG_REMOVE_ITEMNAME, itemNode.getName()), 
                                                Five9OptionPane.Button.YES, 
                                                buttons
                                        )) {
                    // Falls through into YES, so the current item is also removed. The monitor's
                    // minimum is the count already processed: with 5 items and Yes to all on the
                    // third, the range is 2 to 5.
                    case YES_TO_ALL: 
                        yesToAll = true;
                        if (pm == null) {
                            pm = new Five9ProgressMonitor(
                                    getCCAdministrator().getClientFrame(),
                                    Translator.label(Strings.INFO_OBJECT_DELETING),
                                    "",
                                    n,
                                    toRemove.size());
                        }
                    case YES:
                        if (pm != null) {
                            pm.setNote(itemNode.getName());                                
                        }
                        // A failed removal releases this item's lock so it is not left held.
                        if (!itemNode.remove()) {
                            unlock(itemNode);
                        }
                        break;
                        
                    // A closed dialog (NULL) is treated like Cancel. Both set cancel and fall
                    // through to NO, so this item and, via the selector, every later item are
                    // unlocked rather than removed.
                    case CANCEL:
                    case NULL:
                        cancel = true;
                    case NO:
                        unlock(itemNode);
                        break;    
                    default:
                        break;
                    }
                    // Counts every processed item, whatever the answer. Cancelling the progress
                    // monitor stops further removals; the remaining items are unlocked.
                    n++;
                    if (pm != null) {
                        if (pm.isCanceled()) {
                            cancel = true;
                        }
                        pm.setProgress(n);
                    }
                }
            }
        });
        t.start();
    }
    
    
    /**
     * Candidates come from the storage values, and a null filter accepts all of them. Returns null
     * when there are no children, on cancel, or with no selection. Otherwise returns the child
     * node of the first selected value, even when multiple selection is allowed.
     */
    public AdminTreeNode selectObject(Filter<T> filter, String title, String headerText, boolean allowMultipleSelections) {
        
        if (getChildCount() == 0) {
            Five9OptionPane.showWarningDialog(
                    getCCAdministrator().getClientFrame(),
                    MessageConstants.MSG_NO_OBJECT_TO_SELECT
            );
            return null;
        }
        Collection<T> items = getStorage().getValues().stream()
                .filter(v -> filter == null || filter.verify(v))
                .collect(Collectors.toList());
        
        // Icons come from the child item nodes, keyed by id.
        JList<T> list = UIUtils.createList(new NamedValueListModel(items), new NodeCellRenderer(getItemNodeByIdMap(getChilds())));
        list.setSelectionMode(allowMultipleSelections ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
        

        Object[] msg = {
                   headerText,
                   UIUtils.createScrollPane(list),
                };
        
        if (JOptionPane.showConfirmDialog(
                getCCAdministrator().getClientFrame().getContentPane(), 
                msg,
                title,
                JOptionPane.OK_CANCEL_OPTION
           ) != JOptionPane.OK_OPTION) {
            return null;
        }
        
        if (list.getSelectedIndex() == -1) {
            Five9OptionPane.showWarningDialog(
                    getCCAdministrator().getClientFrame(),
                    MessageConstants.MSG_NO_OBJECT_SELECTED);
            return null;
        }
        
        Object selectedValue = list.getSelectedValue();
        return getChildNode((Long)((NamedIdObject)selectedValue).getId());
    }
    
    
    /**
     * Returns the trimmed name only when validateName accepts it, and null when the dialog is
     * cancelled. Nothing here creates an object.
     */
    protected String addObject() {
        LOG.entering("addObject");
        String title = MessageFormat.format(UIConstants.TITLE_ADD_COMPONENT_NAME, getName());
        String objectName = (String) JOptionPane.showInputDialog(getCCAdministrator().getClientFrame(),
                MessageConstants.MSG_ENTER_NAME_OBJECT, title,
                JOptionPane.INFORMATION_MESSAGE,
                CCImageCache.getSingleton().getIcon("resources/images/add.png"), null, null);
        
        objectName = StrUtils.trim(objectName);
        return objectName == null ? null : (validateName(objectName) ? objectName : null);
    }


    @Override
    protected void createActions() {
        LOG.entering("createActions");
        // The add and remove actions share this supplier. They are enabled only while the node is
        // manageable and activity is not banned.
        Supplier<Boolean> enabledStateSupplier = new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return isManagable() && !getCCAdministrator().isActivityBanned();
            }
        };

        String addActionName = getAddActionName();
        // A null name from the subclass means no action is registered.
        if (addActionName != null) {
            Action addAction = new UIAction(
                    ADD_ACTION_COMMAND,
                    addActionName,
                    CCImageCache.getSingleton().getIcon("resources/images/add.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    ComponentNode.this.addObject();
                }
            };
            getActionManager().putAction(addAction, enabledStateSupplier);
        }

        String removeActionName = getRemoveActionName();
        if (removeActionName != null) {
            Action removeAction = new UIAction(
                    REMOVE_ACTION_COMMAND,
                    removeActionName,
                    CCImageCache.getSingleton().getIcon("resources/images/remove.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    ComponentNode.this.removeObjects();
                }
            };
            getActionManager().putAction(removeAction, enabledStateSupplier);
        }
    }


    
    protected abstract ItemNode<T, E> createItemNode(T object);

    
    protected abstract String getAddActionName();

    
    protected String getEmptyNameMsg() {
        return MessageConstants.MSG_NAME_CAN_NOT_BE_EMPTY;
    }

    
    protected Comparator<? super ItemNode<T, E>> getItemNodeComparator() {
        return NamedObjectComparator.getInstance();
    }

    
    protected abstract String getRemoveActionName();

    
    protected Object[] getRemoveObjectsFootNote() {
        return null;
    }
    

    protected Object[] getRemoveObjectsHeadNote() {
        return new Object[] {
                MessageConstants.MSG_SELECT_OBJECT_REMOVE
           };
    }
    

    protected abstract ReadOnlyObjectStorage<T> getStorage();

    
    /**
     * The superclass subscribes first. Then the storage and lock listeners are added; unsubscribe
     * removes them in reverse order before calling the superclass.
     */
    @Override
    protected void subscribe() {
        super.subscribe();
        getStorage().addWeakListener(storageListener);
        Notificator.getObjectLockListeners().addListener(lockListener);
    }

    
    @Override
    protected void unsubscribe() {
        Notificator.getObjectLockListeners().removeListener(lockListener);        
        getStorage().removeWeakListener(storageListener);
        super.unsubscribe();
    }

    
    /**
     * The filter accepts every object.
     */
    public JList<T> createItemList(Collection<? extends NamedIdObject<Long>> exceptThese, boolean ignoreUnremovable) {
        return createItemList(exceptThese, t -> true, ignoreUnremovable);
    }

    
    public JList<T> createItemList(Collection<? extends NamedIdObject<Long>> exceptThese, Filter<T> filter, boolean ignoreUnremovable) {
        return createItemList(getChilds(), getStorage(), exceptThese, filter, ignoreUnremovable);
    }
    
    
    /**
     * Exclusion matches storage objects by id or by name. Only exclusion entries with a non-null
     * id contribute either one. Example: an excluded entry with id 7 and name "Sales" drops
     * storage objects with id 7 and any object named "Sales". A null exceptThese disables both
     * exclusions. The filter must be non-null, because filter::verify throws NullPointerException
     * on a null reference.
     */
    public static <T extends NamedIdObject<Long>, E extends T> JList<T> createItemList(
            Collection<AdminTreeNode> children, 
            ReadOnlyObjectStorage<T> objectStorage, 
            Collection<? extends NamedIdObject<Long>> exceptThese, 
            Filter<T> filter, 
            boolean ignoreUnremovable) {
        
        Map<Long, ItemNode<T, E>> itemNodeById = getItemNodeByIdMap(children);
        
        Set<Long> exceptTheseIds = exceptThese == null ? null : exceptThese.stream().filter(nio -> nio.getId() != null).map(NamedIdObject::getId).collect(Collectors.toSet());
        Set<String> exceptTheseNames = exceptThese == null ? null : exceptThese.stream().filter(nio -> nio.getId() != null).map(NamedObject::getName).collect(Collectors.toSet());
        // With ignoreUnremovable set, only objects that have a child node whose canBeRemoved is
        // true are kept.
        List<T> objects = objectStorage.getValues().stream()
                .filter(filter::verify)
                .filter(o -> !ignoreUnremovable || (itemNodeById.get(o.getId()) != null && itemNodeById.get(o.getId()).canBeRemoved()))
                .filter(o -> exceptTheseIds == null || !exceptTheseIds.contains(o.getId()))
                .filter(o -> exceptTheseNames == null || !exceptTheseNames.contains(o.getName()))
                .collect(Collectors.toList());
        
        return UIUtils.createList(new NamedValueListModel(objects), new NodeCellRenderer(itemNodeById));
    }

    
    /**
     * Keeps only ItemNode children. Collectors.toMap throws IllegalStateException on duplicate
     * ids.
     */
    public static <T extends NamedIdObject<Long>, E extends T> Map<Long, ItemNode<T, E>> getItemNodeByIdMap(Collection<AdminTreeNode> children) {
        return children.stream()
                .filter(ItemNode.class::isInstance)
                .map(ItemNode.class::cast)
                .collect(Collectors.toMap(ItemNode::getId, node -> node));
    }
    
    
    /**
     * A miss gives the insertion point. A hit inserts just after the matching node. Examples: idx
     * -3 gives pos 2; idx 4 gives pos 5.
     */
    private void doAdd(ItemNode<T, E> itemNode) {
        LOG.entering("add", itemNode);
        int idx = Collections.binarySearch(getItemNodes(), itemNode, getItemNodeComparator());
        int pos = (idx < 0 ? -idx - 1 : idx + 1);
        doInsert(itemNode, pos);
    }

    
    /**
     * Returns null when there are no children or the dialog is not confirmed. Otherwise returns
     * only the selected items whose lock succeeded, so each returned item holds a lock that
     * removeObjects later releases or consumes.
     */
    private Collection<ItemNode<T, E>> getItemsToRemove() {
    
        if (getChildCount() == 0) {
            Five9OptionPane.showWarningDialog(getCCAdministrator().getClientFrame(), MessageConstants.MSG_NO_OBJECT_REMOVE);
            return null;
        }

        // The list omits items that cannot be removed.
        JList list = createItemList(null, true);

        Object[] footNote = getRemoveObjectsFootNote();
        Object[] msg = footNote != null ? new Object[] { getRemoveObjectsHeadNote(),
                       UIUtils.createScrollPane(list),
                       footNote } : 
                     new Object[] { getRemoveObjectsHeadNote(),
                                    UIUtils.createScrollPane(list) };

        if (JOptionPane.showConfirmDialog(
                getCCAdministrator().getClientFrame(), 
                msg,
                UIConstants.TITLE_REMOVE_OBJECT, 
                JOptionPane.OK_CANCEL_OPTION) 
            != JOptionPane.OK_OPTION) {
            return null;
        }
        
        Collection<ItemNode<T, E>> res = new ArrayList<>();
        Object[] toRemove = list.getSelectedValues();
        for (Object object: toRemove) {
            ItemNode<T, E> itemNode = (ItemNode<T, E>) getChildNode((Long)((NamedIdObject)object).getId());
            try {
                itemNode.lockItemNodeObject();
                res.add(itemNode);
            } catch (ObjectAlreadyLockedException e) {
                LOG.debug(itemNode.getName() + " is locked by another admin:", e);
            } catch (Exception e) {
                LOG.error("error during locking of " +  itemNode, e);
            }
        }
        
        return res;
    }
    
    
    /**
     * Valid indexes are 0 to columns.length - 1. Example: with 3 columns, index 3 fails the 3 + 1
     * <= 3 test and yields null. The translator's result is cast to String.
     */
    public String getValueForColumn(AdminTreeNode node, int colIndex) {
        if (colIndex >= 0 && (colIndex + 1) <= columns.length) {
            @SuppressWarnings({"rawtypes", "unchecked"})
            ValueTranslator<Object, Object> translator = getValueTranslator(colIndex);
            return (String) translator.translate(node);
        } else {
            return null;
        }
    }
    
    /**
     * Connects an ItemDialog to this node: saving goes to saveItemNodeValue and name checks go to
     * the node's validateName.
     */
    protected class EditItemProcessorImpl implements ItemDialog.EditItemProcessor<E> {
        
        private final E value;

        public EditItemProcessorImpl(E value) {
            this.value = value;
        }

        @Override
        public CCAdministrator getCCAdministrator() {
            return ComponentNode.this.getCCAdministrator();
        }

        @Override
        public boolean save(E value) {
            return ComponentNode.this.saveItemNodeValue(value);
        }

        @Override
        public boolean validateName(String name, E value) {
            // An existing object (non-null id) excludes its own current name, so keeping the name
            // unchanged passes validation. A new object excludes nothing.
            Collection<String> exclude = value.getId() == null ? Collections.emptyList() : Collections.singleton(value.getName());
            return ComponentNode.this.validateName(StringUtils.trim(name), ComponentNode.this.getUI(), exclude);
        }

        @Override
        public E getInitialValue() {
            return value;
        }
        
    }
    
    
    /**
     * Sets each entry's icon from the view data whose id matches the listed value. Every listed
     * value needs an entry in the map, because a missing one gives a null data reference.
     */
    static class NodeCellRenderer<T extends NamedIdObject<Long>> extends NamedObjectCellRenderer {
        
        private final transient Map<Long, ? extends NodeViewData> nodeViewDataById;

        @SuppressWarnings("unchecked")
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            T idObject = (T) value;
            NodeViewData data = nodeViewDataById.get(idObject.getId());
            setIcon(data.getIcon(false));
            return super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
        }

        public NodeCellRenderer(
                Map<Long, ? extends NodeViewData> nodeViewDataById) {
            this.nodeViewDataById = nodeViewDataById;
        }
    }

    private static final Logger LOG = new Logger(ComponentNode.class);

    // actions
    protected static final String ADD_ACTION_COMMAND = "CMD_ADD_ITEM_NODE";
    protected static final String REMOVE_ACTION_COMMAND = "CMD_REMOVE_ITEM_NODE";

    /**
     * Assigned in the constructor and registered with Notificator in subscribe.
     */
    private final ObjectLockListener lockListener;

}
