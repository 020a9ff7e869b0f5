/*
 * Holds the editable state of a dialog that defines one request parameter: a name plus either an
 * IVR variable or a constant string. The constructor seeds this state from an existing
 * RequestParameter, and each setter changes one piece and calls notifyListeners only on a real
 * change. createNewValue validates the state and builds a new RequestParameter from it. Variable
 * and constant modes exclude each other: setVariable clears the constant and setConstant clears
 * the variable.
 */
package com.syratec.cc.ui.ivr.modules.query;

import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.variable.Context;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ivr.variables.StringValue;
import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.ivr.variables.VariablesHolder;
import com.syratec.ui.mvc.AbstractValueDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

/**
 * Модель диалогового окна выбора значения и параметра для этого
 *
 */
class ValueVariableDialogModel extends AbstractValueDialogModel<RequestParameter>
{

  private final static Logger LOG = new Logger(ValueVariableDialogModel.class);


  /**
   * True when the value comes from variable, false when it comes from constant; it is switched
   * only through the setters.
   */
  protected boolean isVariable = false;


  protected final VariablesHolder varHolder;

  /**
   * A private copy of the names used by other parameters, without this parameter's own name, so
   * keeping the current name is not reported as a duplicate.
   */
  protected final Collection<String> existedVars;


  protected IVRVariable variable;
  protected String constant = "";

  protected String param = "";

  /**
   * Устанавливает значение переменной или константы
   */
  public ValueVariableDialogModel(VariablesHolder varHolder,
                                  Collection<String> existedVars,
                                  RequestParameter p)
  {
    super(p);
    LOG.entering("<init>",
                 new Object[] {varHolder, existedVars, p});

    this.varHolder = varHolder;
    this.existedVars = new ArrayList<String>(existedVars);
    this.existedVars.remove(p.getName());

    param = p.getName();
    isVariable = p.getValue().isVariableSelected();
    if (isVariable)
    {
      IVRVariable var = IVRUIUtils.findVariable(varHolder,
                                                p.getValue().getVariableName());
      // An unresolvable name is logged and replaced by the first selectable variable. If there is
      // none, var stays null and setVariable returns early because variable is already null, so
      // createNewValue later throws EmptyParamVariableException.
      if (var == null)
      {
        LOG.error("Unknown variable: " + p.getValue().getVariableName());
        var = getFirstVariable();
      }
      setVariable(var);
    }
    else
    {
      setConstant(p.getValue().getConstantValue().convertToString());
    }
  }

  @Override
  protected RequestParameter createNewValue() throws ModelException
  {
    LOG.entering("createNewValue",
                 new Object[] {});

    // An empty name is reported before a duplicate, and both are reported before a missing
    // variable or constant.
    if (param.equals(""))
      throw new EmptyParamNameException();

    if (existedVars.contains(param))
      throw new ParamIsAlreadyExistsException(param);

    if (isVariable && variable == null)
      throw new EmptyParamVariableException();
    if (!isVariable && "".equals(constant))
      throw new EmptyParamValueException();

    ValueHolder valueHolder = isVariable ? new ValueHolder(variable.getName()) :
            new ValueHolder(new StringValue(false,
                                            constant));
    return new RequestParameter(param, valueHolder);
  }


  public boolean isVariable()
  {
    return isVariable;
  }

  /**
   * When the requested mode is already active, the current selection is kept.
   */
  public void setVariable(boolean isVariable)
  {
    LOG.entering("setVariable", new Object[] {});
    if (this.isVariable == isVariable)
      return;
    if (isVariable)
    {
      setVariable(getFirstVariable());
    }
    else
    {
      setConstant("");
    }
  }

  public IVRVariable getVariable()
  {
    return variable;
  }

  public void setVariable(final IVRVariable var)
  {
    LOG.entering("setVariable", new Object[] {});
    // var may be null when no variables are available
    if (Objects.equals(var, this.variable))
      return;

    this.isVariable = true;
    this.variable = var;
    this.constant = "";

    notifyListeners();
  }

  public String getConstant()
  {
    return constant;
  }

  public void setConstant(String constant)
  {
    LOG.entering("setConstant", new Object[] {});

    // Returns early only in constant mode with equal text; from variable mode, setConstant("")
    // still clears the variable and notifies.
    if (constant.equals(this.constant) && !this.isVariable)
      return;

    this.isVariable = false;
    this.variable = null;
    this.constant = constant;

    notifyListeners();
  }

  public String getParam()
  {
    return param;
  }

  public void setParam(String param)
  {
    LOG.entering("setParam", new Object[] {});

    if (this.param.equals(param))
      return;

    this.param = param;

    notifyListeners();
  }


  protected IVRVariable getFirstVariable()
  {
    List<IVRVariable> variables = getVariables();
    return variables.isEmpty() ? null : variables.get(0);
  }

  /**
   * Offers the holder's variables of any context and of every type except KVLIST.
   */
  public List<IVRVariable> getVariables()
  {
    return IVRUIUtils.getVariables(varHolder.getVariables(),
                                Context.ANY,
                                Type.allExcept(Type.KVLIST));
  }
}
