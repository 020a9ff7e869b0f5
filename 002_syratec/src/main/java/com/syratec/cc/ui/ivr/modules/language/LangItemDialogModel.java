/*
 * Holds a working copy of one LangItem being edited, plus a thumbnail-enabled flag kept outside
 * the item. Each setter changes the copy only when the new value differs and only then calls
 * notifyListeners, so repeated writes of the same value from the dialog's listeners raise no
 * event. The free languages, free DTMF keys and variables come from the enclosing
 * LanguageDialogModel. createNewValue validates the thumbnail and returns the edited copy.
 */
package com.syratec.cc.ui.ivr.modules.language;

import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.i18n.Translator;
import com.syratec.ivr.common.DTMF;
import com.syratec.ivr.modules.data.LanguageModuleData;
import com.syratec.ivr.modules.data.MenuModuleData;
import com.syratec.ui.mvc.AbstractValueDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;
import com.syratec.util.NetUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

class LangItemDialogModel extends AbstractValueDialogModel<LanguageModuleData.LangItem> {
    private static final Logger LOG = new Logger(LangItemDialogModel.class);

    private final LanguageModuleData.LangItem item;
    private boolean thumbnailEnabled;

    private final LanguageDialogModel dataModel;

    protected LangItemDialogModel(final LanguageModuleData.LangItem oldValue, final LanguageDialogModel model) {
        super(oldValue);
        LOG.entering("<init>", new Object[]{oldValue});
        this.dataModel = model;
        // Editing a copy keeps the original untouched. A null old value yields a new item built
        // from the first free language and DTMF key.
        this.item = oldValue != null ? new LanguageModuleData.LangItem(oldValue) : createLangItem(model);
        // The thumbnail counts as enabled unless it is a literal value that is blank after
        // trimming. For example, VALUE "  " gives false, VALUE "x.png" gives true, and any
        // VARIABLE gives true.
        thumbnailEnabled = !item.thumbnail.type.equals(MenuModuleData.ChoiceType.VALUE) || !item.thumbnail.value.trim().equals("");
    }

    public String getChoiceValue() {
        return item.choice;
    }

    public void setChoiceValue(final String value) {
        LOG.entering("setChoiceValue", new Object[]{value});
        if (!item.choice.equals(value)) {
            item.choice = value;
            notifyListeners();
        }
    }

    public boolean isVisualMode() {
        return item.visualMode;
    }

    public void setVisualMode(final boolean visualMode) {
        LOG.entering("setVisualMode " + visualMode);
        if (item.visualMode != visualMode) {
            item.visualMode = visualMode;
            notifyListeners();
        }
    }

    public MenuModuleData.Choice getThumbnail() {
        return item.thumbnail;
    }

    public void setThumbnailValue(final String value) {
        LOG.entering("setThumbnailValue", new Object[]{value});
        // A change of type alone, from VARIABLE to VALUE, also notifies, even when the stored
        // value string is equal.
        if (item.thumbnail.type != MenuModuleData.ChoiceType.VALUE || !item.thumbnail.value.equals(value)) {
            item.thumbnail.type = MenuModuleData.ChoiceType.VALUE;
            item.thumbnail.value = value;
            notifyListeners();
        }
    }

    public void setThumbnailVariable(final String variable) {
        LOG.entering("setThumbnailVariable", new Object[]{variable});
        // The same rule as setThumbnailValue: either a type switch or a different name triggers
        // the update.
        if (item.thumbnail.type != MenuModuleData.ChoiceType.VARIABLE || !item.thumbnail.varName.equals(variable)) {
            item.thumbnail.type = MenuModuleData.ChoiceType.VARIABLE;
            item.thumbnail.varName = variable;
            notifyListeners();
        }
    }

    public void setThumbnailEnabled(final boolean enabled) {
        if (thumbnailEnabled != enabled) {
            thumbnailEnabled = enabled;
            notifyListeners();
        }
    }

    public boolean isThumbnailEnabled() {
        return thumbnailEnabled;
    }

    public DTMF getDtmf() {
        return item.dtmf;
    }

    public void setDtmf(DTMF dtmf) {
        LOG.entering("setDtmf", new Object[]{dtmf});
        if (item.dtmf != dtmf) {
            item.dtmf = dtmf;
            notifyListeners();
        }
    }

    public IVRVariable findVariable(final String varName) {
        return IVRUIUtils.findVariable(dataModel.getScriptModel(), varName);
    }

    public Collection<DTMF> getFreeDTMFs() {
        final List<DTMF> dtmfs = new ArrayList<>(dataModel.getFreeDTMFs());
        // The item's own key is added back when the free list lacks it, so the combo can show the
        // current selection. The list is then sorted by DTMF natural order.
        if (!dtmfs.contains(item.dtmf)) {
            dtmfs.add(item.dtmf);
        }
        Collections.sort(dtmfs);
        return dtmfs;
    }

    public String[] getFreeLangs() {
        final List<String> langs = new ArrayList<>(dataModel.getFreeLangs());
        // The current language is appended at the end when missing. Unlike the DTMF list, this
        // list is not sorted.
        if (!langs.contains(item.choice)) {
            langs.add(item.choice);
        }
        return langs.toArray(new String[langs.size()]);
    }

    public Collection<IVRVariable> getVariables() {
        return dataModel.getVariables();
    }

    /**
     * Returns the working copy itself, not another copy, and only after validate passes.
     */
    protected LanguageModuleData.LangItem createNewValue() throws ModelException {
        LOG.entering("createNewValue");
        validate();
        return item;
    }

    private void validate() throws ModelException {
        LOG.entering("validate");
        // Only an enabled literal value is checked as a URL. Variables are not checked, and a
        // disabled thumbnail, which holds an empty value, skips the check.
        if (isThumbnailEnabled() && item.thumbnail.type.equals(MenuModuleData.ChoiceType.VALUE))
            try {
                NetUtils.checkURL(item.thumbnail.value);
            } catch (NetUtils.InvalidURLException e) {
                throw new ModelException(Translator.invalidURLException(e));
            }
    }

    /**
     * Takes the first element of each free set, so both sets must be non-empty; an empty set makes
     * next() throw NoSuchElementException.
     */
    private static LanguageModuleData.LangItem createLangItem(final LanguageDialogModel model) {
        final LanguageModuleData.LangItem item = new LanguageModuleData.LangItem();
        item.choice = model.getFreeLangs().iterator().next();
        item.dtmf = model.getFreeDTMFs().iterator().next();
        item.visualMode = false;
        item.thumbnail = new MenuModuleData.Choice("");
        return item;
    }
}
