/*
 * Tree-node base for one administered object. It holds the current object snapshot and registers
 * view, remove and rename actions, plus a duplicate action for duplicatable types, and guards each
 * editing path with a server-side object lock. Opening the properties dialog locks the object and
 * reloads a stale snapshot on a SwingWorker background thread, then creates or reuses the node's
 * singleton window on the event thread; closing that window calls doneDialog, which releases the
 * lock. Remove and rename run as a LockedTask on a new thread, which locks, asks the user, acts
 * and unlocks in a finally block. Incoming objects arrive through update, which swaps the snapshot
 * when the ids match, refreshes action states and notifies listeners.
 */
package com.syratec.cc.ui.admin.node;

import com.syratec.cc.interfaces.IsNotLockOwnerException;
import com.syratec.cc.interfaces.ObjectAlreadyLockedException;
import com.syratec.cc.interfaces.RoledId;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.AdminTranslator;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.ObjectIdentifier;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.helper.Supplier;
import com.syratec.inf.interfaces.Lockable;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ui.AbstractWindowHandler;
import com.syratec.ui.Five9ProgressMonitor;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.syratec.ui.WindowSingletonManager;
import com.syratec.util.Listenable;
import com.syratec.util.ListenersProxy;
import com.syratec.util.Logger;
import com.syratec.util.SerializableObject;
import com.syratec.util.StrUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.concurrent.ExecutionException;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.log4j.Level;

/**
 * T is the stored object type and E its editable subtype, which getEditNodeObject returns and
 * duplicates copy. The suppressed warning covers the overridable createActions call made from the
 * constructor.
 */
@SuppressWarnings({ "OverridableMethodCallInConstructor" })
public abstract class ItemNode<T extends NamedIdObject<Long>, E extends T>
        extends AdminTreeNode
        implements DialogNode, PropertiesDisplayable, com.syratec.inf.interfaces.NamedIdObject<Long>, Lockable<RoledId>, Listenable<ItemNodeListener<T>> {
    private static final Logger LOG = new Logger(ItemNode.class);

    // Command keys for the registered UIActions; CMD_DUPE is registered only when the object type
    // is duplicatable.
    protected static final String CMD_VIEW_PROPS = "cmdViewProps";
    protected static final String CMD_REMOVE = "cmdRemove";
    protected static final String CMD_RENAME = "cmdRename";
    protected static final String CMD_DUPE = "cmdDupe";

    // Starts false, so the first reloadNodeObject, from opening the dialog or duplicating, always
    // fetches; forceNodeObjectReloading and update set it back to false to mark the snapshot
    // stale.
    private boolean attribsSet = false; // must be true if values and nodeObject are synchronized.
    // Lock state and owner are set together in updateLock and read by the can* checks,
    // hasActiveDialog and the tooltip.
    private boolean isLocked = false;
    private RoledId lockOwner;

    // Built once from the object type and the initial object's id; doUpdate rejects snapshots
    // whose id differs, so the id stays consistent with it.
    private final ObjectIdentifier objectIdentifier;

    // Volatile because background threads replace it (reloadNodeObject inside SwingWorker and
    // LockedTask) while the event thread reads it.
    private volatile T nodeObject;

    // Listeners are registered through the proxy made by createSwingWeakProxy; update fires
    // onValueUpdated through proxy().
    private final ListenersProxy<ItemNodeListener> listeners =
        ListenersProxy.createSwingWeakProxy(ItemNodeListener.class, LOG.getImpl());

    // objectIdentifier must be assigned before createActions, which reads its object type to
    // decide on the duplicate action. Because createActions runs inside this constructor, subclass
    // overrides run before the subclass's own field initializers.
    protected ItemNode(T nodeObject, final ObjectType objectType, final CCAdministrator admin) {
        super(admin);
        this.nodeObject = nodeObject;
        this.objectIdentifier = new ObjectIdentifier(objectType, nodeObject.getId());
        createActions();
    }

    // A node is manageable exactly when its parent is; every can* check, openDialog and
    // displayProperties depend on this.
    @Override
    public boolean isManagable() {
        return getParentNode().isManagable();
    }

    public T getNodeObject() {
        return nodeObject;
    }

    // Editable form of the object: source for duplicates and the dialog, and the default reload
    // result.
    protected abstract E getEditNodeObject();

    public final ObjectIdentifier getObjectIdentifier() {
        return objectIdentifier;
    }

    @Override
    public final Long getId() {
        return nodeObject.getId();
    }

    @Override
    public final String getName() {
        return nodeObject.getName();
    }

    // A tooltip exists only while locked and names the translated lock owner; null means no
    // tooltip.
    @Override
    public String getToolTip() {
        return isLocked()
            ? MessageFormat.format(UIConstants.UI_LOCKED_BY, AdminTranslator.translate(getLockOwner()))
            : null;
    }

    protected boolean checkPermissionFlag(int flag) {
        return getCCAdministrator().checkPermissionFlag(flag);
    }

    // Each action is registered with a label supplier and an enabled-state supplier, so the name
    // and permission are evaluated when the action manager asks, not fixed at registration.
    @Override
    protected void createActions() {
        LOG.entering("createActions");

        UIAction actionViewProps = new UIAction(CMD_VIEW_PROPS, "", CCImageCache.getSingleton().getIcon("resources/images/props.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                displayProperties();
            }
        };
        getActionManager().putAction(actionViewProps, new Supplier<String>() {
            @Override
            public String get() {
                return MessageFormat.format(UIConstants.MENUITEM_VIEW_PROPERTIES, getName());
            }
        }, new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return canBeViewed();
            }
        });

        UIAction actionRemove = new UIAction(CMD_REMOVE, "", CCImageCache.getSingleton().getIcon("resources/images/remove.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                removeItem();
            }
        };
        getActionManager().putAction(actionRemove, new Supplier<String>() {
            @Override
            public String get() {
                return MessageFormat.format(UIConstants.MENUITEM_REMOVE_ITEMNAME, getName());
            }
        }, new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return canBeRemoved();
            }
        });

        UIAction actionRename = new UIAction(CMD_RENAME, "", CCImageCache.getSingleton().getIcon("resources/images/addcallback.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                renameItem();
            }
        };
        getActionManager().putAction(actionRename, new Supplier<String>() {
            @Override
            public String get() {
                return MessageFormat.format(Strings.ACTION_RENAME, getName());
            }
        }, new Supplier<Boolean>() {
            @Override
            public Boolean get() {
                return canBeRenamed();
            }
        });

        // For types that are not duplicatable, the duplicate action is never registered, whatever
        // canBeDuplicated returns.
        if (objectIdentifier.getObjectType().isDuplicatebale()) {
            Action dupeAction = new UIAction(CMD_DUPE, "", CCImageCache.getSingleton().getIcon("resources/images/add.png")) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    dupeObject();
                }
            };
            getActionManager().putAction(dupeAction, new Supplier<String>() {
                @Override
                public String get() {
                    return MessageFormat.format(Strings.ACTION_CREATE_OBJECT_DUPLICATE, getName());
                }
            }, new Supplier<Boolean>() {
                @Override
                public Boolean get() {
                    return canBeDuplicated();
                }
            });
        }
    }

    // Builds the copy off the event thread: reloadNodeObject refreshes a stale snapshot,
    // SerializableObject.copy copies the editable object and updateSpecificData lets subclasses
    // adjust it. done then passes the copy to createDuplicate on the event thread.
    protected void dupeObject() {
        LOG.entering("dupeObject");
        SwingWorker<E, Object> swingWorker = new SwingWorker<E, Object>() {
            @Override
            protected E doInBackground() throws Exception {
                reloadNodeObject();
                E dupe = SerializableObject.copy(getEditNodeObject());
                updateSpecificData(dupe);
                return dupe;
            }

            @Override
            protected void done() {
                try {
                    createDuplicate(get());
                } catch (InterruptedException e) {
                    LOG.debug("dupeObject", e);
                } catch (ExecutionException e) {
                    LOG.error("dupeObject", e.getCause());
                } catch (Throwable t) {
                    LOG.error("dupeObject", t);
                    UIUtils.displayError(getCCAdministrator().getClientFrame(),
                                         MessageFormat.format(Strings.ACTION_CREATE_OBJECT_DUPLICATE, getName()), t, false);
                }
            }
        };
        swingWorker.execute();
    }

    // Hook for subclasses to adjust the copied object before the duplicate is created.
    protected void updateSpecificData(final E dupe) {}

    // Locks the object, then hands the parent the copy, the original editable object and
    // doneDialog as the callback that releases the lock. A lock held by someone else shows an
    // error naming the owner. Any other failure is logged and doneDialog runs to release the lock.
    protected void createDuplicate(final E dupe) {
        LOG.entering("createDuplicate", dupe);
        try {
            lockItemNodeObject();
            getParentNode().createDuplicate(dupe, getEditNodeObject(), new Runnable() {
                @Override
                public void run() {
                    doneDialog();
                }
            });
        } catch (ObjectAlreadyLockedException e) {
            LOG.debug("", e);
            UIUtils.displayError(getCCAdministrator().getClientFrame(),
                                 MessageFormat.format(UIConstants.MENUITEM_VIEW_PROPERTIES, getName()),
                                 MessageFormat.format(Messages.ERR_OBJECT_ALREADY_EDITED,
                                                      com.syratec.cc.ui.i18n.common.Strings.TEXT_OBJECT,
                                                      getName(),
                                                      AdminTranslator.translate(e.getLockOwner())));
        } catch (Throwable e) {
            LOG.error("Error while creating duplicate", e);
            doneDialog();
        }
    }

    protected String getErrorOnDoDialog() {
        return MessageConstants.MSG_VIEW_OBJECT_PROPERTIES;
    }

    // No icon by default; ItemNodeBase picks a locked or normal icon.
    @Override
    public Icon getIcon(final boolean expanded) {
        return null;
    }

    // Assumes the parent is a ComponentNode of the same type pair; any other parent type makes
    // this cast throw ClassCastException.
    @Override
    public ComponentNode<T, E> getParentNode() {
        return (ComponentNode<T, E>) super.getParentNode();
    }

    // Null by default; removeItem adds the note only when wrapping it yields at least one line.
    protected String getRemoveItemNote() {
        return null;
    }

    protected String getRemoveQuestion() {
        return MessageFormat.format(MessageConstants.MSG_REMOVE_ITEMNAME, getName());
    }

    /**
     * The abstract Class LockedTask is an abstract class which process the lock, unlock and
     * exception.
     */
    private abstract class LockedTask
            implements Runnable {

        /**
         * Locking comes first, and process runs only if it succeeds, with an unlock attempt in the
         * finally however process ends. A lock held by another owner shows an error naming that
         * owner, while other lock failures are only logged. Exceptions from process and from
         * unlocking are logged and swallowed.
         */
        @Override
        public void run() {
            try {
                lockItemNodeObject();
                try {
                    LOG.entering("process");
                    process();
                } catch (Exception e) {
                    LOG.error("process", e);
                } finally {
                    try {
                        unlockItemNodeObject();
                    } catch (Exception e) {
                        LOG.error("unlockItemNodeObject", e);
                    }
                }
            } catch (ObjectAlreadyLockedException e) {
                UIUtils.showErrorMessage(getCCAdministrator().getClientFrame(),
                                         Messages.ERR_OBJECT_ALREADY_EDITED,
                                         new Object[] { com.syratec.cc.ui.i18n.common.Strings.TEXT_OBJECT,
                                                        getName(),
                                                        AdminTranslator.translate(e.getLockOwner()) });
            } catch (Exception e) {
                LOG.error("lockItemNodeObject", e);
            }
        }

        protected abstract void process();
    }

    // Each task runs on its own new thread rather than the event thread, so the remote lock calls
    // don't block the UI; the dialogs inside process are shown from that thread.
    private void execute(LockedTask task) {
        LOG.entering("execute", task);
        new Thread(task).start();
    }

    // Under the lock, builds the confirmation message and calls remove only when the user answers
    // Yes.
    private void removeItem() {
        LOG.entering("removeItem");
        execute(new LockedTask() {
            @Override
            protected void process() {
                final Object[] msg;
                final String[] note = StrUtils.wrapText(getRemoveItemNote(), true);
                final String[] name = StrUtils.wrapText(getRemoveQuestion(), true);
                // With a note, the message array holds the wrapped note lines, a line break, the
                // question lines and another break, and JOptionPane shows each element in turn;
                // without one, the question lines alone form the message.
                if (note.length != 0) {
                    msg = new Object[] { note, "\n", name, "\n" };
                } else {
                    msg = name;
                }

                if (JOptionPane.showConfirmDialog(getCCAdministrator().getClientFrame(),
                                                  msg,
                                                  UIConstants.TITLE_CONFIRM,
                                                  JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                    remove();
                }
            }
        });
    }

    // Under the lock, asks for a new name prefilled with the current one, validates it and
    // renames.
    private void renameItem() {
        LOG.entering("renameItem");
        execute(new LockedTask() {
            @Override
            protected void process() {
                String title = MessageFormat.format(Strings.ACTION_RENAME, getName());

                String objectName = (String) JOptionPane.showInputDialog(getCCAdministrator().getClientFrame(),
                                                                         MessageConstants.MSG_ENTER_NAME_OBJECT,
                                                                         title,
                                                                         JOptionPane.QUESTION_MESSAGE,
                                                                         getIcon(false),
                                                                         null,
                                                                         getName());
                // Cancel yields null and ends the task; LockedTask still unlocks.
                if (objectName == null) {
                    return;
                }

                // do not use trimmed string here, we'll suppress other attempts to
                // change name with leading/tailing spaces
                if (validateName(objectName)) {
                    // The name is trimmed only after validation, so rename always receives the
                    // trimmed form.
                    objectName = StrUtils.trim(objectName);
                    rename(objectName);
                }
            }
        });
    }

    // An unchanged name returns true without asking the parent, whether it matches exactly or only
    // after both sides are trimmed. Otherwise the parent validates the trimmed name, excluding the
    // current name, with any message shown over this node's open window or else the client frame.
    // Example: with current name 'Sales', input ' Sales ' trims to 'Sales' and returns true.
    public boolean validateName(String name) {
        String newName = StrUtils.trim(name);
        if (!StrUtils.equals(name, getName()) && !StrUtils.equals(newName, StrUtils.trim(getName()))) {
            Component parent = WindowSingletonManager.getInstance().getWindow(this);
            if (parent == null) {
                parent = getCCAdministrator().getClientFrame();
            }
            return getParentNode().validateName(newName, parent, Collections.singleton(getName()));
        }
        return true;
    }

    protected abstract void rename(String newName);
    protected abstract boolean remove();

    // Rename, remove and duplicate need a manageable node that is not locked; view and edit
    // instead need no active dialog, which also covers the locked case.
    protected boolean canBeRenamed() {
        return isManagable() && !isLocked;
    }

    protected boolean canBeRemoved() {
        return canBeRenamed();
    }

    protected boolean canBeViewed() {
        return isManagable() && !hasActiveDialog();
    }

    protected boolean canBeEdited() {
        return canBeViewed();
    }

    protected boolean canBeDuplicated() {
        return isManagable() && !isLocked;
    }

    // A null object type skips the server call, so locking and unlocking do nothing for such
    // nodes.
    protected void lockItemNodeObject()
            throws RemoteException, ObjectAlreadyLockedException, IsNotLockOwnerException {
        LOG.entering("lockItemNodeObject");
        if (objectIdentifier.getObjectType() != null) {
            getCCAdministrator().updateObjectLock(objectIdentifier.getObjectType(), getId(), true);
        }
    }

    protected void unlockItemNodeObject()
            throws RemoteException, ObjectAlreadyLockedException, IsNotLockOwnerException {
        LOG.entering("unlockItemNodeObject");
        if (objectIdentifier.getObjectType() != null) {
            getCCAdministrator().updateObjectLock(objectIdentifier.getObjectType(), getId(), false);
        }
    }

    // If the node is unmanageable or already has a dialog or lock, this only brings an existing
    // window forward. Otherwise it locks and reloads in the background under a progress monitor,
    // then reuses or creates the singleton window on the event thread. The lock stays held while
    // the window is open.
    @Override
    public synchronized void openDialog() {
        LOG.entering("openDialog");
        if (!isManagable() || hasActiveDialog()) {
            showActiveDialog();
        } else {
            final Five9ProgressMonitor pm =
                    new Five9ProgressMonitor(getCCAdministrator().getClientFrame(),
                                             MessageFormat.format(MessageConstants.MSG_DOWNLOAD_DATA, getName()));

            final SwingWorker<Object, Object> worker = new SwingWorker<Object, Object>() {
                // window and locked are shared between doInBackground and done; done uses both to
                // decide whether the lock must be released.
                private Window window = null;
                private boolean locked = false;

                @Override
                protected Object doInBackground() {
                    try {
                        lockItemNodeObject();
                        // Set right after locking, so done knows to release the lock if no window
                        // ends up showing.
                        locked = true;
                        // Cancellation is checked after each remote step; returning null makes
                        // done skip the window but still unlock, because locked is already true.
                        if (pm.isCanceled()) {
                            return null;
                        }
                        reloadNodeObject();
                        if (pm.isCanceled()) {
                            return null;
                        }
                        // Any non-null result tells done to open the window.
                        return new Object();
                    } catch (final ObjectAlreadyLockedException e) {
                        LOG.debug("", e);
                        UIUtils.displayError(getCCAdministrator().getClientFrame(),
                                             MessageFormat.format(UIConstants.MENUITEM_VIEW_PROPERTIES, getName()),
                                             MessageFormat.format(Messages.ERR_OBJECT_ALREADY_EDITED,
                                                                  com.syratec.cc.ui.i18n.common.Strings.TEXT_OBJECT,
                                                                  getName(),
                                                                  AdminTranslator.translate(e.getLockOwner())));
                    } catch (final Throwable e) {
                        LOG.error("", e);
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                pm.close();
                                UIUtils.displayError(getCCAdministrator().getClientFrame(),
                                                     MessageFormat.format(UIConstants.MENUITEM_VIEW_PROPERTIES, getName()),
                                                     e,
                                                     false);
                            }
                        });
                    }
                    // Failure paths return null; if reloading failed after the lock was taken,
                    // locked is true and done releases the lock.
                    return null;
                }

                @Override
                public void done() {
                    try {
                        // get rethrows a background exception, which the catch below handles; null
                        // means cancelled or failed.
                        if (get() == null) {
                            return;
                        }

                        // Reuses the node's registered window if the singleton manager has one.
                        // Only a newly created window gets the close listener.
                        window = WindowSingletonManager.getInstance().getWindow(ItemNode.this);
                        if (window == null) {
                            window = doCreateDialog();

                            if (window != null) {
                            	window.addWindowListener(new WindowAdapter() {
                                    @Override
                                    public void windowClosed(final WindowEvent e) {
                                    	// Closing the window releases the lock taken in
                                    	// doInBackground.
                                    	doneDialog();
                                    }
                                });
                            }
                        }

                        if (window != null) {
                            // The handler's create packs the window, keeps it at least at its
                            // preferred size, centres it on the client frame, attaches
                            // WindowPersistence and makes it visible.
                            WindowSingletonManager.getInstance().show(ItemNode.this, new AbstractWindowHandler() {
                                @Override
                                public Window create() {
                                    window.pack();
                                    Dimension preferred = window.getPreferredSize();
                                    LOG.trace("Preferred size: " + preferred);

                                    if (!window.isMinimumSizeSet()) {
                                        window.setMinimumSize(preferred);
                                    }

                                    Dimension size = window.getSize();
                                    // Each axis takes the larger of the preferred and current
                                    // sizes. Example: preferred 400x300 and current 500x200 give
                                    // 500x300.
                                    size.width = Math.max(preferred.width, size.width);
                                    size.height = Math.max(preferred.height, size.height);
                                    window.setSize(size);

                                    window.setLocationRelativeTo(getCCAdministrator().getClientFrame());
                                    new WindowPersistence(window, window.getClass(), new IPersistentItem[0]);
                                    window.setVisible(true);
                                    return window;
                                }
                            });
                        }
                    } catch (final Exception e) {
                        LOG.error("", e);
                        UIUtils.displayError(getCCAdministrator().getClientFrame(),
                                             MessageFormat.format(UIConstants.MENUITEM_VIEW_PROPERTIES, getName()), e, false);
                    } finally {
                        // The monitor always closes. If a lock was taken but no window was shown,
                        // the lock is released on a new thread so the remote call stays off the
                        // event thread.
                        pm.close();
                        if (locked && window == null) {
                            new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        unlockItemNodeObject();
                                    } catch (Exception e) {
                                        LOG.error("", e);
                                    }
                                }
                            }.start();
                        }
                    }
                }
            };
            worker.execute();
        }
    }

    // A JFrame goes through UIUtils.showWindowAnyway; other windows are made visible and raised.
    // With no registered window nothing happens, for example when only the lock blocked
    // openDialog.
    protected void showActiveDialog() {
        final Window activeDialog = getActiveDialog();
        if (activeDialog != null) {
            if (activeDialog instanceof JFrame) {
                UIUtils.showWindowAnyway((JFrame) activeDialog);
            } else {
                activeDialog.setVisible(true);
                activeDialog.toFront();
            }
            activeDialog.requestFocus();
        }
    }

    // True when the object is locked or a window is registered for this node.
    private boolean hasActiveDialog() {
        return isLocked || getActiveDialog() != null;
    }

    protected Window getActiveDialog() {
        return WindowSingletonManager.getInstance().getWindow(this);
    }

    // Builds the window for the current editable object; returning null makes openDialog show
    // nothing and release the lock.
    protected abstract Window doCreateDialog();

    // Releases the lock taken by openDialog and createDuplicate; unlock failures are only logged.
    public synchronized void doneDialog() {
        LOG.entering("doneDialog");
        try {
            unlockItemNodeObject();
        } catch (Exception e) {
            LOG.error("", e);
        }
    }

    // Stores the reported lock state, then refreshes action enabled states so rename, remove and
    // duplicate follow it.
    protected synchronized void updateLock(final boolean isLocked, final RoledId lockOwner) {
        LOG.entering("updateLock", isLocked, lockOwner);
        this.isLocked = isLocked;
        this.lockOwner = lockOwner;
        updateActionsEnabledState();
    }

    @Override
    public synchronized RoledId getLockOwner() {
        return lockOwner;
    }

    @Override
    public synchronized boolean isLocked() {
        return isLocked;
    }

    // Does nothing for an unmanageable node; otherwise follows the same path as openDialog.
    @Override
    public void displayProperties() {
        LOG.entering("displayProperties");
        if (isManagable()) {
            openDialog();
        }
    }

    // Only marks the snapshot stale; the fetch happens at the next reloadNodeObject.
    public void forceNodeObjectReloading() {
        LOG.entering(Level.TRACE, "forceNodeObjectReloading");
        attribsSet = false;
    }

    // Fetches through doNodeObjectReloading and installs the result through doUpdate. attribsSet
    // becomes true only if the result's id matches, so a mismatched result leaves the snapshot
    // stale for the next call.
    protected void reloadNodeObject() throws Exception {
        LOG.entering("reloadNodeObject");

        if (shouldNodeObjectBeReloaded()) {
            doUpdate(doNodeObjectReloading(), () -> attribsSet = true);
        }
    }

    // The default reload returns getEditNodeObject; subclasses override it to fetch fresh data.
    protected E doNodeObjectReloading() throws Exception {
        return getEditNodeObject();
    }

    protected boolean shouldNodeObjectBeReloaded() {
        return !attribsSet;
    }

    @Override
    public void addListener(ItemNodeListener<T> listener) {
        listeners.addListener(listener);
    }

    @Override
    public void removeListener(ItemNodeListener<T> listener) {
        listeners.removeListener(listener);
    }

    // An object with a different id is ignored. While a dialog or lock is active, the node reloads
    // at once; if that fails, or nothing is active, the snapshot is marked stale instead.
    // Listeners receive getNodeObject, which after a successful reload is the reloaded object
    // rather than the argument.
    protected void update(T object) {
        LOG.entering("update", object);
        if (!doUpdate(object, null)) {
            return;
        }
        try {
            if (hasActiveDialog()) {
                try {
                    forceNodeObjectReloading();
                    reloadNodeObject();
                    return;
                } catch (Exception e) {
                    LOG.error("Error during reload value of " + object, e);
                }
            }
            attribsSet = false;
        } finally {
            listeners.proxy().onValueUpdated(getNodeObject());
        }
    }

    // Installs the object only if its id equals the current one; the callback runs after the swap
    // and before action states refresh. Example: current id 42 and incoming id 42 replaces it,
    // while incoming id 43 returns false and changes nothing.
    private boolean doUpdate(T object, Runnable beforeUpdate) {
        LOG.entering("doUpdate", object);
        if (object.getId().equals(nodeObject.getId())) {
            nodeObject = object;
            if (beforeUpdate != null) beforeUpdate.run();
            updateActionsEnabledState();
            return true;
        } else {
            return false;
        }
    }

    // Ids of zero or below count as system objects: 0 and -5 do, 1 does not.
    protected boolean isSystemNodeObject() {
        return getNodeObject().getId() <= 0;
    }

}
