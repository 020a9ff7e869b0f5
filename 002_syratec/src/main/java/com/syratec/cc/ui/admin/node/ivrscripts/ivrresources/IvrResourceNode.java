/*
 * Builds the admin tree node that lists IVR resource files, with one add action per resource type,
 * a shared dialog for creating and editing, and a save path into the administrator. The static
 * create method registers a small, locked and 48x48 icon for each type on an icon provider. The
 * constructor reads the resource storage from the administrator's object cache and then builds the
 * actions. Both add and edit go through createAddDialog(value, title). The dialog's processor
 * calls saveItemNodeValue, which chooses create or update by whether the value already has an id.
 */
package com.syratec.cc.ui.admin.node.ivrscripts.ivrresources;

import com.syratec.cc.interfaces.InvalidIvrResourceException;
import com.syratec.cc.interfaces.IvrResourceException;
import com.syratec.cc.interfaces.IvrResourceLightValue;
import com.syratec.cc.interfaces.IvrResourceType;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ReadOnlyObjectStorage;
import com.syratec.cc.ui.admin.ActionManager;
import com.syratec.cc.ui.admin.AdminTranslator;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.common.UIUtilsCallback;
import com.syratec.cc.ui.admin.common.UIUtilsCallbackImpl;
import com.syratec.cc.ui.admin.node.AdminTreeNode;
import com.syratec.cc.ui.admin.node.AdminTreeTableNode;
import com.syratec.cc.ui.admin.node.ComponentNode;
import com.syratec.cc.ui.admin.node.dialog.ItemDialog;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.IvrResourceValueHolder;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.helper.Supplier;
import com.syratec.ui.AbstractWindowHandler;
import com.syratec.ui.UIAction;
import com.syratec.ui.WindowSingletonManager;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.Action;
import javax.swing.JDialog;

public class IvrResourceNode extends ComponentNode<IvrResourceLightValue, IvrResourceValueHolder> {
    private static final String ADD_ACTION_COMMAND_IVR_FILE = "CMD_ADD_ITEM_NODE_IVR_FILE_";

    private static final Logger LOG = new Logger(IvrResourceNode.class);

    private final ObjectStorage<IvrResourceLightValue> storage;
    private final String description;

    private final IvrResourceIconProvider iconProvider;
    private final UIUtilsCallback uiCallback;

    public static AdminTreeTableNode create(CCAdministrator admin, IvrResourceIconProvider.IconGetter iconGetter) {
        // The second argument is the fallback icon path; each addIcons call then gives a type its
        // small, locked and big icon paths.
        final IvrResourceIconProvider iconProvider = new IvrResourceIconProvider(iconGetter, "resources/images/ivrscript.png");
        iconProvider.addIcons(IvrResourceType.GRAMMAR_FILE,
            "resources/images/nodes/IVRFiles/ivrgrammarfile-16x16.png",
            "resources/images/nodes/IVRFiles/ivrgrammarfile-locked-16x16.png",
            "resources/images/nodes/IVRFiles/ivrgrammarfile-48x48.png");
        iconProvider.addIcons(IvrResourceType.ALPHANUM_FILE,
            "resources/images/nodes/IVRFiles/ivrtxtfile-16x16.png",
            "resources/images/nodes/IVRFiles/ivrtxtfile-locked-16x16.png",
            "resources/images/nodes/IVRFiles/ivrtxtfile-48x48.png");
        return new IvrResourceNode(Strings.TEXT_MISC_IVR_FILES, admin, iconProvider, UIUtilsCallbackImpl.getSingleton());
    }

    @VisibleForTesting
    IvrResourceNode(String description, final CCAdministrator admin, IvrResourceIconProvider iconProvider,
                    UIUtilsCallback uiCallback) {
        super(description, admin, createColumns());

        this.storage = admin.getObjectsCache().getIvrResources();
        this.description = description;
        this.iconProvider = iconProvider;
        this.uiCallback = uiCallback;

        // Actions are built here and not through createActions, so that every field above,
        // iconProvider in particular, is already set when the per-type actions are made.
        createActions2();
    }

    public String getDescription() {
        return description;
    }

    @Override
    protected IvrResourceItemNode createItemNode(IvrResourceLightValue object) {
        return new IvrResourceItemNode(object, getCCAdministrator(), iconProvider, uiCallback);
    }

    /**
     * Returns no name, because adding goes through the per-type actions built in createActions2.
     */
    @Override
    protected String getAddActionName() {
        return null;
    }

    @Override
    protected String getRemoveActionName() {
        return Strings.TEXT_REMOVE_IVR_FILE;
    }

    @Override
    protected ReadOnlyObjectStorage<IvrResourceLightValue> getStorage() {
        return storage;
    }

    /**
     * The flag is passed on as is and feeds the isManagable check used by the add actions.
     */
    @Override
    protected int getManagableUserFlag() {
        return 76;
    }

    @Override
    protected void createActions() {
        // Override since this is done in createActions2
    }

    /**
     * Registers one add action for each IvrResourceType, in enum order, with a separator before
     * every one after the first. It then lets the base class build its actions, and puts a
     * separator in front of the remove action if one was registered.
     */
    protected void createActions2() {
        // Checked each time the action manager refreshes enabled state, so the add actions follow
        // later changes to manage rights or an activity ban.
        Supplier<Boolean> enabledStateSupplier = new Supplier<Boolean>() {
            public Boolean get() {
                return isManagable() && !getCCAdministrator().isActivityBanned();
            }
        };

        boolean first = true;
        for (final IvrResourceType type : IvrResourceType.values()) {
            // The command name gets the type's enum name appended, so each type has its own
            // command and the actions don't collide in the action manager.
            Action addAction = new UIAction(ADD_ACTION_COMMAND_IVR_FILE + type.name(),
                                            MessageFormat.format(Strings.TEXT_ADD_IVR_FILE_RESOURCE, IvrResourceUtils.getResourceCaption(type)),
                                            iconProvider.getCustomIcon("resources/images/add.png")) {
                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    addObject(type);
                }
            };

            getActionManager().putAction(addAction, enabledStateSupplier);

            if (!first) {
                getActionManager().prependActionBySeparator(addAction, true);
            }
            first = false;
        }

        // put a separator before the remove action
        super.createActions();
        Action removeAction = ActionManager.getActionByCommand(getActionManager(), "CMD_REMOVE_ITEM_NODE");
        if (removeAction != null) {
            getActionManager().prependActionBySeparator(removeAction, true);
        }
    }

    /**
     * Opens the add dialog through the window singleton manager, keyed on this node; the window is
     * built only by the handler's create method. Always returns null.
     */
    public String addObject(final IvrResourceType type) {
        WindowSingletonManager.getInstance().show(this, new AbstractWindowHandler() {
            @Override
            public Window create() {
                return createAddDialog(type);
            }
        });
        return null;
    }

    @VisibleForTesting
    JDialog createAddDialog(IvrResourceType type) {
        LOG.entering("createAddDialog");

        // The blank value has a null id, so saving it later takes the create branch of
        // saveItemNodeValue. The title is formatted twice: the type caption goes into the
        // new-resource text, and that text goes into the dialog title pattern.
        return createAddDialog(IvrResourceValueHolder.createFromLightValue(new IvrResourceLightValue(null, null, type, null)),
            MessageFormat.format(Strings.CAPTION_ITEM_NODE_DIALOG_TITLE, MessageFormat.format(Strings.TEXT_NEW_IVR_RESOURCE, IvrResourceUtils
                .getResourceCaption(type))));
    }

    /**
     * Shared by adding and editing. The value is wrapped in an EditItemProcessorImpl, and the
     * dialog is given the big icon for the value's type.
     */
    JDialog createAddDialog(IvrResourceValueHolder value, String title) {
        LOG.entering("createAddDialog", value, title);

        final ItemDialog.EditItemProcessor<IvrResourceValueHolder> processor = new EditItemProcessorImpl(value);
        IvrResourceType resourceType = value.getType();
        return new IvrResourceDialog(processor, resourceType,
            iconProvider.getIcon(resourceType, IvrResourceIconProvider.IconType.BIG_ICON), uiCallback);
    }

    /**
     * Editing an existing item reuses the add dialog path, with the item's name in the title
     * instead of the new-resource text.
     */
    @Override
    protected Window createItemNodeDialog(IvrResourceValueHolder value) {
        return createAddDialog(value, MessageFormat.format(Strings.CAPTION_ITEM_NODE_DIALOG_TITLE, value.getName()));
    }

    /**
     * Returns true once the create or update call returns, and false after any exception, which is
     * shown to the user through uiCallback.
     */
    protected boolean saveItemNodeValue(IvrResourceValueHolder value) {
        LOG.entering("saveItemNodeValue", value);

        // The caption is worked out before the try block so that every error message below can
        // name the resource type.
        String resourceCaption = IvrResourceUtils.getResourceCaption(value);

        try {
            if (value.getId() == null) {
                LOG.info("going to create new IVR resource file");
                long id = getCCAdministrator().createIvrResource(value.getFullValue());
                // The id from the server is stored on the holder, so a later save of the same
                // holder takes the update branch.
                value.setId(id);
                return true;
            } else {
                LOG.info("going to update existing IVR resource file");
                // Only the fields the holder reports as changed are sent with the full value.
                getCCAdministrator().updateIvrResource(value.getFullValue(), value.getUpdatedFields());
                return true;
            }

        } catch (InvalidIvrResourceException e) {
            LOG.error(e);
            uiCallback.displayError(getCCAdministrator().getClientFrame(), MessageFormat.format(Messages.ERR_INVALID_IVR_RESOURCE,
                resourceCaption), AdminTranslator.translate(e), false);
        } catch (IvrResourceException ie) {
            uiCallback.displayError(getCCAdministrator().getClientFrame(),
                IVRTranslator.translate(ie, resourceCaption), ie.getMessage(), false);
        } catch (Exception e) {
            LOG.error(e);
            uiCallback.displayError(getCCAdministrator().getClientFrame(), MessageFormat.format(Messages.ERR_SAVING_IVR_RESOURCE,
                resourceCaption), e.getMessage(), false);
        }

        return false;
    }

    /**
     * Three columns in order: node name, description and short type caption. The last two read
     * from the IvrResourceItemNode's node object.
     */
    private static ColumnDescription<AdminTreeNode>[] createColumns() {
        return new ColumnDescription[]{
            new AdminTreeNode.NodeNameColumn(Strings.COLUMN_IVR_RESOURCE_NAME),
            new DescColumn(),
            new TypeColumn()
        };
    }

    private static class DescColumn extends TextColumnDescription<IvrResourceItemNode> {

        private static final long serialVersionUID = 1L;

        public DescColumn() {
            super(Strings.COLUMN_IVR_RESOURCE_DESCRIPTION, new Getter<IvrResourceItemNode, String>() {
                public String get(IvrResourceItemNode obj) {
                    return obj.getNodeObject().getDescription();
                }
            });
        }
    }

    private static class TypeColumn extends TextColumnDescription<IvrResourceItemNode> {

        private static final long serialVersionUID = 1L;

        public TypeColumn() {
            super(Strings.COLUMN_IVR_RESOURCE_TYPE, new Getter<IvrResourceItemNode, String>() {
                public String get(IvrResourceItemNode obj) {
                    return IvrResourceUtils.getShortResourceCaption(obj.getNodeObject());
                }
            });
        }
    }
}
