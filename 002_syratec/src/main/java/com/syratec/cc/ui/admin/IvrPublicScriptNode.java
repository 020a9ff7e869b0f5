/*
 * Builds the tree-table node for public IVR scripts, backed by the public scripts in the admin
 * object cache, and puts a service-script node and a resource node in front of the script items as
 * fixed children. create() wires everything up in order. It builds the icon provider and the node,
 * then adds the two fixed children through addScriptNode, which counts them in scriptItemOffset.
 * The overridden insert adds that count to every later index, so script items always land after
 * the fixed children. Names for create and rename are checked against both this node and the
 * service-script node.
 */
package com.syratec.cc.ui.admin;

import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.admin.node.AdminTreeNode;
import com.syratec.cc.ui.admin.node.AdminTreeTableNode;
import com.syratec.cc.ui.admin.node.ItemNode;
import com.syratec.cc.ui.admin.node.ivrscripts.ivrresources.IvrResourceIconProvider;
import com.syratec.cc.ui.admin.node.ivrscripts.ivrresources.IvrResourceNode;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.IvrCrudOperationsFactory;
import com.syratec.cc.ui.ivr.IvrCrudOperationsFactoryImpl;
import com.syratec.cc.ui.ivr.IvrScriptIconProvider;
import com.syratec.cc.ui.ivr.IvrScriptValueHolder;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.ui.tables.ColumnDescription;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

public class IvrPublicScriptNode extends IVRScriptNode {

    /**
     * Number of fixed child nodes at the head of the child list; every index passed to insert is
     * shifted by this amount.
     */
    private int scriptItemOffset;

    /**
     * Script nodes sort before any other child, such as the fixed nodes. Two script nodes compare
     * by name, and two non-script nodes fall back to the default name comparison.
     */
    private static final ColumnDescription<AdminTreeNode> NAME_COLUMN = new AdminTreeNode.NodeNameColumn(
            Strings.CAPTION_IVR_SCRIPT_NAME) {
        @Override
        public int compare(AdminTreeNode o1, AdminTreeNode o2) {

            if (o1 instanceof IVRScriptNode && o2 instanceof IVRScriptNode) {
                return ((IVRScriptNode) o1).getName().compareTo(((IVRScriptNode) o2).getName());
            }

            // For example, comparing a script node with the resource node returns -1 here, so the
            // script goes first.
            if (o1 instanceof IVRScriptNode) {
                return -1;
            }

            if (o2 instanceof IVRScriptNode) {
                return 1;
            }

            return super.compare(o1, o2);
        }
    };

    /**
     * Uses the same ordering rule as the name column, but two script nodes compare by description
     * text.
     */
    private static final ColumnDescription<AdminTreeNode> DESCRIPTION_COLUMN = new AdminTreeTableNode.NodeColumnDescription(
            UIConstants.COLUMN_DESCRIPTION, new IVRScriptDescriptionTranslator()) {
        @Override
        public int compare(AdminTreeNode o1, AdminTreeNode o2) {

            if (o1 instanceof IVRScriptNode && o2 instanceof IVRScriptNode) {
                String desc1 = ((IVRScriptNode) o1).getDescription();
                String desc2 = ((IVRScriptNode) o2).getDescription();

                return desc1.compareTo(desc2);
            }

            if (o1 instanceof IVRScriptNode) {
                return -1;
            }

            if (o2 instanceof IVRScriptNode) {
                return 1;
            }

            return super.compare(o1, o2);
        }
    };

    private IvrPublicScriptNode(String description, final CCAdministrator admin,
                                IvrScriptIconProvider scriptIconProvider) {
        // The public scripts from the object cache are this node's item source, shown with only
        // the name and description columns.
        super(description, admin, scriptIconProvider, admin.getObjectsCache().getPublicIvrScripts(), NAME_COLUMN,
              DESCRIPTION_COLUMN);
    }

    public static IvrPublicScriptNode create(final CCAdministrator admin) {

        IvrScriptIconProvider iconProvider = IvrScriptIconProvider.Builder.withDefaultIcon(
                IvrScriptIconProvider.Builder.getCachedIcon("resources/images/ivrscript.png"))
                .with(IvrScriptIconProvider.IconType.LOCKED,
                      IvrScriptIconProvider.Builder.getCachedIcon("resources/images/ivrscript-locked.png"))
                .build();

        final IvrPublicScriptNode publicScriptNode = new IvrPublicScriptNode(UIConstants.UI_SCRIPTS, admin,
                                                                             iconProvider);

        // Created before the name checker so the checker can capture it and check names against
        // service scripts too.
        final AdminTreeTableNode serviceScriptNode = IvrServiceScriptNode.create(admin);
        publicScriptNode.addScriptNode(serviceScriptNode);

        IvrResourceIconProvider.IconGetter iconGetter = new IvrResourceIconProvider.IconGetter() {
            @Override
            public Icon getIcon(String name) {
                return CCImageCache.getSingleton().getIcon(name);
            }
        };
        // The resource node gets its icons by name from the shared image cache.
        publicScriptNode.addScriptNode(IvrResourceNode.create(admin, iconGetter));

        IvrCrudOperationsFactory crudOperationsFactory = new IvrCrudOperationsFactoryImpl(admin,
                                                                                          new IvrCrudOperationsFactory
                                                                                                  .NameChecker() {
                                                                                              @Override
                                                                                              public void checkName(
                                                                                                      String name)
                                                                                                      throws
                                                                                                      KnownException {
                                                                                                  // Both checks must pass. A name already used by
                                                                                                  // either a public or a service script throws
                                                                                                  // KnownException and is rejected.
                                                                                                  publicScriptNode
                                                                                                          .checkName(
                                                                                                                  name);
                                                                                                  serviceScriptNode
                                                                                                          .checkName(
                                                                                                                  name);
                                                                                              }
                                                                                          });
        publicScriptNode.setCrudOperationsFactory(crudOperationsFactory);

        return publicScriptNode;
    }

    /**
     * insert() here goes through the override, so "index 0" becomes the current offset. The first
     * call inserts at 0 and sets the offset to 1. The second call inserts at 0+1=1, giving the
     * order service node, resource node, then scripts.
     */
    private void addScriptNode(AdminTreeTableNode scriptNode) {
        insert(scriptNode, 0);
        scriptItemOffset++;
    }

    @Override
    public List<? extends ItemNode<IvrScriptValueHolder, IvrScriptValueHolder>> getItemNodes() {
        List<ItemNode<IvrScriptValueHolder, IvrScriptValueHolder>> itemNodes = new ArrayList<>();
        // getChilds() also returns the fixed children, so only children that are ItemNode
        // instances are collected.
        for (AdminTreeNode adminTreeNode : getChilds()) {
            if (adminTreeNode instanceof ItemNode) {
                //noinspection unchecked
                itemNodes.add((ItemNode) adminTreeNode);
            }
        }
        return itemNodes;
    }

    @Override
    protected void insert(AdminTreeNode child, int childIndex) {
        // Callers index script items from 0; the offset turns that into a position after the fixed
        // children.
        super.insert(child, childIndex + scriptItemOffset);
    }
}
