/*
 * Edits the general settings of a recording module. fillPanel lays out spinners, checkboxes and
 * variable combo boxes in a grid. It then calls specificUpdate, which copies the
 * RecordingDialogModel into those widgets and sets which ones are enabled. Only after that does it
 * call createActions, whose listeners write each user change straight back to the model. The
 * recognition model reached through getModel() holds the max-attempts value that this tab edits.
 * getSpecificHandlers ties an invalid recording length error to the max-time spinner.
 */
package com.syratec.cc.ui.ivr.modules.speech.recording;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.common.IVRVariableComboBox;
import com.syratec.cc.ui.ivr.common.ModuleDataCausedExceptionHandler;
import com.syratec.cc.ui.ivr.common.VariableNameComboBox;
import com.syratec.cc.ui.ivr.modules.common.BaseGeneralTabController;
import com.syratec.cc.ui.ivr.modules.speech.PromptTabException;
import com.syratec.cc.ui.ivr.variable.Context;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.i18n.Translator;
import com.syratec.ivr.modules.data.RecordingData;
import com.syratec.ivr.variables.Type;
import com.syratec.ui.RadioGroup;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.TitledLinePane;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.EmptyExceptionHandler;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Accessor;
import com.syratec.util.Logger;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;

/**
 * controller for the first tab of the Recording module dialog
 *
 */
final class GeneralTabController extends BaseGeneralTabController<RecordingDialogModel> {
  private static final Logger LOG = new Logger(GeneralTabController.class);
  private JSpinner spMaxTime;
  private JSpinner spFinalSilence;
  private JCheckBox chbTerminationDTMF;
  /**
   * Never wired to the model: fillPanel creates it selected and disabled, so it only shows a fixed
   * setting.
   */
  private JCheckBox chbUserInputAsRecording;
  private JCheckBox chbDuration;
  /**
   * Offers only INTEGER variables and is enabled only while chbDuration is checked.
   */
  private IVRVariableComboBox cbRecordingDuration;
  private JCheckBox chbCharacter;
  private IVRVariableComboBox cbTerminationCharacter;
  private JCheckBox chbGenException;
  private JSpinner spMaxAttepts;
  private JCheckBox chbUseRecordingAsGreeting;
  /**
   * Bound to the greeting config's extension source through the Accessor built in fillPanel, which
   * chooses between the constant text field and the variable combo.
   */
  private RadioGroup<RecordingDialogModel.ExtensionSource> rgGreetingExtension;
  private JTextField txConstantExtensionValue;
  private VariableNameComboBox cbVariabletExtensionValue;
  private JCheckBox chbCollapsible;
  private JCheckBox chbVarToAccessRecording;
  private IVRVariableComboBox cbVariableToAccessRecording;


  public GeneralTabController(final RecordingDialogModel model) {
    super(model);
    LOG.entering("<init>", new Object[]{model});
  }


  @Override
  protected void specificUpdate() {
    // A null variable in the model means the option is off, so each checkbox below is derived from
    // a null test and its combo box follows the checkbox's enabled state.
    LOG.entering("specificUpdate", new Object[0]);
    spMaxTime.setValue(getModel().getMaxTime());
    spFinalSilence.setValue(getModel().getFinalSilence());
    final boolean terminationDTMF = getModel().isTerminationDTMF();
    chbTerminationDTMF.setSelected(terminationDTMF);
    chbDuration.setSelected(getModel().getRecordingDuration() != null);
    cbRecordingDuration.setEnabled(chbDuration.isSelected());
    cbRecordingDuration.setSelectedItem(getModel().getRecordingDuration());
    final IVRVariable terminationCharacter = getModel().getTerminationCharacter();
    chbCharacter.setSelected(terminationCharacter != null);
    // Whatever the model holds, the save-DTMF checkbox can be changed only while DTMF termination
    // is on.
    chbCharacter.setEnabled(terminationDTMF);
    cbTerminationCharacter.setEnabled(chbCharacter.isSelected());
    cbTerminationCharacter.setSelectedItem(terminationCharacter);
    chbGenException.setSelected(getModel().isGenerateException());
    // Max attempts is stored in the recognition model, not in the recording fields.
    spMaxAttepts.setValue(getModel().getRecognitionModel().getMaxAttempts());
    final RecordingDialogModel.RecordingAsGreetingConfig greetingCfg = getModel().getRecordingAsGreetingConfig();
    chbUseRecordingAsGreeting.setSelected(greetingCfg.isUseRecordingAsGreeting());
    // The radio group re-reads its selection through its accessor, which returns the greeting
    // config's extension source.
    rgGreetingExtension.update();
    txConstantExtensionValue.setText(greetingCfg.getConstant());
    cbVariabletExtensionValue.setSelectedVariable(greetingCfg.getVariable());
    rgGreetingExtension.setEnabled(greetingCfg.isUseRecordingAsGreeting());
    // Each extension input is editable only for its own source. For example, with the greeting on
    // and source VARIABLE, the text field is disabled and the variable combo is enabled. The
    // greeting checkbox's listener only writes the model, so these enable flags are recomputed
    // only when this method runs again.
    txConstantExtensionValue.setEnabled(greetingCfg.isUseRecordingAsGreeting()
                                            && greetingCfg.getExtensionSource() == RecordingDialogModel.ExtensionSource.CONST);
    cbVariabletExtensionValue.setEnabled(greetingCfg.isUseRecordingAsGreeting()
                                             && greetingCfg.getExtensionSource() == RecordingDialogModel.ExtensionSource.VARIABLE);
    chbVarToAccessRecording.setSelected(getModel().getVarToAccessRecording() != null);
    cbVariableToAccessRecording.setEnabled(chbVarToAccessRecording.isSelected());
    cbVariableToAccessRecording.setSelectedItem(getModel().getVarToAccessRecording());
    chbCollapsible.setSelected(getModel().isCollapsible());
    // The subclass widgets are filled first, and then the base class updates its own part.
    super.specificUpdate();
  }


  @Override
  protected void fillPanel(final JPanel panel, final GridBagLayout gridBag, final GridBagConstraints c) {
    // Each row is a caption with gridwidth 1 and weightx 0, then an input with REMAINDER and
    // weightx 1 that ends the row and takes the spare width. The one constraints object is reused,
    // so fill, gridwidth and weightx are reset before every add.
    LOG.entering("fillPanel", new Object[]{panel, gridBag, c});
    c.anchor = GridBagConstraints.LINE_START;
    c.insets = UIConstants.SMALL_INSETS;
    c.fill = GridBagConstraints.NONE;
    c.gridwidth = 1;
    c.weightx = 0;
    panel.add(new JLabel(Translator.label(Strings.TEXT_MAX_TIME)), c);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.weightx = 1;
    // The time spinners accept 0 up to Integer.MAX_VALUE.
    spMaxTime = UIUtils.createIntegerSpinner(0, Integer.MAX_VALUE);
    UIUtils.setSpinnerEditable(spMaxTime, true);
    panel.add(spMaxTime, c);
    c.fill = GridBagConstraints.NONE;
    c.gridwidth = 1;
    c.weightx = 0;
    panel.add(new JLabel(Translator.label(Strings.TEXT_FINAL_SILENCE)), c);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.weightx = 1;
    spFinalSilence = UIUtils.createIntegerSpinner(0, Integer.MAX_VALUE);
    UIUtils.setSpinnerEditable(spFinalSilence, true);
    panel.add(spFinalSilence, c);
    c.fill = GridBagConstraints.NONE;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.weightx = 0;
    chbTerminationDTMF = new JCheckBox(Strings.CHECK_USE_DTMF_TO_TERMINATE_RECORDING);
    panel.add(chbTerminationDTMF, c);
    chbUserInputAsRecording = new JCheckBox(Strings.CHECK_INPUT_AS_RECORDING);
    chbUserInputAsRecording.setSelected(true);
    chbUserInputAsRecording.setEnabled(false);
    panel.add(chbUserInputAsRecording, c);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.weightx = 1;
    c.insets = UIConstants.INSETS;
    // This separator uses the wider INSETS; the next line restores SMALL_INSETS for the following
    // rows.
    panel.add(TitledLinePane.createHighlighted(Strings.TEXT_POST_RECORDING_ANALIZE), c);
    c.insets = UIConstants.SMALL_INSETS;
    c.fill = GridBagConstraints.NONE;
    c.gridwidth = 1;
    c.weightx = 0;
    chbDuration = new JCheckBox(Translator.label(Strings.CHECK_RECORDING_DURATION));
    panel.add(chbDuration, c);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.weightx = 1;
    cbRecordingDuration = createVariableComboBox(Type.INTEGER);
    panel.add(cbRecordingDuration, c);
    c.fill = GridBagConstraints.NONE;
    c.gridwidth = 1;
    c.weightx = 0;
    chbVarToAccessRecording = new JCheckBox(Translator.label(Strings.CHECK_VAR_TO_ACCESS_RECORDING));
    panel.add(chbVarToAccessRecording, c);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.weightx = 1;
    // Passing true restricts the choices to STRING variables in Context.USER, instead of the wider
    // Context.USER_DEF.
    cbVariableToAccessRecording = createVariableComboBox(Type.STRING, true);
    panel.add(cbVariableToAccessRecording, c);
    c.fill = GridBagConstraints.NONE;
    c.gridwidth = 1;
    c.weightx = 0;
    chbCharacter = new JCheckBox(Translator.label(Strings.CHECK_SAVE_PRESSED_DTMF_TO));
    panel.add(chbCharacter, c);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.weightx = 1;
    c.ipadx = 0;
    cbTerminationCharacter = createVariableComboBox(Type.STRING);
    panel.add(cbTerminationCharacter, c);
    c.fill = GridBagConstraints.NONE;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.weightx = 0;
    chbGenException = new JCheckBox(Strings.CHECK_GENERATE_EXCEPTION);
    panel.add(chbGenException, c);
    chbUseRecordingAsGreeting = new JCheckBox(Translator.label(Strings.CHECK_USE_RECORDING_AS_GREETING));
    panel.add(chbUseRecordingAsGreeting, c);

    // The anonymous Accessor lets the radio group read and write the extension source directly in
    // the model.
    rgGreetingExtension = RadioGroup.create(new Accessor<RecordingDialogModel.ExtensionSource>() {
      public RecordingDialogModel.ExtensionSource get() {
        return getModel().getRecordingAsGreetingConfig().getExtensionSource();
      }

      public void set(final RecordingDialogModel.ExtensionSource value) {
        getModel().getRecordingAsGreetingConfig().setExtensionSource(value);
      }
    });
    c.gridwidth = 1;
    c.fill = GridBagConstraints.NONE;
    // Anchoring the radio button EAST and its input WEST keeps each button next to its field.
    c.anchor = GridBagConstraints.EAST;
    panel.add(rgGreetingExtension.addButton(Strings.TEXT_CONSTANT, RecordingDialogModel.ExtensionSource.CONST), c);
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.WEST;
    txConstantExtensionValue = new LimitedTextField(getPanel());
    panel.add(txConstantExtensionValue, c);
    c.gridwidth = 1;
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.EAST;
    panel.add(rgGreetingExtension.addButton(Strings.TEXT_VARIABLE, RecordingDialogModel.ExtensionSource.VARIABLE), c);
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.fill = GridBagConstraints.HORIZONTAL;
    c.anchor = GridBagConstraints.WEST;
    cbVariabletExtensionValue = new VariableNameComboBox();
    // This combo lists STRING variables from Context.ANY, which is wider than the contexts used by
    // createVariableComboBox.
    cbVariabletExtensionValue.setItems(IVRUIUtils.getVariables(getModel().getScriptModel().getVariables(), Context.ANY,
        EnumSet.of(Type.STRING)));
    // Unlike most inputs, this listener is attached before specificUpdate runs, not in
    // createActions.
    cbVariabletExtensionValue.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        getModel().getRecordingAsGreetingConfig().setVariable(cbVariabletExtensionValue.getSelectedVariable());
      }
    });
    panel.add(cbVariabletExtensionValue, c);
    c.weightx = 1;
    c.insets = UIConstants.INSETS;
    c.fill = GridBagConstraints.HORIZONTAL;
    // A null title gives a plain divider line.
    panel.add(TitledLinePane.createHighlighted(null), c);
    c.insets = UIConstants.SMALL_INSETS;
    c.anchor = GridBagConstraints.FIRST_LINE_START;
    // From here on weighty is 1, so these last rows absorb any extra height, and the
    // FIRST_LINE_START anchor keeps their contents at the top.
    c.weighty = 1;
    c.fill = GridBagConstraints.NONE;
    c.gridwidth = 1;
    c.weightx = 0;
    panel.add(new JLabel(Translator.label(Strings.TEXT_IM_MAX_ATTEMPTS)), c);
    c.fill = GridBagConstraints.HORIZONTAL;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.weightx = 1;
    // The minimum is 1, so a recording always gets at least one attempt.
    spMaxAttepts = UIUtils.createIntegerSpinner(1, Integer.MAX_VALUE);
    UIUtils.setSpinnerEditable(spMaxAttepts, true);
    panel.add(spMaxAttepts, c);
    // The last row uses LAST_INSETS.
    c.insets = UIConstants.LAST_INSETS;
    chbCollapsible = new JCheckBox(Strings.TEXT_COLLAPSIBLE);
    panel.add(chbCollapsible, c);
    chbCollapsible.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        getModel().setCollapsible(chbCollapsible.isSelected());
      }
    });
    // Filling the widgets before createActions attaches its listeners means loading the model does
    // not trigger those model setters.
    specificUpdate();
    createActions();
  }


  @Override
  protected ExceptionHandler[] getSpecificHandlers() {
    // PromptTabException gets an EmptyExceptionHandler.
    // RecordingData.InvalidRecordingLengthException is tied to spMaxTime, the control that holds
    // the length value.
    return new ExceptionHandler[]{
        new EmptyExceptionHandler(PromptTabException.class),
        new ModuleDataCausedExceptionHandler(RecordingData.InvalidRecordingLengthException.class, spMaxTime)
    };
  }


  /**
   * Each listener pushes its widget's current value to the model at once, so the model always
   * follows the screen.
   */
  private void createActions() {
    spMaxTime.addChangeListener(new ChangeListener() {
      public void stateChanged(final ChangeEvent e) {
        // The cast relies on the spinner having been built by createIntegerSpinner, whose value is
        // an Integer.
        getModel().setMaxTime((Integer) spMaxTime.getValue());
      }
    });
    spFinalSilence.addChangeListener(new ChangeListener() {
      public void stateChanged(final ChangeEvent e) {
        getModel().setFinalSilence((Integer) spFinalSilence.getValue());
      }
    });
    chbTerminationDTMF.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        getModel().setTerminationDTMF(chbTerminationDTMF.isSelected());
      }
    });
    // Unchecking disables the combo and stores null, which specificUpdate later reads as the
    // option being off. Checking stores the combo's current selection.
    chbDuration.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        final boolean selected = chbDuration.isSelected();
        cbRecordingDuration.setEnabled(selected);
        getModel().setRecordingDuration(selected ? (IVRVariable) cbRecordingDuration.getSelectedItem() : null);
      }
    });
    // Selecting a variable writes it to the model whether or not the checkbox is checked.
    cbRecordingDuration.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        getModel().setRecordingDuration((IVRVariable) cbRecordingDuration.getSelectedItem());
      }
    });
    // This works like the duration checkbox: null in the model means no termination character is
    // saved.
    chbCharacter.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        final boolean selected = chbCharacter.isSelected();
        cbTerminationCharacter.setEnabled(selected);
        getModel().setTerminationCharacter(selected ? (IVRVariable) cbTerminationCharacter.getSelectedItem() : null);
      }
    });
    cbTerminationCharacter.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        getModel().setTerminationCharacter((IVRVariable) cbTerminationCharacter.getSelectedItem());
      }
    });
    chbGenException.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        getModel().setGenerateException(chbGenException.isSelected());
      }
    });

    chbUseRecordingAsGreeting.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        getModel().getRecordingAsGreetingConfig().setUseRecordingAsGreeting(chbUseRecordingAsGreeting.isSelected());
      }
    });
    // Each insert or removal in the text field stores the whole current text as the constant.
    txConstantExtensionValue.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
      protected void update(final DocumentEvent e) {
        getModel().getRecordingAsGreetingConfig().setConstant(txConstantExtensionValue.getText());
      }
    });
    spMaxAttepts.addChangeListener(new ChangeListener() {
      public void stateChanged(final ChangeEvent e) {
        // The value is written to the recognition model that the other tabs of the dialog also
        // use.
        getModel().getRecognitionModel().setMaxAttempts((Integer) spMaxAttepts.getValue());
      }
    });
    // Unchecking stores null, so no variable receives access to the recording.
    chbVarToAccessRecording.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        final boolean selected = chbVarToAccessRecording.isSelected();
        cbVariableToAccessRecording.setEnabled(selected);
        getModel().setVarToAccessRecording(
            selected ? (IVRVariable) cbVariableToAccessRecording.getSelectedItem() : null);
      }
    });
    cbVariableToAccessRecording.addActionListener(new ActionListener() {
      public void actionPerformed(final ActionEvent e) {
        getModel().setVarToAccessRecording((IVRVariable) cbVariableToAccessRecording.getSelectedItem());
      }
    });
  }


  /**
   * Builds a combo of the script's variables of one type. If internalVarsOnly is true, the context
   * set is the unmodifiable set {USER}; otherwise it is Context.USER_DEF.
   */
  private IVRVariableComboBox createVariableComboBox(final Type type, final boolean internalVarsOnly) {
    final IVRVariableComboBox combo = new IVRVariableComboBox();
    final Set<Context> context = internalVarsOnly ? Collections.unmodifiableSet(EnumSet.of(Context.USER))
                                                  : Context.USER_DEF;
    final Collection<IVRVariable> variables = IVRUIUtils
        .getVariables(getModel().getScriptModel().getVariables(), context, EnumSet.of(type));
    combo.setVariables(variables);
    return combo;
  }


  /**
   * This overload uses the wider Context.USER_DEF set.
   */
  private IVRVariableComboBox createVariableComboBox(final Type type) {
    return createVariableComboBox(type, false);
  }
}
