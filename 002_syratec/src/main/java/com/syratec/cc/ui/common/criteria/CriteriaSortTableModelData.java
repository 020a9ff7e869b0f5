/*
 * Three-column table model for editing sort conditions: rank, field and sort order. The rank is
 * derived from the condition's position in the data source. The field and order columns use combo
 * boxes whose choices are display strings. Edits made in those columns are written back into the
 * SortCondition objects by matching the chosen string. The widths 4, 48 and 48 are relative, and
 * their count also sets the column count.
 */
package com.syratec.cc.ui.common.criteria;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.tables.DataSourcedTableModelData;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.ComboBoxColumnDescription;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.syratec.util.Getter;
import com.syratec.util.SetterGetter;
import com.syratec.util.TransparentGetter;
import com.syratec.util.ValueTranslator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JTable;

public class CriteriaSortTableModelData<Field> extends DataSourcedTableModelData<SortCondition<Field>> {
	/** relative column widths */
	private static final int[] COL_WIDTH = { 4, 48, 48 };
	private final CriteriaSortDataSource<Field> tableDataSource;
	private final SortConditiontModel<Field> model;
	private final Getter<Field, String> fieldGetter;
	private final Comparator<Field> fieldComparator;

	/**
	 * constructor
	 * 
	 * @param table
	 *            the table for which this is the data model
	 * @param tableDataSource
	 *            the source of the sort conditions
	 * @param model
	 *            the sort condition model
	 * @param fieldGetter
	 *            gives the display name of a field
	 * @param fieldComparator
	 *            orders the fields in the field combo box
	 */
	CriteriaSortTableModelData(JTable table, CriteriaSortDataSource<Field> tableDataSource,
			SortConditiontModel<Field> model, Getter<Field, String> fieldGetter, Comparator<Field> fieldComparator) {

		super(tableDataSource);

		this.model = model;
		this.tableDataSource = tableDataSource;
		this.fieldGetter = fieldGetter;
		this.fieldComparator = fieldComparator;
		// setup runs last, after all fields are assigned, because the column descriptions it
		// creates read model, fieldGetter and fieldComparator.
		setup(table, COL_WIDTH);
	}

	public int getColumnCount() {
		return COL_WIDTH.length;
	}

	/**
	 * Columns are built from index 0 to 2. Any other index throws, with a message that includes
	 * the column count.
	 */
	public ColumnDescription<SortCondition<Field>> createColumnDescription(int i) {
		switch (i) {
		case 0:
			return new RankColumn();
		case 1:
			return new FieldColumn<>(model, fieldGetter, fieldComparator);
		case 2:
			return new DescendColumn<>(model);

		default:
			throw new IndexOutOfBoundsException("cols count: " + COL_WIDTH.length + " index: " + i);
		}
	}

	private class RankColumn extends SimpleColumnDescription<SortCondition<Field>, String> {

		public RankColumn() {
			super(Strings.TEXT_RANK, new ValueTranslator<SortCondition<Field>, String>() {

				@Override
				public String translate(SortCondition<Field> value) {
					// The row is found by hash code, not by identity. With SortConditionBase, two
					// conditions that have the same field and direction hash alike, so both show
					// the rank of the first one, for example 1 and 1. A condition that is not
					// found shows an empty cell.
					List<SortCondition<Field>> values = tableDataSource.getValues();
					int hc = value.hashCode();
					for (int i = 0; i < values.size(); i++) {
						if (values.get(i).hashCode() == hc) {
							return String.valueOf(1 + i);
						}
					}
					return "";
				}

			});
		}

	}

	/**
	 * Combo-box column whose items are the display names of the selectable sort fields, ordered by
	 * fieldComparator.
	 */
	private static class FieldColumn<Field> extends ComboBoxColumnDescription<SortCondition<Field>, String> {

		public FieldColumn(SortConditiontModel<Field> model, Getter<Field, String> fieldGetter,
				Comparator<Field> fieldComparator) {
			super(Strings.TEXT_CRITERIA_CRM_FIELD, createSortFieldSetterGetter(model, fieldGetter),
					TransparentGetter.<String> getInstance());
			List<Field> crmFields = model.getSortConditionFields();
			// The list returned by the model is sorted in place before its elements are turned
			// into display names.
			Collections.sort(crmFields, fieldComparator);
			ArrayList<String> strings = new ArrayList<String>(crmFields.size());
			for (Field field : crmFields) {
				strings.add(fieldGetter.get(field));
			}
			setComboboxItems(strings);
		}

		private static <Field> SetterGetter<SortCondition<Field>, String> createSortFieldSetterGetter(
				final SortConditiontModel<Field> model, final Getter<Field, String> fieldGetter) {
			return new SetterGetter<SortCondition<Field>, String>() {

				@Override
				public String get(SortCondition<Field> obj) throws RuntimeException {
					return fieldGetter.get(obj.getField());
				}

				@Override
				public void set(SortCondition<Field> obj, String value) throws RuntimeException {
					// The chosen string is mapped back to a field by comparing display names, and
					// the first match wins. If no name matches, the condition keeps its current
					// field.
					List<Field> sortConditionFields = model.getSortConditionFields();
					for (Field field : sortConditionFields) {
						if (fieldGetter.get(field).equals(value)) {
							obj.setField(field);
							break;
						}
					}
				}

			};
		}

	}

	/**
	 * Combo-box column that offers the ascending and descending texts.
	 */
	private static class DescendColumn<Field> extends ComboBoxColumnDescription<SortCondition<Field>, String> {

		public DescendColumn(SortConditiontModel<Field> model) {
			super(Strings.TEXT_ORDER, new Mapping<Field>(), TransparentGetter.<String> getInstance());
			List<String> items = new ArrayList<String>();
			items.add(com.syratec.cc.ui.i18n.common.Strings.TEXT_ASCENDING);
			items.add(com.syratec.cc.ui.i18n.common.Strings.TEXT_DESCENDING);
			setComboboxItems(items);
		}

		private static class Mapping<Field> implements SetterGetter<SortCondition<Field>, String> {

			@Override
			public String get(SortCondition<Field> obj) throws RuntimeException {
				return obj.isAscendant() ? com.syratec.cc.ui.i18n.common.Strings.TEXT_ASCENDING
						: com.syratec.cc.ui.i18n.common.Strings.TEXT_DESCENDING;
			}

			@Override
			public void set(SortCondition<Field> obj, String value) throws RuntimeException {
				// Any value other than the ascending text sets the condition to descending.
				obj.setAscendant(value.equals(com.syratec.cc.ui.i18n.common.Strings.TEXT_ASCENDING));
			}

		}

	}

}
