/*
 * Holds an IVR script in memory and is the JAXB root for its XML. The two module branches are
 * plain lists; add, addToOnHangup, remove and transformModules keep them in step with each
 * module's script reference, and the finder methods walk getAllModules, general branch first.
 * getVariables joins variables from three sources in a fixed order, system then CRM then user, and
 * every variable lookup by name takes the first match in that order. CRM variables exist only
 * after updateCRMVariables, and their input and output bits follow the two ext. contact field
 * flags. The five multi-language prompt sets share one find helper and one remove helper keyed by
 * prompt id.
 */
package com.syratec.ivr.common;

import com.syratec.cc.interfaces.CRMFieldRestrictionValue;
import com.syratec.cc.interfaces.IvrScriptValue;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.objects.ObjectsCache;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.ivr.common.media.LanguageIvrData;
import com.syratec.ivr.common.media.MultiLanguageMenuPrompt;
import com.syratec.ivr.common.media.MultiLanguagesPrompt;
import com.syratec.ivr.modules.ForeignScript;
import com.syratec.ivr.modules.SkillTransfer;
import com.syratec.ivr.modules.data.ModuleData;
import com.syratec.ivr.modules.data.QueryData;
import com.syratec.ivr.variables.CrmVariable;
import com.syratec.ivr.variables.CurrentDateVariable;
import com.syratec.ivr.variables.CurrentDayVariable;
import com.syratec.ivr.variables.CurrentTimeVariable;
import com.syratec.ivr.variables.ErrorCodeValue;
import com.syratec.ivr.variables.StringValue;
import com.syratec.ivr.variables.Variable;
import com.syratec.ivr.variables.VariableException;
import com.syratec.ivr.variables.functions.JSFunction;
import com.syratec.ivr.version.IvrUpdatesHolder;
import com.syratec.util.Pair;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.apache.commons.collections15.Transformer;

/**
 * The IVR script: the modules of the general and on-hangup branches, the user variables, the
 * script-wide settings and the shared multi-language prompts and JS functions. Written and read
 * as XML by IVRSerializer; the {@code version} element tells the loader which updates to apply.
 * System and CRM variables are not stored: the first are built by the constructor, the second
 * come from {@link #updateCRMVariables}.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class IVRScript {

    /**
     * Names of the system variables the constructor registers; they are the keys of
     * systemVariables and what getVariable matches against.
     */
    public static final String SYSTEM_VARIABLE_ANI = "__ANI__";
    public static final String SYSTEM_VARIABLE_DNIS = "__DNIS__";
    public static final String SYSTEM_VARIABLE_BUFFER = "__BUFFER__";
    public static final String SYSTEM_VARIABLE_CRM_ID = "__CRM_ID__";
    public static final String SYSTEM_VARIABLE_ERR_CODE = "__ERR_CODE__";
    public static final String SYSTEM_VARIABLE_ERR_DETAILS = "__ERR_DETAILS__";

    /** Default script timeout, in seconds. */
    public static final long DEFAULT_TIMEOUT = 3600;
    public static final int DEFAULT_FETCH_TIMEOUT = 5;

    /**
     * Starts at the latest version for a new script; JAXB overwrites it from the XML on load, and
     * beforeMarshal resets it before each write.
     */
    private int version = IvrUpdatesHolder.LATEST_VERSION;
    /**
     * Domain that the modules' external object ids belong to; restoreExternalObjects compares it
     * with the target domain and then overwrites it.
     */
    private long domainId;
    private boolean unicodeEncoding;
    private long timeout = DEFAULT_TIMEOUT;
    private boolean labelNamesVisible = true;
    private boolean showAllChannelPrompts;
    private boolean useShortcut;
    /**
     * These two flags decide whether CRM variables carry ATTR_INPUT and ATTR_OUTPUT; see
     * updateExtContactFieldsVariableAttributes.
     */
    private boolean extContactFieldsInput;
    private boolean extContactFieldsOutput;

    /**
     * The defaults from here to useIvrTimeZoneInAssignment travel together as one
     * IVRScriptDefaultProps through getDefaultProps and setDefaultProps, but each is written to
     * the XML as its own element.
     */
    private String defaultTtsVoice;
    private String defaultUrl;
    private QueryData.DataAccessMethodType defaultMethod = QueryData.DataAccessMethodType.GET;
    private int defaultFetchTimeout = DEFAULT_FETCH_TIMEOUT;
    private int defaultVivrTimeout = IVRScriptDefaultProps.DEF_VIVR_TIMEOUT;
    private String defaultLanguage = "en-US";
    private boolean resetErrorCode = true;
    private boolean useIvrTimeZoneInAssignment = true;

    /**
     * General branch in insertion order; add and transformModules set each module's script to this
     * one, but setModules does not.
     */
    @XmlElementWrapper(name = "modules")
    @XmlElementRef
    private List<Module> modules = new ArrayList<Module>();

    /**
     * addToOnHangup admits only modules whose canBeOnHangup is true; setModulesOnHangup does not
     * check this.
     */
    @XmlElementWrapper(name = "modulesOnHangup")
    @XmlElementRef
    private List<Module> modulesOnHangup = new ArrayList<Module>();

    @XmlElementWrapper(name = "variables")
    @XmlElement(name = "variable")
    private List<Variable> userVariables = new ArrayList<Variable>();

    /**
     * A LinkedHashSet keeps functions in insertion order and drops duplicates as judged by
     * JSFunction's equals.
     */
    @XmlElementWrapper(name = "functions")
    @XmlElement(name = "function")
    private LinkedHashSet<JSFunction> jsFunctions = new LinkedHashSet<JSFunction>();

    @XmlElementWrapper(name = "languages")
    @XmlElement(name = "language")
    private List<LanguageIvrData> languages = new ArrayList<LanguageIvrData>();

    /**
     * The five prompt sets all use the element name prompt; each set is told apart in the XML by
     * its wrapper element, which JAXB names after the field.
     */
    @XmlElementWrapper
    @XmlElement(name = "prompt")
    private LinkedHashSet<MultiLanguagesPrompt> multiLanguagesPrompts = new LinkedHashSet<MultiLanguagesPrompt>();
    @XmlElementWrapper
    @XmlElement(name = "prompt")
    private LinkedHashSet<MultiLanguagesPrompt> multiLanguagesVIVRPrompts = new LinkedHashSet<MultiLanguagesPrompt>();
    @XmlElementWrapper
    @XmlElement(name = "prompt")
    private LinkedHashSet<MultiLanguagesPrompt> multiLanguagesTextPrompts = new LinkedHashSet<MultiLanguagesPrompt>();
    @XmlElementWrapper
    @XmlElement(name = "prompt")
    private LinkedHashSet<MultiLanguagesPrompt> multiLanguagesMenuChoices = new LinkedHashSet<MultiLanguagesPrompt>();
    @XmlElementWrapper
    @XmlElement(name = "prompt")
    private LinkedHashSet<MultiLanguagesPrompt> multiLanguagesEwtAnnouncement = new LinkedHashSet<MultiLanguagesPrompt>();

    /**
     * Keyed by name in registration order and filled only by the no-arg constructor, so it is
     * rebuilt rather than read from XML.
     */
    @XmlTransient
    private final Map<String, Variable> systemVariables = new LinkedHashMap<String, Variable>();
    /**
     * Replaced as a whole by updateCRMVariables; empty until that call, including right after
     * loading from XML.
     */
    @XmlTransient
    private final Map<String, Variable> crmVariables = new LinkedHashMap<String, Variable>();
    /**
     * Passed to each CrmVariable when it is built, so a change reaches only CRM variables built by
     * a later updateCRMVariables call.
     */
    @XmlTransient
    private PhoneUtils.NumberFormat numberFormat = PhoneUtils.DEFAULT_FORMAT;

    /**
     * Used by JAXB; builds the system variables only.
     */
    public IVRScript() {
        // JAXB runs this constructor too, so a loaded script also gets fresh system variables; the
        // order of these calls is the order getVariables lists them in.
        addSystemVariable(new CurrentDateVariable());
        addSystemVariable(new CurrentTimeVariable());
        addSystemVariable(new CurrentDayVariable());
        addSystemVariable(new Variable(SYSTEM_VARIABLE_BUFFER, "Digits buffer", new StringValue(false, ""), Variable.ATTR_SYSTEM));
        addSystemVariable(new Variable(SYSTEM_VARIABLE_ANI, "Caller number", new StringValue(false, ""), Variable.ATTR_SYSTEM));
        addSystemVariable(new Variable(SYSTEM_VARIABLE_DNIS, "Called number", new StringValue(false, ""), Variable.ATTR_SYSTEM));
        addSystemVariable(new Variable(SYSTEM_VARIABLE_CRM_ID, "Contact record id", new StringValue(false, ""), Variable.ATTR_SYSTEM));
        addSystemVariable(new Variable(SYSTEM_VARIABLE_ERR_CODE, "Error code", new ErrorCodeValue(false, 0), Variable.ATTR_SYSTEM));
        addSystemVariable(new Variable(SYSTEM_VARIABLE_ERR_DETAILS, "Error description", new StringValue(false, ""), Variable.ATTR_SYSTEM));
    }

    /**
     * A new empty script of the domain.
     */
    public IVRScript(long domainId, boolean unicodeEncoding) {
        // Calling this() first gives a new script the same system variables as a loaded one.
        this();
        this.domainId = domainId;
        this.unicodeEncoding = unicodeEncoding;
    }

    private void addSystemVariable(Variable variable) {
        // A second variable with an already used name would replace the first but keep the first
        // one's position in the map.
        systemVariables.put(variable.getName(), variable);
    }

    public int getVersion() {
        return version;
    }

    /**
     * A loaded script has had all updates applied, so it is always written as the latest version.
     */
    @SuppressWarnings("unused")
    private void beforeMarshal(Marshaller marshaller) {
        // JAXB finds this callback by its name and its Marshaller parameter, so both must stay as
        // they are; after any save getVersion also reports the latest version.
        version = IvrUpdatesHolder.LATEST_VERSION;
    }

    public long getDomainId() {
        return domainId;
    }

    // *********** MODULES *************

    public List<Module> getModules() {
        // The live list: changes made through it reach the script directly and skip the checks in
        // add.
        return modules;
    }

    public void setModules(List<Module> modules) {
        // Copies the list, so later changes to the caller's list do not reach the script.
        this.modules = new ArrayList<Module>(modules);
    }

    public List<Module> getModulesOnHangup() {
        return modulesOnHangup;
    }

    public void setModulesOnHangup(List<Module> modules) {
        // Copies the list like setModules, without checking canBeOnHangup.
        this.modulesOnHangup = new ArrayList<Module>(modules);
    }

    /**
     * Modules of both branches, general branch first.
     */
    public List<Module> getAllModules() {
        // A new list on each call, so edits to it do not change the script; general modules come
        // first, which decides the winner when lookups by name or id match in both branches.
        List<Module> result = new ArrayList<Module>(modules);
        result.addAll(modulesOnHangup);
        return result;
    }

    public int getModulesCount() {
        // Counts the general branch only.
        return modules.size();
    }

    public void add(Module module) throws ScriptException {
        // The checks run before setScript, so a rejected module keeps its current script
        // reference.
        checkNewModule(module);
        module.setScript(this);
        modules.add(module);
    }

    public void addToOnHangup(Module module) throws ScriptException {
        checkNewModule(module);
        // Checked after checkNewModule, so a null or duplicate module is reported as such rather
        // than as unfit for the on-hangup branch.
        if (!module.canBeOnHangup()) {
            throw new ScriptException("Module " + module.getModuleName() + " cannot be in the on-hangup branch", null);
        }
        module.setScript(this);
        modulesOnHangup.add(module);
    }

    private void checkNewModule(Module module) throws ScriptException {
        if (module == null) {
            throw new ScriptException("Module is null", null);
        }
        // Searches both branches, so one module cannot be in the general and the on-hangup branch
        // at once; matching uses Module's equals.
        if (getAllModules().contains(module)) {
            throw new ScriptException("Module " + module.getModuleName() + " is already in the script", null);
        }
    }

    /**
     * Removes the module from its branch together with all its links.
     */
    public void remove(Module module) throws ScriptException {
        // Tries the general branch first and the on-hangup branch only when that fails; a module
        // found in neither keeps its links and its script.
        if (!modules.remove(module) && !modulesOnHangup.remove(module)) {
            throw new ScriptException("Module " + module.getModuleName() + " is not in the script", null);
        }
        // Links are dropped only after the module has left its branch.
        module.removeAllConnections();
        module.setScript(null);
    }

    public Module getModuleByName(String moduleName) {
        for (Module module : getAllModules()) {
            // Modules without a name are skipped; with repeated names the general branch wins.
            if (module.getModuleName() != null && module.getModuleName().equals(moduleName)) {
                return module;
            }
        }
        return null;
    }

    public boolean hasModuleWithName(String moduleName) {
        return getModuleByName(moduleName) != null;
    }

    public Module findModuleById(String moduleId) {
        for (Module module : getAllModules()) {
            // The first module with the id in getAllModules order is returned.
            if (module.getModuleId().equals(moduleId)) {
                return module;
            }
        }
        return null;
    }

    public void visitAllModules(ModuleVisitor visitor) {
        for (Module module : getAllModules()) {
            // Visits in getAllModules order, so general modules are visited first.
            module.accept(visitor);
        }
    }

    /**
     * Replaces each module of both branches by what the transformer returns for it.
     */
    public void transformModules(Transformer<Module, Module> transformer) {
        // Each branch is replaced by a new list, so references held to the old lists no longer
        // reflect the script.
        modules = transform(modules, transformer);
        modulesOnHangup = transform(modulesOnHangup, transformer);
    }

    private List<Module> transform(List<Module> list, Transformer<Module, Module> transformer) {
        List<Module> result = new ArrayList<Module>(list.size());
        for (Module module : list) {
            Module transformed = transformer.transform(module);
            // A module the transformer maps to null is dropped from its branch; every kept result
            // gets this script set.
            if (transformed != null) {
                transformed.setScript(this);
                result.add(transformed);
            }
        }
        return result;
    }

    public Collection<Module> findModulesUsingModule(Module usedModule) {
        Collection<Module> result = new ArrayList<Module>();
        for (Module module : getAllModules()) {
            // The identity check keeps a module that refers to itself out of the result.
            if (module != usedModule && module.isModuleUsingModule(usedModule)) {
                result.add(module);
            }
        }
        return result;
    }

    /**
     * Menu choice prompts whose items are built from the given module.
     */
    public Collection<MultiLanguagesPrompt> findMLMenuItemsUsingModule(Module module) {
        Collection<MultiLanguagesPrompt> result = new ArrayList<MultiLanguagesPrompt>();
        for (MultiLanguagesPrompt prompt : multiLanguagesMenuChoices) {
            // Only MultiLanguageMenuPrompt entries can match, and they match by identity with the
            // given module, not by equals.
            if (prompt instanceof MultiLanguageMenuPrompt && ((MultiLanguageMenuPrompt) prompt).getModule() == module) {
                result.add(prompt);
            }
        }
        return result;
    }

    public Collection<String> findModulesUsingFunction(String functionId) {
        // This and the three finders below return module names rather than modules, one entry per
        // matching module in getAllModules order, so repeated names can appear more than once.
        Collection<String> result = new ArrayList<String>();
        for (Module module : getAllModules()) {
            if (module.isFunctionInUseByModule(functionId)) {
                result.add(module.getModuleName());
            }
        }
        return result;
    }

    public Collection<String> getModulesUsingVariable(String variableName) {
        Collection<String> result = new ArrayList<String>();
        for (Module module : getAllModules()) {
            if (module.isVariableInUseByModule(variableName)) {
                result.add(module.getModuleName());
            }
        }
        return result;
    }

    public Collection<String> getModulesUsingMultiLanguagePrompt(String promptId) {
        Collection<String> result = new ArrayList<String>();
        for (Module module : getAllModules()) {
            if (module.isMultiLanguagePromptUsed(promptId)) {
                result.add(module.getModuleName());
            }
        }
        return result;
    }

    public Collection<String> getModulesUsingMultiLanguageMenuItem(String promptId) {
        Collection<String> result = new ArrayList<String>();
        for (Module module : getAllModules()) {
            if (module.isMultiLanguageMenuUsed(promptId)) {
                result.add(module.getModuleName());
            }
        }
        return result;
    }

    public Collection<String> getModulesUsingMultiLanguageEwtAnnouncement(String promptId) {
        Collection<String> result = new ArrayList<String>();
        for (Module module : getAllModules()) {
            // Only SkillTransfer modules carry a custom EWT announcement; it is matched by prompt
            // id, and a module without one is skipped.
            if (module instanceof SkillTransfer) {
                MultiLanguagesPrompt ewt = ((SkillTransfer) module).getData().customEwtAnnouncement;
                if (ewt != null && promptId.equals(ewt.getPromptId())) {
                    result.add(module.getModuleName());
                }
            }
        }
        return result;
    }

    /**
     * Fails when a foreign script module of this script calls the given script, which would make
     * the script call itself.
     */
    public void checkScriptRecursion(IvrScriptValue scriptValue) throws JAXBException {
        for (Module module : getAllModules()) {
            if (module instanceof ForeignScript) {
                // A ForeignScript module that has no callee set cannot cause recursion and is
                // skipped.
                ExternalObject callee = ((ForeignScript) module).getData().ivrScript;
                if (callee == null) {
                    continue;
                }
                // A match by id or by name alone is enough; a null id or name on the callee never
                // matches. For example, a callee with no id but the same name as scriptValue still
                // fails the check.
                boolean sameId = callee.getId() != null && callee.getId().equals(scriptValue.getId());
                boolean sameName = callee.getName() != null && callee.getName().equals(scriptValue.getName());
                if (sameId || sameName) {
                    throw new JAXBException("IVR script " + scriptValue.getName()
                            + " calls itself in module " + module.getModuleName());
                }
            }
        }
    }

    /**
     * Re-links the prompts, dispositions and other objects the modules refer to with the objects
     * of the cache: by id in the script's own domain, by name in another. Returns the names of the
     * objects that could not be found.
     */
    public Collection<String> restoreExternalObjects(ObjectsCache cache, long domainId) {
        // For example, a script saved with domainId 5 and restored into domain 5 is re-linked by
        // id, while one restored into domain 7 is re-linked by name; afterwards domainId is 7, so
        // a second call for domain 7 goes by id.
        boolean isOriginalDomain = domainId == this.domainId;
        Collection<String> missed = new ArrayList<String>();
        for (Module module : getAllModules()) {
            ModuleData data = module.getData();
            if (data == null) {
                continue;
            }
            // Modules without data are skipped, and a null result from the data means nothing was
            // missed.
            Collection<Pair<String, ObjectType>> notRestored = data.restoreExternalObjects(cache, isOriginalDomain);
            if (notRestored != null) {
                for (Pair<String, ObjectType> objectInfo : notRestored) {
                    // Only the string part of each pair is reported and the object type is
                    // dropped, so the same string appears once for each module that misses it.
                    missed.add(objectInfo.getFirst());
                }
            }
        }
        // The domain is switched even when some objects were missed.
        this.domainId = domainId;
        return missed;
    }

    // *********** VARIABLES *************

    /**
     * All variables: system, CRM and user ones.
     */
    public Collection<Variable> getVariables() {
        // System variables come first, then CRM, then user ones, so a system variable wins over a
        // CRM or user variable with the same name in getVariable and hasVariable.
        Collection<Variable> result = new ArrayList<Variable>(systemVariables.values());
        result.addAll(crmVariables.values());
        result.addAll(userVariables);
        return result;
    }

    /**
     * Variables having any of the given attribute bits (see the ATTR_ constants of Variable).
     */
    public Collection<Variable> getVariables(int attributes) {
        Collection<Variable> result = new ArrayList<Variable>();
        for (Variable variable : getVariables()) {
            // Any shared bit is enough: asking for ATTR_INPUT | ATTR_OUTPUT returns variables that
            // have either one, and asking for 0 returns none.
            if ((variable.getAttributes() & attributes) != 0) {
                result.add(variable);
            }
        }
        return result;
    }

    public Collection<Variable> getUserVariables() {
        // The live list; changes through it reach the script.
        return userVariables;
    }

    public void setUserVariables(Collection<Variable> variables) {
        // Copies the given collection into a new list.
        this.userVariables = new ArrayList<Variable>(variables);
    }

    public Variable getVariable(String name) throws VariableException {
        for (Variable variable : getVariables()) {
            if (variable.getName().equals(name)) {
                return variable;
            }
        }
        // Throws instead of returning null when no variable matches; hasVariable is the check that
        // does not throw.
        throw new VariableException("Variable " + name + " does not exist in script");
    }

    public boolean hasVariable(String name) {
        // A null name matches nothing and is answered without scanning.
        if (name == null) {
            return false;
        }
        for (Variable variable : getVariables()) {
            if (variable.getName().equals(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Rebuilds the CRM ("Contact.") variables from the domain's contact fields.
     */
    public void updateCRMVariables(Collection<CRMFieldInfoLight> fields) {
        // Clearing first removes the variables of fields that no longer exist.
        crmVariables.clear();
        for (CRMFieldInfoLight field : fields) {
            // A field without restrictions gets an empty list rather than null.
            Collection<CRMFieldRestrictionValue> restrictions = field.getRestrictions() != null
                    ? field.getRestrictions() : Collections.<CRMFieldRestrictionValue>emptyList();
            // The field name serves as both the variable's name and its description, and the
            // current numberFormat is fixed into the variable.
            CrmVariable variable = new CrmVariable(field.getName(), field.getName(), field.getDataType(),
                    restrictions, Variable.ATTR_CRM, numberFormat);
            // Keyed by the variable's own name, so when two fields give the same name only the
            // last variable built is kept.
            crmVariables.put(variable.getName(), variable);
        }
        // The new variables start with ATTR_CRM only, so the flags must be applied again here.
        updateExtContactFieldsVariableAttributes();
    }

    /**
     * Makes the CRM variables input and/or output variables of the script as the ext. contact
     * fields flags say.
     */
    public void updateExtContactFieldsVariableAttributes() {
        for (Variable variable : crmVariables.values()) {
            // Both bits are cleared first so that turning a flag off also removes its bit; for
            // example, CRM|INPUT with input off and output on becomes CRM|OUTPUT.
            int attributes = variable.getAttributes() & ~(Variable.ATTR_INPUT | Variable.ATTR_OUTPUT);
            if (extContactFieldsInput) {
                attributes |= Variable.ATTR_INPUT;
            }
            if (extContactFieldsOutput) {
                attributes |= Variable.ATTR_OUTPUT;
            }
            variable.setAttributes(attributes);
        }
    }

    public void setExtContactFieldsInput(boolean extContactFieldsInput) {
        this.extContactFieldsInput = extContactFieldsInput;
        // Re-applying on every change keeps the CRM attributes matching the flags, whether the
        // flags are set before or after updateCRMVariables.
        updateExtContactFieldsVariableAttributes();
    }

    public boolean isExtContactFieldsInput() {
        return extContactFieldsInput;
    }

    public void setExtContactFieldsOutput(boolean extContactFieldsOutput) {
        this.extContactFieldsOutput = extContactFieldsOutput;
        updateExtContactFieldsVariableAttributes();
    }

    public boolean isExtContactFieldsOutput() {
        return extContactFieldsOutput;
    }

    public PhoneUtils.NumberFormat getNumberFormat() {
        return numberFormat;
    }

    public void setNumberFormat(PhoneUtils.NumberFormat numberFormat) {
        // Existing CRM variables keep the format they were built with until updateCRMVariables
        // runs again.
        this.numberFormat = numberFormat;
    }

    // *********** FUNCTIONS AND LANGUAGES *************

    public Set<JSFunction> getJSFunctions() {
        // The live set; changes through it reach the script.
        return jsFunctions;
    }

    public void setJSFunctions(Collection<JSFunction> functions) {
        this.jsFunctions = new LinkedHashSet<JSFunction>(functions);
    }

    public JSFunction getJSFunction(String jsFunctionId) {
        for (JSFunction function : jsFunctions) {
            // The first function with the id in insertion order is returned, or null when none has
            // it.
            if (function.getId().equals(jsFunctionId)) {
                return function;
            }
        }
        return null;
    }

    public void removeJSFunction(String jsFunctionId) {
        // Removes every function with the id, not only the first, and removes through the iterator
        // so that no ConcurrentModificationException is thrown.
        for (Iterator<JSFunction> i = jsFunctions.iterator(); i.hasNext();) {
            if (i.next().getId().equals(jsFunctionId)) {
                i.remove();
            }
        }
    }

    public Collection<LanguageIvrData> getLanguages() {
        // The live list; changes through it reach the script.
        return languages;
    }

    public void setLanguages(Collection<LanguageIvrData> languages) {
        this.languages = new ArrayList<LanguageIvrData>(languages);
    }

    // *********** MULTI-LANGUAGE PROMPTS *************

    public Set<MultiLanguagesPrompt> getMultiLanguagesPrompts() {
        return multiLanguagesPrompts;
    }

    public void setMultiLanguagesPrompts(Collection<MultiLanguagesPrompt> prompts) {
        this.multiLanguagesPrompts = new LinkedHashSet<MultiLanguagesPrompt>(prompts);
    }

    public MultiLanguagesPrompt getMultiLanguagesPrompt(String promptId) {
        return findPrompt(multiLanguagesPrompts, promptId);
    }

    public void removeMultiLanguagesPrompt(String promptId) {
        removePrompt(multiLanguagesPrompts, promptId);
    }

    public Set<MultiLanguagesPrompt> getMultiLanguagesVIVRPrompts() {
        return multiLanguagesVIVRPrompts;
    }

    public void setMultiLanguagesVIVRPrompts(Collection<MultiLanguagesPrompt> prompts) {
        this.multiLanguagesVIVRPrompts = new LinkedHashSet<MultiLanguagesPrompt>(prompts);
    }

    public MultiLanguagesPrompt getMultiLanguagesVIVRPrompt(String promptId) {
        return findPrompt(multiLanguagesVIVRPrompts, promptId);
    }

    public void removeMultiLanguagesVIVRPrompt(String promptId) {
        removePrompt(multiLanguagesVIVRPrompts, promptId);
    }

    public Set<MultiLanguagesPrompt> getMultiLanguagesTextPrompts() {
        return multiLanguagesTextPrompts;
    }

    public void setMultiLanguagesTextPrompts(Collection<MultiLanguagesPrompt> prompts) {
        this.multiLanguagesTextPrompts = new LinkedHashSet<MultiLanguagesPrompt>(prompts);
    }

    public MultiLanguagesPrompt getMultiLanguagesTextPrompt(String promptId) {
        return findPrompt(multiLanguagesTextPrompts, promptId);
    }

    public void removeMultiLanguagesTextPrompt(String promptId) {
        removePrompt(multiLanguagesTextPrompts, promptId);
    }

    public Set<MultiLanguagesPrompt> getMultiLanguagesMenuChoices() {
        return multiLanguagesMenuChoices;
    }

    public void setMultiLanguagesMenuChoices(Collection<MultiLanguagesPrompt> prompts) {
        this.multiLanguagesMenuChoices = new LinkedHashSet<MultiLanguagesPrompt>(prompts);
    }

    public MultiLanguagesPrompt getMultiLanguagesMenuChoice(String promptId) {
        return findPrompt(multiLanguagesMenuChoices, promptId);
    }

    public void removeMultiLanguagesMenuChoice(String promptId) {
        removePrompt(multiLanguagesMenuChoices, promptId);
    }

    public Set<MultiLanguagesPrompt> getMultiLanguagesEwtAnnouncement() {
        return multiLanguagesEwtAnnouncement;
    }

    public void setMultiLanguagesEwtAnnouncement(Collection<MultiLanguagesPrompt> prompts) {
        this.multiLanguagesEwtAnnouncement = new LinkedHashSet<MultiLanguagesPrompt>(prompts);
    }

    public MultiLanguagesPrompt getMultiLanguagesEwtAnnouncement(String promptId) {
        return findPrompt(multiLanguagesEwtAnnouncement, promptId);
    }

    public void removeMultiLanguagesEwtAnnouncement(String promptId) {
        removePrompt(multiLanguagesEwtAnnouncement, promptId);
    }

    /**
     * Prompts without an id are skipped and the first match in set order wins; a null promptId
     * matches nothing and gives null.
     */
    private static MultiLanguagesPrompt findPrompt(Collection<MultiLanguagesPrompt> prompts, String promptId) {
        for (MultiLanguagesPrompt prompt : prompts) {
            if (prompt.getPromptId() != null && prompt.getPromptId().equals(promptId)) {
                return prompt;
            }
        }
        return null;
    }

    /**
     * Removes every prompt with the id, not only the first; prompts without an id are never
     * removed.
     */
    private static void removePrompt(Collection<MultiLanguagesPrompt> prompts, String promptId) {
        for (Iterator<MultiLanguagesPrompt> i = prompts.iterator(); i.hasNext();) {
            MultiLanguagesPrompt prompt = i.next();
            if (prompt.getPromptId() != null && prompt.getPromptId().equals(promptId)) {
                i.remove();
            }
        }
    }

    // *********** SETTINGS *************

    /**
     * A new props object each call; changes reach the script only through setDefaultProps.
     */
    public IVRScriptDefaultProps getDefaultProps() {
        return new IVRScriptDefaultProps(defaultTtsVoice, defaultUrl, defaultMethod, defaultFetchTimeout,
                defaultVivrTimeout, defaultLanguage, resetErrorCode, useIvrTimeZoneInAssignment);
    }

    /**
     * All eight defaults are overwritten, including with null values the props may hold.
     */
    public void setDefaultProps(IVRScriptDefaultProps props) {
        this.defaultTtsVoice = props.getDefaultTtsVoice();
        this.defaultUrl = props.getDefaultUrl();
        this.defaultMethod = props.getDefaultMethod();
        this.defaultFetchTimeout = props.getDefaultFetchTimeout();
        this.defaultVivrTimeout = props.getDefaultVivrTimeout();
        this.defaultLanguage = props.getDefaultLanguage();
        this.resetErrorCode = props.isResetErrorCode();
        this.useIvrTimeZoneInAssignment = props.isUseIvrTimeZoneInAssignment();
    }

    /**
     * This setter and the next change a single default without going through
     * IVRScriptDefaultProps.
     */
    public void setResetErrorCode(boolean resetErrorCode) {
        this.resetErrorCode = resetErrorCode;
    }

    public void setUseIvrTimeZoneInAssignment(boolean useIvrTimeZoneInAssignment) {
        this.useIvrTimeZoneInAssignment = useIvrTimeZoneInAssignment;
    }

    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        // Stored as given, without any range check.
        this.timeout = timeout;
    }

    public boolean isUnicodeEncoding() {
        return unicodeEncoding;
    }

    public void setUnicodeEncoding(boolean unicodeEncoding) {
        this.unicodeEncoding = unicodeEncoding;
    }

    public boolean isLabelNamesVisible() {
        return labelNamesVisible;
    }

    public void setLabelNamesVisible(boolean labelNamesVisible) {
        this.labelNamesVisible = labelNamesVisible;
    }

    public boolean isShowAllChannelPrompts() {
        return showAllChannelPrompts;
    }

    public void setShowAllChannelPrompts(boolean showAllChannelPrompts) {
        this.showAllChannelPrompts = showAllChannelPrompts;
    }

    public boolean isUseShortcut() {
        return useShortcut;
    }

    public void setUseShortcut(boolean useShortcut) {
        this.useShortcut = useShortcut;
    }

    @Override
    public String toString() {
        // Gives only counts, and the variable count covers user variables alone.
        return "IVRScript{domainId=" + domainId + ", version=" + version + ", modules=" + modules.size()
                + ", modulesOnHangup=" + modulesOnHangup.size() + ", variables=" + userVariables.size() + '}';
    }
}
