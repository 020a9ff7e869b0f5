/*
 * Edits a working copy of an IVR menu module's data and writes it back on save. The constructor
 * copies the module's data into one MenuModuleData that the branch, item, property and variable
 * methods all change, and that the lazily built speech recognition model also shares. Most
 * mutators call notifyListeners only when something actually changed, so views refresh without
 * extra events. On save, the recognition model's settings are checked and copied into the copy,
 * the speech server parameters are applied when speech recognition is enabled, and then the copy
 * replaces the module's data. getChoicePairs separately walks the script's general modules to
 * gather sorted value sources.
 */
package com.syratec.cc.ui.ivr.modules.menu;

import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.ivr.IVRBranchType;
import com.syratec.cc.ui.ivr.IVRScriptMeta;
import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.modules.common.ModuleDialogModel;
import com.syratec.cc.ui.ivr.modules.input.RecognizerParameterValue;
import com.syratec.cc.ui.ivr.modules.speech.ExtRecognitionModel;
import com.syratec.cc.ui.ivr.modules.speech.RecognitionModelBase;
import com.syratec.cc.ui.ivr.variable.Context;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.ivr.common.Branch;
import com.syratec.ivr.common.DTMF;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.ModuleVisitorAdapter;
import com.syratec.ivr.common.media.MultiLanguageMenuPrompt;
import com.syratec.ivr.common.media.MultiLanguagesPrompt;
import com.syratec.ivr.common.media.MultiLanguagesPromptType;
import com.syratec.ivr.modules.LookupCRMRecord;
import com.syratec.ivr.modules.Menu;
import com.syratec.ivr.modules.Query;
import com.syratec.ivr.modules.SystemInfo;
import com.syratec.ivr.modules.data.MenuModuleData;
import com.syratec.ivr.modules.data.RecognizeParameters;
import com.syratec.ivr.modules.data.SystemInfoModuleData;
import com.syratec.ivr.modules.data.VariableSelection;
import com.syratec.ivr.variables.Type;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MenuDialogModel extends ModuleDialogModel<Menu, MenuModuleData> {

    private static final Logger LOG = new Logger(MenuDialogModel.class);
    
    /**
     * Working copy built in load(); it is written to the module only in specificSave.
     */
    private MenuModuleData data;
    /**
     * Created on the first getRecognitionModel call; specificSave reads this field directly, so
     * that call must come before a save.
     */
    private ExtRecognitionModel recognitionModel;
    
    /**
     * One entry per recognize parameter, and only when speech recognition is enabled in the script
     * metadata; otherwise it stays empty until setSpeechServerParameters fills it.
     */
    private final ArrayList<RecognizerParameterValue> speechServerParameters = new ArrayList<RecognizerParameterValue>();
    

    /**
     * load() runs right after the superclass constructor, so data and the parameter list are set
     * before any other member is used.
     */
    public MenuDialogModel(Menu module, IVRScriptModel model) {
        super(module, model);
        
        LOG.entering("<init>", new Object[] {module, model});
        
        load();
    }

    public ExtRecognitionModel getRecognitionModel() {
        // The model wraps the same data object, so its edits land in the working copy; its
        // notifyListeners is overridden to fire this model's listeners, so views bound to the menu
        // model also refresh.
        if(recognitionModel == null) {
            recognitionModel = new ExtRecognitionModel(getScriptModel(), data, this) {

                @Override
                protected void notifyListeners() {
                    MenuDialogModel.this.notifyListeners();};
            };
        }
        return recognitionModel;
    }

    @Override
    protected MenuModuleData createData() {
        // Hands the superclass the existing working copy rather than a new object, so pending
        // edits are what get saved.
        return data;
    }
    
    @Override
    protected void specificSave(MenuModuleData data) throws ModelException, ModuleDataException {
        LOG.entering("specificSave", new Object[] {data});
        
        // Validation runs first, so a ModelException or ModuleDataException leaves the module's
        // data untouched because setData is never reached.
        RecognitionModelBase.checkRecognitionPrompts(data.prompts, recognitionModel.getMaxAttempts());
        RecognitionModelBase.checkRecognitionEvents(data.recoEvents);
        
        data.maxAttempts = recognitionModel.getMaxAttempts();
        data.noInputTimeout = recognitionModel.getEventNoInputTimeout();
        data.maxTimeToEnter = recognitionModel.getMaxTimeToEnter();
        
        data.speechCompleteTimeout = recognitionModel.getSpeechCompleteTimeout();
        data.confidenceTreshold = recognitionModel.getConfidenceTreshold();
        data.maxTimeToEnter = recognitionModel.getMaxTimeToEnter();
        data.noInputTimeout = recognitionModel.getEventNoInputTimeout();
        
        // The parameters are applied only under the same global flag that filled the list in
        // load().
        if(IVRScriptMeta.isSpeechRecognitionEnabled()) {
            updateRecognizeParams(data);
        }
        
        // Happens last, after every field is copied, so the module never receives a partly updated
        // copy.
        getModule().setData(data);
    }
    
    /**
     * Each parameter is turned on and its value written into data if it is applicable; otherwise
     * it is turned off, so an inapplicable parameter never keeps a stale value.
     */
    private void updateRecognizeParams(MenuModuleData data) {
        for(RecognizerParameterValue param : speechServerParameters) {
            if(param.isApplicable()) {
                data.enableRecognizeParam(param.getType());
                param.setValueToHolder(data);
            } else {
                data.disableRecognizeParam(param.getType());
            }
        }
    }
    
    private void load() {
        // The copy constructor isolates edits, so cancelling the dialog leaves the module's data
        // unchanged.
        this.data = new MenuModuleData(getModule().getData());
        
        if(IVRScriptMeta.isSpeechRecognitionEnabled()) {
            for(RecognizeParameters.RecognizeParameter param : RecognizeParameters.RecognizeParameter.values()) {
                speechServerParameters.add(new RecognizerParameterValue(param, data));
            }
        }
    }

    /**
     * Replaces the contents rather than the list object, so any reference returned by
     * getSpeechServerParameters sees the new entries.
     */
    public void setSpeechServerParameters(List<RecognizerParameterValue> parameters) {
        this.speechServerParameters.clear();
        this.speechServerParameters.addAll(parameters);
    }

    /**
     * Returns the live list, not a copy; changes made by the caller affect what
     * updateRecognizeParams applies on save.
     */
    public List<RecognizerParameterValue> getSpeechServerParameters() {
        return speechServerParameters;
    }

    /*********************************************************************************************************/
    /** BRANCH RELATED FUNCTIONS *****************************************************************************/
    /*********************************************************************************************************/

    public Collection<String> getBranches() {
        // A read-only view of the branch keys in the map's order, which the move methods change.
        return Collections.unmodifiableCollection(data.branches.keySet());
    }

    public void moveBranchUp(String name) {
        LOG.entering("moveBranchUp", new Object[] {name});

        // Unknown names are ignored and raise no event.
        if (getBranches().contains(name)) {
            data.moveBranchUp(name);
            notifyListeners();
        }
    }

    public void moveBranchDown(String name) {
        LOG.entering("moveBranchDown", new Object[] {name});

        if (getBranches().contains(name)) {
            data.moveBranchDown(name);
            notifyListeners();
        }
    }

    public void addBranch(String name) {
        LOG.entering("addBranch", new Object[] {name});
        // A duplicate name is ignored, so an existing Branch and its settings are never replaced.
        if (!getBranches().contains(name)) {
            data.branches.put(name, new Branch(name));
            notifyListeners();
        }
    }

    public void removeBranches(Collection<String> names) {
        LOG.entering("removeBranches", new Object[] {names});
        Collection<String> branches = data.branches.keySet();
        // Trims the caller's collection in place to names that exist; the removal then goes
        // through the key set view, which also drops the matching map entries. Listeners fire only
        // when at least one branch was removed.
        names.retainAll(branches);
        if (branches.removeAll(names)) {
            notifyListeners();
        }
    }

    /*********************************************************************************************************/
    /** ITEM RELATED FUNCTIONS *******************************************************************************/
    /*********************************************************************************************************/
    
    public Collection<MenuModuleData.Item> getItems() {
        return data.getItems();
    }

    public void addItem(MenuModuleData.Item item) {
        LOG.entering("addItem", new Object[] {item});
        data.addItem(item);
        notifyListeners();
    }

    public void updateItem(MenuModuleData.Item item, MenuModuleData.Item newValue) {
        LOG.entering("updateItem", new Object[] {item, newValue});
        // Equal values skip the update and the event.
        if (!item.equals(newValue)) {
            data.updateItem(item, newValue);
            notifyListeners();
        }
    }

    public void removeItems(Collection<MenuModuleData.Item> items) {
        LOG.entering("removeItems", new Object[] {items});
        if (!items.isEmpty()) {
            data.removeItems(items);
            notifyListeners();
        }
    }

    public void moveItemsDown(Collection<MenuModuleData.Item> items) {
        LOG.entering("moveItemsDown", new Object[] {items});
        if (!items.isEmpty()) {
            // A zero count means nothing moved, for example when the selected items are already at
            // the bottom, so no event is raised.
            if (data.moveItemsDown(items) != 0) {
                notifyListeners();
            }
        }
    }

    public void moveItemsUp(Collection<MenuModuleData.Item> items) {
        LOG.entering("moveItemsUp", new Object[] {items});
        if (!items.isEmpty()) {
            // As with moving down, listeners fire only when at least one item moved.
            if (data.moveItemsUp(items) != 0) {
                notifyListeners();
            }
        }
    }

    /*********************************************************************************************************/
    /** PROPERTY SETTERS/GETTERS *****************************************************************************/
    /*********************************************************************************************************/

     public boolean isSpeechRecognition() {
        return data.useSpeechRecognition;
    }

    public void setSpeechRecognition(boolean useSpeechRecognition) {
        LOG.entering("setSpeechRecognition", new Object[] {useSpeechRecognition});
        if (data.useSpeechRecognition != useSpeechRecognition) {
            data.useSpeechRecognition = useSpeechRecognition;
            notifyListeners();
        }
    }
    
    public boolean isAutoGenerateDtmf() {
        return data.useDTMF;
    }

    public void setAutoGenerateDtmf(boolean useDTMF) {
        LOG.entering("setAutoGenerateDtmf", new Object[] {useDTMF});
        if (data.useDTMF != useDTMF) {
            data.useDTMF = useDTMF;
            notifyListeners();
        }
    }

    public Collection<DTMF> getFreeDTMFs() {
        return data.getFreeDTMFs();
    }

    public boolean isRecordAsAudio() {
        return data.recordUserInput;
    }

    public void setRecordAsAudio(boolean asAudio) {
        LOG.entering("setRecordAsAudio", new Object[] {asAudio});
        if (data.recordUserInput != asAudio) {
            data.recordUserInput = asAudio;
            notifyListeners();
        }
    }

    public boolean isCollapsible() {
        return data.collapsible;
    }

    public void setCollapsible(boolean value) {
        LOG.entering("setCollapsible", new Object[] {value});
        if (data.collapsible != value) {
            data.collapsible = value;
            notifyListeners();
        }
    }

    public Collection<IVRVariable> getVariables() {
        // User-defined variables of every type except KVLIST, then kept only if writable.
        List<IVRVariable> variables = IVRUIUtils.getVariables(getScriptModel().getVariables(), Context.USER_DEF, Type.allExcept(Type.KVLIST));
        return IVRUIUtils.getWritableVariables(variables, Type.allExcept(Type.KVLIST));
    }

    public Collection<MultiLanguageMenuPrompt> getMLChoices() {
    	// Only prompts that are MultiLanguageMenuPrompt instances are kept; others of the
    	// MENU_ITEM type are skipped, and a new list is returned each call.
    	Collection<MultiLanguagesPrompt> mlms = this.getScriptModel().getMultiLanguagesPrompts(MultiLanguagesPromptType.MENU_ITEM);
    	ArrayList<MultiLanguageMenuPrompt> menuItems = new ArrayList<MultiLanguageMenuPrompt>();
    	for (Iterator<MultiLanguagesPrompt> iterator = mlms.iterator(); iterator.hasNext();) {
			MultiLanguagesPrompt multiLanguagesMenuItem = iterator.next();
			if (multiLanguagesMenuItem instanceof MultiLanguageMenuPrompt)
				menuItems.add((MultiLanguageMenuPrompt) multiLanguagesMenuItem);			
		}
    	return menuItems;
    }
    
    public Collection<IVRVariable> getVariables(Type type) {
        // Only variables of the given type are kept; the writable filter still leaves out KVLIST,
        // so passing KVLIST gives an empty result.
        List<IVRVariable> variables = IVRUIUtils.getVariables(getScriptModel().getVariables(), Context.USER_DEF, EnumSet.of(type));
        return IVRUIUtils.getWritableVariables(variables, Type.allExcept(Type.KVLIST));
    }

    public List<ChoiceValue> getChoicePairs() {
        // Only modules of the general branch are visited; the visitor collects entries and sorts
        // them when asked for the result.
        ChoicePairVisitor visitor = new ChoicePairVisitor(getScriptModel());
        for (Module module : getScriptModel().getModules(IVRBranchType.GENERAL)) {
            module.accept(visitor);
        }
        return visitor.getResult();
    }
    
    
    /**
     * Sorts by module name, then parameter name: ("Lookup", "phone") comes before ("Query", "a"),
     * and ("Query", "a") before ("Query", "b").
     */
    private static final Comparator<ChoiceValue> COMP = new Comparator<ChoiceValue>() {
        @Override
        public int compare(ChoiceValue o1, ChoiceValue o2) {
            int result = o1.getModule().getModuleName().compareTo(o2.getModule().getModuleName());
            return result == 0 ? o1.getParameterName().compareTo(o2.getParameterName()) : result;
        }
    };
    
    /**
     * Only lookup, query and system-info modules add entries here; the result list grows across
     * visits and is sorted in place by getResult.
     */
    public static class ChoicePairVisitor extends ModuleVisitorAdapter {
        private final List<ChoiceValue> list = new ArrayList<ChoiceValue>();
        private final IVRScriptModel ivrScriptModel;
        
        public ChoicePairVisitor(IVRScriptModel ivrScriptModel) {
            this.ivrScriptModel = ivrScriptModel;
        }

        /**
         * Sorts and returns the visitor's own list, not a copy.
         */
        public List<ChoiceValue> getResult() {
            Collections.sort(list, COMP);
            return list;
        }
        
        @Override
        public void visit(LookupCRMRecord module) {
            // Each lookup module contributes every CRM field in the script's object cache, so each
            // field appears once per lookup module.
            ObjectStorage<CRMFieldInfoLight> crmFields = ivrScriptModel.getObjectsCache().getCRMFields();
            for (CRMFieldInfoLight field : crmFields.getValues()) {
                list.add(new ChoiceValue(module, field.getName()));
            }
        }
    
        @Override
        public void visit(Query module) {
            // One entry for each return value name configured on the query.
            for (String varName : module.getData().returnValues.keySet()) {
                list.add(new ChoiceValue(module, varName));
            }
        }
        
        @Override
        public void visit(SystemInfo module) {
            for (Map.Entry<SystemInfoModuleData.SystemInfoAttr, VariableSelection> entry : module.getData().targetResultVariableNames.entrySet()) {
                // Each system-info attribute yields its field name plus a translated label for
                // display.
                list.add(new ChoiceValue(module, entry.getKey().getFieldName(), IVRTranslator.translate(entry.getKey())));
            }
        }
    }

    public IVRVariable getSaveValue() {
        // Resolves the stored variable name against the script's current variables.
        return IVRUIUtils.findVariable(getScriptModel(), data.saveInput.getName());
    }

    public void saveValue(IVRVariable variable) {
        LOG.entering("saveValue", new Object[] {variable});
        // A null variable clears the stored name; listeners fire only when the name actually
        // changes.
        String name = variable == null ? null : variable.getName();
        if (!StrUtils.equals(data.saveInput.getName(), name)) {
            data.saveInput.setName(name);
            notifyListeners();
        }
    }

    public IVRVariable getConfidenceLevelVariable() {
        return IVRUIUtils.findVariable(getScriptModel(), data.getSaveConfidenceLevel().getName());
    }

    public void setConfidenceLevelVariable(IVRVariable variable) {
        LOG.entering("setConfidenceLevelVariable", new Object[] {variable});
        // Same rule as saveValue, applied to the confidence level variable.
        String name = variable == null ? null : variable.getName();
        if (!StrUtils.equals(data.getSaveConfidenceLevel().getName(), name)) {
            data.getSaveConfidenceLevel().setName(name);
            notifyListeners();
        }
    }
}
