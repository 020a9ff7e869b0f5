package com.syratec.cc.ui.ivr.variable;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.common.TextToValueConversionException;
import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.Value;
import com.syratec.ivr.variables.Variable;
import com.syratec.ui.mvc.AbstractMultiUsableValueDialogModel;
import com.syratec.ui.mvc.AbstractValueDialogModel;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.text.MessageFormat;
import java.util.Collection;

/**
 * Model for detail dialog for variable.
 */
class VariableDialogModel extends AbstractValueDialogModel<Variable> {
	
  private static final int MAX_LENGTH = 250;
  private static final Logger LOG = new Logger(VariableDialogModel.class);
  private final IVRScriptModel scriptModel;

  private String name = ""; //NON-NLS
  private String description = ""; //NON-NLS
  private Type type = Type.STRING;
  /**
   * Starts with the empty value of the default STRING type; load() replaces it when an existing
   * variable is edited.
   */
  private final ValueDialogModel valueDialogModel = new ValueDialogModel(type.createEmptyValue());
  private boolean isInitialized = false;
  private boolean input = false;
  private boolean output = false;

  /**
   * Constructs new VariableDialogModel.
   *
   * @param variable Variable to display
   * @param scriptModel Currently displayed scriptModel
   */
  public VariableDialogModel(final Variable variable, final IVRScriptModel scriptModel) {
    super(variable);

    LOG.entering("<init>", variable, scriptModel); //NON-NLS
    this.scriptModel = scriptModel;

    load();
  }

  /**
   * Returns collection of modules that contains a variable that is edited by this model or null
   * if this model represents brand new variable.
   *
   * @return Collection of modules that contains the variable or null if not used.
   */
  public Collection<String> getModulesUsingVariable() {
    final Variable variable = getOldValue();
    // Null for a new variable, which no module can use yet.
    return variable == null ? null : scriptModel.getModulesUsingVariable(variable.getName());
  }

  /**
   * Sets new name for variable.
   *
   * @param name New name
   */
  public void setName(final String name) {
    LOG.entering("setName", name); //NON-NLS
    // No listener is notified here; the dialog's own text field is the source of this change.
    this.name = name;
  }

  /**
   * Returns name of variable.
   *
   * @return name
   */
  public String getName() {
    return name;
  }

  /**
   * Sets new type for variable.
   *
   * @param type New type
   */
  public void setType(final Type type) {
    // Guard so a repeated selection of the same type doesn't discard the current value.
    if (type != this.type) {
      LOG.entering("setType", type); //NON-NLS
      this.type = type;
      // A type change replaces the value with the new type's empty value, since the old value may
      // not fit the new type's domain; setValue also notifies listeners.
      setValue(type.createEmptyValue());
    }
  }

  /**
   * Returns type of variable.
   *
   * @return type
   */
  public Type getType() {
    return type;
  }

  /**
   * Sets new isInitialized state for variable.
   *
   * @param isInitialized New state
   */
  public void setInitialized(final boolean isInitialized) {
    if (this.isInitialized != isInitialized) {
      LOG.entering("setInitialized", isInitialized); //NON-NLS
      this.isInitialized = isInitialized;
      notifyListeners();
    }
  }

  /**
   * Tells if variable must be always initialized.
   *
   * @return true iff variable must be always initialized
   */
  public boolean isForceInitialization() {
    // KVLIST variables always carry a value, whatever the checkbox state.
    return Type.KVLIST == type;
  }

  /**
   * Returns initialized state for variable.
   *
   * @return true =initialized, false = uninitialized
   */
  public boolean mustBeInitialized() {
    return isInitialized || isForceInitialization();
  }

  /**
   * Returns model of the initial value.
   *
   * @return value model
   */
  protected AbstractMultiUsableValueDialogModel<Value> getValueDialogModel() {
    return valueDialogModel;
  }

  /**
   * Sets new value for variable.
   *
   * @param value New value
   */
  public void setValue(final Value value) {
    // Notifies only on a real change; the current value is compared with equals, so the model
    // value must never be null.
    if (!valueDialogModel.getValue().equals(value)) {
      LOG.entering("setValue", value); //NON-NLS
      valueDialogModel.setValue(value);
      notifyListeners();
    }
  }

  /**
   * Returns value of variable.
   *
   * @return value
   */
  public Value getValue() {
    return valueDialogModel.getValue();
  }

  /**
   * Sets new description for variable.
   *
   * @param description New description
   */
  public void setDescription(final String description) {
    LOG.entering("setDescription", description); //NON-NLS
    this.description = description;
  }

  /**
   * Returns description of variable.
   *
   * @return description
   */
  public String getDescription() {
    return description;
  }

  /**
   * Sets new state for input mode if variable will be exposed as input variable for sub module.
   *
   * @param input New state
   */
  public void setInput(final boolean input) {
    LOG.entering("setInput", input); //NON-NLS
    this.input = input;
  }

  /**
   * Returns input state for variable.
   *
   * @return true if the variable is an input variable
   */
  public boolean isInput() {
    return input;
  }

  /**
   * Sets new state for output mode if variable will be exposed as output variable for sub module.
   *
   * @param output New state
   */
  public void setOutput(final boolean output) {
    LOG.entering("setOutput", output); //NON-NLS
    this.output = output;
  }

  /**
   * Returns output state for variable.
   *
   * @return true if the variable is an output variable
   */
  public boolean isOutput() {
    return output;
  }

  /**
   * Creates new variable using model attributes.
   * Name must be a valid name for variable.
   * Variable name must not be already used by another variable.
   * Initial value must match a domain defined for given type by Value implementation.
   * Converted string representation of a value must not be longer than given max length.
   * Note that the value domain is validated only if variable must be initialized.
   *
   * @return New variable
   * @throws InvalidVariableNameException If name does not match a regex for variables or is already used
   * @throws TextToValueConversionException When initial value is invalid
   * @throws InvalidValueLengthException When value has converted string representation that exceeds max length
   * @throws InvalidValueException When initial value is invalid
   */
  @Override
  protected Variable createNewValue() throws
  InvalidVariableNameException, TextToValueConversionException, InvalidValueLengthException,
  InvalidValueException {
    LOG.entering("createNewValue"); //NON-NLS
    // The name is trimmed only here; the stored field keeps what the user typed, spaces included.
    final String name = StrUtils.trim(this.name);

    final boolean matches = Variable.VAR_NAME_PATTERN.matcher(name).matches();
    if (!matches) {
      throw new InvalidVariableNameException(Messages.ERR_VARIABLE_WRONG_NAME);
    }

    final Variable oldVariable = getOldValue();
    // An edited variable may keep its own name; a new one, or a renamed one, must not clash with
    // any existing variable.
    if ((oldVariable == null || !name.equals(oldVariable.getName())) && isVariableNameInUse(name)) {
      throw new InvalidVariableNameException(Messages.ERR_VARIABLE_NAME_ALREADY_IN_USE);
    }

    final int attributes = createAttribute();

    // The length limit below is checked even for an uninitialized variable, but the domain check
    // is not.
    validateValue();

    Variable variable;
    // An uninitialized variable is built from its type alone, so a value typed into the disabled
    // panel is dropped.
    if (mustBeInitialized()) {
      variable = new Variable(name, description, getValue(), attributes);
    } else {
      variable = new Variable(name, description, type, attributes);
    }

    return variable;
  }

  /**
   * Creates attribute for variable.
   *
   * @return 0x08 if neither input nor output, otherwise 0x40 for input and 0x80 for output combined
   */
  private int createAttribute() {

    // Returns 8 when neither flag is set; otherwise the flags combine, e.g. input and output give
    // 0x40 | 0x80 = 0xC0, and 8 is then not included.
    if (!input && !output) {
      return 8;
    } else {
      int attributes = 0;
      if (input) {
        attributes |= 0x40;
      }

      if (output) {
        attributes |= 0x80;
      }

      return attributes;
    }
  }

  /**
   * Loads values from old value.
   */
  private void load() {
    LOG.entering("load"); //NON-NLS
    final Variable variable = getOldValue();
    if (variable != null) {
      name = variable.getName();
      description = variable.getDescription();
      type = variable.getType();
      // A variable that has a value on load starts with the initial-value box checked.
      isInitialized = !variable.isNull();

      final Value value = variable.getValue();
      // A missing value is replaced by the type's empty value, so the value model never holds
      // null.
      valueDialogModel.setValue(value == null ? type.createEmptyValue() : value);

      // 0x40 = input, 0x80 = output
      input = (variable.getAttributes() & 0x40) != 0;
      output = (variable.getAttributes() & 0x80) != 0;
    }
  }

  /**
   * Checks if the field with passed variableName already exists.
   *
   * @param variableName to check.
   * @return true if name exists false otherwise.
   */
  private boolean isVariableNameInUse(final String variableName) {
    final IVRVariable variable = IVRUIUtils.findVariable(scriptModel, variableName);
    return variable != null;
  }

  /**
   * Validates current value. Throws exception when value is invalid.
   *
   * @throws InvalidValueLengthException When value has invalid string representation
   * @throws InvalidValueException When value has wrong domain
   */
  private void validateValue() throws
  InvalidValueLengthException, InvalidValueException {
    // The domain is checked only when a value will actually be stored.
    if (mustBeInitialized() && valueDialogModel.isValueInvalid()) {
      throw new InvalidValueException(Messages.ERR_INITIAL_VALUE_INVALID);
    }

    final Value value = getValue();
    if (value != null) {
      final String strValue = value.convertToString();

      // The limit is inclusive: a text form of 250 characters passes and one of 251 fails.
      if (strValue != null && strValue.length() > MAX_LENGTH) {
        throw new InvalidValueLengthException(
            MessageFormat.format(Messages.ERR_INITIAL_VALUE_LENGTH_TOO_LONG, MAX_LENGTH));
      }
    }
  }
}
