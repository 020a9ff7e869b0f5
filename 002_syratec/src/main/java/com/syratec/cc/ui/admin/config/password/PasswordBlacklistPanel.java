/*
 * Shows a Swing panel for viewing, searching and editing a list of blacklisted password patterns,
 * and serves as the view that a controller drives. Buttons and double-clicks call the on*
 * handlers, which turn selected view rows into model indexes and pass them to the controller. The
 * controller then calls back into add, remove, edit and select, which show dialogs and return the
 * user's answers. Each handler returns without effect until setController has supplied a
 * controller. Button enablement is recomputed on model changes, on selection changes and when the
 * controller is set, and search text installs a wildcard row filter on the pattern column.
 */
package com.syratec.cc.ui.admin.config.password;

import com.syratec.cc.ui.admin.AdminTranslator;
import com.syratec.cc.ui.admin.common.UIUtilsCallback;
import com.syratec.cc.ui.admin.common.UIUtilsCallbackImpl;
import com.syratec.cc.ui.common.TableFilterWildcard;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.MessageConstants;
import com.syratec.constants.client.UIConstants;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.BlacklistedPasswordMatchType;
import com.syratec.inf.interfaces.BlacklistedPasswordValue;
import com.syratec.inf.interfaces.PasswordBlacklistException;
import com.syratec.ui.Five9ProgressMonitor;
import com.syratec.ui.PromptTextField;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.Five9Table;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowSorter;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentEvent;

public class PasswordBlacklistPanel extends JPanel implements PasswordBlacklistView {

	private static final long serialVersionUID = -4777239884345689270L;

	private static final Logger LOG = new Logger(PasswordBlacklistPanel.class);

	private static final int UI_GAP = 7;
	private static final float MIN_FONT_SIZE = 10f;

	private final JButton btnAdd;
	private final JButton btnRemove;
	private final JButton btnEdit;
	private final JButton btnDownloadGlobalBlacklist;
	private final JButton btnSave;

	/**
	 * Adapts the model into table data and owns the row sorter, which setupTable installs in the
	 * constructor; setRowFilter fails before that.
	 */
	private final transient PasswordBlacklistTableModelData tableModelData;

	@VisibleForTesting
	final JTable table;
	@VisibleForTesting
	PromptTextField tfSearch;

	private transient PasswordBlacklistController controller;
	private transient PasswordBlacklistModel model;

	private transient UIUtilsCallback uiUtils;

	public PasswordBlacklistPanel(PasswordBlacklistModel model) {
		this(model, UIUtilsCallbackImpl.getSingleton());
	}

	PasswordBlacklistPanel(PasswordBlacklistModel model, UIUtilsCallback uiUtils) {
		super(new BorderLayout(UI_GAP, UI_GAP));

		this.model = model;
		this.uiUtils = uiUtils;

		// tableModelData must exist before setupTable, and the search listener that mainPanel
		// later builds relies on the sorter installed there.
		tableModelData = new PasswordBlacklistTableModelData(model);
		table = setupTable(tableModelData);

		btnAdd = newActionButton(UIConstants.BUTTON_ADD, this::onAdd);
		btnRemove = newActionButton(UIConstants.BUTTON_REMOVE, this::onRemove);
		btnEdit = newActionButton(UIConstants.BUTTON_EDIT, this::onEdit);
		btnDownloadGlobalBlacklist = newActionButton(Strings.ACTION_PWD_BLACKLIST_DOWNLOAD, this::onDownloadGlobalBlacklist);
		// The download button is built, laid out and kept enabled with the others, but it is
		// hidden.
		btnDownloadGlobalBlacklist.setVisible(false);
		btnSave = newActionButton(UIConstants.BUTTON_SAVE_STRING, this::onSave);

		setBorder(emptyBorderWithInsets());

		add(descriptionLabel(), BorderLayout.NORTH);
		add(mainPanel());

		setPreferredSize(new Dimension(650, 300));
		setMinimumSize(getPreferredSize());

		// The listener makes later model changes re-evaluate canAddMore. The direct call sets the
		// first state, in which Add, Remove, Edit and Download are disabled because no controller
		// exists yet.
		model.addListener(this::updateActionsState);
		updateActionsState();
	}

	@Override
	public void setController(PasswordBlacklistController controller) {
		this.controller = controller;
		// Re-runs enablement so the actions turn on once a controller is present.
		updateActionsState();
	}

	@Override
	public BlacklistedPasswordValue add(@SuppressWarnings("unused") int row) {
		// The row is ignored; the dialog opens with an empty pattern and the regular-expression
		// box cleared.
		return showInputOptionPane(Strings.CAPTION_PWD_BLACKLIST_ADD, "", false);
	}

	@Override
	public int[] remove(int... rows) {
		// Any answer other than Yes, including closing the dialog, returns an empty array, meaning
		// nothing is removed.
		if (uiUtils.showConfirmDialog(this, MessageConstants.MSG_DELETE_SELECTED_ROW, UIConstants.TITLE_CONFIRM, JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
			return new int[0];
		}
		return rows;
	}

	@Override
	public BlacklistedPasswordValue edit(int row) {
		// Row is a model index, so it is checked against the model row count, not the filtered
		// view row count.
		if (row < 0 || row >= table.getModel().getRowCount()) { return null; }

		// The dialog is prefilled with the current pattern, and the checkbox is ticked only for
		// REGEXP entries.
		BlacklistedPasswordValue toEdit = tableModelData.getValueAt(row, 0);
		BlacklistedPasswordValue edited =
				showInputOptionPane(Strings.CAPTION_PWD_BLACKLIST_EDIT, toEdit.getPattern(),
						toEdit.getMatchType() == BlacklistedPasswordMatchType.REGEXP);

		// For example, reopening "abc" as EXACT and pressing OK without changes gives an equal
		// pattern and type, so null is returned just as for Cancel; ticking the checkbox alone
		// returns "abc" as REGEXP.
		if (edited != null) {
			if (Objects.equals(toEdit.getPattern(), edited.getPattern())
					&& Objects.equals(toEdit.getMatchType(), edited.getMatchType())) {
				return null; // the dialog submitted without modifications
			} else {
				return edited;
			}
		}
		return null;
	}

	@Override
	public void select(int row) {
		// The row is a model index, so it is converted to the view index because sorting and
		// filtering reorder rows. An out-of-range row clears the selection instead.
		if (row >= 0 && row < table.getModel().getRowCount()) {
			int viewIndex = table.convertRowIndexToView(row);
			table.getSelectionModel().setSelectionInterval(viewIndex, viewIndex);
			table.scrollRectToVisible(table.getCellRect(viewIndex, 0, true));
		} else {
			table.clearSelection();
		}
	}

	@Override
	public void setAddEnabled(boolean enabled) {
		btnAdd.setEnabled(enabled);
	}

	@Override
	public void showWarning(String msg) {
		uiUtils.showModalWarningDialog(this, msg);
	}

	@Override
	public void showError(String operation, String error) {
		uiUtils.displayError(this, operation, error, false);
	}

	@Override
	public void showError(String operation, PasswordBlacklistException e) {
		showError(operation, AdminTranslator.translatePasswordBlacklistException(e));
	}

	void onAdd() {
		if (controller != null && table.isEnabled()) {
			// With no selection, -1 passes through toModelIndex unchanged.
			int selectedRow = table.getSelectedRow();
			// The controller call repeats while it returns false, at most 16 times, so it cannot
			// loop forever.
			for (int i = 0; i < 0x10; i++) { // avoid infinite loop
				if (controller.onAdd(toModelIndex(selectedRow))) { break; }
			}
		}
	}

	void onRemove() {
		if (controller != null && table.isEnabled()) {
			controller.onRemove(toModelIndex(table.getSelectedRows()));
		}
	}

	void onEdit() {
		// Edit needs a selected row; a double-click with nothing selected does nothing.
		int selectedRow = table.getSelectedRow();
		if (controller != null && table.isEnabled() && selectedRow != -1) {
			for (int i = 0; i < 0x10; i++) { // avoid infinite loop
				if (controller.onEdit(toModelIndex(selectedRow))) { break; }
			}
		}
	}

	void onDownloadGlobalBlacklist() {
		// The file chooser is new for each call, and the saved file is opened with the desktop's
		// default application; a failure to open is only logged.
		onDownloadGlobalBlacklist(new JFileChooser(), file -> {
			try {
				Desktop.getDesktop().open(file);
			} catch (IOException e) { LOG.error(e); }
		});
	}

	/**
	 * Returns the started worker, or null when there is no controller, the table is disabled or
	 * the save dialog is not approved.
	 */
	SwingWorker<Object, Object> onDownloadGlobalBlacklist(JFileChooser fileChooser, Consumer<File> desktopOpen) {
		SwingWorker<Object, Object> worker = null;
		if (controller != null && table.isEnabled()) {
			LOG.entering("onDownloadGlobalBlacklist");
			btnDownloadGlobalBlacklist.setEnabled(false);
			fileChooser.setDialogType(JFileChooser.SAVE_DIALOG);
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

			int userResponse = fileChooser.showSaveDialog(this);
			if (userResponse == JFileChooser.APPROVE_OPTION) {
				String filename = fileChooser.getSelectedFile().getAbsolutePath();
				LOG.info("Going to download global password blacklist to " + filename);

				// the busy dialog is created before the worker starts and closed when it is done
				Five9ProgressMonitor pm = new Five9ProgressMonitor(this,
						MessageFormat.format(Strings.TEXT_PWD_BLACKLIST_DOWNLOADING, filename), "", 0, 100, true);
				pm.setIndeterminate(true);
				// The download and the opening of the file run off the event thread, and a
				// RuntimeException is only logged. done closes the monitor on the event thread
				// whether or not the download succeeded.
				worker = new SwingWorker<Object, Object>() {
					@Override
					public Object doInBackground() {
						try {
							controller.onDownloadGlobalBlacklist(filename);
							desktopOpen.accept(new File(filename));
						} catch (RuntimeException e) {
							LOG.error(e);
						}
						return null;
					}

					@Override
					public void done() {
						pm.close();
					}
				};
				worker.execute();
			}
			btnDownloadGlobalBlacklist.setEnabled(true);
		}
		return worker;
	}

	void onSave() {
		if (controller != null) {
			controller.save();
		}
	}

	/**
	 * Converts each selected view row with the single-index version.
	 */
	private int[] toModelIndex(int... viewIndex) {
		int[] modelIndex = new int[viewIndex.length];
		for (int i = 0; i < viewIndex.length; i++) {
			modelIndex[i] = toModelIndex(viewIndex[i]);
		}
		return modelIndex;
	}

	/**
	 * A negative index stays -1. An index at or past the view row count becomes that count minus
	 * one, so with 3 visible rows, 5 gives 2. Other indexes go through the sorter to the model.
	 */
	private int toModelIndex(int viewIndex) {
		if (viewIndex < 0) {
			return -1;
		} else if (viewIndex >= table.getRowCount()) {
			return table.getRowCount() - 1; // last
		} else {
			return table.convertRowIndexToModel(viewIndex);
		}
	}

	/**
	 * Remove needs one or more selected rows and Edit exactly one; Add also depends on
	 * model.canAddMore. Save is never disabled here.
	 */
	private void updateActionsState() {
		setAddEnabled(controller != null && model.canAddMore());
		btnRemove.setEnabled(controller != null && table.getSelectedRows().length > 0);
		btnEdit.setEnabled(controller != null && table.getSelectedRows().length == 1);
		btnDownloadGlobalBlacklist.setEnabled(controller != null);
	}

	private JPanel mainPanel() {
		JPanel mainPanel = new JPanel(new BorderLayout(UI_GAP, UI_GAP));
		mainPanel.add(searchPanel(), BorderLayout.NORTH);
		mainPanel.add(tableScrollPane());
		mainPanel.add(buttonsPanel(), BorderLayout.SOUTH);
		return mainPanel;
	}

	private JPanel searchPanel() {
		JPanel searchPanel = new JPanel(new BorderLayout(UI_GAP, UI_GAP));
		searchPanel.setBorder(new EmptyBorder(UI_GAP, 0, UI_GAP, 0));
		searchPanel.add(new JLabel(Translator.label(Strings.LABEL_PWD_BLACKLIST_SEARCH)), BorderLayout.WEST);
		tfSearch = new PromptTextField("");
		tfSearch.getTextField().getDocument().addDocumentListener(new SimpleDocumentAdapter() {
			protected void update(DocumentEvent e) {
				// Each text change replaces the whole filter with a wildcard match on column 0,
				// which reads the pattern from the value object.
				tableModelData.setRowFilter(
						new TableFilterWildcard(tfSearch.getTextField().getText(), 0,
								val -> ((BlacklistedPasswordValue) val).getPattern()));
			}
		});
		searchPanel.add(tfSearch);
		return searchPanel;
	}

	private JScrollPane tableScrollPane() {
		JScrollPane tableScrollPane = new JScrollPane();
		tableScrollPane.setViewportView(table);
		// Pins the minimum size to the preferred size, which now includes the table.
		tableScrollPane.setMinimumSize(tableScrollPane.getPreferredSize());
		return tableScrollPane;
	}

	private JComponent buttonsPanel() {
		Box buttonsPanel = Box.createHorizontalBox();
		buttonsPanel.add(btnAdd);
		buttonsPanel.add(Box.createHorizontalStrut(UI_GAP));
		buttonsPanel.add(btnRemove);
		buttonsPanel.add(Box.createHorizontalStrut(UI_GAP));
		buttonsPanel.add(btnEdit);
		// The glue pushes Download and Save to the right edge.
		buttonsPanel.add(Box.createHorizontalGlue());
		buttonsPanel.add(btnDownloadGlobalBlacklist);
		buttonsPanel.add(Box.createHorizontalStrut(UI_GAP));
		buttonsPanel.add(btnSave);

		// Gives the four main buttons matching dimensions; Download is left at its own size.
		UIUtils.justifyComponentsDimensions(btnAdd, btnRemove, btnEdit, btnSave);
		return buttonsPanel;
	}

	/**
	 * Builds an OK/Cancel dialog holding a length label above a pattern field capped at 250
	 * characters, plus a regular-expression checkbox. Any result other than OK returns null, and
	 * an empty pattern is returned as is.
	 */
	private BlacklistedPasswordValue showInputOptionPane(String title, String pattern, boolean isRegexp) {
		JPanel trackingPanel = new JPanel(new BorderLayout(0, 0));
		JLabel trackingLabel = new JLabel();
		trackingPanel.add(trackingLabel, BorderLayout.EAST);

		JPanel fieldPanel = new JPanel(new BorderLayout(UI_GAP, 2));
		JTextField tfPattern = new LimitedTextField(fieldPanel, pattern, 250);
		tfPattern.setColumns(24);
		// Selects the prefilled text so that typing replaces it.
		tfPattern.selectAll();
		UIUtils.linkLengthTrackerToTextField(tfPattern, trackingLabel, 250, MIN_FONT_SIZE,
				Color.GRAY, Color.RED, com.syratec.cc.ui.i18n.common.Strings.TEXT_ERR_LENGTH_EXCEEDED);
		fieldPanel.add(tfPattern, BorderLayout.NORTH);

		JCheckBox chkRegexp = UIUtils.createCheckBoxWithoutBorder(Strings.CHECK_PWD_BLACKLIST_REGEXP);
		chkRegexp.setSelected(isRegexp);
		fieldPanel.add(chkRegexp, BorderLayout.SOUTH);

		Object[] message = {trackingPanel, fieldPanel};
		int option = uiUtils.showModalOptionDialog(this, message, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
				tfPattern);

		// The checkbox is read for every result, but its value is used only when OK was chosen.
		BlacklistedPasswordMatchType matchType =
				chkRegexp.isSelected() ? BlacklistedPasswordMatchType.REGEXP : BlacklistedPasswordMatchType.EXACT;

		return option == JOptionPane.OK_OPTION ? new BlacklistedPasswordValue(tfPattern.getText(), matchType) : null;
	}

	private static JLabel descriptionLabel() {
		JLabel lblDescription = new JLabel(Translator.html(Strings.TEXT_PWD_BLACKLIST_DESCRIPTION));
		// Clears only the bold bit of the current style, so italic survives and the size stays
		// unchanged.
		lblDescription.setFont(lblDescription.getFont().deriveFont(lblDescription.getFont().getStyle() & ~Font.BOLD));
		return lblDescription;
	}

	private JTable setupTable(PasswordBlacklistTableModelData tableModelData) {
		JTable t = new Five9Table();

		// If the gap constant were 2, rows would be 24 pixels high.
		t.setRowHeight(20 + UIUtils.LAF_DEPENDENT_HEIGHT_GAP_SMALL * 2);
		t.setShowGrid(false);
		t.setFillsViewportHeight(true);

		// Every selection change re-evaluates which buttons are enabled.
		t.getSelectionModel().addListSelectionListener(e -> updateActionsState());
		t.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				// Even click counts (2, 4, ...) with the left button open the edit dialog, while a
				// triple click does nothing.
				if (e.getClickCount() % 2 == 0) { // multiple click
					if (SwingUtilities.isLeftMouseButton(e)) { onEdit(); }
				}
			}
		});
		t.getTableHeader().addMouseListener(new TableHeaderMouseListener(t));

		// Installs the columns and the row sorter; this must happen before any setRowFilter call.
		tableModelData.setup(t);

		return t;
	}

	private static Border emptyBorderWithInsets() {
		return new EmptyBorder(UI_GAP, UI_GAP, UI_GAP, UI_GAP);
	}

	private static JButton newActionButton(String caption, Runnable action) {
		JButton btn = new JButton(caption);
		btn.addActionListener(e -> action.run());
		return btn;
	}

	@Override
	public PasswordBlacklistController getController() {
		return controller;
	}

	public PasswordBlacklistModel getModel() {
		return model;
	}

	/**
	 * A listener that resets the sorting on shift+click on the header of the column the rows are sorted by.
	 */
	static final class TableHeaderMouseListener extends MouseAdapter {
		private final JTable target;

		TableHeaderMouseListener(JTable table) {
			this.target = table;
		}

		@Override
		public void mouseClicked(MouseEvent e) {
			// Only odd click counts react, so the second click of a double-click is ignored.
			if (e.getClickCount() % 2 != 0) { // single click
				if (SwingUtilities.isLeftMouseButton(e) && e.isShiftDown()) {
					RowSorter<?> sorter = target.getRowSorter();
					if (sorter != null) {
						int column = target.columnAtPoint(e.getPoint());
						if (column != -1) {
							// Converts to the model column because sort keys refer to model
							// columns.
							column = target.convertColumnIndexToModel(column);
							List<? extends RowSorter.SortKey> sortKeys = sorter.getSortKeys();
							// Only the primary sort key clears sorting; shift-clicking the pattern
							// header while the rows are sorted by match type does nothing.
							if (sortKeys != null && !sortKeys.isEmpty() && sortKeys.get(0).getColumn() == column) {
								sorter.setSortKeys(Collections.emptyList()); // back to unsorted order
							}
						}
					}
				}
			}
		}
	}
}
