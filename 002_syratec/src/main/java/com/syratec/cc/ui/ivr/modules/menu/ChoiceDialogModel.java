/*
 * Holds an editable menu item for a choice dialog: the constructor passes the original item to the
 * superclass and keeps a separate Item built from it for editing. Each setter changes that item
 * and calls notifyListeners only when the stored state actually differs, so repeating the current
 * value triggers no update. Branch and event actions share the actionName field, with actionType
 * telling which one it holds. createNewValue runs validate and then returns the result of
 * copyWithCleanChoice on the edited item.
 */
package com.syratec.cc.ui.ivr.modules.menu;

import com.syratec.ivr.common.DTMF;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.media.MultiLanguageMenuPrompt;
import com.syratec.ivr.modules.data.MenuModuleData.ActionType;
import com.syratec.ivr.modules.data.MenuModuleData.Choice;
import com.syratec.ivr.modules.data.MenuModuleData.ChoiceType;
import com.syratec.ivr.modules.data.MenuModuleData.Item;
import com.syratec.ivr.modules.data.MenuModuleData.Match;
import com.syratec.ivr.modules.data.RecognitionEvent.EventType;
import com.syratec.ui.mvc.AbstractValueDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

/**
 * Mutable model for the ChoiceDialog
 */
class ChoiceDialogModel extends AbstractValueDialogModel<Item> {

    private static final Logger LOG = new Logger(ChoiceDialogModel.class);


    // STATE

    private final Item item;


    // CONSTRUCTORS

    protected ChoiceDialogModel(Item old) {
        super(old);
        LOG.entering("<init>", old);
        // Setters write to this item, not to old, which goes to the superclass unchanged.
        this.item = new Item(old);
    }


    // CHOICE ITEM PROPERTY


    public Choice getChoice() {
        return item.choice;
    }


    public void setChoiceValue(String value) {
        LOG.entering("setChoiceValue", value);
        // Listeners are notified only on a real change. The comparison is null-safe, so a null
        // stored value is compared rather than dereferenced.
        if (item.choice.type != ChoiceType.VALUE || !StrUtils.equals(item.choice.value, value)) {
            // Only type and value are set; fields used by other choice types keep whatever they
            // held before.
            item.choice.type = ChoiceType.VALUE;
            item.choice.value = value;
            notifyListeners();
        }
    }


    /**
     * Points the choice at a variable name; the same type with the same name is a no-op with no
     * notification.
     */
    public void setChoiceVariable(String variable) {
        LOG.entering("setChoiceVariable", variable);
        if (item.choice.type != ChoiceType.VARIABLE || !item.choice.varName.equals(variable)) {
            item.choice.type = ChoiceType.VARIABLE;
            item.choice.varName = variable;
            notifyListeners();
        }
    }


    public void setChoiceMLItem(MultiLanguageMenuPrompt mlItem) {
        LOG.entering("setChoiceMLItem", mlItem);
        // The stored prompt is compared with equals, so an equal but distinct prompt object counts
        // as no change.
        if (item.choice.type != ChoiceType.ML_ITEM || !item.choice.getMLItem().equals(mlItem)) {
            item.choice.type = ChoiceType.ML_ITEM;
            item.choice.setMLItem(mlItem);
            notifyListeners();
        }
    }


    public void setChoiceModuleVariable(Module module, String variable) {
        LOG.entering("setChoiceModuleVariable", module, variable);
        // Any one difference (type, module or field) is a change; for example, the same module
        // with a different field still notifies.
        if (item.choice.type != ChoiceType.MODULE || !item.choice.getModule().equals(module)
                || !item.choice.moduleField.equals(variable)) {
            item.choice.type = ChoiceType.MODULE;
            item.choice.setModule(module);
            item.choice.moduleField = variable;
            notifyListeners();
        }
    }


    // DTMF PROPERTY

    public DTMF getDtmf() {
        return item.dtmf;
    }


    public void setDtmf(DTMF dtmf) {
        LOG.entering("setDtmf", dtmf);
        // Compared by reference, so only a different object, or null, counts as a change.
        if (item.dtmf != dtmf) {
            item.dtmf = dtmf;
            notifyListeners();
        }
    }


    // MATCH PROPERTY

    public Match getMatch() {
        return item.match;
    }


    public void setMatch(Match match) {
        LOG.entering("setMatch", match);
        // Same reference check as setDtmf.
        if (item.match != match) {
            item.match = match;
            notifyListeners();
        }
    }


    // ACTION PROPERTIES

    public ActionType getActionType() {
        return item.actionType;
    }


    public String getActionName() {
        return item.actionName;
    }


    public String getBranch() {
        // Returns null unless the action is a branch, because actionName may instead hold an event
        // name.
        return item.actionType == ActionType.BRANCH ? item.actionName : null;
    }


    public void setBranch(String branch) {
        LOG.entering("setBranch", branch);
        // Setting a branch overwrites actionName even when it held an event, and switches the type
        // to BRANCH.
        if (item.actionType != ActionType.BRANCH || !StrUtils.equals(item.actionName, branch)) {
            item.actionName = branch;
            item.actionType = ActionType.BRANCH;
            notifyListeners();
        }
    }


    public EventType getEvent() {
        // The event is stored as text; setEvent writes eventType.toString() and this parses it
        // back with valueOf.
        return item.actionType == ActionType.EVENT ? EventType.valueOf(item.actionName) : null;
    }


    public void setEvent(EventType eventType) {
        LOG.entering("setEvent", eventType);
        // getEvent is only reached when the type is already EVENT, since otherwise the first test
        // decides.
        if (item.actionType != ActionType.EVENT || !eventType.equals(getEvent())) {
            item.actionName = eventType.toString();
            item.actionType = ActionType.EVENT;
            notifyListeners();
        }
    }


    // AbstractValueDialogModel


    @Override
    protected Item createNewValue() throws ModelException {
        LOG.entering("createNewValue");
        // A ModelException from validate propagates, so no new value is returned.
        validate();
        return item.copyWithCleanChoice();
    }


    private void validate() throws ModelException {
        LOG.entering("validate");
        // after the VALUE, match & action have been edited one could check the Choice
        // after the ACTION has been chosen one could see if it is fully edited
    }


}
