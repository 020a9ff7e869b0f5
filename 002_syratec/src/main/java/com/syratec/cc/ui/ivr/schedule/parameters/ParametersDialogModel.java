/*
 * Backs the parameters dialog with an AssignmentsPanelModel built from the old parameter map. The
 * external variables are presented as IVR variables and offered as lead variables, and the map is
 * read with the KEY_IS_LEAD interpretation. createNewValue returns the map that the panel model
 * holds once editing is done.
 */
package com.syratec.cc.ui.ivr.schedule.parameters;

import com.syratec.cc.ui.ivr.common.operation.AssignmentsPanelModel;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ivr.variables.Value;
import com.syratec.ivr.variables.Variable;
import com.syratec.ui.mvc.AbstractValueDialogModel;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Log;

import java.util.Collection;
import java.util.Map;

import org.apache.log4j.Logger;

class ParametersDialogModel extends AbstractValueDialogModel<Map<String, Value>> {

  private static final Logger LOG = Logger.getLogger(ParametersDialogModel.class);
  private static final String CLASSNAME = ParametersDialogModel.class.getSimpleName();

  /**
   * Set once by load during construction and returned as-is by getPanelModel.
   */
  private AssignmentsPanelModel<Value> panelModel;

  public ParametersDialogModel(Map<String, Value> parameters, Collection<Variable> externalVariables) {
    super(parameters);
    Log.entering(LOG, CLASSNAME, "<init>", new Object[] { parameters, externalVariables });
    // load runs inside the constructor, so the panel model exists before any dialog asks for it.
    load(externalVariables);
  }

  public AssignmentsPanelModel<Value> getPanelModel() {
    return panelModel;
  }

  // implemented AbstractValueDialogModel

  @Override
  protected Map<String, Value> createNewValue() {
    Log.entering(LOG, CLASSNAME, "createNewValue", new Object[0]);
    // The result is the panel model's current map, including every edit made through the table.
    return panelModel.getMap();
  }

  // private

  private void load(Collection<Variable> externalVariables) {
    Log.entering(LOG, CLASSNAME, "load", new Object[] { externalVariables });
    // Each external Variable is presented as an IVRVariable through the SCRIPT_VAR_TO_IVRVAR
    // conversion.
    Collection<IVRVariable> leadVariables = CollectionDecorator.create(externalVariables,
        IVRVariable.SCRIPT_VAR_TO_IVRVAR);
    // The old parameter map seeds the panel model, so the table opens with the existing
    // parameters.
    panelModel = new AssignmentsPanelModel<Value>(getOldValue(),
        AssignmentsPanelModel.MapInterpretation.KEY_IS_LEAD, leadVariables, null);
  }

}
