/*
 * Edits a campaign profile's disposition layout as a Swing JTree whose hidden root holds two
 * nodes: rootNode, under which groups (String user objects) and disposition leaves (Long ids)
 * nest, and a placeholder with a null user object that marks where the campaign dispositions go.
 * DispositionTreeUtils parses a profile string into the model, the six actions on an
 * ActionablePanel2 edit it, and getDispositionsTreeJSONValue writes it back with the placeholder
 * as a leaf of id -1. Two lists, dispsUsedInTree and groupsUsedInTree, shadow the tree's ids and
 * group names and must change together with it. A listener on the dispositions storage refreshes
 * updated dispositions and removes deleted ones until the parent dialog closes.
 */
package com.syratec.cc.ui.admin.node.campaignprofile;

import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.PDDispositionValueComparator;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.admin.AdminObjectsCache;
import com.syratec.cc.ui.common.DispositionTreeNode;
import com.syratec.cc.ui.common.DispositionTreeNodeGroup;
import com.syratec.cc.ui.common.DispositionTreeNodeLeaf;
import com.syratec.cc.ui.common.DispositionTreeUtils;
import com.syratec.cc.ui.common.DispositionUtils;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedValue;
import com.syratec.ui.ActionablePanel2;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class ProfileDispositionsTree
{
    private static final Logger     LOG                  = new Logger(ProfileDispositionsTree.class);

    /**
     * Upper bound enforced by enterGroupName; a name of 256 characters is refused and the prompt
     * reopens with that text kept.
     */
    private static final int        MAX_GROUP_NAME_LENGTH = 255;

    /**
     * Built by createDispositionsTree with a DefaultTreeModel, which is what getTreeModel casts
     * its model to.
     */
    JTree                           dispositionsTree;

    /**
     * The six actions are created before the tree is built, because selecting a node fires
     * checkDispositionsTreeActions, which enables and disables each of them.
     */
    private Action                  addDispAction;

    private Action                  addGroupAction;

    private Action                  renameGroupAction;

    private Action                  deleteAction;

    private Action                  moveUpAction;

    private Action                  moveDownAction;

    /**
     * Ids of the disposition leaves currently in the tree; the add dialog excludes them, and
     * removeTreeItemsContent takes ids back out when leaves are removed.
     */
    private final List<Long>        dispsUsedInTree      = new ArrayList<Long>();

    /**
     * Names of the group nodes below rootNode, used to reject a duplicate name anywhere in the
     * tree, not only among siblings; rootNode's own label is not in it.
     */
    private final List<String>      groupsUsedInTree     = new ArrayList<String>();

    private final AdminObjectsCache objectsCache;

    private final JDialog           parent;

    private final Component         panel;

    /**
     * Filled by saveExpansionState and consumed by restoreExpansionState, which walks the
     * Enumeration to its end.
     */
    private Enumeration<TreePath>   savedExpandedState;

    /**
     * Path to reselect after an action; removeNodeFromDispositionsTree overwrites it with the
     * parent's path because the deleted node's path no longer exists.
     */
    private TreePath                savedSelectionPath;

    /**
     * Hidden model root holding rootNode and campaignDispositionsNode; their order decides where
     * the campaign dispositions marker is written.
     */
    private DefaultMutableTreeNode  invisibleRootNode;

    /**
     * Visible top node whose String label makes isGroupNode treat it as a group, so dispositions
     * and groups added while it is selected go directly under it.
     */
    private DefaultMutableTreeNode  rootNode;

    /**
     * Placeholder with a null user object; convertValueToText and the renderer use the null to
     * draw it as the campaign dispositions entry in the inactive text color.
     */
    private DefaultMutableTreeNode  campaignDispositionsNode;

    private final Color             campaignDispositionsColor;

    /**
     * Builds the panel first, then registers a storage listener that is removed again when the
     * parent dialog closes, so the cache stops calling into this tree once the dialog is disposed.
     */
    public ProfileDispositionsTree( AdminObjectsCache objectsCache,
                                    final JDialog parent,
                                    String initialValue )
    {
        this.objectsCache = objectsCache;
        this.parent = parent;

        panel = createDispositionsTreePanel( initialValue );

        campaignDispositionsColor = UIManager.getLookAndFeelDefaults().getColor( "textInactiveText" );

        // Work is moved onto the Swing event thread with invokeLater, because Swing tree models
        // are meant to be changed only on that thread.
        ObjectStorageChangeListener<NamedIdObject<Long>> dispListener = new ObjectStorageChangeListener<NamedIdObject<Long>>()
            {
                @Override
                public void onObjectStorageChanged( final ObjectStorageChangeEvent<NamedIdObject<Long>> event )
                {
                    SwingUtilities.invokeLater( new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // Names of removed dispositions found in the tree, gathered so
                                // that one message lists all of them rather than one message per
                                // node.
                                List<String> deletedDispos = new ArrayList<String>();
                                for ( NamedIdObject<Long> value : event.getValues() )
                                {
                                    DefaultMutableTreeNode node = findNodeInDispositionsTree( rootNode, value.getId() );
                                    if ( node != null )
                                    {
                                        // An update only needs a repaint of the node, because
                                        // convertValueToText fetches the current name from the
                                        // cache each time it draws.
                                        if ( event.getAction() == ObjectStorageChangeEvent.Action.UPDATE )
                                        {
                                            getTreeModel().nodeChanged( node );
                                        }
                                        if ( event.getAction() == ObjectStorageChangeEvent.Action.REMOVE )
                                        {
                                            deletedDispos.add( value.getName() );
                                            // The disposition no longer exists, so the node is
                                            // removed without asking for confirmation.
                                            removeTreeItemsContent( node );
                                            getTreeModel().removeNodeFromParent( node );
                                        }
                                    }
                                }

                                if ( !deletedDispos.isEmpty() )
                                {
                                    UIUtils.showScrollableMessage( parent,
                                                                   MessageFormat.format( Messages.TEXT_DISPOSITIONS_DELETED,
                                                                                         deletedDispos ) );
                                }
                            }

                            // Depth-first search that returns the first leaf whose Long id equals
                            // the given id; a non-matching leaf yields null, and other nodes are
                            // searched through their children. It starts at rootNode, so the
                            // placeholder is never visited.
                            private DefaultMutableTreeNode findNodeInDispositionsTree( DefaultMutableTreeNode where,
                                                                                       Long id )
                            {
                                if ( where.getUserObject() instanceof Long )
                                    return ( (Long)where.getUserObject() ).equals( id ) ? where : null;

                                for ( int i = 0; i < where.getChildCount(); ++i )
                                {
                                    DefaultMutableTreeNode foundNode = findNodeInDispositionsTree( (DefaultMutableTreeNode)where.getChildAt( i ),
                                                                                                   id );
                                    if ( foundNode != null )
                                        return foundNode;
                                }

                                return null;
                            }
                        } );
                }
            };

        objectsCache.getDispositions().addChangeListener( dispListener );

        parent.addWindowListener( new WindowAdapter()
            {
                @Override
                public void windowClosed( WindowEvent e )
                {
                    ProfileDispositionsTree.this.objectsCache.getDispositions().removeChangeListener( dispListener );
                }
            } );
    }

    /**
     * Creates the six actions, builds the tree, wraps it in an ActionablePanel2 with the actions
     * as buttons, and leaves rootNode expanded and selected with the buttons enabled to match.
     */
    private Component createDispositionsTreePanel( String initialValue )
    {
        LOG.entering( "createDispositionLayoutPanel" );

        // Adding a disposition ends with a model reload and then expands the target group itself,
        // so unlike the other actions it does not wrap its work in save and restore of the
        // expansion state.
        addDispAction = new UIAction( "CMD_ADD_DISPOSITION", UIConstants.BUTTON_ADD_DISPOSITION )
            {
                @Override
                public void actionPerformed( ActionEvent e )
                {
                    addDispositionsToDispositionsTree();
                    checkDispositionsTreeActions();
                }
            };
        addGroupAction = new UIAction( "CMD_ADD_GROUP", Strings.TEXT_ADD_GROUP )
            {
                @Override
                public void actionPerformed( ActionEvent e )
                {
                    // Structure-changed events make JTree forget the expanded paths below the
                    // changed node, so the editing actions save the expanded paths and selection
                    // first and restore them after the change.
                    saveExpansionState();
                    addGroupToDispositionsTree();
                    restoreExpansionState();
                    checkDispositionsTreeActions();
                }
            };
        renameGroupAction = new UIAction( "CMD_RENAME_GROUP", Strings.TEXT_RENAME_GROUP )
            {
                @Override
                public void actionPerformed( ActionEvent e )
                {
                    saveExpansionState();
                    renameGroupInDispositionsTree();
                    restoreExpansionState();
                    checkDispositionsTreeActions();
                }
            };
        deleteAction = new UIAction( "CMD_DELETE", UIConstants.BUTTON_DELETE )
            {
                @Override
                public void actionPerformed( ActionEvent e )
                {
                    saveExpansionState();
                    removeNodeFromDispositionsTree();
                    restoreExpansionState();
                    checkDispositionsTreeActions();
                }
            };
        moveUpAction = new UIAction( "CMD_MOVE_DISPOSITION_UP", UIConstants.BUTTON_UP )
            {
                @Override
                public void actionPerformed( ActionEvent e )
                {
                    saveExpansionState();
                    // Move up is delta -1; checkDispositionsTreeActions disables it for a first
                    // child, so moveNode is not asked for an index below zero.
                    moveNode( -1 );
                    restoreExpansionState();
                    checkDispositionsTreeActions();
                }
            };
        moveDownAction = new UIAction( "CMD_MOVE_DISPOSITION_DOWN", UIConstants.BUTTON_DOWN )
            {
                @Override
                public void actionPerformed( ActionEvent e )
                {
                    saveExpansionState();
                    moveNode( 1 );
                    restoreExpansionState();
                    checkDispositionsTreeActions();
                }
            };

        createDispositionsTree( initialValue );

        ActionablePanel2 actionPanel = new ActionablePanel2( Strings.TEXT_DISPOSITION_LAYOUT_HEADER,
                                                             dispositionsTree,
                                                             new Action[]
            {
                addDispAction, addGroupAction, renameGroupAction, deleteAction, moveUpAction, moveDownAction
            } );
        actionPanel.setBorder( new EmptyBorder( com.syratec.ui.UIConstants.INSETS ) );

        // The selection is already rootNode from updateDispositionsTree, so setting it again may
        // fire no selection event; the explicit call on the next line brings the buttons in line
        // regardless.
        expandAndSelectNode( rootNode );

        checkDispositionsTreeActions();

        return actionPanel;
    }

    public Component getPanel()
    {
        return panel;
    }

    /**
     * Null when nothing is selected; with single selection mode this is the one selected node.
     */
    DefaultMutableTreeNode getSelectedNode()
    {
        return (DefaultMutableTreeNode)dispositionsTree.getLastSelectedPathComponent();
    }

    DefaultTreeModel getTreeModel()
    {
        return (DefaultTreeModel)dispositionsTree.getModel();
    }

    /**
     * Removes the selected node and reinserts it at index + delta under the same parent; for
     * example, the child at index 2 moved with delta 1 ends at index 3. The range is not checked
     * here, because the move actions are enabled only when the target index exists. Moving
     * rootNode swaps it with campaignDispositionsNode under the hidden root.
     */
    void moveNode( int delta )
    {
        DefaultMutableTreeNode treeNode = getSelectedNode();
        if ( treeNode == null )
        {
            LOG.warn( "An incorrect attempt to move node." );
            return;
        }

        DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode)treeNode.getParent();
        if ( parentNode == null )
        {
            LOG.warn( "An incorrect attempt to move node, no parent found." );
            return;
        }

        int index = parentNode.getIndex( treeNode );
        treeNode.removeFromParent();

        // removeFromParent bypasses the model, so the removal is reported here before
        // insertNodeInto fires its own insert event.
        getTreeModel().nodeStructureChanged( parentNode );

        getTreeModel().insertNodeInto( treeNode, parentNode, index + delta );

        getTreeModel().nodeStructureChanged( treeNode );
    }

    /**
     * Sets up the model with its hidden root and rootNode, plus the text and rendering rules for
     * the three kinds of user object (null placeholder, String group, Long disposition id), then
     * loads the profile value.
     */
    private void createDispositionsTree( String initialValue )
    {
        LOG.entering( "createDispositionLayoutTree" );

        invisibleRootNode = new DefaultMutableTreeNode( "Invisible root" );
        DefaultTreeModel defaultTreeModel = new DefaultTreeModel( invisibleRootNode );

        dispositionsTree = new JTree( defaultTreeModel )
            {
                private static final long serialVersionUID = 1L;

                @Override
                public String convertValueToText( Object value,
                                                  boolean selected,
                                                  boolean expanded,
                                                  boolean leaf,
                                                  int row,
                                                  boolean hasFocus )
                {
                    // Labels come from the user object: null is the placeholder, a String is a
                    // group's name, and a Long is a disposition id whose name is looked up in the
                    // cache on each call. An id no longer in the cache is shown as itself, so id
                    // 42 is drawn as the text 42.
                    String name;
                    Object userObject = ( (DefaultMutableTreeNode)value ).getUserObject();
                    if ( userObject == null )
                        name = Strings.TEXT_CAMPAIGN_DISPOSITIONS;
                    else if ( userObject instanceof String )
                        name = (String)userObject;
                    else
                    {
                        NamedValue dispo = objectsCache.getDispositions().findById( (Long)userObject );
                        name = dispo == null ? String.valueOf( userObject ) : dispo.getName();
                    }
                    return name;
                }
            };

        // Every selection change re-evaluates which actions apply to the newly selected node.
        dispositionsTree.addTreeSelectionListener( new TreeSelectionListener()
            {
                @Override
                public void valueChanged( TreeSelectionEvent e )
                {
                    checkDispositionsTreeActions();
                }
            } );

        // The hidden root is not drawn, so rootNode and the placeholder appear as two top-level
        // rows.
        dispositionsTree.setRootVisible( false );

        defaultTreeModel.insertNodeInto( rootNode = new DefaultMutableTreeNode( Strings.TEXT_ROOT_NODE_NAME ),
                                         invisibleRootNode,
                                         0 );

        DefaultTreeCellRenderer renderer = new DefaultTreeCellRenderer()
            {
                private static final long serialVersionUID = 1L;

                // Node most recently passed to getTreeCellRendererComponent, kept so the
                // overridden getters below can tell which node is being painted.
                private DefaultMutableTreeNode valueToPaint;

                @Override
                public Component getTreeCellRendererComponent( JTree tree,
                                                               Object value,
                                                               boolean sel,
                                                               boolean expanded,
                                                               boolean leaf,
                                                               int row,
                                                               boolean hasFocus )
                {
                    valueToPaint = (DefaultMutableTreeNode)value;
                    return super.getTreeCellRendererComponent( tree,
                                                               value,
                                                               sel,
                                                               expanded,
                                                               leaf,
                                                               row,
                                                               hasFocus );
                }

                @Override
                public Color getTextNonSelectionColor()
                {
                    // Only the placeholder, whose user object is null, is drawn in the inactive
                    // text color.
                    return valueToPaint.getUserObject() == null ? campaignDispositionsColor
                                                               : super.getTextNonSelectionColor();
                }

                // A group with no children is a leaf to the tree, so it gets the folder icon here;
                // a Long user object gets the disposition icon and the placeholder gets none.
                @Override
                public Icon getLeafIcon()
                {
                    if ( valueToPaint == null )
                    {
                        return null;
                    }
                    Object userObject = valueToPaint.getUserObject();
                    if ( userObject == null )
                    {
                        return null;
                    }
                    return CCImageCache.getSingleton().getIcon( userObject instanceof String ? "resources/images/folder.png"
                                                                                           : "resources/images/nodes/Disposition/16.png" );
                }
            };
        renderer.setOpenIcon( CCImageCache.getSingleton().getIcon( "resources/images/folder-open.png" ) );
        renderer.setClosedIcon( CCImageCache.getSingleton().getIcon( "resources/images/folder.png" ) );

        dispositionsTree.setCellRenderer( renderer );

        // Single selection keeps getSelectedNode and every action working on one node.
        dispositionsTree.getSelectionModel().setSelectionMode( TreeSelectionModel.SINGLE_TREE_SELECTION );

        updateDispositionsTree( initialValue );
    }

    /**
     * Parses the profile value and appends each top-level item under rootNode, then inserts the
     * placeholder beside rootNode. A leaf with id -1 is not added; it only records how many items
     * came before it. If it came first or is missing, or parsing returned null, the placeholder
     * goes before rootNode at index 0; otherwise it goes after rootNode at index 1. With top-level
     * items 7, -1, 9 the index is 1, so a later save writes -1 after both 7 and 9.
     */
    public void updateDispositionsTree( String valueFromProfile )
    {
        DefaultMutableTreeNode root = rootNode;
        DispositionTreeNodeGroup tree = DispositionTreeUtils.createTree( valueFromProfile );

        int campaignDispositionsIndex = 0;
        if ( tree != null )
        {
            int nodeIndex = 0;
            for ( DispositionTreeNode node : tree )
            {
                // A leaf with id -1 marks the position of the campaign dispositions node
                if ( node instanceof DispositionTreeNodeLeaf
                    && ( (DispositionTreeNodeLeaf)node ).getId() == -1L )
                {
                    campaignDispositionsIndex = nodeIndex;
                }
                else
                {
                    addDispositionsTreeNode( node, root );
                    // Counts the top-level items of the input, including those that
                    // addDispositionsTreeNode drops as unknown.
                    ++nodeIndex;
                }
            }
        }

        getTreeModel().insertNodeInto( campaignDispositionsNode = new DefaultMutableTreeNode( null ),
                                       invisibleRootNode,
                                       campaignDispositionsIndex == 0 ? 0 : 1 );

        expandAndSelectNode( root );
    }

    /**
     * Recursively copies a parsed node under parent: a group becomes a String node and a leaf
     * becomes a Long node, and each is recorded in groupsUsedInTree or dispsUsedInTree. A leaf
     * whose id the cache does not know is logged and skipped, so it is left out of the layout at
     * the next save.
     */
    private void addDispositionsTreeNode( DispositionTreeNode treeNode, DefaultMutableTreeNode parent )
    {
        if ( treeNode instanceof DispositionTreeNodeLeaf )
        {
            Long dispoId = ( (DispositionTreeNodeLeaf)treeNode ).getId();
            NamedValue dispo = objectsCache.getDispositions().findById( dispoId );
            if ( dispo == null )
            {
                LOG.info( "Removed unknown disposition with id=" + dispoId );
                return;
            }
        }

        DefaultMutableTreeNode newChild = new DefaultMutableTreeNode( treeNode instanceof DispositionTreeNodeGroup ? ( (DispositionTreeNodeGroup)treeNode ).getName()
                                                                                                                  : ( (DispositionTreeNodeLeaf)treeNode ).getId() );
        getTreeModel().insertNodeInto( newChild, parent, parent.getChildCount() );

        if ( treeNode instanceof DispositionTreeNodeGroup )
        {
            groupsUsedInTree.add( ( (DispositionTreeNodeGroup)treeNode ).getName() );

            for ( DispositionTreeNode childNode : (DispositionTreeNodeGroup)treeNode )
                addDispositionsTreeNode( childNode, newChild );
        }
        else
        {
            dispsUsedInTree.add( ( (DispositionTreeNodeLeaf)treeNode ).getId() );
        }
    }

    /**
     * Serializes the layout as a group named root holding rootNode's children, with a leaf of id
     * -1 standing for the placeholder. The leaf goes last when rootNode is the hidden root's first
     * child and first otherwise, which is the order updateDispositionsTree reads back.
     */
    public String getDispositionsTreeJSONValue()
    {
        DispositionTreeNodeGroup group = new DispositionTreeNodeGroup( "root" );

        DispositionTreeNodeLeaf campaignDispositionsLeaf = new DispositionTreeNodeLeaf( -1L );
        if ( invisibleRootNode.getIndex( rootNode ) == 0 )
        {
            fillTreeObject( group, rootNode );
            group.addChild( campaignDispositionsLeaf );
        }
        else
        {
            group.addChild( campaignDispositionsLeaf );
            fillTreeObject( group, rootNode );
        }

        return group.getJSONValue();
    }

    /**
     * Reverses addDispositionsTreeNode: String nodes become groups filled recursively, and other
     * nodes are taken as Long disposition ids. It is only given rootNode and its descendants, so
     * the placeholder never reaches it.
     */
    private void fillTreeObject( DispositionTreeNodeGroup group, DefaultMutableTreeNode node )
    {
        for ( int i = 0; i < node.getChildCount(); ++i )
        {
            DefaultMutableTreeNode childNode = (DefaultMutableTreeNode)node.getChildAt( i );
            Object userObject = childNode.getUserObject();

            if ( userObject instanceof String )
            {
                DispositionTreeNodeGroup localGroup = new DispositionTreeNodeGroup( (String)userObject );
                fillTreeObject( localGroup, childNode );
                group.addChild( localGroup );
            }
            else
            {
                group.addChild( new DispositionTreeNodeLeaf( (Long)userObject ) );
            }
        }
    }

    /**
     * rootNode also has a String label and counts as a group, while the placeholder's null user
     * object does not.
     */
    static boolean isGroupNode( DefaultMutableTreeNode node )
    {
        return node.getUserObject() instanceof String;
    }

    /**
     * Sets the buttons for the selected node. With no selection, rootNode or the placeholder
     * selected, only adding (for rootNode) and moving can apply; rootNode and the placeholder are
     * the two children of the hidden root, so moving either swaps where the campaign dispositions
     * go. For any other node, add and delete are on, rename only for groups, and moves follow the
     * sibling index.
     */
    void checkDispositionsTreeActions()
    {
        DefaultMutableTreeNode treeNode = getSelectedNode();
        DefaultMutableTreeNode parentNode = treeNode == null ? null
                                                            : (DefaultMutableTreeNode)treeNode.getParent();

        if ( treeNode == null || treeNode == rootNode || treeNode == campaignDispositionsNode )
        {
            deleteAction.setEnabled( false );
            moveUpAction.setEnabled( false );
            moveDownAction.setEnabled( false );
            renameGroupAction.setEnabled( false );
            addGroupAction.setEnabled( treeNode == rootNode );
            addDispAction.setEnabled( treeNode == rootNode );
            // These replace the false values set above: with no selection parentNode is null and
            // both stay off, and for rootNode or the placeholder the neighbour is the other node
            // of the pair.
            moveUpAction.setEnabled( parentNode != null && parentNode.getIndex( treeNode ) > 0 );
            moveDownAction.setEnabled( parentNode != null
                && parentNode.getIndex( treeNode ) < parentNode.getChildCount() - 1 );
        }
        else
        {
            addDispAction.setEnabled( true );
            // Level counts from the hidden root at 0, so rootNode is 1. A group at level 3 still
            // allows a new child group at level 4, while selecting a node at level 4 turns the
            // action off, which keeps added groups within three levels below rootNode.
            addGroupAction.setEnabled( treeNode.getLevel() < 4 );
            deleteAction.setEnabled( true );

            moveUpAction.setEnabled( parentNode != null && parentNode.getIndex( treeNode ) > 0 );
            moveDownAction.setEnabled( parentNode != null
                && parentNode.getIndex( treeNode ) < parentNode.getChildCount() - 1 );

            renameGroupAction.setEnabled( isGroupNode( treeNode ) );
        }
    }

    /**
     * Offers the dispositions that are neither system dispositions nor already in the tree, sorted
     * by PDDispositionValueComparator, in a list inside a confirm dialog. The chosen ids are added
     * as leaves at the end of the selected group, or of the selected leaf's parent. A selected
     * node is required, which the action's enabling ensures.
     */
    void addDispositionsToDispositionsTree()
    {
        ObjectStorage<PDDispositionFullValue> dispositionStorage = objectsCache.getDispositions();

        Collection<Long> excludeIds = DispositionUtils.getSystemDispositionIds( dispositionStorage );
        excludeIds.addAll( dispsUsedInTree );

        List<Long> dispIds = DispositionUtils.getSortedDispositionIds( dispositionStorage,
                                                                       excludeIds,
                                                                       PDDispositionValueComparator.getInstance() );

        // When nothing is left to add, a warning replaces the selection dialog.
        if ( dispIds.isEmpty() )
        {
            Five9OptionPane.showWarningDialog( parent, MessageConstants.MSG_NO_DISPOSITIONS_TO_ADD );
            return;
        }

        JList<?> list = DispositionUtils.createDispositionList( dispositionStorage,
                                                                dispIds,
                                                                PDDispositionValueComparator.getInstance() );

        Object[] msg = new Object[]
            {
                MessageConstants.MSG_SELECT_DISPOSITION_TO_ADD, UIUtils.createScrollPane( list )
            };

        if ( JOptionPane.showConfirmDialog( parent,
                                            msg,
                                            UIConstants.TITLE_ADD_DISPOSITION,
                                            JOptionPane.OK_CANCEL_OPTION ) != JOptionPane.OK_OPTION )
        {
            return;
        }

        // Reads back the ids selected in the list; pressing OK with nothing selected adds nothing.
        dispIds = com.syratec.cc.ui.admin.dispositions.DispositionUtils.getSelectedDispositionsIds( list );
        if ( dispIds.isEmpty() )
        {
            return;
        }

        // Recorded so the next add dialog leaves these ids out.
        dispsUsedInTree.addAll( dispIds );

        DefaultMutableTreeNode treeNode = getSelectedNode();
        DefaultMutableTreeNode parentNode = isGroupNode( treeNode ) ? treeNode
                                                                   : (DefaultMutableTreeNode)treeNode.getParent();

        for ( Long dispId : dispIds )
        {
            DefaultMutableTreeNode newChild = new DefaultMutableTreeNode( dispId );
            getTreeModel().insertNodeInto( newChild, parentNode, parentNode.getChildCount() );
        }

        ( (DefaultTreeModel)dispositionsTree.getModel() ).reload();

        // The reload redraws the tree from the model, so the target group is expanded and selected
        // again afterwards.
        expandAndSelectNode( parentNode );
    }

    /**
     * Prompts until the user cancels, which yields null, or enters a name of at most
     * MAX_GROUP_NAME_LENGTH characters. An entry that is too long shows an error, and the prompt
     * reopens pre-filled with that entry so it can be shortened.
     */
    private String enterGroupName( String dialogCaption, String initialValue )
    {
        String value = initialValue;
        while ( true )
        {
            value = (String)JOptionPane.showInputDialog( parent,
                                                         Strings.TEXT_ENTER_GROUP_NAME,
                                                         dialogCaption,
                                                         JOptionPane.INFORMATION_MESSAGE,
                                                         null,
                                                         null,
                                                         value );
            if ( value == null || value.length() <= MAX_GROUP_NAME_LENGTH )
            {
                break;
            }
            UIUtils.showErrorMessage( parent,
                                      MessageFormat.format( Messages.TEXT_GROUP_NAME_TOO_LONG,
                                                            MAX_GROUP_NAME_LENGTH ) );
        }

        return value;
    }

    /**
     * Adds a named group at the end of the selected group, or beside the selected leaf in its
     * parent. Cancelling the prompt, or giving a name already in groupsUsedInTree, leaves the tree
     * unchanged; the duplicate check spans the whole tree.
     */
    void addGroupToDispositionsTree()
    {
        DefaultMutableTreeNode treeNode = getSelectedNode();
        DefaultMutableTreeNode parentNode = isGroupNode( treeNode ) ? treeNode
                                                                   : (DefaultMutableTreeNode)treeNode.getParent();

        String groupName = enterGroupName( Strings.TEXT_ADD_GROUP, Strings.TEXT_NEW_GROUP_NAME );
        if ( groupName == null )
            return;

        if ( groupsUsedInTree.contains( groupName ) )
        {
            UIUtils.showErrorMessage( parent, Messages.TEXT_DUPLICATE_GROUP_NAME );
            return;
        }

        DefaultMutableTreeNode newChild = new DefaultMutableTreeNode( groupName );
        getTreeModel().insertNodeInto( newChild, parentNode, parentNode.getChildCount() );
        // Structure-changed events on the parent and on the new node make the tree refresh both.
        getTreeModel().nodeStructureChanged( parentNode );
        getTreeModel().nodeStructureChanged( newChild );

        groupsUsedInTree.add( groupName );

        expandAndSelectNode( parentNode );
    }

    /**
     * Setting the selection path also fires the selection listener, which updates the actions.
     */
    private void expandAndSelectNode( DefaultMutableTreeNode node )
    {
        TreePath nodePath = new TreePath( node.getPath() );
        dispositionsTree.expandPath( nodePath );
        dispositionsTree.setSelectionPath( nodePath );
    }

    /**
     * Renames the selected group after the same length check used for adding. Cancelling or
     * keeping the same name does nothing, and a name used by any other group is refused.
     * groupsUsedInTree is updated so the old name can be reused.
     */
    void renameGroupInDispositionsTree()
    {
        DefaultMutableTreeNode treeNode = getSelectedNode();
        if ( treeNode == null || treeNode == rootNode || !isGroupNode( treeNode ) )
        {
            LOG.warn( "An incorrect attempt to rename a group in the dispositions tree." );
            return;
        }

        String oldGroupName = (String)treeNode.getUserObject();
        String groupName = enterGroupName( MessageFormat.format( Strings.ACTION_RENAME, oldGroupName ),
                                           oldGroupName );

        if ( groupName == null || groupName.equals( oldGroupName ) )
        {
            return;
        }

        if ( groupsUsedInTree.contains( groupName ) )
        {
            UIUtils.showErrorMessage( parent, Messages.TEXT_DUPLICATE_GROUP_NAME );
            return;
        }

        groupsUsedInTree.remove( oldGroupName );
        groupsUsedInTree.add( groupName );

        treeNode.setUserObject( groupName );

        getTreeModel().nodeStructureChanged( treeNode );
    }

    void removeNodeFromDispositionsTree()
    {
        removeNodeFromDispositionsTree( getSelectedNode() );
    }

    /**
     * Asks for a confirmation worded for a group or for a disposition, then drops the node, and
     * for a group everything under it. Null and rootNode are refused; the delete action is
     * disabled for the placeholder.
     */
    void removeNodeFromDispositionsTree( DefaultMutableTreeNode treeNode )
    {
        if ( treeNode == null || treeNode == rootNode )
        {
            LOG.warn( "An incorrect attempt to remove a node from the dispositions tree." );
            return;
        }

        TreeNode parentNode = treeNode.getParent();

        if ( isGroupNode( treeNode ) )
        {
            if ( JOptionPane.showConfirmDialog( parent,
                                                Messages.TEXT_REMOVE_GROUP_CONFIRMATION,
                                                Strings.TEXT_REMOVE_GROUP,
                                                JOptionPane.OK_CANCEL_OPTION ) != JOptionPane.OK_OPTION )
            {
                return;
            }
        }
        else if ( JOptionPane.showConfirmDialog( parent,
                                                 Messages.TEXT_REMOVE_DISPO_CONFIRMATION,
                                                 UIConstants.TITLE_REMOVE_DISPOSITION,
                                                 JOptionPane.OK_CANCEL_OPTION ) != JOptionPane.OK_OPTION )
        {
            return;
        }

        // The deleted node's path will no longer exist, so the parent's path is stored for
        // restoreExpansionState to select instead.
        savedSelectionPath = new TreePath( ( (DefaultMutableTreeNode)parentNode ).getPath() );

        // The tracking lists are cleaned before the node is detached, so its disposition ids and
        // group names can be added again.
        removeTreeItemsContent( treeNode );

        treeNode.removeFromParent();

        // removeFromParent works on the node directly without model events, so the parent's
        // structure change is reported here.
        getTreeModel().nodeStructureChanged( parentNode );
    }

    /**
     * Walks the subtree and removes each group name from groupsUsedInTree and each disposition id
     * from dispsUsedInTree. The user object is passed as Object, so List.remove(Object) removes
     * the matching value; an int argument would select remove(int) and remove by position instead.
     */
    private void removeTreeItemsContent( DefaultMutableTreeNode treeNode )
    {
        if ( isGroupNode( treeNode ) )
        {
            for ( int i = 0; i < treeNode.getChildCount(); ++i )
            {
                removeTreeItemsContent( (DefaultMutableTreeNode)treeNode.getChildAt( i ) );
            }
            groupsUsedInTree.remove( treeNode.getUserObject() );
        }
        else
        {
            dispsUsedInTree.remove( treeNode.getUserObject() );
        }
    }

    /**
     * Records which paths under the hidden root are expanded, along with the current selection.
     */
    void saveExpansionState()
    {
        savedExpandedState = dispositionsTree.getExpandedDescendants( new TreePath( invisibleRootNode ) );
        savedSelectionPath = dispositionsTree.getSelectionPath();
    }

    /**
     * Re-expands each saved path in turn, setting the selection on each as it goes, then sets the
     * final selection to savedSelectionPath. getExpandedDescendants can return null, in which case
     * nothing is restored.
     */
    void restoreExpansionState()
    {
        if ( savedExpandedState != null )
        {
            while ( savedExpandedState.hasMoreElements() )
            {
                TreePath treePath = savedExpandedState.nextElement();
                dispositionsTree.expandPath( treePath );
                dispositionsTree.setSelectionPath( treePath );
            }

            dispositionsTree.setSelectionPath( savedSelectionPath );
        }
    }
}
