/*
 * Keeps a registry of Swing actions in registration order, each paired with a supplier for its
 * enabled state and an optional supplier for its name. Callers register actions with putAction and
 * may mark registered ones to be preceded by a separator. They then call update to refresh every
 * action's name and enabled flag from its suppliers. Lookups scan the registered actions for a
 * matching property value.
 */
package com.syratec.cc.ui.admin;

import com.syratec.helper.CompositeSupplier;
import com.syratec.helper.Supplier;
import com.syratec.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Action;

public class ActionManager {

	/**
	 * LinkedHashMap keeps first-registration order for getActions and update; putting an action
	 * again replaces its suppliers but keeps its position.
	 */
	private final Map<Action, Pair<Supplier<Boolean>, Supplier<String>>> actionMap = new LinkedHashMap<>();
	private final List<Action> actionsPrependedBySeparator = new ArrayList<>();

	public static Action getActionByCommand(ActionManager actionManager, String actionCommand) {
		return actionManager.getActionByProperty(Action.ACTION_COMMAND_KEY, actionCommand);
	}

	public static Action getActionByName(ActionManager actionManager, String actionName) {
		return actionManager.getActionByProperty(Action.NAME, actionName);
	}

	public Collection<Action> getActions() {
		return actionMap.keySet();
	}

	public Action getActionByProperty(String propertyName, String propertyValue) {
		for(Action action : actionMap.keySet()) {
			// Calling equals on the searched value means an action lacking the property never
			// matches; the first match in registration order wins.
			if(propertyValue.equals(action.getValue(propertyName))) {
				return action;
			}
		}
		return null;
	}

	public void removeActionByCommand(String actionCmd) {
		Action action = getActionByCommand(this, actionCmd);
		if(action != null) {
			actionMap.remove(action);
		}
	}

	public boolean putAction(Action action, Supplier<Boolean> supplier) {
		return putAction(action, null, supplier);
	}

	public boolean putAction(Action action, Supplier ... suppliers) {
		return putAction(action, null, suppliers);
	}

	public boolean putAction(Action action, Supplier<String> nameSupplier, Supplier<Boolean> supplier) {
		return putAction(action, nameSupplier, new Supplier[] {supplier});
	}

	public boolean putAction(Action action, Supplier<String> nameSupplier, Supplier ... suppliers) {
		if (action != null) {
			Supplier<Boolean> supplier;
			// No suppliers means the action is always enabled, one is used as is, and several are
			// folded by AND, so suppliers giving true and false leave the action disabled.
			switch (suppliers.length) {
				case 0:
					supplier = Supplier.TRUE_SUPPLIER;
					break;
				case 1:
					supplier = suppliers[0];
					break;
				default:
					supplier = new CompositeSupplier<Boolean>(suppliers) {
						@Override
						protected Boolean multiply(Boolean o1, Boolean o2) {
							return o1 && o2;
						}
					};
					break;
			}
			Pair<Supplier<Boolean>, Supplier<String>> put = actionMap.put(action, new Pair<>(supplier, nameSupplier));
			// Returns true for any non-null action, whether it was new or replaced an existing
			// entry.
			return true;
		}
		return false;
	}

	public boolean isActionPrependedBySeparator(Action action) {
		return actionsPrependedBySeparator.contains(action);
	}

	public void prependActionBySeparator(Action action, boolean prepend) {
		// Only actions already put in the map can be marked, and an action is never added to the
		// list twice.
		if(actionMap.containsKey(action)) {
			if(!prepend) {
				actionsPrependedBySeparator.remove(action);
			} else if(!actionsPrependedBySeparator.contains(action)) {
				actionsPrependedBySeparator.add(action);
			}
		}
	}

	public void update() {
		for(Map.Entry<Action, Pair<Supplier<Boolean>, Supplier<String>>> entry : actionMap.entrySet()) {
			Action action = entry.getKey();
			Pair<Supplier<Boolean>, Supplier<String>> pair = entry.getValue();
			Supplier<String> nameSupplier = pair.second;
			if(nameSupplier != null) {
				// The name is set only when a name supplier was given; otherwise the action keeps
				// its current name.
				action.putValue(Action.NAME, nameSupplier.get());
			}
			action.setEnabled(pair.first.get());
		}
	}

}
