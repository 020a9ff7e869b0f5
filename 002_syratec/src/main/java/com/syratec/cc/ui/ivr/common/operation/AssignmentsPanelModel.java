/*
 * Table model of lead-variable assignments that turns a map into Assignment rows on construction
 * and back into a map on demand. MapInterpretation decides whether the map key or the map value is
 * the lead variable name. With VALUE_IS_LEAD, both sides must be strings, because the two sides
 * are swapped through casts. getAvailableLeadVariables narrows the lead variables to those no
 * other row uses, and the dependent variables are exposed read-only.
 */
package com.syratec.cc.ui.ivr.common.operation;

import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ui.SortedEditableTablePanelController;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Level;

public class AssignmentsPanelModel<TDependentOperand> extends
        SortedEditableTablePanelController.Model<Assignment<TDependentOperand>> {
    /**
     * KEY_IS_LEAD maps lead name to operand; VALUE_IS_LEAD maps operand to lead name.
     */
    public enum MapInterpretation {
        KEY_IS_LEAD, VALUE_IS_LEAD
    }

    private static final Logger LOG = new Logger(AssignmentsPanelModel.class);
    private final Collection<IVRVariable> leadVariables;
    private final Collection<IVRVariable> dependentVariables;
    private final MapInterpretation mapInterpretation;

    public AssignmentsPanelModel(Map<String, TDependentOperand> map,
            MapInterpretation mapInterpretation,
            Collection<IVRVariable> leadVariables,
            Collection<IVRVariable> dependentVariables) {
        // The conversion is static because it runs inside the super call, before any field is
        // assigned.
        super(convertToCollection(map, mapInterpretation));

        LOG.entering("<init>", new Object[] { map, mapInterpretation,
                leadVariables, dependentVariables });

        this.mapInterpretation = mapInterpretation;
        this.leadVariables = leadVariables;
        this.dependentVariables = dependentVariables;
    }

    private static <TDependentOperand> Collection<Assignment<TDependentOperand>> convertToCollection(
            Map<String, TDependentOperand> map,
            MapInterpretation mapInterpretation) {
        Collection<Assignment<TDependentOperand>> collection = new ArrayList<Assignment<TDependentOperand>>(
                map.size());

        for (Map.Entry<String, TDependentOperand> mapEntry : map.entrySet()) {
            final String leadVariableName;
            final TDependentOperand dependentOperand;

            switch (mapInterpretation) {
            case KEY_IS_LEAD:
                leadVariableName = mapEntry.getKey();
                dependentOperand = mapEntry.getValue();
                break;

            case VALUE_IS_LEAD:
                // With VALUE_IS_LEAD and the map {"1"->"x"}, the row gets lead name "x" and
                // operand "1"; a map value that is not a String throws ClassCastException here.
                leadVariableName = (String) mapEntry.getValue();
                dependentOperand = (TDependentOperand) mapEntry.getKey();
                break;

            default:
                // This is unreachable with the two current constants; a null interpretation
                // already fails with a NullPointerException at the switch.
                throw new IllegalArgumentException();
            }

            Assignment<TDependentOperand> parameter = new Assignment<TDependentOperand>(
                    leadVariableName, dependentOperand);
            collection.add(parameter);
        }

        return collection;
    }

    public Map<String, TDependentOperand> getMap() {
        LOG.entering("getMap", new Object[] {});

        // Rows that share a key collapse into one entry: the row that comes later in iteration
        // order overwrites the earlier one in this HashMap.
        Map<String, TDependentOperand> map = new HashMap<String, TDependentOperand>();
        for (Assignment<TDependentOperand> parameter : get()) {
            final String key;
            final TDependentOperand value;

            switch (mapInterpretation) {
            case KEY_IS_LEAD:
                key = parameter.getLeadVariableName();
                value = parameter.getDependentOperand();
                break;

            case VALUE_IS_LEAD:
                // This reverses the constructor mapping, so a row with lead "x" and operand "1"
                // gives back the entry "1"->"x".
                value = (TDependentOperand) parameter.getLeadVariableName();
                key = (String) parameter.getDependentOperand();
                break;

            default:
                throw new IllegalArgumentException();
            }

            map.put(key, value);
        }
        return map;
    }

    public Collection<IVRVariable> getAvailableLeadVariables(
            Assignment<TDependentOperand> parameterEdited) {
        LOG.entering(Level.TRACE, "getAvailableVariables",
                new Object[] { parameterEdited });

        Collection<IVRVariable> availableVariables = new ArrayList<IVRVariable>();
        for (IVRVariable leadVariable : leadVariables) {
            boolean alreadyAssigned = false;
            for (Assignment<TDependentOperand> parameter : get()) {
                // The identity comparison skips the row being edited, so its own lead variable
                // stays selectable, and null skips nothing. Example: with rows for a and b, leads
                // a, b and c, and the a row being edited, the result is a and c.
                if (StrUtils.equals(parameter.getLeadVariableName(),
                        leadVariable.getName())
                        && (parameter != parameterEdited)) {
                    alreadyAssigned = true;
                    break;
                }
            }

            if (!alreadyAssigned) {
                availableVariables.add(leadVariable);
            }
        }

        return availableVariables;
    }

    public Collection<IVRVariable> getAvailableDependentVariables() {
        // This is a read-only view, so later changes to the collection passed to the constructor
        // still show through it.
        return Collections.unmodifiableCollection(dependentVariables);
    }
}
