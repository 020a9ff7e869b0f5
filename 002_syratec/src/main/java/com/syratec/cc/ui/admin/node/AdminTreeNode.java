package com.syratec.cc.ui.admin.node;

import com.syratec.cc.ui.UserApplicationListener;
import com.syratec.cc.ui.admin.ActionManager;
import com.syratec.cc.ui.admin.AdminObjectsCache;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.login.LoginConnectionAdapter;
import com.syratec.cc.ui.login.LoginConnectionListener;
import com.syratec.helper.Supplier;
import com.syratec.inf.interfaces.MaintenanceServerState;
import com.syratec.ui.JustifiableTableCellRenderer;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.apache.log4j.Level;

/**
 * Base for admin tree nodes. Each instance wraps itself as the user object of its own
 * DefaultMutableTreeNode, so a tree node can always be mapped back to its AdminTreeNode via
 * getUserObject.
 */
public abstract class AdminTreeNode implements NodeViewData, AdminTreeNodeContoller {
  /**
   * The Constant LOG.
   */
  private static final Logger LOG = new Logger(AdminTreeNode.class);

  // Default row height of the tuned tables.
  // A column with a taller renderer needs
  // table.setRowHeight(appropriate_height) to match the renderer height.
  private static final int DEFAULT_ROW_HEIGHT = 20;
  /** A menu is limited by 300 pixels. */
  private static final int MAX_POPUP_MENU_WIDTH = 300;

  private final ActionManager actionManager = new ActionManager();

  /** The application listener. */
  private final UserApplicationListener userAppListener;
  /** The login connection listener. */
  private final LoginConnectionListener loginConnectionListener;

  /** The node. */
  private final DefaultMutableTreeNode node;
  /** The administrator. */
  private final CCAdministrator admin;

  /**
   * Instantiates a new administrator tree node.
   *
   * @param admin the administrator
   */
  AdminTreeNode(CCAdministrator admin) {
    this.admin = admin;
    // Passing this makes the node's user object this wrapper; getParentNode relies on that to cast
    // the parent's user object back to AdminTreeNode.
    this.node = new DefaultMutableTreeNode(this);
    // event listeners
    userAppListener = new UserApplicationListener() {
      @Override
      public void onApplicationReady() {
        AdminTreeNode.this.onApplicationReady();
      }
    };
    // Both maintenance events lead to the same refresh, so actions re-evaluate their enabled state
    // whenever the server mode changes.
    loginConnectionListener = new LoginConnectionAdapter() {
      @Override
      public void onMaintenanceStarted() {
        AdminTreeNode.this.onApplicationModeUpdate();
      }

      @Override
      public void onMaintenanceState(MaintenanceServerState state) {
        AdminTreeNode.this.onApplicationModeUpdate();
      }
    };
  }

  /**
   * Gets the node.
   *
   * @return the node.
   */
  public DefaultMutableTreeNode getNode() {
    return node;
  }

  /**
   * Subscribe on events.
   */
  protected void onNodeAdded() {
    // Listeners are attached only once the node is in the tree, not in the constructor;
    // onNodeRemoved must run on removal or admin keeps references to this node.
    subscribe();
  }

  /**
   * Unsubscribe to events.
   */
  void onNodeRemoved() {
    unsubscribe();
  }

  /**
   * Subscribe.
   */
  protected void subscribe() {
    LOG.entering(Level.TRACE, "subscibe");
    admin.addListener(userAppListener);
    admin.addListener(loginConnectionListener);
  }

  /**
   * Unsubscribe.
   */
  protected void unsubscribe() {
    LOG.entering(Level.TRACE, "unsubscibe");
    // Removal runs in reverse order of subscribe; each listener object is held in a final field so
    // the same instance that was added is the one removed.
    admin.removeListener(loginConnectionListener);
    admin.removeListener(userAppListener);
  }

  @Override
  public String getToolTip() {
    return null;
  }

  @Override
  public String toString() {
    return getName();
  }

  @Override
  public JComponent getUI() {
    return null;
  }

  /**
   * Gets the administrator.
   *
   * @return the administrator
   */
  protected CCAdministrator getCCAdministrator() {
    return admin;
  }

  /**
   * Gets the admin objects cache.
   *
   * @return the admin objects cache
   */
  public AdminObjectsCache getObjectsCache() {
    return admin.getObjectsCache();
  }

  /**
   * Gets the popup menu.
   *
   * @return the popup menu
   */
  @Override
  public JPopupMenu getPopupMenu() {
    LOG.entering(Level.TRACE, "getPopupMenu");
    JPopupMenu popupMenu = createPopupMenu();
    // Enabled state is refreshed on every popup request, after the menu is built, so items reflect
    // the current application and maintenance state when shown.
    updateActionsEnabledState();
    // Subclasses may override createPopupMenu and return null, meaning no menu; the width limit is
    // then skipped and null is returned.
    if (popupMenu != null) {
      UIUtils.limitPopupMenuWidth(popupMenu, MAX_POPUP_MENU_WIDTH);
    }

    return popupMenu;
  }

  /**
   * Creates the popup menu.
   *
   * @return the JPopupMenu
   */
  protected JPopupMenu createPopupMenu() {
    LOG.entering(Level.TRACE, "createPopupMenu", this);
    JPopupMenu popupMenu = new JPopupMenu();
    // Order follows the action manager; a separator is inserted before an action only when it was
    // flagged, so the first action flagged would yield a leading separator.
    for (Action action : actionManager.getActions()) {
      if (actionManager.isActionPrependedBySeparator(action)) {
        popupMenu.addSeparator();
      }

      popupMenu.add(action);
    }

    LOG.exiting(Level.TRACE, "createPopupMenu", popupMenu.getComponentCount());
    return popupMenu;
  }

  /**
   * Creates the actions.
   */
  protected abstract void createActions();

  /**
   * Handles on application ready event.
   */
  protected void onApplicationReady() {
    LOG.entering(Level.TRACE, "onApplicationReady");
    updateActionsEnabledState();
  }

  /**
   * Handles on application mode updated event.
   */
  protected void onApplicationModeUpdate() {
    LOG.entering(Level.TRACE, "onApplicationModeUpdate");
    updateActionsEnabledState();
  }

  /**
   * @return ActionManager
   */
  protected ActionManager getActionManager() {
    return actionManager;
  }

  /**
   * Updates enabled state of all registered actions.
   */
  protected void updateActionsEnabledState() {
    actionManager.update();
  }

  /**
   * Adds the specified action to allow its further update. Preferably call this method right after
   * the action is created.
   *
   * @param anAction an action
   * @param stateSupplier the enable state supplier for the specified action
   * @return true, if added
   */
  @Deprecated
  protected boolean putAction(Action anAction, Supplier<Boolean> stateSupplier) {
    return actionManager.putAction(anAction, stateSupplier);
  }

  /**
   * Adds the specified action to allow its further update. Preferably call this method right after
   * the action is created.
   *
   * @param action an action
   * @param nameSupplier the specified action name supplier
   * @param stateSupplier the action enable state supplier
   * @return true, if successful
   */
  @Deprecated
  protected boolean putAction(Action action, Supplier<String> nameSupplier,
      Supplier<Boolean> stateSupplier) {
    return actionManager.putAction(action, nameSupplier, stateSupplier);
  }

  /**
   * Makes the specified action prepended by separator.
   *
   * @param action the action which should be prepended by separator
   * @param isOn value defines if specified action should be prepended by separator
   */
  @Deprecated
  protected void prependActionBySeparator(Action action, boolean isOn) {
    actionManager.prependActionBySeparator(action, isOn);
  }

  /* Node access utilities */
  /**
   * Gets the path.
   *
   * @return the path
   */
  public TreeNode[] getPath() {
    return getNode().getPath();
  }

  /**
   * Gets the parent node.
   *
   * @return the parent node
   */
  public AdminTreeNode getParentNode() {
    DefaultMutableTreeNode parent = (DefaultMutableTreeNode) getNode().getParent();
    // A root node has no parent, so null is returned; a non-null parent is assumed to hold an
    // AdminTreeNode user object, otherwise the cast throws.
    return (parent == null) ? null : (AdminTreeNode) parent.getUserObject();
  }

  /*
   * (non-Javadoc)
   * @see com.syratec.cc.ui.admin.node.AdminTreeNodeContoller#createAdminTreeNode()
   */
  @Override
  public void createAdminTreeNode() {
    // Default behaviour delegates upward: each node passes the request to its parent until some
    // ancestor overrides it or the root is reached, where it is silently dropped.
    LOG.entering("createAdminTreeNode");
    AdminTreeNode parentNode = getParentNode();
    if (parentNode != null) {
      parentNode.createAdminTreeNode();
    }
  }

  /*
   * (non-Javadoc)
   * @see com.syratec.cc.ui.admin.node.AdminTreeNodeContoller#removeAdminTreeNodes()
   */
  @Override
  public void removeAdminTreeNodes() {
    LOG.entering("removeAdminTreeNodes");
    AdminTreeNode parentNode = getParentNode();
    if (parentNode != null) {
      parentNode.removeAdminTreeNodes();
    }
  }

  /*
   * (non-Javadoc)
   * @see com.syratec.cc.ui.admin.node.AdminTreeNodeContoller#updateAdminTreeNodes()
   */
  @Override
  public void updateAdminTreeNodes() {
    LOG.entering("updateAdminTreeNodes");
    AdminTreeNode parentNode = getParentNode();
    if (parentNode != null) {
      parentNode.updateAdminTreeNodes();
    }
  }

  /**
   * Tunes the specified table.
   *
   * @param table the Table for tunning
   */
  protected static void tuneTable(JTable table) {
    LOG.entering(Level.TRACE, "tuneTable");
    // init table
    table.setShowGrid(false);
    table.setDoubleBuffered(true); // removed flickering
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // tune row height
    table.setRowHeight(DEFAULT_ROW_HEIGHT);
    // disable auto resize
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    // tune header appearance
    Border border =
        BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(),
            BorderFactory.createEmptyBorder(0, 4, 0, 4));
    // Header cells get an etched frame plus 4 pixels of horizontal padding on each side so
    // captions do not touch the borders.
    table.getTableHeader().setDefaultRenderer(
        new JustifiableTableCellRenderer(2, border));
  }

  /**
   * The node name column.
   */
  protected static class NodeNameColumn extends AdminTreeTableNode.NodeColumnDescription {

    /**
     * Instantiates a new node name column.
     *
     * @param caption the caption
     */
    public NodeNameColumn(String caption) {
      // The column text is the node's name, the same value toString returns.
      super(caption, new AdminTreeTableNode.AdminTreeNodeTranslator() {
        @Override
        public String translate(AdminTreeNode value) {
          return value.getName();
        }
      }, new AdminTreeTableNode.NameColumnRenderer());
    }
  }
}
