/*
 * Acts as the admin-tree container for IVR scripts. It creates one IVRScriptItemNode per stored
 * script, each with its own permission view model and dialog controller factory. It also supplies
 * the dialogs, saving, reloading and owner-protection message that its children call back into. A
 * new script is added by taking a name from the base add flow, building a script for the user's
 * domain, serializing it to XML and sending both to the administrator. Saving uses the CRUD
 * factory given to setCrudOperationsFactory, which saveItemNodeValue dereferences, so it must be
 * set before any save.
 */
package com.syratec.cc.ui.admin;

import com.syratec.cc.interfaces.AccessDeniedException;
import com.syratec.cc.interfaces.IvrScriptValue;
import com.syratec.cc.objects.ReadOnlyObjectStorage;
import com.syratec.cc.ui.ExceptionsTranslator;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.admin.config.AdminInfo;
import com.syratec.cc.ui.admin.node.AdminTreeNode;
import com.syratec.cc.ui.admin.node.AdminTreeTableNode;
import com.syratec.cc.ui.admin.node.ComponentNode;
import com.syratec.cc.ui.admin.node.ItemNode;
import com.syratec.cc.ui.admin.node.ivrscripts.ivrresources.IvrResourceNode;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.ivr.CommonIvrScriptService;
import com.syratec.cc.ui.ivr.DefaultIvrDialogControllerFactory;
import com.syratec.cc.ui.ivr.IVRScriptDialog;
import com.syratec.cc.ui.ivr.IvrCrudOperationsFactory;
import com.syratec.cc.ui.ivr.IvrDialogControllerFactory;
import com.syratec.cc.ui.ivr.IvrPermissionsViewModel;
import com.syratec.cc.ui.ivr.IvrPermissionsViewModelImpl;
import com.syratec.cc.ui.ivr.IvrScriptCache;
import com.syratec.cc.ui.ivr.IvrScriptIconProvider;
import com.syratec.cc.ui.ivr.IvrScriptOwnershipValue;
import com.syratec.cc.ui.ivr.IvrScriptPermission;
import com.syratec.cc.ui.ivr.IvrScriptValueHolder;
import com.syratec.cc.ui.ivr.backup.IvrBackupHandler;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.restore.IvrRestoreHandler;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.constants.client.admin.nt.MessageConstants;
import com.syratec.inf.interfaces.IvrRestoreCallback;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.ivr.backup.IvrBackupException;
import com.syratec.ivr.backup.IvrRestoreException;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.IVRSerializer;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.util.Logger;

import java.awt.Window;
import java.rmi.RemoteException;
import java.text.MessageFormat;

public class IVRScriptNode extends ComponentNode<IvrScriptValueHolder, IvrScriptValueHolder>
{
	private static final Logger LOG = new Logger(IVRScriptNode.class);
	
	/**
	 * Not final: null until setCrudOperationsFactory is called. It is read each time a controller
	 * factory is built, so item nodes created earlier keep the value they received.
	 */
	private IvrCrudOperationsFactory crudOperationsFactory;
	
	/**
	 * Taken from the administrator's object cache at construction. Used by every permission view
	 * model and by the ownership lookup in reloadNodeObject.
	 */
	private final IvrScriptCache ivrScriptService;
    private final IvrScriptIconProvider scriptIconProvider;
    private final ReadOnlyObjectStorage<IvrScriptValueHolder> ivrScriptStorage;
    private final String description;
    
    IVRScriptNode(String description, CCAdministrator admin, 
                  IvrScriptIconProvider scriptIconProvider,
    		      ReadOnlyObjectStorage<IvrScriptValueHolder> ivrScriptStorage,
                  ColumnDescription<AdminTreeNode>... columns)
    {
        super(description, admin, columns);
        this.description = description;
        this.scriptIconProvider = scriptIconProvider;
        this.ivrScriptStorage = ivrScriptStorage;
        ivrScriptService = admin.getObjectsCache().getIvrScriptCache();
    }
    
    /**
     * <p>Allows to set a factory of service classes that 
     * provide the functionality of IVR scripts CRUD operations
     * (creation, reading/loading, updating, deletion).</p>
     */
    void setCrudOperationsFactory(IvrCrudOperationsFactory crudOperationsFactory)
    {
    	this.crudOperationsFactory = crudOperationsFactory;
    }
    
    @Override
    protected ReadOnlyObjectStorage<IvrScriptValueHolder> getStorage()
    {
        return ivrScriptStorage;
    }

    @Override
    protected int getManagableUserFlag()
    {
        return 76;
    }

    @Override
    protected IVRScriptItemNode createItemNode(IvrScriptValueHolder object)
    {
    	Long scriptId = object.getId();
    	// Both the node and its controller factory receive the same permission model, keyed by
    	// script id and the current user id, so node checks and dialogs read one model.
    	IvrPermissionsViewModelImpl permissions = createItemNodePermissions(scriptId);
    	IvrDialogControllerFactory controllerFactory = getIvrDialogControllerFactory(permissions);
        return new IVRScriptItemNode(object, permissions, scriptIconProvider, getCCAdministrator(), controllerFactory);
    }
    
    // returns a new view model instance for per item node of IVR script
    private IvrPermissionsViewModelImpl createItemNodePermissions(Long scriptId)
    {
    	// Builds a fresh model on each call, for an item node or for an existing script's
    	// properties dialog.
    	return new IvrPermissionsViewModelImpl(scriptId, getCCAdministrator().getUserId(), ivrScriptService);
    }

    @Override
    protected String getAddActionName()
    {
        return UIConstants.MENUITEM_ADD_IVRSCRIPT;
    }

    @Override
    protected String getRemoveActionName()
    {
        return UIConstants.MENUITEM_REMOVE_IVRSCRIPT;
    }
    
    @Override
    public String addObject()
    {
        // The base flow returns the chosen name. Null or empty means nothing is created, and null
        // is returned.
        String scriptName = super.addObject();
        
        if (scriptName != null && !scriptName.isEmpty())
        {
            try {
                // getScriptSafe receives a null script together with the user's domain id and the
                // unicode flag. Its result is serialized to XML and sent to the administrator with
                // the name. Any failure shows an error and returns null.
                IVRScript script =
                    IVRUIUtils.getScriptSafe((IVRScript) null,
                        getCCAdministrator().getPersonalInfo().getDomainId(),
                        CCAdministrator.isUnicodeAllowed());
                String xml = IVRSerializer.marshalScript(script);
                getCCAdministrator().addIvrScript(scriptName, xml);
                expand();
                return scriptName;
            } catch (Exception e) {
                Utils.displayError(getCCAdministrator().getClientFrame(), MessageConstants.MSG_ADD_IVRSCRIPT, e, false);	
                return null;
            }
        }
		return null;
    }
    
    @Override
    protected Window createItemNodeDialog(IvrScriptValueHolder value)
    {
    	LOG.entering("createItemNodeDialog", new Object[]{ value });
    	
        Long scriptId = value.getId();
        
    	// A value with no id has not been saved yet. The nested IVR script list on its full value
    	// is cleared before the dialog is built.
    	if (scriptId == null)
        {
        	value.tryGetFullScriptValue().clearIvrScripts();
        	// a new script has no id to check permissions against, so all permissions are granted
            return doCreateItemNodeDialog(value, new IvrPermissionsViewModel.AllPermissionsGranted());
        }
		return doCreateItemNodeDialog(value, createItemNodePermissions(scriptId));
    }
    
    private Window doCreateItemNodeDialog(IvrScriptValueHolder scriptValue, IvrPermissionsViewModel permissions)
    {
        IvrDialogControllerFactory controllerFactory = getIvrDialogControllerFactory(permissions);
    	return new IVRScriptDialog(scriptValue, getCCAdministrator(), permissions, controllerFactory);
    }
    
    private IvrDialogControllerFactory getIvrDialogControllerFactory(IvrPermissionsViewModel permissions)
    {
    	final CCAdministrator admin = getCCAdministrator();
    	// A backup without permission is logged as a warning and rethrown as IvrBackupException
    	// with a no-permission message. Restore passes straight through to the administrator
    	// import with no translation.
    	final IvrBackupHandler ivrBackupHandler = new IvrBackupHandler() {
    		public RemoteBlockFile backup(String ivrScriptName) throws RemoteException, IvrBackupException
    		{
    			try {
	    			return admin.exportIvrScriptToArchive(ivrScriptName);
    			}
    			catch (AccessDeniedException ade)
    			{
    			    LOG.warn("User has no permission to create IVR archive: ", ade);
                    throw new IvrBackupException(Messages.ERR_USER_HAS_NO_PERMISSION_TO_CREATE_IVR_ARCHIVE, ade);
    			}
    		}
    	};
    	
    	final IvrRestoreHandler ivrRestoreHandler = new IvrRestoreHandler() {
    		public IvrRestoreCallback restore(String ivrScriptName, String archiveFilepath) throws RemoteException, IvrRestoreException
    		{
    			return admin.importIvrScriptFromArchive(ivrScriptName, archiveFilepath);
    		}
    	};
    	
        // A new factory per call, built with the given permissions, the administrator info, a new
        // common script service and the CRUD factory as set at this moment.
        return DefaultIvrDialogControllerFactory.builder()
                                                .adminInfo(AdminInfo.createFrom(admin))
                                                .backupHandler(ivrBackupHandler)
                                                .restoreHandler(ivrRestoreHandler)
                                                .crudOperationsFactory(crudOperationsFactory)
                                                .permissions(permissions)
                                                .objectsCache(getObjectsCache())
                                                .ivrScriptService(CommonIvrScriptService.create())
                                                .build();
    	
    }
    
	void displayCannotReadIvrScriptError(Long scriptId, String scriptName)
	{
	    LOG.debug("IVR script '" + scriptName + "' is restricted!");
		// If the cache has no ownership record for the id, an empty owner name goes into the
		// message. Item nodes call this when a permission check fails.
		IvrScriptOwnershipValue scriptOwnership = getObjectsCache().getIvrScriptCache().getScriptOwnership(scriptId);
		String ownerName = scriptOwnership != null ? scriptOwnership.getUserName() : "";
		Five9OptionPane.showMessageDialog(
    		getCCAdministrator().getClientFrame(),
    		MessageFormat.format(Messages.INFO_THE_OWNER_HAS_PROTECTED_IVR_SCRIPT_CONTENTS, scriptName, ownerName), false, false);
	}
    
    @Override
    protected boolean saveItemNodeValue(IvrScriptValueHolder value)
    {
        LOG.entering("saveItemNodeValue", new Object[]{ value });
        
        try {
        	// The full value goes through the CRUD factory's create operation. This covers both
        	// new scripts and renames from IVRScriptItemNode. Returns true only when it completes.
        	crudOperationsFactory.getScriptCrud().create(value.tryGetFullScriptValue());
            return true;
        }
        catch (KnownException e) {
        	// Known exceptions show their own message as is. Any other exception is logged and
        	// shown with its translated text.
        	UIUtils.showErrorMessage(getUI(), e.getMessage());
        }
        catch (Exception e) {
            LOG.error("Error while IVR script saving", e);
            Utils.displayError(getUI(),
                MessageFormat.format(
                    com.syratec.constants.client.admin.MessageConstants.MSG_SAVE_IVRSCRIPTERROR,
                    value.getName()),
                    ExceptionsTranslator.translate(e),
                    false);
        }
        return false;
    }
    
    public String getDescription()
    {
        return description;
    }
    
    IvrScriptValueHolder reloadNodeObject(IvrScriptValueHolder nodeObject) throws Exception
    {
        Long scriptId = nodeObject.getId();
        // An unsaved script has nothing to reload, so it is returned unchanged.
        if (scriptId == null) return nodeObject;

        try {
            IvrScriptValueHolder reloadedObject = nodeObject;
            IvrScriptOwnershipValue ownershipInfo = ivrScriptService.getUserScriptOwnership(
            	getCCAdministrator().getUserId(), scriptId);
            // No ownership record means no restriction, so the full script is loaded. Without read
            // permission, the caller's object is returned as it was.
            boolean hasPermissionsToLoadFullScript = (ownershipInfo == null ||
            	ownershipInfo.hasPermissions(IvrScriptPermission.CAN_READ));
            if (hasPermissionsToLoadFullScript)
            {
                // Fetched attributes replace the holder, and the shared IVR script cache is
                // updated with it so that other readers see the reloaded value.
                IvrScriptValue fullScriptValue = getCCAdministrator().getIvrScriptAttributes(scriptId);
            	reloadedObject = IvrScriptValueHolder.createFromFullValue(fullScriptValue);
            	getObjectsCache().getIvrScriptCache().updateFullScriptValue(reloadedObject);
            }
        	return reloadedObject;
        }
        catch (RemoteException e) {
            // Shown to the user and then rethrown, so the caller's reload still fails.
            Utils.displayError(getCCAdministrator().getClientFrame(),
                MessageFormat.format(MessageConstants.MSG_GET_IVRSCRIPTATTRIBUTES_ERROR, getName()),
                e,
                false);
            throw e;
        }
        catch (AccessDeniedException e) {
        	// The translated form is what the caller receives.
        	throw ExceptionsTranslator.translate(e);
        }
    }
    
    /**
     * Supplies the description column text. This node and resource nodes give their own
     * description. Any other node must be an ItemNode whose parent is an IVRScriptNode, or the
     * casts throw.
     */
    protected static class IVRScriptDescriptionTranslator implements AdminTreeTableNode.AdminTreeNodeTranslator
    {
		public String translate(AdminTreeNode value)
        {
			if (value instanceof IVRScriptNode)
            {
                return ((IVRScriptNode) value).getDescription();
            }
			else if (value instanceof IvrResourceNode)
            {
				return ((IvrResourceNode) value).getDescription();
            }
            
            ItemNode childNode = (ItemNode) value;
            IVRScriptNode node = (IVRScriptNode) childNode.getParentNode();
            // Looks the item up in the parent's storage by id. Returns its plain-text description,
            // or "" when the storage has no such id.
            IvrScriptValueHolder is = node.getStorage().findById(childNode.getId());
            if (is != null) {
            	return is.getDescriptionAsPlainText();
            }
            return "";
        }
    }
    
    /**
     * Returns null until setCrudOperationsFactory has been called.
     */
    IvrCrudOperationsFactory getIvrCrudOperationsFactory() {
    	return crudOperationsFactory;
    }
}
