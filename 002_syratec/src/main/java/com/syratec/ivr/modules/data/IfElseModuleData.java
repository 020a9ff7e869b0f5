/*
 * Holds an if/else decision: a list of conditions, a grouping mode and, for custom grouping, an
 * expression over condition numbers, routed to branches named IF and ELSE. validate requires at
 * least one condition and checks that constant LIKE and REGEXP patterns compile. With an owner, it
 * also checks that every variable operand exists. myAfterUnmarshal moves conditions found on the
 * IF branch into the module's own list under a custom expression.
 */
package com.syratec.ivr.modules.data;

import com.syratec.expression.ConditionGrouping;
import com.syratec.expression.ConditionOperand;
import com.syratec.ivr.common.Branch;
import com.syratec.ivr.common.Condition;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.ModuleDataException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class IfElseModuleData extends BranchedModuleData {
    /**
     * myAfterUnmarshal fills this with 1-based condition positions joined by operand names, such
     * as 1 AND 2.
     */
    public String customCondition = "";
    public ConditionGrouping conditionGrouping = ConditionGrouping.ALL;
    public List<Condition> conditions = new ArrayList<Condition>();

    public IfElseModuleData() {
        // Creates the two branches; myAfterUnmarshal later looks up the one named IF.
        initBranches(new Branch[]{
                new Branch("IF"), new Branch("ELSE")
        });
    }

    public IfElseModuleData(IfElseModuleData oth) {
        super(oth);

        customCondition = oth.customCondition;
        conditionGrouping = oth.conditionGrouping;
        // Each condition is cloned into the list created at declaration, so the copy can change
        // its conditions independently.
        for (Condition condition : oth.conditions) {
            conditions.add((Condition) condition.clone());
        }
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("conditionGrouping=").append(conditionGrouping);
        sb.append(", customCondition='").append(customCondition).append('\'');
        sb.append(", conditions=" + conditions);
        sb.append(", ").append(super.toString());
        return sb.toString();
    }

    // ******************************* EXCEPTIONS *******************************

    public static class ConditionNotSpecifiedException extends ModuleDataException {
    }

    public static class RegExprPatternSyntaxException extends ModuleDataException {
    }

    // ******************************* GETTERS/SETTERS *******************************

    public List<Condition> getConditions() {
        return conditions;
    }

    public void setConditions(List<Condition> conditions) {
        this.conditions = conditions;
    }

    public ConditionGrouping getConditionGrouping() {
        return conditionGrouping;
    }

    public void setConditionGrouping(ConditionGrouping conditionGrouping) {
        this.conditionGrouping = conditionGrouping;
    }

    public String getCustomCondition() {
        return customCondition;
    }

    public void setCustomCondition(String customCondition) {
        this.customCondition = customCondition;
    }

    // ******************** IMPLEMENTATION **************************

    public void myAfterUnmarshal() {
        // Runs only when the module's own list is empty and the IF branch holds conditions;
        // module-level conditions are never overwritten.
        if (conditions.isEmpty()) {
            Branch ifBranch = branches.get("IF");
            if (ifBranch.conditions != null && ifBranch.conditions.size() > 0) {
                // move conditions stored in the IF branch into a custom condition of the module
                StringBuffer sb = new StringBuffer("1");
                // The operand stored on condition idx-1 links it to position idx+1, defaulting to
                // AND when null, and the last condition's operand is never read. For operands OR,
                // null, AND this builds 1 OR 2 AND 3.
                for (int idx = 1; idx < ifBranch.conditions.size(); idx++) {
                    sb.append(' ');
                    ConditionOperand operand = ifBranch.conditions.get(idx - 1).conditionOperand;
                    if (operand == null) operand = ConditionOperand.AND;
                    sb.append(operand.name());
                    sb.append(' ');
                    sb.append(idx + 1);
                }

                conditionGrouping = ConditionGrouping.CUSTOM;
                customCondition = sb.toString();
                // The list is moved rather than copied, and clearing the branch's reference leaves
                // the conditions in one place.
                conditions = ifBranch.conditions;

                ifBranch.conditions = null;
            }
        }
    }

    // ****************** VALIDATION ************************************************************************

    public void validate(IVRScript owner) throws ModuleDataException {
        // Stops at the first failure: no conditions, then a bad pattern, then, only with an owner,
        // an unknown variable.
        if (conditions == null || conditions.isEmpty()) {
            throw new ConditionNotSpecifiedException();
        }

        checkRegExprsInConditions(conditions);

        if (owner != null) {
            checkVariableInConditions(conditions, owner);
        }
    }

    // ****************** METADATA **************************************************************************

    public Collection<String> getVariablesInUse() {
        if (conditions == null || conditions.isEmpty()) {
            return Collections.emptyList(); // optimization: no variables are used!
        }
        // A set, so a variable used in several conditions is reported once.
        Set<String> result = new HashSet<String>();

        for (Condition c : conditions) {
            result.addAll(c.getVariablesInUse());
        }

        return result;
    }

    // ****************** HELPERS ***************************************************************************

    /**
     * check conditions for unknown variables.
     */
    public static void checkVariableInConditions(Collection<Condition> conditions, IVRScript script)
            throws ModuleData.VariableDoesNotExistException {
        // Only operands bound to a variable are checked; null and constant operands pass. Left is
        // checked before right, so the exception names the first missing variable found.
        for (Condition cond : conditions) {
            if (cond.leftOperand != null && cond.leftOperand.isVariableSelected()
                    && !script.hasVariable(cond.leftOperand.getVariableName()))
                throw new VariableDoesNotExistException(cond.leftOperand.getVariableName());

            if (cond.rightOperand != null && cond.rightOperand.isVariableSelected()
                    && !script.hasVariable(cond.rightOperand.getVariableName()))
                throw new VariableDoesNotExistException(cond.rightOperand.getVariableName());
        }
    }

    public static void checkRegExprsInConditions(List<Condition> conditionList) throws IfElseModuleData.RegExprPatternSyntaxException {
        String regex = null;
        for (Condition c : conditionList) {
            // A LIKE pattern becomes a regex before compiling: % turns into [0-9]* and _ into any
            // single character, so A%_B becomes A[0-9]*.B. Other characters keep their regex
            // meaning. Right operands bound to a variable are skipped.
            if (c.comparisonType == Condition.ComparisonType.LIKE && !c.rightOperand.isVariableSelected()) {
                regex = c.rightOperand.getConstantValue().convertToString();
                regex = regex.replaceAll("%", "[0-9]*");
                regex = regex.replaceAll("_", ".");
            } else if (c.comparisonType == Condition.ComparisonType.REGEXP && !c.rightOperand.isVariableSelected()) {
                regex = c.rightOperand.getConstantValue().convertToString();
            } else {
                // this comparison does not use regex, ignore
                continue;
            }
            try {
                // The compiled Pattern is discarded; compiling only proves the syntax, and a
                // PatternSyntaxException is rethrown as the module's own exception.
                Pattern.compile(regex);
            } catch (PatternSyntaxException e) {
                throw new IfElseModuleData.RegExprPatternSyntaxException();
            }
        }
    }

}
