/*
 * Builds and refreshes a small form for the lead variable chosen in an OperationModel. The form
 * has a name combo box, read-only type and description fields, and optionally a read-only initial
 * value field. fillUntitledPanel creates the widgets, so it must run before update or
 * selectFirstVariableIfNoneSelected, which both use them. Choosing in the combo box writes the
 * selection back through the model's setLeadVariable. update copies the model's lead variable and
 * candidate list back into the widgets.
 */
package com.syratec.cc.ui.ivr.common.operation;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.cc.ui.ivr.common.VariableNameComboBox;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.i18n.Translator;
import com.syratec.ivr.variables.Variable;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.AbstractPanelFillerController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.SimpleExceptionHandler;
import com.syratec.util.Log;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

/**
 * An auxilliary controller that fills a panel with details of the selected lead variable.
 */
public class LeadVariablePanelController extends AbstractPanelFillerController<OperationModel> {
  /**
   * Whether the initial value of the lead variable should be displayed in an another text field.
   */
  public enum ShowingInitialValue {YES, NO}

  private final static Logger LOG = Logger.getLogger(LeadVariablePanelController.class);
  private final static String CLASSNAME = LeadVariablePanelController.class.getSimpleName();

  /**
   * Fixed at construction. It decides in fillUntitledPanel whether the initial value row is built,
   * so tfInitialValue stays null when it is NO.
   */
  private final ShowingInitialValue showingInitialValue;

  private VariableNameComboBox cbVariable;
  private JTextField tfType;
  private JTextField tfDescription;
  private JTextField tfInitialValue;

  public LeadVariablePanelController(final String title,
                                     final ShowingInitialValue displayInitialValue,
                                     final OperationModel model) {
    super(title, model);
    Log.entering(LOG, CLASSNAME, "<init>", title, model);
    this.showingInitialValue = displayInitialValue;
  }

  /**
   * Selects the first variable in the 'Variable Name' combo box unless any variable is already selected.
   */
  public void selectFirstVariableIfNoneSelected() {
    // assure the first variable is selected
    if (cbVariable.getSelectedVariable() == null && cbVariable.getItemCount() > 0) {
      // Index 0 is the first entry of the list that update loads, so update should have run before
      // this.
      cbVariable.setSelectedIndex(0);
    }
  }

  @Override
  public ExceptionHandler[] getHandlers() {
    // Ties a LeadVariableNotSpecifiedException, which the model throws when no lead variable is
    // chosen, to the combo box the user must fill.
    return new ExceptionHandler[]{new SimpleExceptionHandler(
            LeadVariableNotSpecifiedException.class, cbVariable)};
  }

  public void update() {
    Log.entering(LOG, CLASSNAME, "update");
    // The model's choice is read before the list is replaced, so the variable reselected below is
    // the model's, not whatever the refilled combo box holds.
    final IVRVariable variable = getModel().getLeadVariable();
    cbVariable.setVariables(getModel().getAvailableLeadVariables());
    cbVariable.setSelectedVariable(variable);
    // Both fields get null text when no lead variable is chosen.
    tfType.setText(variable == null ? null : IVRTranslator.translateType(variable.getType()));
    tfDescription.setText(variable == null ? null : variable.getDescription());
    // Puts the caret at the start, so a long description shows from its beginning.
    tfDescription.setCaretPosition(0);
    // The field exists only when ShowingInitialValue is YES. With no lead variable it keeps its
    // previous text.
    if (tfInitialValue != null && variable  != null) {
      // The script variable is looked up in the shared map. A missing entry or a missing value
      // gives null text; otherwise the value's string form is shown.
      final Variable scriptVariable = IVRVariable.IVRVAR_TO_SCRIPT_VAR.get(variable);
      tfInitialValue.setText(scriptVariable == null
              ? null
              : (scriptVariable.getValue() == null ? null : scriptVariable.getValue().convertToString()));
    }
  }

  @Override
  protected void fillUntitledPanel(final JPanel panel, final int indent) {
    Log.entering(LOG, CLASSNAME, "fillUntitledPanel", panel, indent);

    final GridBagConstraints c = new GridBagConstraints();

    c.fill = GridBagConstraints.HORIZONTAL;
    // LAST_INSETS is a shared constant, so it is cloned before its left inset is widened by
    // indent. The field cells below assign it uncloned because they never change it.
    c.insets = (Insets) UIConstants.LAST_INSETS.clone();
    c.insets.left += indent;
    c.gridwidth = GridBagConstraints.REMAINDER;
    cbVariable = new VariableNameComboBox();
    // Pushes each combo box selection into the model, which ignores a selection equal to its
    // current lead variable.
    cbVariable.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        getModel().setLeadVariable(cbVariable.getSelectedVariable());
      }
    });
    panel.add(cbVariable, c);

    c.insets = (Insets) UIConstants.LAST_INSETS.clone();
    c.insets.left += indent;
    c.gridwidth = 1;
    c.weightx = 0;
    // Each following row pairs an indented label that takes no spare width with a read-only field
    // that ends the row and takes all spare width.
    panel.add(new JLabel(Translator.label(Strings.TEXT_VARIABLE_TYPE)), c);
    c.insets = UIConstants.LAST_INSETS;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.weightx = 1;
    tfType = new JTextField();
    tfType.setEditable(false);
    panel.add(tfType, c);

    c.insets = (Insets) UIConstants.LAST_INSETS.clone();
    c.insets.left += indent;
    c.gridwidth = 1;
    c.weightx = 0;
    panel.add(new JLabel(com.syratec.constants.client.admin.UIConstants.LABEL_DESCRIPTION), c);
    c.insets = UIConstants.LAST_INSETS;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.weightx = 1;
    tfDescription = new JTextField();
    tfDescription.setEditable(false);
    panel.add(tfDescription, c);

    if (showingInitialValue == ShowingInitialValue.YES) {
      c.insets = (Insets) UIConstants.LAST_INSETS.clone();
      c.insets.left += indent;
      c.gridwidth = 1;
      c.weightx = 0;
      panel.add(new JLabel(Translator.label(Strings.TEXT_INITIAL_VALUE)), c);
      c.insets = UIConstants.LAST_INSETS;
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.weightx = 1;
      tfInitialValue = new JTextField();
      tfInitialValue.setEditable(false);
      panel.add(tfInitialValue, c);
    }
  }
}
