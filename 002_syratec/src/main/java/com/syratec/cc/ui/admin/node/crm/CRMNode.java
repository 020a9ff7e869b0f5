/*
 * Swing admin-tree node that shows contact records matched by the last lookup in a sortable,
 * multi-select table, and lets the user add, edit, remove, export to CSV, copy to a list, and add
 * numbers to or remove them from DNC. Records live in CRMManager, and its listener pushes each
 * update through updateCRMRecords into CRMModelData and refreshes the header text. A lookup goes
 * from the header or menu through LookupCustomerDialog and LookupDialogCallback to
 * crmManager.lookup, and LookupCRMListener stores the result in lastCRMLookupInfo, which header,
 * export and refresh lookups then reuse. Changes to the field storage rebuild the table model and
 * formatters. openedEditors tracks open edit dialogs; while it is non-empty, lookups are refused
 * and records being edited cannot be removed.
 */
package com.syratec.cc.ui.admin.node.crm;

import com.syratec.cc.datatype.common.formatter.DateTimeFormatterVisitor;
import com.syratec.cc.datatype.common.formatter.Formatter;
import com.syratec.cc.datatype.common.formatter.FormatterFactory;
import com.syratec.cc.datatype.common.formatter.StringFormatter;
import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.interfaces.DncUpdateIsDisabledException;
import com.syratec.cc.interfaces.DncUpdateIsRestrictedException;
import com.syratec.cc.interfaces.NameUniquenessException;
import com.syratec.cc.interfaces.PDListValue;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.LookupCustomerDialog;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.ViewedCRMField;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.ObjectIdentifier;
import com.syratec.cc.ui.admin.ScheduledObjects;
import com.syratec.cc.ui.admin.common.CRMManager;
import com.syratec.cc.ui.admin.common.RequestListener;
import com.syratec.cc.ui.admin.crm.CRMColumnsModifiedException;
import com.syratec.cc.ui.admin.crm.CRMExportHandler;
import com.syratec.cc.ui.admin.crm.CRMIteratorBase;
import com.syratec.cc.ui.admin.dataimport.CRMBrowserController;
import com.syratec.cc.ui.admin.dataimport.DataImportController;
import com.syratec.cc.ui.admin.dataimport.DataImportModel;
import com.syratec.cc.ui.admin.dataimport.DataImportUtils;
import com.syratec.cc.ui.admin.dataimport.DataSource;
import com.syratec.cc.ui.admin.dataimport.DelimiterType;
import com.syratec.cc.ui.admin.dataimport.ImportAction;
import com.syratec.cc.ui.admin.dataimport.RealTimeUpdateController;
import com.syratec.cc.ui.admin.dataimport.ScheduleController;
import com.syratec.cc.ui.admin.node.AdminTreeNode;
import com.syratec.cc.ui.admin.node.AdminTreeTableNode;
import com.syratec.cc.ui.admin.node.PropertiesDisplayable;
import com.syratec.cc.ui.common.crmfieldtype.TypeSettings;
import com.syratec.cc.ui.common.crmfieldtype.TypedComponentFactory;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.helper.GetterToSupplierAdapter;
import com.syratec.helper.Supplier;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.CRMLookupResult;
import com.syratec.inf.interfaces.CRMRecordAlreadyExistsException;
import com.syratec.inf.interfaces.CRMRecordDoesNotExistException;
import com.syratec.inf.interfaces.CRMRecordObsoleteException;
import com.syratec.inf.interfaces.CRMRecordValue;
import com.syratec.inf.interfaces.NameGetter;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.scheduler.sum.SumAppClasses;
import com.syratec.ui.AbstractWindowHandler;
import com.syratec.ui.Five9FileChooser;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.Five9ProgressMonitor;
import com.syratec.ui.ProgressController;
import com.syratec.ui.SwingInvokerProxy;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.syratec.ui.WindowSingletonManager;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.ColumnedTableSorter;
import com.syratec.ui.tables.DefaultColumnDescription;
import com.syratec.ui.tables.Five9Table;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.ui.tables.TranslatedValueRenderer;
import com.syratec.ui.wizard.Wizard;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.DayOfWeek;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;
import com.syratec.util.ValueTranslator;
import com.google.common.annotations.VisibleForTesting;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.NotSerializableException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang.StringEscapeUtils;

/**
 * Node that represents the CRM record value for the Management GUI.
 * 
 */
public final class CRMNode extends AdminTreeTableNode implements PropertiesDisplayable {

	private static final Logger LOG = new Logger(CRMNode.class);

	/**
	 * Most editor dialogs displayProperties opens for one selection; a larger selection asks for
	 * confirmation and then still opens only this many.
	 */
	private static final int CRM_EDITORS_LIMIT = 10;

	/** The tool tip will never be dismissed */
	private static final int CRM_FILTER_TOOL_TIP_DISMISS_DELAY = Integer.MAX_VALUE;

	/**
	 * Names of the record's phone-number fields; criteriaToString shows each of them under one
	 * shared caption instead of its own name.
	 */
	private static final Collection<String> NUMBER_FIELDS =
	        Arrays.asList(CRMRecordValue.NUMBER_FIELDS);

	/**
	 * Holds the records of the current lookup; its listener, registered in the constructor, calls
	 * updateCRMRecords each time they change.
	 */
	private final CRMManager crmManager;

	/**
	 * Replaced by a fresh instance whenever the set of CRM fields changes, so the columns follow
	 * the field structure.
	 */
	@VisibleForTesting
	CRMModelData crmModelData;

	/**
	 * Progress of the most recent lookup; while it is still processing, lookupCRM only shows it
	 * again instead of opening another lookup dialog.
	 */
	private Progress lookupCRMProgress;
	/**
	 * Null until the first lookup succeeds; the header, exportCRM and the refresh lookups after
	 * DNC changes all read criteria, match count and DNC option from it.
	 */
	private CRMManager.CRMLookupInfo lastCRMLookupInfo;

	/**
	 * Supplies the real-time update, schedule and cancel-update actions and their enablers that
	 * createActions registers.
	 */
	private final DataImportController dataImportController;

	/**
	 * Stored in a field so the node itself holds a strong reference to the listener it passes to
	 * addWeakListener.
	 */
	private final ObjectStorageChangeListener<CRMFieldInfoLight> crmFieldListener;

	/**
	 * Field name to formatter, in the order names were first put; criteriaToString uses this order
	 * to sort criteria. Putting an existing name again replaces the formatter but keeps its
	 * original position.
	 */
	private final Map<String, CRMFieldFormatter> formatters =
	        new LinkedHashMap<String, CRMFieldFormatter>();

	/**
	 * Kept in a field for the same reason as crmFieldListener, since it is also registered with
	 * addWeakListener.
	 */
	private final ScheduledObjects.Listener scheduledObjectsListener;

	/**
	 * Edit dialogs currently open; a dialog is added right after it is shown and removed by its
	 * windowClosed handler, and getEditorByCrmRecordId searches this list.
	 */
	private final Collection<EditCRMDialog> openedEditors = new ArrayList<EditCRMDialog>();

	/**
	 * Evaluates isManagable at each call, so actions registered with it are enabled from the
	 * node's state at the time they are checked rather than at registration.
	 */
	private final Supplier<Boolean> isManagableChecker = new Supplier<Boolean>() {
		public Boolean get() {
			return isManagable();
		}
	};

	/**
	 * Wires the listeners first and calls createActions last, because createActions reads the
	 * menus of dataImportController, which must already exist at that point.
	 */
	public CRMNode(CCAdministrator admin) {
		super(Strings.TEXT_NODE_SEARCH, admin);

		LOG.entering("<init>", admin);

		crmManager = new CRMManager(admin);
		crmManager.addListener(new CRMManager.Listener() {
			public void recordsUpdated(CRMManager crmManager) {
				updateCRMRecords();
			}
		});

		// One callback object serves both as the schedule callback and as the real-time update
		// callback of the controller.
		final ScheduleControllerCallback callBack = new ScheduleControllerCallback(admin);
		dataImportController = new DataImportController(callBack, callBack, isManagableChecker);

		scheduledObjectsListener = new ScheduledObjects.Listener() {
			public void onChange(Collection<ObjectIdentifier> affectedObjects) {
				schedulesUpdated(affectedObjects);
			}
		};
		// Only changes whose affected objects include the CRM identifier make schedulesUpdated
		// refresh the controller.
		admin.getObjectsCache().getScheduledObjects().addWeakListener(scheduledObjectsListener);

		// Runs whenever the CRM field storage changes, wrapped by SwingInvokerProxy before being
		// registered.
		crmFieldListener = SwingInvokerProxy.createProxy(new ObjectStorageChangeListener<CRMFieldInfoLight>() {
			public void onObjectStorageChanged(ObjectStorageChangeEvent<CRMFieldInfoLight> objectStorage) {
				// The model is rebuilt before records are pushed so the records fill the new
				// column set; formatters are refreshed so header criteria use the new field
				// definitions.
				crmModelData = createCRMModelData();
				updateFormatters();
				updateCRMRecords();
				loadPrefs();
			}
		});

		admin.getObjectsCache().getCRMFields().addWeakListener(crmFieldListener);
		createActions();
	}

	protected int getManagableUserFlag() {
		return 74;
	}

	/**
	 * Each cell is drawn with the renderer of its model column's description, so number columns
	 * can show DNC icons and red text while other columns use their own renderers.
	 */
	protected JTable createTable() {
		JTable table = new Five9Table() {
			public TableCellRenderer getCellRenderer(int row, int column) {
				// The view index must be converted because the user may reorder columns; using it
				// directly would take the renderer of whatever column originally stood there.
				int index = convertColumnIndexToModel(column);
				TableCellRenderer cellRenderer = ((ColumnedTableSorter) getModel()).getTableModel()
				        .getColumnDescription(index).getCellRenderer();

				return cellRenderer;
			}
		};

		tuneTable(table);

		table.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				CRMNode.this.onMouseClicked(e);
			}
		});
		// Multiple selection is what lets remove, export to list and the DNC actions work on
		// several records at once.
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		return table;
	}

	protected void initTable() {
		updateFormatters();
		crmModelData = createCRMModelData();
	}

	/**
	 * Assumes every column description of the model also implements ValueTranslator; a description
	 * that does not would fail the cast with ClassCastException.
	 */
	@SuppressWarnings("unchecked")
	protected ValueTranslator<Object, Object> getValueTranslator(Integer columnModelIndex) {
		final ColumnDescription<AdminTreeNode> colDesc =
		        crmModelData.getTableSorter().
		                getTableModel().getColumnDescription(columnModelIndex);
		ValueTranslator<Object, Object> vt =
		        (ValueTranslator<Object, Object>) colDesc;
		return vt;
	}

	/**
	 * Column names come from DataImportUtils, while the field storage and the user's phone number
	 * format decide how each column formats and sorts.
	 */
	private CRMModelData createCRMModelData() {
		return new CRMModelData(getTable(), DataImportUtils.getCRMNames(getCCAdministrator()).toArray(new String[0]),
				getCCAdministrator().getObjectsCache().getCRMFields(),
				getCCAdministrator().getPersonalInfo().getPhoneNumberFormat());
	}

	/**
	 * Right single click opens the record popup; left double click edits the record under the
	 * pointer.
	 */
	protected void onMouseClicked(MouseEvent e) {
		int row = getTable().rowAtPoint(e.getPoint());
		// clicks outside of any row are ignored
		if (row < 0) {
			return;
		}
		// The row under the pointer is selected only if it is not already part of the selection,
		// so right-clicking inside a multi-row selection keeps every row for the popup's bulk
		// actions.
		if (e.getClickCount() == 1 && SwingUtilities.isRightMouseButton(e)) {
			// update row selection
			if (!getTable().getSelectionModel().isSelectedIndex(row)) {
				getTable().setRowSelectionInterval(row, row);
			}
			createCRMRecordPopupMenu().show(e.getComponent(), e.getX(), e.getY());
		} else if (e.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(e)) {
			getTable().setRowSelectionInterval(row, row);
			editCRMrecord(getCRMRecordValueByTableRow(row));
		}
	}

	/**
	 * Left click on the header starts a lookup when the node is manageable; while the pointer is
	 * over the header the shared tooltip dismiss delay is raised so the filter tooltip stays open.
	 */
	protected JLabel createHeader() {
		final JLabel headerField = super.createHeader();
		headerField.addMouseListener(new MouseAdapter() {
			// Dismiss delay saved on mouse entry, restored on exit.
			private int originalDismissDelay;
			public void mouseClicked(MouseEvent e) {
				if (e.getButton() == MouseEvent.BUTTON1 && isManagable()) {
					lookupCRM();
				}
			}

			public void mouseEntered(MouseEvent e) {
				LOG.entering("mouseEntered");
				originalDismissDelay = ToolTipManager.sharedInstance().getDismissDelay();
				ToolTipManager.sharedInstance().setDismissDelay(CRM_FILTER_TOOL_TIP_DISMISS_DELAY);
			}

			public void mouseExited(MouseEvent e) {
				LOG.entering("mouseExited", originalDismissDelay);
				// Restores the saved delay only if the shared value is still the one set on entry,
				// so a delay changed meanwhile by other code is left as it is.
				if (ToolTipManager.sharedInstance().getDismissDelay() == CRM_FILTER_TOOL_TIP_DISMISS_DELAY) {
					ToolTipManager.sharedInstance().setDismissDelay(originalDismissDelay);
				}
			}
		});

		return headerField;
	}

	/**
	 * Each formatter gets the current phone number format, so number criteria are shown in the
	 * user's format.
	 */
	private void updateFormatters() {
		final Collection<CRMFieldInfoLight> values = getObjectsCache().getCRMFields().getValues();
		for (CRMFieldInfoLight value : values) {
			formatters.put(value.getName(), new CRMFieldFormatter(value, getCCAdministrator().getPersonalInfo().getPhoneNumberFormat()));
		}
	}

	/**
	 * Without a lookup, the header shows a prompt in bold; after one, it shows the match count and
	 * plain-text criteria in normal weight, and the tooltip shows an HTML table of criteria plus,
	 * for a limited result, a red note.
	 */
	protected void updateHeaderStatus() {
		final String TXT_CRM_HTML_TOOL_TIP =
		    "<html>" +
		    "<div style=\"margin: 5px;\"><b>" + StringEscapeUtils.escapeHtml(Strings.TEXT_CRM_FILTER) + ":</b>" +
		    "<hr><div style=\"margin-left: 3px;\">{0}</div>" +
		    "<hr><span style=\"color: red;\">{1}</span></div>" +
		    "</html>";

		// Exactly 1000 rows is taken as a cut-off result: 1000 rows selects the limited-result
		// texts, while 999 or 1001 selects the normal ones.
		final boolean isResultLimited =
			crmModelData.getRowCount() == 1000;

		// we assume here that CRMLookupInfo non-null state is equivalent to "text in
		// header is available, text in tool tip is available"

		if (lastCRMLookupInfo == null) {
			// A null lookup info is the only case in which no criteria text can be built, so the
			// generic prompt and how-to tooltip are used.
			getHeaderField().setText(Strings.TEXT_SPECIFY_CRM_FILTER);
			getHeaderField().setToolTipText(Strings.TEXT_HOW_TO_CRM_LOOKUP);
		} else {
			String text =
				MessageFormat.format(isResultLimited ?
					Strings.TEXT_LIMITED_CRM_RESULT_FOR_FILTER :
						Strings.TEXT_FOUND_CRM_RECORDS,
					lastCRMLookupInfo.getMatchedRecordsCount(),
					criteriaToString(lastCRMLookupInfo.getCriteria(), false));
			getHeaderField().setText(text);

			text = MessageFormat.format(
				TXT_CRM_HTML_TOOL_TIP,
				criteriaToString(lastCRMLookupInfo.getCriteria(), true),
				isResultLimited ? MessageFormat.format(
					Strings.TEXT_LIMITED_CRM_RESULT, 1000) : "");
			getHeaderField().setToolTipText(text);
		}

		final Font font = getHeaderField().getFont();
		// OR-ing BOLD sets it while keeping italic; AND-ing with its complement clears only BOLD.
		getHeaderField().setFont(font.deriveFont(lastCRMLookupInfo == null ?
			font.getStyle() | Font.BOLD : font.getStyle() & ~Font.BOLD));
	}

	/**
	 * Builds the filter text from only the first criteria map; empty criteria, an empty first map,
	 * or a map whose entries are all skipped give the show-all text. For {F="x", N="y"} with
	 * number field N ordered before F, plain text reads number caption = "y'" AND F = "x'", where
	 * y' and x' are the dbToUI forms.
	 */
	private String criteriaToString(Collection<Map<String, String>> criteria, boolean isHTML) {
		if (criteria == null || criteria.isEmpty()) {
			return com.syratec.cc.ui.i18n.common.Strings.TEXT_SHOW_ALL_RECORDS;
		}
		// Only the first map of the criteria collection is shown, even when the collection holds
		// more.
		Map<String, String> m = criteria.iterator().next();
		if (m == null || m.isEmpty()) {
			return com.syratec.cc.ui.i18n.common.Strings.TEXT_SHOW_ALL_RECORDS;
		}

		// Field order is taken from the formatter map; a criterion whose key is not in it gets
		// index -1 and sorts first, then is skipped below for lack of a formatter.
		final List<String> crmFields = new ArrayList<String>(formatters.keySet());
		final List<Map.Entry<String, String>> criteriaList =
				new ArrayList<Map.Entry<String,String>>(m.entrySet());

		// Index subtraction cannot overflow here, because both indexes lie between -1 and the
		// field count.
		Collections.sort(criteriaList, new Comparator<Map.Entry<String, String>>() {
			public int compare(Map.Entry<String, String> criterion1, Map.Entry<String, String> criterion2) {
				return crmFields.indexOf(criterion1.getKey()) - crmFields.indexOf(criterion2.getKey());
			}
		});

		StringBuilder result = new StringBuilder();
		for (Map.Entry<String, String> criterion : criteriaList) {
			final CRMFieldFormatter formatter = formatters.get(criterion.getKey());
			// Entries with a null value or an unknown field are dropped rather than shown as
			// empty.
			if (criterion.getValue() != null && formatter != null) {
				// all number fields are shown under one common caption
				String fieldName =
					NUMBER_FIELDS.contains(criterion.getKey()) ?
						com.syratec.cc.ui.i18n.common.Strings.TEXT_NUMBER.toLowerCase() :
							criterion.getKey();

				String fieldValue =
					formatter.dbToUI(criterion.getValue());

				// Both name and value are HTML-escaped because the tooltip renders the text as
				// HTML, and stored values may contain markup characters.
				if (isHTML) {
					result.append(MessageFormat.format(
						"<tr><td><b>{0}</b>:</td><td>\"{1}\"</td></tr>",
						StringEscapeUtils.escapeHtml(fieldName),
						StringEscapeUtils.escapeHtml(fieldValue)));
				} else {
					// The upper-cased AND separator is only added before the second and later
					// entries, so one criterion produces no separator.
					result.append((result.length() > 0 ?
					        (" " + com.syratec.cc.ui.i18n.common.Strings.TEXT_AND.toUpperCase() + " ") : "") +
					        MessageFormat.format("{0} = \"{1}\"", fieldName, fieldValue));
				}
			}
		}
		// The table tags wrap only a non-empty HTML result, so an all-skipped map still yields the
		// plain show-all text.
		return result.length() == 0 ?
		        com.syratec.cc.ui.i18n.common.Strings.TEXT_SHOW_ALL_RECORDS :
		        (isHTML ? "<table>" : "") + result.toString() + (isHTML ? "</table>" : "");
	}

	/**
	 * Add, lookup and CSV export are enabled by the manageability checker, while the data import
	 * actions use the controller's own enablers.
	 */
	protected void createActions() {
		LOG.entering("createActions");
		UIAction actionAdd = new UIAction("CMD_ADD", Strings.ACTION_ADD_CRM, CCImageCache.getSingleton().getIcon("resources/images/add.png")) {
			public void actionPerformed(ActionEvent e) {
				addCRMRecord();
			}
		};
		getActionManager().putAction(actionAdd, isManagableChecker);

		UIAction actionLookup = new UIAction("CMD_LOOKUP_CRM", Strings.ACTION_LOOKUP_CRM) {
			public void actionPerformed(ActionEvent e) {
				lookupCRM();
			}
		};
		getActionManager().putAction(actionLookup, isManagableChecker);
		getActionManager().prependActionBySeparator(actionLookup, true);

		UIAction actionExportCRM = new UIAction("CMD_EXPORT_CRM", Strings.ACTION_EXPORT_CRM) {
			public void actionPerformed(ActionEvent e) {
				exportCRM();
			}
		};
		getActionManager().putAction(actionExportCRM, isManagableChecker);
		getActionManager().prependActionBySeparator(actionExportCRM, true);

		// Real-time update and schedule share the controller's menu enabler, while cancel has its
		// own, so cancel can be enabled independently of the other two.
		Action actionUpdate = dataImportController.getRealtimeUpdateMenu().getAction();
		getActionManager().putAction(actionUpdate, dataImportController.getMenuEnabler());
		getActionManager().prependActionBySeparator(actionUpdate, true);

		Action actionSchedule = dataImportController.getScheduleMenu().getAction();
		getActionManager().putAction(actionSchedule, dataImportController.getMenuEnabler());

		Action actionCancel = dataImportController.getCancelUpdateMenu().getAction();
		getActionManager().putAction(actionCancel, dataImportController.getCancelUpdateMenuEnabler());
	}

	/**
	 * Built anew on every right click so each entry's enabled state reflects the current
	 * selection, permissions and open editors.
	 */
	private JPopupMenu createCRMRecordPopupMenu() {
		JPopupMenu itemPopupMenu = new JPopupMenu();

		itemPopupMenu.add(new AbstractAction(Strings.ACTION_EDIT_CRM) {
			public void actionPerformed(ActionEvent e) {
				displayProperties();
			}
		}).setEnabled(isManagable());

		final int selectedRowCount = getTable().getSelectedRowCount();

		// Removal is disabled here only for a single selected row being edited; with several rows
		// selected the check is left to removeCRMRecords.
		final boolean removalIsDisabled =
			(selectedRowCount == 1) &&
			isCRMEditing(
				getCRMRecordValueByTableRow(getTable().getSelectedRow()));

		itemPopupMenu.add(new AbstractAction(Strings.ACTION_REMOVE_CRM) {
			public void actionPerformed(ActionEvent e) {
				remove();
			}
		}).setEnabled(isManagable() && !removalIsDisabled);

		// List export and both DNC entries need a selection, no banned activity, and their
		// permission flag.
		final boolean isListManagementEnabled =
				(selectedRowCount > 0) &&
			    !getCCAdministrator().isActivityBanned() &&
			    checkPermissionFlag(73);

		itemPopupMenu.add(new AbstractAction(Strings.TITLE_EXPORT_TO_LIST) {
			public void actionPerformed(ActionEvent e) {
				exportToList();
			}
		}).setEnabled(isListManagementEnabled);

		final boolean isDNCManagementEnabled =
				(selectedRowCount > 0) &&
			    !getCCAdministrator().isActivityBanned() &&
			    checkPermissionFlag(75);

		itemPopupMenu.add(new AbstractAction(Strings.ACTION_ADD_TO_DNC_LIST) {
			public void actionPerformed(ActionEvent e) {
				importToDnc();
	        }
		}).setEnabled(isDNCManagementEnabled);

		itemPopupMenu.add(new AbstractAction(Strings.ACTION_REMOVE_FROM_DNC_LIST) {
			public void actionPerformed(ActionEvent e) {
				removeFromDnc();
            }
		}).setEnabled(isDNCManagementEnabled);
		return itemPopupMenu;
	}

	/**
	 * Other scheduled objects changing leave the data import controller untouched.
	 */
	private void schedulesUpdated(Collection<ObjectIdentifier> affectedObjects) {
		LOG.entering("schedulesUpdated");
		if (affectedObjects.contains(ScheduledObjects.CRM_IDENTIFIER)) {
			dataImportController.update();
		}
	}

	private void addCRMRecord() {
		LOG.entering("addCRMRecord");
		editCRMrecord(new CRMRecordValue());
	}

	private void editCRMrecord(CRMRecordValue crmRecord) {
		editCRMrecord(crmRecord, null);
	}

	/**
	 * Edits a clone, so the table's record is not changed by the dialog before it is saved.
	 * Records without an ID open in ADD mode, all others in EDIT mode.
	 */
	private void editCRMrecord(CRMRecordValue crmRecord, final Point dialogLocation) {
		LOG.entering("editCRMrecord", crmRecord, dialogLocation);
		// New records have a null ID and null equals null here, so a second add while a new-record
		// editor is open reshows that editor instead of creating another.
		if (getEditorByCrmRecordId(crmRecord.getRecordID()) != null) {
			LOG.trace("show existing dialog");
			getEditorByCrmRecordId(crmRecord.getRecordID()).setVisible(true);
			return;
		}

		LOG.trace("create and show a new editor dialog");
		// The callback gets the current field list, so the dialog's fields are fixed when it
		// opens; later structure changes are only flagged through its subscription.
		final EditCRMDialogCallback callback =
				new EditCRMDialogCallback(crmRecord.clone(), crmManager.getCRMFields());
		final EditCRMDialog dialog = new EditCRMDialog(callback,
				crmRecord.getRecordID() == null ? EditCRMDialog.Mode.ADD : EditCRMDialog.Mode.EDIT,
						getCCAdministrator());
		// Closing the dialog removes it from openedEditors and drops its field subscription, which
		// unblocks lookups and removal for that record.
		dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
            	openedEditors.remove(dialog);
            	callback.destroySubscriptions();
            }
		});
		if (dialogLocation != null) {
			dialog.setLocation(dialogLocation);
		}
		dialog.setVisible(true);
		openedEditors.add(dialog);
		callback.createSubscriptions();
	}

	/**
	 * Handshake between saveCRMRecord, which waits, and the request listener in
	 * updateInCrmManager, which sets the result and notifies; both read and write them only while
	 * holding waitLock.
	 */
	private boolean waitUpdate = false;
	private final Object waitLock = new Object();
	private boolean updateResult = false;

	/**
	 * Blocks the caller until the update request reports back, then returns true on success and
	 * false on failure. The listener must run on another thread; wait releases waitLock while
	 * sleeping so the listener can take it and notify.
	 */
	private boolean saveCRMRecord(final CRMRecordValue crmRecord, final EditCRMDialog dialog) {
		LOG.entering("saveCRMRecord", crmRecord, dialog);
		dialog.setSavingState(true);
		boolean updateResult;
		synchronized (waitLock) {
			waitUpdate = true;
			this.updateResult = false;

			updateInCrmManager(crmRecord, dialog);
			// Counts 100 ms waits; after 50, about five seconds, each further wait is logged but
			// waiting continues until the listener answers.
			int n = 0;
			while (waitUpdate) {
				try {
					// The timed wait rechecks waitUpdate at least every 100 ms even if a notify is
					// missed.
					waitLock.wait(100);
				} catch (InterruptedException e) {
					;
				}
				// Past the threshold this logs on every further pass; it does not end the loop.
				if (++n > 50) {
					LOG.trace("waiting for save CRM record is timed out");
				}
			}
			updateResult = this.updateResult;
		}
		return updateResult;
	}

	/**
	 * Sends the record to CRMManager; success clears the dialog's saving state, refreshes it and
	 * signals true, and failure signals false and then reports the cause.
	 */
	private void updateInCrmManager(final CRMRecordValue crmRecord, final EditCRMDialog dialog) {
		crmManager.update(crmRecord, new RequestListener<Object>() {
			public void requestDone(Object data) {
				LOG.entering("requestDone", data);
				dialog.setSavingState(false);
				dialog.update();
				synchronized (waitLock) {
					waitUpdate = false;
					updateResult = true;
					waitLock.notify();
				}
			}

			// Signals the waiting save before showing any message, so saveCRMRecord can return
			// while the error dialog or reload question is on screen.
			public void requestFailed(Throwable e) {
				LOG.entering("requestFailed", e);
				dialog.setSavingState(false);
				dialog.setVisible(true);
				// Both outcomes set waitUpdate to false; without it saveCRMRecord would keep
				// waiting.
				synchronized (waitLock) {
					waitUpdate = false;
					updateResult = false;
					waitLock.notify();
				}

				// An obsolete record offers to reload it; a duplicate or deleted record gets a
				// specific message; any other error is logged and shown generically.
				if (e instanceof CRMRecordObsoleteException) {
					obsoleteRecord(crmRecord, dialog);
				} else if (e instanceof CRMRecordAlreadyExistsException) {
					UIUtils.showErrorMessage(dialog, Messages.ERR_CRM_RECORD_ALREADY_EXIST);
				} else if (e instanceof CRMRecordDoesNotExistException) {
					UIUtils.showErrorMessage(dialog, Messages.ERR_CANT_SAVE_DELETED_CRM_RECORD);
				} else {
					LOG.error("requestFailed", e);
					UIUtils.displayError(dialog, Strings.ACTION_SAVE_CRM, e, false);
				}
			}
		});
	}

	/**
	 * Asks whether to reload the record, with Cancel as default; on reload, fetches it by ID and
	 * reopens the editor with the fresh copy, or reports that it no longer exists.
	 */
	private void obsoleteRecord(final CRMRecordValue crmRecord, final EditCRMDialog dialog) {
		LOG.entering("obsoleteRecord", crmRecord, dialog);
		final Five9OptionPane.Button result =
			Five9OptionPane.showConfirmDialog(dialog,
				com.syratec.cc.ui.i18n.common.Messages.QUEST_REREAD_OBSOLETE_CRM_RECORD,
				Five9OptionPane.Button.CANCEL,
				new Five9OptionPane.Button[] {Five9OptionPane.Button.RELOAD_CONTACT_RECORD, Five9OptionPane.Button.CANCEL});
		// Cancel or closing the question leaves the dialog open with the user's unsaved edits.
		if (result == Five9OptionPane.Button.RELOAD_CONTACT_RECORD) {
			dialog.setSavingState(true);
			crmManager.lookup(crmRecord.getRecordID(), new RequestListener<CRMRecordValue>() {
				public void requestDone(CRMRecordValue crmRecord) {
					dialog.setSavingState(false);
					reopenEditor(crmRecord, dialog);
				}

				public void requestFailed(Throwable e) {
					dialog.setSavingState(false);
					if (e instanceof CRMRecordDoesNotExistException) {
						UIUtils.showErrorMessage(dialog, Messages.ERR_CRM_NOT_FOUND, Utils.getExceptionDescription(e));
					} else {
						UIUtils.showErrorMessage(dialog, e);
					}
				}
			});
		}
	}

	/**
	 * Disposes the old editor and opens a new one at the same place for the given record.
	 */
	private void reopenEditor(final CRMRecordValue crmRecord, final EditCRMDialog dialog) {
		LOG.entering("reopenEditor", crmRecord, dialog);
		dialog.dispose();
		// Deferred so the window-closed handling queued by dispose runs first and removes the old
		// dialog from openedEditors; otherwise editCRMrecord would find it by record ID and only
		// reshow it.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				editCRMrecord(crmRecord, dialog.getLocation());
			}
		});
	}

	public void createAdminTreeNode() {
		LOG.entering("createAdminTreeNode");
		addCRMRecord();
	}

	public void removeAdminTreeNodes() {
		LOG.entering("removeAdminTreeNodes");
		remove();
	}

	/**
	 * Warns when nothing is selected; otherwise asks for confirmation, defaulting to No, with the
	 * selected-row count in the question.
	 */
	private void remove() {
		LOG.entering("remove");
		final int[] rows = getTable().getSelectedRows();
		if (rows.length == 0) {
			Five9OptionPane.showWarningDialog(getMainFrame(), Messages.MSG_SELECT_CRM_TO_REMOVE);
			return;
		}
		// Records are collected only after Yes, in the order of the selected rows.
		if (Five9OptionPane.Button.YES ==
			Five9OptionPane.showConfirmDialog(getMainFrame(),
				MessageFormat.format(Messages.MSG_CONFIRM_CRM_MULTI_REMOVAL, rows.length),
				Five9OptionPane.Button.NO,
				Five9OptionPane.YES_NO)) {
			final Collection<CRMRecordValue> crmRecords = new ArrayList<CRMRecordValue>(rows.length);
			for (int row : rows) {
				crmRecords.add(getCRMRecordValueByTableRow(row));
			}
			removeCRMRecords(crmRecords);
		}
	}

	/**
	 * If any of the records has an open editor, the whole removal stops with a warning and nothing
	 * is removed, even records without editors.
	 */
	private void removeCRMRecords(final Collection<CRMRecordValue> crmRecords) {
		final Collection<Long> crmIds = new ArrayList<Long>();
		for (CRMRecordValue crm : crmRecords) {
			// Checked per record, so with three records where only the second is being edited, the
			// first ID is collected but never sent.
			if (isCRMEditing(crm)) {
				Five9OptionPane.showWarningDialog(getMainFrame(), Messages.MSG_CLOSE_CRM_EDITOR_BEFORE_REMOVAL);
				return;
			}
			crmIds.add(crm.getRecordID());
		}
		// Only failures are handled here; the request is sent with the collected IDs.
		crmManager.remove(crmIds, new CRMManager.RequestFailureListener() {
		    public void failed(Throwable e) {
		        UIUtils.displayError(getMainFrame(), Strings.ACTION_REMOVE_CRM, e, false);
		    }
		});
	}

	/**
	 * Called by the CRMManager listener and after field changes; pushes all current records into
	 * the model and then redoes the header.
	 */
	private void updateCRMRecords() {
		LOG.entering("updateCRMRecords");
		crmModelData.updateValues(crmManager.getRecords());
		updateHeaderStatus();
	}

	/**
	 * For 15 selected rows the user is asked first; Yes opens editors for the first 10 rows in
	 * selection order, No opens none. Up to 10 rows open without asking.
	 */
	public void displayProperties() {
		LOG.entering("displayProperties");
		final int[] selectedRows = getTable().getSelectedRows();
		if (selectedRows.length > CRM_EDITORS_LIMIT) {
			if (Five9OptionPane.Button.YES !=
				Five9OptionPane.showConfirmDialog(getMainFrame(),
					MessageFormat.format(Messages.MSG_CRM_EDITORS_LIMIT, CRM_EDITORS_LIMIT),
					Five9OptionPane.Button.YES,
					Five9OptionPane.YES_NO)) {
				return;
			}
		}
		// Counts rows visited, so the eleventh row breaks out before an editor is created for it.
		int cnt = 0;
		for (int row : selectedRows) {
			if (++cnt > CRM_EDITORS_LIMIT) {
				break;
			}
			editCRMrecord(getCRMRecordValueByTableRow(row));
		}
	}

	/**
	 * Column 0 of the table holds the whole record object rather than a display string, which is
	 * why the cast works.
	 */
	private CRMRecordValue getCRMRecordValueByTableRow(int row) {
		return (CRMRecordValue) getTable().getValueAt(row, 0);
	}

	/**
	 * Linear search over open editors by record ID; a null ID matches the editor of a new, unsaved
	 * record.
	 */
	private EditCRMDialog getEditorByCrmRecordId(final Long crmRecordId) {
		for (EditCRMDialog dialog : openedEditors) {
			if (equals(dialog.getCRMRecordValue().getRecordID(), crmRecordId)) {
				return dialog;
			}
		}
		return null;
	}

	/**
	 * Null-safe comparison of IDs: two nulls are equal, one null is never equal to a value.
	 */
	private static boolean equals(Long val1, Long val2) {
		return val1 == null ? val2 == null : val1.equals(val2);
	}

	/**
	 * Shows the running lookup's progress if there is one, refuses while editors are open, and
	 * otherwise asks WindowSingletonManager to show the lookup dialog built by the handler.
	 */
	private void lookupCRM() {
		LOG.entering("lookupCRM");
		// Stops a second lookup from starting while the previous one is still processing.
		if (lookupCRMProgress != null && lookupCRMProgress.isProcessing()) {
			lookupCRMProgress.show();
			return;
		}
		if (!checkIfCanLookup()) {
			return;
		}
		// The handler's create supplies a new dialog with a fresh callback bound to this node.
		WindowSingletonManager.getInstance().show(this, new AbstractWindowHandler() {
			public LookupCustomerDialog create() {
				return new LookupCustomerDialog(
					new LookupDialogCallback(getCCAdministrator()),
					getCCAdministrator().getDomainTypeSettings());
			}
		});
	}

	/**
	 * Lookup replaces the records editors were opened from, so it is refused while any editor is
	 * open; the warning is keyed on openedEditors.
	 */
	private boolean checkIfCanLookup() {
		if (openedEditors.isEmpty()) {
			return true;
		}
		Five9OptionPane.showWarningSingleton(
			openedEditors, getMainFrame(),
			Messages.MSG_CLOSE_CRM_EDITOR_BEFORE_LOOKUP);
		return false;
	}

	/**
	 * Requires a previous lookup with at least one match and a chosen file; exports every field
	 * currently in storage.
	 */
	private void exportCRM() {
		LOG.entering("exportCRM");
		if (lastCRMLookupInfo == null) {
			Five9OptionPane.showWarningDialog(getMainFrame(), Messages.MSG_SPECIFY_LOOKUP_CRITERIA);
			return;
		}
		if (lastCRMLookupInfo.getMatchedRecordsCount() == 0) {
			Five9OptionPane.showWarningDialog(getMainFrame(), Messages.MSG_NO_RECORDS_TO_EXPORT);
			return;
		}
		// The chooser is limited to the csv extension.
		final Five9FileChooser fileChooser = new Five9FileChooser(
			"csv", com.syratec.cc.ui.i18n.common.Strings.TEXT_COMMA_DELIM_SPREADSHEET, true);
		if (fileChooser.showSaveDialog(getMainFrame()) != JFileChooser.APPROVE_OPTION) {
			return;
		}
		final File file = fileChooser.getSelectedFile();
		if (file == null) {
			return;
		}
		startExport(file, getCCAdministrator().getObjectsCache().getCRMFields().getValues());
	}

	/**
	 * Exports every record of the last lookup page by page through CRMExportHandler, with a
	 * progress dialog that can cancel it. The set of exported names is fixed here, and each page
	 * check compares the current fields against it.
	 */
	private void startExport(final File file, Collection<CRMFieldInfoLight> fields) {
		LOG.entering("startExport", file, fields);

		// retrieve names of the fields that will be exported
		final Set<String> exportingCrmFieldNames = new HashSet<String>();

		// prepare column formatters and column headers
		final List<CRMFieldFormatter> formatters = new ArrayList<CRMFieldFormatter>();
		// Field names, formatters and headers are built in one pass, so column i of every row
		// matches header i.
		for (CRMFieldInfoLight crmField : fields) {
			exportingCrmFieldNames.add(crmField.getName());
			formatters.add(
				new CRMFieldFormatter(crmField, getCCAdministrator().getPersonalInfo().getPhoneNumberFormat()));
		}

		// The DNC yes/no column is added last, matching the value each row appends last.
		final List<String> names =
			new ArrayList<String>(CollectionDecorator.create(formatters, NameGetter.create()));
		names.add(Strings.CAPTION_IN_DNC);

		final CRMExportHandler handler = new CRMExportHandler(names, file);

		// Maps handler progress onto a dialog; cancelling it cancels the handler and closes the
		// dialog.
		final class CRMExportHandlerProgressListener implements CRMExportHandler.ProgressListener {

			private final ProgressController progress;

			public CRMExportHandlerProgressListener(final CRMExportHandler handler) {
				progress = new ProgressController(getMainFrame(), new ProgressController.Listener() {
					public void cancelled(ProgressController controller) {
						handler.cancel();
						progress.close();
					}
				});
				progress.setProgressMessage(Strings.TEXT_EXPORTING_CRM_RECORDS);
				progress.show(true);
			}

			/**
			 * Zero or negative means unknown progress; a positive value is scaled to 0..1000, so
			 * 0.25 shows 250 of 1000. Exactly 1 also closes the dialog.
			 */
			public void progress(double progressValue) {
				LOG.entering("progress", progressValue);
				final boolean indeterminage = progressValue <= 0;
				progress.setIndeterminate(indeterminage);
				if (!indeterminage) {
					progress.setMaximum(1000);
					progress.setValue((int) (1000 * progressValue));
					// Only exact 1.0 closes; readPage sends it when no more records remain.
					if (progressValue == 1) {
						done();
					}
				}
			}

			/**
			 * A field structure change gets its own message; any other failure is shown
			 * generically. Both close the progress dialog.
			 */
			public void failed(Throwable e) {
				LOG.entering("failed", e);
				if (e instanceof CRMColumnsModifiedException) {
					UIUtils.showErrorMessage(getMainFrame(), Messages.ERR_CRM_COLS_MODIFIED);
				} else {
					UIUtils.displayError(getMainFrame(), "DownloadCRMRecords", e, false);
				}
				done();
			}

			/**
			 * Closing is queued on the event thread, since progress and failed may be called from
			 * other threads.
			 */
			private void done() {
				LOG.entering("done");
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						progress.close();
					}
				});
			}
		}

		final CRMExportHandlerProgressListener listener = new CRMExportHandlerProgressListener(handler);

		// Supplies export rows by querying the server in pages of 1000, continuing from each
		// result's cursor, and converting every record to formatted strings.
		final class CRMIterator extends CRMIteratorBase {

			private int count = 0;
			private final CRMExportHandler.ProgressListener listener;
			private CRMLookupResult crmLookupResult;
			private final Map<Object, Map<String, String>> criteria;
			private final IsInDNCGetter isInDNCGetter = new IsInDNCGetter();

			public CRMIterator(final CRMExportHandler.ProgressListener listener) {
				this.listener = listener;
				this.criteria = new TreeMap<Object, Map<String, String>>();
				int index = 0;
				// Criteria maps are keyed 0, 1, 2 in the order of the last lookup, and TreeMap
				// keeps that order.
				for (Map<String, String> hash : lastCRMLookupInfo.getCriteria()) {
					criteria.put(index++, hash);
				}
				readPage();
			}

			/**
			 * Sets iterator to the next page's rows, or to null when the export ends or fails. The
			 * first call always queries because no result exists yet.
			 */
			protected void readPage() {
				LOG.entering("readPage");
				try {
					// After the last page reports no more records, the iteration ends, progress 1
					// closes the dialog, and a message reports the total count and the file.
					if (crmLookupResult != null && !crmLookupResult.hasMoreRecords()) {
						iterator = null;
						listener.progress(1);
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {
								Five9OptionPane.showMessageDialog(getMainFrame(),
									MessageFormat.format(MessageConstants.MSG_EXPORTED_RECORD, String.valueOf(count), file));
							}
						});
					} else {
						// Pauses 100 ms before each page query; an interrupt here ends the export
						// through the catch below.
						Thread.sleep(100);

						final Map<String, Long> map = new HashMap<String, Long>();
						for (CRMFieldInfoLight crmFieldInfoLight : getCCAdministrator().getObjectsCache().getCRMFields().getValues()) {
							map.put(crmFieldInfoLight.getName(), crmFieldInfoLight.getId());
						}

						// check whether fields of crm have been changed
						final Set<String> currentCrmFieldNames = new HashSet<String>(CollectionDecorator.create(
							getCCAdministrator().getObjectsCache().getCRMFields().getValues(),
							NameGetter.create()));

						// Only removed fields count as a change: exported {A, B} against current
						// {A, C} gives {B} and fails, while current {A, B, C} gives an empty
						// difference and continues.
						final Set<String> diff = new HashSet<String>(exportingCrmFieldNames);
						diff.removeAll(currentCrmFieldNames);

						LOG.trace("exportingCrmFieldNames: " + exportingCrmFieldNames);
						LOG.trace("currentCrmFieldNames: " + currentCrmFieldNames);
						if (!diff.isEmpty()) {
							LOG.info("crm structure has been changed - the following fields arn't found: " + diff);
							throw new CRMColumnsModifiedException();
						}

						// Passing the previous result's cursor continues where the last page
						// ended; null starts from the beginning.
						crmLookupResult =
							getCCAdministrator().lookupCRMByCriteria(criteria,
									lastCRMLookupInfo.getDncOption(),
									(crmLookupResult != null ?
										crmLookupResult.getCRMCursor() : null), 1000);

						// Each record becomes the formatted values in header order followed by the
						// DNC yes/no text.
						final Getter<CRMRecordValue, String[]> collectionDecorator =
							new Getter<CRMRecordValue, String[]>() {
								public String[] get(CRMRecordValue crmRecord) {
									final List<String> list = new ArrayList<String>(formatters.size());
									for (CRMFieldFormatter crmFormatter : formatters) {
										list.add(crmFormatter.dbToUI(crmRecord.getField(crmFormatter.getName())));
									}
									list.add(isInDNCGetter.get(crmRecord));
									return list.toArray(new String[list.size()]);
								}
							};

						final Collection<String[]> list =
							CollectionDecorator.create(crmLookupResult.getRecords(), collectionDecorator);

						// Rows are converted through a decorating collection over the page's
						// records.
						iterator = list.iterator();
						count += list.size();
						// The total number of pages is unknown, so progress is reported as
						// indeterminate after each page.
						listener.progress(-1.0);
					}
				} catch (Exception e) {
					// Any exception, including an interrupt or a changed field set, ends the
					// iteration and reports through the listener, which closes the progress
					// dialog.
					iterator = null;
					listener.failed(e);
				}
			}
		}

		final CRMIterator crmIterator = new CRMIterator(listener);

		handler.start(crmIterator, listener);
	}

	/**
	 * Converts a stored field value to its display form using a formatter made for the field's
	 * data type, restrictions and phone number format.
	 */
	public static final class CRMFieldFormatter implements NamedObject {

		private final String crmFieldName;
		private final Formatter formatter;

		public CRMFieldFormatter(CRMFieldInfoLight crmField, PhoneUtils.NumberFormat nf) {
			this(crmField, true, nf);
		}

		/**
		 * With includeTimeZone, the formatter also gets the default time zone and the date-time
		 * visitor, so date values are shown in local time.
		 */
		public CRMFieldFormatter(CRMFieldInfoLight crmField, boolean includeTimeZone, PhoneUtils.NumberFormat nf) {
			this.crmFieldName = crmField.getName();
			this.formatter = (includeTimeZone ?
				FormatterFactory.create(
					crmField.getDataType(), crmField.getRestrictions(), TimeZone.getDefault(),
					DateTimeFormatterVisitor.getInstance(), nf) :
				FormatterFactory.create(crmField.getDataType(), crmField.getRestrictions(), nf));
		}

		/**
		 * Parses the stored string into a typed value and formats it for display; a value that
		 * fails validation is logged.
		 */
		public String dbToUI(String dbValue) {
			try {
				final Object value = formatter.convertFromDB(dbValue);
				return formatter.formatToUI(value);
			} catch (ValidateException e) {
				LOG.warn("db value \"" + dbValue + "\" of crm field \"" + crmFieldName + "\" doesn't meet crm field definition", e);
			}
			// Reached only after a validation failure, so invalid data is shown exactly as stored
			// instead of hiding the record.
			return dbValue;
		}

		public String getName() {
			return crmFieldName;
		}
	}

	/**
	 * A record counts as being edited when an open editor has the same record ID, so null IDs
	 * match the new-record editor.
	 */
	private boolean isCRMEditing(CRMRecordValue crmRecord) {
		return getEditorByCrmRecordId(crmRecord.getRecordID()) != null;
	}

	/**
	 * Collects the selected records' IDs and opens a modal dialog for choosing or naming a list,
	 * which ExportToListDialogCallback then fills.
	 */
	private void exportToList() {
		LOG.entering("exportToList");
		final Collection<Long> selectedCrmIds = new ArrayList<Long>();
		for (int row : getTable().getSelectedRows()) {
			selectedCrmIds.add(getCRMRecordValueByTableRow(row).getRecordID());
		}
		final ExportToListDialogCallback callback = new ExportToListDialogCallback(getCCAdministrator(), selectedCrmIds);
		final ObjectStorage<PDListValue> storage = getCCAdministrator().getObjectsCache().getLists();
		final ExportToListModel model = new ExportToListModel(storage);
		final ExportToListDialog dialog = new ExportToListDialog(getMainFrame(), model, storage, callback);
		// Being modal, the dialog blocks this method until closed.
		dialog.setModal(true);
		dialog.setVisible(true);
	}

	/**
	 * Starts ImportToDNCTask for the selected records, with a progress monitor; the task's
	 * listener is wrapped by SwingInvokerProxy.
	 */
	private void importToDnc() {
		LOG.entering("importToDnc");
		final List<CRMRecordValue> selectedCrms = new ArrayList<CRMRecordValue>();
		for (int row : getTable().getSelectedRows()) {
			selectedCrms.add(getCRMRecordValueByTableRow(row));
		}
		final Five9ProgressMonitor pm =
			new Five9ProgressMonitor(getMainFrame(),
				com.syratec.constants.client.admin.MessageConstants.MSG_IMPORTING_NUMBER_DNC);
		// ImportToDNCTaskListener closes the monitor and re-runs the last lookup when the task
		// completes or fails.
		new ImportToDNCTask().start(selectedCrms, getCCAdministrator(),
			SwingInvokerProxy.createProxy(new ImportToDNCTaskListener(pm)));
	}

	/**
	 * Removes the selected records' numbers from DNC on a new thread, so the server calls do not
	 * block the Swing event thread.
	 */
	private void removeFromDnc() {
		LOG.entering("removeFromDnc");
		final List<CRMRecordValue> selectedCrms = new ArrayList<CRMRecordValue>();
		for (int row : getTable().getSelectedRows()) {
			selectedCrms.add(getCRMRecordValueByTableRow(row));
		}
		final Five9ProgressMonitor pm =
			new Five9ProgressMonitor(getMainFrame(),
				com.syratec.constants.client.admin.MessageConstants.MSG_REMOVING_NUMBER_DNC);
		// The thread only calls the server; all UI work is posted back with invokeLater.
		new Thread() {
			@Override
			public void run() {
				try {
					doRemoveFromDnc(selectedCrms, pm);
				} catch (Exception e) {
					UIUtils.displayError(getMainFrame(),
						com.syratec.constants.client.admin.MessageConstants.MSG_REMOVE_NUMBERS_DNC, e, false);
				} finally {
					// The finally block runs on success and failure alike: it closes the monitor,
					// shows the message with the selected record count, and re-runs the last
					// lookup so the DNC flags in the table are refreshed.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							pm.close();
							Five9OptionPane.showMessageDialog(getMainFrame(),
								MessageFormat.format(Strings.TEXT_NUMBERS_REMOVED_FROM_DNC, selectedCrms.size()));
							// With no previous lookup there is nothing to refresh.
							if (lastCRMLookupInfo != null) {
								lookupCRMProgress =
									new Progress(getMainFrame(), MessageConstants.MSG_QUERYING_DATABASE);
								lookupCRMProgress.started();
								crmManager.lookup(
									lastCRMLookupInfo.getCriteria(),
									lastCRMLookupInfo.getDncOption(),
									new LookupCRMListener(lookupCRMProgress, null));
							}
						}
					});
				}
			}
		}.start();
	}

	private static final String[] EMPTY_STRING_ARRAY = new String[0];

	/**
	 * Sends valid numbers of all selected records to the server in packets of 200. For 450 valid
	 * numbers, packets of 200, 200 and 50 are sent; after each full packet the monitor note shows
	 * the running total returned by the server.
	 */
	private void doRemoveFromDnc(List<CRMRecordValue> selectedCrms, final Five9ProgressMonitor pm)
	        throws Exception {
		// Packet size for each removeNumbersFromDnc call.
		final int PACKET_SIZE = 200;
		final PhoneUtils.NumberFormat nf = getCCAdministrator().getPersonalInfo().getPhoneNumberFormat();
		List<String> packet = new ArrayList<String>(PACKET_SIZE);
		int removed = 0;
		for (CRMRecordValue crm : selectedCrms) {
			for (int i = 0; i < CRMRecordValue.NUMBER_FIELDS.length; i++) {
				// Each number is first converted from the user's local format to E.164.
				String number = PhoneUtils.localizedToE164Try(crm.getNumber(i), nf);
				// Numbers that fail the check, including empty ones, are logged and skipped rather
				// than sent.
				if (!PhoneUtils.Dnis.isValid(number, nf)) {
					LOG.debug(String.format("%1$s: ignored invalid number [%2$s]",
						CRMRecordValue.displayForRecord(crm), number));
					continue;
				}
				packet.add(number);
				// A full packet is sent at once and cleared, so at most 200 numbers are pending at
				// any time.
				if (packet.size() >= PACKET_SIZE) {
					removed += getCCAdministrator().removeNumbersFromDnc(packet.toArray(EMPTY_STRING_ARRAY));
					packet.clear();
					// Copied to a final local because the runnable may only capture effectively
					// final values.
					final int auxRemoved = removed;
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							pm.setNote(MessageFormat.format(UIConstants.UI_PROCESSED_NUMBERS, auxRemoved));
						}
					});
				}
			}
		}
		// The last partial packet is sent here, with no progress note.
		if (!packet.isEmpty()) {
			removed += getCCAdministrator().removeNumbersFromDnc(packet.toArray(EMPTY_STRING_ARRAY));
			packet.clear();
		}
	}

	/**
	 * A record is in DNC when any of its number fields is flagged, not only the first.
	 */
	private static boolean isInDNC(CRMRecordValue crmRecord) {
		for (int i = 0; i < CRMRecordValue.NUMBER_FIELDS.length; i++) {
			if (crmRecord.isNumberInDnc(i)) {
				return true;
			}
		}
		return false;
	}

	private JFrame getMainFrame() {
		return getCCAdministrator().getClientFrame();
	}

	/**
	 * Static callback holding only the administrator; supplies defaults, texts, fields and the
	 * import wizard for CRM data imports and schedules.
	 */
	private static final class ScheduleControllerCallback
		implements ScheduleController.Callback, RealTimeUpdateController.Callback {

		private final CCAdministrator admin;

		public ScheduleControllerCallback(CCAdministrator admin) {
			super();
			this.admin = admin;
		}

		/**
		 * New schedules start enabled on every day of the week, with a CRM import task using a
		 * comma separator.
		 */
		public SumAppClasses.SumSchedule createScheduleValue() {
			final SumAppClasses.SumSchedule schedule = new SumAppClasses.SumSchedule();
			schedule.setEnabled(true);
			schedule.setDaysOfWeek(EnumSet.allOf(DayOfWeek.class));
			final SumAppClasses.SumTask sumTask = new SumAppClasses.SumTask();
			sumTask.setType(SumAppClasses.SumImportType.CRM);
			sumTask.setSeparator(DelimiterType.COMMA.getDelimiter());
			// Limit on records per key field combination for scheduled CRM imports.
			sumTask.setMaxCrmRecordsPerKeyFields(10);
			schedule.setTask(sumTask);
			return schedule;
		}

		/**
		 * Empty numbers are refused only when records are added with new contacts created; every
		 * other combination allows them.
		 */
		public boolean areEmptyNumbersAllowed(final DataImportModel dataImportModel) {
			return !(dataImportModel.getImportAction() == ImportAction.ADD_RECORDS &&
			        dataImportModel.isAddNewCRM());
		}

		public CCAdministrator getAdmin() {
			return admin;
		}

		public String getObjectName() {
			return com.syratec.cc.ui.i18n.common.Strings.TEXT_CONTACT;
		}

		public ObjectIdentifier getObjectIdentifier() {
			return ScheduledObjects.CRM_IDENTIFIER;
		}

		public Wizard createWizard(Window owner, DataImportModel dataImportModel, Set<DataSource> dataSource) {
			return new ImportCRMWizard(
				owner, dataImportModel, DataImportUtils.getEditableCRMNames(getAdmin()), dataSource);
		}

		public String getActionName() {
			return Strings.ACTION_UPDATE_CRM;
		}

		/**
		 * Switch without default: any action other than add or remove is logged and gets an empty
		 * text.
		 */
		public String getConfirmUpdateMessage(ImportAction action) {
			switch (action) {
			case ADD_RECORDS:
				return Messages.MSG_CONFIRM_RECORDS_ADDITION_TO_CRM;
			case REMOVE_RECORDS:
				return Messages.MSG_CONFIRM_RECORDS_REMOVAL_FROM_CRM;
			}
			LOG.error("unexpected ImportAction value: " + action);
			return "";
		}

		/**
		 * Zero failures gives the plain message; with 3 failed and 97 valid rows the message
		 * includes 97. Other actions are logged and give null rather than an empty text.
		 */
		public String getFileReadingCompletedMessage(ImportAction action, long successCnt, long failCnt) {
			switch (action) {
			case ADD_RECORDS:
				return failCnt == 0 ?
				        Messages.MSG_ADD_RECORDS_TO_CRM :
				        MessageFormat.format(Messages.MSG_ADD_VALID_RECORDS_TO_CRM, successCnt);
			case REMOVE_RECORDS:
				return failCnt == 0 ?
				        Messages.MSG_REMOVE_RECORDS_FROM_CRM :
				        MessageFormat.format(Messages.MSG_REMOVE_VALID_RECORDS_FROM_CRM, successCnt);
			}
			LOG.error("unexpected ImportAction value: " + action);
			// Unlike the sibling methods, this fallback returns null.
			return null;
		}

		public String getDataUploadCompletedMessage() {
			return Messages.MSG_DATA_UPLOADED_FOR_CRM_UPDATE;
		}

		public String getCRMBrowserDialogTitle(ImportAction action) {
			switch (action) {
			case ADD_RECORDS:
				return Strings.TITLE_ADD_RECORDS_TO_CRM;
			case REMOVE_RECORDS:
				return Strings.TITLE_REMOVE_RECORDS_FROM_CRM;
			}
			LOG.error("unexpected ImportAction value: " + action);
			return "";
		}

		public String getCRMBrowserRecordsTitle(ImportAction action) {
			switch (action) {
			case ADD_RECORDS:
				return Strings.TEXT_RECORDS_TO_ADD_TO_CRM;
			case REMOVE_RECORDS:
				return Strings.TEXT_RECORDS_TO_REMOVE_FROM_CRM;
			}
			LOG.error("unexpected ImportAction value: " + action);
			return "";
		}

		/**
		 * Passes true as the last argument unless records are added and contacts are created or
		 * updated.
		 */
		public List<CRMFieldInfoLight> getCRMBrowserFields(DataImportModel dataImportModel) {
			final boolean crmIsGoingToBeChanged =
					dataImportModel.getImportAction() == ImportAction.ADD_RECORDS &&
					(dataImportModel.isAddNewCRM() || dataImportModel.isUpdateExistingCRM());
			return DataImportUtils.getCRMBrowserFields(getAdmin(), dataImportModel, !crmIsGoingToBeChanged);
		}

		/**
		 * Returns null rather than an empty set.
		 */
		public Set<CRMBrowserController.Options> getCRMBrowserOptions(DataImportModel dataImportModel) {
			return null;
		}
	}

	/**
	 * Connects the lookup dialog to this node: field list, field storage, parent frame and running
	 * the lookup.
	 */
	private final class LookupDialogCallback implements LookupCustomerDialog.Callback {

		private final CCAdministrator admin;

		public LookupDialogCallback(CCAdministrator admin) {
			super();
			this.admin = admin;
		}

		public Frame getParent() {
			return getMainFrame();
		}

		public Collection<ViewedCRMField> getCRMFields() {
			return CollectionDecorator.create(crmManager.getCRMFields(),
			        new Getter<CRMFieldInfoLight, ViewedCRMField>() {
				        public ViewedCRMField get(CRMFieldInfoLight field) {
					        return new ViewedCRMField(field);
				        }
			        });
		}

		/**
		 * Rechecks for open editors because some may have opened after the dialog was shown; hides
		 * the dialog while the request runs, and LookupCRMListener disposes or reopens it.
		 */
		public void lookup(final LookupCustomerDialog dlg) {
			LOG.entering("lookup", dlg);
			if (!checkIfCanLookup()) {
				return;
			}
			lookupCRMProgress = new Progress(getMainFrame(), MessageConstants.MSG_QUERYING_DATABASE);
			lookupCRMProgress.started();
			// Hidden rather than disposed, so the dialog and its entries stay available if the
			// lookup fails.
			dlg.setVisible(false);
			crmManager.lookup(dlg.createCriteriaHash(), dlg.getDncOption(), new LookupCRMListener(lookupCRMProgress, dlg));
		}

		public boolean shouldShowDncOptions() {
			return true;
		}

		public ObjectStorage<CRMFieldInfoLight> getCRMFieldsStorage() {
			return admin.getObjectsCache().getCRMFields();
		}
	}

	/**
	 * Backs one edit dialog: holds the record clone being edited and the field list fixed at
	 * opening, and flags any later field change so save can refuse to store a record built on
	 * outdated fields.
	 */
	private final class EditCRMDialogCallback implements EditCRMDialog.Callback {

		private final CRMRecordValue crmRecord;
		private final Collection<CRMFieldInfoLight> crmFields;
		private final ObjectStorageChangeListener<CRMFieldInfoLight> crmFieldsListener;
		private boolean crmStructureChanged;

		EditCRMDialogCallback(CRMRecordValue crmRecord, Collection<CRMFieldInfoLight> crmFields) {
			this.crmRecord = crmRecord;
			// The field snapshot is wrapped read-only, so the dialog cannot change the list.
			this.crmFields = Collections.unmodifiableCollection(crmFields);
			// Only records that a change happened; the subscription exists from
			// createSubscriptions until destroySubscriptions at window close.
			this.crmFieldsListener = SwingInvokerProxy.createProxy(new ObjectStorageChangeListener<CRMFieldInfoLight>() {
				public void onObjectStorageChanged(ObjectStorageChangeEvent<CRMFieldInfoLight> objectStorage) {
					crmStructureChanged = true;
				}
			});
		}

		/**
		 * Creates a read-only DNC row first, then one editor per field of the snapshot, typed by
		 * each field's data type and restrictions.
		 */
		public Collection<CRMFieldDescriptor> createCRMFieldDescriptors(
				Component parentComponent, final TypeSettings typeSettings) {

			final Collection<CRMFieldDescriptor> descriptors = new ArrayList<CRMFieldDescriptor>();
			// The DNC text is read through a supplier, so it reflects the record's flags when
			// displayed.
			descriptors.add(new CRMFieldReadOnlyTextDescriptor(
					com.syratec.cc.ui.i18n.admin.Strings.CAPTION_IN_DNC,
					GetterToSupplierAdapter.create(crmRecord, new IsInDNCGetter())));

			for (CRMFieldInfoLight field : crmFields) {
				descriptors.add(new CRMFieldTextDescriptor(field.getName(),
						TypedComponentFactory.create(field.getDataType(), field.getRestrictions(), typeSettings),
						crmRecord, parentComponent));
			}
			return descriptors;
		}

		void createSubscriptions() {
			LOG.entering("createSubscriptions", this);
			getCCAdministrator().getObjectsCache().getCRMFields().addWeakListener(crmFieldsListener);
		}

		void destroySubscriptions() {
			LOG.entering("destroySubscriptions", this);
			getCCAdministrator().getObjectsCache().getCRMFields().removeWeakListener(crmFieldsListener);
		}

		/**
		 * Saves through saveCRMRecord while the structure is unchanged; otherwise makes the dialog
		 * read-only and offers to reopen the editor with the new fields.
		 */
		public boolean save(EditCRMDialog dialog) {
			if (!crmStructureChanged) {
				return saveCRMRecord(crmRecord, dialog);
			}
			// Set read-only before asking, so choosing No leaves a dialog that can no longer be
			// edited.
			dialog.setReadOnly(true);
			if (Five9OptionPane.Button.YES ==
				Five9OptionPane.showConfirmDialog(
					dialog, Messages.MSG_CRM_STRUCTURE_CHANGED,
					Five9OptionPane.Button.NO, Five9OptionPane.YES_NO)) {
				reopenEditor(crmRecord, dialog);
			}
			// Returns true without saving when the structure changed, whatever the user answered.
			return true;
		}

		public String getEditedObjectName() {
			return crmRecord.getRecordID() == null ?
				Strings.TITLE_NEW_CRM :
					com.syratec.cc.ui.i18n.common.Strings.TEXT_CONTACT;
		}

		public CRMRecordValue getCRMRecord() {
			return crmRecord;
		}

		public boolean isNumberMandatory() {
			return true;
		}
	}

	/**
	 * Reports ImportToDNCTask outcome: progress notes, a completion count, or the failure, always
	 * closing the monitor and refreshing the last lookup first.
	 */
	private final class ImportToDNCTaskListener implements ImportToDNCTask.Listener {
		private final Five9ProgressMonitor pm;

		ImportToDNCTaskListener(Five9ProgressMonitor pm) {
			this.pm = pm;
		}

		public void completed(int importedRecords) {
			LOG.entering("ImportToDNCTaskListener.completed", importedRecords);
			done();
			Five9OptionPane.showMessageDialog(getMainFrame(),
				MessageFormat.format(Strings.TEXT_NUMBERS_ADDED_TO_DNC, importedRecords));
		}

		public void failed(Exception t) {
			LOG.entering("ImportToDNCTaskListener.failed", t);
			done();
			if (t instanceof DncUpdateIsDisabledException) {
				Five9OptionPane.showMessageDialog(getMainFrame(), Messages.MSG_DNC_IMPORT_IS_DISABLED);
			} else if (t instanceof DncUpdateIsRestrictedException) {
				final DncUpdateIsRestrictedException e = (DncUpdateIsRestrictedException) t;
				getCCAdministrator().handleDncUpdateIsRestrictedException(e);
			} else {
				UIUtils.displayError(getMainFrame(), com.syratec.constants.client.admin.MessageConstants.MSG_IMPORT_DNC_LIST, t, false);
			}
		}

		public void progress(int importedRecords) {
			LOG.entering("ImportToDNCTaskListener.progress", importedRecords);
			pm.setNote(MessageFormat.format(UIConstants.UI_PROCESSED_NUMBERS, importedRecords));
		}

		/**
		 * Re-runs the last lookup without a dialog so the table's DNC flags match the server after
		 * the import.
		 */
		private void done() {
			pm.close();
			if (lastCRMLookupInfo != null) {
				lookupCRMProgress = new Progress(getMainFrame(), MessageConstants.MSG_QUERYING_DATABASE);
				lookupCRMProgress.started();
				crmManager.lookup(
					lastCRMLookupInfo.getCriteria(),
					lastCRMLookupInfo.getDncOption(),
					new LookupCRMListener(lookupCRMProgress, null));
			}
		}
	}

	/**
	 * Completes a lookup request; dialog is null for refresh lookups after DNC changes, and the
	 * user's lookup dialog otherwise.
	 */
	private final class LookupCRMListener implements RequestListener<CRMManager.CRMLookupInfo> {
		private final Progress progress;
		private final LookupCustomerDialog dialog;

		public LookupCRMListener(Progress progress, LookupCustomerDialog dialog) {
			this.progress = progress;
			this.dialog = dialog;
		}

		public void requestDone(CRMManager.CRMLookupInfo crmLookupInfo) {
			LOG.entering("requestDone", crmLookupInfo);
			progress.completed();
			// Selects the first row only when nothing is selected, so the user's existing
			// selection is kept across refreshes.
			if (getTable().getSelectedRowCount() == 0) {
				getTable().getSelectionModel().setSelectionInterval(0, 0);
			}
			// Stored before the header update, which reads it.
			lastCRMLookupInfo = crmLookupInfo;
			updateHeaderStatus();
			if (dialog != null) {
				dialog.dispose();
			}
		}

		/**
		 * Any failure, refresh lookups included, opens the lookup dialog again through lookupCRM,
		 * so the criteria can be changed, and then shows the error.
		 */
		public void requestFailed(Throwable e) {
			LOG.entering("requestFailed", e);
			progress.completed();
			lookupCRM();
			UIUtils.displayError(getMainFrame(), Strings.ACTION_LOOKUP_CRM, e, false);
		}
	}

	/**
	 * Adds the selected records to a new or existing list in two server calls: resolve the list
	 * ID, then request a real-time list update for the IDs. Each failure returns false.
	 */
	private static final class ExportToListDialogCallback implements ExportToListDialog.Callback {

		private final CCAdministrator admin;
		private final Collection<Long> selectedCrmIds;

		public ExportToListDialogCallback(CCAdministrator admin,
		                                  Collection<Long> selectedCrmIds) {
			super();
			this.admin = admin;
			this.selectedCrmIds = selectedCrmIds;
		}

		/**
		 * A name clash when creating a list shows the existing list's name; remote errors are only
		 * logged; other errors are shown on the dialog.
		 */
		public boolean export(ExportToListDialog dialog, ExportToListModel model) {
			LOG.entering("export", dialog, model);
			long listId;
			// New lists are created here, so if the second call then fails, the new list stays
			// created but empty.
			try {
				listId =
				        model.getListType() == ExportToListModel.ListType.NEW ?
				                admin.addList(model.getNewListName()).getId() :
				                model.getExistingList().getId();
			} catch (RemoteException e) {
				LOG.error("exportToList", e);
				return false;
			} catch (NameUniquenessException e) {
				LOG.debug("exportToList", e);
				UIUtils.showErrorMessage(
					dialog, Messages.MSG_LIST_ALREADY_EXISTS, e.getExistingObject().getName());
				return false;
			} catch (Exception e) {
				LOG.debug("exportToList", e);
				UIUtils.showErrorMessage(dialog, e);
				return false;
			}
			// The report address is sent only when the user enabled it; otherwise null.
			try {
				admin.addRealtimeListUpdate(
					listId, selectedCrmIds, model.isSendReportToEnabled() ? model.getSendReportTo() : null);
				return true;
			} catch (RemoteException e) {
				LOG.error("", e);
				return false;
			} catch (Exception e) {
				LOG.debug("exportToList", e);
				UIUtils.showErrorMessage(dialog, e);
				return false;
			}
		}
	}

	/**
	 * Yes/no text of isInDNC, used for the table column, the editor row and the export column.
	 */
	private static final class IsInDNCGetter implements Getter<CRMRecordValue, String> {
		public String get(CRMRecordValue crmRecord) {
			return isInDNC(crmRecord) ?
			        com.syratec.cc.ui.i18n.common.Strings.TEXT_YES :
			        com.syratec.cc.ui.i18n.common.Strings.TEXT_NO;
		}
	}

	/**
	 * Table model with one column per CRM name plus a final DNC column. With 5 names there are 6
	 * columns, index 5 being DNC; indexes below NUMBER_FIELDS.length become number columns.
	 */
	static final class CRMModelData extends BaseListTableModelData<CRMRecordValue> {

		private final String[] crmNames;
		private final ObjectStorage<CRMFieldInfoLight> crmStorage;
		private final PhoneUtils.NumberFormat nf;

		public CRMModelData(JTable table, String[] crmNames,
		                    ObjectStorage<CRMFieldInfoLight> crmStorage,
		                    PhoneUtils.NumberFormat nf) {
			super();
			this.crmNames = crmNames;
			this.crmStorage = crmStorage;
			this.nf = nf;
			setup(table, null, ColumnedTableSorter.<CRMRecordValue> create(), false);
		}

		/**
		 * The extra column is the DNC yes/no column.
		 */
		public int getColumnCount() {
			return crmNames.length + 1;
		}

		/**
		 * Index 0..n-1 maps to the field at that position in crmNames and n to the DNC column;
		 * anything else is out of range.
		 */
		public ColumnDescription<CRMRecordValue> createColumnDescription(int i) {
			if (i < 0 || i > crmNames.length) {
				throw new IndexOutOfBoundsException("i is out of bounds [0; " + crmNames.length + "]");
			}
			if (i == crmNames.length) {
				return TextColumnDescription.create(Strings.CAPTION_IN_DNC, new IsInDNCGetter());
			}

			// The first NUMBER_FIELDS.length names are treated as number fields, with i used as
			// the number index.
			if (i < CRMRecordValue.NUMBER_FIELDS.length) {
				return new NumberCRMColumnDescription(crmNames[i], i, createFormatter(crmNames[i], nf));
			}
			return createColumnDescription(crmNames[i]);
		}

		/**
		 * A name not in storage gets a plain text column; numeric and date types get typed columns
		 * that sort by value; other types get text columns formatted by type.
		 */
		private ColumnDescription<CRMRecordValue> createColumnDescription(String crmFieldName) {
						CRMFieldInfoLight crmField = crmStorage.findByName(crmFieldName);
			
						// Logged at debug level only, since the column still works with the raw
						// stored text.
						if (crmField == null) {
							LOG.debug("Can't create column for field '" + crmFieldName + "'");
							return TextColumnDescription
								.create(crmFieldName,
									new CRMFieldValueGetter(crmFieldName, StringFormatter.INSTANCE));
						}
			
			Formatter formatter = createFormatter(crmFieldName, nf);
							// Typed columns compare parsed values, so 9 sorts before 10 and dates
							// in time order rather than as text.
							switch (crmField.getDataType()) {
								case CURRENCY:
								case PERCENT:
								case NUMBER:
									return new TypedColumnDescription<>(crmFieldName, formatter);
									
								case DATE:
				                case DATE_TIME:
				                    return new TypedColumnDescription<>(crmFieldName, formatter);
				                    
								default:
									return TextColumnDescription.create(crmFieldName, new CRMFieldValueGetter(crmFieldName, formatter));
			}
		}

		/**
		 * A missing field falls back to the string formatter; otherwise the formatter uses the
		 * default time zone and the given phone number format.
		 */
		private Formatter createFormatter(String crmFieldName, PhoneUtils.NumberFormat nf) {
			CRMFieldInfoLight crmField = crmStorage.findByName(crmFieldName);
			return (crmField == null ?
				StringFormatter.INSTANCE :
					FormatterFactory.create(crmField.getDataType(), crmField.getRestrictions(),
				                TimeZone.getDefault(), DateTimeFormatterVisitor.getInstance(), nf));
		}

		/**
		 * Formats a record's stored field value for display.
		 */
		private static final class CRMFieldValueGetter implements Getter<CRMRecordValue, String> {

			private final String fieldName;
			private final Formatter formatter;

			public CRMFieldValueGetter(String fieldName,
                    Formatter formatter) {
				super();
				this.fieldName = fieldName;
				this.formatter = formatter;
			}

			/**
			 * Any exception from parsing or formatting falls back to the stored string, so bad
			 * data never blanks a cell.
			 */
			public String get(CRMRecordValue value) throws RuntimeException {
				try {
					return formatter.formatToUI(formatter.convertFromDB(value.getField(fieldName)));
				} catch (Exception e) {
					// invalid data for the field is shown as stored
					return value.getField(fieldName);
				}
			}
		}

		/**
		 * Text column for one phone-number field, whose renderer marks DNC status.
		 */
		static final class NumberCRMColumnDescription extends TextColumnDescription<CRMRecordValue> {

			private final int numberIndex;

			public NumberCRMColumnDescription(String fieldName, int numberIndex, Formatter formatter) {
				super(fieldName, new CRMFieldValueGetter(fieldName, formatter));
				this.numberIndex = numberIndex;
			}

			/**
			 * Only the first number column gets the DNC icon; all number columns color a number
			 * red when it is non-blank and flagged in DNC.
			 */
			public TableCellRenderer getCellRenderer() {
				return new TranslatedValueRenderer<CRMRecordValue, String>(
				        this, (numberIndex == 0 ? new IconGetter() : null)) {
					public Component getTableCellRendererComponent(
							JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
						Component component = super.getTableCellRendererComponent(
								table, value, isSelected, hasFocus, row, column);
						if (value == null) {
							return component;
						}
						CRMRecordValue crmValue = (CRMRecordValue) value;
						// Empty numbers stay in normal color even if flagged.
						String number = crmValue.getNumber(numberIndex);
						if (numberIndex < CRMRecordValue.NUMBER_FIELDS.length &&
						    !StrUtils.isBlank(number) &&
						    crmValue.isNumberInDnc(numberIndex)) {
							component.setForeground(Color.RED);
                        }
						return component;
					}
				};
			}

			/**
			 * Chooses the DNC or normal contact icon depending on whether any of the record's
			 * numbers is in DNC.
			 */
			private static final class IconGetter implements Getter<CRMRecordValue, Icon> {
				public Icon get(CRMRecordValue crmRecord) {
					return CCImageCache.getSingleton().getIcon(isInDNC(crmRecord) ?
					                                               "resources/images/nodes/ContactRecord/16_DNC.png" :
					                                               "resources/images/nodes/ContactRecord/16.png");
				}
			}
		}

		/**
		 * Column for numeric and date fields: shows formatted text but sorts by parsed typed
		 * values.
		 */
		static final class TypedColumnDescription<T extends Comparable<T>>
				extends DefaultColumnDescription<CRMRecordValue, String> {

			private static final long serialVersionUID = 1L;

			private final CRMFieldValueGetter getter;
			private final Formatter<T> formatter;

			public TypedColumnDescription(String fieldName, Formatter<T> formatter) {
				super(fieldName);

				this.getter = new CRMFieldValueGetter(fieldName, formatter);

				this.formatter = formatter;
			}

			public String translate(CRMRecordValue value) {
				return getter.get(value);
			}

			/**
			 * Parses both values; if either fails validation the pair counts as equal. A null
			 * parsed value sorts before any value, and two nulls are equal.
			 */
			@SuppressWarnings("unchecked")
			public int compare(CRMRecordValue r1, CRMRecordValue r2) {
				final T value1, value2;
				try {
					value1 = formatter.convertFromDB(r1.getField(getTitle()));
					value2 = formatter.convertFromDB(r2.getField(getTitle()));
				} catch (ValidateException e) {
					LOG.debug("Unable to format value of field " + getTitle() + " ("
							+  r1.getField(getTitle()) + "," + r2.getField(getTitle()) + ")");
					return 0;
				}

				// A null first value sorts below a non-null second value.
				if (value1 == null) {
					return value2 == null ? 0 : -1;
				}

				return (value2 == null ? 1 : value1.compareTo(value2));
			}

			/**
			 * Both serialization hooks always throw, so instances of this column can never be
			 * serialized or deserialized.
			 */
			@SuppressWarnings("unused")
			private void writeObject(ObjectOutputStream stream) throws IOException {
				throw new NotSerializableException(getClass().getName());
			}

			@SuppressWarnings("unused")
			private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
				throw new NotSerializableException(getClass().getName());
			}
		}
	}
}
