/*
 * Editor panel for a text-to-speech break element, which holds either a named strength or a time
 * in milliseconds. doCreatePanel builds two radio-button rows, one with a strength combo and one
 * with a spinner, and a change listener enables only the control in the selected row. updateUI
 * loads the element's first attribute into the matching row. doSave replaces all of the element's
 * attributes with a single strength or time attribute taken from the selected row. The listeners
 * inherited from ElementPanelBase are attached last, after the default selection has been made.
 */
package com.syratec.cc.ui.admin.tts.dialogs;

import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.tts.elements.Attribute;
import com.syratec.tts.elements.AttributeValue;
import com.syratec.tts.elements.BreakElement;
import com.syratec.tts.elements.Element;
import com.syratec.tts.elements.StrengthAttr;
import com.syratec.tts.elements.StrengthAttrValue;
import com.syratec.tts.elements.TimeAttr;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.util.Getter;
import com.syratec.util.Log;

import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

class BreakElementPanel extends ElementPanelBase<BreakElement>
{
    private static final Logger LOG = Logger.getLogger(BreakElementPanel.class);
    private static final String CLASSNAME = BreakElementPanel.class.getSimpleName();

    /**
     * Element classes this panel edits; callers receive it only as a read-only view.
     */
    private static final Collection<Class<? extends Element>> LIST = new ArrayList<>();

    static
    {
        LIST.add(BreakElement.class);
    }

    private JComboBox strengthCombo;
    private SpinnerNumberModel spinnerNumberModel;
    private JRadioButton strengthRadio;
    private JRadioButton timeRadio;

    //------------------------------------------------------------------------------------------------------ Instances
    BreakElementPanel(TTSScriptModel model)
    {
        super(model, Strings.TITLE_BREAK);
    }

    //--------------------------------------------------------------------------------------- Implementations ElementPanelBase
    protected void doCreatePanel(GridBagConstraints c)
    {
        strengthCombo = createStrengthCombo();

        // Starts at 250 ms, with a range of 250 to 30000 in steps of 250, so the arrows move from
        // 250 to 500 to 750 and so on.
        spinnerNumberModel = new SpinnerNumberModel(250, 250, 30000, 250);
        final JSpinner spinner = new JSpinner(spinnerNumberModel);

        strengthRadio = new JRadioButton(com.syratec.cc.ui.i18n.admin.Strings.LABEL_TTS_STRENGTH);
        timeRadio = new JRadioButton(Strings.LABEL_TIME_MS);

        // The group makes the two radio buttons exclusive.
        final ButtonGroup group = new ButtonGroup();
        group.add(strengthRadio);
        group.add(timeRadio);

        // FIRST LINE
        c.fill = GridBagConstraints.NONE;
        c.insets = UIConstants.BLOCK_BEGIN_INSETS;
        c.gridwidth = 1;
        c.weightx = 0;
        add(strengthRadio, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        add(strengthCombo, c);

        // SECOND LINE
        c.fill = GridBagConstraints.NONE;
        c.insets = UIConstants.BLOCK_END_INSETS;
        c.gridwidth = 1;
        c.weightx = 0;
        add(timeRadio, c);
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        c.weightx = 1;
        add(spinner, c);
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        add(new JLabel(), c);

        // The listener is added to both models because switching the group changes the state of
        // both buttons.
        ChangeListener listener = new ChangeListener()
        {
            @Override
            public void stateChanged(ChangeEvent e)
            {
                strengthCombo.setEnabled(strengthRadio.isSelected());
                spinner.setEnabled(timeRadio.isSelected());
            }
        };

        strengthRadio.getModel().addChangeListener(listener);
        timeRadio.getModel().addChangeListener(listener);

        // This selection fires the change listener, which disables the spinner and enables the
        // combo.
        strengthRadio.setSelected(true);

        // These listeners are registered after the default selection above, so that selection
        // never reaches them.
        strengthRadio.getModel().addItemListener(itemSelectedListener);
        timeRadio.getModel().addItemListener(itemSelectedListener);
        strengthCombo.addItemListener(itemSelectedListener);
        spinnerNumberModel.addChangeListener(changeListener);
    }

    @Override
    public Collection<Class<? extends Element>> getControlledElementClasses()
    {
        return Collections.unmodifiableCollection(LIST);
    }

    @Override
    protected void clearPanel()
    {
        // Resets to strength MEDIUM and 250 ms; selecting the radio also resets which control is
        // enabled.
        strengthRadio.setSelected(true);
        strengthCombo.setSelectedItem(StrengthAttrValue.MEDIUM);
        spinnerNumberModel.setValue(250);
    }

    @Override
    protected void updateUI(Element element)
    {
        Log.entering(LOG, CLASSNAME, "updateUI", element);
        // Only the first attribute is read. An element with no attributes makes next() throw
        // NoSuchElementException.
        Attribute attribute = element.getAttributes().iterator().next();
        if (attribute instanceof StrengthAttr)
        {
            StrengthAttr strengthAttr = (StrengthAttr) attribute;
            strengthCombo.setSelectedItem(strengthAttr.getValue());
            strengthRadio.setSelected(true);
        }
        else if (attribute instanceof TimeAttr)
        {
            TimeAttr timeAttr = (TimeAttr) attribute;
            spinnerNumberModel.setValue(timeAttr.getValue().getValue());
            timeRadio.setSelected(true);
        }
        else
        {
            throw new java.lang.IllegalArgumentException("Break element does not support attribute: " + attribute);
        }
    }

    @Override
    protected boolean doSave()
    {
        Log.entering(LOG, CLASSNAME, "doSave");
        // All attributes are cleared first, so the element ends up with exactly one attribute.
        getElement().removeAllAttributes();
        if (strengthRadio.isSelected())
        {
            StrengthAttr strengthAttr = new StrengthAttr();
            strengthAttr.setValue((StrengthAttrValue) strengthCombo.getSelectedItem());
            getElement().addAttribute(strengthAttr);
        }
        else
        {
            // The spinner model was built with int arguments, so its value is cast to Integer.
            getElement().addAttribute(new TimeAttr((Integer) spinnerNumberModel.getValue()));
        }
        // Always reports success.
        return true;
    }

    private JComboBox createStrengthCombo()
    {
        // A new StrengthAttr supplies the allowed values, and the combo shows each one under the
        // name from Translator.
        StrengthAttr strengthAttr = new StrengthAttr();
        Collection<AttributeValue> col = strengthAttr.getAvailableValues();
        JComboBox combo = new JComboBox(col.toArray(new AttributeValue[col.size()]));
        UIUtils.setComboBoxDisplayStringGetter(combo, new Getter<StrengthAttrValue, String>()
        {
            @Override
            public String get(StrengthAttrValue strengthAttr)
            {
                return Translator.getInstance().translate(strengthAttr);
            }
        });
        // Preselects the first available value.
        combo.setSelectedIndex(0);
        return combo;
    }
}
