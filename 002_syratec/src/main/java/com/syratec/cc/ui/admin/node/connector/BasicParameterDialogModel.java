/*
 * Holds the editable name and value parts of one basic parameter and validates them when the
 * parameter is rebuilt. The duplicate check uses a copy of the existing names with this
 * parameter's own name removed. Both setters notify listeners, which lets a view refresh after
 * each change.
 */
package com.syratec.cc.ui.admin.node.connector;

import com.syratec.cc.interfaces.AdvancedConnectorSettings;
import com.syratec.cc.interfaces.AdvancedConnectorSettings.BasicParameter;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.ui.mvc.AbstractValueDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BasicParameterDialogModel extends AbstractValueDialogModel<BasicParameter>
{
    private static final Logger LOG = new Logger(BasicParameterDialogModel.class);
    protected final Collection<String> existingParams;
    protected String paramName = "";
    private List<AdvancedConnectorSettings.VarConstValue> values;

    public BasicParameterDialogModel(Collection<String> existingParams, BasicParameter parameter)
    {
        super(parameter);

        // The caller's collection is copied before the parameter's own name is removed, so that
        // collection is left untouched. Because of the removal, saving an edited parameter under
        // its unchanged name passes, while picking another existing name fails.
        this.existingParams = new ArrayList<String>(existingParams);
        this.existingParams.remove(parameter.getName());
        paramName = parameter.getName();
        setValues(parameter.getValues());
    }

    @Override
    protected BasicParameter createNewValue() throws ModelException
    {
        LOG.entering("createNewValue");

        if (StrUtils.isEmpty(paramName))
        {
            throw new EmptyParamNameException();
        }
        if (existingParams.contains(paramName))
        {
            throw new ParamAlreadyExistsException(paramName);
        }
        if(values == null || values.isEmpty())
        {
            throw new EmptyParamValueException();
        }
        for(AdvancedConnectorSettings.VarConstValue val : values)
        {
            // A part fails only when its constant equals "" and it has no variable name; a null
            // constant with no variable does not trip this check.
            if("".equals(val.getConstant()) && val.getVarName() == null)
            {
                throw new EmptyParamVariableException();
            }
        }
        return new BasicParameter(paramName, getVarConstValues());
    }

    public void setValues(List<AdvancedConnectorSettings.VarConstValue> values)
    {
        this.values = values;
        notifyListeners();
    }

    public List<AdvancedConnectorSettings.VarConstValue> getVarConstValues()
    {
        return values;
    }

    public void setParamName(String paramName)
    {
        LOG.entering("setParamName");
        // An equal name returns without notifying, which stops the loop between the dialog's name
        // listener and its update().
        if (this.paramName.equals(paramName))
        {
            return;
        }

        this.paramName = paramName;
        notifyListeners();
    }

    public String getParamName()
    {
        return paramName;
    }

    /**
     * Each exception carries a localized message for the view to show.
     */
    static class EmptyParamValueException extends com.syratec.ui.mvc.ModelException
    {
        EmptyParamValueException()
        {
            super(Messages.ERR_EMPTY_PARAM_VALUE);
        }
    }

    static class EmptyParamVariableException extends com.syratec.ui.mvc.ModelException
    {
        EmptyParamVariableException()
        {
            super(Messages.ERR_EMPTY_PARAM_VARIABLE);
        }
    }

    static class EmptyParamNameException extends com.syratec.ui.mvc.ModelException
    {
        EmptyParamNameException()
        {
            super(Messages.ERR_EMPTY_PARAM_NAME);
        }
    }

    static class ParamAlreadyExistsException extends com.syratec.ui.mvc.ModelException
    {
        public ParamAlreadyExistsException(String paramName)
        {
            // The duplicate name is inserted into the message pattern.
            super(MessageFormat.format(Messages.ERR_PARAM_ALREADY_EXISTS, paramName));
        }
    }
}
