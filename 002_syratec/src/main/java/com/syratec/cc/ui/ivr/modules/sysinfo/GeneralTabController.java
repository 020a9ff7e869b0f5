/*
 * Builds and refreshes the general tab of the system info module dialog. The tab holds the system
 * object choice, a read-only lookup condition with an edit button, the returned parameters table
 * and the options for when several records match. fillPanel creates every widget once and wires
 * listeners that write each change straight into the shared dialog model. specificUpdate later
 * copies the model back into those widgets, so fillPanel must have run first. Changing the system
 * object stores the new type and enables or disables the multiple-record options. The condition is
 * edited in a separate criteria dialog.
 */
package com.syratec.cc.ui.ivr.modules.sysinfo;

import static com.syratec.cc.ui.i18n.admin.Strings.CHECK_RAISE_EXCEPTION;
import static com.syratec.cc.ui.i18n.admin.Strings.CHECK_SAVE_NUMBER_OF_RECORDS_TO;
import static com.syratec.i18n.Translator.label;
import static com.syratec.ivr.modules.data.SystemInfoModuleData.SystemInfoType.ACD_STATS;
import static com.syratec.ivr.modules.data.SystemInfoModuleData.SystemInfoType.CAMPAIGN_STATS;
import static com.syratec.ivr.modules.data.SystemInfoModuleData.SystemInfoType.SKILLS;
import static com.syratec.ivr.modules.data.SystemInfoModuleData.SystemInfoType.SKILL_TRANSFER;
import static com.syratec.ivr.modules.data.SystemInfoModuleData.SystemInfoType.USERS;
import static com.syratec.ivr.modules.data.SystemInfoModuleData.SystemInfoType.VOICEMAILS;
import static com.syratec.ivr.modules.data.SystemInfoModuleData.SystemInfoType.WEB_ANALYTICS;
import static com.syratec.ui.UIConstants.FIRST_INSETS;
import static com.syratec.ui.UIConstants.LAST_INSETS;
import static com.syratec.ui.UIConstants.SMALL_INSETS;
import static com.syratec.ui.UIUtils.getWindowForComponent;
import static java.awt.GridBagConstraints.HORIZONTAL;

import com.syratec.cc.ui.common.criteria.Utils;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.cc.ui.ivr.common.VariableNameComboBox;
import com.syratec.cc.ui.ivr.modules.common.BaseGeneralTabController;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ivr.modules.data.SystemInfoModuleData.SystemInfoType;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

class GeneralTabController extends BaseGeneralTabController<SystemInfoDialogModel> {
  private static final Logger LOG = new Logger(GeneralTabController.class);

  private VariableNameComboBox cbVariable;
  private JComboBox cbSystemObjects;
  private JTextField tfCondition;
  private UIAction editAction;
  private ReturnParamController controller;
  private JCheckBox chkRiseExceptionWhenManyRecordsFound;
  private JCheckBox chkSaveNumberRecordsToVariable;

  GeneralTabController(SystemInfoDialogModel model) {
    super(model);
    LOG.entering("<init>", new Object[]{model});
  }

  @Override
  protected void specificUpdate() {
    LOG.entering("specificUpdate");

    // Selecting the item fires the combo's listener, which writes the same type back to the model
    // and sets the checkbox states; the setSelected calls below likewise fire their listeners and
    // store the values they set.
    cbSystemObjects.setSelectedItem(getModel().getSystemInfoType());
    controller.update();
    chkRiseExceptionWhenManyRecordsFound.setSelected(getModel().isRiseExceptionWhenManyRecordsFound());
    chkSaveNumberRecordsToVariable.setSelected(getModel().isSaveNumberRecordsToVariable());
    // Runs before the empty-variables check, so that check can still disable the save checkbox for
    // types that would enable it.
    enableCheckboxes(getModel().getSystemInfoType());
    cbVariable.setEnabled(getModel().isSaveNumberRecordsToVariable());

    Collection<IVRVariable> variables = getModel().getAvailableVariablesToSaveNumberRecordsTo();
    // With no variable to save into, the save option is cleared and disabled; if it was set, its
    // listener also clears the flag in the model.
    if (variables.isEmpty()) {
      chkSaveNumberRecordsToVariable.setSelected(false);
      chkSaveNumberRecordsToVariable.setEnabled(false);
    }
    // Update variable combo-boxes
    cbVariable.setVariables(variables);
    cbVariable.setSelectedVariable(getModel().getVariableToSaveNumberRecordsTo());

    // Web analytics lookups have no editable condition, so the edit button is disabled and a fixed
    // text replaces the rendered condition.
    editAction.setEnabled(getModel().getSystemInfoType() != WEB_ANALYTICS);

    // For other types, the condition expression and its criteria are rendered as text, with the
    // three getters turning each criterion's attribute, operator and value into words.
    String text = getModel().getSystemInfoType() != WEB_ANALYTICS
        ? Utils
        .getConditionView(getModel().getConditionExpression(),
            getModel().getCriteriaConditions(), SystemInfoAttr2StrGetter.getInstance(),
            CriteriaOperator2StrGetter.getInstance(),
            CriteriaValue2StrGetter.getInstance())
        :
        Strings.TEXT_ALTOCLOUD_LOOKUP_CONDITION;

    tfCondition.setText(text);
    tfCondition.setCaretPosition(0);    // always display the beginning of the condition

    super.specificUpdate();
  }

  @Override
  protected void fillPanel(JPanel panel, GridBagLayout gridBag, GridBagConstraints c) {

    // Rows are built top to bottom; each component with gridwidth REMAINDER ends its row, so the
    // label and the system object combo share the first row and every later component takes a full
    // row.
    c.anchor = GridBagConstraints.LINE_START;
    c.insets = FIRST_INSETS;
    c.weightx = 0.0;

    c.fill = GridBagConstraints.NONE;
    c.gridwidth = 1;
    panel.add(new JLabel(label(Strings.TEXT_SYSTEM_OBJECT)), c);

    c.weightx = 1.0;
    c.fill = HORIZONTAL;
    c.gridwidth = GridBagConstraints.REMAINDER;

    cbSystemObjects = createSystemObjectComboBox();
    panel.add(cbSystemObjects, c);

    c.weightx = 0.0;
    c.fill = GridBagConstraints.NONE;
    c.gridwidth = GridBagConstraints.REMAINDER;
    panel.add(new JLabel(label(Strings.TEXT_LOOKUP_CONDITION)), c);

    // The condition field and the edit button share one sub-panel, so the field stretches while
    // the button keeps its size at the right.
    JPanel p = new JPanel(new BorderLayout(3, 0));
    tfCondition = new JTextField(30);
    tfCondition.setEnabled(true);
    // The field is read-only; the condition changes only through the criteria dialog that the
    // button opens.
    tfCondition.setEditable(false);

    p.add(tfCondition, BorderLayout.CENTER);
    editAction = new UIAction("EDIT_CONDITION", "...") {
      public void actionPerformed(ActionEvent e) {
        editLookupCondition();
      }
    };

    p.add(new JButton(editAction), BorderLayout.EAST);

    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1.0;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.insets = LAST_INSETS;
    panel.add(p, c);

    // The returned parameters table gets weighty 1.0, so it takes all extra vertical space when
    // the dialog grows.
    c.fill = GridBagConstraints.BOTH;
    c.weightx = 0.0;
    c.weighty = 1.0;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.insets = SMALL_INSETS;

    controller = new ReturnParamController(getModel());
    JPanel panel2 = controller.getPanel();
    panel2.setBorder(BorderFactory.createTitledBorder(label(Strings.TEXT_RETURNED_PARAMETERS)));
    panel.add(panel2, c);

    c.weightx = 0.0;
    c.fill = GridBagConstraints.NONE;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.insets = FIRST_INSETS;
    panel.add(new JLabel(Strings.TEXT_IF_MULTIPLE_RECORDS), c);

    // SMALL_INSETS is a shared constant, so it is cloned before its left inset is widened to
    // indent the checkbox under its label.
    c.insets = (Insets) SMALL_INSETS.clone();
    c.insets.left += 21;

    chkRiseExceptionWhenManyRecordsFound = UIUtils.createCheckBoxWithoutBorder(CHECK_RAISE_EXCEPTION);
    // Item events fire on both select and deselect, so the model flag always follows the checkbox.
    chkRiseExceptionWhenManyRecordsFound.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        getModel().setRiseExceptionWhenManyRecordsFound(chkRiseExceptionWhenManyRecordsFound.isSelected());
      }
    });
    panel.add(chkRiseExceptionWhenManyRecordsFound, c);

    c.fill = HORIZONTAL;
    c.weightx = 1.0;
    c.gridwidth = GridBagConstraints.REMAINDER;
    panel.add(createSaveNumberRecordsPanel(), c);

    // disable checkbox for some SystemInfo types
    cbSystemObjects.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        // A combo also fires DESELECTED for the old item, so only SELECTED is handled and the
        // model is written once per change. This listener is registered after both checkboxes
        // exist, because enableCheckboxes uses them.
        if (e.getStateChange() == ItemEvent.SELECTED) {
          SystemInfoType newType = (SystemInfoType) cbSystemObjects.getSelectedItem();
          getModel().setSystemInfoType(newType);

          enableCheckboxes(newType);
        }
      }
    });

    super.fillPanel(panel, gridBag, c);
  }

  /**
   * Disables both multiple-record options for skill transfer, ACD stats, campaign stats and web
   * analytics. For example, USERS enables them and ACD_STATS disables them. Only the enabled state
   * changes, not the selection or the model.
   */
  private void enableCheckboxes(SystemInfoType type) {
    boolean enabled = !(type == SKILL_TRANSFER || type == ACD_STATS
        || type == SystemInfoType.CAMPAIGN_STATS || type == WEB_ANALYTICS);
    chkRiseExceptionWhenManyRecordsFound.setEnabled(enabled);
    chkSaveNumberRecordsToVariable.setEnabled(enabled);
  }

  private JComboBox createSystemObjectComboBox() {
    JComboBox comboBox = new JComboBox(new SystemInfoType[]{
        USERS, SKILLS, VOICEMAILS, SKILL_TRANSFER, ACD_STATS, CAMPAIGN_STATS, WEB_ANALYTICS
    });
    // The items stay SystemInfoType values, so getSelectedItem can be cast back; the renderer only
    // swaps in the translated name for display.
    comboBox.setRenderer(new BasicComboBoxRenderer() {
      @Override
      public Component getListCellRendererComponent(JList list, Object value, int index,
          boolean isSelected, boolean cellHasFocus) {
        String text = IVRTranslator.translate((SystemInfoType) value);
        return super.getListCellRendererComponent(list, text, index, isSelected,
            cellHasFocus);
      }
    });

    return comboBox;
  }

  private void editLookupCondition() {
    LOG.entering("editLookupCondition");
    // Assumes the tab lives inside a Dialog window; any other window type makes this cast throw
    // ClassCastException.
    Dialog parent = (Dialog) getWindowForComponent(getPanel());
    // The criteria model is built for the system object type selected now, so the attributes
    // offered in the dialog follow that choice.
    CriteriaDialog dialog = new CriteriaDialog(parent,
        new SystemInfoCriteriaCompoundModel(getModel(), getModel().getSystemInfoType()),
        getModel());
    dialog.setVisible(true);
  }

  private JPanel createSaveNumberRecordsPanel() {
    // Puts the checkbox on the left and lets the variable combo take the rest of the width.
    JPanel panel = new JPanel(new BorderLayout(14, 0));
    chkSaveNumberRecordsToVariable = UIUtils.createCheckBoxWithoutBorder(
        CHECK_SAVE_NUMBER_OF_RECORDS_TO);
    chkSaveNumberRecordsToVariable.addItemListener(new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        getModel().setSaveNumberRecordsToVariable(chkSaveNumberRecordsToVariable.isSelected());
      }
    });
    panel.add(chkSaveNumberRecordsToVariable, BorderLayout.WEST);

    cbVariable = new VariableNameComboBox();
    // Every action event on the combo stores its current selection in the model as the target
    // variable.
    cbVariable.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        getModel().setVariableToSaveNumberRecordsTo(cbVariable.getSelectedVariable());
      }
    });
    panel.add(cbVariable, BorderLayout.CENTER);
    return panel;
  }
}
