/*
 * Represents one IVR resource in the admin tree. A listener on the cache's IVR resources reloads
 * the node when a change event includes its id. The reload fetches the full resource into
 * fullValue, which is the object the edit dialog receives. Rename and dialog creation are
 * delegated to the parent IvrResourceNode. Removal calls the administrator directly and reports
 * failures in an error dialog. Copies of the resource are prepared by clearing the id and
 * rewriting the name and description.
 */
package com.syratec.cc.ui.admin.node.ivrscripts.ivrresources;

import com.syratec.cc.interfaces.IvrResourceException;
import com.syratec.cc.interfaces.IvrResourceLightValue;
import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.common.UIUtilsCallback;
import com.syratec.cc.ui.admin.node.ItemNode;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.IvrResourceValueHolder;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.ui.SwingInvokerProxy;
import com.syratec.util.Logger;

import java.awt.Window;
import java.text.MessageFormat;

import javax.swing.Icon;

public class IvrResourceItemNode extends ItemNode<IvrResourceLightValue, IvrResourceValueHolder> {

	private static final long serialVersionUID = 1L;

	private static final Logger LOG = new Logger(IvrResourceItemNode.class);

	/**
	 * Registered with the cache as a weak listener, so this field holds the reference that keeps
	 * it alive. It is wrapped by SwingInvokerProxy.
	 */
	private final transient ObjectStorageChangeListener<IvrResourceLightValue> objectChangeListener;

	/**
	 * Null until doNodeObjectReloading succeeds, and kept unchanged when a reload fails.
	 */
	private IvrResourceValueHolder fullValue;

	private transient IvrResourceIconProvider iconProvider;

	private transient UIUtilsCallback uiCallback;

	protected IvrResourceItemNode(IvrResourceLightValue ivrResourceValue, CCAdministrator admin,
			IvrResourceIconProvider iconProvider, UIUtilsCallback uiCallback) {
		super(ivrResourceValue, ObjectType.IVR_RESOURCE, admin);
		LOG.entering("<init>", ivrResourceValue.getName());
		objectChangeListener = 
                (ObjectStorageChangeListener<IvrResourceLightValue>)
                SwingInvokerProxy.createProxy(new ObjectStorageChangeListener<IvrResourceLightValue>() {
                    @Override
                    public void onObjectStorageChanged(ObjectStorageChangeEvent<IvrResourceLightValue> e) {
                            LOG.entering("onObjectStorageChanged", e.getIds());
                            // Events whose ids do not include this node's id are ignored.
                            if (e.getIds().contains(getNodeObject().getId())) {
                                    forceNodeObjectReloading();
                            }
                    }
                });
		this.iconProvider = iconProvider;
		this.uiCallback = uiCallback;
	}

	@Override
	protected void subscribe() {
		super.subscribe();
		// Subscribes after the base class and unsubscribes before it, mirroring the order.
		getCCAdministrator().getObjectsCache().getIvrResources().addWeakListener(objectChangeListener);
	}

	@Override
	protected void unsubscribe() {
		getCCAdministrator().getObjectsCache().getIvrResources().removeWeakListener(objectChangeListener);
		super.unsubscribe();
	}

	@Override
	protected IvrResourceValueHolder getEditNodeObject() {
		return fullValue;
	}

	@Override
	protected void rename(String newName) {
		// Built from the light value, so only its fields plus the new name go to the parent for
		// saving.
		final IvrResourceValueHolder value = IvrResourceValueHolder.createFromLightValue(getNodeObject());
		value.setName(newName);
		IvrResourceNode parentNode = (IvrResourceNode) getParentNode();
		parentNode.saveItemNodeValue(value);
	}

	@Override
	protected boolean remove() {
		LOG.entering("remove");
		// The caption is used both in the action title and when translating an
		// IvrResourceException.
		final String resourceCaption = IvrResourceUtils.getResourceCaption(getNodeObject());
		final String actionName = MessageFormat.format(Strings.TEXT_REMOVE_IVR_RESOURCE, resourceCaption);
		try {
			// Returns true only when the administrator's removal returns normally. Both catch
			// branches show an error and fall through to false.
			getCCAdministrator().removeIvrResource(getNodeObject().getId());
			return true;
		} catch (IvrResourceException ie) {
			uiCallback.displayError(getCCAdministrator().getClientFrame(), actionName,
					IVRTranslator.translate(ie, resourceCaption), false);
		} catch (Exception e) {
			LOG.error(e);
			uiCallback.displayError(getCCAdministrator().getClientFrame(), actionName, e.getMessage(), false);
		}
		return false;
	}

	@Override
	protected Window doCreateDialog() {
		final IvrResourceNode parentNode = (IvrResourceNode) getParentNode();
		return parentNode.createItemNodeDialog(getEditNodeObject());
	}

	@Override
	protected IvrResourceValueHolder doNodeObjectReloading() throws Exception {
		LOG.entering("doNodeObjectReloading");
		try {
			// The full value is stored before it is returned, so getEditNodeObject and the dialog
			// see the latest server copy.
			fullValue = IvrResourceValueHolder.createFromFullValue(getCCAdministrator().getIvrResource(getId()));
			return fullValue;
		} catch (IvrResourceException e) {
			LOG.error(e);
			uiCallback.displayError(getCCAdministrator().getClientFrame(),
					MessageFormat.format(Strings.TEXT_GET_IVR_RESOURCE,
					IvrResourceUtils.getResourceCaption(getNodeObject())), e.getMessage(), false);
			// Rethrown after the error dialog so the caller still sees the failure.
			throw e;
		}
	}

	@Override
	protected void updateSpecificData(IvrResourceValueHolder dupe) {
		LOG.entering("updateSpecificData", dupe);
		// Clearing the id makes the copy save as a new resource.
		dupe.setId(null);
		// The description is formatted from the original name before the next line replaces that
		// name with the copy caption. Swapping these lines would put the new name in the
		// description.
		dupe.setDescription(MessageFormat.format(Strings.TEXT_COPY_OF_IVR_RESOURCE, 
				IvrResourceUtils.getResourceCaption(dupe), dupe.getName()));
		dupe.setName(MessageFormat.format(Strings.CAPTION_OBJECT_COPY, dupe.getName()));
	}
	
	@Override
	public Icon getIcon(boolean expanded) {
		// A locked node gets the locked icon, otherwise the small one. The provider returns its
		// default icon when none is registered for the type.
		return iconProvider.getIcon(getNodeObject().getType(), 
				isLocked() ? IvrResourceIconProvider.IconType.LOCKED_ICON : IvrResourceIconProvider.IconType.SMALL_ICON);
	}

}
