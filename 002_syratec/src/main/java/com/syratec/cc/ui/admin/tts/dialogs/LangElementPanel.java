/*
 * Forms an abstract base for cards whose elements carry an optional xml:lang attribute, shown as a
 * check box plus a language combo. The addLine overloads attach save listeners to each row. Saving
 * happens only in advanced mode: it removes all attributes and then re-adds the language attribute
 * if the box is ticked. Loading ticks the box and selects the locale when the element has the
 * attribute.
 */
package com.syratec.cc.ui.admin.tts.dialogs;

import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.i18n.Tools;
import com.syratec.tts.elements.Element;
import com.syratec.tts.elements.LangAttr;
import com.syratec.ui.UIUtils;
import com.syratec.util.Log;

import java.awt.GridBagConstraints;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JSpinner;

import org.apache.log4j.Logger;

@SuppressWarnings("serial")
abstract class LangElementPanel<T extends Element> extends ElementPanelBase<T> {

    private static final Logger LOG = Logger.getLogger(LangElementPanel.class);
    private static final String CLASSNAME = LangElementPanel.class.getSimpleName();

    protected JCheckBox chLang;
    protected JComboBox langCombo;

    protected LangElementPanel(final TTSScriptModel model, final String title) {
        super(model, title);
    }

    @Override
    protected void doCreatePanel(GridBagConstraints c) {
        Log.entering(LOG, CLASSNAME, "doCreatePanel");
        chLang = new JCheckBox(com.syratec.i18n.Translator.label(Strings.TEXT_LANGUAGE));

        langCombo = UIUtils.createLanguageCombo(TTSUtils.getTTSSupportedLocales(),
                Tools.getCurrentLocale(Strings.class));

        addLine(c, chLang, langCombo, false);
        Log.exiting(LOG, CLASSNAME, "doCreatePanel");
    }

    /**
     * A JComboBox argument resolves to this overload, so the row both enables the combo with its
     * box and saves on each toggle and on each new selection.
     */
    protected void addLine(GridBagConstraints c, final JCheckBox checkBox, final JComboBox comboBox, boolean space) {
        super.addLine(c, checkBox, comboBox, space);
        checkBox.addItemListener(itemListener);
        comboBox.addItemListener(itemSelectedListener);
    }

    /**
     * A spinner saves on every change event, which includes each step of its arrows.
     */
    protected void addLine(GridBagConstraints c, final JCheckBox checkBox, final JSpinner spinner, boolean space) {
        super.addLine(c, checkBox, spinner, space);
        checkBox.addItemListener(itemListener);
        spinner.addChangeListener(changeListener);
    }

    @Override
    protected boolean doSave() {
        Log.entering(LOG, CLASSNAME, "doSave");

        // Outside advanced mode nothing is written and the model is not notified.
        if (!getModel().isAdvancedMode()) {
            return false;
        }

        // Every attribute is dropped, so a subclass must add its own attributes after calling this
        // method or they are lost.
        getElement().removeAllAttributes();

        if (chLang.isSelected()) {
            getElement().addAttribute(getLangAttr());
        }

        return true;
    }

    @Override
    protected void clearPanel() {
        // nothing to do
    }

    @Override
    protected void updateUI(Element element) {
        Log.entering(LOG, CLASSNAME, "updateUI", element);

        // The attribute is found by the name "xml:lang" and cast to LangAttr; an attribute of
        // another type under that name throws.
        LangAttr langAttr = (LangAttr)element.getAttributeByName("xml:lang");
        if (langAttr != null) {
            chLang.setSelected(true);
            // Clearing the selection first means a locale missing from the combo leaves it empty,
            // instead of showing the previous element's language.
            langCombo.setSelectedItem(null);
            langCombo.setSelectedItem(langAttr.getLocale());
        } else {
            chLang.setSelected(false);
            // setSelected(false) fires no item event when the box is already unticked, so the
            // enable listener would not run; the state is set here directly.
            langCombo.setEnabled(chLang.isSelected());
        }
    }

    protected LangAttr getLangAttr() {
        // With nothing selected, the attribute is built from a null locale.
        return new LangAttr((Locale)langCombo.getSelectedItem());
    }
}
