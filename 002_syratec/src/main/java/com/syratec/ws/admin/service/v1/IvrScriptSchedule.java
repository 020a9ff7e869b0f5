/*
 * Holds a schedule name, a script name and script parameter values for an IVR script, and maps
 * them to and from the service-layer schedule type. The copy constructor and convert() pass the
 * same three values across, and the parameter collection reference is stored as given. validate()
 * requires only the script name, so the name and the parameters may be null.
 */
package com.syratec.ws.admin.service.v1;

import com.syratec.ws.admin.service.ScriptParameterValue;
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

    /**
     * Reads three getters from the source, so a null source throws; InboundCampaign calls this
     * only after a null check.
     */
    public IvrScriptSchedule(com.syratec.ws.admin.service.IvrScriptSchedule other) {
        this(other.getName(), other.getScriptName(), other.getScriptParameters());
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

    @Override
    public void validate(ValidationFlags flags) throws ValidationException {
        // Only the script name is checked, and the label uses "IvrSchedule" rather than the class
        // name.
        CommonValidators.checkNotEmpty(getScriptName(), "IvrSchedule.scriptName");
    }

    /**
     * Passes the same collection reference on, so the v1 and service objects share the parameter
     * values.
     */
    public com.syratec.ws.admin.service.IvrScriptSchedule convert() {
        return new com.syratec.ws.admin.service.IvrScriptSchedule(
                name,
                scriptName,
                scriptParameters
            );

    }


}
