package com.syratec.ivr.version;

import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.variables.Variable;

/**
 * All external variables transform to input/output variables.
 */
public class ExternalVarsToInputOutputUpdater extends VersionCorrector<IVRScript> {

    /**
     * Bit 2 (value 4) marks an external variable.
     */
    private static final int ATTR_EXTERNAL = 1 << 2;

    public ExternalVarsToInputOutputUpdater() {
        super(IVRScript.class, true);
    }

    @Override
    protected IVRScript correct(IVRScript target) {

        for (Variable var : target.getUserVariables()) {
            if (isExternal(var)) {

                // skipping the external attribute and adding the input (0x40) / output (0x80) attributes
                var.setAttributes((var.getAttributes() | 0x40 | 0x80) & ~ExternalVarsToInputOutputUpdater.ATTR_EXTERNAL);
            }
        }

        return target;
    }


    private static boolean isExternal(Variable var) {
        return (var.getAttributes() & ATTR_EXTERNAL) != 0;
    }

}
