/*
 * Defines the three table columns (code, number, description) over SpeedDialAdapter rows. Edits to
 * number and description are written to the adapter, then sent through
 * SpeedDialModel.updateSpeedDial. Numbers are shown in the localized format nf and stored in
 * E.164. Some failures are rethrown as IllegalArgumentException carrying a user message, and
 * others are shown in an error dialog.
 */
package com.syratec.cc.ui.admin.speeddial;

import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.interfaces.PhoneUtils.NumberFormat;
import com.syratec.cc.interfaces.SpeedDialAdapter;
import com.syratec.cc.interfaces.SpeedDialNumberAlreadyExistException;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.tables.DataSourcedTableModelData;
import com.syratec.constants.client.MessageConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.util.Logger;
import com.syratec.util.SetterGetter;
import com.syratec.util.ValueTranslator;

import java.rmi.RemoteException;
import java.text.MessageFormat;

import javax.ejb.FinderException;
import javax.swing.JTable;

@SuppressWarnings("serial")
class SpeedDialTableModelData extends DataSourcedTableModelData<SpeedDialAdapter> {

	private static final Logger LOG = new Logger(SpeedDialTableModelData.class);
	/**
	 * Its length fixes the column count at three, matching the cases in createColumnDescription,
	 * and its entries go to setup as the column widths.
	 */
	private static final int[] COL_WIDTH = new int[] {20, 40, 40};

	private final SpeedDialModel model;
	private final NumberFormat nf;

	SpeedDialTableModelData(JTable table, SpeedDialTableDataSource tableDataSource, SpeedDialModel model, NumberFormat nf) {
		super(tableDataSource);
		this.model = model;
		this.nf = nf;
		setup(table, COL_WIDTH);
	}

	@Override
	public ColumnDescription<SpeedDialAdapter> createColumnDescription(int col) {
		// Column order here must match COL_WIDTH and the controller, which reads the row adapter
		// from column 0.
		switch (col) {
		case 0:
			return new CodeColumn();
		case 1:
			return new NumberColumn();
		case 2:
			return new DescriptionColumn();
		default:
			// Any index outside 0..2 is rejected with the column count in the message.
			throw new IndexOutOfBoundsException("cols count: " + COL_WIDTH.length + " index: " + col);
		}
	}

	public int getColumnCount() {
		return COL_WIDTH.length;
	}

	/**
	 * Read-only column showing the code as stored.
	 */
	private class CodeColumn extends SimpleColumnDescription<SpeedDialAdapter, String> {

		public CodeColumn() {
			super(com.syratec.cc.ui.i18n.common.Strings.TEXT_CODE, new ValueTranslator<SpeedDialAdapter, String>() {
				public String translate(SpeedDialAdapter value) {
					return value.getCode();
				}
			});
		}

	}

	private class NumberColumn extends TextColumnDescription<SpeedDialAdapter> {

		public NumberColumn() {
			super(com.syratec.cc.ui.i18n.common.Strings.TEXT_NUMBER, new NumberMapping());
		}

	}

	private class NumberMapping implements SetterGetter<SpeedDialAdapter, String> {

		/**
		 * Converts the stored E.164 number to the localized format for display.
		 */
		public String get(SpeedDialAdapter obj) throws RuntimeException {
			return PhoneUtils.e164ToLocalizedTry(obj.getNumber(), nf);
		}

		public void set(SpeedDialAdapter obj, String value) throws RuntimeException {
			// The value is validated in E.164 form before the adapter is touched, so a rejected
			// entry leaves the row unchanged.
			if (!PhoneUtils.Dnis.isValid(PhoneUtils.localizedToE164(value, nf), nf)) {
				throw new IllegalArgumentException(MessageFormat.format(MessageConstants.MSG_INVALID_NUMBER, value));
			}

			// Kept so the number can be restored when the update fails with a duplicate number or
			// a remote error. On FinderException the new number stays in the adapter.
			String oldNumber = obj.getNumber();
			obj.setNumber(PhoneUtils.localizedToE164Try(value, nf));

			try {
				model.updateSpeedDial(obj);
			} catch (SpeedDialNumberAlreadyExistException e) {
				obj.setNumber(oldNumber);
				// The message shows the localized text the user typed, not the E.164 form.
				throw new IllegalArgumentException(MessageFormat.format(Messages.ERR_SPEED_NUMBER_ALREADY_EXIST, value));
			} catch (FinderException e) {
				LOG.error("Update speed dial error", e);
				UIUtils.displayError(getTable(), Strings.CAPTION_UPDATE_SPEED_DIAL, e, false);
			} catch (RemoteException e) {
				obj.setNumber(oldNumber);
				LOG.error("Update speed dial error", e);
				UIUtils.displayError(getTable(), Strings.CAPTION_UPDATE_SPEED_DIAL, e, false);
			}
		}

	}

	private class DescriptionColumn extends TextColumnDescription<SpeedDialAdapter> {

		public DescriptionColumn() {
			// Unlike the Number column, this one is given the table and a size argument.
			super(com.syratec.cc.ui.i18n.common.Strings.TEXT_DESCRIPTION, new DescriptionMapping(),
					SpeedDialTableModelData.this.getTable(), 250);
		}

	}

	/**
	 * Writes descriptions through to the server with the same change-then-update pattern as the
	 * number edits.
	 */
	private class DescriptionMapping implements SetterGetter<SpeedDialAdapter, String> {

		public String get(SpeedDialAdapter obj) throws RuntimeException {
			return obj.getDescription();
		}

		/**
		 * The description is changed in the adapter before the update and is restored only when the
		 * server call fails with a remote error.
		 */
		public void set(SpeedDialAdapter obj, String value) throws RuntimeException {
			String oldDescription = obj.getDescription();
			obj.setDescription(value);
			try {
				model.updateSpeedDial(obj);
			} catch (RemoteException e) {
				obj.setDescription(oldDescription);
				LOG.error("Update speed dial error", e);
				UIUtils.displayError(getTable(), Strings.CAPTION_UPDATE_SPEED_DIAL, e, false);
			} catch (FinderException e) {
				LOG.error("Update speed dial error", e);
				UIUtils.displayError(getTable(), Strings.CAPTION_UPDATE_SPEED_DIAL, e, false);
			} catch (SpeedDialNumberAlreadyExistException e) {
				// The adapter keeps the new description on this path, and the message is formatted
				// with the description text.
				throw new IllegalArgumentException(MessageFormat.format(Messages.ERR_SPEED_NUMBER_ALREADY_EXIST, value));
			}
		}
	}

}
