/*
 * Adds a menu choice thumbnail to the text builder model, held as a literal value or a variable
 * name, plus a flag that turns it on or off. The setters change the shared Choice object in place.
 * They fire notifyElementChanged only when something really differs, so listeners are not
 * refreshed for no-op edits. onSave runs the base validation first. It then checks an enabled
 * literal thumbnail as a URL and reports a bad one as a TextBuilderModelException.
 */
package com.syratec.cc.ui.admin.vivr.textbuilder;

import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.i18n.Translator;
import com.syratec.ivr.modules.data.MenuModuleData.Choice;
import com.syratec.ivr.modules.data.MenuModuleData.ChoiceType;
import com.syratec.util.Logger;
import com.syratec.util.NetUtils;
import com.syratec.vivr.elements.Element;

import java.util.Collection;

public class MenuChoiceTextBuilderModel extends TextBuilderModel {
	private static final Logger LOG = new Logger(MenuChoiceTextBuilderModel.class);
    private boolean thumbnailEnabled;
    private Choice thumbnail;
    private IVRScriptModel scriptModel;
    public MenuChoiceTextBuilderModel(Element root, Collection<IVRVariable> vars,
            Choice thumbnail, IVRScriptModel scriptModel) {
        super(root, vars);
        this.scriptModel = scriptModel;
        this.thumbnail = thumbnail;
        // The thumbnail starts enabled unless it is a VALUE choice whose value is blank. For
        // example, VALUE with "  " starts disabled, while any VARIABLE choice starts enabled. The
        // passed Choice is dereferenced here, so it must not be null.
        this.thumbnailEnabled = !this.thumbnail.type.equals(ChoiceType.VALUE) || !this.thumbnail.value.trim().equals("");
    }

    public void setThumbnailValue(String value) {
    	LOG.entering("setThumbnailValue", new Object[] {value});
        // The change counts when the type switches or the value differs. varName is left as it is,
        // so switching back to VARIABLE later keeps the earlier variable name.
        if (thumbnail.type != ChoiceType.VALUE || !thumbnail.value.equals(value)) {
            thumbnail.type = ChoiceType.VALUE;
            thumbnail.value = value;
            notifyElementChanged();
        }
    }

    public void setThumbnailVariable(String variable) {
    	LOG.entering("setThumbnailVariable", new Object[] {variable});
        // Mirrors setThumbnailValue. The literal value is kept when switching to a variable.
        if (thumbnail.type != ChoiceType.VARIABLE || !thumbnail.varName.equals(variable)) {
            thumbnail.type = ChoiceType.VARIABLE;
            thumbnail.varName = variable;
            notifyElementChanged();
        }
    }

    // getters/setters

    public void setThumbnailEnabled(boolean enabled) {
        if(this.thumbnailEnabled != enabled) {
            thumbnailEnabled = enabled;
            notifyElementChanged();
        }
    }
    
    public boolean isThumbnailEnabled() {
        return this.thumbnailEnabled;
    }

    public Choice getThumbnail() {
        return thumbnail;
    }

    /**
     * Replaces the choice without notifying listeners and without recomputing thumbnailEnabled.
     */
    public void setThumbnail(Choice thumbnail) {
        this.thumbnail = thumbnail;
    }

    public IVRScriptModel getScriptModel() {
        return scriptModel;
    }

    public void onSave() throws TextBuilderModelException
    {
        super.onSave();
        // Only an enabled literal thumbnail is checked as a URL. Variable thumbnails pass without
        // a check.
        if (thumbnailEnabled && getThumbnail() != null && getThumbnail().type.equals(ChoiceType.VALUE))
        {
            try
            {
                NetUtils.checkURL(getThumbnail().value);
            }
            catch (NetUtils.InvalidURLException e)
            {
                throw new TextBuilderModelException(Translator.invalidURLException(e));
            }
        }
    }
}
