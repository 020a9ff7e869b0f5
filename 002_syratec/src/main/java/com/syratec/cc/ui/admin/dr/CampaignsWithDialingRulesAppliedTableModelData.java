/*
 * Describes a two-column table of campaigns, showing name and state, over a TableDataSource. Rows
 * are keyed by campaign id for both the model and the sorter.
 */
package com.syratec.cc.ui.admin.dr;

import com.syratec.cc.interfaces.CampaignAttributes;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.tables.DataSourcedTableModelData;
import com.syratec.cc.ui.tables.TableDataSource;
import com.syratec.constants.client.UIConstants;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.ColumnedTableSorter;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.syratec.util.ValueTranslator;

import javax.swing.JTable;

public class CampaignsWithDialingRulesAppliedTableModelData extends DataSourcedTableModelData<PDCampaignValue> {

	/**
	 * The number of entries sets the column count through getColumnCount(), so a new column needs
	 * both a width here and a case in createColumnDescription.
	 */
	private static final int[] COL_WIDTH = new int[] {
		64, 64
	};

	protected CampaignsWithDialingRulesAppliedTableModelData(JTable table, TableDataSource<PDCampaignValue> dataSource) {
		// Rows are identified by campaign id.
		super(dataSource, new ValueTranslator<PDCampaignValue, Object>() {
			@Override
			public Object translate(PDCampaignValue value) {
				return value.getId();
			}
		});

		// This translator is raw, so the cast assumes the sorter is only given PDCampaignValue
		// rows.
		ColumnedTableSorter tableSorter = new ColumnedTableSorter(new ValueTranslator() {
			@Override
			public Object translate(Object value) {
				return ((PDCampaignValue)value).getId();
			}
		});
		tableSorter.setTable(table);
		setup(table, COL_WIDTH, tableSorter);
	}

	@Override
	public ColumnDescription<PDCampaignValue> createColumnDescription(int column) {

		// Column indexes beyond 1 return null.
		switch (column) {
			// Name
			case 0:
				return new SimpleColumnDescription<>(UIConstants.COLUMN_NAME, new ValueTranslator<PDCampaignValue, String>() {
					@Override
					public String translate(PDCampaignValue value) {
						return value.getName();
					}
				});

			// State
			case 1:
				return new SimpleColumnDescription<>(
						com.syratec.constants.client.admin.UIConstants.COLUMN_STATUS,
						new ValueTranslator<PDCampaignValue, String>() {
							@Override
							public String translate(PDCampaignValue value) {
								String stateStr = "";
								// Maps state codes 0 to 3 to their labels, for example 2 to
								// STATE_STOPPING. Any other code shows TEXT_UNKNOWN.
								switch (value.getState()) {
									case 0:
										stateStr = CampaignAttributes.STATE_NOT_RUNNING;
										break;
									case 1:
										stateStr = CampaignAttributes.STATE_RUNNING;
										break;
									case 2:
										stateStr = CampaignAttributes.STATE_STOPPING;
										break;
									case 3:
										stateStr = CampaignAttributes.STATE_STARTING;
										break;
									default:
										stateStr = Strings.TEXT_UNKNOWN;
										break;
								}

								return stateStr;
							}
						});

			default:
				return null;
		}
	}

	@Override
	public int getColumnCount() {
		return COL_WIDTH.length;
	}

}
