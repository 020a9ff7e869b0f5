/*
 * Links SetVariable assignments that call a JS function by signature to the script's matching
 * JSFunction object. correct does nothing when the script defines no JS functions. Otherwise it
 * hands each SetVariable module and the function set to correctModule, which fills in the missing
 * jsFunction links.
 */
package com.syratec.ivr.version;

import com.syratec.ivr.common.AssignmentPair;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.modules.SetVariable;
import com.syratec.ivr.variables.functions.JSFunction;
import com.syratec.ivr.variables.functions.JSSignature;

import java.util.Set;

public class SetVariableModuleWithEmptyJSFunctionUpdater extends VersionCorrector<IVRScript> {

    public SetVariableModuleWithEmptyJSFunctionUpdater() {
        super(IVRScript.class, true);
    }

    @Override
    protected IVRScript correct(IVRScript target) {
        Set<JSFunction> jsFunctions = target.getJSFunctions();
        if (!jsFunctions.isEmpty()) {
            for(Module m : target.getModules()) {
                if (m instanceof SetVariable) {
                    correctModule((SetVariable)m, jsFunctions);
                }
            }
        }
        return target;
    }

    void correctModule(SetVariable module, Set<JSFunction> jsFunctions) {

        for (AssignmentPair pair : module.getData().expressions) {
            // Only function assignments whose function is a JSSignature and that are not yet
            // linked are touched, so pairs that are already linked keep their object.
            if (pair.isFunction && pair.function instanceof JSSignature && pair.jsFunction == null) {
                for (JSFunction jsFunction : jsFunctions) {
                    // The first function in set iteration order whose signature equals the pair's
                    // wins; when none matches, jsFunction stays null.
                    if (jsFunction.toSignature().equals(pair.function)) {
                        pair.jsFunction = jsFunction;
                        break;
                    }
                }
            }
        }

    }
    
}
