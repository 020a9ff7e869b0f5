/*
 * Holds the description of one module in the form sent to clients as JSON; Gson's Expose
 * annotation marks every field. The constructors fix the type name, id and name, and setters fill
 * the optional parts afterwards. Object fields that are never set stay null, and the Boolean
 * wrappers keep unset apart from false. The prompts, caption and languages collections are fixed
 * instances that are changed in place. The descendant field lets one module description nest
 * another. Email reply texts are stored Base64-encoded from their UTF-8 bytes.
 */
package com.syratec.ws.ivr.resources.data;

import com.syratec.util.Base64;
import com.syratec.ws.ivr.modules.ModuleType;
import com.google.common.annotations.VisibleForTesting;
import com.google.gson.annotations.Expose;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

/**
 * Visual IVR module description. This class represents JSON structure returned to clients with all
 * details: prompts, captions, branches, descendants, settings etc.
 */
public class ModuleValue {
    @Expose
    private final String moduleId;
    @Expose
    private final String moduleType;
    @Expose
    private final String moduleName;
    @Expose
    private final List<PromptContainer> prompts = new ArrayList<>();
    @Expose
    private final List<PromptContainer> caption = new ArrayList<>();
    /**
     * TreeSet keeps the languages sorted and without duplicates; callers fill it through
     * getLanguages.
     */
    @Expose
    private final Set<String> languages = new TreeSet<>();

    /**
     * Set through setInputRestriction; null until then.
     */
    @Expose
    private VivrInputRestriction restriction;
    @Expose
    private String targetVariable;
    @Expose
    private ModuleValue descendant;
    /**
     * An Integer, so an unset priority stays null rather than 0.
     */
    @Expose
    private Integer priority;
    @Expose
    private SkillTransferVars skillTransferVars;
    @Expose
    private Boolean callbackAllowInternational;
    @Expose
    private Boolean isTcpaConsentEnabled;
    @Expose
    private String tcpaConsentText;
    @Expose
    private Boolean isCallbackEnabled;
    @Expose
    private Boolean isChatEnabled;
    @Expose
    private Boolean isEmailEnabled;
    @Expose
    private Boolean isVideoEnabled;
    @Expose
    private List<Connector> connectors;
    @Expose
    private List<Branch> branches;
    @Expose
    private List<Descendant> descendants;
    @Expose
    private Long dispositionId;
    @Expose
    private String dispositionName;
    @Expose private String emailReplySubject;
    @Expose private String emailReplyBody;

    public ModuleValue(ModuleType type, String moduleId, String moduleName) {
        // Only the type's name string is kept, and a null type throws NullPointerException here.
        this.moduleType = type.getName();
        this.moduleId = moduleId;
        this.moduleName = moduleName;
    }

    /**
     * Use this constructor when the module description nests a following module.
     */
    public ModuleValue(ModuleType type, String moduleId, String moduleName, ModuleValue descendant) {
        this.moduleType = type.getName();
        this.moduleId = moduleId;
        this.moduleName = moduleName;
        this.descendant = descendant;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getModuleType() {
        return moduleType;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setPrompts(List<PromptContainer> prompts) {
        // The list is cleared and refilled instead of replaced, because the field is final; later
        // changes to the caller's list do not reach it. A null argument throws
        // NullPointerException.
        this.prompts.clear();
        this.prompts.addAll(prompts);
    }

    public void setCaption(List<PromptContainer> caption) {
        this.caption.clear();
        this.caption.addAll(caption);
    }

    public void setTargetVariable(String variable) {
        this.targetVariable = variable;
    }

    public void setInputRestriction(VivrInputRestriction restriction) {
        this.restriction = restriction;
    }

    public void setSkills(List<String> skills) {
        // The holder is created on first use, so setSkills and setCallVars fill the same object in
        // either order. The list and map are stored by reference.
        if (skillTransferVars == null) {
            skillTransferVars = new SkillTransferVars();
        }
        skillTransferVars.skills = skills;
    }

    public void setCallVars(Map<String, String> callVars) {
        if (skillTransferVars == null) {
            skillTransferVars = new SkillTransferVars();
        }
        skillTransferVars.callVars = callVars;
    }

    public void setPriority(Integer priority) {
        this.priority = priority;
    }

    public List<Branch> getBranches() {
        // Returns the live list, or null if setBranches was never called.
        return branches;
    }

    public void setBranches(List<Branch> branches) {
        this.branches = branches;
    }

    public List<Descendant> getDescendants() {
        return descendants;
    }

    public void setDescendants(List<Descendant> descendants) {
        this.descendants = descendants;
    }

    public void setCallbackAllowInternational(boolean callbackAllowInternational) {
        // The primitive argument is boxed, so once this setter has run the field is never null.
        this.callbackAllowInternational = callbackAllowInternational;
    }

    public void setTcpaConsentEnabled(boolean isTcpaConsentEnabled) {
        this.isTcpaConsentEnabled = isTcpaConsentEnabled;
    }

    public void setTcpaConsentText(String tcpaConsentText) {
        this.tcpaConsentText = tcpaConsentText;
    }
    
    
    public void setIsCallbackEnabled(Boolean isCallbackEnabled) {
        this.isCallbackEnabled = isCallbackEnabled;
    }
    
    public void setIsChatEnabled(Boolean isChatEnabled) {
        this.isChatEnabled = isChatEnabled;
    }

    public void setIsEmailEnabled(Boolean isEmailEnabled) {
        this.isEmailEnabled = isEmailEnabled;
    }

    public void setIsVideoEnabled(Boolean isVideoEnabled) {
        this.isVideoEnabled = isVideoEnabled;
    }

    public Set<String> getLanguages() {
        // Returns the live set, so callers add languages to it directly.
        return languages;
    }

    public void setConnectors(List<com.syratec.ws.ivr.model.Connector> modelConnectors) {
        // Each model connector becomes a name/id pair. The list is presized to the input, and a
        // null input throws NullPointerException.
        this.connectors = new ArrayList<>(modelConnectors.size());
        this.connectors.addAll(
                modelConnectors.stream()
                        .map(obj -> new Connector(obj.getName(), obj.getId()))
                        .collect(Collectors.toList())
        );
    }

    /**
     * The client sees only this name/id pair, not the whole model connector.
     */
    private static class Connector {
        @Expose
        private final String name;
        @Expose
        private final Long id;

        public Connector(String name, Long id) {
            this.name = name;
            this.id = id;
        }
    }

    public void setDispositionId(Long dispositionId) {
        this.dispositionId = dispositionId;
    }

    public void setDispositionName(String dispositionName) {
        this.dispositionName = dispositionName;
    }

    public Long getDispositionId() {
        return dispositionId;
    }

    public String getDispositionName() {
        return dispositionName;
    }

    public void setEmailReplySubject(String emailReplySubject) {
        // The stored value is the Base64 form of the UTF-8 bytes, and a null subject throws
        // NullPointerException.
        this.emailReplySubject = Base64.encode(emailReplySubject.getBytes(StandardCharsets.UTF_8));
    }

    @VisibleForTesting
    public String getEmailReplySubject() {
        // Returns the encoded form, not the text that was passed in.
        return this.emailReplySubject;
    }

    public void setEmailReplyBody(String emailReplyBody) {
        // Encoded the same way as the subject; a null body throws NullPointerException.
        this.emailReplyBody = Base64.encode(emailReplyBody.getBytes(StandardCharsets.UTF_8));
    }

    @VisibleForTesting
    public String getEmailReplyBody() {
        return this.emailReplyBody;
    }

    public ModuleValue getDescendant() {
        return descendant;
    }

    /**
     * Serialized as one nested object that holds the skills and the call variables.
     */
    private static class SkillTransferVars {
        @Expose
        private List<String> skills;
        @Expose
        private Map<String, String> callVars;
    }
}
