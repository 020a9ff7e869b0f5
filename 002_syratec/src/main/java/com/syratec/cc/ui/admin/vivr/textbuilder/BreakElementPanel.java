/*
 * Edits the "type" attribute of a selected BreakElement through a combo box filled from
 * BreakElement.TYPES. doCreatePanel lays out a label, the combo and a filler panel, and wires the
 * combo to write its choice into the element currently selected in the model. updateUI copies an
 * element's type back into the combo. Both directions compare values first, so filling the combo
 * from the model does not write the same value back.
 */
package com.syratec.cc.ui.admin.vivr.textbuilder;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.UIConstants;
import com.syratec.util.Logger;
import com.syratec.vivr.elements.Attribute;
import com.syratec.vivr.elements.BreakElement;
import com.syratec.vivr.elements.Element;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

class BreakElementPanel extends ElementPanelBase<Element> {
    private final static Logger LOG = new Logger(BreakElementPanel.class);

    /**
     * getControlledElementClasses returns this list itself; it names the element classes this
     * editor handles.
     */
    private final Collection<Class<? extends Element>> list
            = new ArrayList<Class<? extends Element>>();
    private JComboBox breakCombo;

    BreakElementPanel(TextBuilderModel model, String title)
    {
        super(model, title);

        // add the class to list to know which elements can be edited by this editor
        list.add(BreakElement.class);
    }

    @Override
    public Collection<Class<? extends Element>> getControlledElementClasses()
    {
        return list;
    }

    @Override
    protected void doCreatePanel(GridBagConstraints c)
    {
        c.gridwidth = 1;
        c.weighty = 0.0;
        c.weightx = 0.0;
        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.NONE;
        c.insets = UIConstants.BLOCK_BEGIN_INSETS;
        add(new JLabel(Strings.TEXT_BREAK_TYPE), c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        breakCombo = new JComboBox(BreakElement.TYPES);
        this.add(breakCombo, c);

        // The empty panel takes all remaining vertical space, which keeps the label and combo at
        // the top.
        c.weighty = 1.0;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.BOTH;
        add(new JPanel(), c);

        breakCombo.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                Element selected = getModel().getSelected();
                // Selections of any other element type are ignored.
                if (selected instanceof BreakElement) {
                    Attribute attr = selected.getAttributeByName("type");
                    // setSelectedItem in updateUI fires this listener; skipping equal values stops
                    // that sync from rewriting the attribute.
                    if (breakCombo.getSelectedItem().toString().equals(attr.getValue())) {
                        //do not set same value
                        return;
                    }
                    selected.getAttributeByName("type").setValue(breakCombo.getSelectedItem().toString());
                }
            }
        });
    }

    @Override
    protected void updateUI(Element element)
    {
        LOG.entering("updateUI", new Object[] { element });
        if (element instanceof BreakElement) {
            String type = element.getAttributeByName("type").getValue();
            // When the element has no type value, the combo keeps showing its previous choice.
            if (type == null) {
                return;
            }

            // Setting the item only when it differs avoids firing the combo listener for no
            // change.
            if(!breakCombo.getSelectedItem().toString().equals(type)){
               breakCombo.setSelectedItem(type);
            }

        }
    }

}
