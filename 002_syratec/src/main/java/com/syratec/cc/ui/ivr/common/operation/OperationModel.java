/*
 * Holds the editing state for one IVR script assignment: the lead variable that receives a value,
 * and the operand assigned to it. The operand is a constant, a dependent variable, a function call
 * with arguments, or null. Each constructor fixes the allowed variants and candidate lists through
 * init, then loads an existing assignment. Setters change one piece and notify listeners only on a
 * real change. Getters hide a dependent variable, function or argument list that no longer fits
 * the lead variable. The create methods check this state and turn it into a Value, ValueHolder or
 * AssignmentPair, throwing model exceptions when something required is missing.
 */
package com.syratec.cc.ui.ivr.common.operation;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.variable.Context;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.cc.ui.ivr.variable.ValueDialogModel;
import com.syratec.ivr.common.AssignmentPair;
import com.syratec.ivr.variables.FunctionUtils;
import com.syratec.ivr.variables.Signature;
import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.Value;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.ivr.variables.functions.JSFunction;
import com.syratec.ivr.variables.functions.JSSignature;
import com.syratec.ui.mvc.AbstractModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

/**
 * An operand that can be a constant or a variable value.
 */
@SuppressWarnings({"ClassWithTooManyMethods", "ClassWithoutToStringMethod"})
public class OperationModel extends AbstractModel implements FunctionArgsModel {
  private final static Logger LOG = Logger.getLogger(OperationModel.class);
  private final static String CLASSNAME = OperationModel.class.getSimpleName();

  private IVRVariable leadVariable;
  private OperandVariant variant;
  // Edits the constant operand. It is created once in init and reset to the lead variable's value
  // each time the lead variable changes.
  private ValueDialogModel valueDialogModel;
  private IVRVariable dependentVariable;
  private Signature function;
  // May hold arguments left over from an earlier function. getFunctionArgs returns it only while
  // its count and types match function.
  private List<FunctionArg> functionArgs;
  private Collection<IVRVariable> leadVariables;
  private Collection<IVRVariable> dependentVariables;
  private Collection<JSFunction> jsFunctions;
  // The variants allowed by the constructor that was used; setVariant rejects any other.
  private Set<OperandVariant> variants;

  public OperationModel(final Assignment<Value> parameter, final Collection<IVRVariable> leadVariables) {
    super();
    Log.entering(LOG, CLASSNAME, "<init>", parameter, leadVariables);
    // Value assignments allow only a constant or null, and get no dependent variables or JS
    // functions.
    init(leadVariables, null, EnumSet.of(OperandVariant.CONSTANT, OperandVariant.NULL), null);
    loadValueParameter(parameter);
  }

  public <TDependentOperand> OperationModel(final Assignment<TDependentOperand> parameter,
                                            final Class<TDependentOperand> dependentOperandClass,
                                            final Collection<IVRVariable> leadVariables,
                                            final Collection<IVRVariable> dependentVariables) {
    super();
    Log.entering(LOG, CLASSNAME, "<init>", parameter, leadVariables, dependentVariables);
    // A String operand names a variable, so VARIABLE is the only variant. A ValueHolder may hold a
    // constant or a variable name, or be null. Each cast matches the class just compared.
    if (dependentOperandClass.equals(String.class)) {
      init(leadVariables, dependentVariables, EnumSet.of(OperandVariant.VARIABLE), null);
      loadVariableParameter((Assignment<String>) parameter);
    } else
    if (dependentOperandClass.equals(ValueHolder.class)) {
      init(leadVariables, dependentVariables,
              EnumSet.of(OperandVariant.CONSTANT, OperandVariant.VARIABLE, OperandVariant.NULL), null);
      loadValueHolderParameter((Assignment<ValueHolder>) parameter);
    } else {
      // Any other operand class is refused before init runs.
      throw new IllegalArgumentException("Script parameters with value class " + dependentOperandClass + " are not supported");
    }
  }

  public OperationModel(final AssignmentPair pair,
                        final Collection<IVRVariable> leadVariables,
                        final Collection<IVRVariable> dependentVariables,
                        final Collection<JSFunction> jsFunctions) {
    super();
    Log.entering(LOG, CLASSNAME, "<init>", pair, leadVariables, dependentVariables);
    // Assignment pairs allow every variant, including calls to built-in functions and to the given
    // JS functions.
    init(leadVariables, dependentVariables, EnumSet.allOf(OperandVariant.class), jsFunctions);
    load(pair);
  }

  protected ValueDialogModel getValueDialogModel() {
    return valueDialogModel;
  }

  public void setLeadVariable(final IVRVariable leadVariable) {
    if (this.leadVariable != leadVariable) {
      // A KVLIST lead variable cannot take null (see isNullVariantEnabled), so a NULL choice falls
      // back to CONSTANT before the change is applied.
      if (Type.KVLIST == leadVariable.getType() && OperandVariant.NULL == variant) {
        variant = OperandVariant.CONSTANT;
      }
      updateLeadVariable(leadVariable);
      notifyListeners();
    }
  }

  // Notifies no listeners; the load methods call it during construction. Resets the constant
  // editor to the variable's current value, or to an empty value of its type when it has none.
  // With null, the editor keeps its last value.
  private void updateLeadVariable(final IVRVariable leadVariable) {
    Log.entering(LOG, CLASSNAME, "updateLeadVariable", leadVariable);
    this.leadVariable = leadVariable;
    if (leadVariable == null) {
      return;
    }
    final Value value = leadVariable.getValue();
    valueDialogModel.setValue(value == null ? leadVariable.getType().createEmptyValue() : value);
  }

  public IVRVariable getLeadVariable() {
    return leadVariable;
  }

  public boolean isOperandEnabled() {
    return leadVariable != null;
  }

  public boolean isNullVariantEnabled() {
    return leadVariable == null || leadVariable.getType() != Type.KVLIST;
  }

  public void setVariant(final OperandVariant variant) {
    // Checked before the equality test, so even re-setting the current variant fails when that
    // variant is not allowed.
    if (!variants.contains(variant)) {
      throw new IllegalArgumentException("Unsupported type of OperandVariable" + variant);
    }
    if (this.variant != variant) {
      this.variant = variant;
      notifyListeners();
    }
  }

  public OperandVariant getVariant() {
    return variant;
  }

  public Set<OperandVariant> getAvailableVariants() {
    return variants;
  }

  public void setDependentVariable(final IVRVariable dependentVariable)
          throws DependentVariableNotSpecifiedException {
    if (this.dependentVariable != dependentVariable) {
      // An incompatible choice is rejected rather than stored: null, the lead variable itself, or
      // a different assignable type. Re-selecting the stored variable is a no-op.
      if (!isVariableCompatible(dependentVariable)) {
        throw new DependentVariableNotSpecifiedException();
      }
      this.dependentVariable = dependentVariable;
      notifyListeners();
    }
  }

  public IVRVariable getDependentVariable() {
    // After the lead variable changes, the stored choice may no longer fit, so it is reported as
    // null rather than cleared.
    return isVariableCompatible() ? dependentVariable : null;
  }

  public void setFunction(final Signature function) {
    if (this.function != function) {
      this.function = function;
      notifyListeners();
    }
  }

  public Signature getFunction() {
    // Returned only while its return type equals the lead variable's type.
    return isFunctionCompatible() ? function : null;
  }

  public void setFunctionArgIsVariable(final int index, final boolean isVariable) {
    // Storing the result replaces stale arguments with a blank list sized for the current function
    // before the argument is edited. index must lie within that list.
    functionArgs = getFunctionArgs();
    final FunctionArg functionArg = functionArgs.get(index);
    if (functionArg.isVariable() != isVariable) {
      functionArg.setIsVariable(isVariable);
      notifyListeners();
    }
  }

  public void setFunctionArgConstant(final int index, final String constant) {
    functionArgs = getFunctionArgs();
    final FunctionArg functionArg = functionArgs.get(index);
    if (!StringUtils.equals(functionArg.getConstant(), constant)) {
      functionArg.setConstant(constant);
      notifyListeners();
    }
  }

  public void setFunctionArgVariable(final int index, final IVRVariable dependentVariable) {
    functionArgs = getFunctionArgs();
    final FunctionArg functionArg = functionArgs.get(index);
    if (functionArg.getVariable() != dependentVariable) {
      functionArg.setVariable(dependentVariable);
      notifyListeners();
    }
  }

  // Example: function takes two arguments but functionArgs holds one from an earlier function. The
  // sizes differ, so a new list of two blank arguments is returned, each with no constant, no
  // variable and isVariable false. With no function the list is empty. The list is not stored
  // here; the argument setters store it.
  public List<FunctionArg> getFunctionArgs() {
    if (isFunctionArgsCompatible()) {
      return functionArgs;
    } else {
      final List<FunctionArg> blankFunctionArgs = new ArrayList<FunctionArg>();
      if (function != null) {
        for (Type type : function.getArguments()) {
          blankFunctionArgs.add(new FunctionArg(type, (String) null, (IVRVariable) null, false));
        }
      }
      return blankFunctionArgs;
    }
  }

  public Collection<IVRVariable> getAvailableLeadVariables() {
    return leadVariables;
  }

  public Collection<IVRVariable> getAvailableVariables() {
    // Uses the same test as setDependentVariable, so only choices it would accept are offered.
    final Collection<IVRVariable> availableVariables = new ArrayList<IVRVariable>();
    for (IVRVariable availableVariable : dependentVariables) {
      if (isVariableCompatible(availableVariable)) {
        availableVariables.add(availableVariable);
      }
    }
    return availableVariables;
  }

  // Combines the built-in functions for the lead variable's type with the JS functions returning
  // that type. The result is empty when no lead variable is chosen.
  public Collection<Signature> getAvailableFunctions() {
    Collection<Signature> allFunction = new ArrayList<Signature>();
    if (leadVariable != null) {
      allFunction.addAll(FunctionUtils.getAvailableFunctions(leadVariable.getType()));
      for (JSFunction jsFunction : jsFunctions) {
        if (jsFunction.getReturnType().equals(leadVariable.getType())) {
          allFunction.add(jsFunction.toSignature());
        }
      }
    }
    return allFunction;

  }

  public Collection<IVRVariable> getFunctionArgAvailableVariables(final Type type) {
    // Argument candidates are filtered by argument type alone, in any context, independent of the
    // lead variable.
    return IVRUIUtils.getVariables(dependentVariables, Context.ANY, EnumSet.of(type));
  }

  // Also serves as a precondition check in the create methods.
  public IVRVariable createLeadVariable() throws LeadVariableNotSpecifiedException {
    if (leadVariable == null) {
      throw new LeadVariableNotSpecifiedException();
    }
    return leadVariable;
  }

  public Value createValue() throws LeadVariableNotSpecifiedException {
    Log.entering(LOG, CLASSNAME, "createValue");
    createLeadVariable();
    // Only constant and null operands become a Value here; NULL yields null, and variable and
    // function operands are refused.
    switch (variant) {
      case NULL:
        return null;
      case CONSTANT:
        return valueDialogModel.getValue();
      case VARIABLE:
      case FUNCTION:
        throw new IllegalStateException("Unsupported OperandVariant value: " + variant);
      default:
        throw new IllegalStateException("Unknown OperandVariant value: " + variant);
    }
  }

  @SuppressWarnings({"ReturnOfNull"})
  public IVRVariable createVariable() throws DependentVariableNotSpecifiedException {
    // Fails in the same cases in which getDependentVariable returns null.
    if (!isVariableCompatible()) {
      throw new DependentVariableNotSpecifiedException();
    }
    return dependentVariable;
  }

  @SuppressWarnings({"ReturnOfNull"})
  public ValueHolder createValueHolder()
          throws LeadVariableNotSpecifiedException, DependentVariableNotSpecifiedException, ModelException {
    Log.entering(LOG, CLASSNAME, "createValueHolder");
    createLeadVariable();
    switch (variant) {
      case NULL:
        return null;
      case CONSTANT:
        // An invalid constant is reported with the editor's own error message.
        if (valueDialogModel.isValueInvalid()) {
          throw new ModelException(valueDialogModel.getErrorMsg());
        }
        return new ValueHolder(valueDialogModel.getValue());
      case VARIABLE:
        // A variable operand is stored by its name only.
        return new ValueHolder(createVariable().getName());
      case FUNCTION:
        throw new IllegalStateException("Unsupported OperandVariant value: " + variant);
      default:
        throw new IllegalStateException("Unknown OperandVariant value: " + variant);
    }
  }

  @SuppressWarnings({"ReturnOfNull"})
  public AssignmentPair createAssignmentPair()
          throws LeadVariableNotSpecifiedException, DependentVariableNotSpecifiedException,
                 FunctionNotSpecifiedException, FunctionArgException, SecureVariableRulesFailedException, ModelException {
    Log.entering(LOG, CLASSNAME, "createAssignmentPair");
    // Runs before the lead variable check. secureRulesFail returns false when no lead variable is
    // chosen, so that case still reaches createLeadVariable.
    if (secureRulesFail()) {
      throw new SecureVariableRulesFailedException();
    }
    final String leadVariableName = createLeadVariable().getName();
    switch (variant) {
      case NULL:
        return new AssignmentPair(leadVariableName, (ValueHolder) null);
      case CONSTANT:
      case VARIABLE:
        try {
          return new AssignmentPair(leadVariableName, createValueHolder());
        } catch (DependentVariableNotSpecifiedException e) {
          throw new DependentVariableNotSpecifiedException(Messages.ERR_ASSIGNED_VALUE_NOT_SPECIFIED);
        }
      case FUNCTION:
        return createFunctionAssignmentPair(leadVariableName);
      default:
        throw new IllegalStateException("Unknown OperandVariant value: " + variant);
    }
  }

  private AssignmentPair createFunctionAssignmentPair(final String leadVariableName)
          throws FunctionNotSpecifiedException, FunctionArgException {
    if (!isFunctionCompatible()) {
      throw new FunctionNotSpecifiedException(Messages.ERR_ASSIGNED_VALUE_NOT_SPECIFIED);
    }
    // Arguments are converted in order, and each one's index is passed along so a failure can name
    // that argument.
    final List<ValueHolder> valueHolders = new ArrayList<ValueHolder>();
    int index = 0;
    for (final FunctionArg functionArg: getFunctionArgs()) {
      valueHolders.add(createValueHolder(functionArg, index++));
    }
    // A JS signature is matched by name to its JSFunction so the pair also carries that function.
    // If none matches, a plain pair is built.
    if (function instanceof JSSignature) {
      for (final JSFunction jsFun: jsFunctions) {
        if (jsFun.getName().equals(((JSSignature) function).getStringName())) {
          return new AssignmentPair(leadVariableName, function, valueHolders, jsFun);
        }
      }
    }
    return new AssignmentPair(leadVariableName, function, valueHolders);
  }

  private boolean secureRulesFail() {
    // Returns true only when a non-secure lead variable would take data from a secure variable.
    // That happens with a VARIABLE operand naming a secure variable, or a FUNCTION argument whose
    // variable is secure. Example: lead variable not secure, variant FUNCTION, second argument's
    // variable secure gives true.
    if (variant == OperandVariant.CONSTANT || variant == OperandVariant.NULL) {
      return false;
    } else if (leadVariable == null || leadVariable.isSecure()) {
      return false;
    } else if (variant == OperandVariant.VARIABLE) {
      if (dependentVariable == null) {
        return false;
      }
      return dependentVariable.isSecure();
    } else if (variant == OperandVariant.FUNCTION) {
      for (FunctionArg arg : getFunctionArgs()) {
        // Every argument's variable is checked, whatever its isVariable flag says.
        if (arg.getVariable() != null && arg.getVariable().isSecure()) {
          return true;
        }
      }
      return false;
    }
    return false;
  }

  private void init(final Collection<IVRVariable> leadVariables,
                    final Collection<IVRVariable> variables,
                    final Set<OperandVariant> variants,
                    final Collection<JSFunction> jsFunctions) {
    this.leadVariables = leadVariables;
    this.dependentVariables = variables;
    this.variants = variants;
    this.jsFunctions = jsFunctions;
    // The constant editor starts with an empty string value until a lead variable or a loaded
    // constant replaces it.
    valueDialogModel = new ValueDialogModel(Type.STRING.createEmptyValue());
  }

  private <TDependentOperand extends Value> void loadValueParameter(final Assignment<TDependentOperand> parameter) {
    Log.entering(LOG, CLASSNAME, "loadValueParameter", parameter);
    // With nothing to load, editing starts as a constant with no lead variable.
    if (parameter == null) {
      variant = OperandVariant.CONSTANT;
    } else {
      // The lead variable is set first, because updateLeadVariable would otherwise overwrite the
      // loaded constant with the variable's own value.
      updateLeadVariable(IVRUIUtils.findVariable(leadVariables, parameter.getLeadVariableName()));
      final Value value = parameter.getDependentOperand();
      if (value == null) {
        variant = OperandVariant.NULL;
      } else {
        variant = OperandVariant.CONSTANT;
        valueDialogModel.setValue(value);
      }
    }
  }

  private void loadVariableParameter(final Assignment<String> parameter) {
    Log.entering(LOG, CLASSNAME, "loadVariableParameter", parameter);
    // The variant is VARIABLE even when no assignment is loaded.
    variant = OperandVariant.VARIABLE;
    if (parameter != null) {
      updateLeadVariable(IVRUIUtils.findVariable(leadVariables, parameter.getLeadVariableName()));
      dependentVariable = IVRUIUtils.findVariable(this.dependentVariables, parameter.getDependentOperand());
    }
  }

  private void loadValueHolderParameter(final Assignment<ValueHolder> parameter) {
    Log.entering(LOG, CLASSNAME, "loadValueHolderParameter", parameter);
    if (parameter == null) {
      variant = OperandVariant.CONSTANT;
    } else {
      updateLeadVariable(IVRUIUtils.findVariable(leadVariables, parameter.getLeadVariableName()));
      load(parameter.getDependentOperand());
    }
  }

  private void load(final AssignmentPair pair) {
    Log.entering(LOG, CLASSNAME, "load", pair);
    if (pair == null) {
      variant = OperandVariant.CONSTANT;
    } else {
      updateLeadVariable(IVRUIUtils.findVariable(leadVariables, pair.variableName));
      if (pair.isFunction) {
        variant = OperandVariant.FUNCTION;
        function = pair.function;
        if (pair.functionArgs == null) {
          functionArgs = null;
        } else {
          functionArgs = new ArrayList<FunctionArg>();
          // Argument types and loaded values are paired in order and stop at the shorter list. A
          // count mismatch then makes isFunctionArgsCompatible fail, so getFunctionArgs offers
          // blank arguments.
          final Iterator<Type> typeIterator = function.getArguments().iterator();
          final Iterator<ValueHolder> valueHolderIterator = pair.functionArgs.iterator();
          while(typeIterator.hasNext() && valueHolderIterator.hasNext()) {
            functionArgs.add(createFunctionArg(typeIterator.next(), valueHolderIterator.next()));
          }
        }
      } else {
        // A non-function pair carries its operand as a ValueHolder, which is loaded like any
        // other.
        load(pair.constant);
      }
    }
  }

  private void load(final ValueHolder valueHolder) {
    if (valueHolder == null) {
      variant = OperandVariant.NULL;
    } else {
      // A null holder means a null operand. Otherwise the holder's flag picks variable or
      // constant, and only the matching part is loaded.
      variant = valueHolder.isVariableSelected() ? OperandVariant.VARIABLE : OperandVariant.CONSTANT;
      if (valueHolder.isVariableSelected()) {
        this.dependentVariable = IVRUIUtils.findVariable(this.dependentVariables, valueHolder.getVariableName());
      } else {
        valueDialogModel.setValue(valueHolder.getConstantValue());
      }
    }
  }

  // Both the constant text and the variable are kept, with isVariable choosing which one is used.
  private FunctionArg createFunctionArg(final Type type, final ValueHolder valueHolder) {
    final Value value = valueHolder.getConstantValue();
    final String constant = value == null ? null : value.convertToString();
    final IVRVariable dependentVariable = IVRUIUtils.findVariable(this.dependentVariables, valueHolder.getVariableName());
    final boolean isVariable = valueHolder.isVariableSelected();
    return new FunctionArg(type, constant, dependentVariable, isVariable);
  }

  private static ValueHolder createValueHolder(final FunctionArg functionArg, final int index)
          throws FunctionArgException {
    try {
      return IVRUIUtils.createValueHolder(functionArg.getConstant(), functionArg.getVariable(),
              functionArg.isVariable(), functionArg.getType());
    } catch (ModelException e) {
      // The index lets the caller point at the argument that failed.
      throw new FunctionArgException(e.getMessage(), index);
    }
  }

  private boolean isVariableCompatible() {
    return isVariableCompatible(dependentVariable);
  }

  private boolean isVariableCompatible(final IVRVariable dependentVariable) {
    // A variable cannot be assigned to itself, and the match is on assignable type, not declared
    // type.
    return leadVariable != null && dependentVariable != null && leadVariable != dependentVariable &&
            leadVariable.getAssignableType() == dependentVariable.getAssignableType();
  }

  private boolean isFunctionCompatible() {
    return leadVariable != null && function != null && leadVariable.getType() == function.getReturnType();
  }

  private boolean isFunctionArgsCompatible() {
    // No function or no stored arguments counts as a mismatch. Example: argument types STRING,
    // KVLIST match stored arguments of types STRING, KVLIST, but stored arguments of types STRING,
    // STRING fail at the second.
    if (function != null && functionArgs != null) {
      if (function.getArguments().size() != functionArgs.size()) {
        return false;
      }
      final Iterator<Type> typeIterator = function.getArguments().iterator();
      final Iterator<FunctionArg> argIterator = functionArgs.iterator();
      while (typeIterator.hasNext()) {
        if (typeIterator.next() != argIterator.next().getType()) {
          return false;
        }
      }
      return true;
    } else {
      return false;
    }
  }
}
