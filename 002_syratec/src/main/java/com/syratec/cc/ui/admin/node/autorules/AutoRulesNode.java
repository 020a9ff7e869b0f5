/*
 * Admin tree node that shows automation rules in a table and lets the user add, edit and delete
 * them. The table is fed from the auto-rules object storage: initTable registers a change listener
 * and loads the rows, and each storage change rebuilds them through updateRules. Editing first
 * takes a server-side object lock and releases it when the editor dialog closes, and deleting also
 * locks each rule before removing it. The editor dialog calls back into processValue, which
 * creates a rule when its id is -1 and saves it otherwise. The inner table model caches the
 * rendered event and action text per rule.
 */
package com.syratec.cc.ui.admin.node.autorules;

import com.syratec.cc.interfaces.AutoRuleValue;
import com.syratec.cc.interfaces.IsNotLockOwnerException;
import com.syratec.cc.interfaces.ObjectAlreadyLockedException;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.admin.AdminTranslator;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.EjbValueUtils;
import com.syratec.cc.ui.admin.node.AdminTreeNode;
import com.syratec.cc.ui.admin.node.AdminTreeTableNode;
import com.syratec.cc.ui.admin.node.PropertiesDisplayable;
import com.syratec.cc.ui.admin.notificator.Notificator;
import com.syratec.cc.ui.admin.notificator.ObjectEventListener;
import com.syratec.cc.ui.admin.notificator.ObjectEventListenerAdapter;
import com.syratec.cc.ui.common.expression.ExpressionUtils;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.workflow.Action;
import com.syratec.cc.workflow.Actions;
import com.syratec.cc.workflow.Condition;
import com.syratec.cc.workflow.Trigger;
import com.syratec.helper.Supplier;
import com.syratec.inf.interfaces.AutomationRuleAlreadyExistException;
import com.syratec.inf.interfaces.InfException;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.SwingInvokerProxy;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.ColumnedTableSorter;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;
import com.syratec.util.ValueTranslator;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

public class AutoRulesNode extends AdminTreeTableNode implements PropertiesDisplayable, AutoRuleDialog.Callback {

	private static final Logger LOG = new Logger(AutoRulesNode.class);
	/**
	 * Cap on how many editor dialogs one displayProperties call opens for a multi-row selection.
	 */
	private static final int EDITORS_LIMIT = 10;

	/**
	 * Assigned in initTable; updateRules and getValueTranslator dereference it, so neither may run
	 * before initTable.
	 */
	private TableModelData tableModelData;

	public AutoRulesNode(CCAdministrator admin) {
		super(Strings.CAPTION_AUTORULES, admin);

		LOG.entering("<init>", new Object[] { admin });

		createActions();
	}

	protected int getManagableUserFlag() {
		return 82;
	}

	/**
	 * A create request from the tree opens the editor on a blank rule rather than adding a tree
	 * child.
	 */
	public void createAdminTreeNode() {
		LOG.entering("createAdminTreeNode", new Object[0]);

		add();
	}

	/**
	 * A remove request deletes whatever rules are selected in the table.
	 */
	@Override public void removeAdminTreeNodes() {
		LOG.entering("removeAdminTreeNodes", new Object[0]);

		remove();
	}

	private void add() {
		LOG.entering("add", new Object[0]);

		openDialog(createAutoRuleValue());
	}

	private void remove() {
		LOG.entering("remove", new Object[0]);

		int[] rows = getTable().getSelectedRows();
		// With nothing selected the user is warned and no confirmation is asked.
		if (rows.length == 0) {
			Five9OptionPane.showWarningDialog(getMainFrame(), Messages.WARN_SELECT_RULE_TO_DELETE);
			return;
		}
		// The question carries the selected row count and defaults to No, so an accidental Enter
		// deletes nothing.
		if (Five9OptionPane.showConfirmDialog(getMainFrame(), MessageFormat.format(Messages.QUEST_TO_REMOVE_AUTORULES, rows.length), Five9OptionPane.Button.NO, Five9OptionPane.YES_NO)
			== Five9OptionPane.Button.YES)
		{
		// getSelectedRows is ascending; walking it from the last row down means that if the table
		// shrinks during deletion, the indexes still to be read keep pointing at the same rows.
		ArrayUtils.reverse(rows);
			for (int row : rows) {
			AutoRuleValue value = (AutoRuleValue) getTable().getValueAt(row, 0);
			// A rule that cannot be locked is skipped, and the loop goes on with the remaining
			// rows.
			if (updateAutoRuleLock(value, true)) {
				try {
					getCCAdministrator().removeAutoRule(value.getId());
				} catch (RemoteException e) {
						LOG.error("Automation Rule Deleting", e);
				} catch (Exception e) {
						Utils.displayError(getCCAdministrator().getClientFrame(), Strings.TEXT_AR_OPER_RULE_DELETING, e, false);
						LOG.error("Automation Rule Deleting", e);
				}
			}
		}
	}
	}

	public void displayProperties() {
		LOG.entering("displayProperties", new Object[0]);

		int[] selectedRows = getTable().getSelectedRows();
		// Above the limit the user confirms first (default Yes), and declining opens no editors at
		// all.
		if (selectedRows.length > EDITORS_LIMIT) {
			if (Five9OptionPane.showConfirmDialog(getMainFrame(),
					MessageFormat.format(Messages.QUEST_EDIT_ONLY_FIRST_N_RULES, EDITORS_LIMIT),
					Five9OptionPane.Button.YES, Five9OptionPane.YES_NO) != Five9OptionPane.Button.YES)
			{
					return;
			}
		}

		int cnt = 0;
		for (int row : selectedRows) {
			// With 15 rows selected, cnt reaches 11 on the eleventh row and the loop stops, so
			// only the first 10 get editors.
			if (++cnt > EDITORS_LIMIT) {
				break;
			}
			edit((AutoRuleValue) getTable().getValueAt(row, 0));
		}

	}

	protected JTable createTable() {
		JTable table = super.createTable();

		// Several rows may be selected so that remove and displayProperties can act on them
		// together.
		table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

		return table;
	}

	private JFrame getMainFrame() {
		return getCCAdministrator().getClientFrame();
	}

	/**
	 * An id of -1 marks a rule not yet stored; processValue uses it to choose create over save.
	 * Empty condition and action strings give blank event and action columns.
	 */
	private static AutoRuleValue createAutoRuleValue() {
		AutoRuleValue value = new AutoRuleValue();
		value.setId(-1L);
		value.setConditions("");
		value.setActions("");
		value.setFlags(0L);
		return value;
	}

	/**
	 * Returns true only when the server accepted the lock change. If the rule is already locked,
	 * the user is told who holds it; other failures are only logged. Callers stop on false.
	 */
	private boolean updateAutoRuleLock(AutoRuleValue ruleValue, boolean lockRule) {
		LOG.entering("updateAutoRuleLock", new Object[] { ruleValue, lockRule });

		try {
			getCCAdministrator().updateObjectLock(ObjectType.AUTO_RULE, ruleValue.getId(), lockRule);
			return true;
		} catch (RemoteException e) {
			LOG.error("", e);
		} catch (ObjectAlreadyLockedException e) {
			LOG.warn(e.getMessage(), e);
			UIUtils.displayError(getMainFrame(), Strings.TEXT_OPER_ACCESS_TO_AR, MessageFormat.format(Messages.ERR_AR_LOCKED, AdminTranslator.translate(e.getLockOwner())), false);
		} catch (IsNotLockOwnerException e) {
			LOG.error("You is not owner of the rule: "+ ruleValue, e);
		}
		return false;
	}

	protected void initTable() {
		LOG.entering("initTable", new Object[0]);

		// The model must exist before the listener can fire or updateRules runs below.
		tableModelData = new TableModelData(getTable());

		// Any change in the auto-rules storage reloads the whole table; the listener is wrapped by
		// SwingInvokerProxy before it is registered.
		ObjectStorageChangeListener<AutoRuleValue> autoRulesStorageChangeListener = SwingInvokerProxy.createProxy(new ObjectStorageChangeListener<AutoRuleValue>() {
			public void onObjectStorageChanged(ObjectStorageChangeEvent<AutoRuleValue> event) {
				updateRules();
			}
		});
		getAutoRulesStorage().addChangeListener(autoRulesStorageChangeListener);

		// Loads the rules already in storage, since the listener only reports later changes.
		updateRules();
	}

	/**
	 * The cast relies on each column description also implementing ValueTranslator.
	 */
	@SuppressWarnings("unchecked")
	@Override protected ValueTranslator<Object, Object> getValueTranslator(Integer columnModelIndex) {
		ColumnDescription<AdminTreeNode> colDesc = tableModelData.getTableSorter().getTableModel().getColumnDescription(columnModelIndex);
		ValueTranslator<Object, Object> vt = (ValueTranslator<Object, Object>) colDesc;

		return vt;
	}

	/**
	 * Replaces the rows with the storage's current rules, then refreshes the header status.
	 */
	private void updateRules() {
		LOG.entering("updateRules", new Object[0]);

		tableModelData.updateValues(getAutoRulesStorage().getValues());

		updateHeaderStatus();
	}

	private ObjectStorage<AutoRuleValue> getAutoRulesStorage() {
		return getCCAdministrator().getObjectsCache().getAutoRules();
	}

	protected void onMouseClicked(MouseEvent e) {
		int row = getTable().rowAtPoint(e.getPoint());

		// A right click on an unselected row selects just that row, but keeps an existing
		// multi-row selection so the popup acts on all of it.
		if ((e.getClickCount() == 1) && SwingUtilities.isRightMouseButton(e)) {
			if (!getTable().getSelectionModel().isSelectedIndex(row)) {
				getTable().setRowSelectionInterval(row, row);
			}
			createRecordPopupMenu().show(e.getComponent(), e.getX(), e.getY());
		} else if ((e.getClickCount() == 2) && SwingUtilities.isLeftMouseButton(e)) {
			if(isManagable()) {
				getTable().setRowSelectionInterval(row, row);
				edit((AutoRuleValue) getTable().getValueAt(row, 0));
			} else {
				Five9OptionPane.showWarningDialog(getCCAdministrator().getClientFrame(), Messages.ERR_NO_PERMISSION_TO_VIEW_EDIT_OBJECT, true);
			}
		}
	}

	/**
	 * The lock is taken before the dialog opens, so a rule another user holds is never opened for
	 * editing.
	 */
	private void edit(final AutoRuleValue value) {
		LOG.entering("edit", new Object[] { value });

		if (!updateAutoRuleLock(value, true)) {
			return;
		}

		Dialog dialog = openDialog(value);
		// the lock taken above is released once the editor dialog is closed
		dialog.addWindowListener(new WindowAdapter() {
			@Override public void windowClosed(WindowEvent event) {
				updateAutoRuleLock(value, false);
			}
		});
	}

	private Dialog openDialog(final AutoRuleValue value) {
		LOG.entering("openDialog", new Object[] { value });

		Dialog dialog = new AutoRuleDialog(getMainFrame(), value, this);
		dialog.setVisible(true);
		return dialog;
	}

	/**
	 * Called by AutoRuleDialog with the edited value; returns the stored rule, or null when the
	 * server call failed.
	 */
	public AutoRuleValue processValue(AutoRuleValue value) {
		LOG.entering("processValue", new Object[] { value });

		return (value.getId() == -1) ? createAutoRule(value) : updateAutoRule(value);
	}

	/**
	 * The returned value is the one the server sends back, not the argument. A duplicate rule gets
	 * a specific warning and is traced rather than logged as an error.
	 */
	private AutoRuleValue createAutoRule(AutoRuleValue value) {
		LOG.entering("createAutoRule", new Object[] { value });
		try {
			AutoRuleValue rule = getCCAdministrator().createAutoRule(value);
			return rule;
		} catch (RemoteException e) {
			LOG.error("Automation Rule Creation", e);
		} catch (AutomationRuleAlreadyExistException e) {
			UIUtils.displayError(getMainFrame(), Strings.TEXT_AR_OPER_RULE_CREATION, Messages.WARN_AR_ALREADY_EXIST, false);
			LOG.trace("Automation Rule Creation", e);
		} catch (InfException e) {
			Utils.displayError(getMainFrame(), Strings.TEXT_AR_OPER_RULE_CREATION , e, false);
			LOG.error("Automation Rule Creation", e);
		}
		return null;
	}

	/**
	 * On success the argument itself is returned; failures are handled as in createAutoRule and
	 * yield null.
	 */
	private AutoRuleValue updateAutoRule(AutoRuleValue value) {
		LOG.entering("updateAutoRule", new Object[] { value });

		try {
			getCCAdministrator().saveAutoRule(value);
			return value;
		} catch (RemoteException e) {
			LOG.error("Automation Rule Saving", e);
		} catch (AutomationRuleAlreadyExistException e) {
			UIUtils.displayError(getMainFrame(), Strings.TEXT_AR_OPER_RULE_SAVING, Messages.WARN_AR_ALREADY_EXIST, false);
			LOG.trace("Automation Rule Saving", e);
		} catch (InfException e) {
			Utils.displayError(getMainFrame(), Strings.TEXT_AR_OPER_RULE_SAVING, e, false);
			LOG.error("Automation Rule Saving", e);
		}
		return null;
	}

	/**
	 * Both entries are disabled, not hidden, without manage rights; Edit goes through
	 * displayProperties so the editor limit still applies.
	 */
	private JPopupMenu createRecordPopupMenu() {
		LOG.entering("createRecordPopupMenu", new Object[0]);

		JPopupMenu itemPopupMenu = new JPopupMenu();
		itemPopupMenu.add(new AbstractAction(Strings.ACTION_AR_EDIT) {
			public void actionPerformed(ActionEvent e) {
				displayProperties();
			}
		}).setEnabled(isManagable());
		itemPopupMenu.add(new AbstractAction(Strings.ACTION_AR_REMOVE) {
			public void actionPerformed(ActionEvent e) {
				remove();
			}
		}).setEnabled(isManagable());

		return itemPopupMenu;
	}

	@Override
	protected void createActions() {
		UIAction actionAdd = new UIAction("CMD_ADD", Strings.ACTION_ADD_AUTORULE,
				CCImageCache.getSingleton().getIcon("resources/images/add.png")) { //$NON-NLS-1$
			@Override
			public void actionPerformed(ActionEvent e) {
				add();
			}
		};
		// The enabled state is given as a supplier so isManagable is evaluated when asked, not
		// fixed here.
		putAction(actionAdd, new Supplier<Boolean>() {
			public Boolean get() {
				return isManagable();
			}
		});
	}

	/**
	 * Table model whose event and action columns parse each rule's marshalled text; the results
	 * are cached per rule to avoid reparsing on every paint.
	 */
	private static class TableModelData extends BaseListTableModelData<AutoRuleValue> {
		private static final Logger LOG = new Logger(TableModelData.class);

		/**
		 * Keyed by AutoRuleValue, so lookups depend on its equals and hashCode.
		 */
		private final HashMap<AutoRuleValue, String> eventMap = new HashMap<AutoRuleValue, String>();
		private final HashMap<AutoRuleValue, String> actionMap = new HashMap<AutoRuleValue, String>();
		/**
		 * The cached texts are dropped when a campaign, profile or list object is updated, and the
		 * repaint rebuilds them on demand.
		 */
		private final ObjectEventListener repaintListener = new ObjectEventListenerAdapter() {
			public void onObjectUpdated(ObjectType objectType, Long id) {
				eventMap.clear();
				actionMap.clear();
				getTable().repaint();
			}
		};

		public TableModelData(JTable table) {
			// The sorter is given each rule's id as its key.
			setup(table, null, new ColumnedTableSorter(new ValueTranslator<Object, Long>() {
				@Override
				public Long translate(Object obj) {
					AutoRuleValue arv = (AutoRuleValue) obj;
					return arv.getId();
				}
			}));

			// The same listener is registered for three object types; nothing here removes it.
			Notificator.getObjectEventListeners().addListener(ObjectType.CAMPAIGN, repaintListener);
			Notificator.getObjectEventListeners().addListener(ObjectType.PROFILE, repaintListener);
			Notificator.getObjectEventListeners().addListener(ObjectType.LIST, repaintListener);
		}

		/**
		 * Must match the cases 0 to 3 handled in createColumnDescription.
		 */
		public int getColumnCount() {
			return 4;
		}

		@Override
		public void updateValues(Collection<? extends AutoRuleValue> source) {
			// retained holds the current rows that have an equal rule in source; updated is the
			// rest of the current rows. With rows {A, B} and source {A, B2}, where B2 is unequal
			// to B, retained is {A} and updated is {B}, so only B's cached texts are evicted.
			ArrayList<AutoRuleValue> retained = new ArrayList<AutoRuleValue>(getValues());
			retained.retainAll(source);

			ArrayList<AutoRuleValue> updated = new ArrayList<AutoRuleValue>(getValues());
			updated.removeAll(retained);

			eventMap.keySet().removeAll(updated);
			actionMap.keySet().removeAll(updated);

			super.updateValues(source);
		}

		/**
		 * A blank condition string leaves an empty Condition, so no triggers are listed.
		 */
		private final String getTriggerConditionView(AutoRuleValue value) {
			if (eventMap.containsKey(value)) {
				return eventMap.get(value);
			}
			try {
				String text = value.getConditions();
				Condition condition = new Condition();

				if (!StrUtils.isBlank(text)) {
					condition.unmarshall(text);
				}

				ArrayList<String> items = new ArrayList<String>();
				for (Trigger trigger : condition.getTriggers()) {
					ParameterizedEvent event = new ParameterizedEvent(trigger);
					items.add(event.getShortView());
				}
				// Trigger short views are combined according to the condition's grouping
				// expression.
				String expression = ExpressionUtils.getExpressionString(condition.getGroupingExpression(), items);
				eventMap.put(value, expression);

				return expression;
			} catch (Exception e) {
				LOG.error("getTriggerConditionView:" + value, e);
				return "ERROR";
			}
		}

		/**
		 * Same caching and ERROR handling as the event column, applied to the rule's actions.
		 */
		private final String getActionConditionView(AutoRuleValue value) {
			if (actionMap.containsKey(value)) {
				return actionMap.get(value);
			}
			try {
				String text = value.getActions();
				Actions acts = new Actions();

				if (!StrUtils.isBlank(text)) {
					acts.unmarshall(text);
				}

				List<Action> actions = acts.getActions();
				List<String> names = new ArrayList<String>(actions.size());
				for (Action action : actions) {
					ParameterizedAction p = new ParameterizedAction(action);
					names.add(p.getShortView());
				}
				// Short views are joined with semicolons, e.g. two actions shown as X and Y give
				// "X;Y"; no actions give an empty string.
				String expression = StringUtils.join(names, ";");
				actionMap.put(value, expression);

				return expression;
			} catch (Exception e) {
				LOG.error("getActionConditionView:" + value, e);
				return "ERROR";
			}
		}

		/**
		 * Column indexes 0 to 3 map to description, events, actions and status.
		 */
		public ColumnDescription<AutoRuleValue> createColumnDescription(int i) {
			switch (i) {
				case 0:
					return new SimpleColumnDescription(com.syratec.cc.ui.i18n.common.Strings.TEXT_DESCRIPTION, new ValueTranslator<AutoRuleValue, String>() {
						@Override
						public String translate(AutoRuleValue value) {
							return value.getDescription();
						}
					});
				case 1:
					return new SimpleColumnDescription(Strings.CAPTION_AR_EVENTS, new ValueTranslator<AutoRuleValue, String>() {
						@Override public String translate(AutoRuleValue value) {
							return getTriggerConditionView(value);
						}
					});
				case 2:
					return new SimpleColumnDescription(Strings.CAPTION_AR_ACTIONS, new ValueTranslator<AutoRuleValue, String>() {
						@Override
						public String translate(AutoRuleValue value) {
							return getActionConditionView(value);
						}
					});
				case 3:
					return new SimpleColumnDescription(com.syratec.cc.ui.i18n.common.Strings.TEXT_STATUS, new ValueTranslator<AutoRuleValue, String>() {
						@Override
						public String translate(AutoRuleValue value) {
							return (EjbValueUtils.isAutoRuleEnabled(value)) ? com.syratec.cc.ui.i18n.common.Strings.TEXT_ACTIVE : com.syratec.cc.ui.i18n.common.Strings.TEXT_INACTIVE;
						}
					});
			}
			// Any index outside 0 to 3 has no column and yields null.
			return null;
		}
	}

}
