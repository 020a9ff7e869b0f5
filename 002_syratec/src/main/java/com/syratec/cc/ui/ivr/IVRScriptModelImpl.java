/*
 * Backs an IVR script editor by wrapping one IVRScript and letting the UI read and change its
 * variables, multi-language prompts, JavaScript functions, languages, modules, module connections
 * and default data-access properties. Changes that affect the view reach each
 * IVRScriptModelListener as a notifier object. The class also keeps its own view state: the
 * current module selection, which stays within one branch; the modules open for editing; and a
 * per-script-id icon cache. The constructor subscribes to CRM field changes and selects the first
 * general module, and destroy must be called later to drop that subscription.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.cc.conf.interfaces.IVRChannelConfig;
import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.IvrScriptIconValue;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.spi.CCAdministratorSPIImpl;
import com.syratec.cc.ui.admin.AdminObjectsCache;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.tts.dialogs.TTSUtils;
import com.syratec.cc.ui.common.crmfieldtype.TypeSettings;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.variable.Context;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.helper.Filter;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.FlagsUtil;
import com.syratec.ivr.common.BranchedModule;
import com.syratec.ivr.common.ExternalObject;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.IVRScriptDefaultProps;
import com.syratec.ivr.common.IVRSerializer;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ScriptException;
import com.syratec.ivr.common.media.LanguageIvrData;
import com.syratec.ivr.common.media.MultiLanguagesPrompt;
import com.syratec.ivr.common.media.MultiLanguagesPromptType;
import com.syratec.ivr.modules.ForeignScript;
import com.syratec.ivr.modules.SkillTransfer;
import com.syratec.ivr.modules.data.QueryData;
import com.syratec.ivr.variables.functions.JSFunction;
import com.syratec.ui.SwingInvokerProxy;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Logger;
import com.syratec.util.SimpleListenable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.ejb.ObjectNotFoundException;
import javax.swing.ImageIcon;
import javax.xml.bind.JAXBException;

import org.apache.commons.collections15.CollectionUtils;
import org.apache.commons.collections15.Predicate;

class IVRScriptModelImpl extends SimpleListenable<IVRScriptModelListener> implements IVRScriptModel {
    private static final Logger LOG = new Logger(IVRScriptModelImpl.class);

    /**
     * Prefix and suffix for the IllegalArgumentException message thrown by the prompt switches; an
     * unhandled type X gives "type:X is not supported".
     */
    private static final String TYPE = "type:";
    private static final String IS_NOT_SUPPORTED = " is not supported";
    private final String name;
    private final AdminObjectsCache objectsCache;
    private final IVRScript      script;
    /**
     * Kept in a field so that destroy can pass the same proxy instance to removeWeakListener that
     * the constructor registered.
     */
    private final ObjectStorageChangeListener<CRMFieldInfoLight> crmObjectsListener;
    /**
     * Modules currently open in an editor; a list rather than a set, so starting an edit of the
     * same module twice needs two stopModuleEditing calls before isAnyModuleEdited turns false.
     */
    private final Collection<Module> modulesEdited = new ArrayList<Module>();
    /**
     * Current selection, in selection order. markModuleAsMultiSelected keeps every entry in the
     * same branch as the first one, and unmarkModileAsMultiSelected never removes the last
     * remaining entry.
     */
    private final ArrayList<Module> modulesSelected = new ArrayList<Module>();
    private final TypeSettings typeSettings;
    private final IVRChannelConfig channelConfig;
    /**
     * Icons per foreign script id, filled lazily by getIconForIvrScript; an id whose icon record
     * is missing maps to an empty inner map, so later lookups return null without querying the
     * objects cache again.
     */
    private final Map<Long, Map<IVRModuleMeta.ImageSize, ImageIcon>> scriptIdToImageCache = new HashMap<Long, Map<IVRModuleMeta.ImageSize, ImageIcon>>();
    /**
     * Static and filled once at class load, so all instances share the size-to-getter table that
     * addIconToCache uses.
     */
    private static final Map<IVRModuleMeta.ImageSize, ImageSupplier> imageSizeToSupplier = getImageSizeToSupplier();
    private final IvrPermissionsViewModel permissions;

    /**
     * Maps each ImageSize to the IvrScriptIconValue getter for that size (SMALL to getSmallIcon,
     * MEDIUM to getMediumIcon, LARGE to getLargeIcon), so the cache code can pick the byte array
     * without a switch on size.
     */
    private static Map<IVRModuleMeta.ImageSize, ImageSupplier> getImageSizeToSupplier() {
        final Map<IVRModuleMeta.ImageSize, ImageSupplier> imageSizeToAttribute =
                new EnumMap<IVRModuleMeta.ImageSize, ImageSupplier>(IVRModuleMeta.ImageSize.class);
        imageSizeToAttribute.put(IVRModuleMeta.ImageSize.SMALL, new ImageSupplier() {
            public byte[] get(IvrScriptIconValue iconValue) {
                return iconValue.getSmallIcon();
            }
        });
        imageSizeToAttribute.put(IVRModuleMeta.ImageSize.MEDIUM, new ImageSupplier() {
            public byte[] get(IvrScriptIconValue iconValue) {
                return iconValue.getMediumIcon();
            }
        });
        imageSizeToAttribute.put(IVRModuleMeta.ImageSize.LARGE, new ImageSupplier() {
            public byte[] get(IvrScriptIconValue iconValue) {
                return iconValue.getLargeIcon();
            }
        });
        return imageSizeToAttribute;
    }

    /**
     * Strategy for reading the raw image bytes of one size from an icon value.
     */
    private interface ImageSupplier{
        byte[] get(IvrScriptIconValue iconValue);
    }

    public IVRScriptModelImpl(String name, AdminObjectsCache objectsCache, IVRScript script, TypeSettings typeSettings,
                              IvrPermissionsViewModel permissions, IVRChannelConfig channelConfig) {
        LOG.entering("<init>", new Object[] {name, typeSettings});
        this.name = name;
        this.objectsCache = objectsCache;
        this.script = script;
        this.typeSettings = typeSettings;
        this.permissions = permissions;
        this.channelConfig = channelConfig;
        // The listener gets only the script, not this model, so a CRM field change updates the
        // script's CRM variables directly.
        crmObjectsListener = (ObjectStorageChangeListener<CRMFieldInfoLight>) SwingInvokerProxy.createProxy(new CRMFieldInfoChangeListenerImpl(script));
        objectsCache.getCRMFields().addWeakListener(crmObjectsListener);
        // Starts with the first general-branch module selected; a script with no general modules
        // starts with an empty selection.
        final Collection<Module> modules = getModules(IVRBranchType.GENERAL);
        if (!modules.isEmpty())
            setSelectedModule(modules.iterator().next());
    }

    public String getName() {
        return name;
    }

    public AdminObjectsCache getObjectsCache() {
        return objectsCache;
    }

    /**
     * On the first request for a script id, all sizes are built at once: for id 7 and SMALL, one
     * findById call fills the SMALL, MEDIUM and LARGE icons, and a later MEDIUM request for id 7
     * is served from the map. A null id returns null without touching the cache.
     */
    @Override
    public ImageIcon getIconForIvrScript(Long scriptId, IVRModuleMeta.ImageSize imageSize) {
        if(scriptId == null) return null;
        Map<IVRModuleMeta.ImageSize, ImageIcon> sizeToIconCache = scriptIdToImageCache.get(scriptId);
        if(sizeToIconCache == null) {
            sizeToIconCache = new EnumMap<IVRModuleMeta.ImageSize, ImageIcon>(IVRModuleMeta.ImageSize.class);
            // The inner map is stored before the lookup, so an id with no icon record is
            // remembered as empty.
            scriptIdToImageCache.put(scriptId, sizeToIconCache);

            final IvrScriptIconValue iconValue = objectsCache.getIvrScriptIcons().findById(scriptId);
            if(iconValue != null) {
                for(IVRModuleMeta.ImageSize size : EnumSet.allOf(IVRModuleMeta.ImageSize.class)) {
                    addIconToCache(size, iconValue, sizeToIconCache);
                }
            }
        }

        return sizeToIconCache.get(imageSize);
    }

    @Override
    public IvrPermissionsViewModel getPermissions() {
        return permissions;
    }

    /**
     * Returns the icon for one size, building it from the supplier's bytes only when the map has
     * no entry for that size yet.
     */
    private static ImageIcon addIconToCache(IVRModuleMeta.ImageSize imageSize, IvrScriptIconValue iconValue, Map<IVRModuleMeta.ImageSize, ImageIcon> sizeToIconCache) {
        ImageIcon cachedIcon = sizeToIconCache.get(imageSize);
        if(cachedIcon == null) {
            final ImageSupplier imageSupplier = imageSizeToSupplier.get(imageSize);
            cachedIcon = new ImageIcon(imageSupplier.get(iconValue));
            sizeToIconCache.put(imageSize, cachedIcon);
        }
        return cachedIcon;
    }

    public long getTimeout() {
        return script.getTimeout();
    }

    public void setTimeout(long timeout) {
        script.setTimeout(timeout);
    }

    /**
     * Collects the call-attached variables from the objects cache, skipping those whose group id
     * is -2, into a new mutable list that getVariables can extend.
     */
    private List<IVRVariable> getCAVariables()  {
        final ArrayList<IVRVariable> list = new ArrayList<IVRVariable>();
        for (CAVFullValue cav : objectsCache.getCavs().getValues())
            if (!cav.getCavGroup().getId().equals(-2L)) //todo take from constants
                list.add(IVRVariable.CAV_VAR_TO_IVRVAR.get(cav));
        return list;
    }

    /**
     * Result order is call-attached variables first, then the script's own variables converted
     * through SCRIPT_VAR_TO_IVRVAR. The list is built fresh on each call, so adding to it does not
     * change the script.
     */
    public List<IVRVariable> getVariables()  {
        final List<IVRVariable> list = getCAVariables();
        list.addAll(CollectionDecorator.create(script.getVariables(), IVRVariable.SCRIPT_VAR_TO_IVRVAR));
        return list;
    }

    private static final Filter<IVRVariable> SCRIPT_USER_VAR_FILTER = new UserFilter();

    private static class UserFilter implements Filter<IVRVariable> {
        public boolean verify(IVRVariable var) {
            return var.getContext() == Context.USER;
        }
    }

    /**
     * Adapts the USER-context Filter to the commons-collections Predicate that
     * CollectionUtils.filter needs.
     */
    private static class UserPredicate implements Predicate<IVRVariable> {
        public boolean evaluate(IVRVariable variable) {
            return SCRIPT_USER_VAR_FILTER.verify(variable);
        }
    }

    public Collection<IVRVariable> getUserVariables() {
        return IVRUIUtils.getVariables(getVariables(), SCRIPT_USER_VAR_FILTER);
    }

    /**
     * Only USER-context entries of vars are stored. If the stored and new user lists have the same
     * size and are equal after sorting, the method returns without touching the script or
     * notifying: old [a, b] and new [b, a] sort to the same list. Sorting needs IVRVariable to be
     * Comparable.
     */
    public void setUserVariables(Collection<IVRVariable> vars) {
        LOG.entering("setUserVariables", new Object[] {vars});
        final List<IVRVariable> oldList = IVRUIUtils.getVariables(getVariables(), SCRIPT_USER_VAR_FILTER);
        final ArrayList<IVRVariable> updatedList = new ArrayList<IVRVariable>(vars);
        // Filtering in place on a copy drops non-user entries while leaving the caller's
        // collection unchanged.
        CollectionUtils.filter(updatedList, new UserPredicate());
        if(oldList.size() == updatedList.size()) {
            Collections.sort(oldList);
            Collections.sort(updatedList);
            if(oldList.equals(updatedList))
                return;
        }
        script.setUserVariables(CollectionDecorator.create(updatedList, IVRVariable.IVRVAR_TO_SCRIPT_VAR));
        // The notifier gets the caller's original collection, including any non-user entries that
        // were filtered out.
        notifyListeners(new IVRScriptModelOnUserVariablesUpdatedNotifier(vars));
    }

    /**
     * Each prompt type maps to its own collection on the script; a type without a case here fails
     * with IllegalArgumentException, and the same mapping repeats in the setter, single-prompt
     * getter and remover.
     */
    public Collection<MultiLanguagesPrompt> getMultiLanguagesPrompts(MultiLanguagesPromptType type) {
        LOG.entering("getMultiLanguagesPrompts", new Object[] {type});
        switch (type) {
            case AUDIO:
                return script.getMultiLanguagesPrompts();
            case VISUAL:
                return script.getMultiLanguagesVIVRPrompts();
            case MENU_ITEM:
                return script.getMultiLanguagesMenuChoices();
            case EWT_ANNOUNCEMENT:
                return script.getMultiLanguagesEwtAnnouncement();
            case TEXT:
                return script.getMultiLanguagesTextPrompts();
            default:
                throw new IllegalArgumentException(TYPE + type + IS_NOT_SUPPORTED);
        }
    }

    public void setMultiLanguagesPrompts(MultiLanguagesPromptType type, Collection<MultiLanguagesPrompt> prompts) {
        LOG.entering("setMultiLanguagesPrompts", new Object[] {type, prompts});
        switch (type) {
            case AUDIO:
                script.setMultiLanguagesPrompts(prompts);
                break;
            case VISUAL:
                script.setMultiLanguagesVIVRPrompts(prompts);
                break;
            case MENU_ITEM:
                script.setMultiLanguagesMenuChoices(prompts);
                break;
            case EWT_ANNOUNCEMENT:
                script.setMultiLanguagesEwtAnnouncement(prompts);
                // SkillTransfer modules keep their own reference to a custom EWT announcement, so
                // after the collection is replaced they are pointed at the new objects.
                updateEwtForSkillTransfer();
                break;
            case TEXT:
                script.setMultiLanguagesTextPrompts(prompts);
                break;
            default:
                throw new IllegalArgumentException(TYPE + type + IS_NOT_SUPPORTED);
        }
    }

    /**
     * For each SkillTransfer module with a custom EWT announcement, looks up the prompt with the
     * same id in the script's current EWT collection and stores that result in the module. Modules
     * without a custom announcement are left as they are.
     */
    private void updateEwtForSkillTransfer() {
        for (Module module : script.getModules()) {
            if (module instanceof SkillTransfer) {
                final MultiLanguagesPrompt ewtPrompt = ((SkillTransfer) module).getData().customEwtAnnouncement;
                if (ewtPrompt != null) {
                    ((SkillTransfer) module).getData().customEwtAnnouncement = getMultiLanguagesPrompt(
                            MultiLanguagesPromptType.EWT_ANNOUNCEMENT, ewtPrompt.getPromptId());
                }
            }
        }
    }

    public MultiLanguagesPrompt getMultiLanguagesPrompt(MultiLanguagesPromptType type, String promptId) {
        switch (type) {
            case AUDIO:
                return script.getMultiLanguagesPrompt(promptId);
            case VISUAL:
                return script.getMultiLanguagesVIVRPrompt(promptId);
            case MENU_ITEM:
                return script.getMultiLanguagesMenuChoice(promptId);
            case EWT_ANNOUNCEMENT:
                return script.getMultiLanguagesEwtAnnouncement(promptId);
            case TEXT:
                return script.getMultiLanguagesTextPrompt(promptId);
            default:
                throw new IllegalArgumentException(TYPE + type + IS_NOT_SUPPORTED);
        }
    }

    public void removeMultiLanguagesPrompt(MultiLanguagesPromptType type, String promptId) {
        switch (type) {
            case AUDIO:
                script.removeMultiLanguagesPrompt(promptId);
                break;
            case VISUAL:
                script.removeMultiLanguagesVIVRPrompt(promptId);
                break;
            case MENU_ITEM:
                script.removeMultiLanguagesMenuChoice(promptId);
                break;
            case EWT_ANNOUNCEMENT:
                script.removeMultiLanguagesEwtAnnouncement(promptId);
                break;
            case TEXT:
                script.removeMultiLanguagesTextPrompt(promptId);
                break;
            default:
                throw new IllegalArgumentException(TYPE + type + IS_NOT_SUPPORTED);
        }
    }

    /**
     * Stores copies in a HashSet, so later edits to the caller's objects do not reach the script,
     * and entries that are equal by equals are kept once.
     */
    public void setJSFunctions(Collection<JSFunction> functions) {
        LOG.entering("setJSFunctions", new Object[] {functions});
        final Collection<JSFunction> jsFunctions = new HashSet<JSFunction>();
        for (JSFunction function : functions)
            jsFunctions.add(function.getCopy());
        script.setJSFunctions(jsFunctions);
    }

    /**
     * Returns copies in a new list, so an editor can change them freely until it passes them back
     * through setJSFunctions.
     */
    public Collection<JSFunction> getJSFunctions() {
        LOG.entering("getJSFunctions", new Object[0]);
        final Collection<JSFunction> functions = new ArrayList<JSFunction>();
        for (JSFunction function : script.getJSFunctions())
            functions.add(function.getCopy());
        return functions;
    }

    public void removeJSFunction(String jsFunctionId) {
        LOG.entering("removeJSFunction", new Object[0]);
        script.removeJSFunction(jsFunctionId);
    }

    /**
     * Unlike getJSFunctions, this does not call getCopy on the result.
     */
    public JSFunction getJSFunction(String jsFunctionId) {
        LOG.entering("getJSFunction", new Object[] {jsFunctionId});
        return script.getJSFunction(jsFunctionId);
    }

    /**
     * A script with no languages gets a one-entry default list built with en-US and the first TTS
     * voice name reported for Locale.US; it is empty if no voice is reported. This default is
     * returned only and never stored in the script.
     */
    public Collection<LanguageIvrData> getLanguages() {
        if (!script.getLanguages().isEmpty())
            return script.getLanguages();
        final ArrayList<LanguageIvrData> languages = new ArrayList<LanguageIvrData>();
        final List<String> voices = TTSUtils.getTTSSupportedVoiceNames(Locale.US);
        if (voices.isEmpty())
            return Collections.emptyList();
        languages.add(new LanguageIvrData("en-US", "en-US", voices.iterator().next()));
        return languages;
    }

    public void setLanguages(Collection<LanguageIvrData> languages) {
        LOG.entering("setLanguages", new Object[] {languages});
        script.setLanguages(languages);
    }
    
    public IVRVariable findVariable(String name) {
        return IVRUIUtils.findVariable(getVariables(), name);
    }
    
    public Collection<String> getModulesUsingVariable(String variableName) {
        return script.getModulesUsingVariable(variableName);
    }

    public boolean hasModuleWithName(String moduleName) {
        return script.hasModuleWithName(moduleName);
    }

    public Module getModuleWithName(String moduleName) {
        return script.getModuleByName(moduleName);
    }

    public boolean canRemoveModule(Module module) {
        return !isModuleUsedByAnybody(module);
    }
    
    public Collection<Module> findModulesUsingModule(Module module) {
        return script.findModulesUsingModule(module);
    }
    
    public Collection<MultiLanguagesPrompt> findMLMenuItemsUsingModule(Module module){
        return script.findMLMenuItemsUsingModule(module);
    }

    public Collection<String> findModulesUsingFunction(String functionId) {
        return script.findModulesUsingFunction(functionId);
    }
    
    /**
     * A module counts as used when at least one other module refers to it, per
     * findModulesUsingModule; canRemoveModule is the negation.
     */
    private boolean isModuleUsedByAnybody(Module module) {
        return !findModulesUsingModule(module).isEmpty();
    }

    public Collection<String> getModulesUsingMultiLanguagePrompt(String promptId) {
        return script.getModulesUsingMultiLanguagePrompt(promptId);
    }

    public Collection<String> getModulesUsingMultiLanguageMenuItem(String promptId) {
        return script.getModulesUsingMultiLanguageMenuItem(promptId);
    }

    public Collection<String> getModulesUsingMultiLanguageEwtAnnouncement(String ewtAnnoncementId) {
        return script.getModulesUsingMultiLanguageEwtAnnouncement(ewtAnnoncementId);
    }

    public IVRScriptDefaultProps getDefaultProps() {
        return script.getDefaultProps();
    }

    /**
     * Any type other than GENERAL gives the on-hangup branch.
     */
    public Collection<Module> getModules(IVRBranchType type) {
        return (type == IVRBranchType.GENERAL) ? script.getModules() : script.getModulesOnHangup();
    }

    /**
     * Checks every branch type in enum order and returns the first whose module collection
     * contains the module; throws UnknownIvrModuleException if none does.
     */
    public IVRBranchType getModuleBranchType(Module module) throws UnknownIvrModuleException{
        for (IVRBranchType type : IVRBranchType.values())
            if (getModules(type).contains(module))
                return type;
        throw new UnknownIvrModuleException();
    }

    /**
     * If the script rejects the module with ScriptException, the error is logged and the method
     * returns without notifying, so listeners only hear about modules the script accepted.
     */
    public void addModule(Module module, IVRBranchType type) {
        LOG.entering("addModule", new Object[]{module.getModuleName(), type});
        try {
            if (type == IVRBranchType.GENERAL)
                script.add(module);
            else
                script.addToOnHangup(module);
        } catch (ScriptException e) {
            LOG.error("Error during adding of module", e);
            return;
        }
        notifyListeners(new IVRScriptModelOnModuleAddedNotifier(module, type));
    }

    /**
     * Changes nothing in the script; it only tells listeners that the module's own data was
     * changed elsewhere.
     */
    public void updateModule(Module module) {
        LOG.entering("updateModule", new Object[]{module.getModuleName()});
        notifyListeners(new IVRScriptModelOnModuleUpdatedNotifier(module));
    }

    /**
     * Returns false and sends no notification when the script rejects the removal; the selection
     * is not changed here.
     */
    public boolean removeModule(Module module) {
        LOG.entering("removeModule", new Object[]{module.getModuleName()});
        try {
            script.remove(module);
        } catch (ScriptException e) {
            LOG.error("Error during removing of module", e);
            return false;
        }
        notifyListeners(new IVRScriptModelOnModuleRemovedNotifier(module));
        return true;
    }

    /**
     * All-or-nothing removal of the selection. If any module outside the selection refers to a
     * selected module, nothing is removed and false is returned: with A connected to B, selecting
     * only B fails, while selecting both A and B succeeds.
     */
    public boolean removeSelectedModules() {
        LOG.entering("removeSelectedModules", new Object[0]);
        for (Module module : modulesSelected)
            for (Module m : findModulesUsingModule(module))
                if (!modulesSelected.contains(m))
                    return false;
        // The branch is read before any removal, because getBranchType throws once the module is
        // no longer in the script.
        final IVRBranchType branchType = getBranchType(modulesSelected.get(0));
        // Iterating the selection here is allowed because removeModule does not change
        // modulesSelected.
        for (Module module : modulesSelected)
            removeModule(module);
        // After removal the first remaining module of the same branch becomes the sole selection;
        // if that branch is empty, the selection is cleared and listeners are told explicitly.
        final Collection<Module> modules = getModules(branchType);
        if (!modules.isEmpty())
            setSelectedModule(modules.iterator().next());
        else {
            modulesSelected.clear();
            notifyListeners(new IVRScriptModelOnSelectedModuleChangeNotifier());
        }
        return true;
    }

    public void startModuleEditing(Module module) {
        modulesEdited.add(module);
    }

    public void stopModuleEditing(Module module) {
        modulesEdited.remove(module);
    }

    public boolean isAnyModuleEdited() {
        return !modulesEdited.isEmpty();
    }

    /**
     * Rules checked before linking: a child that can be a start module is rejected; a
     * BranchedModule parent needs a non-empty branch name; any other parent needs a null branch
     * name. Each breach throws WrongModuleUsageException, and the script is unchanged.
     */
    public void addConditionalConnection(Module parent, Module child, String branchName) 
                            throws WrongModuleUsageException {
        LOG.entering("addConditionalConnection", new Object[] {parent.getModuleName(), child.getModuleName(), branchName});
        if (child.canBeStart())
            throw new WrongModuleUsageException();
        if (parent instanceof BranchedModule && ((branchName == null) || (branchName.length() == 0)))
            throw new WrongModuleUsageException();
        if (!(parent instanceof BranchedModule) && (branchName != null))
            throw new WrongModuleUsageException();
        // An ObjectNotFoundException from setDescendant is logged and swallowed, and listeners are
        // not notified.
        try {
            if (parent instanceof BranchedModule)
                ((BranchedModule) parent).setDescendant(branchName, child);
            else
                parent.setDescendant(child);
            notifyListeners(new IVRScriptModelOnConditionalConnectionAddedNotifier(parent, child, branchName));
        } catch (ObjectNotFoundException e) {
            LOG.error("", e);
        }
    }

    public void addConnection(Module parent, Module child) throws WrongModuleUsageException {
        LOG.entering("addConnection", new Object[] {parent.getModuleName(), child.getModuleName()});
        // Passes a null branch name, so a BranchedModule parent always fails the branch-name rule
        // and throws.
        addConditionalConnection(parent, child, null);
    }

    /**
     * Sets the parent's exceptional descendant after checking that the child cannot be a start
     * module and that the parent allows an exceptional branch.
     */
    public void addException(Module parent, Module child) throws WrongModuleUsageException {
        LOG.entering("addException", new Object[] {parent.getModuleName(), child.getModuleName()});
        if (child.canBeStart())
            throw new WrongModuleUsageException();
        if (!parent.canHaveExceptionalBranch())
            throw new WrongModuleUsageException();
        parent.setExceptionalDescendant(child);
        notifyListeners(new IVRScriptModelOnConnectionAddedNotifier(parent, child));
    }

    /**
     * The parent is cast to BranchedModule, and the named branch is cleared whatever module it
     * points to; child is only passed on to listeners.
     */
    public void removeConditionalConnection(Module parent, Module child, String branchName) {
        LOG.entering("removeConditionalConnection", new Object[] {parent.getModuleName(), child.getModuleName(), branchName});
        try {
            ((BranchedModule) parent).setDescendant(branchName, null);
        } catch (ObjectNotFoundException e) {
            LOG.error("Error during removing of module's connection", e);
            return;
        }
        notifyListeners(new IVRScriptModelOnConditionalConnectionRemovedNotifier(parent, child, branchName));
    }

    /**
     * Clears the parent's single descendant regardless of what it is; child is only used in the
     * notification.
     */
    public void removeConnection(Module parent, Module child) {
        LOG.entering("removeConnection", new Object[] {parent.getModuleName(), child.getModuleName()});
        parent.setDescendant(null);
        notifyListeners(new IVRScriptModelOnConnectionRemovedNotifier(parent, child));
    }

    public void removeException(Module parent, Module child) {
        LOG.entering("removeException", new Object[] {parent.getModuleName(), child.getModuleName()});
        parent.setExceptionalDescendant(null);
        notifyListeners(new IVRScriptModelOnExceptionRemovedNotifier(parent, child));
    }

    /**
     * Unlike getModuleBranchType, throws IllegalArgumentException for a module that is in neither
     * branch, and it checks the script's collections directly.
     */
    private IVRBranchType getBranchType(Module module) {
        if (script.getModules().contains(module))
            return IVRBranchType.GENERAL;
        if (script.getModulesOnHangup().contains(module))
            return IVRBranchType.ONHANGUP;
        throw new IllegalArgumentException();
    }

    public void markModuleAsMultiSelected(Module module) {
        LOG.entering("markModuleAsMultiSelected", new Object[] {module.getModuleName()});
        // A module already in the selection is ignored and no notification is sent.
        if (!modulesSelected.contains(module)) {
            // A module from a different branch than the first selected one is silently ignored,
            // which keeps the whole selection within one branch.
            if (!modulesSelected.isEmpty() && (getBranchType(module) != getBranchType(modulesSelected.get(0))))
                return;
            modulesSelected.add(module);
            notifyListeners(new IVRScriptModelOnSelectedModuleChangeNotifier());
        }
    }

    public void unmarkModileAsMultiSelected(Module module) {
        LOG.entering("unmarkModileAsMultiSelected", new Object[] {module.getModuleName()});
        // The size check keeps at least one module selected, so unmarking the only selected module
        // does nothing.
        if (modulesSelected.contains(module) && (modulesSelected.size() > 1)) {
            modulesSelected.remove(module);
            notifyListeners(new IVRScriptModelOnSelectedModuleChangeNotifier());
        }
    }

    /**
     * Clearing first means the branch check in markModuleAsMultiSelected is skipped, so any module
     * in either branch can become the sole selection, with one notification.
     */
    public void setSelectedModule(Module module) {
        LOG.entering("setSelectedModule", new Object[] {module.getModuleName()});
        modulesSelected.clear();
        markModuleAsMultiSelected(module);
    }
    
    public Collection<Module> getSelectedModules() {
        return Collections.unmodifiableCollection(modulesSelected);
    }

    /**
     * Holds no positions itself; it only passes the offsets to listeners through
     * notifyListenersNow.
     */
    public void moveSelectedModules(int dx, int dy) {
        notifyListenersNow(new IVRScriptModelOnMoveSelectedModulesNotifier(dx, dy));
    }

    public boolean isSingleSelected(Module module) {
        return (modulesSelected.size() == 1) && modulesSelected.contains(module);
    }

    public int getDaFetchTO() {
        return script.getDefaultProps().getDefaultFetchTimeout();
    }

    /**
     * Each default-property setter reads the props object, changes one field and hands it back
     * through setDefaultProps.
     */
    public void setDaFetchTO(int daFetchTO) {
        LOG.entering("setDaFetchTO", new Object[]{daFetchTO});
        final IVRScriptDefaultProps props = script.getDefaultProps();
        props.setDefaultFetchTimeout(daFetchTO);
        script.setDefaultProps(props);
    }

    public int getDaVivrTO() {
        return script.getDefaultProps().getDefaultVivrTimeout();
    }

    public void setDaVivrTO(int daVivrTO) {
        LOG.entering("setDaVivrTO", new Object[]{daVivrTO});
        final IVRScriptDefaultProps props = script.getDefaultProps();
        props.setDefaultVivrTimeout(daVivrTO);
        script.setDefaultProps(props);
    }

    public QueryData.DataAccessMethodType getDaMethodType() {
        return script.getDefaultProps().getDefaultMethod();
    }

    public void setDaMethodType(QueryData.DataAccessMethodType daMethodType) {
        LOG.entering("setDaMethodType", new Object[]{daMethodType});
        final IVRScriptDefaultProps props = script.getDefaultProps();
        props.setDefaultMethod(daMethodType);
        script.setDefaultProps(props);
    }

    public String getDaURL() {
        return script.getDefaultProps().getDefaultUrl();
    }

    public void setDaURL(String daURL) {
        LOG.entering("setDaURL", new Object[]{daURL});
        final IVRScriptDefaultProps props = script.getDefaultProps();
        props.setDefaultUrl(daURL);
        script.setDefaultProps(props);
    }

    public void setDaResetErrorCode(boolean resetErrorCode) {
        LOG.entering("setDaResetErrorCode", new Object[]{resetErrorCode});
        final IVRScriptDefaultProps props = script.getDefaultProps();
        props.setResetErrorCode(resetErrorCode);
        script.setDefaultProps(props);
    }

    public void setDaUseIvrTimeZoneInAssignment(boolean useIvrTimeZoneInAssignment) {
        LOG.entering("setDaUseIvrTimeZoneInAssignment", new Object[]{useIvrTimeZoneInAssignment});
        final IVRScriptDefaultProps props = script.getDefaultProps();
        props.setUseIvrTimeZoneInAssignment(useIvrTimeZoneInAssignment);
        script.setDefaultProps(props);
    }

    public String getTtsVoice() {
        LOG.entering("getTtsVoice", new Object[]{script.getDefaultProps().getDefaultTtsVoice()});
        return script.getDefaultProps().getDefaultTtsVoice();
    }

    public void setTtsVoice(String ttsVoice) {
        LOG.entering("setTtsVoice", new Object[]{ttsVoice});
        final IVRScriptDefaultProps props = script.getDefaultProps();
        props.setDefaultTtsVoice(ttsVoice);
        script.setDefaultProps(props);
    }

    public String getLanguage() {
        LOG.entering("getLanguge", new Object[]{script.getDefaultProps().getDefaultLanguage()});
        return script.getDefaultProps().getDefaultLanguage();
    }

    public void setLanguage(String language) {
        LOG.entering("setLanguage", new Object[]{language});
        final IVRScriptDefaultProps props = script.getDefaultProps();
        props.setDefaultLanguage(language);
        script.setDefaultProps(props);
    }

    /**
     * Before marshalling, the script's external objects are restored from the global SPI objects
     * cache for the given domain, not from this model's objectsCache, and its Unicode flag is set
     * from the administrator setting; both change the script itself. Returns null when JAXB
     * marshalling fails.
     */
    public String getXml(long domainId) {
        String xml = null;
        script.restoreExternalObjects(CCAdministratorSPIImpl.getInstance().getObjectsCache(), domainId);
        script.setUnicodeEncoding(CCAdministrator.isUnicodeAllowed());
        try {
            xml = IVRSerializer.marshalScript(script);
        } catch (JAXBException e) {
            LOG.error("getXml", e);
        }
        return xml;
    }
    
    /**
     * Unregisters the CRM field listener added by the constructor, then tells listeners the model
     * is going away.
     */
    public void destroy() {
        LOG.entering("destroy", new Object[0]);
        objectsCache.getCRMFields().removeWeakListener(crmObjectsListener);
        notifyListeners(new IVRScriptModelOnDestroyNotifier());
    }

    public boolean isLabelsVisible() {
        return script.isLabelNamesVisible();
    }

    public void setLabelsVisible(boolean visible) {
        LOG.entering("setLabelsVisible", new Object[] {visible});
        // Listeners are notified only when the value actually changes.
        if (isLabelsVisible() != visible) {
            script.setLabelNamesVisible(visible);
            notifyListeners(new IVRScriptModelOnShowLabelsChangeNotifier(visible));
        }
    }

    public boolean isAllChannelPromptsChecked() {
        return script.isShowAllChannelPrompts();
    }

    public void setAllChannelPromptsChecked(boolean visible) {
        LOG.entering("setAllChannelPromptsChecked", new Object[] {visible});
        // Unlike setLabelsVisible, this changes only the script flag and sends no notification.
        if (isAllChannelPromptsChecked() != visible)
            script.setShowAllChannelPrompts(visible);
    }

    public TypeSettings getTypeSettings() {
        return typeSettings;
    }

    @Override
    public PhoneUtils.NumberFormat getNumberFormat() {
        return typeSettings.getNumberFormat();
    }

    @Override
    public void setUseShortcut(boolean useShortcut) {
        script.setUseShortcut(useShortcut);
    }

    @Override
    public boolean isUseShortcut() {
        return script.isUseShortcut();
    }

    /**
     * The three visibility checks share one pattern: a prompt kind is shown when its channel is
     * enabled in the config or when the all-channel-prompts option is set on the script.
     */
    @Override
    public boolean shouldBeVivrPromptsVisible() {
        return channelConfig.isVisualChannelEnabled()
                || isAllChannelPromptsChecked();
    }

    @Override
    public boolean shouldBeTextPromptsVisible() {
        return channelConfig.isAnyTextChannelEnabled()
                || isAllChannelPromptsChecked();
    }

    @Override
    public boolean isEmailReplyVisible() {
        return channelConfig.isEmailChannelEnabled() || isAllChannelPromptsChecked();
    }

    @Override
    public void setExtContactFieldsInput(boolean value) {
        script.setExtContactFieldsInput(value);
    }

    @Override
    public void setExtContactFieldsOutput(boolean value) {
        script.setExtContactFieldsOutput(value);
    }

    /**
     * True only for a ForeignScript module whose referenced script has an id and a LARGE icon.
     * Through getIconForIvrScript, this check may also fill the icon cache for that id.
     */
    public boolean isServiceScriptModule(Module module) {
        if (module == null) {
            return false;
        }
        if (module instanceof ForeignScript && null != ((ForeignScript) module).getData().ivrScript) {
            ExternalObject foreignScript = ((ForeignScript) module).getData().ivrScript;
            Long scriptId = foreignScript.getId();
            return scriptId != null && getIconForIvrScript(scriptId, IVRModuleMeta.ImageSize.LARGE) != null;
        }
        return false;
    }

    /**
     * Reads flag 25 of CCAdministrator.extentsFlag through FlagsUtil; nothing is kept in the
     * model.
     */
    @Override
    public boolean isSpeechRecognitionEnabled() {
        return FlagsUtil.isSet(CCAdministrator.extentsFlag, 25);
    }

    /**
     * Static so it holds only the script and keeps no reference to the model.
     */
    private static class CRMFieldInfoChangeListenerImpl implements ObjectStorageChangeListener<CRMFieldInfoLight> {
        private final IVRScript script;

        protected CRMFieldInfoChangeListenerImpl(IVRScript script) {
            this.script = script;
        }
        
        /**
         * Any change to the CRM field storage triggers a full refresh of the script's CRM
         * variables; the event contents are not inspected.
         */
        public void onObjectStorageChanged(ObjectStorageChangeEvent<CRMFieldInfoLight> objectStorage) {
            IVRUIUtils.updateIVRScriptCRMVariables(script);
        }
    }
}
