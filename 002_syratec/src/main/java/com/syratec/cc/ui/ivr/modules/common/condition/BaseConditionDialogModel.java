package com.syratec.cc.ui.ivr.modules.common.condition;

import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.common.VariableNotSpecifiedException;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.cc.ui.ivr.variable.ValueDialogModel;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.expression.ConditionOperand;
import com.syratec.ivr.common.Condition;
import com.syratec.ivr.variables.Value;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.ui.mvc.ModelException;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

/**
 * Holds the condition being edited and tells the listener each time its state really changes. The
 * left operand is always a variable.
 */
public class BaseConditionDialogModel {
    /** This class's logger. */
    private static final Logger LOG = new Logger(BaseConditionDialogModel.class);

    private final Collection<IVRVariable> variables;

    private final ModelListener listener;

    /** Left operand variable. */
    private IVRVariable leftOperandVariable;

    private IVRVariable rigthOperandVariable;

    private final ValueDialogModel rigthOperandValueDialogModel;

    /** Whether the right operand is a variable rather than a constant. */
    private boolean isVariableValue;

    private Condition.ComparisonType comparisonType;

    private final ConditionOperand conditionOperand;

    /**
     * If condition is null, variable must not be null. The default built from it is "variable
     * EQUALS empty value of its type".
     */
    public BaseConditionDialogModel(Collection<IVRVariable> variables, Condition condition, IVRVariable variable, ModelListener listener) {
        LOG.entering("<init>", new Object[] { variables, condition, variable, listener });

        this.variables = variables;
        this.listener = listener;

        if (condition == null) {
            condition = new Condition(new ValueHolder(variable.getName()),
                                      new ValueHolder(variable.getType().createEmptyValue()), Condition.ComparisonType.EQUALS,
                                      null);
        }

        ValueHolder leftOperand = condition.leftOperand;
        if (!leftOperand.isVariableSelected()) {
            LOG.error("A constant value as the condition left operand is not expected.");
            // A constant left operand cannot be shown in this form, so it is rejected outright.
            throw new IllegalArgumentException("A constant value as the condition left operand is not expected: "
                                               + leftOperand);
        }

        // This can be null if the name is not among the given variables. The empty-value fallback
        // below is then skipped.
        leftOperandVariable = findVariableByName(leftOperand.getVariableName());

        // A missing comparison type is read as EQUALS.
        comparisonType = condition.comparisonType == null ? Condition.ComparisonType.EQUALS : condition.comparisonType;

        conditionOperand = condition.conditionOperand;

        Value value = null;
        // For IS_NULL the right operand is ignored and isVariableValue stays false.
        if (comparisonType != Condition.ComparisonType.IS_NULL) {
            ValueHolder rightOperand = condition.rightOperand;
            isVariableValue = rightOperand.isVariableSelected();

            if (isVariableValue) {
                rigthOperandVariable = findVariableByName(rightOperand.getVariableName());
            }
            else {
                value = rightOperand.getConstantValue();
            }
        }

        // The constant editor falls back to the empty value of the left variable's type, when that
        // variable is known and there is no constant, such as when the right operand is a variable
        // or the type is IS_NULL.
        if (value == null && leftOperandVariable != null) {
            value = leftOperandVariable.getType().createEmptyValue();
        }

        rigthOperandValueDialogModel = new ValueDialogModel(value);
    }

    public ValueDialogModel getValueDialogModel() {
        return rigthOperandValueDialogModel;
    }

    public void setLeftOperandVariable(IVRVariable variable) {
        if (leftOperandVariable != variable) {
            LOG.entering("setLeftOperandVariable", new Object[] { variable });

            leftOperandVariable = variable;
            // Changing the left variable resets the constant to that type's empty value, since the
            // old constant may not fit the new type. Passing null here throws.
            Value value = leftOperandVariable.getType().createEmptyValue();
            rigthOperandValueDialogModel.setValue(value);

            listener.changed();
        }
    }

    public IVRVariable getLeftOperandVariable() {
        return leftOperandVariable;
    }

    public void setComparisonType(Condition.ComparisonType comparisonType) {
        if (this.comparisonType != comparisonType) {
            LOG.entering("setComparisonType", new Object[] { comparisonType });

            this.comparisonType = comparisonType;
            listener.changed();
        }
    }

    public Condition.ComparisonType getComparisonType() {
        // Returns null rather than an incompatible type. The stored type is kept, so it comes back
        // if a compatible variable is picked again.
        return isComparisonTypeCompatible() ? comparisonType : null;
    }

    public void setIsVariableValue(boolean isVariableValue) {
        if (this.isVariableValue != isVariableValue) {
            LOG.entering("setIsVariableValue", new Object[] { isVariableValue });

            this.isVariableValue = isVariableValue;
            listener.changed();
        }
    }

    public boolean isVariableValue() {
        return isVariableValue;
    }

    public void setRigthOperandVariable(IVRVariable variable) {
        if (this.rigthOperandVariable != variable) {
            LOG.entering("setRigthOperandVariable", new Object[] { variable });

            this.rigthOperandVariable = variable;
            listener.changed();
        }
    }

    public IVRVariable getRigthOperandVariable() {
        // Returns null while the stored right variable does not fit the current left variable and
        // type.
        return isVariableValueCompatible() ? rigthOperandVariable : null;
    }

    /**
     * Calculates whether the value can be specified for the selected left operand value and comparison type.
     * @return Flag indicating whether the value of the condition can be specified.
     */
    public boolean isRightOperandEnabled() {
        return isComparisonTypeCompatible() && (comparisonType != Condition.ComparisonType.IS_NULL);
    }

    /**
     * Gets the comparison types the user can choose from for the selected left operand variable.
     * @return The comparison types available for the left operand variable.
     */
    public Set<Condition.ComparisonType> getAvailableComparisonTypes() {
        return IVRUIUtils.getAvailableComparisonTypes(leftOperandVariable);
    }

    public Collection<IVRVariable> getAvailableVariables() {
        return variables;
    }

    /**
     * Builds a new filtered list on each call. The left variable itself is always left out.
     */
    public Collection<IVRVariable> getAvailableVariableValues() {
        Collection<IVRVariable> availableVariables = new ArrayList<IVRVariable>();
        for (IVRVariable availableVariable : variables) {
            if (isVariableValueCompatible(availableVariable)) {
                availableVariables.add(availableVariable);
            }
        }

        return availableVariables;
    }

    /**
     * Builds a new condition from the current state. It throws a ModelException with a user
     * message when a required part is missing or invalid. For IS_NULL the right operand is null.
     */
    public Condition getCondition() throws ModelException {
        LOG.entering("getCondition", new Object[] {});

        if (leftOperandVariable == null) {
            throw new VariableNotSpecifiedException();
        }

        if (!isComparisonTypeCompatible()) {
            throw new ModelException(MessageConstants.MSG_COMPARISON_TYPE_NOT_SPECIFIED);
        }

        ValueHolder leftOperand = new ValueHolder(leftOperandVariable.getName());
        ValueHolder rightOperand = null;

        if (comparisonType != Condition.ComparisonType.IS_NULL) {
            if (isVariableValue) {
                if (!isVariableValueCompatible()) {
                    throw new ModelException(MessageConstants.MSG_CONDITION_RIGHT_OPERAND_NOT_SPECIFIED);
                }
                rightOperand = new ValueHolder(rigthOperandVariable.getName());
            }
            else {
                if (rigthOperandValueDialogModel.isValueInvalid()) {
                    throw new ModelException(rigthOperandValueDialogModel.getErrorMsg());
                }
                rightOperand = new ValueHolder(rigthOperandValueDialogModel.getValue());
            }
        }

        // conditionOperand is passed through unchanged from the original condition.
        return new Condition(leftOperand, rightOperand, comparisonType, conditionOperand);
    }

    private IVRVariable findVariableByName(String variableName) {
        return IVRUIUtils.findVariable(variables, variableName);
    }

    /**
     * Checks whether the selected left operand variable and comparison type combination are compatible.
     * @return Flag indicating whether the left operand variable and the comparison operation are compatible.
     */
    public boolean isComparisonTypeCompatible() {
        return IVRUIUtils.canCompriseCondition(leftOperandVariable, comparisonType);
    }

    /**
     * Checks whether the selected left operand variable and variable value are type compatible.
     * @return Flag indicating whether the left operand variable and the variable value are compatible.
     */
    private boolean isVariableValueCompatible() {
        return isVariableValueCompatible(rigthOperandVariable);
    }

    /**
     * Checks whether the selected left operand variable and variable value are type compatible.
     * @return Flag indicating whether the left operand variable and the variable value are compatible.
     */
    private boolean isVariableValueCompatible(IVRVariable variableValue) {
        // A variable cannot be compared with itself, and its type must be assignable to the left
        // variable's type. Both the left variable and the comparison must also be valid.
        return leftOperandVariable != null && isComparisonTypeCompatible() && variableValue != null
               && (leftOperandVariable != variableValue) && leftOperandVariable.getType().canAssignValueOfType(variableValue.getType());
    }
}
