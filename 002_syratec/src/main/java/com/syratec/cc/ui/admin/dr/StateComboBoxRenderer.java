/*
 * Renders StateProvince combo items as the text the supplied getter returns. It asks the base
 * renderer to draw a separator below chosen items.
 */
package com.syratec.cc.ui.admin.dr;

import com.syratec.ui.SeparatedComboBoxRenderer;
import com.syratec.util.Getter;
import com.syratec.util.StateProvince;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JList;

class StateComboBoxRenderer extends SeparatedComboBoxRenderer {
  private final JComboBox comboBox;
  private final Getter<StateProvince, String> getter;

  public StateComboBoxRenderer(JComboBox comboBox, Getter<StateProvince, String> getter) {
    this.comboBox = comboBox;
    this.getter = getter;
  }

  @Override
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
    // A null item, such as an empty selection, is passed on as null rather than going through the
    // getter.
    String valueRendered = value == null ? null : getter.get((StateProvince) value);

    return super.getListCellRendererComponent(list, valueRendered, index, isSelected, cellHasFocus);
  }

  @Override
  protected boolean hasBottomSeparator(int index) {
    // The item is read from the combo box by index and cast, so every item must be a
    // StateProvince.
    int stateID = ((StateProvince)comboBox.getItemAt(index)).getStateId();
    // A separator follows ANY and the items with ids 50, 52 or 110. Every other item has none.
    if (stateID == StateProvince.ANY.getStateId() || stateID == 50 || stateID == 52 || stateID == 110)
      return true;
    else
      return false;
  }
}
