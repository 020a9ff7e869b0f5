/*
 * Defines the four columns of the dialing-rules table: name, state or province name, formatted
 * prohibited time and date, and manual-call status shown as active or inactive. It attaches a
 * column sorter to the given table. The translator given to the base class maps each rule to its
 * id.
 */
package com.syratec.cc.ui.admin.dr;

import com.syratec.cc.conf.dr.DialingRule;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.tables.DataSourcedTableModelData;
import com.syratec.cc.ui.tables.TableDataSource;
import com.syratec.constants.client.UIConstants;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.ColumnedTableSorter;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.syratec.util.ValueTranslator;

import javax.swing.JTable;

public class DialingRulesTableModelData extends DataSourcedTableModelData<DialingRule> {
  /**
   * The array length is also the column count. A new column needs an entry here and a case in
   * createColumnDescription.
   */
  private static final int[] COL_WIDTH = { 40, 30, 100, 20 };

  private final ColumnedTableSorter tableSorter = new ColumnedTableSorter();

  protected DialingRulesTableModelData(JTable table, TableDataSource<DialingRule> dataSource) {
    super(dataSource, new ValueTranslator<DialingRule, Object>() {
      public Object translate(DialingRule value) {
        return value.getId();
      }

    });
    // The sorter is bound to the table before setup receives it along with the widths.
    tableSorter.setTable(table);

    setup(table, COL_WIDTH, tableSorter);
  }

  /**
   * Indices 0 to 3 match COL_WIDTH. Any other index yields null.
   */
  public ColumnDescription<DialingRule> createColumnDescription(int i) {
    switch (i) {
      case 0: {
        return new SimpleColumnDescription(UIConstants.COLUMN_NAME, new ValueTranslator<DialingRule, String>() {
          public String translate(DialingRule value) {
            return value.getName();
          }
        });
      }

      case 1: {
        return new SimpleColumnDescription(Strings.TEXT_STATE_PROVINCE, new ValueTranslator<DialingRule, String>() {
          public String translate(DialingRule value) {
            return value.getState().getStateName();
          }
        });
      }

      case 2: {
        return new SimpleColumnDescription(Strings.TEXT_PROHIBITED_TIME_DATE, new ValueTranslator<DialingRule, String>() {
          public String translate(DialingRule value) {
            return DRUtils.formatPrihibitedTimeDate(value);
          }
        });
      }

      case 3: {
        return new SimpleColumnDescription(Strings.TEXT_MANUAL_CALLS, new ValueTranslator<DialingRule, String>() {
          public String translate(DialingRule value) {
            // Shows the active text when manual calls are restricted and the inactive text
            // otherwise.
            return value.isManualCallsRestricted() ? Strings.TEXT_ACTIVE : Strings.TEXT_INACTIVE;
          }
        });
      }

      default:
        return null;
    }
  }

  public int getColumnCount() {
    return COL_WIDTH.length;
  }
}
