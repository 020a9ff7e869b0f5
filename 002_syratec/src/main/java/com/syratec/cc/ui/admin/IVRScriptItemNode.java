/*
 * Represents one IVR script in the admin tree and gates its operations by a per-script permission
 * view model as well as the base item-node checks. Opening the node, or its edit action, leads to
 * the script editor. Displaying properties leads to the parent's properties dialog. The
 * toEditScriptOnly flag is set just before the inherited openDialog call and tells doCreateDialog
 * which window to build. While subscribed, a listener reloads the node object through the parent
 * IVRScriptNode when a campaign or IVR script event carries this script's id. Rename, save and
 * permission-denied messages go through the parent node; failed removals are reported in error
 * dialogs.
 */
package com.syratec.cc.ui.admin;

import com.syratec.cc.interfaces.RemovingObjectIsInUseByCampaignDispositionException;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.admin.node.ItemNode;
import com.syratec.cc.ui.admin.notificator.Notificator;
import com.syratec.cc.ui.admin.notificator.ObjectEventListener;
import com.syratec.cc.ui.admin.notificator.ObjectEventListenerAdapter;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.ivr.IVRScriptEditor;
import com.syratec.cc.ui.ivr.IvrDialogControllerFactory;
import com.syratec.cc.ui.ivr.IvrPermissionsViewModel;
import com.syratec.cc.ui.ivr.IvrScriptIconProvider;
import com.syratec.cc.ui.ivr.IvrScriptValueHolder;
import com.syratec.constants.client.admin.nt.MessageConstants;
import com.syratec.helper.Supplier;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Collections;

import javax.swing.Icon;

public class IVRScriptItemNode extends ItemNode<IvrScriptValueHolder, IvrScriptValueHolder>
{
	private static final Logger LOG = new Logger(IVRScriptItemNode.class);
	
    private final IvrScriptIconProvider scriptIconProvider;
    /**
     * Registered for both campaign and IVR script events. It compares only the id, so a campaign
     * event whose id equals this script's id also triggers a reload.
     */
    private final ObjectEventListener objectsEventListener;
    private final IvrPermissionsViewModel permissions;
    private final IvrDialogControllerFactory controllerFactory;
    
    /**
     * Selects the window doCreateDialog builds: true for the script editor, false for the
     * properties dialog. It starts true, and doCreateDialog sets it back to true after building
     * the properties dialog, so a displayProperties call selects the properties path for one
     * dialog only.
     */
    private boolean toEditScriptOnly = true;
    
    public IVRScriptItemNode(IvrScriptValueHolder ivrScriptValue, IvrPermissionsViewModel permissions,
                             IvrScriptIconProvider scriptIconProvider, CCAdministrator admin,
                             IvrDialogControllerFactory controllerFactory)
    {
        super(ivrScriptValue, ObjectType.IVRSCRIPT, admin);
        LOG.entering("<init>", new Object[]{ ivrScriptValue.getName() });
        
        this.permissions = permissions;
        this.scriptIconProvider = scriptIconProvider;
        this.controllerFactory = controllerFactory;
        
        objectsEventListener = new ObjectEventListenerAdapter() {
            @Override
            public void onObjectUpdated(ObjectType type, Long id)
            {
            	LOG.entering("onObjectUpdated", new Object[]{ type, id });
            	
                // Matches on the id alone, whatever the event type.
                if (getNodeObject().getId().equals(id)) {
                    forceNodeObjectReloading();
                }
            }
        };
    }

    @Override
    protected void subscribe()
    {
        super.subscribe();
        // Added after super.subscribe and removed before super.unsubscribe, so this listener is
        // live only between the two calls.
        Notificator.getObjectEventListeners().addListener(ObjectType.CAMPAIGN, objectsEventListener);
        Notificator.getObjectEventListeners().addListener(ObjectType.IVRSCRIPT, objectsEventListener);
    }

    @Override
    protected void unsubscribe()
    {
        Notificator.getObjectEventListeners().removeListener(ObjectType.CAMPAIGN, objectsEventListener);
        Notificator.getObjectEventListeners().removeListener(ObjectType.IVRSCRIPT, objectsEventListener);
        super.unsubscribe();
    }
    
    @Override
	public boolean canBeRenamed()
	{
		return super.canBeRenamed() && permissions.canBeEdited();
    }

    @Override
	public boolean canBeRemoved()
	{
		return super.canBeRenamed() && permissions.canBeRemoved();
    }

    @Override
	public boolean canBeViewed()
	{
		return super.canBeViewed() && permissions.canPropertiesBeViewed();
    }

    @Override
	public boolean canBeEdited()
	{
		return super.canBeEdited() && permissions.canBeEdited();
    }

    @Override
	public boolean canBeDuplicated()
	{
		return super.canBeDuplicated() && permissions.canContentsBeViewed();
    }
    
    
    @Override
	public Icon getIcon(boolean extended)
    {
        // The locked state wins over permissions. Otherwise the icon shows the strongest
        // permission held, checked in the order edit, then read contents, then restricted.
        if (isLocked()) {
            return scriptIconProvider.getIconFor(IvrScriptIconProvider.IconType.LOCKED);
        }
        else if (permissions.canBeEdited()) {
            return scriptIconProvider.getIconFor(IvrScriptIconProvider.IconType.WRITE_PERMISSION);
        }
        else if (permissions.canContentsBeViewed()) {
            return scriptIconProvider.getIconFor(IvrScriptIconProvider.IconType.READ_PERMISSION);
        }
        else {
            return scriptIconProvider.getIconFor(IvrScriptIconProvider.IconType.RESTRICTED_PERMISSION);
        }
    }
    
    @Override
	protected void createActions()
	{
    	LOG.entering("createActions");
    	
        super.createActions();

        // Removes the inherited rename command from the actions built by super.createActions, so
        // it has to come after that call.
        getActionManager()
            .removeActionByCommand("cmdRename");
        

        UIAction editAction =
                       new UIAction(
                               "CMD_EDIT_SCRIPT",
                               Strings.ACTION_EDIT,
                               CCImageCache.getSingleton().getIcon("resources/images/worksheet.png")) {
					public void actionPerformed(final ActionEvent e)
                           {
                               editScript();
                           }
                       };

        // The supplier returns canBeEdited(), so the edit action follows both the base item check
        // and the script's edit permission.
        getActionManager()
                    .putAction(
                        editAction, new Supplier<Boolean>()
                        {
	                			public Boolean get()
	                			{
	                				return canBeEdited();
	                			}
                        });
		
        // Prepended only after it is registered, so the edit action comes ahead of the inherited
        // actions.
        getActionManager()
             .prependActionBySeparator(
                 editAction, true);
	}
	
    @Override
    protected IvrScriptValueHolder doNodeObjectReloading() throws Exception
    {
        // The parent returns the same object when the id is null or the user lacks read
        // permission. Otherwise it fetches the full value and updates the shared cache.
        IVRScriptNode parentNode = (IVRScriptNode) getParentNode();
        return parentNode.reloadNodeObject(getNodeObject());
    }

    @Override
    protected IvrScriptValueHolder getEditNodeObject()
    {
        return getNodeObject();
    }

    @Override
    protected void updateSpecificData(IvrScriptValueHolder dupe)
    {
    	LOG.entering("updateSpecificData", new Object[]{ dupe });
    	
        // Clearing the id makes the duplicate a new object. The description is formatted before
        // the name is replaced because both formats read dupe.getName(). For a source named
        // "Main", both the description text and the copy caption receive "Main".
        dupe.setId(null);
        dupe.setDescription(MessageFormat.format(
                com.syratec.cc.ui.i18n.admin.Strings.TEXT_COPY_OF_IVR_SCRIPT,
                dupe.getName()));
        dupe.setName(MessageFormat.format(
                com.syratec.cc.ui.i18n.admin.Strings.CAPTION_OBJECT_COPY,
                dupe.getName()));
        
        // setting empty attributes as to avoid
        // a possible presence of source scripts' values
        dupe.setAttribute("campaigns", Collections.<Object>emptyList());
        dupe.setAttribute("parentScripts", Collections.<Object>emptyList());
    }
    
    @Override
    public boolean remove()
    {
    	LOG.entering("remove");
    	
        try {
            // Returns true only when the administrator call completes. Each in-use exception gets
            // its own translated message, and the campaign-disposition case also passes the script
            // id. Any other exception is logged and shown with the raw exception.
            getCCAdministrator().removeIvrScript(getNodeObject().getId());
            return true;
        } catch (RemovingObjectIsInUseException e) {
            UIUtils.displayError(getCCAdministrator().getClientFrame(),
                    MessageFormat.format(MessageConstants.MSG_REMOVE_IVRSCRIPT_ERROR, getName()),
                    AdminTranslator.translateException(e));
        } catch (RemovingObjectIsInUseByCampaignDispositionException e) {
            UIUtils.displayError(getCCAdministrator().getClientFrame(),
                    MessageFormat.format(MessageConstants.MSG_REMOVE_IVRSCRIPT_ERROR, getName()),
                    AdminTranslator.translateExceptionForIVR(e, getId()));
        } catch (Exception e) {
            LOG.error("Error while removing of IVR scipt " + getNodeObject().getName(), e);
            Utils.displayError(getCCAdministrator().getClientFrame(),
                    MessageFormat.format(MessageConstants.MSG_REMOVE_IVRSCRIPT_ERROR, getNodeObject().getName()), e, false);
        }
        return false;
    }

    @Override
    protected void rename(String newName)
    {
    	LOG.entering("rename", new Object[]{ newName });
    	
        IVRScriptNode parentNode = (IVRScriptNode) getParentNode();
        
        // The node object itself is renamed before the parent saves it. The parent reports save
        // failures in its own dialog, and the returned boolean is not used here. Without edit
        // permission, the owner-protection message is shown instead.
        if (permissions.canBeEdited())
        {
            IvrScriptValueHolder value = getNodeObject();
            value.setName(newName);
            parentNode.saveItemNodeValue(value);
        }
        else { 
            parentNode.displayCannotReadIvrScriptError(getId(), getName());
        }
    }

    
    @Override
	protected Window doCreateDialog()
	{
        IVRScriptNode parentNode = (IVRScriptNode) getParentNode();
        IvrScriptValueHolder scriptValue = getNodeObject();
        
        // The editor receives this node's own permissions model and controller factory. The
        // properties path resets the flag first, so the next open defaults to the editor, and lets
        // the parent build the dialog with a freshly created permissions model.
        if (toEditScriptOnly) {
            return IVRScriptEditor.create(0, scriptValue, controllerFactory, permissions);
        }
        else {
            toEditScriptOnly = true;
            return parentNode.createItemNodeDialog(scriptValue);
        }
	}
	
    @Override
    public synchronized void openDialog()
    {
    	LOG.entering("openDialog");
        
        // opening the node goes directly to the IVR script editor
        editScript();
    }
    
    @Override
    public void displayProperties()
    {
    	LOG.entering("displayProperties");
    	
        // Needs properties-view permission, and clears the flag so that doCreateDialog builds the
        // properties dialog during super.openDialog.
        if (permissions.canPropertiesBeViewed())
        {
            toEditScriptOnly = false;
            super.openDialog();
        }
        else { 
            IVRScriptNode parentNode = (IVRScriptNode) getParentNode();
            parentNode.displayCannotReadIvrScriptError(getId(), getName());
        }
    }
	
	private void editScript()
	{
		LOG.entering("editScript");
		
		// Requires only contents-view permission, not edit permission, so a read-only user still
		// reaches the editor, which gets the same permissions model.
		if (permissions.canContentsBeViewed())
        {
            toEditScriptOnly = true;
            super.openDialog();
        }
        else { 
            IVRScriptNode parentNode = (IVRScriptNode) getParentNode();
            parentNode.displayCannotReadIvrScriptError(getId(), getName());
        }
	}
	
}
