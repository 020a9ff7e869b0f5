/*
 * Defines the grid's four columns: application name, script URL, stylesheet URL and enabled as
 * yes/no text. The constructor gives the base class the data source and a translator that maps
 * each value to its app id. It then attaches a new sorter to the table and calls setup with column
 * widths. getColumnCount and createColumnDescription both read the column list built when the
 * field is initialised.
 */
package com.syratec.cc.ui.admin.config.toolkit.model;

import com.syratec.cc.interfaces.WebCustomizationValue;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.tables.DataSourcedTableModelData;
import com.syratec.cc.ui.tables.TableDataSource;
import com.syratec.inf.interfaces.WebApplication;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.ColumnedTableSorter;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.syratec.util.ValueTranslator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTable;

public class DesktopToolkitGridTableModelData extends
		DataSourcedTableModelData<WebCustomizationValue> {

	/**
	 * Field initialisers run after the base constructor returns and before the rest of this
	 * constructor, so the list exists by the time setup is called.
	 */
	private final List<SimpleColumnDescription<WebCustomizationValue, String>> columnDescriptions = initColumnDescriptions();

	public DesktopToolkitGridTableModelData(JTable table,
			TableDataSource<WebCustomizationValue> dataSource) {
		super(dataSource, new ValueTranslator<WebCustomizationValue, Object>() {
			@Override
			public Object translate(WebCustomizationValue vo) {
				return vo.getAppId();
			}
		});
		ColumnedTableSorter sorter = ColumnedTableSorter.create();
		sorter.setTable(table);
		// Widths follow column order: 150 for application, 300 for each URL, 50 for enabled. Keep
		// four entries, matching the four columns.
		setup(table, new int[] { 150, 300, 300, 50 }, sorter);
	}

	private List<SimpleColumnDescription<WebCustomizationValue, String>> initColumnDescriptions() {
		List<SimpleColumnDescription<WebCustomizationValue, String>> columns = new ArrayList<>(
				Arrays.asList(new SimpleColumnDescription<>(
						Strings.TABLE_COLUMN_APPLICATION,
						new ValueTranslator<WebCustomizationValue, String>() {
							@Override
							public String translate(WebCustomizationValue vo) {
								// Shows the application's name, looked up from the app id, rather
								// than the raw id.
								return WebApplication.getAppName(vo.getAppId());
							}
						}),

						new SimpleColumnDescription<>(Strings.TABLE_COLUMN_JS_URL,
								new ValueTranslator<WebCustomizationValue, String>() {
								    @Override
								    public String translate(WebCustomizationValue vo) {
								        return vo.getJsUrl();
								    }
								}),

						new SimpleColumnDescription<>(Strings.TABLE_COLUMN_CSS_URL,
								new ValueTranslator<WebCustomizationValue, String>() {
							@Override
							public String translate(WebCustomizationValue vo) {
								return vo.getCssUrl();
							}
						}),

						new SimpleColumnDescription<>(com.syratec.cc.ui.i18n.common.Strings.TEXT_ENABLED,
								new ValueTranslator<WebCustomizationValue, String>() {
							@Override
							public String translate(WebCustomizationValue vo) {
								// Shows the flag as the shared yes/no text.
								return vo.isEnabled() ? com.syratec.cc.ui.i18n.common.Strings.TEXT_YES
										: com.syratec.cc.ui.i18n.common.Strings.TEXT_NO;
							}
						})

		));

		return columns;
	}

	@Override
	public int getColumnCount() {
		return columnDescriptions.size();
	}

	@Override
	public ColumnDescription<WebCustomizationValue> createColumnDescription(int column) {
		// The column index is used directly as the list index, so valid columns are 0 to 3.
		return columnDescriptions.get(column);
	}

}
