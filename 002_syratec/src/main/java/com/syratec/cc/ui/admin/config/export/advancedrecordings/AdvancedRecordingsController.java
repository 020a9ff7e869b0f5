/*
 * Builds the Swing panel for the advanced recordings export settings and mediates between that
 * panel, an AdvancedRecordingsDataModel and a Callback that loads and stores the configuration.
 * The constructor fills the model from the callback, then builds the panel with a destinations
 * section, an upload rules section and a delete-after-upload checkbox kept in sync with an outside
 * checkbox. save() writes the model through the callback and reloads it, and canClose() asks the
 * user whether to save unsaved edits. While the panel sits in a window, an ancestor listener
 * watches that window's focus and shows a "paused" notice when the user leaves and FTP upload is
 * paused; close() stops these notices.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings;

import com.syratec.cc.interfaces.FileExportException;
import com.syratec.cc.ui.admin.common.UIUtilsCallback;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.FileExportConfigurationValue;
import com.syratec.ui.UIConstants;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowFocusListener;
import java.rmi.RemoteException;
import java.util.TimeZone;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.naming.NoPermissionException;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorEvent;

public class AdvancedRecordingsController
{
	/**
	 * Receives the stack trace of failed saves.
	 */
	private static final Logger LOG = new Logger(AdvancedRecordingsController.class);

	private final JPanel panel;
	private final AdvancedRecordingsDataModel model;
	private final Callback callback;
	private final AncestorListener ancestorListener;
	/**
	 * Set by close(); once true, showNagMessage shows nothing.
	 */
	private boolean closed;

	@VisibleForTesting
	DestinationsController destinationsController; // ut purposes only

	@VisibleForTesting
	UploadRulesController uploadRulesController; //ut purposes only

	@VisibleForTesting
	JCheckBox cbDeleteAfterUploading; //for ut purposes

	/**
	 * Owner window given to dialogs and to the sub-controllers.
	 */
	private Window parent;
	private UIUtilsCallback uiCallback;

	/**
	 * The order matters: parent, model and uiCallback must be set before createPanel, because the
	 * sub-controllers it builds take them. The given checkbox belongs to another panel; it is
	 * linked both ways to this panel's own checkbox.
	 */
	public AdvancedRecordingsController(Window window, Callback callback, JCheckBox cbDeleteAfterUploading, UIUtilsCallback uiCallback)
	{
		this.parent = window;
		// The model starts from the callback's current configuration and pause flag, and that
		// first state becomes its unchanged baseline.
		this.model = new AdvancedRecordingsDataModel(callback.getFileExportConfiguration(), callback.isFtpUploadPaused());
		this.callback = callback;
		this.uiCallback = uiCallback;
		this.panel = createPanel(cbDeleteAfterUploading);
		this.ancestorListener = new AncestorListener();

		// The listener attaches and detaches the window focus listener as the panel joins or
		// leaves a window.
		panel.addAncestorListener(ancestorListener);
	}

	/**
	 * Lays out one column: each component takes the rest of its row. Spare height is split 1:4
	 * between destinations and upload rules; the labels and the checkbox keep their natural size.
	 */
	private JPanel createPanel(final JCheckBox cbLinkedDeleteAfterUploading)
	{
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();

		c.anchor = GridBagConstraints.LINE_START;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0d;
		c.insets = UIConstants.FIRST_INSETS;
		panel.add(new JLabel(Translator.label(Strings.TEXT_DESTINATIONS)), c);

		c.insets = UIConstants.SMALL_INSETS;
		c.weighty = 1.0d;
		c.fill = GridBagConstraints.BOTH;
		destinationsController = createDestinationsController();
		panel.add(destinationsController.getPanel(), c);

		c.weighty = 0.0d;
		c.fill = GridBagConstraints.NONE;
		panel.add(new JLabel(Translator.label(Strings.TEXT_UPLOAD_RULES)), c);
		c.weighty = 4.0d;
		c.fill = GridBagConstraints.BOTH;
		uploadRulesController = createUploadRulesController();
		panel.add(uploadRulesController.getPanel(), c);
		c.fill = GridBagConstraints.NONE;
		c.weighty = 0.0d;
		// This assigns the field; the this.-qualified lines below use the same checkbox.
		cbDeleteAfterUploading = new JCheckBox(Strings.CHECK_DELETE_RECORDINGS_ON_FTP_UPLOAD);
		panel.add(cbDeleteAfterUploading, c);
		// Each checkbox copies its selection to the other. Swing fires an item event only when the
		// selection really changes, so the copy stops after one round trip.
		cbLinkedDeleteAfterUploading.addItemListener(new CheckBoxStateListener(this.cbDeleteAfterUploading));
		this.cbDeleteAfterUploading.addItemListener(new CheckBoxStateListener(cbLinkedDeleteAfterUploading));
		// Action events come from user clicks, not from setSelected, so the warning shows only
		// when the user ticks this box, not when it is synced from the linked one.
		this.cbDeleteAfterUploading.addActionListener(new CheckBoxActionListener(this.parent, uiCallback));
		// The listeners are already registered, so this initial copy does not change the linked
		// box.
		this.cbDeleteAfterUploading.setSelected(cbLinkedDeleteAfterUploading.isSelected());


		return panel;
	}

	private DestinationsController createDestinationsController()
	{
		return new DestinationsController(parent, model, uiCallback);
	}

	private UploadRulesController createUploadRulesController()
	{
		return new UploadRulesController(parent, model, callback, uiCallback);
	}

	public JPanel getPanel()
	{
		return panel;
	}

	/**
	 * Any failure is logged and shown, and the model is not reloaded, so it stays marked as
	 * changed.
	 */
	public void save()
	{
		try
		{
			callback.setFileExportConfiguration(model.getValue());
			// Reloading from the callback makes the stored state the new baseline, so isChanged()
			// turns false after a successful save.
			model.update(callback.getFileExportConfiguration(), callback.isFtpUploadPaused());
		}
		catch (RemoteException | RuntimeException | RemoveException | CreateException | FinderException | NoPermissionException e)
		{
			LOG.error("", e);
			uiCallback.displayError(getPanel(), Messages.ERR_SAVE_ADVANCED_RECORDINGS_CONFIGURATION, e.getMessage(), true);
		}
	}

	public void close()
	{
		if (uploadRulesController != null)
		{
			// The upload rules controller may still be unset if createPanel threw part way.
			uploadRulesController.unsubscribe();
		}

		closed = true;
	}

	/**
	 * Returns true when the window may close. Unchanged data closes at once. Otherwise Yes saves
	 * and closes, even if the save failed and showed an error. No drops the edits, and Cancel or
	 * any other dialog result keeps the window open.
	 */
	public boolean canClose()
	{
		// The paused notice comes first, whether or not there are unsaved changes.
		showNagMessage(parent);

		if (!model.isChanged())
		{
			return true;
		}

		int option = uiCallback
				.showConfirmDialog(parent, Messages.INFO_ADVANCED_RECORDING_CONFIGURATION_MODIFIED, com.syratec.constants.client.admin.UIConstants.TITLE_WARNING, JOptionPane.YES_NO_CANCEL_OPTION);

		switch (option)
		{
			case JOptionPane.YES_OPTION:
				save();
				return true;

			case JOptionPane.NO_OPTION:
				return true;

			case JOptionPane.CANCEL_OPTION:
				return false;
		}

		return false;
	}

	/**
	 * Shows the "export is paused" notice only while this controller is open, its panel is inside
	 * a window and the model says FTP upload is paused.
	 */
	public void showNagMessage(Component parent)
	{
		if (parent == null
				|| closed
				|| ancestorListener.parent == null // panel is already removed from hierarchy
				|| !model.isFtpUploadPaused())
		{
			return;
		}

		uiCallback.showMessageDialog(parent, Messages.INFO_RECORDING_EXPORT_IS_PAUSED, true);
	}

	public AdvancedRecordingsDataModel getModel()
	{
		return model;
	}

	/**
	 * Adds configuration load/save, the pause flag, start/cancel of single rule runs and the
	 * domain time zone to the inherited criteria callback.
	 */
	public interface Callback extends UploadRuleCriteriaModel.Callback
	{
		public abstract FileExportConfigurationValue getFileExportConfiguration();

		public abstract void setFileExportConfiguration(FileExportConfigurationValue cfg)
				throws RemoteException, RemoveException, CreateException, FinderException, NoPermissionException;

		public abstract boolean isFtpUploadPaused();

		public abstract void setFtpUploadPaused(boolean paused)
				throws RemoteException, FinderException;

		public abstract void cancelFileExportRuleRun(long ruleId, long runId)
				throws FileExportException, RemoteException;

		public abstract long startFileExportRuleRun(long ruleId, long fromTimestamp, long toTimestamp)
				throws FileExportException, RemoteException;

		public abstract TimeZone getDomainTimeZone();
	}

	/**
	 * Tracks the window that holds the panel, so a focus listener is on it only while the panel is
	 * shown there.
	 */
	private class AncestorListener implements javax.swing.event.AncestorListener
	{
		private Window parent;

		/**
		 * When focus moves to a window whose parent chain leads back to the tracked window, such
		 * as a dialog opened from it, no notice is shown. Other focus losses trigger it.
		 */
		private WindowFocusListener listener = new WindowAdapter()
		{
			@Override
			public void windowLostFocus(WindowEvent e)
			{
				if (parent == null || isChildWindow(e.getOppositeWindow()))
				{
					return;
				}

				showNagMessage(parent);
			}
		};

		public AncestorListener()
		{
			this.parent = null;
		}

		@Override
		public void ancestorAdded(AncestorEvent event)
		{
			// Skips a repeated add so the focus listener is registered only once per window.
			if (parent != null)
			{
				return;
			}

			parent = SwingUtilities.getWindowAncestor(getPanel());
			parent.addWindowFocusListener(listener);
		}

		@Override
		public void ancestorRemoved(AncestorEvent event)
		{
			if (parent == null)
			{
				return;
			}

			parent.removeWindowFocusListener(listener);
			// This must run before parent is cleared, because showNagMessage returns early once
			// ancestorListener.parent is null.
			showNagMessage(parent);

			parent = null;
		}

		@Override
		public void ancestorMoved(AncestorEvent event) { }

		/**
		 * Walks up the getParent() chain. A null component, the top of any chain, ends the search
		 * with false.
		 */
		private boolean isChildWindow(Component window)
		{
			if (window == null)
			{
				return false;
			}

			if (window.getParent() == parent)
			{
				return true;
			}

			return isChildWindow(window.getParent());
		}
	}

	private static final class CheckBoxActionListener implements ActionListener {

		private final Window parent;
		private final UIUtilsCallback uiCallback;

		public CheckBoxActionListener(Window parent, UIUtilsCallback uiCallback) {

			this.parent = parent;
			this.uiCallback = uiCallback;
		}

		@Override
		public void actionPerformed(ActionEvent e) {

			if (e.getSource() instanceof JCheckBox) {
				final JCheckBox source = (JCheckBox) e.getSource();
				if (source.isSelected()) {
					uiCallback.showErrorMessage(parent, Strings.TEXT_DELETE_RECORDINGS_ON_FTP_UPLOAD_WARNING);
				}
			}
		}
	}

	/**
	 * Mirrors the source checkbox's selection onto the other checkbox it was built with.
	 */
	private static final class CheckBoxStateListener implements ItemListener
	{
		private final JCheckBox other;

		public CheckBoxStateListener(JCheckBox other)
		{
			this.other = other;
		}

		@Override
		public void itemStateChanged(ItemEvent e)
		{
			if (e.getSource() instanceof JCheckBox)
			{
				final JCheckBox source = (JCheckBox) e.getSource();
				other.setSelected(source.isSelected());
			}
		}
	}
}
