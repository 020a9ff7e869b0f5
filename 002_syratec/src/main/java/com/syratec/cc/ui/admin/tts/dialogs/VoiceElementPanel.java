/*
 * Edits a voice element, adding optional gender, name and variant lines to the language check box
 * and combo from the superclass; each line is a check box guarding a value control. Item listeners
 * chain the controls: the language check box enables or clears the other lines, choosing a locale
 * rebuilds the gender list from the genders TTSUtils supports for it and then resets the panel,
 * and choosing a gender narrows the name list to that gender's voices. updateUI copies an
 * element's gender, name and variant attributes into the controls, and doSave adds the ticked ones
 * to the element. doCreatePanel has to run before the other methods, since it creates the controls
 * they use.
 */
package com.syratec.cc.ui.admin.tts.dialogs;

import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.tts.elements.AttributeValue;
import com.syratec.tts.elements.AttributeValueBase;
import com.syratec.tts.elements.Element;
import com.syratec.tts.elements.GenderAttr;
import com.syratec.tts.elements.GenderAttributeValue;
import com.syratec.tts.elements.VariantAttr;
import com.syratec.tts.elements.VoiceElement;
import com.syratec.tts.elements.VoiceNameAttr;
import com.syratec.ui.UIUtils;
import com.syratec.util.Log;

import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JSpinner;

import org.apache.log4j.Logger;

@SuppressWarnings("serial")
class VoiceElementPanel extends LangElementPanel<VoiceElement> {

    private static final Logger LOG = Logger.getLogger(VoiceElementPanel.class);
    private static final String CLASSNAME = VoiceElementPanel.class.getSimpleName();

    /**
     * The one element class this panel controls; getControlledElementClasses returns a read-only
     * view of it.
     */
    private static final Collection<Class<? extends Element>> LIST;
    static {
        LIST = new ArrayList<Class<? extends Element>>();
        LIST.add(VoiceElement.class);
    }

    /**
     * Each check box decides whether its attribute is written; the combo or spinner next to it
     * holds the value and starts disabled in doCreatePanel.
     */
    private JCheckBox chGender;
    private JComboBox cbGender;

    private JCheckBox chName;

    private JComboBox cbName;

    private JCheckBox chVariant;
    private JSpinner spVariant;

    /* default */ VoiceElementPanel(TTSScriptModel model) {
        super(model, Strings.TEXT_VOICE);
        Log.entering(LOG, CLASSNAME, "init");
    }

    @Override
    public Collection<Class<? extends Element>> getControlledElementClasses() {
        return Collections.unmodifiableCollection(LIST);
    }

    @Override
    protected boolean doSave() {
        Log.entering(LOG, CLASSNAME, "doSave");
        // The superclass save runs first and can veto the save. Without a ticked language the
        // method returns false before any gender, name or variant attribute is added.
        if (!super.doSave()) {
            return false;
        }
        if (!chLang.isSelected()) {
            return false;
        }

        // Each ticked line adds one attribute and an unticked line adds nothing; the gender cast
        // expects the combo to hold GenderAttributeValue items.
        if (chGender.isSelected()) {
            GenderAttr genderAttr = new GenderAttr();
            GenderAttributeValue attributeValue = (GenderAttributeValue) cbGender.getSelectedItem();
            genderAttr.setValue(attributeValue);
            getElement().addAttribute(genderAttr);
        }

        if (chName.isSelected()) {
            // A ticked name with an empty name list, where the locale has no voices for the chosen
            // genders, has no selection, so no name attribute is built.
            if (cbName.getSelectedItem() != null) {
                VoiceNameAttr nameAttr = new VoiceNameAttr((AttributeValueBase) cbName.getSelectedItem());
                getElement().addAttribute(nameAttr);
            }
        }

        if (chVariant.isSelected()) {
            // The spinner value is cast to Integer to build the variant attribute.
            VariantAttr attr = new VariantAttr((Integer) spVariant.getValue());
            getElement().addAttribute(attr);
        }

        return true;
    }

    @Override
    protected void clearPanel() {
        // Resets every line to unticked. The name list is rebuilt with both female and male voices
        // of the current locale, so all voices are offered until a gender is chosen; the variant
        // returns to 1.
        super.clearPanel();
        chGender.setSelected(false);
        cbGender.setSelectedItem(null);
        chName.setSelected(false);
        updateNameCombo(GenderAttributeValue.FEMALE.getValue(), GenderAttributeValue.MALE.getValue());
        cbName.setSelectedItem(null);
        chVariant.setSelected(false);
        spVariant.setValue(1);
    }

    @Override
    protected void updateUI(Element element) {
        Log.entering(LOG, CLASSNAME, "updateUI", element);
        super.updateUI(element);

        // If the superclass update leaves the language unticked, the attribute lines keep their
        // current state.
        if (!chLang.isSelected()) {
            return;
        }

        // Attributes are looked up by the names "gender", "name" and "variant". Each check box is
        // set before its value because ticking it fires a listener that selects a default (the
        // default gender, or the first name); the element's own value then overwrites that
        // default.
        GenderAttr genderAttr = (GenderAttr) element.getAttributeByName("gender");
        chGender.setSelected(genderAttr != null);
        if (genderAttr != null) {
            cbGender.setSelectedItem(genderAttr.getValue());
        }

        VoiceNameAttr nameAttr = (VoiceNameAttr) element.getAttributeByName("name");
        chName.setSelected(nameAttr != null);
        if (nameAttr != null) {
            cbName.setSelectedItem(nameAttr.getValue());
        }

        VariantAttr variantAttr = (VariantAttr) element.getAttributeByName("variant");
        chVariant.setSelected(variantAttr != null);
        if (variantAttr != null) {
            // The variant attribute's value is unwrapped twice to get the number shown in the
            // spinner.
            spVariant.setValue(Integer.valueOf(variantAttr.getValue().getValue()));
        }

    }

    @Override
    protected void doCreatePanel(GridBagConstraints c) {
        Log.entering(LOG, CLASSNAME, "doCreatePanel");

        super.doCreatePanel(c);
        // The language line starts unticked with no locale, so the attribute lines start unticked
        // as well.
        chLang.setSelected(false);
        langCombo.setSelectedItem(null);

        chGender = new JCheckBox(com.syratec.i18n.Translator.label(Strings.TEXT_GENDER));
        cbGender = createEmptyAttributeValueCombo();
        cbGender.setEnabled(false);
        addLine(c, chGender, cbGender, false);

        chName = new JCheckBox(com.syratec.i18n.Translator.label(Strings.TEXT_NAME));
        cbName = createEmptyAttributeValueCombo();
        cbName.setEnabled(false);
        addLine(c, chName, cbName, false);

        chVariant = new JCheckBox(com.syratec.i18n.Translator.label(Strings.TEXT_VARIANT));
        spVariant = UIUtils.createIntegerSpinner(1, 2);
        spVariant.setValue(1);
        spVariant.setEnabled(false);
        addLine(c, chVariant, spVariant, true);

        // After UIUtils.setActive is applied to the whole panel, the language check box and combo
        // are enabled again so they stay usable.
        UIUtils.setActive(this, false, true);

        chLang.setEnabled(true);
        langCombo.setEnabled(true);

        // Ticking or unticking the language enables or clears the attribute lines. If no locale is
        // chosen yet, the first is selected, which fires the language combo listener below.
        chLang.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                initLines();
                if (langCombo.getSelectedItem() == null && langCombo.getItemCount() != 0) {
                    langCombo.setSelectedIndex(0);
                }
            }
        });

        // Only SELECTED events act, so deselecting the old locale does nothing. updateVoiceGender
        // selects the first gender, which narrows the name list through the gender listener;
        // clearPanel then unticks everything and lists the voices of both genders again.
        langCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    updateVoiceGender();
                    VoiceElementPanel.this.clearPanel();
                }
            }
        });

        // The gender is cleared before the default is set, so the combo fires a SELECTED event
        // even if the default was already selected, and the name list is narrowed. Unticking lists
        // the voices of both genders.
        chGender.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                cbGender.setSelectedItem(null);
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    cbGender.setSelectedItem(GenderAttr.DEFAULT_VALUE);
                } else {
                    updateNameCombo(GenderAttributeValue.FEMALE.getValue(), GenderAttributeValue.MALE.getValue());
                }
            }
        });

        // Each newly selected gender narrows the name list to that gender's voices. Selecting null
        // fires no SELECTED event, so value is not null here.
        cbGender.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    GenderAttributeValue value = (GenderAttributeValue) cbGender.getSelectedItem();
                    updateNameCombo(value.getValue());
                }
            }
        });

        // Ticking picks the first listed name if there is one; unticking leaves no name selected.
        chName.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                cbName.setSelectedItem(null);
                if (e.getStateChange() == ItemEvent.SELECTED && cbName.getItemCount() != 0) {
                    cbName.setSelectedIndex(0);
                }
            }
        });


    }

    /**
     * Replaces the name model with the voices of the given genders for the chosen locale; with no
     * locale the old list stays.
     */
    private void updateNameCombo(String... genders) {
        Locale locale = (Locale) langCombo.getSelectedItem();
        if (locale == null) {
            return;
        }
        cbName.setModel(createNameComboModel(locale, genders));
    }

    /**
     * A new DefaultComboBoxModel already holds its first item as selected, so the selection is
     * cleared and set again to make the combo fire a SELECTED event. That event rebuilds the name
     * list for the first gender.
     */
    private void updateVoiceGender() {
        Locale locale = (Locale) langCombo.getSelectedItem();
        if (locale == null) {
            return;
        }
        cbGender.setModel(createGenderComboModel(locale));
        cbGender.setSelectedItem(null);
        if (cbGender.getItemCount() != 0) {
            cbGender.setSelectedIndex(0);
        }
    }


    /**
     * Unticking the language unticks all three attribute lines, and their check boxes are enabled
     * only while the language is ticked.
     */
    private void initLines() {
        if (!chLang.isSelected()) {
            chGender.setSelected(false);
            chName.setSelected(false);
            chVariant.setSelected(false);
        }
        chGender.setEnabled(chLang.isSelected());
        chName.setEnabled(chLang.isSelected());
        chVariant.setEnabled(chLang.isSelected());
    }

    /**
     * Takes every value GenderAttr offers, sorts them by their string value and removes each one
     * whose string is missing from the locale's supported genders. The combo therefore lists only
     * supported genders, in sorted order.
     */
    private ComboBoxModel createGenderComboModel(Locale locale) {
        List<String> list = TTSUtils.getTTSSupportedGenders(locale);
        List<AttributeValue> genderValues = new ArrayList<AttributeValue>(
            new GenderAttr().getAvailableValues());
        Collections.sort(genderValues, new Comparator<AttributeValue>() {

            @Override
            public int compare(AttributeValue o1, AttributeValue o2) {
                return o1.getValue().compareTo(o2.getValue());
            }
        });

        for (Iterator<AttributeValue> iter = genderValues.iterator(); iter.hasNext(); ) {
            AttributeValue value = iter.next();
            if (!list.contains(value.getValue())) {
                iter.remove();
            }
        }
        return new DefaultComboBoxModel<AttributeValue>(genderValues.toArray(new AttributeValue[genderValues.size()]));
    }

    /**
     * Concatenates the voice names for each gender, sorts them as strings and wraps each in
     * AttributeValueBase. No genders give an empty model, and a name returned for two genders
     * appears twice.
     */
    private ComboBoxModel createNameComboModel(Locale locale, String... genders) {
        ArrayList<String> names = new ArrayList<String>();
        for (String gender : genders) {
            names.addAll(TTSUtils.getTTSSupportedVoiceNames(locale, gender));
        }
        Collections.sort(names);
        ArrayList<AttributeValue> values = new ArrayList<AttributeValue>();
        for (String name : names) {
            values.add(new AttributeValueBase(name));
        }

        return new DefaultComboBoxModel<AttributeValue>(values.toArray(new AttributeValue[values.size()]));
    }

    /**
     * Starts with no items; updateVoiceGender and updateNameCombo install the real models later.
     */
    private JComboBox createEmptyAttributeValueCombo() {
        return createAttributeValueCombo(Collections.emptyList());
    }

}
