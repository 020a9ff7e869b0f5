/*
 * Keeps an editable copy of an input module's data for a settings dialog and writes it back to the
 * module on save. The constructor's load copies the module data and binds the grammar's main
 * return value to a script variable. If the stored variable name is not found, it picks another
 * variable and, when needed, a matching built-in grammar. When the script has speech recognition
 * enabled, it also builds one editable entry per recognizer parameter. Setters change the copy and
 * notify listeners only on a real change, and the variable and grammar setters keep the grammar's
 * return type compatible with the chosen variable. On save, prompts, events and grammar are
 * checked before recognition settings and parameters are copied in and the data is handed to the
 * module.
 */
package com.syratec.cc.ui.ivr.modules.input;

import com.syratec.cc.interfaces.IvrResourceLightValue;
import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialogModel;
import com.syratec.cc.ui.ivr.modules.speech.EventTabException;
import com.syratec.cc.ui.ivr.modules.speech.ExtRecognitionModel;
import com.syratec.cc.ui.ivr.modules.speech.PromptTabException;
import com.syratec.cc.ui.ivr.modules.speech.RecognitionModelBase;
import com.syratec.cc.ui.ivr.variable.Context;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.ivr.common.DTMF;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.speechreco.Alphanum;
import com.syratec.ivr.common.speechreco.BuiltinGrammar;
import com.syratec.ivr.common.speechreco.BuiltinGrammarException;
import com.syratec.ivr.common.speechreco.External;
import com.syratec.ivr.common.speechreco.Property;
import com.syratec.ivr.common.speechreco.ReturnValue;
import com.syratec.ivr.modules.Input;
import com.syratec.ivr.modules.data.InputModuleData;
import com.syratec.ivr.modules.data.RecognizeParameters;
import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.VariablesHolder;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class InputDialogModel
extends ModuleDialogModel<Input,InputModuleData> {
    public static final Logger LOG = new Logger(InputDialogModel.class);
    
    /**
     * Working copy of the module data that every getter and setter here reads or changes; the
     * module itself receives it only in specificSave.
     */
    public InputModuleData data;
    /**
     * Script variable bound to the grammar's main return value; load either sets it or throws.
     */
    private IVRVariable retVariable;
    /**
     * Created lazily by getRecognitionModel or replaced through setRecognitionModel; specificSave
     * reads its attempt count, timeouts and threshold.
     */
    private ExtRecognitionModel recognitionModel;
    /**
     * One entry per recognizer parameter, filled by load only when speech recognition is enabled,
     * so it stays empty otherwise unless replaced through setSpeechServerParameters.
     */
    private final List<RecognizerParameterValue> speechServerParameters = new ArrayList<>();
    
    public InputDialogModel(Input module, IVRScriptModel scriptModel)
    throws ModelException {
        super(module, scriptModel);
        LOG.entering("<init>", new Object[]{module, scriptModel});
        
        // Fills data, retVariable and speechServerParameters, and throws ModelException when the
        // script has no variable that any built-in grammar accepts.
        load();
    }
    
    public ExtRecognitionModel getRecognitionModel() {
        if (recognitionModel == null) {
            // The recognition model works on the same data object, and its notifications are
            // forwarded so that listeners of this dialog model also see its changes.
            recognitionModel = new ExtRecognitionModel(getScriptModel(), data, this) {
                @Override
                protected void notifyListeners() {
                    InputDialogModel.this.notifyListeners();
                }
            };
        }
        return recognitionModel;
    }
    
    void setRecognitionModel(ExtRecognitionModel model) {
        recognitionModel = model;
    }
    
    public VariablesHolder getVariablesHolder() {
        return getScriptModel();
    }
    
    public Collection<IvrResourceLightValue> getIvrResources() {
        return getScriptModel().getObjectsCache().getIvrResources().getValues();
    }
    
    public void setVariable(IVRVariable var) {
        LOG.entering("setVariable", new Object[]{var});
        // Rebinding the same variable is a no-op, so listeners are not notified.
        if (var.equals(retVariable)) {
            return;
        }
        
        // A different type needs a grammar that returns that type, so the first prototype is
        // copied in and replaces the old grammar with its property settings; the check comes
        // before any change, so a rejected variable leaves the model untouched.
        if (var.getType() != retVariable.getType()) {
            List<BuiltinGrammar> prototypes = BuiltinGrammar.getPrototypes(var.getType(),
                    getScriptModel().isSpeechRecognitionEnabled());
            if (prototypes.isEmpty()) {
                throw new IllegalArgumentException(
                        "BuiltinGrammar can't work with Varibale of type: " + var.getType());
            }
            data.grammar = prototypes.get(0).copy();
        }
        
        // Even when the type matches, the return value is rebound to the new variable's name.
        data.grammar.getMainReturnValue().setVariable(var.getName(), var.getType());
        retVariable = var;
        
        notifyListeners();
    }
    
    public IVRVariable getVariable() {
        return retVariable;
    }
    
    public void setGrammar(BuiltinGrammar grammar) {
        LOG.entering("setGrammar", new Object[]{grammar});
        // A grammar of the same class as the current one is ignored, so its property values never
        // replace the current ones; null is ignored too.
        if (grammar == null || data.grammar.getClass().equals(grammar.getClass())) {
            return;
        }
        
        // A STRING variable accepts any grammar; any other variable needs a grammar whose main
        // return type equals its type, and otherwise the call throws before anything changes.
        if ((grammar.getMainReturnType() != retVariable.getType())
                && (retVariable.getType() != Type.STRING)) {
            throw new IllegalArgumentException(
                    "BuiltinGrammar can't work with Varibale of type: " + retVariable.getType());
        }
        
        // The current variable is bound to the new grammar's main return value, so the module
        // keeps writing its result to the same variable.
        data.grammar            = grammar.copy();
        data.grammar.getMainReturnValue().setVariable(retVariable.getName(), retVariable.getType());
        
        notifyListeners();
    }
    
    public BuiltinGrammar getGrammar() {
        return data.grammar;
    }
    
    public ReturnValue getMainReturnValue() {
        return data.grammar.getMainReturnValue();
    }
    
    public List<Property> getProperties() {
        return data.grammar.getProperties();
    }
    
    public List<ReturnValue> getAdditionalReturnValues() {
        return data.grammar.getAdditionalReturnValues();
    }
    
    public DTMF getDTMFButton() {
        // A null help button means automatic; otherwise the stored character is turned back into a
        // DTMF value.
        return data.dtmfHelpButton == null
                ? DTMF.DTMF_AUTO
                : DTMF.getFromString(String.valueOf(data.dtmfHelpButton));
    }
    
    public void setDTMFButton(DTMF dtmf) {
        LOG.entering("setDTMFButton", new Object[]{dtmf});
        // The comparison goes through getDTMFButton, so a null field and DTMF_AUTO count as the
        // same button.
        if (this.getDTMFButton() == dtmf) {
            return;
        }
        // Stores the automatic choice as null and any other button as the first character of its
        // string form, which getDTMFButton reverses.
        data.dtmfHelpButton = dtmf == DTMF.DTMF_AUTO
                ? null
                : Character.valueOf(dtmf.getStringRepresentation().charAt(0));
        notifyListeners();
    }
    
    public boolean getRecordUserInput() {
        return data.recordUserInput;
    }
    
    public void setRecordUserInput(boolean value) {
        LOG.entering("setRecordUserInput", new Object[]{value});
        if (data.recordUserInput == value) {
            return;
        }
        data.recordUserInput = value;
        notifyListeners();
    }
    
    public boolean isCollapsible() {
        return data.collapsible;
    }
    
    public void setCollapsible(boolean value) {
        LOG.entering("setCollapsible", new Object[]{value});
        if (data.collapsible == value) {
            return;
        }
        data.collapsible = value;
        notifyListeners();
    }
    
    public boolean isSpeechRecognition() {
        return data.isUseSpeechRecognition();
    }
    
    public void setSpeechRecognition(boolean useSpeechRecognition) {
        LOG.entering("setSpeechRecognition", new Object[]{useSpeechRecognition});
        if (data.isUseSpeechRecognition() == useSpeechRecognition) {
            return;
        }
        data.setUseSpeechRecognition(useSpeechRecognition);
        notifyListeners();
    }
    
    public List<IVRVariable> getVariables(Set<Type> types) {
        // Takes user-defined variables of the requested types, then keeps only writable ones whose
        // type is not KVLIST, so a KVLIST variable is never returned even when requested.
        List<IVRVariable> variables = IVRUIUtils.getVariables(getScriptModel().getVariables(),
                Context.USER_DEF, types);
        return IVRUIUtils.getWritableVariables(variables, Type.allExcept(Type.KVLIST));
    }
        
    public void setSpeechServerParameters(List<RecognizerParameterValue> params) {
        // Replaces the contents rather than the list, so a caller holding the list from
        // getSpeechServerParameters sees the new entries.
        speechServerParameters.clear();
        speechServerParameters.addAll(params);
    }
        
    public List<RecognizerParameterValue> getSpeechServerParameters() {
        // Returns the live list; the state of its entries is what updateRecognizeParams writes on
        // save.
        return speechServerParameters;
    }
    
    @Override
    protected InputModuleData createData() {
        // Hands back the working copy, so the data saved is the one the setters edited.
        return data;
    }
    
    @Override
    protected void specificSave(InputModuleData data)
    throws ModelException, ModuleDataException {
        LOG.entering("specificSave", new Object[]{data});
        // Prompt, event and grammar checks run first; if any of them throws, the save stops before
        // recognition settings are copied or the module data is replaced.
        checkRecognitionData(data);
        validateGrammar(data);
        
        data.maxAttempts            = recognitionModel.getMaxAttempts();
        data.noInputTimeout         = recognitionModel.getEventNoInputTimeout();
        data.maxTimeToEnter         = recognitionModel.getMaxTimeToEnter();
        data.confidenceTreshold     = recognitionModel.getConfidenceTreshold();
        // Recognizer parameters are written only when the script has speech recognition enabled.
        if (getScriptModel().isSpeechRecognitionEnabled()) {
            updateRecognizeParams(data);
        }
        
        getModule().setData(data);
    }
    
    protected void checkRecognitionData(InputModuleData data)
    throws PromptTabException, EventTabException {
        // Prompts are checked against the recognition model's attempt count.
        RecognitionModelBase.checkRecognitionPrompts(data.prompts, recognitionModel.getMaxAttempts());
        RecognitionModelBase.checkRecognitionEvents(data.recoEvents);
    }
    
    void validateGrammar(InputModuleData data) throws GrammarException {
        try {
            data.grammar.validate();
            
            // Alphanum and External grammars require speech recognition to be enabled
            if (!getScriptModel().isSpeechRecognitionEnabled()
                    && ((data.grammar instanceof Alphanum)
                            || (data.grammar instanceof External))) {
                throw new BuiltinGrammarException(
                        BuiltinGrammarException.Cause.SPEECH_RECOGNITION_DISABLED);
            }
        }
        catch (BuiltinGrammarException e) {
            // Any grammar problem, whether from validate or from the speech check above, reaches
            // callers as a GrammarException wrapping the cause.
            throw new GrammarException(e);
        }
    }
    
    private void updateRecognizeParams(InputModuleData data) {
        for (RecognizerParameterValue param : speechServerParameters) {
            // An applicable entry enables its parameter and writes its value; a non-applicable one
            // only disables it, leaving the value stored in the data as it was.
            if (param.isApplicable()) {
                data.enableRecognizeParam(param.getType());
                param.setValueToHolder(data);
            } else {
                data.disableRecognizeParam(param.getType());
            }
        }
    }
    
    private void load()
    throws ModelException {
        LOG.entering("load", new Object[]{});
        // Edits go to a new InputModuleData built from the module's data, not to the module's own
        // object.
        data = new InputModuleData(getModule().getData());
        ReturnValue mainReturnValue = data.grammar.getMainReturnValue();
        
        // First choice is the variable that the stored return value names.
        retVariable = IVRUIUtils.findVariable(getScriptModel(), mainReturnValue.getVarName());
        if (retVariable == null) {
            // Second choice is the first user-defined, writable variable of the return value's
            // type, which keeps the loaded grammar.
            List<IVRVariable> variables = getVariables(EnumSet.of(mainReturnValue.getType()));
            if (variables.isEmpty()) {
                // Last choice is the first variable, in getVariables order, whose type has any
                // built-in grammar prototype; the grammar becomes a copy of that prototype and
                // mainReturnValue is refreshed so the binding below targets the new grammar.
                for (IVRVariable variable : getVariables(Type.allExcept(Type.KVLIST))) {
                    List<BuiltinGrammar> prototypes = BuiltinGrammar.getPrototypes(
                            variable.getType(), getScriptModel().isSpeechRecognitionEnabled());
                    if (prototypes.isEmpty()) {
                        continue;
                    }
                    retVariable             = variable;
                    data.grammar            = prototypes.get(0).copy();
                    mainReturnValue         = data.grammar.getMainReturnValue();
                    break;
                }
                if (retVariable == null) {
                    throw new ModelException(
                            "IVR script doesn't contain any Variables applicable for BuiltinGrammar!");
                }
            } else {
                retVariable = variables.get(0);
            }
        }
        
        if (retVariable == null) {
            mainReturnValue.setVariable(null);
        } else {
            // Binds the return value to the chosen variable's name and type, which records a
            // variable picked by the second or third choice.
            mainReturnValue.setVariable(retVariable.getName(), retVariable.getType());
        }

        if (getScriptModel().isSpeechRecognitionEnabled()) {
            // One entry per RecognizeParameter constant, each seeded from the data's active flag
            // and value for that parameter.
            for (RecognizeParameters.RecognizeParameter param : RecognizeParameters.RecognizeParameter.values()) {
                speechServerParameters.add(new RecognizerParameterValue(param, data));
            }
        }
    }
}
