/*
 * Dialog model that collects edits to a status code range and turns them into a validated
 * StatusCodeRange. Setters change a working copy and notify listeners only when a value actually
 * differs. createNewValue then checks bounds and order, checks uniqueness against the other
 * ranges, and copies the chosen parsing settings from ParsingParamsModel. Each failure throws its
 * own ModelException subclass carrying a message key.
 */
package com.syratec.cc.ui.ivr.modules.query.response;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.ivr.JSFunctionService;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ivr.modules.data.ResponseParseRegexpInfo;
import com.syratec.ui.mvc.AbstractValueDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

import java.util.List;

class StatusCodeRangeDialogModel extends AbstractValueDialogModel<StatusCodeRange>
{
    private static final Logger LOG = new Logger(StatusCodeRangeDialogModel.class);
    
    /**
     * Working copy built from the old value; ParsingParamsModel shares this same instance.
     */
    private StatusCodeRange value;
    /**
     * Other ranges used for the uniqueness check.
     */
    private List<StatusCodeRange> existingValues;
    /**
     * When false, the range may keep its original bounds without clashing with its own entry.
     */
    private boolean isNew;
    private final List<IVRVariable> variables;
    private final JSFunctionService jsfService;
    
    private final ParsingParamsModel parsingParamsModel;
    
    protected StatusCodeRangeDialogModel(StatusCodeRange oldValue, boolean isNew, List<StatusCodeRange> existingValues, List<IVRVariable> variables, JSFunctionService jsfService)
    {
        super(oldValue);
        LOG.entering("<init>", new Object[]{oldValue});
        
        value = new StatusCodeRange(oldValue);
        this.isNew = isNew;
        this.existingValues = existingValues;
        this.variables = variables;
        this.jsfService = jsfService;
        
        this.parsingParamsModel = new ParsingParamsModel(value, jsfService, variables);
    }

    public ParsingParamsModel getParamsModel()
    {
        return parsingParamsModel;
    }

    /**
     * Checks run in order and stop at the first failure. For example, from 200 and to 199 passes
     * both bound checks but fails the order check. Returns the working copy itself, not a new
     * object.
     */
    @Override
    protected StatusCodeRange createNewValue() throws ModelException
    {
        LOG.entering("createNewValue", new Object[0]);
        // Both ends must be three-digit codes, 100..999 inclusive, so a spinner value of 0 is
        // rejected here.
        if(value.getFrom() < 100 || value.getFrom() > 999)
        {
            throw new InvalidStatusCodeRangeException(Messages.ERR_STATUS_CODE_FROM_INVALID);
        }
        if(value.getTo() < 100 || value.getTo() > 999)
        {
            throw new InvalidStatusCodeRangeException(Messages.ERR_STATUS_CODE_TO_INVALID);
        }
        if(value.getTo() < value.getFrom())
        {
            throw new InvalidStatusCodeRangeException(Messages.ERR_STATUS_CODE_TO_LESS_THAN_FROM);
        }
        // The uniqueness check is skipped only for an edited range whose bounds are unchanged.
        // Otherwise its old entry in existingValues would match and report a false duplicate.
        if(isNew || !getOldValue().isSameRange(value))
        {
            checkStatusRange();
        }
        updateParsingParams();
        return value;
    }
    
    /**
     * Linear scan that fails on the first entry for which isSameRange is true; an empty list
     * always passes.
     */
    private void checkStatusRange() throws ModelException
    {
        for(StatusCodeRange code: existingValues)
        {
            if(code.isSameRange(value))
            {
                throw new StatusCodeRangeAlreadyExistException(Messages.ERR_STATUS_CODE_NOT_UNIQ);
            }
        }
    }
    
    public void setFrom(int from)
    {
        if(value.getFrom() != from)
        {
            value.setFrom(from);
            notifyListeners();
        }
    }
    
    public int getFrom()
    {
        return value.getFrom();
    }
    
    public void setTo(int to)
    {
        if(value.getTo() != to)
        {
            value.setTo(to);
            notifyListeners();
        }
    }
    
    public int getTo()
    {
        return value.getTo();
    }
    
    /**
     * desc must be non-null, since equals is called on it.
     */
    public void setDescription(String desc)
    {
        if(!desc.equals(value.getDescription()))
        {
            value.setDescription(desc);
            notifyListeners();
        }
    }
    
    public String getDescription()
    {
        return value.getDescription();
    }
    
    public StatusCodeRange.ParsingType getResponseType()
    {
        return value.getParsingType();
    }
    
    /**
     * Enum values are compared by identity, so notification fires only on a real type change.
     */
    public void setResponseType(StatusCodeRange.ParsingType method)
    {
        if(value.getParsingType() != method)
        {
            value.setParsingType(method);
            notifyListeners();
        }        
    }
    
    public StatusCodeRange getValue()
    {
        return value;
    }
    
    public List<IVRVariable> getVariables()
    {
        return variables;
    }
    
    public JSFunctionService getJSFunctionService()
    {
        return jsfService;
    }
    
    /**
     * Copies the parsing type chosen in the params model into the value and requires that type's
     * settings to be complete. Any type other than REG_EXP is treated as the function case.
     */
    private void updateParsingParams() throws ModelException
    {
        value.setParsingType(parsingParamsModel.getResponseType());
        if(parsingParamsModel.getResponseType() == StatusCodeRange.ParsingType.REG_EXP)
        {
            // A non-null error from the params model means the pattern is unusable, so the value
            // is not updated.
            if(parsingParamsModel.getRegExpResponseBodyError() != null)
            {
                throw new InvalidRegexpException(Messages.ERR_ERROR_IN_RESPONSE);
            }
            value.setRegExp(new ResponseParseRegexpInfo(parsingParamsModel.getRegExpResponseBody(), parsingParamsModel.getRegExpResposneParams(), parsingParamsModel.getRegExpResponseFlags()));
        }
        else
        {
            // The function case needs both a lead variable and a function before getFunctionInfo()
            // is stored.
            if(parsingParamsModel.getLeadVariable() == null)
            {
                throw new FunctionVariableNotSelected(Messages.ERR_VARNAME_NOT_SPECIFIED);
            }
            if(parsingParamsModel.getFunction() == null)
            {
                throw new FunctionNotSelected(Messages.ERR_ERROR_IN_FUNCTION);
            }
            value.setFunction(parsingParamsModel.getFunctionInfo());
        }
    }
    
    /**
     * Separate subclasses let callers tell failure kinds apart by type; each one only passes its
     * message to ModelException.
     */
    @SuppressWarnings("serial")
    static class InvalidStatusCodeRangeException extends ModelException
    {
        public InvalidStatusCodeRangeException(String msg)
        {
            super(msg);
        }
    }
    
    @SuppressWarnings("serial")
    static class StatusCodeRangeAlreadyExistException extends ModelException
    {
        public StatusCodeRangeAlreadyExistException(String msg)
        {
            super(msg);
        }
    }
    
    @SuppressWarnings("serial")
    static class InvalidRegexpException extends ModelException
    {
        public InvalidRegexpException(String msg)
        {
            super(msg);
        }
    }

    @SuppressWarnings("serial")
    static class FunctionVariableNotSelected extends ModelException
    {
        public FunctionVariableNotSelected(String msg)
        {
            super(msg);
        }
    }

    @SuppressWarnings("serial")
    static class FunctionNotSelected extends ModelException
    {
        public FunctionNotSelected(String msg)
        {
            super(msg);
        }
    }
}
