/*
 * Names an IVR schedule, the script it runs and the parameter values passed to that script. The
 * parameter collection is stored as the given reference, so the caller's later changes to it show
 * up here.
 */
package com.syratec.ws.admin.service;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.Collection;

public class IvrScriptSchedule implements Validatable {
    private String name;
    private String scriptName;
    private Collection<ScriptParameterValue> scriptParameters;

    public IvrScriptSchedule(String name, String scriptName, Collection<ScriptParameterValue> scriptParameters) {
        this.name = name;
        this.scriptName = scriptName;
        this.scriptParameters = scriptParameters;
    }

    public IvrScriptSchedule() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScriptName() {
        return scriptName;
    }

    public void setScriptName(String scriptName) {
        this.scriptName = scriptName;
    }

    public Collection<ScriptParameterValue> getScriptParameters() {
        return scriptParameters;
    }

    public void setScriptParameters(Collection<ScriptParameterValue> scriptParameters) {
        this.scriptParameters = scriptParameters;
    }

    public void validate(ValidationFlags flags) throws ValidationException {
        // Only scriptName is checked; the schedule name and the parameter collection are not
        // examined by this method.
        CommonValidators.checkNotEmpty(getScriptName(), "IvrSchedule.scriptName");
    }
}
