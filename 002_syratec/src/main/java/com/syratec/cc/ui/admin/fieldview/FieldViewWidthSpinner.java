/*
 * Wraps a JSpinner over a number model that starts at 10 and ranges from 5 to 100 in steps of 5,
 * with invalid typed input disallowed.
 */
package com.syratec.cc.ui.admin.fieldview;

import com.syratec.ui.UIUtils;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

final class FieldViewWidthSpinner {

  private final JSpinner spinner;
  private final SpinnerNumberModel model = new SpinnerNumberModel(10, 5, 100, 5);

  public FieldViewWidthSpinner() {
    spinner = new JSpinner(model);
    UIUtils.setSpinnerAllowsInvalidInput(spinner, false);
  }

  public JSpinner getSpinner() {
    return spinner;
  }

  public SpinnerNumberModel getModel() {
    return model;
  }
}
