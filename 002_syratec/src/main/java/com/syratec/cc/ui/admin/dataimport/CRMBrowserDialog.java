/*
 * Shows a set of CRM records in an editable dialog built from a Callback that supplies the title,
 * icon, field list, key field ids, records, extra action buttons and the save and edit behavior.
 * The table has one column per CRM field plus an optional disposition column placed last. Key
 * fields get a decorated header, and selectCell relies on that same header name to find a column.
 * Selection changes go out to registered Listener objects, and a left double-click asks the
 * callback to edit the clicked record. Save closes the dialog only when callback.save() returns
 * true, while Cancel always closes it; the non-ASCII check box state is persisted together with
 * the window.
 */
package com.syratec.cc.ui.admin.dataimport;

import com.syratec.cc.datatype.common.formatter.DateTimeFormatterVisitor;
import com.syratec.cc.datatype.common.formatter.Formatter;
import com.syratec.cc.datatype.common.formatter.FormatterFactory;
import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.Persistency;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CRMRecordValue;
import com.syratec.ui.Five9Dialog2;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIController;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.ui.tables.BaseTable;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.util.Getter;
import com.syratec.util.ListenersProxy;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

import org.apache.log4j.Level;

@SuppressWarnings("serial")
final class CRMBrowserDialog extends Five9Dialog2 {
	private final static Logger LOG = new Logger(CRMBrowserDialog.class);
	/**
	 * Key under which WindowPersistence stores the check box state between sessions.
	 */
	private static final String CHECK_FOR_NON_ASCII_KEY = "check_for_non_ASCII";
	/**
	 * Notified on every event of the table's selection model, including intermediate adjusting
	 * events, because the forwarding listener does not filter them.
	 */
	public static interface Listener {
		void selectionChanged();
	}

	/**
	 * Source of all dialog content and behavior; edit is called with readOnly false on a
	 * double-click, and a false result from save keeps the dialog open.
	 */
	public static interface Callback {
		Frame getParent();
		String getDialogTitle();
		String getRecordsTitle();
		String getIconName();
		PhoneUtils.NumberFormat getSelectedFormat();
		String getObjectName();
		Set<Long> getKeyCRMFieldIds();
		boolean showDispositionColumn();
		Collection<CRMRecordValue> getValues();
		Collection<UIAction> getActions();
		boolean save();
		List<CRMFieldInfoLight> getCRMFields();
		void edit(CRMRecordValue value, boolean readOnly);
	}

	private static final Dimension PREFERRED_SIZE = new Dimension(650, 750);
	/**
	 * The minimum width grows with the look-and-feel gap, e.g. a gap of 2 gives 480 + 48 = 528
	 * pixels.
	 */
	private static final Dimension MINIMUM_SIZE = new Dimension(480 + 24 * UIUtils.LAF_DEPENDENT_WIDTH_GAP, 300);
	private static final int DEFAUL_COL_WIDTH = 125; 
	/**
	 * Wider default applied only to the disposition column when the model is set up.
	 */
	private static final int DEFAULT_DISPOSITION_COL_WIDTH = 230; 

	@SuppressWarnings("unchecked")
	private final ListenersProxy<Listener> listeners;
	private final Callback callback;
	private JTable table;
	private JCheckBox cbCheckForNonASCII;
	private BaseListTableModelData<CRMRecordValue> modelData;

	public CRMBrowserDialog(Callback callback) {
		super(callback.getParent(), callback.getDialogTitle());
		LOG.entering("<init>", callback);
		this.callback = callback;
		listeners = ListenersProxy.create(Listener.class);
		
		init();
		
		setPreferredSize(PREFERRED_SIZE);
		setMinimumSize(MINIMUM_SIZE);
		// pack runs after the preferred and minimum sizes are set so the initial layout uses them,
		// and the dialog is then centered on the callback's parent.
		pack();
		setLocationRelativeTo(callback.getParent());
       
        // Must come after init(), because cbCheckForNonASCII is only created while the button
        // panel is built.
        new WindowPersistence(this, getClass(),
        		new IPersistentItem[] {
        				Persistency.createPersistentItem(cbCheckForNonASCII, CHECK_FOR_NON_ASCII_KEY)
        		}
        );
	}

	public void updateValues(Collection<CRMRecordValue> values) {
		// Logs only the record count, or null when values is null, instead of the whole
		// collection.
		LOG.entering("updateValues", values == null ? null : values.size());
		modelData.updateValues(values);
	}

	public int[] getSelectedRows() {
		return table.getSelectedRows();
	}

	public CRMRecordValue getSelectedValue() {
		// Casts the cell at column 0 of the selected row to the record, so the model must return
		// the row's record there; with no selection it returns null.
		return table.getSelectedRow() != -1 ? (CRMRecordValue)table.getValueAt(table.getSelectedRow(), 0) : null;
	}

	public int getSelectedRowCount() {
		return table.getSelectedRowCount();
	}

	public boolean getCheckForNonASCII() {
		return cbCheckForNonASCII.isSelected();
	}

	private void selectCell(final int rowIndex, final int colIndex) {
		// toggle=false and extend=false replace any existing selection with this single cell
		// before it is scrolled into view.
		table.changeSelection(rowIndex, colIndex, false, false);
		table.scrollRectToVisible(table.getCellRect(rowIndex, colIndex, true));
	}
	
	public void selectRow(int rowIndex) {
		selectCell(rowIndex, 0);
	}

	public void selectCell(int rowIndex, CRMFieldInfoLight crmField) {
		// Builds the header name the same way the model does, using a fresh key id set from the
		// callback; if no column carries that name, the column model throws
		// IllegalArgumentException.
		String columnName = getColumnName(crmField, callback.getKeyCRMFieldIds());
		selectCell(rowIndex, table.getColumnModel().getColumnIndex(columnName));
	}

	public void addListener(Listener listener) {
		listeners.addListener(listener);
	}

	@Override
	protected Component createContentsComponent() {
		LOG.entering("createContentsComponent");
		JTabbedPane tabPane = new JTabbedPane();
		tabPane.add(UIConstants.TABPANE_GENERAL, createGeneralPanel());
		return tabPane;
	}

	/**
	 * Rows stack downward through gridy; with both an icon and a title the header is row 0, the
	 * separator row 1, the title row 2, the table row 3 and the buttons row 4.
	 */
	protected JPanel createGeneralPanel() {
		LOG.entering("createGeneralPanel");
		JPanel generalPanel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 1.0;
		c.insets = com.syratec.ui.UIConstants.INSETS;
		c.anchor = GridBagConstraints.WEST;

		if (callback.getIconName() != null) {
			c.fill = GridBagConstraints.NONE;
			// createGeneralHeader resets the shared constraints to row 0, so the increment that
			// follows puts the separator on row 1.
			createGeneralHeader(c, generalPanel, CCImageCache.getSingleton().getIcon(callback.getIconName()));
			c.gridy++;
			c.fill = GridBagConstraints.HORIZONTAL;
			generalPanel.add(new JSeparator(), c);
		}
		
		String recordsTitle = callback.getRecordsTitle();
		if (!StrUtils.isBlank(recordsTitle)) {
			c.gridy++;
			c.fill = GridBagConstraints.HORIZONTAL;
			generalPanel.add(new JLabel(recordsTitle), c);
		}

		c.gridy++;
		c.fill = GridBagConstraints.BOTH;
		// Only the table row gets vertical weight, so it takes all extra height when the dialog is
		// resized.
		c.weighty = 1.0;
		generalPanel.add(createTable(), c);

		c.gridy++;
		c.weighty = 0.0;
		generalPanel.add(createListButtons(), c);

		return generalPanel;
	}

	/**
	 * Overwrites every shared constraint, including fill, so the caller has to set fill again
	 * afterwards.
	 */
	protected void createGeneralHeader(final GridBagConstraints constraints, final JPanel generalPanel, final ImageIcon headerIcon) {
		LOG.entering(Level.TRACE, "createGeneralHeader", constraints, generalPanel, headerIcon);
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.weightx = 1.0;
		constraints.insets = com.syratec.ui.UIConstants.INSETS;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.NONE;
		
		JLabel lblObjectName = new JLabel(callback.getObjectName());
		lblObjectName.setIcon(headerIcon);
		lblObjectName.setIconTextGap(10);
		generalPanel.add(lblObjectName, constraints);
	}

	private JComponent createTable() {
		LOG.entering(Level.TRACE, "createTable");
		JPanel tablePanel = new JPanel(new BorderLayout());
		// The table must exist before TableModelData, whose constructor calls setup on it.
		table = new BaseTable();
		modelData = new TableModelData(
				table, 
				callback.getCRMFields(), 
				callback.getKeyCRMFieldIds(), 
				callback.showDispositionColumn(), 
				callback);

		table.setRowHeight(20);
		// With auto-resize off, columns keep their own widths and a horizontal scroll bar appears
		// once the combined width exceeds the view.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setCellSelectionEnabled(true);
		Enumeration<TableColumn> cols = table.getColumnModel().getColumns();
		while(cols.hasMoreElements())
			cols.nextElement().setPreferredWidth(DEFAUL_COL_WIDTH);
		
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Reacts only to left-button double-clicks that land while a row is selected, and
				// opens that record for editing.
				if (e.getClickCount() > 1 && e.getButton() == MouseEvent.BUTTON1) { 
					if (table.getSelectedRow() == -1)
						return;
					callback.edit(getSelectedValue(), false);
				}
			}
		});
		
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent e) {
				listeners.proxy().selectionChanged();
			}
		});
		

		JScrollPane scroll = new JScrollPane(table);
        UIUtils.setScrollPaneDefaultBackground(scroll);
        tablePanel.add(scroll);
        return tablePanel;
	}

	private JComponent createListButtons() {
		LOG.entering(Level.TRACE, "createListButtons");
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		List<JButton> buttons = new ArrayList<JButton>();
		
		c.anchor = GridBagConstraints.WEST;
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;

		c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
		// Adds one button per callback action, left to right in iteration order; any action marked
		// default becomes the root pane's Enter button, so if several are marked the last one
		// wins.
		for (UIAction action : callback.getActions()) {
			JButton button = new JButton(action);
			panel.add(button, c);
			buttons.add(button);
			c.gridx++;
			if (action.isDefault()) {
				getRootPane().setDefaultButton(button);
			}
		}

		//stub to correct layout
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		// This filler takes weightx 1.0, which keeps the action buttons packed to the left.
		panel.add(new JPanel(), c);

		c.gridx = 0;
		c.gridy++;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		// The check box spans the whole second row, and the field is assigned here inside the
		// expression.
		panel.add(cbCheckForNonASCII = new JCheckBox(Strings.CHECK_TEST_FOR_NON_ASCII), c);

		return panel;
	}

	@Override
	protected UIController getButtonController() {
		return new CRMBrowserDialogBtnController();
	}



	private void doCancel() {
		LOG.entering("doCancel");
		dispose();
	}
	
	private void doSave() {
		LOG.entering("doSave");
		// A failed or refused save leaves the dialog open so the user can correct the data.
		if(callback.save())
			dispose(); 
	}
	
	
	private class CRMBrowserDialogBtnController extends UIController {
		public CRMBrowserDialogBtnController() {
			createActions();
		}

		@Override
		protected void createActions() {
			new UIControllerAction(this, UIConstants.BUTTON_SAVE, UIConstants.BUTTON_SAVE, true) {
				@Override
				public void actionPerformed(ActionEvent e) {
					doSave();
				}
			};

			new UIControllerAction(this, UIConstants.BUTTON_CANCEL, UIConstants.BUTTON_CANCEL, false) {
				@Override
				public void actionPerformed(ActionEvent e) {
					doCancel();
				}
			};
		}
	}


	/**
	 * Key fields are shown through the TEXT_KEY_VALUE pattern with the field name as argument {0};
	 * any other field uses its plain name.
	 */
	private static String getColumnName(CRMFieldInfoLight crmField, Set<Long> keyCRMIds) {
		boolean isKey = keyCRMIds.contains(crmField.getId());
		return isKey ? MessageFormat.format(Strings.TEXT_KEY_VALUE, crmField.getName()) : crmField.getName();
	}

	private static class TableModelData extends BaseListTableModelData<CRMRecordValue> {
		private final List<CRMFieldInfoLight> crmFields;
		private final Set<Long> keyCRMIds;
		private final boolean showDisposition;
		private final Callback callback;

		public TableModelData(JTable table, List<CRMFieldInfoLight> crmFields, Set<Long> keyCRMIds, boolean showDisposition, Callback callback) {
			this.crmFields = crmFields;
			// Copies the key ids, so later changes to the callback's set do not alter the headers
			// of this model.
			this.keyCRMIds = new HashSet<Long>(keyCRMIds);
			this.showDisposition = showDisposition;
			this.callback = callback;
			
			// getColumnCount depends on the fields assigned above, so the widths can only be
			// computed now; three fields with disposition give widths {125, 125, 125, 230}.
			int[] colWidth = new int[getColumnCount()];
			for (int colIndex = 0; colIndex < colWidth.length; colIndex ++)
				colWidth[colIndex] = isDispositionColumn(colIndex) ? DEFAULT_DISPOSITION_COL_WIDTH : DEFAUL_COL_WIDTH;
			setup(table, colWidth);
		}

		@Override
		public int getColumnCount() {
			// The extra column, when present, always takes the index right after the last CRM
			// field.
			return crmFields.size() + (showDisposition ? 1 : 0);
		}

		@Override
		public ColumnDescription<CRMRecordValue> createColumnDescription(int i) {
			if (isDispositionColumn(i))
				return createDispositionColumnDescription();
			
			// Column indexes map one-to-one onto the field list, which is valid because the
			// disposition column is never placed before the fields.
			final CRMFieldInfoLight crmField = crmFields.get(columnIndexToCRMIndex(i));
			return createCRMColumnDescription(crmField, keyCRMIds.contains(crmField.getId()));
		}

		private ColumnDescription<CRMRecordValue> createCRMColumnDescription(final CRMFieldInfoLight field, boolean isKey) {
			// Each column builds one formatter from the field's type and restrictions, the default
			// time zone and the phone format selected when the column is created.
			final Formatter f = FormatterFactory.create(
					field.getDataType(), 
					field.getRestrictions(), 
					TimeZone.getDefault(), 
					DateTimeFormatterVisitor.getInstance(),
					callback.getSelectedFormat());
			String colName = getColumnName(field, keyCRMIds);
			return new TextColumnDescription<CRMRecordValue>(
					colName,
					new Getter<CRMRecordValue, String>() {
						@Override
						public String get(CRMRecordValue obj) {
							// Converts the stored string and then formats it for display; when
							// conversion or formatting throws ValidateException, the raw stored
							// string is shown instead.
							String value = obj.getField(field.getName());
							try {
								return f.formatToUI(f.convertFromDB(value));
							} catch (ValidateException e) {
								return value;
							}
						}
					}
			);
		}

		private ColumnDescription<CRMRecordValue> createDispositionColumnDescription() {
			TextColumnDescription<CRMRecordValue> result = new TextColumnDescription<CRMRecordValue>(
					com.syratec.cc.ui.i18n.common.Strings.TEXT_DISPOSITION,
					new DispositionGetter()
			);
			
			return result;
		}


		private boolean isDispositionColumn(int columnIndex) {
			// With three fields and disposition shown, only index 3 qualifies; when disposition is
			// hidden, no index does.
			return showDisposition && columnIndex == crmFields.size();
		}

		private int columnIndexToCRMIndex(int column) {
			return column;
		}

		private static class DispositionGetter implements Getter<CRMRecordValue, String> {
			@Override
			public String get(CRMRecordValue obj) throws RuntimeException {
				// Reads the disposition through the attribute key defined by
				// RealTimeUpdateController rather than through a CRM field name.
				return obj.getField(RealTimeUpdateController.ATTR_DISPOSITION);
			}
		}

		private static class StringGetter implements Getter<String, String> {
			@Override
			public String get(String value) throws RuntimeException {
				return StrUtils.isEmpty(value) ? " " : value;
			}
		}
	}


}
