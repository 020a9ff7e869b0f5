/*
 * Keeps and checks a menu step. Each Item pairs a Choice (text from a constant, a variable, a
 * multi-language item or another module's output) with a key, a match rule and an action that
 * either follows one of the inherited branches or raises a recognition event. The editing methods
 * add, replace, remove and reorder items by content equality. validate checks the input methods,
 * items, keys and branch names, then the confirmation dialog, prompts, events, recognition
 * parameters and save targets, in that order. The metadata methods collect the variables, prompts,
 * multi-language item IDs and modules the menu depends on.
 */
package com.syratec.ivr.modules.data;

import com.syratec.ivr.common.Branch;
import com.syratec.ivr.common.DTMF;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.media.CompoundPrompt;
import com.syratec.ivr.common.media.MultiLanguageMenuPrompt;
import com.syratec.ivr.modules.RecognitionUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlIDREF;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Menu settings: the choices the caller picks from by key or by voice, the branch or event each
 * choice leads to, and the recognition settings (prompts, events, timeouts, confirmation).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class MenuModuleData extends BranchedModuleData implements Interactive, RecognizeParametersHolder {

    /**
     * Starting values for the recognition fields declared further down.
     */
    public static final int DEF_maxTimeToEnter = 15;
    public static final int DEF_noInputTimeout = 5;
    public static final int DEF_maxAttempts = 3;
    public static final int DEF_confidenceTreshold = 5;
    public static final int DEF_speechCompleteTimeout = 0;
    public static final int DEF_sensitivity = 50;
    public static final int DEF_incompleteTimeout = 2;
    public static final int DEF_nbestListLength = 2;

    /**
     * Characters a choice value may not hold, since values become speech grammar items.
     */
    public static final String PROHIBITED_CHOICE_SYMBOLS = "<>&\"|";

    /** Where the text of a choice comes from. */
    public enum ChoiceType {
        /**
         * getName, copyClean and validateChoice each switch on these four values.
         */
        VALUE, VARIABLE, ML_ITEM, MODULE
    }

    /** How the spoken answer must match the choice. */
    public enum Match {
        EXACT, APPR
    }

    /** What selecting the choice does: follow a branch, or raise a recognition event. */
    public enum ActionType {
        BRANCH, EVENT
    }

    /**
     * The text of a choice (or of its thumbnail): a constant, a variable, a multi-language menu
     * item, or a field of a module that produces data.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlRootElement(name = "menuChoice")
    public static class Choice {
        /**
         * A Choice keeps every field whatever its type; getName and validateChoice read only the
         * fields that match type, and copyClean drops the rest.
         */
        public ChoiceType type = ChoiceType.VALUE;
        public String value = "";
        public String varName = "";
        public String moduleField = "";
        public boolean showInVivr = true;
        /**
         * Written to XML as a reference to the target object's ID instead of as a nested copy of
         * it.
         */
        @XmlIDREF
        private MultiLanguageMenuPrompt mlItem;
        @XmlIDREF
        private Module module;

        public Choice() {
        }

        public Choice(String value) {
            this.value = value;
        }

        /**
         * The copy shares mlItem and module with the source; the other fields are strings, an enum
         * and a boolean.
         */
        public Choice copy() {
            Choice copy = new Choice();
            copy.type = type;
            copy.value = value;
            copy.varName = varName;
            copy.moduleField = moduleField;
            copy.showInVivr = showInVivr;
            copy.mlItem = mlItem;
            copy.module = module;
            return copy;
        }

        /**
         * Keeps only what the choice type uses.
         */
        Choice copyClean() {
            // Only the fields the type reads are carried over, and the rest keep the constructor
            // defaults: a VARIABLE choice with a leftover value "Yes" comes back with value "" and
            // only its varName set.
            Choice copy = new Choice();
            copy.type = type;
            copy.showInVivr = showInVivr;
            switch (type) {
                case VALUE:
                    copy.value = value;
                    break;
                case VARIABLE:
                    copy.varName = varName;
                    break;
                case ML_ITEM:
                    copy.mlItem = mlItem;
                    break;
                case MODULE:
                    copy.module = module;
                    copy.moduleField = moduleField;
                    break;
            }
            return copy;
        }

        public boolean isShowInVivr() {
            return showInVivr;
        }

        public MultiLanguageMenuPrompt getMLItem() {
            return mlItem;
        }

        public void setMLItem(MultiLanguageMenuPrompt mlItem) {
            this.mlItem = mlItem;
        }

        public Module getModule() {
            return module;
        }

        public void setModule(Module module) {
            this.module = module;
        }

        /**
         * The text shown for the choice.
         */
        public String getName() {
            // A MODULE choice reads as module name and field: module "Query1" with field "status"
            // gives "Query1:status", and with no module set it gives ":status". VALUE falls to the
            // default and returns value.
            switch (type) {
                case VARIABLE:
                    return varName;
                case ML_ITEM:
                    return mlItem == null ? "" : mlItem.getName();
                case MODULE:
                    return (module == null ? "" : module.getModuleName()) + ":" + moduleField;
                default:
                    return value;
            }
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Choice)) {
                return false;
            }
            Choice other = (Choice) o;
            // The module and the multi-language item are compared by identity, not equals, so two
            // choices match only if they point at the very same objects.
            return type == other.type && showInVivr == other.showInVivr
                    && eq(value, other.value) && eq(varName, other.varName) && eq(moduleField, other.moduleField)
                    && mlItem == other.mlItem && module == other.module;
        }

        @Override
        public int hashCode() {
            // Hashes only type, value and varName, a subset of what equals compares, so equal
            // choices always get equal hashes.
            return (type.hashCode() * 31 + (value == null ? 0 : value.hashCode())) * 31
                    + (varName == null ? 0 : varName.hashCode());
        }

        @Override
        public String toString() {
            return type + ":" + getName();
        }
    }

    /**
     * One line of the menu: the choice, its key, how speech must match it and its action.
     */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlRootElement(name = "menuItem")
    public static class Item {
        public Choice choice = new Choice();
        public Choice thumbnail = new Choice();
        public DTMF dtmf = DTMF.DTMF_AUTO;
        public Match match = Match.EXACT;
        public ActionType actionType = ActionType.BRANCH;
        /**
         * For BRANCH items this must be a key of the branches map, which validate enforces;
         * nothing here checks it for EVENT items.
         */
        public String actionName;

        public Item() {
        }

        public Item(Item other) {
            this.choice = other.choice.copy();
            // A null thumbnail becomes an empty Choice, but the main choice is copied without a
            // null check, so the source must have one.
            this.thumbnail = other.thumbnail == null ? new Choice() : other.thumbnail.copy();
            this.dtmf = other.dtmf;
            this.match = other.match;
            this.actionType = other.actionType;
            this.actionName = other.actionName;
        }

        /**
         * A copy whose choice keeps only what its type uses.
         */
        public Item copyWithCleanChoice() {
            // Only the main choice is cleaned; the thumbnail keeps every field the constructor
            // copied.
            Item copy = new Item(this);
            copy.choice = choice.copyClean();
            return copy;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Item)) {
                return false;
            }
            Item other = (Item) o;
            // Content equality drives indexOf, removeAll and contains in the list methods below,
            // so those methods treat two identical items as the same item.
            return choice.equals(other.choice) && eq(thumbnail, other.thumbnail) && dtmf == other.dtmf
                    && match == other.match && actionType == other.actionType && eq(actionName, other.actionName);
        }

        @Override
        public int hashCode() {
            // Uses only the choice hash and the action name, both part of equals.
            return choice.hashCode() * 31 + (actionName == null ? 0 : actionName.hashCode());
        }

        @Override
        public String toString() {
            return "{choice=" + choice + ", dtmf=" + dtmf + ", match=" + match + ", action=" + actionType + ':' + actionName + '}';
        }
    }

    private static boolean eq(Object a, Object b) {
        // Null-safe equality used by the equals methods of both nested classes.
        return a == null ? b == null : a.equals(b);
    }

    // *********** VALIDATION *************

    public static class NoInputMethodSelected extends ModuleDataException {
    }

    public static class NoOneBranchChoiceSelected extends ModuleDataException {
    }

    public static class ChoiceValueIsInvalid extends ModuleDataException {
    }

    public static class DuplicateDtmfDetected extends ModuleDataException {
    }

    /**
     * Carries the choice text and the branch name that was not found; the branch name is null when
     * the item has no action name.
     */
    public static class ChoiceValueBranchNotExist extends ModuleDataException {
        private final String choice;
        private final String branch;

        public ChoiceValueBranchNotExist(String choice, String branch) {
            this.choice = choice;
            this.branch = branch;
        }

        public String getChoice() {
            return choice;
        }

        public String getBranch() {
            return branch;
        }
    }

    /**
     * validateChoice fills name from Choice.getName, which is empty when no multi-language item is
     * set.
     */
    public static class MLChoiceValueIsInvalid extends ModuleDataException {
        private final String name;

        public MLChoiceValueIsInvalid(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    public static class ChoiceValueContainsProhibitedSymbols extends ModuleDataException {
        private final String choiceValue;

        public ChoiceValueContainsProhibitedSymbols(String choiceValue) {
            this.choiceValue = choiceValue;
        }

        public String getChoiceValue() {
            return choiceValue;
        }
    }

    // *********** DATA *************

    @XmlElementWrapper(name = "items")
    @XmlElement(name = "item")
    private List<Item> items = new ArrayList<Item>();

    /**
     * Public mutable fields; the copy constructor rebuilds the lists and the confirmation data
     * instead of sharing them.
     */
    public List<RecognitionPrompt> prompts = new ArrayList<RecognitionPrompt>();
    public List<RecognitionEvent> recoEvents = new ArrayList<RecognitionEvent>();
    public ConfirmDialogData confirmData = new ConfirmDialogData();
    public int confidenceTreshold = DEF_confidenceTreshold;
    public int maxTimeToEnter = DEF_maxTimeToEnter;
    public int noInputTimeout = DEF_noInputTimeout;
    public int speechCompleteTimeout = DEF_speechCompleteTimeout;
    public int sensitivity = DEF_sensitivity;
    public int incompleteTimeout = DEF_incompleteTimeout;
    public int swirecNbestListLength = DEF_nbestListLength;
    public int maxAttempts = DEF_maxAttempts;
    /**
     * validate rejects the menu when both input methods are off.
     */
    public boolean useDTMF = true;
    public boolean useSpeechRecognition = true;
    public boolean recordUserInput;
    public boolean collapsible;
    public VariableSelection saveInput = new VariableSelection();
    /**
     * Unlike saveInput, this field is private and is read through getSaveConfidenceLevel.
     */
    private VariableSelection saveConfidenceLevel = new VariableSelection();

    /**
     * Three parameters start enabled; isParameterActive answers from this set, and
     * enableRecognizeParam and disableRecognizeParam change it.
     */
    @XmlElementWrapper(name = "recognizeConfigParameters")
    @XmlElement(name = "recognizeConfigParameter")
    public EnumSet<RecognizeParameters.RecognizeParameter> recognizeConfigParameters = EnumSet.of(
            RecognizeParameters.RecognizeParameter.MAX_TIME_TO_ENTER,
            RecognizeParameters.RecognizeParameter.NO_INPUT_TIMEOUT,
            RecognizeParameters.RecognizeParameter.CONFIDENCE_TRESHOLD);

    public MenuModuleData() {
    }

    /**
     * Deep copy; modules and multi-language items the choices refer to are shared.
     */
    public MenuModuleData(MenuModuleData src) {
        super(src);
        for (Item item : src.items) {
            items.add(new Item(item));
        }
        for (RecognitionPrompt rp : src.prompts) {
            prompts.add(new RecognitionPrompt(rp));
        }
        for (RecognitionEvent ev : src.recoEvents) {
            recoEvents.add(new RecognitionEvent(ev));
        }
        confirmData = new ConfirmDialogData(src.confirmData);
        confidenceTreshold = src.confidenceTreshold;
        maxTimeToEnter = src.maxTimeToEnter;
        noInputTimeout = src.noInputTimeout;
        speechCompleteTimeout = src.speechCompleteTimeout;
        sensitivity = src.sensitivity;
        incompleteTimeout = src.incompleteTimeout;
        swirecNbestListLength = src.swirecNbestListLength;
        maxAttempts = src.maxAttempts;
        useDTMF = src.useDTMF;
        useSpeechRecognition = src.useSpeechRecognition;
        recordUserInput = src.recordUserInput;
        collapsible = src.collapsible;
        saveInput = new VariableSelection(src.saveInput);
        saveConfidenceLevel = new VariableSelection(src.saveConfidenceLevel);
        // Either branch gives a new set, so enabling a parameter on the copy leaves the source's
        // set unchanged.
        recognizeConfigParameters = src.recognizeConfigParameters.isEmpty()
                ? EnumSet.noneOf(RecognizeParameters.RecognizeParameter.class)
                : EnumSet.copyOf(src.recognizeConfigParameters);
    }

    // *********** ITEMS *************

    public List<Item> getItems() {
        return items;
    }

    public void addItem(Item item) {
        items.add(item);
    }

    public void updateItem(Item item, Item newValue) {
        // indexOf uses Item.equals, so the first item equal in content is replaced; with no match
        // the list is unchanged and the call throws.
        int index = items.indexOf(item);
        if (index < 0) {
            throw new IllegalArgumentException("Menu item not found: " + item);
        }
        items.set(index, newValue);
    }

    public void removeItems(Collection<Item> toRemove) {
        // removeAll matches by equals, so every item equal to any given one is removed.
        items.removeAll(toRemove);
    }

    /**
     * Moves each given item one place up, keeping their order; returns how many moved.
     */
    public int moveItemsUp(Collection<Item> toMove) {
        int moved = 0;
        // Scans from the top and swaps an item with the one above it when that one is not also
        // being moved, so selected runs shift as a block. [A,B,C,D] with B and C selected becomes
        // [B,A,C,D] at i=1 and [B,C,A,D] at i=2, returning 2; A and B selected at the top stay put
        // and the call returns 0.
        for (int i = 1; i < items.size(); i++) {
            Item item = items.get(i);
            if (toMove.contains(item) && !toMove.contains(items.get(i - 1))) {
                items.set(i, items.get(i - 1));
                items.set(i - 1, item);
                moved++;
            }
        }
        return moved;
    }

    /**
     * Moves each given item one place down, keeping their order; returns how many moved.
     */
    public int moveItemsDown(Collection<Item> toMove) {
        int moved = 0;
        // Mirror of moveItemsUp, scanning from the bottom: [A,B,C,D] with B and C selected becomes
        // [A,B,D,C] at i=2 and then [A,D,B,C] at i=1, returning 2.
        for (int i = items.size() - 2; i >= 0; i--) {
            Item item = items.get(i);
            if (toMove.contains(item) && !toMove.contains(items.get(i + 1))) {
                items.set(i, items.get(i + 1));
                items.set(i + 1, item);
                moved++;
            }
        }
        return moved;
    }

    /**
     * The keypad keys no item uses yet.
     */
    public Collection<DTMF> getFreeDTMFs() {
        // Every item's key, DTMF_AUTO and repeats included, is passed to DTMF.getFreeValues.
        Collection<DTMF> used = new ArrayList<DTMF>();
        for (Item item : items) {
            used.add(item.dtmf);
        }
        return DTMF.getFreeValues(used);
    }

    public VariableSelection getSaveConfidenceLevel() {
        return saveConfidenceLevel;
    }

    // *********** RECOGNITION PARAMETERS *************

    public void enableRecognizeParam(RecognizeParameters.RecognizeParameter param) {
        recognizeConfigParameters.add(param);
    }

    public void disableRecognizeParam(RecognizeParameters.RecognizeParameter param) {
        recognizeConfigParameters.remove(param);
    }

    @Override
    public boolean isParameterActive(RecognizeParameters.RecognizeParameter parameter) {
        // Only parameters present in recognizeConfigParameters report as active.
        return recognizeConfigParameters.contains(parameter);
    }

    @Override
    public int getConfidenceTreshold() {
        return confidenceTreshold;
    }

    @Override
    public void setConfidenceTreshold(int value) {
        confidenceTreshold = value;
    }

    @Override
    public int getMaxTimeToEnter() {
        return maxTimeToEnter;
    }

    @Override
    public void setMaxTimeToEnter(int value) {
        maxTimeToEnter = value;
    }

    @Override
    public int getNoInputTimeout() {
        return noInputTimeout;
    }

    @Override
    public void setNoInputTimeout(int value) {
        noInputTimeout = value;
    }

    @Override
    public int getSensitivity() {
        return sensitivity;
    }

    @Override
    public void setSensitivity(int value) {
        sensitivity = value;
    }

    @Override
    public int getIncompleteTimeout() {
        return incompleteTimeout;
    }

    @Override
    public void setIncompleteTimeout(int value) {
        incompleteTimeout = value;
    }

    @Override
    public int getCompleteTimeout() {
        // Maps to speechCompleteTimeout; the interface name and the field name differ.
        return speechCompleteTimeout;
    }

    @Override
    public void setCompleteTimeout(int value) {
        speechCompleteTimeout = value;
    }

    @Override
    public int getSwirecNbestListLength() {
        return swirecNbestListLength;
    }

    @Override
    public void setSwirecNbestListLength(int value) {
        swirecNbestListLength = value;
    }

    // *********** VALIDATION *************

    @Override
    public void validate(IVRScript owner) throws ModuleDataException {
        // Checked before any item, so a menu with both methods off fails here even if its items
        // are also invalid.
        if (!useDTMF && !useSpeechRecognition) {
            throw new NoInputMethodSelected();
        }
        boolean hasBranchChoice = false;
        // DTMF_AUTO items skip the duplicate check: two items on key 1 throw, while two items on
        // DTMF_AUTO pass.
        Set<DTMF> usedDtmfs = EnumSet.noneOf(DTMF.class);
        for (Item item : items) {
            // For each item the choice is checked before the key and the action, so a bad choice
            // is reported ahead of a duplicate key on the same item.
            validateChoice(item.choice, owner);
            if (item.dtmf != DTMF.DTMF_AUTO && !usedDtmfs.add(item.dtmf)) {
                throw new DuplicateDtmfDetected();
            }
            if (item.actionType == ActionType.BRANCH) {
                // A BRANCH item must name a key of the inherited branches map, and a null name
                // always fails; EVENT items are not checked against anything here.
                if (item.actionName == null || !branches.containsKey(item.actionName)) {
                    throw new ChoiceValueBranchNotExist(item.choice.getName(), item.actionName);
                }
                hasBranchChoice = true;
            }
        }
        // At least one BRANCH item is needed, so an empty item list, or one made only of EVENT
        // items, fails here.
        if (!hasBranchChoice) {
            throw new NoOneBranchChoiceSelected();
        }
        // The remaining checks run only after every item has passed.
        confirmData.validate(owner);
        RecognitionUtils.validatePrompts(prompts, owner);
        RecognitionUtils.validateEvents(recoEvents, owner);
        RecognizeParameters.validate(this);
        saveInput.validate(owner);
        saveConfidenceLevel.validate(owner);
        checkPromptVariables(owner);
    }

    private static void validateChoice(Choice choice, IVRScript owner) throws ModuleDataException {
        switch (choice.type) {
            case VALUE:
                // A VALUE choice must hold non-blank text and none of the prohibited characters:
                // "Yes" passes, while "  " and "A&B" fail.
                if (choice.value == null || choice.value.trim().length() == 0) {
                    throw new ChoiceValueIsInvalid();
                }
                for (char c : PROHIBITED_CHOICE_SYMBOLS.toCharArray()) {
                    if (choice.value.indexOf(c) >= 0) {
                        throw new ChoiceValueContainsProhibitedSymbols(choice.value);
                    }
                }
                break;
            case VARIABLE:
                // A VARIABLE choice needs a non-empty name, tested without trimming, and, when an
                // owner is given, a variable of that name in the script.
                if (choice.varName == null || choice.varName.length() == 0) {
                    throw new ChoiceValueIsInvalid();
                }
                if (owner != null && !owner.hasVariable(choice.varName)) {
                    throw new VariableDoesNotExistException(choice.varName);
                }
                break;
            case ML_ITEM:
                // getName gives "" for an ML_ITEM choice with no item set, so the exception
                // carries an empty name.
                if (choice.getMLItem() == null) {
                    throw new MLChoiceValueIsInvalid(choice.getName());
                }
                break;
            case MODULE:
                // A MODULE choice needs both a module and a non-empty field name; nothing here
                // checks the field against the module.
                if (choice.getModule() == null || choice.moduleField == null || choice.moduleField.length() == 0) {
                    throw new ChoiceValueIsInvalid();
                }
                break;
        }
    }

    // *********** METADATA *************

    @Override
    public Collection<CompoundPrompt> getPromptsUsedInModule() {
        // Unlike the language module, this includes the confirmation dialog's prompts.
        return RecognitionPrompts.allPrompts(this, prompts, recoEvents, confirmData.getCompoundPrompts());
    }

    @Override
    protected List<CompoundPrompt> getVoicePrompts() {
        return RecognitionPrompts.voicePrompts(prompts);
    }

    @Override
    public Collection<String> getVariablesInUse() {
        // A set removes duplicates; choice and thumbnail variables are added whenever their type
        // is VARIABLE, and the save targets only when enabled.
        Set<String> result = new HashSet<String>(getVariablesInPrompts());
        for (Item item : items) {
            if (item.choice.type == ChoiceType.VARIABLE && item.choice.varName != null) {
                result.add(item.choice.varName);
            }
            if (item.thumbnail != null && item.thumbnail.type == ChoiceType.VARIABLE && item.thumbnail.varName != null) {
                result.add(item.thumbnail.varName);
            }
        }
        if (saveInput.isEnabled()) {
            result.add(saveInput.getName());
        }
        if (saveConfidenceLevel.isEnabled()) {
            result.add(saveConfidenceLevel.getName());
        }
        return result;
    }

    @Override
    public Collection<String> getMultiLanguageMenuItemIDs() {
        // Only main choices are scanned, not thumbnails, and the list keeps repeats when several
        // items use the same multi-language item.
        Collection<String> result = new ArrayList<String>();
        for (Item item : items) {
            if (item.choice.type == ChoiceType.ML_ITEM && item.choice.getMLItem() != null) {
                result.add(item.choice.getMLItem().getPromptId());
            }
        }
        return result;
    }

    /**
     * Whether a choice or thumbnail takes its text from the given module.
     */
    public boolean isModuleUsed(Module module) {
        // Compares both the choice and the thumbnail of each item against the given module by
        // identity, whatever their types.
        for (Item item : items) {
            if (item.choice.getModule() == module
                    || (item.thumbnail != null && item.thumbnail.getModule() == module)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isCollapsible() {
        return collapsible;
    }

    @Override
    public String toString() {
        // The inherited toString text is appended at the end.
        return "{items=" + items + ", useDTMF=" + useDTMF + ", useSpeechRecognition=" + useSpeechRecognition
                + ", maxAttempts=" + maxAttempts + ", noInputTimeout=" + noInputTimeout
                + ", maxTimeToEnter=" + maxTimeToEnter + ", " + super.toString() + '}';
    }
}
