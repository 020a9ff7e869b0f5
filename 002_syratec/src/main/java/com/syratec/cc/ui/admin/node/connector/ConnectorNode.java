/*
 * Tree node that lists connectors from the shared object cache and lets the administrator create,
 * edit and save them. The base class calls the overridden hooks: getStorage supplies the objects,
 * createItemNode wraps each one for the tree, createItemNodeDialog opens the edit window and
 * saveItemNodeValue writes changes back through the administrator. Adding a connector takes two
 * steps: super.addObject yields a name, then a non-modal type dialog builds a default classic or
 * advanced value, saves it and expands this node. The type column tells the two kinds apart by
 * flag bit 47, which only the advanced creation path here sets.
 */
package com.syratec.cc.ui.admin.node.connector;

import com.syratec.cc.interfaces.AdvancedConnectorSettings;
import com.syratec.cc.interfaces.AdvancedConnectorValue;
import com.syratec.cc.interfaces.ConnectorConfigurationException;
import com.syratec.cc.interfaces.ConnectorLightValue;
import com.syratec.cc.interfaces.ConnectorValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.admin.AdminTranslator;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.common.UIUtilsCallback;
import com.syratec.cc.ui.admin.connectors.ConnectorValueHolder;
import com.syratec.cc.ui.admin.node.AdminTreeNode;
import com.syratec.cc.ui.admin.node.AdminTreeTableNode;
import com.syratec.cc.ui.admin.node.ComponentNode;
import com.syratec.cc.ui.admin.node.dialog.ItemDialog;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.constants.client.admin.nt.MessageConstants;
import com.syratec.inf.interfaces.FlagsUtil;
import com.syratec.util.Logger;

import java.awt.Window;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.Collections;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.swing.JFrame;

public class ConnectorNode extends ComponentNode<ConnectorLightValue,ConnectorValueHolder> {
	
	private static final Logger LOG = new Logger(ConnectorNode.class);
    /**
     * Callback used to show errors; it is kept here and handed to every item node this node
     * creates.
     */
    private UIUtilsCallback uicallback;

    /**
     * Column layout passed to the base constructor: connector name, description, then the
     * classic/advanced type.
     */
    private static final AdminTreeTableNode.NodeColumnDescription[] CONNECTOR_COLUMNS = new AdminTreeTableNode.NodeColumnDescription[]{
    			new AdminTreeNode.NodeNameColumn(UIConstants.COLUMN_CONNECTOR_NAME),
				new DescriptionColumn(),
				new TypeColumn()
    };

	public ConnectorNode( CCAdministrator admin, UIUtilsCallback uicallback ) {
		super( UIConstants.UI_CONNECTORS, admin, CONNECTOR_COLUMNS );
		this.uicallback = uicallback;
	}

	@Override
	protected ObjectStorage<ConnectorLightValue> getStorage() {
		return getObjectsCache().getConnectors();
	}

	@Override
	protected int getManagableUserFlag() {
		return 78;
	}

	@Override
	protected ConnectorItemNode createItemNode(ConnectorLightValue object) {
		return new ConnectorItemNode( object, getCCAdministrator(), uicallback );
	}

	@Override
	protected String getAddActionName() {
		return UIConstants.MENUITEM_ADD_CONNECTOR;
	}

	@Override
	protected String getRemoveActionName() {
		return UIConstants.MENUITEM_REMOVE_CONNECTOR;
	}

	@Override
	protected Window createItemNodeDialog(ConnectorValueHolder value) {
		LOG.entering( "createItemNodeDialog", new Object[] { value } );

		// The processor wraps the value being edited; the value decides the dialog kind, and the
		// advanced dialog also receives whether the advanced-connector feature is enabled.
		ItemDialog.EditItemProcessor<ConnectorValueHolder> processor = new EditItemProcessorImpl(value);
		if (value.isClassicConnector()) {
			return new WebConnectorDialog(processor);
		} else {
			return new AdvancedConnectorDialog(processor, getCCAdministrator().isAdvancedConnectorsFeatureEnabled());
		}
	}

	@Override
	protected boolean saveItemNodeValue(ConnectorValueHolder value) {
		LOG.entering( "saveItemNodeValue", new Object[] { value } );
		// Returns true only when the administrator saved without an exception; on failure it logs,
		// shows an error titled with the connector name and returns false.
		try {
			getCCAdministrator().saveConnector( value );
			return true;
		}
		catch (RemoteException|FinderException|CreateException e) {
			LOG.error( "Error creating/saving connector: ", e );
			uicallback.displayError( getCCAdministrator().getClientFrame(), MessageFormat.format( MessageConstants.MSG_SAVECONNECTOR, value.getName() ), e.getMessage(), false );
		}
		catch (ConnectorConfigurationException e) {
			// Configuration errors get a translated message, while the remote and EJB exceptions
			// above show their raw message text.
			LOG.error("Error creating/saving connector: ", e);
			uicallback.displayError( getCCAdministrator().getClientFrame(), MessageFormat.format( MessageConstants.MSG_SAVECONNECTOR, value.getName() ), AdminTranslator.translate( e ), false );
		}
		return false;
	}

	@Override
	public String addObject() {
		LOG.entering( "addObject", new Object[0] );
		// A null name from the base class skips the type dialog and is returned unchanged. Because
		// the dialog is non-modal, this method returns before the user picks a type; the connector
		// is created later from the dialog's button.
		String connectorName = super.addObject();
		if (connectorName != null) {
			CreateConnectorDialog ccd = createCreateConnectorDialog(getCCAdministrator().getClientFrame(), connectorName);
			ccd.setVisible(true);
		}
		return connectorName;
	}

	/**
	 * Factory hook so a subclass can supply another dialog; the default one saves through this
	 * node.
	 */
	protected CreateConnectorDialog createCreateConnectorDialog(final JFrame parent, final String connectorName) {
		return new CreateConnectorDialogComplete(parent, connectorName);
	}

	/**
	 * Inner class, so it reaches this node's administrator, callback and expand() directly.
	 */
	final class CreateConnectorDialogComplete extends CreateConnectorDialog {
		private final String connectorName;

		private CreateConnectorDialogComplete(final JFrame parent, final String connectorName) {
			super(parent, connectorName);
			this.connectorName = connectorName;
		}

		@Override
		public void createConnector() {
			try {
				ConnectorValueHolder holder;
				if (isAdvancedConnectorsSelected()) {
					LOG.info("Creating advanced connector: " + connectorName);
					final AdvancedConnectorSettings advSettings = new AdvancedConnectorSettings();
					advSettings.setFetchTimeout(1);
					advSettings.setMethod(AdvancedConnectorSettings.HttpMethod.HTTP_METHOD_POST);
					advSettings.setUrl(AdvancedConnectorSettings.Url.builder()
							.pathParams(Collections.singletonList(AdvancedConnectorSettings.VarConstValue.builder().constant("http://").build()))
							.build());
					final AdvancedConnectorValue connector = AdvancedConnectorValue.builder()
							.id(null)
							.flags(com.syratec.util.FlagsUtil.setFlags(0L, true, new int[]{16, 24, 47}))
							.name(connectorName)
							.advancedSettings(AdvancedConnectorSettings.toJson(advSettings))
							.build();
					holder = ConnectorValueHolder.createFromAdvanced(connector);
				} else {
					LOG.info("Creating classic connector: " + connectorName);
					final ConnectorValue connector = new ConnectorValue();
					connector.setName(connectorName);
					connector.setFlags(com.syratec.util.FlagsUtil.setFlags(0L, true, new int[]{16, 24}));
					connector.setStartingConnectorMessage(Strings.TEXT_WAIT_STARTING_CONNECTOR);
					holder = ConnectorValueHolder.createFromClassic(connector);
				}
				// Saving and expanding happen only if building the value threw nothing; expand()
				// shows the new child.
				getCCAdministrator().saveConnector(holder);
				expand();
			} catch (RemoteException | FinderException | CreateException e) {
				LOG.error(e);
				uicallback.displayError(getCCAdministrator().getClientFrame(), Strings.TEXT_CREATE_CONNECTOR, e.getMessage(), false);
			} catch (ConnectorConfigurationException e) {
				LOG.error(e);
				uicallback.displayError(getCCAdministrator().getClientFrame(), Strings.TEXT_CREATE_CONNECTOR, AdminTranslator.translate(e), false);
			}
			// Reached after success and after either handled error, so the dialog closes in each
			// of those cases.
			dispose();
		}

		/**
		 * Also called from the base dialog's constructor while it builds the panel; it depends
		 * only on the enclosing node, not on fields of this class, which are still unset at that
		 * point.
		 */
		@Override
		public boolean isAdvancedConnectorsEnabled() {
			return getCCAdministrator().isAdvancedConnectorsFeatureEnabled();
		}
	}

	/**
	 * Shared cell logic for the extra columns: the row node is cast to ConnectorItemNode, and an
	 * empty string is shown when it carries no connector object.
	 */
	private abstract static class AbstractConnectorValueTranslator implements AdminTreeTableNode.AdminTreeNodeTranslator {
		@Override
		public String translate( AdminTreeNode value ) {
			ConnectorItemNode childNode = (ConnectorItemNode)value;
			return childNode.getNodeObject() != null ? getString( childNode.getNodeObject() ) : "";
		}
		
		public abstract String getString( ConnectorLightValue cv );
	}
	
    private static class DescriptionColumn extends AdminTreeTableNode.NodeColumnDescription {
        public DescriptionColumn() {
            super( UIConstants.COLUMN_DESCRIPTION, new AbstractConnectorValueTranslator() {
                @Override
                public String getString(ConnectorLightValue cv) {
                    return cv.getDescription();
                }
            } );
        }
    }

    private static class TypeColumn extends AdminTreeTableNode.NodeColumnDescription {
        public TypeColumn() {
            super( UIConstants.COLUMN_CONNECTOR_TYPE, new AbstractConnectorValueTranslator() {
                @Override
                public String getString(ConnectorLightValue cv) {
                    // Bit 47 is the one the advanced creation path sets in addition to 16 and 24,
                    // so it separates the two captions.
                    return FlagsUtil.isSet(cv.getFlags(), 47) ?
                            Strings.CAPTION_ADVANCED_CONNECTOR : Strings.CAPTION_CLASSIC_CONNECTOR;
                }
            } );
        }
    }
}
