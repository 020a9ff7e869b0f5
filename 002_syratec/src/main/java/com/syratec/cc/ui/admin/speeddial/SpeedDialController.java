/*
 * Shows the administrator's speed dials in a table, adds new ones through a modal dialog and
 * removes selected rows. Rows come from SpeedDialModel, sorted by code, through
 * SpeedDialTableDataSource, while SpeedDialTableModelData defines the three columns and writes
 * inline edits back through the model. Create, update and remove all go to CCAdministrator server
 * calls. The table reloads its data when a storage registered through subscribe reports a change.
 * Numbers are typed in the administrator's localized phone format and converted to E.164 before
 * they are stored.
 */
package com.syratec.cc.ui.admin.speeddial;

import com.syratec.cc.interfaces.CCUtilsLight;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.interfaces.PhoneUtils.NumberFormat;
import com.syratec.cc.interfaces.SpeedDialAdapter;
import com.syratec.cc.interfaces.SpeedDialCodeAlreadyExistException;
import com.syratec.cc.interfaces.SpeedDialNumberAlreadyExistException;
import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.objects.ReadOnlyObjectStorage;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.i18n.Translator;
import com.syratec.ui.ActionableTablePanel;
import com.syratec.ui.Five9Dialog2;
import com.syratec.ui.Five9DialogAdapter;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.TablePanelController;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIController;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.BaseTable;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.rmi.RemoteException;
import java.text.MessageFormat;

import javax.ejb.CreateException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;

import org.apache.commons.lang.ArrayUtils;

@SuppressWarnings("serial")
public class SpeedDialController extends TablePanelController implements
		ObjectStorageChangeListener<SpeedDialAdapter> {

	private static final Logger LOG = new Logger(SpeedDialController.class);

	/**
	 * Shared with the data source and the table model data, so all three read and write the same
	 * storage.
	 */
	private final SpeedDialModel model;
	private final CCAdministrator administrator;
	private final SpeedDialTableDataSource tableDataSource;

	public SpeedDialController(CCAdministrator administrator) {
		super(new BaseTable(), Translator.label(Strings.CAPTION_SPEED_DIAL_TABLE));
		// The model must exist before the data source and table model data below, which both take
		// it.
		model = new SpeedDialModel(administrator);
		this.administrator = administrator;

		getTable().setRowHeight(20);
		ActionableTablePanel panel = (ActionableTablePanel) getPanel();
		panel.setBorder(new EmptyBorder(UIConstants.INSETS));
		panel.setButtonJustify(SwingConstants.LEFT);

		tableDataSource = new SpeedDialTableDataSource(model);
		// Not kept in a field; the constructor hands the table to setup. The phone format is read
		// once here, so later format changes do not reach the Number column.
		new SpeedDialTableModelData(getTable(), tableDataSource, model, administrator.getPersonalInfo().getPhoneNumberFormat());
	}

	@Override
	protected int add(int index) {
		LOG.entering("add", index);

		final Dialog parent = (Dialog) UIUtils.getWindowForComponent(getPanel());
		final SpeedDialAdapter adapter = new SpeedDialAdapter();
		// Starts with a non-null code so that only onCancel, which sets it to null, makes the
		// method return -1.
		adapter.setCode("");

		final AddDialog dialog = new AddDialog(parent, adapter);
		Five9DialogAdapter listener = new Five9DialogAdapter() {

			@Override
			public void onSave() {
				// The speed dial is created from the field texts, not from the adapter. The number
				// is converted from the localized format to E.164 with the administrator's current
				// format.
				try {
					NumberFormat phoneNumberFormat = administrator.getPersonalInfo().getPhoneNumberFormat();
					model.createSpeedDial(
						dialog.tfCode.getText(),
						PhoneUtils.localizedToE164Try(dialog.tfNumber.getText(), phoneNumberFormat),
						dialog.tfDescription.getText());
				} catch (RemoteException e) {
					UIUtils.displayError(parent, Strings.CAPTION_NEW_SPEED_DIAL, e, false);
					LOG.error("RemoteException", e);
				} catch (SpeedDialCodeAlreadyExistException e) {
					UIUtils.displayError(
							parent,
							Strings.CAPTION_NEW_SPEED_DIAL,
							MessageFormat.format(
									Messages.ERR_SPEED_CODE_ALREADY_EXIST,
									dialog.tfCode.getText()));
					LOG.debug("SpeedDialCodeAlreadyExist " + dialog.tfCode.getText());
				} catch (SpeedDialNumberAlreadyExistException e) {
					UIUtils.displayError(
							parent,
							Strings.CAPTION_NEW_SPEED_DIAL,
							MessageFormat.format(
								Messages.ERR_SPEED_NUMBER_ALREADY_EXIST,
								dialog.tfNumber.getText()));
					LOG.debug("SpeedDialNumberAlreadyExist " + dialog.tfNumber.getText());
				} catch (CreateException e) {
					UIUtils.displayError(parent, Strings.CAPTION_NEW_SPEED_DIAL, e, false);
					LOG.error("CreateException", e);
				}
			}

			@Override
			public void onCancel() {
				adapter.setCode(null);
			}

		};
		dialog.setFive9DialogListener(listener);
		dialog.setModal(true);
		// Blocks because the dialog is modal, so the adapter holds the dialog result when the
		// return below runs. A failed create is only reported, and the method still returns index.
		dialog.setVisible(true);

		return adapter.getCode() == null ? -1 : index;
	}

	@Override
	protected void remove(int[] indexes) {
		LOG.entering("remove", indexes.length);
		
		// Reverses the caller's array in place. With ascending indexes, rows are read from the
		// bottom up, so a table refresh caused by an earlier removal does not shift rows that are
		// still to be read.
		ArrayUtils.reverse(indexes);
		for (int index : indexes) {
			// Column 0 holds the whole SpeedDialAdapter, not just the code text, so the row can be
			// passed straight to the model.
			SpeedDialAdapter adapter = (SpeedDialAdapter) getTable().getModel().getValueAt(index, 0);
			try {
				model.removeSpeedDialAdapter(adapter);
			} catch (RemoteException e) {
				UIUtils.displayError(getPanel(), Strings.CAPTION_REMOVE_SPEED_DIAL, e, false);
				LOG.error("RemoteException", e);
			} catch (FinderException e) {
				UIUtils.displayError(getPanel(), Strings.CAPTION_REMOVE_SPEED_DIAL, e, false);
				LOG.error("CreateException", e);
			} catch (RemoveException e) {
				UIUtils.displayError(getPanel(), Strings.CAPTION_REMOVE_SPEED_DIAL, e, false);
				LOG.error("CreateException", e);
			}
		}
	}

	/**
	 * Until this is called, storage changes, including the ones caused by add and remove, do not
	 * reach the table.
	 */
	public void subscribe(ReadOnlyObjectStorage<SpeedDialAdapter> speeddialStorage) {
		LOG.entering("subscribe");
		
		speeddialStorage.addChangeListener(this);
	}

	public void unsubscribe(ReadOnlyObjectStorage<SpeedDialAdapter> speeddialStorage) {
		LOG.entering("unsubscribe");
		
		speeddialStorage.removeChangeListener(this);
	}

	/**
	 * Any change in the storage triggers a full reload rather than a per-row update. The rows come
	 * from SpeedDialTableDataSource.getValues.
	 */
	public void onObjectStorageChanged(ObjectStorageChangeEvent<SpeedDialAdapter> event) {
		tableDataSource.update();
	}
	
	/**
	 * Modal form with code, number and description fields. OK is enabled only while code and
	 * number both pass their input verifiers.
	 */
	private class AddDialog extends Five9Dialog2 {
		
		/**
		 * Receives the entered values in save; add reads only its code, to tell save from cancel.
		 */
		private final SpeedDialAdapter speedDialAdapter;
		private JFormattedTextField tfCode;
		private JFormattedTextField tfNumber;
		private LimitedTextField tfDescription;
		/**
		 * Created lazily in getButtonController; checkActions dereferences it.
		 */
		private Five9DlgUIController controller;
	
		AddDialog(Dialog dialog, SpeedDialAdapter speedDialAdapter) {
			super(dialog, Strings.CAPTION_NEW_SPEED_DIAL);
			this.speedDialAdapter = speedDialAdapter;
			// Builds the dialog before it is positioned relative to the parent.
			init();
			setLocationRelativeTo(dialog);
			
	        new WindowPersistence(this, AddDialog.class);
		}
		
		@Override
		protected Component createContentsComponent() {
			JPanel panel = new JPanel(new GridBagLayout());
			GridBagConstraints c = new GridBagConstraints();
			c.insets = UIConstants.INSETS;
			c.anchor = GridBagConstraints.FIRST_LINE_END;

			c.fill = GridBagConstraints.NONE;
			c.weightx = 0;
			panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_CODE)), c);
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 1;
			c.gridwidth = GridBagConstraints.REMAINDER;
			panel.add(tfCode = UIUtils.createFormattedTextField(), c);
			tfCode.setInputVerifier(new InputVerifier() {
				@Override
				public boolean verify(JComponent input) {
					// The code is checked as raw text, with no format conversion.
					return CCUtilsLight.isValidSpeedDialNumber(tfCode.getText());
				}
			});
			
			// Every insert or remove in the text re-runs both verifiers, so OK follows the field
			// contents as the user types.
			tfCode.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
				protected void update(DocumentEvent e) {
					checkActions();
				}
			});
			
			c.fill = GridBagConstraints.NONE;
			c.weightx = 0;
			c.gridwidth = 1;
			panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_NUMBER)), c);
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 1;
			c.gridwidth = GridBagConstraints.REMAINDER;
			panel.add(tfNumber = UIUtils.createFormattedTextField(), c);
			tfNumber.setInputVerifier(new InputVerifier() {
				@Override
				public boolean verify(JComponent input) {
					// The format is read again on each check. The text is converted to E.164
					// first, so the check applies to the stored form, not to the typed form.
					NumberFormat phoneNumberFormat = administrator.getPersonalInfo().getPhoneNumberFormat();
					return PhoneUtils.Dnis.isValid(
						PhoneUtils.localizedToE164(
							tfNumber.getText(),
							phoneNumberFormat),
						phoneNumberFormat);
					
				}
			});
			
			tfNumber.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
				protected void update(DocumentEvent e) {
					checkActions();
				}
			});
			

			c.fill = GridBagConstraints.NONE;
			c.weightx = 0;
			c.gridwidth = 1;
			panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_DESCRIPTION)), c);
			c.fill = GridBagConstraints.HORIZONTAL;
			c.weightx = 1;
			c.gridwidth = GridBagConstraints.REMAINDER;
			panel.add(tfDescription = new LimitedTextField(panel), c);

			c.fill = GridBagConstraints.BOTH;
			c.weighty = 1;
			c.gridwidth = GridBagConstraints.REMAINDER;
			// Filler that takes the extra vertical space.
			panel.add(new JPanel(), c);
			
			tfCode.setPreferredSize(UIConstants.LABEL_DIMENSION);
			tfNumber.setPreferredSize(UIConstants.LABEL_DIMENSION);
			tfDescription.setPreferredSize(UIConstants.LABEL_DIMENSION);
			panel.setBorder(UIUtils.createLoweredEtchedBorder());
			return panel;
		}

		@Override
		protected UIController getButtonController() {
			if (controller == null) {
				controller = new Five9DlgUIController(this) {
					
					@Override
					protected boolean save() {
						NumberFormat phoneNumberFormat = administrator.getPersonalInfo().getPhoneNumberFormat();
						speedDialAdapter.setCode(tfCode.getText());
						speedDialAdapter.setNumber(PhoneUtils.localizedToE164Try(tfNumber.getText(), phoneNumberFormat));
						speedDialAdapter.setDescription(tfDescription.getText());
						return true;
					}
				};
				// Runs right after the controller exists, so the OK state and the field marks
				// match the initial contents before the user types.
				checkActions();
			}
			return controller;
		}

		/**
		 * Marks each field valid or invalid and enables the CommandOK action only when both pass.
		 * Both verifiers always run, so both fields are marked even when the first one fails.
		 */
		private void checkActions() {
			boolean isValidNum = tfNumber.getInputVerifier().verify(
					tfNumber);
			UIUtils.markTextFieldValidity(tfNumber, isValidNum);
			boolean isValidCode = tfCode.getInputVerifier().verify(
					tfCode);
			UIUtils.markTextFieldValidity(tfCode, isValidCode);
			controller.getAction("CommandOK").setEnabled(isValidNum && isValidCode);
		}
	}

}
