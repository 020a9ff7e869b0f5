/*
 * Holds the state of one agent-or-extension chooser: whether an agent or an extension is the
 * target, whether the agent comes from a fixed name or a script variable, and whether the
 * extension is typed text or a variable. The constructor fills the fields from saved module
 * values, the setters change them, and the getters turn them back into saved forms. Another model
 * of the same class can be attached as the actual model; while one is attached, every setter
 * ignores input, and changes in the attached model are passed on to this model's listeners. Each
 * setter notifies listeners only when the stored value actually changes.
 */
package com.syratec.cc.ui.ivr.modules.agenttransfer;

import com.syratec.cc.ui.admin.AdminObjectsCache;
import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.variable.Context;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.helper.Filter;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.ivr.variables.StringValue;
import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.ui.mvc.AbstractModel;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.util.Log;
import com.syratec.util.StrUtils;

import java.util.Collection;

import org.apache.log4j.Logger;

class AgentSelectionPanelModel extends AbstractModel {

    private static final Logger LOG = Logger.getLogger(AgentSelectionPanelModel.class);
    private static final String CLASSNAME = AgentSelectionPanelModel.class.getSimpleName();

    /**
     * Source of the variables offered in the variable combo boxes and used to resolve variable
     * names passed to the constructor.
     */
    private final IVRScriptModel scriptModel;
    /**
     * Used only to list the agent names that can be picked.
     */
    private final AdminObjectsCache objectsCache;
    private boolean isEnabled;
    /**
     * Model this one follows; null means this model is its own actual model and its setters take
     * effect.
     */
    private AgentSelectionPanelModel actualModel;
    private boolean agentButNotExtensionSelected;
    private boolean agentButNotVarSelected;
    private String agentName;
    private IVRVariable agentVariable;
    private boolean isVariableExtension;
    private String extensionText;
    private IVRVariable extensionVariable;

    /**
     * Attached to the actual model while one is assigned, so any change there makes this model
     * notify its own listeners; views can then reread through getActualModel().
     */
    private final ModelListener actualModelListener = new ModelListener() {
        public void changed() {
            notifyListeners();
        }
    };

    /**
     * @param agentButNotExtensionSelected Agent or Extension radio button
     * @param agentButNotVarSelected Agent listbox or Variable contains combobox
     * @param agent null if agent not selected
     * @param agentVarName null if agent variable not selected
     * @param extension the same as in {@link AgentTransferModuleData}
     */
    public AgentSelectionPanelModel(
            IVRScriptModel scriptModel, AdminObjectsCache objectsCache,
            boolean agentButNotExtensionSelected, boolean agentButNotVarSelected,
            UserValue agent, String agentVarName, ValueHolder extension) {
        // Variable names are resolved to IVRVariable objects here, against the variables the
        // script model holds now. With a null extension, isVariableExtension stays false and both
        // extension fields stay null.
        Log.entering(LOG, CLASSNAME, "<init>",
                scriptModel, objectsCache, agentButNotExtensionSelected, agentButNotVarSelected, agent,
                agentVarName, extension);

        this.scriptModel = scriptModel;
        this.objectsCache = objectsCache;

        isEnabled = true;
        actualModel = null;
        this.agentButNotExtensionSelected = agentButNotExtensionSelected;
        this.agentButNotVarSelected = agentButNotVarSelected;
        agentName = agent == null ? null : agent.getName();
        agentVariable = IVRUIUtils.findVariable(scriptModel, agentVarName);
        if (extension != null) {
            isVariableExtension = extension.isVariableSelected();
            // Only the constant's string form is kept, so a constant value survives as text that
            // getExtension wraps again in a StringValue.
            if (extension.getConstantValue() != null) {
                extensionText = extension.getConstantValue().convertToString();
            }
            if (extension.getVariableName() != null) {
                extensionVariable = IVRUIUtils.findVariable(scriptModel, extension.getVariableName());
            }
        }
    }

    public void setEnabled(boolean isEnabled) {
        if (this.isEnabled != isEnabled) {
            this.isEnabled = isEnabled;
            notifyListeners();
        }
    }

    public boolean isEnabled() {
        return isEnabled;
    }

    /**
     * Assigns agent selection actual model.
     * 
     * @param actualModel a new actual model, may be null
     */
    public void assignActualModel(AgentSelectionPanelModel actualModel) {
        // Assigning the model already held does nothing. Switching from model A to model B
        // detaches the listener from A, attaches it to B, and fires a single notification.
        if (this.actualModel != actualModel) {
            if (this.actualModel != null) {
                this.actualModel.removeListener(actualModelListener);
            }
            if (actualModel != null) {
                actualModel.addListener(actualModelListener);
            }
            this.actualModel = actualModel;
            notifyListeners();
        }
    }

    /**
     * Removes agent selection actual model, use it to make control itself actual.
     */
    public void removeActualModel() {
        assignActualModel(null);
    }

    public AgentSelectionPanelModel getActualModel() {
        // Views read through this getter so they show the followed model's values while this one
        // is linked, and this model's own values otherwise.
        return actualModel == null ? this : actualModel;
    }

    public boolean isActual() {
        return actualModel == null;
    }

    public void setAgentButNotExtensionSelected(boolean agentButNotExtensionSelected) {
        // Each setter returns early while another model is actual, so user input cannot change a
        // model that only mirrors another.
        if (!isActual()) {
            return;
        }

        if (this.agentButNotExtensionSelected != agentButNotExtensionSelected) {
            this.agentButNotExtensionSelected = agentButNotExtensionSelected;
            notifyListeners();
        }
    }

    public boolean isAgentButNotExtensionSelected() {
        return agentButNotExtensionSelected;
    }

    public void setAgentButNotVarSelected(boolean agentButNotVarSelected) {
        if (!isActual()) {
            return;
        }

        if (this.agentButNotVarSelected != agentButNotVarSelected) {
            this.agentButNotVarSelected = agentButNotVarSelected;
            notifyListeners();
        }
    }

    public boolean isAgentButNotVarSelected() {
        return agentButNotVarSelected;
    }

    public void setAgentName(String agentName) {
        if (!isActual()) {
            return;
        }

        // StrUtils.equals is used rather than ==, so setting text equal to the current text sends
        // no notification.
        if (!StrUtils.equals(this.agentName, agentName)) {
            this.agentName = agentName;
            notifyListeners();
        }
    }

    public String getAgentName() {
        return agentName;
    }

    public Collection<String> getAvailableAgentNames() {
        return IVRUIUtils.getAgentNames(objectsCache);
    }

    public Collection<IVRVariable> getAvailableAgentVariables() {
        return getStringVariables();
    }

    public void setAgentVariable(IVRVariable agentVariable) {
        if (!isActual()) {
            return;
        }

        // Compared by reference: passing the same IVRVariable instance again sends no
        // notification.
        if (this.agentVariable != agentVariable) {
            this.agentVariable = agentVariable;
            notifyListeners();
        }
    }

    public IVRVariable getAgentVariable() {
        return agentVariable;
    }

    public void setVariableExtension(boolean isVariableExtension) {
        if (!isActual()) {
            return;
        }

        if (this.isVariableExtension != isVariableExtension) {
            this.isVariableExtension = isVariableExtension;
            notifyListeners();
        }
    }

    public boolean isVariableExtension() {
        return isVariableExtension;
    }

    public void setExtensionText(String extensionText) {
        if (!isActual()) {
            return;
        }

        if (!StrUtils.equals(this.extensionText, extensionText) ) {
            this.extensionText = extensionText;
            notifyListeners();
        }
    }

    public String getExtensionText() {
        return extensionText;
    }

    public void setExtensionVariable(IVRVariable extensionVariable) {
        if (!isActual()) {
            return;
        }

        if (this.extensionVariable != extensionVariable) {
            this.extensionVariable = extensionVariable;
            notifyListeners();
        }
    }

    public IVRVariable getExtensionVariable() {
        return extensionVariable;
    }

    public Collection<IVRVariable> getAvailableExtensionVariables() {
        return getStringVariables();
    }

    public UserValue getAgent() {
        // Only the agent's name is known, so the result has nothing set except the name. A null
        // agentName yields a UserValue whose name is null.
        UserValue agent = new UserValue(); // we have only agent's names, so just create a new UserValue
        agent.setName(agentName);
        return agent;
    }

    public String getAgentVarName() {
        return agentVariable == null ? null : agentVariable.getName();
    }

    public ValueHolder getExtension() {
        if (isVariableExtension) {
            // Variable mode saves only the variable's name, or null when no variable is chosen.
            // The extension text kept by the model is not saved in this mode.
            return new ValueHolder(extensionVariable == null ? null : extensionVariable.getName());
        }

        // Text mode saves the extension text trimmed by StrUtils.trim, whatever variable is also
        // selected.
        return new ValueHolder(new StringValue(false, StrUtils.trim(extensionText)));
    }

    /**
     * Agent variables and extension variables are offered from the same filter: variables whose
     * context is in Context.ANY, whose type is STRING, and which are not secure.
     */
    private Collection<IVRVariable> getStringVariables() {
        return IVRUIUtils.getVariables(scriptModel.getVariables(), new Filter<IVRVariable>() {
            @Override public boolean verify(IVRVariable var) {
                return Context.ANY.contains(var.getContext()) && var.getType() == Type.STRING && !var.isSecure();
            }
        });
    }

}
