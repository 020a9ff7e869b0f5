/*
 * Builds the General tab of the lookup-CRM-record module dialog and keeps it in step with the
 * dialog model. fillPanel must run first: it creates every widget, stores it in a field and
 * attaches listeners that write each user change straight into the model. specificUpdate then
 * reads the model back into those widgets, and getSpecificHandlers points model validation errors
 * at a widget. A radio group maps three lookup choices onto two model properties, lookup mode and
 * criteria type. Simple and advanced criteria are edited only through modal dialogs opened by the
 * "..." buttons.
 */
package com.syratec.cc.ui.ivr.modules.lookupcrm;

import com.syratec.cc.ui.admin.crm.CriteriaUtils;
import com.syratec.cc.ui.common.criteria.CriteriaCompoundModel;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.ModuleDataCausedExceptionHandler;
import com.syratec.cc.ui.ivr.common.VariableNameComboBox;
import com.syratec.cc.ui.ivr.modules.common.BaseGeneralTabController;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.i18n.Translator;
import com.syratec.ivr.modules.LookupCRMRecord;
import com.syratec.ivr.modules.data.LookupCRMRecordModuleData;
import com.syratec.ui.RadioGroup;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Accessor;
import com.syratec.util.Logger;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * IVR Module Wizard first tab ("General")
 *
 */
class GeneralTabController extends BaseGeneralTabController<LookupCRMRecordDialogModel>
{
  /**
   * These are the three lookup choices shown to the user. The model stores them as a lookup mode
   * plus a criteria type, and the criteria type is ignored when the mode is USE_ATTACHED.
   */
  private enum CrmLookupMode
  {
    CRM_SIMPLE,
    CRM_ADVANCED,
    USE_ATTACHED
  }
  
  private static final Logger LOG = new Logger(GeneralTabController.class);
  /**
   * This is a pixel cap on the preferred width of both read-only criteria fields, so long criteria
   * text cannot widen the whole tab.
   */
  private final int LOOKUP_CRITERIA_FIELD_MAX_WIDTH = 300;
  
  private RadioGroup<CrmLookupMode> rgLookupMode;
  private JTextField tfSimpleLookupCriteria;
  private JTextField tfAdvancedLookupCriteria;
  private JButton btSimpleLookupCriteria;
  private JButton btAdvancedLookupCriteria;
  private JCheckBox chkRiseExceptionWhenManyRecordsFound;
  private JCheckBox chkSaveNumberRecordsToVariable;
  private VariableNameComboBox cbVariable;
  private JSpinner spFetchTimeout;

  public GeneralTabController(LookupCRMRecordDialogModel model)
  {
    super(model);
    LOG.entering("<init>", model);
  }

  /**
   * Specifies handlers for exceptions thrown by model in response to data errors
   * 
   * @return An array of handlers for exceptions expected to be thrown by model 
   */
  public ExceptionHandler[] getSpecificHandlers()
  {
    // All three model exceptions are tied to the advanced-criteria button. Because that field is
    // set in fillPanel, this method depends on fillPanel having run first.
    return new ExceptionHandler[] {
      new ModuleDataCausedExceptionHandler(LookupCRMRecordModuleData.CRMFieldsNotSpecifiedException.class, btAdvancedLookupCriteria),
      new ModuleDataCausedExceptionHandler(LookupCRMRecordModuleData.CRMConditionsNotSpecifiedException.class, btAdvancedLookupCriteria),
      new ModuleDataCausedExceptionHandler(LookupCRMRecordModuleData.CRMRecordsNumberVariableNotSpecifiedException.class, btAdvancedLookupCriteria),
    };
  }

  protected void specificUpdate()
  {
    LOG.entering("specificUpdate");

    // The radio group is refreshed from the model first, so the mode read next matches the model
    // before any enabled state is derived from it.
    rgLookupMode.update();
    
    CrmLookupMode mode = rgLookupMode.getSelected();
    
    btSimpleLookupCriteria.setEnabled(mode == CrmLookupMode.CRM_SIMPLE);
    btAdvancedLookupCriteria.setEnabled(mode == CrmLookupMode.CRM_ADVANCED);
    
    // The model's collection of simple lookup criteria is turned into one display string.
    tfSimpleLookupCriteria.setText(Translator.list(getModel().getLookupCriteria()));
    Dimension preferredSize = tfSimpleLookupCriteria.getPreferredSize();
    // This clamps only the width; for example, a preferred width of 450 becomes 300, while 120
    // stays 120.
    preferredSize.width = Math.min(preferredSize.width, LOOKUP_CRITERIA_FIELD_MAX_WIDTH);
    tfSimpleLookupCriteria.setPreferredSize(preferredSize);
    // The caret is moved to the start so the beginning of clipped text is what shows.
    tfSimpleLookupCriteria.setCaretPosition(0);
    tfSimpleLookupCriteria.setEnabled(mode == CrmLookupMode.CRM_SIMPLE);

    // This builds readable text for the advanced criteria from the model's condition expression
    // and its list of conditions.
    String text = CriteriaUtils.getConditionView(getModel().getConditionExpression(), getModel().getCriteriaConditions(), new ValueHolderGetter());
    tfAdvancedLookupCriteria.setText(text);
    preferredSize = tfAdvancedLookupCriteria.getPreferredSize();
    preferredSize.width = Math.min(preferredSize.width, LOOKUP_CRITERIA_FIELD_MAX_WIDTH);
    tfAdvancedLookupCriteria.setPreferredSize(preferredSize);
    tfAdvancedLookupCriteria.setCaretPosition(0);
    tfAdvancedLookupCriteria.setEnabled(mode == CrmLookupMode.CRM_ADVANCED);
    
    chkRiseExceptionWhenManyRecordsFound.setSelected(getModel().isRiseExceptionWhenManyRecordsFound());
    chkSaveNumberRecordsToVariable.setSelected(getModel().isSaveNumberRecordsToVariable());
    cbVariable.setEnabled(getModel().isSaveNumberRecordsToVariable());
    Collection<IVRVariable> variables = getModel().getAvailableVariables();
    // With no variables to choose from, the save-count option cannot be used. Unselecting the box
    // fires its item listener, which clears the model flag as well.
    if (variables.isEmpty())
    {
      chkSaveNumberRecordsToVariable.setSelected(false);
      chkSaveNumberRecordsToVariable.setEnabled(false);
    }
    cbVariable.setVariables(variables);
    cbVariable.setSelectedVariable(getModel().getVariable());
    
    // Setting a value that differs from the spinner's current one fires the change listener, which
    // writes the same value back to the model.
    spFetchTimeout.setValue(getModel().getFetchTimeout());
  }

  /**
   * Fills the panel with fields
   * 
   * @param panel -The panel to fill
   * @param gridBag - Layout manager for the passed panel
   * @param c - The constraints associated with the passed panel
   */
  protected void fillPanel(JPanel panel, GridBagLayout gridBag, GridBagConstraints c)
  {
    LOG.entering("fillPanel", panel, gridBag, c);
    
    // get gives USE_ATTACHED priority whatever the criteria type is; otherwise a SIMPLE criteria
    // type maps to CRM_SIMPLE and any other maps to CRM_ADVANCED. set leaves the criteria type
    // untouched for USE_ATTACHED, so switching back restores the earlier simple or advanced
    // choice.
    rgLookupMode = new RadioGroup<CrmLookupMode>(new Accessor<CrmLookupMode>()
        {
          public CrmLookupMode get()
          {
            if (LookupCRMRecord.LookupMode.USE_ATTACHED == getModel().getLookupMode())
            {
              return CrmLookupMode.USE_ATTACHED;
            }
            return LookupCRMRecord.CriteriaType.SIMPLE == getModel().getCriteriaType() ? CrmLookupMode.CRM_SIMPLE : CrmLookupMode.CRM_ADVANCED;
          }
        
          public void set(CrmLookupMode value)
          {
            switch (value)
            {
            case CRM_SIMPLE:
              getModel().setLookupMode(LookupCRMRecord.LookupMode.LOOKUP_IN_DB);
              getModel().setCriteriaType(LookupCRMRecord.CriteriaType.SIMPLE);
              break;
            case CRM_ADVANCED:
              getModel().setLookupMode(LookupCRMRecord.LookupMode.LOOKUP_IN_DB);
              getModel().setCriteriaType(LookupCRMRecord.CriteriaType.ADVANCED);
              break;
            case USE_ATTACHED:
              getModel().setLookupMode(LookupCRMRecord.LookupMode.USE_ATTACHED);
              break;
            default:
              // This is reached only if a constant is added to CrmLookupMode without a matching
              // case.
              throw new RuntimeException("Unknown CrmLookupMode: " + value);
            }
            // Only the text fields are toggled here; the enabled state of the buttons is set in
            // specificUpdate.
            tfSimpleLookupCriteria.setEnabled(value == CrmLookupMode.CRM_SIMPLE);
            tfAdvancedLookupCriteria.setEnabled(value == CrmLookupMode.CRM_ADVANCED);
          }
        });
        
    JRadioButton rb;

    // Add "Lookup record based on CRM field match" radio button and the associated simple lookup criteria panel
    c.gridx = GridBagConstraints.RELATIVE;
    // RELATIVE placement with a REMAINDER width puts each component added below on its own
    // full-width row.
    c.gridy = GridBagConstraints.RELATIVE;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.weighty = 0;
    c.anchor = GridBagConstraints.CENTER;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.insets = UIConstants.FIRST_INSETS;
    rb = rgLookupMode.addButtonWithoutBorder(Strings.LABEL_LOOKUP_RECORD_BASED_ON_MATCH, CrmLookupMode.CRM_SIMPLE);
    panel.add(rb, c);
    // The insets are cloned because the next line changes them; without the clone, the shared
    // constant would be changed for every user of it.
    c.insets = (Insets)UIConstants.LAST_INSETS.clone();
    // This indents the criteria panel 21 pixels relative to its radio button.
    c.insets.left += 21;
    panel.add(createSimpleLookupCriteriaPanel(), c);

    // Add "Lookup record based on CRM field condition" radio button and the associated advanced lookup criteria panel
    c.insets = UIConstants.FIRST_INSETS;
    rb = rgLookupMode.addButtonWithoutBorder(Strings.LABEL_LOOKUP_RECORD_BASED_ON_CONDITION, CrmLookupMode.CRM_ADVANCED);
    panel.add(rb, c);
    c.insets = (Insets)UIConstants.LAST_INSETS.clone();
    c.insets.left += 21;
    panel.add(createAdvancedLookupCriteriaPanel(), c);
    
    // Add "Use attached CRM record" radio button
    c.insets = UIConstants.INSETS;
    rb = rgLookupMode.addButtonWithoutBorder(Strings.LABEL_USE_ATTACHED_CRM_RECORD, CrmLookupMode.USE_ATTACHED);
    panel.add(rb, c);
    
    c.insets = UIConstants.INSETS;
    panel.add(new JSeparator(), c);
    
    c.insets = UIConstants.LAST_INSETS;
    panel.add(new JLabel(Strings.TEXT_IF_MULTIPLE_RECORDS), c);

    // Add the "Raise exception" check box
    c.insets = (Insets)UIConstants.LAST_INSETS.clone();
    c.insets.left += 21;
    chkRiseExceptionWhenManyRecordsFound = UIUtils.createCheckBoxWithoutBorder(Strings.CHECK_RAISE_EXCEPTION);
    // The listener copies the box state into the model on every change, including the programmatic
    // setSelected in specificUpdate.
    chkRiseExceptionWhenManyRecordsFound.addItemListener(new ItemListener()
          {
            public void itemStateChanged(ItemEvent e)
            {
              getModel().setRiseExceptionWhenManyRecordsFound(chkRiseExceptionWhenManyRecordsFound.isSelected());
            }
          });
    panel.add(chkRiseExceptionWhenManyRecordsFound, c);

    // Add "Save number of records to variable"
    c.insets = (Insets)UIConstants.LAST_INSETS.clone();
    c.insets.left += 21;
    panel.add(createSaveNumberRecordsPanel(), c);
    
    c.insets = UIConstants.INSETS;
    panel.add(new JSeparator(), c);
    
    c.insets = UIConstants.LAST_INSETS;
    panel.add(createFetchTimeout(), c);

    addVerticalSpacer(panel);
  }

  private Component createFetchTimeout()
  {
    JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 7, 0));
    panel.add(new JLabel(Translator.label(Strings.TEXT_FETCH_TO)));
    // The spinner only accepts integers between the module data's minimum and maximum fetch
    // timeout.
    spFetchTimeout = UIUtils.createIntegerSpinner(LookupCRMRecordModuleData.MIN_FETCH_TIMEOUT,
        LookupCRMRecordModuleData.MAX_FETCH_TIMEOUT);
    UIUtils.setSpinnerEditable(spFetchTimeout, true);
    spFetchTimeout.addChangeListener(
        new ChangeListener()
          {
            public void stateChanged(ChangeEvent e)
            {
              // The cast relies on the integer spinner holding Integer values.
              getModel().setFetchTimeout((Integer)spFetchTimeout.getValue());
            }
          });
    // The size is fixed at 100 by 20 pixels so the spinner does not stretch inside the flow
    // layout.
    spFetchTimeout.setPreferredSize(new Dimension(100, 20));
    panel.add(spFetchTimeout);
    return panel;
  }

  private JPanel createSimpleLookupCriteriaPanel()
  {
    JPanel panel = new JPanel(new BorderLayout(7, 0));

    tfSimpleLookupCriteria = new JTextField();
    // The field is read-only, so the criteria can be changed only through the button's dialog.
    tfSimpleLookupCriteria.setEditable(false);
    panel.add(tfSimpleLookupCriteria, BorderLayout.CENTER);

    btSimpleLookupCriteria = new JButton(com.syratec.constants.client.admin.UIConstants.BUTTON_DOTS_STRING);
    btSimpleLookupCriteria.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            getNewSimpleLookupCriteria();
          }
        });
    panel.add(btSimpleLookupCriteria, BorderLayout.EAST);

    return panel;
  }

  private JPanel createAdvancedLookupCriteriaPanel()
  {
    JPanel panel = new JPanel(new BorderLayout(7, 0));

    tfAdvancedLookupCriteria = new JTextField();
    tfAdvancedLookupCriteria.setEditable(false);
    panel.add(tfAdvancedLookupCriteria, BorderLayout.CENTER);

    btAdvancedLookupCriteria = new JButton(com.syratec.constants.client.admin.UIConstants.BUTTON_DOTS_STRING);
    btAdvancedLookupCriteria.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            getNewAdvancedLookupCriteria();
          }
        });
    panel.add(btAdvancedLookupCriteria, BorderLayout.EAST);

    return panel;
  }
  
  private JPanel createSaveNumberRecordsPanel()
  {
    // The check box sits at the west edge, and the variable combo fills the rest with a 14-pixel
    // gap between them.
    JPanel panel = new JPanel(new BorderLayout(14, 0));
    chkSaveNumberRecordsToVariable = UIUtils.createCheckBoxWithoutBorder(Strings.CHECK_SAVE_NUMBER_OF_RECORDS_TO);
    chkSaveNumberRecordsToVariable.addItemListener(new ItemListener()
          {
            public void itemStateChanged(ItemEvent e)
            {
              getModel().setSaveNumberRecordsToVariable(chkSaveNumberRecordsToVariable.isSelected());
            }
          });
    panel.add(chkSaveNumberRecordsToVariable, BorderLayout.WEST);

    cbVariable = new VariableNameComboBox();
    // Each selection in the combo is written into the model as the chosen variable.
    cbVariable.addActionListener(new ActionListener()
          {
            public void actionPerformed(ActionEvent e)
            {
              getModel().setVariable(cbVariable.getSelectedVariable());
            }
          });
    panel.add(cbVariable, BorderLayout.CENTER);
    
    return panel;
  }

  /**
   * The top-level ancestor is cast to Dialog, so the tab must be hosted in a Dialog. Because the
   * dialog is modal, setVisible blocks until it closes. The selection is then read and stored in
   * the model, replacing the previous criteria list.
   */
  private void getNewSimpleLookupCriteria()
  {
    LOG.entering("getNewSimpleLookupCriteria");
    // Show dialog
    SelectCRMFieldsDialog dialog = new SelectCRMFieldsDialog((Dialog) getPanel().getTopLevelAncestor(), getModel().getLookupCriteria());
    dialog.setModal(true);
    dialog.setVisible(true);
    // Update setting
    getModel().setLookupCriteria(dialog.getSelectedCRMFields());
  }

  /**
   * Unlike the simple path, nothing is read back after the dialog closes. The dialog is given the
   * model itself, together with a compound criteria model created from it.
   */
  private void getNewAdvancedLookupCriteria()
  {
    LOG.entering("getNewAdvancedLookupCriteria");
    CriteriaDialog dialog = new CriteriaDialog((Dialog) getPanel().getTopLevelAncestor(), getModel(), 
        CriteriaCompoundModel.create(getModel()));
    dialog.setModal(true);
    dialog.setVisible(true);
  }
}
