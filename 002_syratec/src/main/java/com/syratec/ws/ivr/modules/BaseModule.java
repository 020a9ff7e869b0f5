/*
 * Base description of an IVR module that turns module data into a ModuleValue for a session. The
 * constructor captures identity and media type and may build a descendant module to collapse into
 * this one. Prompts and captions are set afterwards from module data. Generate resolves them
 * against variables and nests the descendant's value. Subclasses call super.generate and add their
 * own fields to the returned value.
 */
package com.syratec.ws.ivr.modules;

import com.syratec.cc.interaction.VisualIvrModule;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.media.CompoundPrompt;
import com.syratec.ivr.common.media.PromptItem;
import com.syratec.ivr.engine.MediaType;
import com.syratec.ivr.modules.GetDigits;
import com.syratec.ivr.modules.Input;
import com.syratec.ivr.modules.Play;
import com.syratec.ivr.modules.Recording;
import com.syratec.ivr.modules.data.ModuleData;
import com.syratec.ws.ivr.model.PromptEntry;
import com.syratec.ws.ivr.model.PromptItemVisitorImpl;
import com.syratec.ws.ivr.resources.data.ModuleValue;
import com.syratec.ws.ivr.resources.data.PromptContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class BaseModule {

    private final String moduleId;
    private final ModuleType moduleType;
    private final String moduleName;

    /**
     * The setters replace prompts and captions wholesale, and only non-empty entries reach the
     * generate output.
     */
    private final List<PromptEntry> prompts = new ArrayList<PromptEntry>();
    private final List<PromptEntry> captions = new ArrayList<PromptEntry>();
    protected final BaseModule descendant;
    private final Set<String> languages = new TreeSet<String>();
    private final MediaType mediaType;
    /**
     * Computed once in the constructor and passed to every prompt item visitor built by
     * addPromptItem.
     */
    private final boolean shouldUseTextOnlyFromPrompt;

    public BaseModule(ModuleType type, Module module, Map<String, String> sessionParams, MediaType mediaType) {
        this(type, module, sessionParams, mediaType, null);
    }

    public BaseModule(ModuleType type, Module module, Map<String, String> sessionParams, MediaType mediaType, Collection<String> usedModuleIds) {
        this.moduleType = type;
        this.moduleId = module.getModuleId();
        this.moduleName = module.getModuleName();
        this.mediaType = mediaType;

        // Must run after mediaType is assigned, since initTextOnly switches on it.
        shouldUseTextOnlyFromPrompt = initTextOnly(module);

        if (module.getData().isCollapsible() && module.getDescendant() != null) {
            // Ids of this module and every collapsed ancestor, passed down the chain so a loop
            // stops: for A→B→A, B receives {A}, builds {B, A}, and refuses to collapse A again.
            HashSet<String> moduleIdsOfCollapsibleParents = new HashSet<String>();
            moduleIdsOfCollapsibleParents.add(module.getModuleId());
            if (usedModuleIds != null) {
                moduleIdsOfCollapsibleParents.addAll(usedModuleIds);
            }
            if (canBeCollapsible(module, module.getDescendant(), moduleIdsOfCollapsibleParents)) {
                // The descendant is built through ModuleBuilder with the grown id set, so it can
                // in turn collapse its own descendant.
                descendant = ModuleBuilder.createDescription(module.getDescendant(), sessionParams, mediaType, moduleIdsOfCollapsibleParents);
            } else {
                descendant = null;
            }
        } else {
            descendant = null;
        }
    }

    public String getModuleId() {
        return moduleId;
    }

    public ModuleType getModuleType() {
        return moduleType;
    }

    public String getModuleName() {
        return moduleName;
    }

    public BaseModule getDescendant() {
        return descendant;
    }

    public void setPrompts(List<PromptEntry> prompts) {
        this.prompts.clear();
        this.prompts.addAll(prompts);
    }

    public void setCaption(List<PromptEntry> caption) {
        this.captions.clear();
        this.captions.addAll(caption);
    }

    public ModuleValue generate(Map<String, String> vars, Map<String, String> cavs, VisualIvrModule ivrModule) {
        final ModuleValue value;
        if(descendant != null) {
            // The descendant's value is generated first with the same inputs and nested inside
            // this module's value.
            final ModuleValue desc = descendant.generate(vars, cavs, ivrModule);
            value = new ModuleValue(moduleType, moduleId, moduleName, desc);
        } else {
            value = new ModuleValue(moduleType, moduleId, moduleName);
        }
        List<PromptContainer> containers = new ArrayList<PromptContainer>();
        for (PromptEntry compoundPrompt : prompts) {
            if(!compoundPrompt.isEmpty()) {
                // Prompts and captions resolve only vars here; cavs are not applied to them.
                containers.add(compoundPrompt.generate(vars));
            }
        }
        value.setPrompts(containers);

        List<PromptContainer> caption = new ArrayList<PromptContainer>();
        for (PromptEntry compoundPrompt : captions) {
            if(!compoundPrompt.isEmpty()) {
                caption.add(compoundPrompt.generate(vars));
            }
        }
        value.setCaption(caption);
        // Copies the set that getLanguages returns, so callers must fill it before generate for
        // the languages to appear.
        value.getLanguages().addAll(languages);
        return value;
    }

    /**
     * Captions come from vivrHeader only for VISUAL media; for other media any caption set earlier
     * is kept.
     */
    public void setPrompts(ModuleData data) {
        List<CompoundPrompt> compoundPrompts = data.getPromptForMediaType(mediaType);
        setPrompts(createPrompts(compoundPrompts));

        if(mediaType.equals(MediaType.VISUAL)) {
            setCaption(createPrompts(data.vivrHeader));
        }
    }

    private List<PromptEntry> createPrompts(CompoundPrompt prompt) {
        return createPrompts(Collections.singletonList(prompt));
    }

    private List<PromptEntry> createPrompts(List<CompoundPrompt> prompts) {
        List<PromptEntry> values = new ArrayList<PromptEntry>();
        if (prompts.isEmpty()) {
            return values;
        }
        for (CompoundPrompt prompt : prompts) {
            // Null prompts are skipped, so a null vivrHeader gives an empty caption list.
            if (prompt != null) {
                addPromptItem(values, prompt);
            }
        }
        return values;
    }

    private void addPromptItem(List<PromptEntry> values, CompoundPrompt prompt) {
        for (PromptItem item : prompt.getItems()) {
            // A fresh visitor per item keeps the results of different items apart; each item may
            // add several entries.
            PromptItemVisitorImpl visitor = new PromptItemVisitorImpl(shouldUseTextOnlyFromPrompt);
            item.accept(visitor);
            values.addAll(visitor.getResult());
        }
    }

    public Set<String> getLanguages() {
        return languages;
    }

    /**
     * A descendant already in the id set is never collapsed. Otherwise it collapses when it has
     * the same class as its ascendant, or when both are among Input, GetDigits, Play and
     * Recording, e.g. Play over GetDigits.
     */
    private boolean canBeCollapsible(Module ascendant, Module descendant, Collection<String> usedModuleIds) {
        if (usedModuleIds.contains(descendant.getModuleId())) {
            return false;
        }
        if (ascendant.getClass().equals(descendant.getClass())) {
            return true;
        }
        Set<Class> collapsibleModuleTypes = new HashSet<Class>();
        collapsibleModuleTypes.add(Input.class);
        collapsibleModuleTypes.add(GetDigits.class);
        collapsibleModuleTypes.add(Play.class);
        collapsibleModuleTypes.add(Recording.class);

        if (collapsibleModuleTypes.contains(ascendant.getClass()) && collapsibleModuleTypes.contains(descendant.getClass())) {
            return true;
        }
        return false;
    }



    /**
     * Only text channels can be text-only, and then only when textChannelData is present and says
     * so; every other media type gives false.
     */
    private boolean initTextOnly(Module module) {
        switch (mediaType) {
            case CHAT:
            case EMAIL:
            case SMS:
            case CHAT_ONLINE_THIRD_PARTY:
            case EMAIL_OFFLINE_THIRD_PARTY:
            case CASE:
                if (module.getData().textChannelData != null) {
                    return module.getData().textChannelData.isTextOnly();
                } else {
                    return false;
                }
            default:
                return false;
        }
    }
}
