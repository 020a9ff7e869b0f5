/*
 * Builds the tree-table node for owned (service) IVR scripts, backed by the owned scripts in the
 * admin object cache. Beside the name and description columns, it shows an owner column and a
 * protected column, both read from each script's ownership record. create() sets up icons for the
 * lock and permission states and a CRUD factory whose name check covers only this node.
 * subscribe() and unsubscribe() register and remove a listener on the ownership storage, so any
 * ownership change reloads the data source. createActions() drops the add-item action, so scripts
 * can't be added from this node.
 */
package com.syratec.cc.ui.admin;

import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.ui.admin.node.AdminTreeNode;
import com.syratec.cc.ui.admin.node.AdminTreeTableNode;
import com.syratec.cc.ui.admin.node.ItemNode;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.IvrCrudOperationsFactory;
import com.syratec.cc.ui.ivr.IvrCrudOperationsFactoryImpl;
import com.syratec.cc.ui.ivr.IvrScriptIconProvider;
import com.syratec.cc.ui.ivr.IvrScriptOwnershipService;
import com.syratec.cc.ui.ivr.IvrScriptOwnershipValue;
import com.syratec.cc.ui.ivr.IvrScriptPermission;
import com.syratec.cc.ui.ivr.IvrScriptValueHolder;
import com.syratec.constants.client.admin.GenericConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.ui.tables.ColumnDescription;

public class IvrServiceScriptNode extends IVRScriptNode {

    private static final ColumnDescription<AdminTreeNode> NAME_COLUMN = new AdminTreeNode.NodeNameColumn(
            Strings.CAPTION_IVR_SCRIPT_NAME);
    private static final ColumnDescription<AdminTreeNode> DESCRIPTION_COLUMN = new AdminTreeTableNode
            .NodeColumnDescription(UIConstants.COLUMN_DESCRIPTION, new IVRScriptDescriptionTranslator());
    private static final ColumnDescription<AdminTreeNode> OWNER_COLUMN = new AdminTreeTableNode.NodeColumnDescription(
            Strings.COLUMN_IVR_SCRIPT_OWNER, new IvrScriptOwnerTranslator());
    private static final ColumnDescription<AdminTreeNode> PROTECTED_COLUMN = new AdminTreeTableNode
            .NodeColumnDescription(Strings.COLUMN_IVR_SCRIPT_PROTECTED, new IvrScriptPermissionTranslator());

    /**
     * Keeps the same listener instance that subscribe() registers, so unsubscribe() can remove
     * exactly that object.
     */
    private ObjectStorageChangeListener<IvrScriptOwnershipValue> ownershipChangeListener;

    private IvrServiceScriptNode(String description, final CCAdministrator admin,
                                 IvrScriptIconProvider iconProvider) {
        // The owner and protected columns come after name and description, in that column order.
        super(description, admin, iconProvider, admin.getObjectsCache().getOwnedIvrScripts(), NAME_COLUMN,
              DESCRIPTION_COLUMN, OWNER_COLUMN, PROTECTED_COLUMN);
    }

    public static AdminTreeTableNode create(final CCAdministrator admin) {

        // The icon provider maps the lock state and the restricted, read and write permission
        // states to their own icons, with the plain script icon as the default.
        IvrScriptIconProvider iconProvider = IvrScriptIconProvider.Builder.withDefaultIcon(
                IvrScriptIconProvider.Builder.getCachedIcon("resources/images/ivrscript.png"))
                .with(IvrScriptIconProvider.IconType.LOCKED,
                      IvrScriptIconProvider.Builder.getCachedIcon("resources/images/ivrscript-locked.png"))
                .with(IvrScriptIconProvider.IconType.RESTRICTED_PERMISSION,
                      IvrScriptIconProvider.Builder.getCachedIcon("resources/images/ivrscript_restricted_16.png"))
                .with(IvrScriptIconProvider.IconType.READ_PERMISSION,
                      IvrScriptIconProvider.Builder.getCachedIcon("resources/images/ivrscript_readonly_16.png"))
                .with(IvrScriptIconProvider.IconType.WRITE_PERMISSION,
                      IvrScriptIconProvider.Builder.getCachedIcon("resources/images/ivrscript_ok_16.png")).build();

        final IvrServiceScriptNode serviceScriptNode = new IvrServiceScriptNode(
                Strings.TEXT_IVR_SERVICE_SCRIPT_NODE, admin, iconProvider);

        IvrCrudOperationsFactory crudOperationsFactory = new IvrCrudOperationsFactoryImpl(admin,
                                                                                          new IvrCrudOperationsFactory
                                                                                                  .NameChecker() {
                                                                                              @Override
                                                                                              public void checkName(
                                                                                                      String name)
                                                                                                      throws
                                                                                                      KnownException {
                                                                                                  // The name is checked against this node's scripts
                                                                                                  // only, unlike the public-script node, which checks
                                                                                                  // both lists.
                                                                                                  serviceScriptNode
                                                                                                          .checkName(
                                                                                                                  name);
                                                                                              }
                                                                                          });

        serviceScriptNode.setCrudOperationsFactory(crudOperationsFactory);
        return serviceScriptNode;
    }

    @Override
    protected void subscribe() {
        super.subscribe();

        // Any change to ownership data reloads the whole data source, so the owner and protected
        // columns are recomputed.
        ownershipChangeListener = new ObjectStorageChangeListener<IvrScriptOwnershipValue>() {
            public void onObjectStorageChanged(ObjectStorageChangeEvent<IvrScriptOwnershipValue> event) {
                dataSource.update();
            }
        };
        getObjectsCache().getIvrScriptCache().getIvrScriptOwnershipStorage().addWeakListener(ownershipChangeListener);
    }

    @Override
    protected void unsubscribe() {
        // The ownership listener is removed before the superclass unsubscribes, the reverse of the
        // order used in subscribe().
        getObjectsCache().getIvrScriptCache().getIvrScriptOwnershipStorage().removeWeakListener(ownershipChangeListener);
        super.unsubscribe();
    }

    @Override
    protected void createActions() {
        super.createActions();
        // Must run after super.createActions(), which registers the add-item command that is
        // removed here.
        getActionManager().removeActionByCommand("CMD_ADD_ITEM_NODE");
    }

    /**
     * Shows the owning user's name, or an empty string when the script has no ownership record.
     */
    private static class IvrScriptOwnerTranslator implements AdminTreeTableNode.AdminTreeNodeTranslator {

        @Override
        public String translate(AdminTreeNode value) {
            @SuppressWarnings({"unchecked"}) ItemNode<IvrScriptValueHolder, IvrScriptValueHolder> node
                    = (ItemNode) value;

            IvrScriptOwnershipValue ownershipInfo = getIvrScriptOwnership(node);

            if (ownershipInfo != null) {
                return ownershipInfo.getUserName();
            } else {
                return "";
            }
        }
    }

    /**
     * Returns CON_NO when the ownership record grants CAN_READ, and CON_YES when it doesn't. When
     * there is no ownership record, it returns CON_NO.
     */
    private static class IvrScriptPermissionTranslator implements AdminTreeTableNode.AdminTreeNodeTranslator {

        @Override
        public String translate(AdminTreeNode value) {

            @SuppressWarnings({"unchecked"}) ItemNode<IvrScriptValueHolder, IvrScriptValueHolder> node
                    = (ItemNode) value;

            IvrScriptOwnershipValue ownershipInfo = getIvrScriptOwnership(node);

            if (ownershipInfo != null) {
                return ownershipInfo.hasPermissions(IvrScriptPermission.CAN_READ)
                       ? GenericConstants.CON_NO : GenericConstants.CON_YES;
            } else {
                return GenericConstants.CON_NO;
            }
        }
    }

    /**
     * The row's parent must be an IVRScriptNode, because the cast depends on it. Its object cache
     * serves as the ownership service, and the record is looked up by the row's id.
     */
    private static IvrScriptOwnershipValue getIvrScriptOwnership(ItemNode<IvrScriptValueHolder, IvrScriptValueHolder>
                                                                         childNode) {
        IVRScriptNode node = (IVRScriptNode) childNode.getParentNode();
        Long scriptId = childNode.getId();
        IvrScriptOwnershipService ownershipService = node.getObjectsCache().getIvrScriptCache();
        return ownershipService.getScriptOwnership(scriptId);
    }
}
