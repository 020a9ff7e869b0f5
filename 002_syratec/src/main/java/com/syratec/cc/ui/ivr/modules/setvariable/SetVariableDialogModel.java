/*
 * Keeps a working copy of a SetVariable module's assignment list while its dialog is open. The
 * list is copied from the module data at construction and edited in place by the row operations,
 * each of which notifies listeners afterwards. It is written back to the module only in
 * specificSave.
 */
package com.syratec.cc.ui.ivr.modules.setvariable;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialogModel;
import com.syratec.cc.ui.ivr.variable.Context;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ivr.common.AssignmentPair;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.modules.SetVariable;
import com.syratec.ivr.modules.data.SetVariableModuleData;
import com.syratec.ivr.variables.Type;
import com.syratec.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Model for SetVariableDialog
 */
class SetVariableDialogModel extends ModuleDialogModel<SetVariable, SetVariableModuleData> {

    private static final Logger LOG = Logger.getLogger(SetVariableDialogModel.class);
    private static final String CLASSNAME = SetVariableDialogModel.class.getSimpleName();

    private List<AssignmentPair> expressions;

    public SetVariableDialogModel(SetVariable module, IVRScriptModel scriptModel) {
        super(module, scriptModel);
        Log.entering(LOG, CLASSNAME, "<init>", module, scriptModel);
        load();
    }

    /**
     * Returns the live working list, not a copy; the table reads it for display.
     */
    public List<AssignmentPair> get() {
        return expressions;
    }

    public AssignmentPair get(int row) {
        AssignmentPair pair = expressions.get(row);
        IVRVariable variable = IVRUIUtils.findVariable(getScriptModel(), pair.variableName);
        // A pair whose variable can no longer be found in the script comes back as null.
        return variable == null ? null : pair;
    }

    public void add(int row, AssignmentPair pair) {
        Log.entering(LOG, CLASSNAME, "add", row, pair);
        expressions.add(row, pair);
        notifyListeners();
    }

    public void set(int row, AssignmentPair pair) {
        Log.entering(LOG, CLASSNAME, "set", row, pair);
        expressions.set(row, pair);
        notifyListeners();
    }

    public void remove(int[] rows) {
        Log.entering(LOG, CLASSNAME, "remove", rows);
        // Sorting ascending and then removing from the highest index down keeps lower indexes
        // valid: for rows {3, 1}, row 3 goes first, then row 1. Arrays.sort also reorders the
        // caller's array.
        Arrays.sort(rows);
        for (int i=rows.length - 1; i >= 0; i--) {
            expressions.remove(rows[i]);
        }
        notifyListeners();
    }

    public void up(int[] rows) {
        Log.entering(LOG, CLASSNAME, "up", rows);
        Arrays.sort(rows);
        // Ascending order moves a selected block up as a unit: for {2, 3}, row 2 moves to 1, then
        // row 3 moves to 2.
        for (int i=0; i < rows.length; i++) {
            expressions.add(rows[i] - 1, expressions.remove(rows[i]));
        }
        notifyListeners();
    }

    public void down(int[] rows) {
        Log.entering(LOG, CLASSNAME, "down", rows);
        Arrays.sort(rows);
        // Highest row first, for the same reason: for {2, 3}, row 3 moves to 4, then row 2 moves
        // to 3.
        for (int i=rows.length-1; i >= 0; i--) {
            expressions.add(rows[i] + 1, expressions.remove(rows[i]));
        }
        notifyListeners();
    }

    public Collection<IVRVariable> getScriptVariables() {
        return IVRUIUtils.getVariables(getScriptModel().getVariables(), Context.ANY, Type.all());
    }

    @Override
    protected SetVariableModuleData createData() {
        return new SetVariableModuleData();
    }

    @Override
    protected void specificSave(SetVariableModuleData data) throws ModuleDataException {
        Log.entering(LOG, CLASSNAME, "specificSave", data);
        data.expressions = expressions;
        getModule().setData(data);
    }

    private void load() {
        Log.entering(LOG, CLASSNAME, "load");
        // Copying into a new list keeps edits away from the module's list until specificSave.
        expressions = new ArrayList<AssignmentPair>(getModule().getData().expressions);
    }

}
