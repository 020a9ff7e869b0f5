/*
 * Pairs a module with a parameter string plus a third string, parameterName, that takes no part in
 * equality. Two values are equal when their module ids and parameters match, and hashCode combines
 * the same two parts so equal values hash alike.
 */
package com.syratec.cc.ui.ivr.modules.menu;

import com.syratec.ivr.common.Module;

public class ChoiceValue {

    private final Module module;
    private final String parameter;
    private final String parameterName;


    /**
     * With this constructor the parameter also serves as parameterName.
     */
    public ChoiceValue(final Module module, final String parameter) {
        this.module = module;
        this.parameter = parameter;
        this.parameterName = parameter;
    }


    public ChoiceValue(final Module module, final String parameter, final String parameterName) {
        this.module = module;
        this.parameter = parameter;
        this.parameterName = parameterName;
    }


    public Module getModule() {
        return module;
    }


    public String getParameter() {
        return parameter;
    }


    public String getParameterName() {
        return parameterName;
    }


    @Override
    public int hashCode() {
        // Built only from the module id and the parameter, the same parts equals compares, so
        // values differing only in parameterName hash the same.
        return module.getModuleId().hashCode() + parameter.hashCode();
    }


    @Override
    public boolean equals(final Object other) {
        if (other == null) {
            return false;
        }

        if (other instanceof ChoiceValue) {
            ChoiceValue otherChoice = (ChoiceValue) other;
            // for thoroughness
            if (module != null && otherChoice.module != null) {
                if (!module.getModuleId().equals(otherChoice.module.getModuleId())) {
                    return false;
                }
            } else {
                // When either module is null, both must be null to match.
                if (module != otherChoice.module) {
                    return false;
                }
            }
            // A null parameter matches only another null parameter.
            if (parameter == null) {
                return otherChoice.parameter == null;
            }
            return parameter.equals(otherChoice.parameter);
        } else {
            return false;
        }
    }

}
