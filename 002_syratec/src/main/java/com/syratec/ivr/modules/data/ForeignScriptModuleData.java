/*
 * Describes a call from one IVR script into another: which script is called, whether CRM data goes
 * in and comes back, which caller values feed which callee variables, and which callee variables
 * are written back into caller variables on return. validate checks that the callee is named and
 * that every caller-side variable in both mappings exists in the owning script. getVariablesInUse
 * reports those same caller-side names. restoreExternalObjects relinks the callee reference from a
 * cache and reports it as missing when that fails.
 */
package com.syratec.ivr.modules.data;

import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.objects.ObjectsCache;
import com.syratec.ivr.common.ExternalObject;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.util.Pair;
import com.syratec.util.StrUtils;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class ForeignScriptModuleData extends ModuleData {

    /**
     * Name of the script being called
     */
    @XmlElement(name = "CalleeScriptName")
    @Deprecated
    public String scriptName;

    public ExternalObject ivrScript;

    /**
     * Whether or not to push the CRM information to
     * callee script
     */
    public boolean passCRM = false;

    /**
     * Whether or not to return the CRM information to
     * the caller script
     */
    public boolean returnCRM = false;

    /**
     * Defines what value from the caller script to pass
     * to which variable in the callee script
     * TreeMap<String calleeScriptVarName, ValueHolder callerScriptValue>
     */
    public Map<String, ValueHolder> params = new TreeMap<String, ValueHolder>();

    /**
     * Defines what value from the callee script to pass
     * to which variable in the caller script for consumption at the point of return
     * TreeMap<String callerScriptVarName, String calleeScriptVarName>
     */
    public Map<String, String> returnVals = new TreeMap<String, String>();

    public boolean isConsistent = true;

    // *********** IMPLEMENTATION *************

    public ForeignScriptModuleData() {
    }

    public ForeignScriptModuleData(ForeignScriptModuleData oth) {
        super(oth);
        // Builds a new ExternalObject from the source's id and name, so the copy does not share
        // the reference object with the source.
        ivrScript = new ExternalObject(oth.ivrScript.getId(), oth.ivrScript.getName());
        passCRM = oth.passCRM;
        returnCRM = oth.returnCRM;

        // copying parameters
        params = new TreeMap<String, ValueHolder>();
        for (Map.Entry<String, ValueHolder> e : oth.params.entrySet()) {
            // Each ValueHolder is cloned, so editing a parameter on the copy leaves the source
            // untouched; returnVals holds only Strings, so a TreeMap copy of it is enough.
            params.put(e.getKey(), (ValueHolder) e.getValue().clone());
        }

        // copying returnVals
        returnVals = new TreeMap<String, String>(oth.returnVals);
        isConsistent = oth.isConsistent;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append('{');
        sb.append("ivrScript=").append(ivrScript);
        sb.append(", passCRM=").append(passCRM);
        sb.append(", returnCRM=").append(returnCRM);
        sb.append(", isConsistent=").append(isConsistent);
        sb.append(", params=").append(params);
        sb.append(", returnVals=").append(returnVals);
        sb.append('}');
        return sb.toString();
    }

    // *********** VALIDATION *************************************************************************

    public static class ScriptNotSpecifiedException extends ModuleDataException {
    }

    /**
     * Stops at the first problem: a missing callee first, then an unknown return target, then an
     * unknown parameter source. With a null owner only the callee check runs.
     */
    public void validate(IVRScript owner) throws ModuleDataException {
        if (ivrScript == null || StrUtils.isBlank(ivrScript.getName()))
            throw new ScriptNotSpecifiedException();

        // checking variables in return mapping
        if (returnVals != null && owner != null) {
            // Keys of returnVals are caller-script variables that receive callee values, so each
            // must exist in the owner.
            for (String rv : returnVals.keySet()) {
                if (!owner.hasVariable(rv))
                    throw new VariableDoesNotExistException(rv);
            }
        }

        // checking variables in parameters mapping
        if (params != null && owner != null) {
            for (ValueHolder vh : params.values()) {
                // Null entries and constant sources are skipped; only values bound to a variable
                // are checked. The map keys are callee variable names and are not checked here.
                if (vh != null && vh.isVariableSelected() && !owner.hasVariable(vh.getVariableName()))
                    throw new VariableDoesNotExistException(vh.getVariableName());
            }
        }
    }

    // *********** METADATA **************

    public Collection<String> getVariablesInUse() {
        if ((returnVals == null || returnVals.isEmpty()) && (params == null || params.isEmpty())) {
            return Collections.emptyList(); // optimization: no variables are used!
        }
        // A set, so a caller variable that is both a return target and a parameter source is
        // reported once: returnVals {res=out} with params {in=variable res} gives just [res].
        Set<String> result = new HashSet<String>();
        if (returnVals != null) {
            result.addAll(returnVals.keySet());
        }

        if (params != null) {
            for (ValueHolder vh : params.values()) {
                if (vh != null && vh.isVariableSelected()) {
                    if (vh.getVariableName() != null) {
                        result.add(vh.getVariableName());
                    }
                }
            }
        }
        return result;
    }

    @Override
    public Collection<Pair<String, ObjectType>> restoreExternalObjects(ObjectsCache cache, boolean isOriginal) {
        // Starts from what the base class reports missing, then tries to relink the callee as an
        // IVRSCRIPT object; on failure its name is added, and the helper's return value replaces
        // the collection.
        Collection<Pair<String, ObjectType>> missingObjects = super.restoreExternalObjects(cache, isOriginal);
        if (ivrScript != null) {
            boolean hasRestored = restoreExternalObject(cache, ObjectType.IVRSCRIPT, ivrScript, isOriginal);
            if (!hasRestored) {
                missingObjects = addObjectInfoToListHelper(missingObjects, ivrScript.getName(), ObjectType.IVRSCRIPT);
            }
        }
        return missingObjects;
    }
}
