/*
 * Edits one IVR script as an item dialog and hands nearly every operation to a dialog controller
 * made by the supplied factory. The nested Controller and Callback interfaces declare what a
 * script controller and a save handler offer. Closing asks whether to save unsaved changes. Apply
 * runs the base checks and then the controller's validation before the controller saves. The
 * button row comes from a lazily built action controller that drops its Apply action for a new
 * script, and tab and window state persist under the script's name.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.cc.interfaces.IvrScriptIconValue;
import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.Persistency;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.node.dialog.ItemDialog;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ivr.common.ScriptException;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIController;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.FinderException;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.xml.bind.JAXBException;

public class IVRScriptDialog extends ItemDialog<IvrScriptValueHolder, IvrScriptValueHolder> {
	/**
	 * Operations a script controller exposes; import, clear and save report success as a boolean
	 * rather than throwing, and import and export take the component to parent their dialogs on.
	 */
	public interface Controller {
		/**
		 * Opens script builder for current IVR script model.
		 */
		void editScript();

		/**
		 * Export IVR script to file.
		 */
		void exportScript(Component parentComponent);

		/**
		 * Import IVR script from file to this model.
		 * @return flag indicating success
		 */
		boolean importScript(Component parentComponent);

		/**
		 * Clear current IVR script Model.
		 * @return flag indicating success
		 */
		boolean clearScript(Component parentComponent);

		/**
		 * Whether model name and description have been changed or not.
		 * @return Whether model name and description have been changed or not.
		 */
		boolean isScriptChanged();

		/**
		 * Save model data from fields in UI to model.
		 * @return Flag that indicates if data is saved.
		 */
		boolean saveChanges(final Component parentComponent);

		/**
		 * Returns current script model.
		 * @return model
		 */
		IVRScriptModel getScriptModel();

		void showLabelNames(boolean show);

		void showAllChannelPrompts(boolean show);

		void importFromString(String file) throws JAXBException;

		/**
		 * Set script icons
		 */
		void setScriptIcons(IvrScriptIconValue icons);

		/**
		 * Clear script icons
		 */
		void clearScriptIcons();

		/**
		 * Set description to current model.
		 * @param description new description
		 */
		void setScriptDescription(String description);

		/**
		 * Getter for property 'scriptId'.
		 *
		 * @return A value for property 'scriptId'.
		 */
		public Long getScriptId();

		/**
		 * Getter for property 'domainId'.
		 *
		 * @return A value for property 'domainId'.
		 */
		public Long getDomainId();

	}

	/**
	 * Saves one script value holder and returns whether it succeeded; remote, finder and script
	 * errors pass on to the caller.
	 */
	public interface Callback {
		boolean saveScript(IvrScriptValueHolder valueHolder) throws RemoteException, FinderException, ScriptException;
	}

	private static final Logger LOG = new Logger(IVRScriptDialog.class);
	private static final Dimension DEFAULT_SIZE = new Dimension(490, 500);

	private static final String CMD_IVR_BUILDER = "cmdIvrBuilder";

	private final IVRScriptDialogController dialogController;
	private final IvrPermissionsViewModel permissions;

	private UIController actionController;

	public IVRScriptDialog(IvrScriptValueHolder value, CCAdministrator administrator, IvrPermissionsViewModel permissions,
			IvrDialogControllerFactory controllerFactory) {
		super(value, administrator);
		LOG.entering("<init>");
		// Both fields are assigned before init() because createTabbedPane, getController and the
		// action creation read them; a hook run during init() would otherwise find them null.
		this.permissions = permissions;
		this.dialogController = controllerFactory.createScriptController(this, value);
		init();

		setPreferredSize(DEFAULT_SIZE);

		// The controller's tabbed pane is wrapped for persistence, and window state is stored
		// under this class and the script name, so each script keeps its own saved layout.
		IPersistentItem tabItem = Persistency.createPersistentItem(dialogController.getTabbedPane(), "tabPanePersistence");
		new WindowPersistence(this, IVRScriptDialog.class, value.getName(), tabItem);
	}

	@Override
	protected boolean canClose() {
		// The prompt appears only when the script changed and the user may edit it, so a read-only
		// viewer closes without asking. YES is the preselected choice. YES saves and keeps the
		// dialog open if saving fails, CANCEL keeps it open, and NO falls through to close and
		// drop the changes.
		if (dialogController.isScriptChanged() && permissions.canBeEdited()) {
			Five9OptionPane.Button rc = Five9OptionPane.showConfirmDialog(this,
					MessageFormat.format(Messages.INFO_IVR_HAS_UNSAVED_CHANGES, getItemName()),
					Five9OptionPane.Button.YES, Five9OptionPane.Button.YES, Five9OptionPane.Button.NO,
					Five9OptionPane.Button.CANCEL);
			if (rc == Five9OptionPane.Button.YES) {
				if (!dialogController.saveChanges(IVRScriptDialog.this)) {
					return false;
				}
			} else if (rc == Five9OptionPane.Button.CANCEL) {
				return false;
			}
		}

		return true;
	}

	@Override
	protected UIController getController() {
		if (actionController == null) {
			// Built once, on first use; whether the model is new is read at that moment and fixed
			// from then on.
			actionController = new IvrScriptActionController(dialogController.isNewModel());
		}

		return actionController;
	}

	@Override
	protected JTabbedPane createTabbedPane() {
		LOG.entering("createTabbedPane");

		return dialogController.getTabbedPane();
	}

	@Override
	protected boolean beforeApply() {
		// Short-circuits: the controller's validation runs only when the base checks pass, and
		// either failure stops the apply.
		return super.beforeApply() && dialogController.validateBeforeSave();
	}

	@Override
	protected boolean doApply() {
		return dialogController.saveChanges(IVRScriptDialog.this);
	}

	@Override
	protected void onClosed() {
		super.onClosed();

		dialogController.onClosed();
	}

	private void onIvrBuilder() {
		dialogController.editScript();
	}

	@Override
	protected JPanel createButtonPanel() {
		LOG.error("createButtonPanel()");

		// Buttons go left to right in one grid row, one column per action, in the order the
		// controller returns its actions.
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = UIConstants.INSETS;
		c.gridx = 0;
		c.gridy = 0;

		// create controls
		UIController controller = getController();
		Collection<UIAction> actions = controller.getActions();
		ArrayList<Component> buttons = new ArrayList<Component>(actions.size());
		JButton button;
		for (UIAction action : actions) {
			button = new JButton(action);

			buttons.add(button);
			panel.add(button, c);

			// a filler after the builder button pushes the remaining buttons to the right
			if (CMD_IVR_BUILDER.equals(action.getValue(Action.ACTION_COMMAND_KEY))) {
				// The filler takes its own column with weight 1, so it absorbs all extra width.
				// Weight and fill are then reset so the later buttons keep their natural size.
				c.gridx++;
				c.weightx = 1;
				c.fill = GridBagConstraints.BOTH;
				panel.add(new JPanel(), c);
				c.weightx = 0;
				c.fill = GridBagConstraints.NONE;
			}

			// A default action's button becomes the root pane's default button; if several actions
			// are default, the last one in the loop wins.
			if (action.isDefault()) {
				//noinspection deprecation
				defaultButton = button;
				getRootPane().setDefaultButton(button);
			}
			c.gridx++;
		}

		UIUtils.justifyComponentsDimensions(buttons.toArray(new Component[buttons.size()]));

		return panel;
	}

	@SuppressWarnings("serial")
	private class IvrScriptActionController extends UIController {
		private UIController.UIControllerAction actionApply = null;
		private final boolean isNewValue;

		private IvrScriptActionController(boolean isNewValue) {
			// isNewValue is set before createActions() because the Save label depends on it; for a
			// new value the Apply action is then removed again.
			this.isNewValue = isNewValue;
			createActions();
			if (isNewValue) {
				removeAction(actionApply);
			}
		}

		protected void createActions() {
			new UIControllerAction(this, CMD_IVR_BUILDER, Strings.ACTION_IVRBUILDER) {
				@Override
				public void actionPerformed(ActionEvent e) {
					onIvrBuilder();
				}
			};
			// Apply and Save are created only when the permissions allow editing; the builder and
			// Cancel actions are created in every case.
			if (permissions.canBeEdited()) {
				actionApply = new UIControllerAction(this, "cmdApply", com.syratec.cc.ui.i18n.common.Strings.ACTION_APPLY, true) {
					@Override
					public void actionPerformed(ActionEvent e) {
						IVRScriptDialog.this.apply();
					}
				};
				// A new script labels this button OK and an existing one Save; both call the
				// dialog's save().
				new UIControllerAction(this, "cmdSave", isNewValue ? com.syratec.constants.client.admin.UIConstants.BUTTON_OK
						: com.syratec.constants.client.admin.UIConstants.BUTTON_SAVE, true) {
					@Override
					public void actionPerformed(ActionEvent e) {
						IVRScriptDialog.this.save();
					}
				};
			}
			new UIControllerAction(this, "cmdCancel", com.syratec.constants.client.admin.UIConstants.BUTTON_CANCEL) {
				@Override
				public void actionPerformed(ActionEvent e) {
					IVRScriptDialog.this.cancel();
				}
			};
		}
	}
}
