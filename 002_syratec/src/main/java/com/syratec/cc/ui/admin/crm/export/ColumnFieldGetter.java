/*
 * Field getters for CSV-style exporters whose items are lists of strings. Each getter reads one
 * position of a row list and uses the matching column name as its caption.
 */
package com.syratec.cc.ui.admin.crm.export;

import com.syratec.csv.CSVGetValueException;
import com.syratec.csv.interfaces.FieldValueGetter;

import java.util.List;

class ColumnFieldGetter implements FieldValueGetter<List<String>> {
  private final int index;
  private final String column;

  private ColumnFieldGetter(int index, String column) {
    this.index = index;
    this.column = column;
  }

  /**
   * The post-increment gives positions 0..n-1 in list order. For example, ["Name", "Phone"] yields
   * a getter for index 0 captioned Name and one for index 1 captioned Phone.
   */
  public static FieldValueGetter<List<String>>[] createGetters(List<String> columns) {
    @SuppressWarnings("unchecked")
    FieldValueGetter<List<String>>[] getters = new ColumnFieldGetter[columns.size()];
    int i = 0;
    for (String column : columns) {
      getters[i] = new ColumnFieldGetter(i++, column);
    }
    return getters;
  }

  @Override
  public String getFieldValue(List<String> item) throws CSVGetValueException {
    // The item list must hold at least index + 1 elements.
    return item.get(index);
  }

  @Override
  public String getCSVCaption() {
    return column;
  }
}
