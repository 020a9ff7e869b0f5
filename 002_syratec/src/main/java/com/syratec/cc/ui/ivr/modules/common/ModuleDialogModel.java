/*
 * Editable state for a module dialog: load() copies the module's name, disposition, prompts and
 * text-channel settings into fields, tabs change those copies, and save() validates them and
 * writes them back. Prompts are deep copies, so nothing reaches the module until save() succeeds.
 * save() checks the name, then the disposition, builds fresh data through the subclass's
 * createData, fills in the shared parts, hands it to specificSave, and finally renames the module
 * and reports it to the script model. ModuleDialog and its tab controllers read the visibility
 * queries and prompt callbacks.
 */
package com.syratec.cc.ui.ivr.modules.common;

import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.spi.CCAdministratorSPIImpl;
import com.syratec.cc.ui.admin.AdminObjectsCache;
import com.syratec.cc.ui.common.crmfieldtype.TypeSettings;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.ivr.IVRBranchType;
import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.UnknownIvrModuleException;
import com.syratec.cc.ui.ivr.common.ModuleDataCausedException;
import com.syratec.cc.ui.ivr.modules.play.VivrPromptCallback;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ivr.common.ExternalObject;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.media.CompoundPrompt;
import com.syratec.ivr.modules.data.ModuleData;
import com.syratec.ui.mvc.AbstractDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Log;
import com.syratec.util.StrUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public abstract class ModuleDialogModel<TModule extends Module, TModuleData extends ModuleData> extends AbstractDialogModel {

    private static final Logger LOG = Logger.getLogger(ModuleDialogModel.class);
    private static final String CLASSNAME = ModuleDialogModel.class.getSimpleName();

    private final TModule module;

    private final IVRScriptModel scriptModel;

    private String moduleName;

    /**
     * Holds at most one disposition; null means none is chosen.
     */
    private NamedIdObject<Long> disposition;

    private CompoundPrompt prompt;

    private CompoundPrompt vivrPrompts;
    
    private CompoundPrompt vivrHeader;

    private CompoundPrompt textPrompts;

    /**
     * These boxed Booleans stay null when the module has no text-channel data.
     */
    private Boolean shouldUseVivrPrompts;

    private Boolean useTextOnly;

    public ModuleDialogModel(final TModule module, final IVRScriptModel scriptModel) {
        Log.entering(LOG, CLASSNAME, "<init>", module, scriptModel);
        this.module = module;
        this.scriptModel = scriptModel;
        load();
    }

    // controller methods

    public AdminObjectsCache getObjectsCache() {
        return scriptModel.getObjectsCache();
    }

    public String getModuleName() {
        return moduleName;
    }

    /**
     * When true, a required but missing disposition blocks saving; when false, save() falls back
     * to the module's stored disposition.
     */
    public boolean isOverwriteDisposition() {
        return true;
    }

    @Override
    public final void save() throws ModelException {
        // Example: a name of "  Menu " is trimmed to "Menu"; a name of only spaces becomes empty
        // and is rejected.
        String moduleName = StrUtils.trim(this.moduleName);
        if (StrUtils.isEmpty(moduleName)) {
            throw new ModuleNameInvalidException(Messages.ERR_MODULE_NAME_CANNOT_BE_EMPTY);
        }

        // The uniqueness check is skipped when the name is unchanged, so a module is not reported
        // as clashing with itself.
        if (!StrUtils.equals(moduleName, this.module.getModuleName())) {
            if (getScriptModel().hasModuleWithName(moduleName)) {
                throw new ModuleNameInvalidException(MessageFormat.format(Messages.ERR_MODULE_NAME_IN_USE, moduleName));
            }
        }

        if (isDispositionRequired() && disposition == null) {
            if (isOverwriteDisposition()) {
                throw new DispositionNotSpecifiedException();
            }
            this.disposition = this.module.getData().dispo;
        }

        TModuleData data = createData();
        // Shared fields go only into parts the fresh data already has; a null vivrPrompts,
        // vivrHeader or textChannelData stays null, and null data skips straight to specificSave.
        if(data != null) {
	        data.dispo = disposition == null ? null : new ExternalObject(disposition.getId(), disposition.getName());
	        
	        if (module.canHavePrompt()) {
	            data.prompt = prompt;
	        }
	        if(data.vivrPrompts != null) {
	            data.vivrPrompts = vivrPrompts;
	        }
	        if(data.vivrHeader != null) {	        	
	        	data.vivrHeader = vivrHeader;
	        }
	        if (data.textChannelData != null) {
	            data.textChannelData.setTextPrompts(textPrompts);
	            data.textChannelData.setUsedVivrPrompts(shouldUseVivrPrompts);
	            data.textChannelData.setTextOnly(useTextOnly);
	        }
        }

        try {
            specificSave(data);
        } catch (ModuleDataException e) {
            // Rethrown as ModuleDataCausedException, wrapping the original exception.
            throw new ModuleDataCausedException(e);
        }
        // The name and the script model are updated only after specificSave succeeds, so a failure
        // leaves the module's name unchanged.
        this.module.setModuleName(moduleName);

        scriptModel.updateModule(this.module);
    }

	protected TModule getModule() {
        return module;
    }

    public IVRScriptModel getScriptModel() {
        return scriptModel;
    }

    protected abstract TModuleData createData();

    protected abstract void specificSave(TModuleData newData) throws ModelException, ModuleDataException;

    void startModuleEditing() {
        // Paired with stopModuleEditing through the dialog's window open and close events.
        scriptModel.startModuleEditing(this.module);
    }

    void stopModuleEditing() {
        scriptModel.stopModuleEditing(this.module);
    }

    // internal methods

    void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    String getModuleType() {
        return this.module.getClass().getSimpleName();
    }

    void setDisposition(final NamedIdObject<Long> disposition) {
        this.disposition = disposition;
    }

    NamedIdObject<Long> getDisposition() {
        return disposition;
    }

    boolean isDispositionRequired() {
        // A disposition is required only when the module's data already carries one.
        ModuleData data = module.getData();
        return data != null && data.dispo != null;
    }

    List<Long> getAvailableDispositions() {
        // Collects the ids of cached dispositions that pass the FlagsUtil.isNotSet check on bit
        // 27; the result is empty when every disposition has that bit set.
        List<Long> result = new ArrayList<Long>();
        for (PDDispositionFullValue dispositionFull : getObjectsCache().getDispositions().getValues()) {
            if (FlagsUtil.isNotSet(dispositionFull.getFlags(), 27)) {
                result.add(dispositionFull.getId());
            }
        }
        return result;
    }

    boolean canHavePrompt() {
    	// prompt is loaded only for modules that can have one, so a null prompt also rules the tab
    	// out, as does any branch but the general one.
    	boolean can = isInGeneralBranch();
    	            
		return can && this.prompt != null;    	
    }

    protected boolean canHaveVivrPrompt() {
    	// Asks the subclass for fresh data to see whether this module type carries visual prompts
    	// at all.
    	return isInGeneralBranch() && this.createData() != null && this.createData().vivrPrompts != null;     	
    }
    
	public boolean isPageTabVisible() {
		return this.scriptModel.shouldBeVivrPromptsVisible();
	}
	public boolean isTextTabVisible() {
		return this.scriptModel.shouldBeTextPromptsVisible();
	}
        
	private boolean isInGeneralBranch() {
        try {
            // A module the script model does not recognise is logged and treated as outside the
            // general branch.
            return IVRBranchType.GENERAL == getScriptModel().getModuleBranchType(this.module);
        } catch (UnknownIvrModuleException e) {
            LOG.error("", e);
        }
        return false;
    }

    boolean canExitOnPromptException() {
        return module.canExitOnPromptException();
    }

    boolean canPromptBeInterruptible() {
        return module.canPromptBeInterruptible();
    }

    CompoundPromptCalback getCompoundPromptCallback() {
        // Each callback wraps this model's own copy, so edits made in the tabs land in the fields
        // that save() writes back.
        return new CompoundPromptCalbackBase(this.prompt);
    }

    CompoundPromptCalback getVivrPromptCallback() {
        return new VivrPromptCallback(this.vivrPrompts);
    }
    
    CompoundPromptCalback getVivrHeaderCallback() {
    	return new VivrPromptCallback(this.vivrHeader);
    }

    CompoundPromptCalback getTextPromptCallback() {
        return new VivrPromptCallback(this.textPrompts);
    }

    public TypeSettings getTypeSettings() {
        return scriptModel.getTypeSettings();
    }

    public PhoneUtils.NumberFormat getNumberFormat() {
        return scriptModel.getNumberFormat();
    }

    private void load() {
        moduleName = module.getModuleName();
        ModuleData data = module.getData();
        if (data != null) {
            // Resolves the stored id against the administrator objects cache to get the full
            // disposition; a stored disposition without an id leaves the field null.
            if (data.dispo != null && data.dispo.getId() != null) {
                disposition = CCAdministratorSPIImpl.getInstance().getObjectsCache().getDispositions().findById(data.dispo.getId());
            }
            if (module.canHavePrompt()) {
                // Deep copies keep dialog edits off the module until save().
                prompt = data.prompt.getDeepCopy();
            }
            if(data.vivrPrompts != null) {
                vivrPrompts = data.vivrPrompts.getDeepCopy();
            }

            if(data.vivrHeader != null) {
            	vivrHeader = data.vivrHeader.getDeepCopy();
            }
            
            if (data.textChannelData != null) {
                textPrompts = data.textChannelData.getTextPrompts().getDeepCopy();
                shouldUseVivrPrompts = data.textChannelData.isUsedVivrPrompts();
                useTextOnly = data.textChannelData.isTextOnly();
            }
        }

    }

    public Boolean getShouldUseVivrPrompts() {
        return shouldUseVivrPrompts;
    }

    public void setShouldUseVivrPrompts(Boolean shouldUseVivrPrompts) {
        this.shouldUseVivrPrompts = shouldUseVivrPrompts;
        // Notifies listeners of the change, unlike the package-private setters, which change
        // fields silently.
        notifyListeners();
    }

    public Boolean getUseTextOnly() {
        return useTextOnly;
    }

    public void setUseTextOnly(Boolean useTextOnly) {
        this.useTextOnly = useTextOnly;
        notifyListeners();
    }
}
