/*
 * Model behind VariableDialog: keeps the parameter name and the chosen variable name and limits
 * the choice to the given vars. createNewValue builds a ResponseParameter after checking that the
 * name is set and unused and that a variable is chosen. Setters notify listeners only on a real
 * change.
 */
package com.syratec.cc.ui.ivr.modules.query;

import com.syratec.ui.mvc.AbstractValueDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Log;

import java.util.Collection;
import java.util.Collections;

import org.apache.log4j.Logger;

public class VariableDialogModel extends AbstractValueDialogModel<ResponseParameter>
{
    private static final Logger LOG = Logger.getLogger(VariableDialogModel.class);
    private static final String CLASSNAME = VariableDialogModel.class.getSimpleName();
    private final Collection<String> vars;
    private final Collection<String> existedVars;

    private String value = "";
    private String param = "";

    public VariableDialogModel(Collection<String> vars,
                               Collection<String> existedVars)
    {
        // Starts with an empty name and value, for adding a new parameter.
        this(vars, existedVars, new ResponseParameter("", ""));
    }

    public VariableDialogModel(Collection<String> vars,
                               Collection<String> existedVars,
                               ResponseParameter parameter)
    {
        super(parameter);
        Log.entering(LOG, CLASSNAME, "<init>",
                     new Object[] {parameter});

        this.vars = vars;
        this.existedVars = existedVars;
        // Drops the edited parameter's own name so that keeping it is not a duplicate; this
        // changes the caller's collection in place.
        this.existedVars.remove(parameter.getName());

        param = parameter.getName();
        // A value missing from vars falls back to the first element vars iterates; e.g. vars [a,
        // b] with value x gives a.
        if (!vars.contains(parameter.getValue()))
        {
            // Stays empty when vars is empty, so the empty-variable check applies.
            value = vars.isEmpty() ? "" : vars.iterator().next();
        }
        else
        {
            value = parameter.getValue();
        }
    }

    protected ResponseParameter createNewValue() throws ModelException
    {
        Log.entering(LOG, CLASSNAME, "createNewValue",
                     new Object[] {});

        if (param.equals(""))
            throw new EmptyParamNameException();

        if (existedVars.contains(param))
            throw new ParamIsAlreadyExistsException(param);

        if (value.equals(""))
            throw new EmptyParamVariableException();

        return new ResponseParameter(param, value);
    }

    public Collection<String> getVariables()
    {
        if (vars != null)
        {
            return Collections.unmodifiableCollection(vars);
        }
        else
        {
            return Collections.emptyList();
        }
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        Log.entering(LOG, CLASSNAME, "setValue",
                     new Object[] {value});

        // Ignores names outside vars, so value stays one of them or the empty fallback.
        if (!vars.contains(value) || this.value.equals(value))
            return;

        this.value = value;

        notifyListeners();
    }

    public String getParam()
    {
        return param;
    }

    public void setParam(String param)
    {
        Log.entering(LOG, CLASSNAME, "setParam",
                     new Object[] {param});

        if (this.param.equals(param))
            return;

        this.param = param;

        notifyListeners();
    }
}
