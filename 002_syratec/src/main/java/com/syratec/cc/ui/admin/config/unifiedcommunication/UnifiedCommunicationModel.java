/*
 * Holds the dialog state for a set of unified communication systems: each system's enabled flag
 * and the values of its fields. init takes snapshots of the enabled flags and of a padded set of
 * field values, then keeps a separate working copy of those values. Edits arrive through
 * updateValues, or through direct toggles on the shared communication objects. The change queries
 * compare the live state with the snapshots. save makes the current state the new baseline and
 * notifies listeners. init must run before any other call, because the snapshot fields start out
 * null.
 */
package com.syratec.cc.ui.admin.config.unifiedcommunication;

import com.syratec.cc.interfaces.UnifiedCommunication;
import com.syratec.cc.interfaces.UnifiedCommunicationField;
import com.syratec.cc.interfaces.UnifiedCommunicationFieldValue;
import com.syratec.ui.mvc.AbstractDialogModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.collections15.Closure;
import org.apache.commons.collections15.CollectionUtils;

public class UnifiedCommunicationModel extends AbstractDialogModel {

	/**
	 * Enabled flag per communication id, as of init or the last save; compared against the live
	 * isEnabled values of the same objects.
	 */
	private Map<Long, Boolean> enabledCommunications;
	private Collection<UnifiedCommunication> communications;
	private Collection<UnifiedCommunicationFieldValue> initialsFieldsValues;
	private Collection<UnifiedCommunicationFieldValue> fieldsValues = new ArrayList<UnifiedCommunicationFieldValue>();


	public void init(Collection<UnifiedCommunication> communications, Collection<UnifiedCommunicationFieldValue> fieldsValues) {
		// The list is copied but its elements are the caller's objects, so enabled toggles made
		// elsewhere show up in isAvailabilityChanged.
		this.communications = new ArrayList<UnifiedCommunication>(communications);
		this.enabledCommunications = Utils.mapUcAvailability(communications);
		// Fields that have no value get an empty entry, so every field of every communication has
		// one. Example: values exist only for field 5 and a system has fields 5 and 6, so (6, "")
		// is added. copyValues then builds separate objects, so setValue on the working set leaves
		// the baseline untouched.
		this.initialsFieldsValues = adjustFields(new ArrayList<UnifiedCommunicationFieldValue>(fieldsValues), communications);
		this.fieldsValues = Utils.copyValues(initialsFieldsValues);
	}

	/**
	 * Adds to the passed collection and returns that same collection, not a new one.
	 */
	private static Collection<UnifiedCommunicationFieldValue> adjustFields(Collection<UnifiedCommunicationFieldValue> domainFieldsValues,
			Collection<UnifiedCommunication> communications) {
		final Collection<Long> domainFieldsIds = new ArrayList<Long>();
		CollectionUtils.forAllDo(domainFieldsValues, new Closure<UnifiedCommunicationFieldValue>() {
			@Override
			public void execute(UnifiedCommunicationFieldValue input) {
				domainFieldsIds.add(input.getUnifiedCommunicationFieldId());
			}
		});
		for (UnifiedCommunication uc : communications) {
			for (UnifiedCommunicationField field : uc.getFields()) {
				if (!domainFieldsIds.contains(field.getId())) {
					domainFieldsValues.add(new UnifiedCommunicationFieldValue(field.getId(), ""));
				}
				
			}
		}
		return domainFieldsValues;
	}

	public boolean areFieldValuesChanged() {
		// Compares element counts by equals and ignores order, so reordering alone counts as no
		// change.
		return !CollectionUtils.isEqualCollection(initialsFieldsValues, fieldsValues);
	}

	public boolean isAvailabilityChanged() {
		return !enabledCommunications.equals(Utils.mapUcAvailability(communications));
	}

	public Map<Long, Boolean> getChangedAvailability() {
		Map <Long, Boolean> map = new HashMap<Long, Boolean>();
		for (UnifiedCommunication communication : communications) {
			// Reports only the ids whose current flag differs from the snapshot, each mapped to
			// its new flag.
			if (!enabledCommunications.get(communication.getId()).equals(communication.isEnabled())) {
				map.put(communication.getId(), communication.isEnabled());
			}
		}
		return map;
	}

	@Override
	public void save() {
		enabledCommunications = Utils.mapUcAvailability(communications);
		initialsFieldsValues = Utils.copyValues(fieldsValues);
		notifyListeners();
	}

	public Collection<UnifiedCommunication> getCommunications() {
		return new ArrayList<UnifiedCommunication>(communications);
	}

	public Collection<UnifiedCommunicationFieldValue> getFieldsValues() {
		return Collections.unmodifiableCollection(fieldsValues);
	}

	public Collection<UnifiedCommunicationFieldValue> getChangedFieldsValues() {
		if (!areFieldValuesChanged()) {
			return Collections.emptyList();
		}

		Collection<UnifiedCommunicationFieldValue> list = new ArrayList<UnifiedCommunicationFieldValue>();
		// Pairs each baseline entry with the working entry of the same field id and returns the
		// working entry when the two differ.
		for (UnifiedCommunicationFieldValue value : initialsFieldsValues) {
			for (UnifiedCommunicationFieldValue current : fieldsValues) {
				if (value.getUnifiedCommunicationFieldId() == current.getUnifiedCommunicationFieldId()) {
					if (!value.equals(current)) {
						list.add(current);
					}
				}
			}
		}
		return list;
	}

	/**
	 * Only fields already in the working set are updated; ids in the given values with no matching
	 * entry are ignored. Listeners are notified once, and only if at least one value actually
	 * changed.
	 */
	public void updateValues(Collection<UnifiedCommunicationFieldValue> values) {
		boolean changed = false;
		Map<Long, String> map = Utils.mapFieldValues(values);
		for (UnifiedCommunicationFieldValue current : fieldsValues) {
			long id = current.getUnifiedCommunicationFieldId();
			if (map.containsKey(id)) {
				if (!current.getValue().equals(map.get(id))) {
					current.setValue(map.get(id));
					changed = true;
				}
			}
		}
		if (changed) {
			notifyListeners();
		}
	}
}
