/*
 * Holds the editable state of a Case module: one variable and an ordered list of branches, each
 * with one condition comparing that variable. load() reads the module's branches in their stored
 * order and picks the variable from their conditions. Every mutator notifies listeners, which is
 * how the table and controls refresh. The stored conditions are kept unchanged, while get() and
 * get(row) return copies rebuilt against the current variable, with the condition set to null
 * where it no longer fits. specificSave() rejects incomplete data, writes the branches back in
 * list order, and removes the conditional connections of branches that no longer exist.
 */
package com.syratec.cc.ui.ivr.modules.cases;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.common.VariableNotSpecifiedException;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialogModel;
import com.syratec.cc.ui.ivr.variable.Context;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ivr.common.Branch;
import com.syratec.ivr.common.Condition;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.modules.Case;
import com.syratec.ivr.modules.data.CaseModuleData;
import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.Value;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Level;

class CaseDialogModel extends ModuleDialogModel<Case, CaseModuleData> {
    private static final Logger LOG = new Logger(CaseDialogModel.class);
    private static final String CLASSNAME = CaseDialogModel.class.getSimpleName();

    /**
     * The single variable every non-"No Match" branch compares against; null means none is chosen.
     */
    private IVRVariable variable;
    private List<CaseBranch> caseBranches; // Case branches with original conditions

    public CaseDialogModel(Case module, IVRScriptModel scriptModel) {
        super(module, scriptModel);
        LOG.entering("<init>", new Object[] { module, scriptModel });

        load();
    }

    public void setVariable(IVRVariable variable) {
        // Compared by identity, so selecting the same instance again fires no notification.
        if (this.variable != variable) {
            this.variable = variable;
            notifyListeners();
        }
    }

    public IVRVariable getVariable() {
        return variable;
    }

    public List<CaseBranch> get() {
        // Returns a fresh list on every call, with each branch rebuilt for the current variable,
        // so callers cannot change caseBranches through it.
        List<CaseBranch> compatibleCaseBranches = new ArrayList<CaseBranch>();
        for (CaseBranch caseBranch : caseBranches) {
            compatibleCaseBranches.add(getCompatibleCaseBranch(caseBranch));
        }
        return compatibleCaseBranches;
    }

    /**
     * Uses the stored names, "No Match" included, for the dialog's duplicate-name check.
     */
    public Collection<String> getNames() {
        List<String> branchNames = new ArrayList<String>();
        for (CaseBranch caseBranch : caseBranches) {
            branchNames.add(caseBranch.getName());
        }
        return branchNames;
    }

    public CaseBranch get(int row) {
        return getCompatibleCaseBranch(caseBranches.get(row));
    }

    public boolean isNoMatch(int row) {
        CaseBranch caseBranch = caseBranches.get(row);
        return StrUtils.equals(caseBranch.getName(), "No Match");
    }

    public int add(int row, CaseBranch caseBranch) {
        LOG.entering("add", new Object[] { caseBranch });

        // Inserting directly below "No Match" is shifted up by one, keeping it last: with rows [A,
        // No Match], add(2, B) inserts at 1, giving [A, B, No Match], and returns 1.
        int newRow = row == 0 || !isNoMatch(row - 1) ? row : row - 1;
        caseBranches.add(newRow, caseBranch);
        notifyListeners();
        return newRow;
    }

    public int set(int row, CaseBranch caseBranch) {
        LOG.entering("set", new Object[] { row, caseBranch });

        caseBranches.set(row, caseBranch);
        notifyListeners();
        return row;
    }

    public void remove(int[] rows) {
        LOG.entering("remove", new Object[] { rows });

        // Removal goes from the highest index down so earlier indices stay valid: rows {1, 3}
        // remove 3 first, then 1.
        Arrays.sort(rows); // Order is important!
        for (int i = rows.length - 1; i >= 0; --i) {
            caseBranches.remove(rows[i]);
        }

        notifyListeners();
    }

    public void up(int[] rows) {
        LOG.entering("up", new Object[] { rows });

        // Ascending order moves a selected block up intact: rows {2, 3} move 2 to 1 and then 3 to
        // 2.
        Arrays.sort(rows); // Order is important!
        for (int row : rows) {
            caseBranches.add(row - 1, caseBranches.remove(row));
        }

        notifyListeners();
    }

    public void down(int[] rows) {
        LOG.entering("down", new Object[] { rows });

        // Descending order mirrors up(): rows {1, 2} move 2 to 3 first and then 1 to 2, so the
        // block keeps its order.
        Arrays.sort(rows); // Order is important!
        for (int i = rows.length - 1; i >= 0; --i) {
            caseBranches.add(rows[i] + 1, caseBranches.remove(rows[i]));
        }

        notifyListeners();
    }

    public Collection<IVRVariable> getAvailableVariables() {
        // Variables from any context and of every type except KVLIST may serve as the case
        // variable.
        return IVRUIUtils.getVariables(getScriptModel().getVariables(), Context.ANY,
                Type.allExcept(Type.KVLIST));
    }

    @Override
    protected CaseModuleData createData() {
        return new CaseModuleData();
    }

    @Override
    protected void specificSave(CaseModuleData data) throws ModelException, ModuleDataException {
        LOG.entering("specificSave", new Object[] { data });

        // Checking if the data model is complete
        if (variable == null && caseBranches.size() > 1) {
            throw new VariableNotSpecifiedException();
        }
        int row = 0;
        // Each stored branch is checked against the current variable, and the row of the first
        // incompatible one goes into the exception so the table can point at it.
        for (CaseBranch caseBranch : caseBranches) {
            if (!isCompatibleCaseBranch(caseBranch)) {
                throw new CaseBranchIncompleteException(caseBranch, row);
            }
            ++row;
        }

        // Creating the data model
        data.branches = new LinkedHashMap<String, Branch>();
        // Starts with every branch the module had before editing; each one still present is
        // crossed off below, so whatever remains was deleted.
        Map<String, Branch> removedBranches = new HashMap<String, Branch>(getModule().getData().branches);
        // Saves the rebuilt conditions from get(), whose left operand is the current variable.
        for (CaseBranch caseBranch : get()) {
            Branch originalBranch = caseBranch.getOriginalBranch();
            Module descendant = originalBranch == null ? null : originalBranch.getDescendant();
            Branch branch = new Branch(caseBranch.getName(), caseBranch.getCondition(), descendant);
            data.branches.put(caseBranch.getName(), branch);
            // Crossed off by the original name, so a renamed branch keeps its descendant under its
            // new name and its old connection is not removed.
            if (originalBranch != null)
                removedBranches.remove(originalBranch.name);
        }

        // Removing not-used conditional connections
        for (Branch branch : removedBranches.values()) {
            // Only deleted branches that led somewhere have a conditional connection to remove in
            // the script model.
            if (branch.getDescendant() != null) {
                getScriptModel().removeConditionalConnection(getModule(), branch.getDescendant(), branch.name);
            }
        }

        getModule().setData(data);
    }

    private void load() {
        CaseModuleData data = getModule().getData();

        // Default variable, replaced by the one used in the branch conditions
        variable = findVariableByName("__BUFFER__");

        // Filling the model with the data from the data model
        caseBranches = new ArrayList<CaseBranch>();
        for (String branchName : IVRUIUtils.getOrderedBranchNames(getModule())) {
            Branch branch = data.branches.get(branchName);
            // Only the first condition of a stored branch is used.
            Condition condition = branch.conditions.isEmpty() ? null : branch.conditions.get(0);
            CaseBranch caseBranch = new CaseBranch(branchName, condition, branch);
            caseBranches.add(caseBranch);
            if (!StrUtils.equals(branchName, "No Match")) {
                // Reassigned for each branch other than "No Match", so the last such branch in
                // order decides the variable.
                variable = getVariable(condition);
            }
        }
    }

    private boolean isCompatibleCaseBranch(CaseBranch caseBranch) {
        LOG.entering(Level.TRACE, "isCompatibleCaseBranch", new Object[] { caseBranch });

        // "No Match" has no condition and is always accepted.
        if (StrUtils.equals(caseBranch.getName(), "No Match")) {
            return true;
        }
        return isConditionCompatible(caseBranch.getCondition());
    }

    private CaseBranch getCompatibleCaseBranch(CaseBranch caseBranch) {
        LOG.entering(Level.TRACE, "getCompatibleCaseBranch", new Object[] { caseBranch });

        if (StrUtils.equals(caseBranch.getName(), "No Match")) {
            return caseBranch;
        }
        Condition condition = caseBranch.getCondition();
        Condition conditionCompatible = null;
        // The copy swaps in the current variable as left operand and keeps the right operand and
        // comparison type, and its fourth argument is null; a condition that does not fit becomes
        // null while the name and original branch are kept.
        if (isConditionCompatible(condition)) {
            ValueHolder leftOperand = new ValueHolder(variable.getName());
            conditionCompatible = new Condition(leftOperand, condition.rightOperand, condition.comparisonType, null);
        }
        CaseBranch caseBranchCompatible = new CaseBranch(caseBranch.getName(), conditionCompatible,
                caseBranch.getOriginalBranch());
        return caseBranchCompatible;
    }

    private IVRVariable getVariable(Condition condition) {
        LOG.entering(Level.TRACE, "getVariable", new Object[] { condition });

        ValueHolder leftOperand = condition.leftOperand;
        // Only a variable on the left side can identify the case variable; a constant is logged as
        // an error and yields null.
        if (leftOperand.isVariableSelected()) {
            return findVariableByName(leftOperand.getVariableName());
        }
        LOG.error("A constant value as the condition left operand is not expected.");
        return null;
    }

    private IVRVariable findVariableByName(String variableName) {
        return IVRUIUtils.findVariable(getScriptModel(), variableName);
    }

    private boolean isConditionCompatible(Condition condition) {
        LOG.entering(Level.TRACE, "isConditionCompatible", new Object[] { condition });

        // Free condition is not allowed for a Case module
        if (variable == null) {
            return false;
        }

        Condition.ComparisonType comparisonType = condition.comparisonType;

        // The comparison type must suit the variable first; IS_NULL then passes without looking at
        // the right operand.
        if (!IVRUIUtils.canCompriseCondition(variable, comparisonType)) {
            return false;
        }
        if (comparisonType == Condition.ComparisonType.IS_NULL) {
            return true;
        }

        ValueHolder rightOperand = condition.rightOperand;
        // A right operand can be a variable, looked up by name, or a constant value, and each is
        // checked against the case variable and the comparison type.
        if (rightOperand.isVariableSelected()) {
            IVRVariable variableValue = findVariableByName(rightOperand.getVariableName());
            return IVRUIUtils.canCompriseCondition(variable, comparisonType, variableValue);
        }
        Value value = rightOperand.getConstantValue();
        return IVRUIUtils.canCompriseCondition(variable, comparisonType, value);
    }
}
