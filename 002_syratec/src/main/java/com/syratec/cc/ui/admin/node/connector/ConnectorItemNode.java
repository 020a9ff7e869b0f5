/*
 * Represents one connector in the admin tree. It picks an icon from the lock state and flag 47,
 * opens its edit dialog through the parent ConnectorNode, and performs rename and remove through
 * the CCAdministrator, reporting failures through uiCallback instead of throwing. The node also
 * adds two conversion actions. Each conversion reloads the node object, asks the administrator to
 * convert the current value, and hands the converted value to createDuplicate. The holder field is
 * shared by every edit and conversion path and is only assigned in doNodeObjectReloading, so it
 * stays null until a reload has run.
 */
package com.syratec.cc.ui.admin.node.connector;

import com.syratec.cc.interfaces.AdvancedConnectorTransformationFilter;
import com.syratec.cc.interfaces.ConnectorConfigurationException;
import com.syratec.cc.interfaces.ConnectorLightValue;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.admin.AdminTranslator;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.common.UIUtilsCallback;
import com.syratec.cc.ui.admin.connectors.ConnectorValueHolder;
import com.syratec.cc.ui.admin.node.ItemNode;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.helper.Supplier;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ui.UIAction;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.swing.Icon;
import javax.swing.JOptionPane;

public class ConnectorItemNode extends ItemNode<ConnectorLightValue, ConnectorValueHolder> {
    private static final Logger LOG = new Logger(ConnectorItemNode.class);

    protected static final String CMD_CONVERT_TO_CLASSIC = "cmdConvertToClassic"; //$NON-NLS-1$

    protected static final String CMD_CONVERT_TO_ADVANCED = "cmdConvertToAdvanced"; //$NON-NLS-1$

    /**
     * The full connector value holder, set when the node object is reloaded
     */
    private ConnectorValueHolder holder;

	@VisibleForTesting
	UIAction convertToClassic;

	@VisibleForTesting
	UIAction convertToAdvanced;
    
    /**
     * Supplied by the constructor; every error and confirmation dialog in this node goes through
     * it, so a replacement callback sees all user-facing failures.
     */
    private UIUtilsCallback uiCallback;

    /**
     * Constructs node that represents a Connector.
     * 
     * @param value connector light value
     */
    public ConnectorItemNode(ConnectorLightValue value, CCAdministrator admin, UIUtilsCallback uiCallback) {
        super(value, ObjectType.CONNECTOR, admin);
        this.uiCallback = uiCallback;
        LOG.entering( "<init>", new Object[] {value});
    }

    /**
     * @see ItemNode#getIcon(boolean)
     */
	@Override
	public Icon getIcon(boolean expanded) {
		// The lock check runs first, so a locked connector shows the locked icon even when the
		// warning condition below also holds.
		if (isLocked()) {
			return CCImageCache.getSingleton().getIcon( "resources/images/nodes/Connector/connector-locked.png"); //$NON-NLS-1$ 
		}

		ConnectorLightValue value = getNodeObject();
		// The warning icon needs both flag 47 set and the advanced connectors feature turned off
		// in the administrator; if either is false, the plain icon is used.
		if (FlagsUtil.isSet(value.getFlags(), 47) 
				&& ! getCCAdministrator().isAdvancedConnectorsFeatureEnabled()) {
			return CCImageCache.getSingleton().getIcon( "resources/images/nodes/Connector/connector_warn_small.png"); //$NON-NLS-1$ 
		}

		return CCImageCache.getSingleton().getIcon( "resources/images/nodes/Connector/connector.png"); //$NON-NLS-1$ 
	}

	/**
     * @see ItemNode#getErrorOnDoDialog()
     */
    @Override
    protected String getErrorOnDoDialog() {
        return MessageFormat.format( MessageConstants.MSG_OPEN_CONNECTOR_DIALOG, getName());
    }

    /**
     * Creates a connector dialog.
     * 
     * @return dialog window
     */
    @Override
    protected Window doCreateDialog() {
        LOG.entering( "doCreateDialog");
        // getEditNodeObject returns the cached holder, so the dialog receives whatever value the
        // last reload stored, or null if no reload has happened.
        return createDialogForValue(getEditNodeObject());
    }

    /**
     * Create dialog representing a connector with the given value
     * 
     * @param holder value the dialog representing
     * @return dialog window
     */
    protected Window createDialogForValue(ConnectorValueHolder holder) {
        LOG.entering( "createDialogForValue", holder);
        // The cast requires the parent to be a ConnectorNode; any other parent type throws
        // ClassCastException here.
        ConnectorNode parentNode = (ConnectorNode)getParentNode();
        return parentNode.createItemNodeDialog(holder);
    }

    /**
     * @see ItemNode#rename(String)
     */
    @Override
    protected void rename(String newName) {
        LOG.entering( "rename", newName);
        // Failures are shown, not rethrown. Remote and finder errors display the raw exception
        // message, while configuration errors are translated first.
        try {
            getCCAdministrator().renameConnector(getId(), newName);
        } catch (RemoteException | FinderException e) {
            LOG.error( "", e);
            uiCallback.displayError( getCCAdministrator().getClientFrame(), 
                    MessageFormat.format( Strings.TEXT_CONNECTOR_RENAME, getNodeObject().getName()), 
                    e.getMessage(), false);
        } catch (ConnectorConfigurationException e) {
			LOG.error("Error renaming connector: ", e); //$NON-NLS-1$
            uiCallback.displayError( getCCAdministrator().getClientFrame(), 
                    MessageFormat.format( Strings.TEXT_CONNECTOR_RENAME, getNodeObject().getName()), 
                    AdminTranslator.translate(e), false);
		}
    }

    /**
     * @see ItemNode#remove()
     */
    @Override
    public boolean remove() {
        LOG.entering( "remove", getId());

        // Returns true only when removeConnector completes. Both handled error paths show a dialog
        // and fall through to return false. Any exception not listed here propagates to the
        // caller.
        try {
            getCCAdministrator().removeConnector( getNodeObject());
            return true;
        } catch (RemovingObjectIsInUseException e) {
            uiCallback.displayError( getCCAdministrator().getClientFrame(), 
                MessageFormat.format( 
                        com.syratec.constants.client.admin.nt.MessageConstants.MSG_REMOVECONNECOR,
                        getName()), 
                    AdminTranslator.translateException(e), false);
        } catch (RemoteException | RemoveException | FinderException e) {
            uiCallback.displayError( getCCAdministrator().getClientFrame(), 
                MessageFormat.format(
                        com.syratec.constants.client.admin.nt.MessageConstants.MSG_REMOVECONNECOR,
                        getNodeObject().getName()), 
                    e.getMessage(), false);
        }
        return false;
    }

  
    /**
     * @see ItemNode#getEditNodeObject()
     */
    @Override
    protected ConnectorValueHolder getEditNodeObject() {
        return holder;
    }

    /**
     * @see ItemNode#updateSpecificData(NamedIdObject)
     */
    @Override
    protected void updateSpecificData(ConnectorValueHolder dupe) {
        LOG.entering( "updateSpecificData", dupe);

        // The description is formatted from the source name before that name is replaced by the
        // copy caption. Swapping these two lines would build the description from the
        // already-changed name.
        dupe.setId(null);
        dupe.setDescription(MessageFormat.format( Strings.TEXT_COPY_OF_CONNECTOR, dupe.getName()));
        dupe.setName(MessageFormat.format( Strings.CAPTION_OBJECT_COPY, dupe.getName()));
    }

    /**
     * @see ItemNode#doNodeObjectReloading()
     */
    @Override
    protected ConnectorValueHolder doNodeObjectReloading() throws Exception {
        LOG.entering( "doNodeObjectReloading");
        // The reloaded value is stored in holder so that getEditNodeObject, the dialog and both
        // conversions all read this same instance.
        holder = getCCAdministrator().getConnector(getId());
        return holder;
    }

	@Override
    protected void createActions() {
    	// The superclass actions are registered before the conversion actions are added to the
    	// same action manager.
    	super.createActions();

    	convertToAdvanced =  new UIAction(CMD_CONVERT_TO_ADVANCED, "", (Icon)null) { //$NON-NLS-1$
            private static final long serialVersionUID = 1L;

            /** 
             * @see com.syratec.ui.UIAction#actionPerformed(java.awt.event.ActionEvent)
             */
            public void actionPerformed(ActionEvent e) {
            	ConnectorItemNode.this.convertToAdvanced();
            }

        };

    	getActionManager().putAction(convertToAdvanced, new Supplier<String>() {
			@Override
			public String get() {
				return Strings.TEXT_CONVERT_TO_ADVANCED_CONNECTOR;
			}
        }, new Supplier<Boolean>() {
			@Override
			public Boolean get() {
				// Enabled only for an editable node with no dialog open that also passes
				// canBeConvertedToAdvanced, which can reach the server through a reload.
				return canBeEdited() && getActiveDialog() == null && canBeConvertedToAdvanced();
			}
        });
		getActionManager().prependActionBySeparator(convertToAdvanced, true);

    	convertToClassic =  new UIAction(CMD_CONVERT_TO_CLASSIC, "", (Icon)null) { //$NON-NLS-1$
            private static final long serialVersionUID = 1L;

            /** 
             * @see com.syratec.ui.UIAction#actionPerformed(java.awt.event.ActionEvent)
             */
            public void actionPerformed(ActionEvent e) {
            	ConnectorItemNode.this.convertToClassic();
            }

        };

    	getActionManager().putAction(convertToClassic, new Supplier<String>() {
			@Override
			public String get() {
				return Strings.TEXT_CONVERT_TO_CLASSIC_CONNECTOR;
			}
        }, new Supplier<Boolean>() {
			@Override
			public Boolean get() {
				// Mirrors the advanced action's enablement, using the classic conversion check as
				// its last condition.
				return canBeEdited() && getActiveDialog() == null && canBeConvertedToClassic();
			}
        });
	}
	
	protected boolean canBeConvertedToAdvanced() {
		// The checks short-circuit, so the server reload inside canBeConvertedToAdvancedConnector
		// runs only when flag 47 is clear and exactly one accepted trigger flag is set.
		return ! FlagsUtil.isSet(getNodeObject().getFlags(), 47)
				&& areTriggersAcceptableForAdvancedConnectors()
				&& canBeConvertedToAdvancedConnector();
	}

	@VisibleForTesting
	boolean canBeConvertedToAdvancedConnector() {
        try {
            // Reloading first means the filter tests the current classic value against the cached
            // CAV list. Any failure, in the reload or in the test, is logged and reported as not
            // convertible, which disables the action.
            reloadNodeObject();

            return AdvancedConnectorTransformationFilter
            		.test(holder.getValueClassic(), 
            				new ArrayList<>(getObjectsCache().getCavs().getValues()));
		} catch (Exception e) {
			LOG.error("Error reloading classic connector value.", e); //$NON-NLS-1$
			return false;
		}
    }

	private boolean areTriggersAcceptableForAdvancedConnectors() {
		long flags = getNodeObject().getFlags();

		// Counts how many of these five flags are set, and the method passes only when the count
		// is exactly one. For example, flags 22 and 30 together give a count of 2 and return
		// false; no flags set gives 0 and also returns false.
		int[] acceptableFlags = new int[] {22, 23, 31, 30, 24};
		int counter = 0;

		for (int flag : acceptableFlags) {
			if (FlagsUtil.isSet(flags, flag)) {
				counter++;
			}
		}

		return counter == 1;
	}

	protected boolean canBeConvertedToClassic() {
		// This is the exact complement of the first condition in canBeConvertedToAdvanced, so for
		// any given flags at most one conversion direction can pass its flag check.
		return FlagsUtil.isSet(getNodeObject().getFlags(), 47);
	}

	protected void convertToClassic() {
		String operation = MessageFormat.format( Strings.TEXT_OPER_CONNECTOR_CONVERSION, getNodeObject().getName()); 

		// Any answer other than YES, including closing the dialog, aborts the operation before any
		// reload or server call happens.
		if (JOptionPane.YES_OPTION != uiCallback.showConfirmDialog(getCCAdministrator().getClientFrame(), 
					Messages.WARN_CONNECTOR_WILL_BE_SIMPLIFIED, operation, JOptionPane.YES_NO_OPTION)) {
			return;
		}

		try {
            // The reload refreshes holder, so the conversion uses the server's current advanced
            // value rather than an older cached one.
            reloadNodeObject();
			
			// The converted classic value is wrapped in a new holder and passed to
			// createDuplicate. This method itself does not change the source connector.
			createDuplicate(ConnectorValueHolder.createFromClassic(
					getCCAdministrator().convertAdvancedToClassicConnector(getEditNodeObject().getValueAdvanced(),
							Strings.TEXT_WAIT_STARTING_CONNECTOR)));
		} catch (ConnectorConfigurationException e) {
			// Configuration errors are translated and embedded in the invalid-values warning. Any
			// other exception shows its raw message under the same operation title.
			LOG.error("", e);
			
            uiCallback.displayError( getCCAdministrator().getClientFrame(), operation, 
            		MessageFormat.format( Messages.WARN_CONNECTOR_HAS_INVALID_VALUES, AdminTranslator.translate(e)), 
            		false);
		} catch (Exception e) {
			LOG.error("", e);
			
            uiCallback.displayError( getCCAdministrator().getClientFrame(), operation, e.getMessage(), false);
		}
	}

	protected void convertToAdvanced() {
		String operation = MessageFormat.format( Strings.TEXT_OPER_CONNECTOR_CONVERSION, getNodeObject().getName()); 

		// Unlike convertToClassic, this direction asks for no confirmation before reloading and
		// converting.
		try {
            reloadNodeObject();

            // The current classic value is converted by the administrator, then wrapped with
            // createFromAdvanced before being duplicated, which mirrors the classic path.
            createDuplicate(ConnectorValueHolder.createFromAdvanced(getCCAdministrator()
							.convertClassicToAdvancedConnector(getEditNodeObject().getValueClassic())));
		} catch (ConnectorConfigurationException e) {
			LOG.error("", e);

            uiCallback.displayError( getCCAdministrator().getClientFrame(), operation, 
            		MessageFormat.format( Messages.WARN_CONNECTOR_HAS_INVALID_VALUES, AdminTranslator.translate(e)), 
            		false);
		} catch (Exception e) {
			LOG.error("", e);
			
            uiCallback.displayError( getCCAdministrator().getClientFrame(), operation, e.getMessage(), false);
		}
	}
}
