/*
 * Adapts an AdvancedConnectorModel to BasicParameterControllerModel for body (form) parameters.
 * Reads, edits, inserts and removals go to the model's body-parameter methods, and listeners are
 * registered directly on the underlying model. The variable query passes on the secureCavsAllowed
 * flag fixed at construction.
 */
package com.syratec.cc.ui.admin.node.connector;

import com.syratec.cc.interfaces.AdvancedConnectorSettings;
import com.syratec.cc.interfaces.AdvancedConnectorSettings.BasicParameter;
import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.mvc.ModelListener;

import java.util.Collection;

public class BodyParametersControllerModel implements BasicParameterControllerModel
{
    private final AdvancedConnectorModel model;
    private final boolean secureCavsAllowed;

    public BodyParametersControllerModel(AdvancedConnectorModel model, boolean secureCavsAllowed)
    {
        this.model = model;
        this.secureCavsAllowed = secureCavsAllowed;
    }

    @Override
    public Collection<AdvancedConnectorSettings.BasicParameter> getValues()
    {
        return model.getBodyParameters();
    }

    @Override
    public Collection<CAVFullValue> getVariables()
    {
        return model.getVariables(secureCavsAllowed);
    }

    @Override
    public void addListener(ModelListener listener)
    {
        model.addListener(listener);
    }

    @Override
    public String getValueTitle()
    {
        return Strings.TEXT_FORM_PARAMETER;
    }

    @Override
    public void upElements(int[] indexes)
    {

    }

    @Override
    public void downElements(int[] indexes)
    {

    }

    @Override
    public void editValue(BasicParameter value, int position)
    {
        // Replaces the parameter at the given position in the body-parameter list.
        model.updateBodyParameter(value, position);
    }

    @Override
    public void insertValue(BasicParameter value, int position) throws BasicParameterDialogModel.ParamAlreadyExistsException
    {
        // The position argument is not passed on; where the new parameter lands is decided by
        // addBodyParameter.
        model.addBodyParameter(value);
    }

    @Override
    public void removeValue(BasicParameter value)
    {
        // Removal is by value rather than by index.
        model.removeBodyParameter(value);
    }
}
