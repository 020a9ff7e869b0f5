/*
 * Edits an emphasis element through a single level combo box. Loading an element selects the value
 * of its first attribute, and adds a new level attribute if the element has none. Saving replaces
 * all of the element's attributes with one level attribute that holds the chosen value. Every
 * selection in the combo triggers a save.
 */
package com.syratec.cc.ui.admin.tts.dialogs;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.tts.elements.Attribute;
import com.syratec.tts.elements.Element;
import com.syratec.tts.elements.EmphasisElement;
import com.syratec.tts.elements.LevelAttr;
import com.syratec.tts.elements.LevelAttributeValue;
import com.syratec.ui.UIConstants;
import com.syratec.util.Log;

import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import org.apache.log4j.Logger;

@SuppressWarnings("serial")
class EmphasisElementPanel extends ElementPanelBase<EmphasisElement> {

    private static final Logger LOG = Logger.getLogger(EmphasisElementPanel.class);
    private static final String CLASSNAME = EmphasisElementPanel.class.getSimpleName();

    /**
     * Holds only EmphasisElement.class, which ElementPanel matches by exact class.
     */
    private static final Collection<Class<? extends Element>> LIST = new ArrayList<Class<? extends Element>>();

    static {
        LIST.add(EmphasisElement.class);
    }

    private JComboBox cbLevel;

    EmphasisElementPanel(final TTSScriptModel model) {
        super(model, Strings.CAPTION_EMPHASIS);
    }

    @Override
    protected void doCreatePanel(GridBagConstraints c) {
        Log.entering(LOG, CLASSNAME, "doCreatePanel");

        // add a label
        c.gridwidth = 1;
        c.weighty = 0.0;
        c.weightx = 0.0;
        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.NONE;
        c.insets = UIConstants.BLOCK_BEGIN_INSETS;
        add(new JLabel(com.syratec.i18n.Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_LEVEL)), c);
        // add combo
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.;
        c.fill = GridBagConstraints.HORIZONTAL;
        add(cbLevel = createLevelCombo(), c);
        // Only SELECTED events save, so each change of level saves once.
        cbLevel.addItemListener(itemSelectedListener);
    }

    @Override
    public Collection<Class<? extends Element>> getControlledElementClasses() {
        return Collections.unmodifiableCollection(LIST);
    }

    @Override
    protected boolean doSave() {
        Log.entering(LOG, CLASSNAME, "doSave");

        // All existing attributes are dropped, so the element always ends with exactly one
        // attribute.
        getElement().removeAllAttributes();

        final LevelAttr levelAttr = new LevelAttr();

        levelAttr.setValue((LevelAttributeValue)cbLevel.getSelectedItem());
        getElement().addAttribute(levelAttr);
        // Always reports a change, so the model is notified on every save.
        return true;
    }

    @Override
    protected void clearPanel() {
        // nothing to do
    }

    @Override
    protected void updateUI(Element element) {
        Log.entering(LOG, CLASSNAME, "updateUI", element);

        final Collection<Attribute> attributes = element.getAttributes();
        LevelAttr levelAttr;

        // An element with no attributes receives a fresh level attribute here; this runs while the
        // base class holds no element, so no save or model notification follows.
        if (attributes.isEmpty()) {
            levelAttr = new LevelAttr();
            element.addAttribute(levelAttr);
        } else {
            // The first attribute is taken to be a LevelAttr; any other type throws
            // ClassCastException.
            levelAttr = (LevelAttr)attributes.iterator().next();
        }

        // In a combo that is not editable, a non-null value that is not in the list leaves the
        // previous selection in place.
        cbLevel.setSelectedItem(levelAttr.getValue());
    }

    /**
     * The choices come from the values a new LevelAttr reports as available.
     */
    private JComboBox createLevelCombo() {
        return createAttributeValueCombo((new LevelAttr()).getAvailableValues());
    }
}
