/*
 * Builds the Swing table model for a grid of authentication profiles with three columns: name,
 * type and notes. The column descriptions are created once per instance. Their preferred widths
 * are copied into an array in the same order and passed, together with a sorter bound to the
 * table, into the inherited setup call. The superclass is given a translator that maps each
 * profile to its id. Column count, widths and lookup by index all read the same list, so they stay
 * aligned when a column is added or reordered.
 */
package com.syratec.cc.ui.admin.config.authprofile.model;

import com.syratec.cc.ui.admin.config.authprofile.view.AuthProfileMessages;
import com.syratec.cc.ui.tables.DataSourcedTableModelData;
import com.syratec.cc.ui.tables.TableDataSource;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.ColumnedTableSorter;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.syratec.util.ValueTranslator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;

public class AuthProfileGridVm extends DataSourcedTableModelData<AuthProfileVm> {

	/**
	 * Field initializers run after the super call returns, so this list is already filled when the
	 * constructor body passes it to setup.
	 */
	private final List<AuthProfileColumnDescription> columnDescriptions = initColumnDescriptions();
	/**
	 * Each grid gets its own sorter, and it is tied to this grid's table before setup receives it.
	 */
	private final ColumnedTableSorter tableSorter = ColumnedTableSorter.create();

	public AuthProfileGridVm(JTable table, TableDataSource<AuthProfileVm> dataSource) {
		super(dataSource, new ValueTranslator<AuthProfileVm, Object>() {
			@Override
			public Object translate(AuthProfileVm value) {
				return value.getId();
			}
		});
		tableSorter.setTable(table);
		setup(table, getPreferredWidths(columnDescriptions), tableSorter);
	}

	private static List<AuthProfileColumnDescription> initColumnDescriptions() {
		final List<AuthProfileColumnDescription> descriptions = new ArrayList<>();

		descriptions.addAll(Arrays.asList(new AuthProfileColumnDescription[] {
				new NameColumn(200),
				new TypeColumn(200),
				new NotesColumn(200)}));
		return descriptions;
	}

	/**
	 * Widths are taken in column order, so three columns of width 200 give {200, 200, 200}. Index
	 * i here matches column index i in createColumnDescription.
	 */
	private static int[] getPreferredWidths(List<AuthProfileColumnDescription> descriptionList) {
		final int[] preferredWidths = new int[descriptionList.size()];
		for (int i = 0; i < descriptionList.size(); i++) {
			preferredWidths[i] = descriptionList.get(i).getPreferredWidth();
		}
		return preferredWidths;
	}

	@Override
	public int getColumnCount() {
		return columnDescriptions.size();
	}

	@Override
	public ColumnDescription<AuthProfileVm> createColumnDescription(int i) {
		// Only the upper bound is checked here. A negative index still throws
		// IndexOutOfBoundsException, from List.get.
		if (i >= getColumnCount()) {
			throw new IndexOutOfBoundsException("cols count: " + getColumnCount() + " index: " + i);
		}
		return columnDescriptions.get(i);
	}

	/**
	 * Shared base of the grid columns. It adds a preferred width to a title and a string
	 * extractor, and only getPreferredWidths reads that width.
	 */
	private static abstract class AuthProfileColumnDescription extends SimpleColumnDescription<AuthProfileVm, String> {
		private final int preferredWidth;

		private AuthProfileColumnDescription(String title, int preferredWidth, ValueTranslator<AuthProfileVm, String> valueTranslator) {
			super(title, valueTranslator);
			this.preferredWidth = preferredWidth;
		}

		int getPreferredWidth() {
			return preferredWidth;
		}
	}

	private static class NameColumn extends AuthProfileColumnDescription {
		private static final long serialVersionUID = 1L;

		private NameColumn(int preferredWidth) {
			super(AuthProfileMessages.GridConfig.profileName(), preferredWidth, new ValueTranslator<AuthProfileVm, String>() {
				@Override
				public String translate(AuthProfileVm value) {
					return value.getName();
				}
			});
		}

	}

	private static class TypeColumn extends AuthProfileColumnDescription {
		private static final long serialVersionUID = 1L;

		private TypeColumn(int preferredWidth) {
			super(AuthProfileMessages.GridConfig.type(), preferredWidth, new ValueTranslator<AuthProfileVm, String>() {
				@Override
				public String translate(AuthProfileVm value) {
					return value.getAuthType();
				}
			});
		}
	}

	private static class NotesColumn extends AuthProfileColumnDescription {
		private static final long serialVersionUID = 1L;

		private NotesColumn(int preferredWidth) {
			super(AuthProfileMessages.GridConfig.notes(), preferredWidth, new ValueTranslator<AuthProfileVm, String>() {
				@Override
				public String translate(AuthProfileVm value) {
					return value.getNotes();
				}
			});
		}
	}
}
