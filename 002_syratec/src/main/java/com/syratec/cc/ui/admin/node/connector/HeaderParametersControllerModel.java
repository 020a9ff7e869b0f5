/*
 * Adapts an AdvancedConnectorModel to the BasicParameterControllerModel interface for the HTTP
 * header list. Reads, edits, inserts and removes go straight to the wrapped model's
 * header-parameter methods, and listeners are registered on that model as well. Moving rows up or
 * down does nothing, and the variables offered come from the wrapped model using the
 * secure-variables flag fixed at construction.
 */
package com.syratec.cc.ui.admin.node.connector;

import com.syratec.cc.interfaces.AdvancedConnectorSettings;
import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.mvc.ModelListener;

import java.util.Collection;

/**
 * Form model for controller of header parameters of connector.
 *
 */
public class HeaderParametersControllerModel implements BasicParameterControllerModel{

    private final AdvancedConnectorModel model;

    private final boolean secureCavsAllowed;

    /**
     * Instantiates a new header parameters controller model.
     *
     * @param model
     *            the model
     * @param secureCavsAllowed
     *            whether secure variables are allowed
     */
    public HeaderParametersControllerModel(AdvancedConnectorModel model, boolean secureCavsAllowed) {
        this.model = model;
        this.secureCavsAllowed = secureCavsAllowed;
    }

    @Override
    public Collection<AdvancedConnectorSettings.BasicParameter> getValues() {
        return model.getHeaderParameters();
    }

    @Override
    public Collection<CAVFullValue> getVariables() {
        // The flag is passed on unchanged, so any filtering of secure variables is decided by
        // AdvancedConnectorModel.getVariables.
        return model.getVariables(secureCavsAllowed);
    }

    @Override
    public String getValueTitle() {
        return Strings.TEXT_HTTP_HEADER;
    }

    /**
     * Header parameters are not reordered.
     */
    @Override
    public void upElements(int[] indicesToUp) {
    }

    /**
     * Header parameters are not reordered.
     */
    @Override
    public void downElements(int[] indicesToDown) {
    }

    @Override
    public void editValue(AdvancedConnectorSettings.BasicParameter value, int index) {
        model.updateHeaderParameter(value, index);
    }

    @Override
    public void insertValue(AdvancedConnectorSettings.BasicParameter value, int index)
            throws BasicParameterDialogModel.ParamAlreadyExistsException {
        // The index is ignored, so where the new header lands is up to addHeaderParameter.
        model.addHeaderParameter(value);
    }

    @Override
    public void removeValue(AdvancedConnectorSettings.BasicParameter value) {
        model.removeHeaderParameter(value);
    }

    @Override
    public void addListener(ModelListener listener) {
        // Listeners attach to the whole wrapped model, so they hear whatever changes it reports.
        model.addListener(listener);
    }

}
