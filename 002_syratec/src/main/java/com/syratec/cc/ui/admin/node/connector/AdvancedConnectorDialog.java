/*
 * Builds the edit dialog for an advanced connector with a General tab and a Request tab, both
 * editing one AdvancedConnectorModel created from the processor's initial value. Applying runs in
 * two steps: beforeApply copies each tab's fields into the model and validates the name and
 * request settings, then doApply saves through the processor only when the model reports changes.
 * The apply and save commands are enabled only in read-write mode. Closing the window unsubscribes
 * the request tab and the model.
 */
package com.syratec.cc.ui.admin.node.connector;

import com.syratec.cc.interfaces.ConnectorConfigurationException;
import com.syratec.cc.interfaces.ConnectorLightValue;
import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.Persistency;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.common.UIUtilsCallbackImpl;
import com.syratec.cc.ui.admin.connectors.ConnectorValueHolder;
import com.syratec.cc.ui.admin.node.dialog.ItemDialog;
import com.syratec.ui.UIAction;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;

import javax.swing.JTabbedPane;

public class AdvancedConnectorDialog extends ItemDialog<ConnectorLightValue, ConnectorValueHolder> {
	private static final long serialVersionUID = 1L;
	private static final Logger LOG = new Logger(AdvancedConnectorDialog.class);
	private final transient EditItemProcessor<ConnectorValueHolder> processor;
	private final transient AdvancedConnectorModel model;
	private JTabbedPane tabPane;
	private transient AdvancedConnectorGeneralTabController generalTab;
	private transient AdvancedConnectorRequestTabController requestTab;


	AdvancedConnectorDialog(final EditItemProcessor<ConnectorValueHolder> processor, boolean readWrite) {
		super(processor.getInitialValue(), processor.getCCAdministrator());
		this.processor = processor;
		// The model must exist before init() below, since init() reads its name and the tab
		// controllers are built from it.
		this.model = new AdvancedConnectorModel(processor.getInitialValue().getValueAdvanced(), processor.getCCAdministrator().getObjectsCache().getCavs());
		init();
		UIAction applyAction = getController().getAction("cmdApply");
		// cmdApply may be absent from the controller, so it is null-checked; cmdSave is used
		// without a check.
		if (applyAction != null) {
			applyAction.setEnabled(readWrite);
		}
		getController().getAction("cmdSave").setEnabled(readWrite);

		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				// requestTab is set by createTabbedPane during init(), so it is non-null by the
				// time the window can close.
				requestTab.unsubscribe();
				model.unsubscribe();
			}
		});
	}

	protected boolean beforeApply() {
		// The && short-circuits: if copying UI values into the model fails, the name is not
		// validated. The new name is validated together with a holder built from the model's value
		// before editing.
		return updateModelWithUIValues() && processor.validateName(model.getName(), ConnectorValueHolder.createFromAdvanced(model.getOldValue()));
	}

	protected boolean doApply() {
		// An unchanged model is reported as applied without calling the processor.
		if(model.isChanged()) {
			if (processor.save(ConnectorValueHolder.createFromAdvanced(model.getValue()))) {
				// The model is marked saved only after the processor accepts the value; on failure
				// it keeps its pending changes and false is returned.
				model.save();
				return true;
			}
			return false;
		} else {
			return true;
		}
	}

	private boolean updateModelWithUIValues() {
		LOG.entering("doSave");
		// Order matters: each step runs only if the previous one returned true, and the
		// well-formedness check sees the settings the request tab has just saved. The callback
		// forwards the check to the administrator and lets RemoteException or
		// ConnectorConfigurationException propagate to the tab's validator.
		return generalTab.save()
			&& requestTab.save()
			&& requestTab.validateWellFormed(new AdvancedConnectorRequestTabController.ValidationCallback() {
				@Override
				public void checkWellFormOfAdvancedConnectorSettings(String settings) throws RemoteException, ConnectorConfigurationException {
					getCCAdministrator().checkWellFormOfAdvancedConnectorSettings(settings);
				}
			});
	}

	@Override
	protected void init() {
		LOG.entering("init");
		super.init();
		IPersistentItem<?> tabItem = Persistency.createPersistentItem(tabPane, "tabPanePersistence");
		// Registers the tab pane's state for persistence with this dialog, keyed by the dialog
		// class and the connector name.
		new WindowPersistence(this, AdvancedConnectorDialog.class, model.getName(), new IPersistentItem[] { tabItem });
	}

	@Override
	protected JTabbedPane createTabbedPane() {
		LOG.entering("createTabbedPane");
		// Kept in a field because init() registers it for persistence after the pane is built.
		tabPane = new JTabbedPane();
		tabPane.setPreferredSize(new Dimension(500, 500));

		generalTab = new AdvancedConnectorGeneralTabController(model, processor.getCCAdministrator().getObjectsCache().getDispositions());
		tabPane.add(generalTab.getTitle(), generalTab.getPanel());
		// Both tab fields are assigned only here, so updateModelWithUIValues and the close
		// listener depend on this method having run.
		requestTab = new AdvancedConnectorRequestTabController(this, model, processor.getCCAdministrator().getObjectsCache().getCavs(),
			processor.getCCAdministrator().getObjectsCache().getAuthProfiles(), UIUtilsCallbackImpl.getSingleton(),
			processor.getCCAdministrator().getHighlightJ());
		tabPane.add(requestTab.getTitle(), requestTab.getPanel());
		return tabPane;
	}

	@VisibleForTesting
	AdvancedConnectorGeneralTabController getGeneralTab() {
		return generalTab;
	}

	@VisibleForTesting
	AdvancedConnectorModel getModel() {
		return model;
	}
}
