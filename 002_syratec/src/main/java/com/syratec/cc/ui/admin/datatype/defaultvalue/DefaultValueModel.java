/*
 * Holds the editing state for a data type's default value: which kind of default is chosen (none,
 * a literal, a date/time offset, or picks from a set list), plus the data each kind needs. The
 * constructor seeds this state from the DEFAULT_VALUE restriction among the initial restrictions,
 * then subscribes to the owning DataTypeModel and its predefined values model. When either reports
 * a change, the offered kinds and list items are rebuilt and listeners are notified. getValue
 * turns the selected kind back into the stored string.
 */
package com.syratec.cc.ui.admin.datatype.defaultvalue;

import com.syratec.cc.datatype.common.formatter.DefaultValueFormatter;
import com.syratec.cc.datatype.common.formatter.DefaultValueTranslator;
import com.syratec.cc.datatype.common.formatter.NumberFormatter;
import com.syratec.cc.datatype.common.formatter.SetItem;
import com.syratec.cc.interfaces.CRMFieldRestrictionType;
import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.interfaces.FieldViewType;
import com.syratec.cc.ui.admin.datatype.DataTypeModel;
import com.syratec.cc.ui.common.crmfieldtype.DisplayFormatGetter;
import com.syratec.cc.ui.common.crmfieldtype.ValueChangeListener;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.ui.mvc.AbstractModel;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

import static com.syratec.cc.datatype.common.formatter.DefaultValueTranslator.TIME_FIELDS;
import static com.syratec.cc.interfaces.CRMFieldRestrictionType.DEFAULT_VALUE;
import static com.syratec.cc.interfaces.CRMFieldRestrictionType.MULTISET;
import static com.syratec.cc.interfaces.CRMFieldRestrictionType.SET;
import static com.syratec.cc.ui.admin.datatype.defaultvalue.DefaultValueModel.DIRECTION.PAST;
import static com.syratec.cc.ui.admin.datatype.defaultvalue.DefaultValueModel.VALUE.LIST;
import static com.syratec.cc.ui.admin.datatype.defaultvalue.DefaultValueModel.VALUE.SHIFTED_VALUE;
import static com.syratec.cc.ui.admin.datatype.defaultvalue.DefaultValueModel.VALUE.SIMPLE_VALUE;
import static com.syratec.cc.ui.admin.datatype.defaultvalue.DefaultValueModel.VALUE.UNDEFINED;
import static com.syratec.inf.interfaces.CRMFieldDataType.DATE;
import static com.syratec.inf.interfaces.CRMFieldDataType.DATE_TIME;
import static com.syratec.inf.interfaces.CRMFieldDataType.TIME;

/**
 * Model of the default value editor of a data type.
 */
public class DefaultValueModel extends AbstractModel implements ModelListener, ValueChangeListener {

	private static final Logger LOG = new Logger(DefaultValueModel.class);

	/**
	 * Kinds the editor currently offers; rebuilt by updateListValues or updateSimpleValue, and
	 * selectedValue is kept among them.
	 */
	private final Collection<VALUE> values = new ArrayList<VALUE>();
	private VALUE selectedValue;

	private DIRECTION selectedDirection;

	/**
	 * Offset per time field, seeded with 0 for every key in TIME_FIELDS; holds magnitudes only,
	 * while the sign lives in selectedDirection.
	 */
	private final Map<Integer, Integer> timeFields = new HashMap<Integer, Integer>();
	private boolean multiSelection;
	/**
	 * Items offered for set types, reloaded from the predefined values model; selectedValues holds
	 * the picked subset.
	 */
	private final ArrayList<SetItem> listValues = new ArrayList<SetItem>();
	private final ArrayList<SetItem> selectedValues = new ArrayList<SetItem>();

	private final DataTypeModel model;
	private String initialValue;
	private CRMFieldDataType type;

	private final Collection<CRMFieldRestrictionType> restrictions = new ArrayList<CRMFieldRestrictionType>();
	private FieldViewType viewType;

	private String simpleValue;



	public DefaultValueModel(final DataTypeModel model) {
		LOG.entering("<init>");

		initialValue = null;
		multiSelection = false;

		this.model = model;
		this.model.addListener(this);

		selectedDirection = DIRECTION.FUTURE;
		selectedValue = VALUE.UNDEFINED;

		for (Integer f : TIME_FIELDS) {
			timeFields.put(f, 0);
		}

		String value = null;
		boolean setType = false;

		final Collection<CRMFieldRestrictionValue> restrictions = model.getInitialRestrictions();
		for (CRMFieldRestrictionValue r : restrictions) {
			if (r.getRestrictionType() == DEFAULT_VALUE) {
				value = r.getValue();
				selectedValue = SIMPLE_VALUE;

				simpleValue = value;

				// Non date/time types keep the raw string as initialValue; date/time types first
				// try the offset form, and a null map means a literal date is stored.
				if (model.getDataType() != DATE_TIME && model.getDataType() != DATE && model.getDataType() != TIME) {
					initialValue = value;
				} else {
					final Map<Integer, Integer> defValues = DefaultValueTranslator.convertToMap(value);
					if (defValues != null) {
						selectedValue = SHIFTED_VALUE;
						simpleValue = null;
						for (Integer k : defValues.keySet()) {
							// Each offset is kept as its absolute value and any negative part
							// switches the direction, so {day: -2} becomes day 2 with PAST.
							timeFields.put(k, Math.abs(defValues.get(k)));
							if (selectedDirection == DIRECTION.FUTURE && defValues.get(k) < 0) {
								selectedDirection = DIRECTION.PAST;
							}
						}

					} else {
						initialValue = value;
					}
				}
			} else if (r.getRestrictionType() == SET || r.getRestrictionType() == MULTISET) {
				setType = true;
			}
		}

		// A SET or MULTISET restriction overrides the kinds above: the stored string is read as
		// item ids and simpleValue is dropped.
		if (setType) {
			selectedValue = LIST;
			simpleValue = null;

			listValues.addAll(model.getPredefinedValuesModel().getSetValues());
			if (value != null) {
				initListValues(value);
			}
		}

		// Runs after seeding so the offered kinds match the current type; for set types this
		// reloads listValues and drops picked items no longer present.
		update(model.getDataType(), model.getRestrictionTypes(), model.getViewType());

		// Any change to the predefined items rebuilds the list directly, without checking the
		// restrictions.
		model.getPredefinedValuesModel().addListener(new ModelListener() {
			@Override
			public void changed() {
				updateListValues();
			}
		});
	}

	@Override
	public Collection<VALUE> getValues() {
		return values;
	}

	public VALUE getSelectedValue() {
		return selectedValue;
	}

	public DIRECTION getSelectedDirection() {
		return selectedDirection;
	}

	/**
	 * UNDEFINED, or any kind not handled here, yields null.
	 */
	public String getValue() {
		if (selectedValue == SIMPLE_VALUE) {
			return simpleValue;
		} else if (selectedValue == SHIFTED_VALUE) {
			return getShiftedValue();
		} else if (selectedValue == LIST) {
			return SetItem.getValue(selectedValues);
		}

		return null;
	}

	public void setSimpleValue(String value) {
		LOG.entering("setSimpleValue", value);

		// Numeric types are normalised through Double.valueOf, so non-numeric text throws
		// NumberFormatException; blank text is stored unchanged. Listeners are not notified.
		if (StringUtils.isNotBlank(value) &&
				(CRMFieldDataType.NUMBER == type || CRMFieldDataType.PERCENT == type || CRMFieldDataType.CURRENCY == type)) {
			this.simpleValue = formatNumberValue(value);
		} else {
			this.simpleValue = value;
		}
	}

	public String getInitialValue() {
		return initialValue;
	}

	public boolean isMultiSelection() {
		return multiSelection;
	}

	public Collection<SetItem> getListValues() {
		return listValues;
	}

	public Collection<SetItem> getSelectedValues() {
		return selectedValues;
	}

	public CRMFieldDataType getDataType() {
		return type;
	}

	public FieldViewType getViewType() {
		return viewType;
	}

	public Collection<CRMFieldRestrictionValue> getRestrictions() {
		// Editable data types report their permanent restrictions, others their initial ones.
		return model.isEditable() ? model.getPermanentRestrictions() : model.getInitialRestrictions();
	}

	public void setValues(Collection<VALUE> values) {
		LOG.entering("setValues", values);
		if (this.values.equals(values)) {
			return;
		}

		this.values.clear();
		this.values.addAll(values);
		// The first element becomes the selection, so an empty but different collection throws
		// NoSuchElementException.
		this.selectedValue = values.iterator().next();

		notifyListeners();
	}

	public void setSelectedValue(VALUE selectedValue) {
		LOG.entering("setSelectedValue", selectedValue);
		if (this.selectedValue.equals(selectedValue)) {
			return;
		}

		this.selectedValue = selectedValue;

		notifyListeners();
	}

	public void setSelectedDirection(DIRECTION selectedDirection) {
		LOG.entering("setSelectedDirection", selectedDirection);
		if (this.selectedDirection.equals(selectedDirection)) {
			return;
		}

		this.selectedDirection = selectedDirection;

		notifyListeners();
	}

	public DisplayFormatGetter getDisplayFormatGetter() {
		return model;
	}

	/**
	 * The field must be a TIME_FIELDS key; otherwise unboxing the missing entry throws
	 * NullPointerException.
	 */
	public int getTimeField(Integer field) {
		return timeFields.get(field);
	}

	public void setTimeField(Integer field, Integer value) {
		LOG.entering("setTimeField", field, value);
		// Same precondition as getTimeField: an unknown field makes get return null and equals
		// fails.
		if (timeFields.get(field).equals(value)) {
			return;
		}

		timeFields.put(field, value);

		notifyListeners();
	}

	/**
	 * Unlike the other setters, this does not notify listeners.
	 */
	public void setSelectedValues(Collection<SetItem> selectedValues) {
		LOG.entering("setSelectedValues", selectedValues);
		if (this.selectedValues.equals(selectedValues)) {
			return;
		}

		this.selectedValues.clear();
		this.selectedValues.addAll(selectedValues);
	}

	@Override
	public void changed() {
		LOG.entering("changed");
		CRMFieldDataType type = model.getDataType();
		Collection<CRMFieldRestrictionType> restrictionsTypes = model.getRestrictionTypes();
		FieldViewType viewType = model.getViewType();

		// Rebuilding is skipped unless the type, restriction types or view type changed, since
		// rebuilding can reset the selection.
		if (type == this.type && restrictionsTypes.equals(restrictions) && this.viewType == viewType) {
			return;
		}

		update(type, restrictionsTypes, viewType);
	}

	void update(CRMFieldDataType type, Collection<CRMFieldRestrictionType> restrictions, FieldViewType viewType) {
		LOG.entering("update", type, restrictions, viewType);
		this.type = type;
		this.restrictions.clear();
		this.restrictions.addAll(restrictions);
		this.viewType = viewType;

		// Set types get the list editor; all other types get the undefined/simple/shifted choice.
		if (restrictions.contains(MULTISET) || (restrictions.contains(SET))) {
			updateListValues();
		} else {
			updateSimpleValue();
		}
	}

	private void updateListValues() {
		selectedValue = LIST;
		this.values.clear();
		values.add(selectedValue);

		this.multiSelection = restrictions.contains(MULTISET);

		listValues.clear();
		listValues.addAll(model.getPredefinedValuesModel().getSetValues());

		// Keeps only picked items still offered, relying on SetItem equality; when single
		// selection is required only the first survivor stays, so [A, B] becomes [A].
		selectedValues.retainAll(listValues);
		if (!multiSelection && selectedValues.size() > 1) {
			SetItem first = selectedValues.iterator().next();
			selectedValues.clear();
			selectedValues.add(first);
		}

		notifyListeners();
	}

	private void updateSimpleValue() {

		this.values.clear();
		values.add(UNDEFINED);
		values.add(SIMPLE_VALUE);
		// Offsets apply only to date and time types.
		if (this.type == DATE || this.type == TIME || this.type == DATE_TIME) {
			values.add(SHIFTED_VALUE);
		}

		// A selection the new type no longer offers, such as LIST after a set restriction is
		// removed or SHIFTED_VALUE after switching to a number type, falls back to UNDEFINED.
		if (!values.contains(selectedValue)) {
			selectedValue = UNDEFINED;
		}

		notifyListeners();
	}

	private String getShiftedValue() {
		// PAST negates a copy of every field, so timeFields itself stays positive for the editor.
		if (selectedDirection == PAST) {
			final Map<Integer, Integer> fields = new HashMap<Integer, Integer>();
			for (Integer f : timeFields.keySet()) {
				fields.put(f, -timeFields.get(f));
			}

			return DefaultValueFormatter.formatToDB(fields);
		} else {
			return DefaultValueFormatter.formatToDB(timeFields);
		}
	}

	// The stored value is a list of item ids separated by backslashes
	@SuppressWarnings("FeatureEnvy")
	private void initListValues(String value) {
		// The regex matches one literal backslash, so "3\7" gives ids 3 and 7; a non-numeric part
		// throws NumberFormatException. Matching items are added as copies.
		final Collection<Long> indexes = new ArrayList<Long>();

		for (String index : value.split("\\\\")) {
			indexes.add(Long.parseLong(index));
		}

		for (SetItem item : listValues) {
			if (indexes.contains(item.getId())) {
				selectedValues.add(new SetItem(item));
			}
		}
	}

	private String formatNumberValue(String value) {
		return NumberFormatter.formatWithoutZeros(Double.valueOf(value));
	}

	@Override
	public void valueChanged(String text) {
		LOG.entering("valueChanged", text);
		setSimpleValue(text);
	}

	/**
	 * Sign applied to the time offsets when the shifted value is written.
	 */
	public static enum DIRECTION {
		FUTURE,
		PAST
	}

	/**
	 * Kinds of default value the editor can offer; getValue builds the stored string differently
	 * for each.
	 */
	public static enum VALUE {
		UNDEFINED,
		SIMPLE_VALUE,
		SHIFTED_VALUE,
		LIST
	}
}
