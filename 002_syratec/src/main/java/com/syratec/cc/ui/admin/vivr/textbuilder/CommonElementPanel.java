/*
 * Edits the style attributes of heading, paragraph and span elements in the text builder. Three
 * factory methods each build one panel per element class, and each panel has a checkbox and a
 * combo for color, text-align, font-family and font-size; the heading panel also has a
 * heading-size combo. User actions flow from the controls into the model's selected element:
 * ticking a box adds the named attribute, unticking removes it, and picking a combo value rewrites
 * it, each followed by notifyElementChanged. updateUI works the other way, copying an element's
 * attributes back into the controls, and both directions compare values first so programmatic
 * updates do not loop into another change notification.
 */
package com.syratec.cc.ui.admin.vivr.textbuilder;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.i18n.Translator;
import com.syratec.util.Logger;
import com.syratec.vivr.elements.Attribute;
import com.syratec.vivr.elements.Element;
import com.syratec.vivr.elements.HeadingElement;
import com.syratec.vivr.elements.ParagraphElement;
import com.syratec.vivr.elements.SpanElement;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JPanel;

class CommonElementPanel extends ElementPanelBase<Element> {
    private static final Logger LOG = new Logger(CommonElementPanel.class);
    /**
     * Element classes this panel controls, filled once by the constructor from its varargs;
     * getControlledElementClasses hands out this same instance rather than a copy.
     */
    private final Collection<Class<? extends Element>> list = new ArrayList<Class<? extends Element>>();
    /**
     * Only createHeaderControl assigns this, so it stays null on every panel whose constraint is
     * not "Heading".
     */
    private JComboBox headingSize;
    private JCheckBox chkColor;
    private JComboBox color;
    private JCheckBox chkTextAlign;
    private JComboBox textAlign;
    private JCheckBox chkFontFamily;
    private JComboBox fontFamily;
    private JCheckBox chkFontSize;
    private JComboBox fontSize;

    public static CommonElementPanel createHeading(TextBuilderModel model) {
        return new CommonElementPanel(model, "Heading", HeadingElement.class);
    }

    public static CommonElementPanel createParagraph(TextBuilderModel model) {
        return new CommonElementPanel(model, "Paragraph (&lt p &gt)", ParagraphElement.class);
    }

    public static CommonElementPanel createSpan(TextBuilderModel model) {
        return new CommonElementPanel(model, "&lt span &gt", SpanElement.class);
    }

    /**
     * Each factory passes exactly one class, so the list ends up with a single entry.
     */
    private CommonElementPanel(TextBuilderModel model, String title, Class<? extends Element>... elementClasses) {
        super(model, title);
        list.addAll(Arrays.asList(elementClasses));
    }

    @Override
    public Collection<Class<? extends Element>> getControlledElementClasses() {
        return list;
    }

    @Override
    protected Component createHeaderControl() {
        // Only the panel whose constraint is "Heading" gets a size combo; any other panel returns
        // the still-null field, which means no header control.
        if ("Heading".equals(getConstraint())) {
            headingSize = new JComboBox(Element.SIZES);
            headingSize.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    Element selected = getModel().getSelected();
                    // A selection that is not a heading has no heading attribute for this combo to
                    // change, so it is ignored.
                    if (!(selected instanceof HeadingElement)) {
                        return;
                    }
                    Attribute attr = selected.getAttributeByName("heading");
                    // Returning when the value already matches keeps the setSelectedItem call in
                    // updateUI from causing a second notifyElementChanged; attr is used without a
                    // null check, so a HeadingElement must already carry a heading attribute.
                    if (attr.getValue().equals(headingSize.getSelectedItem().toString())) {
                        return;
                    }
                    selected.getAttributeByName("heading").setValue(headingSize.getSelectedItem().toString());
                    getModel().notifyElementChanged();
                }
            });
        }
        return headingSize;
    }

    @Override
    protected void doCreatePanel(GridBagConstraints c) {
        chkColor = new JCheckBox(Translator.label(Strings.TEXT_COLOR));
        color = new JComboBox(Element.COLORS);
        // addLine puts the checkbox and its combo on one row; updateUI later enables a combo only
        // while its attribute is present.
        addLine(c, chkColor, color, false);
        chkTextAlign = new JCheckBox(Translator.label(Strings.TEXT_TEXT_ALIGN));
        textAlign = new JComboBox(Element.TEXT_ALIGNS);
        addLine(c, chkTextAlign, textAlign, false);
        chkFontFamily = new JCheckBox(Translator.label(Strings.TEXT_FONT_FAMILY));
        fontFamily = new JComboBox(Element.FONT_FAMILYS);
        addLine(c, chkFontFamily, fontFamily, false);
        chkFontSize = new JCheckBox(Translator.label(Strings.TEXT_FONT_SIZE));
        fontSize = new JComboBox(Element.FONT_SIZES);
        addLine(c, chkFontSize, fontSize, false);
        // An empty panel with full weight that fills both ways takes the leftover space, so the
        // four rows stay packed together instead of spreading out.
        c.weighty = 1.0;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.BOTH;
        add(new JPanel(), c);

        // Like the heading listener, the style combos change the attribute in place and then
        // call notifyElementChanged.
        color.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Element selected = getModel().getSelected();
                // The attribute exists only while the matching checkbox is ticked; otherwise
                // getAttributeByName returns null and the selection is ignored.
                if (isComplexElement(selected)) {
                    Attribute attr = selected.getAttributeByName("color");
                    if (attr == null || attr.getValue().equals(color.getSelectedItem().toString())) {
                        return;
                    }
                    selected.getAttributeByName("color").setValue(color.getSelectedItem().toString());
                    getModel().notifyElementChanged();
                }
            }
        });
        // Ticking the box adds the attribute with the combo's current value, and unticking removes
        // it; the combo is enabled or disabled to match.
        chkColor.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // getSelected() is used with no null or class check, so an element must be
                // selected whenever the box can be clicked; JCheckBox.setSelected in updateUI
                // fires no ActionEvent, so only user clicks reach this listener.
                if (chkColor.isSelected()) {
                    getModel().getSelected().addAttribute(new Attribute("color", color.getSelectedItem().toString()));
                } else {
                    Attribute attribute = getModel().getSelected().getAttributeByName("color");
                    getModel().getSelected().removeAttribute(attribute);
                }
                // Keeping the combo's enabled state tied to the box means the combo only edits an
                // attribute that exists.
                color.setEnabled(chkColor.isSelected());
                getModel().notifyElementChanged();
            }
        });
        // Same guard-then-write pattern as color, keyed on the text-align attribute.
        textAlign.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Element selected = getModel().getSelected();
                if (isComplexElement(selected)) {
                    Attribute attr = selected.getAttributeByName("text-align");
                    if (attr == null || attr.getValue().equals(textAlign.getSelectedItem().toString())) {
                        return;
                    }
                    selected.getAttributeByName("text-align").setValue(textAlign.getSelectedItem().toString());
                    getModel().notifyElementChanged();
                }
            }
        });
        chkTextAlign.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (chkTextAlign.isSelected()) {
                    getModel().getSelected().addAttribute(new Attribute("text-align", textAlign.getSelectedItem().toString()));
                } else {
                    Attribute attribute = getModel().getSelected().getAttributeByName("text-align");
                    getModel().getSelected().removeAttribute(attribute);
                }
                textAlign.setEnabled(chkTextAlign.isSelected());
                getModel().notifyElementChanged();
            }
        });
        fontFamily.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Element selected = getModel().getSelected();
                if (isComplexElement(selected)) {
                    Attribute attr = selected.getAttributeByName("font-family");
                    if (attr == null || attr.getValue().equals(fontFamily.getSelectedItem().toString())) {
                        return;
                    }
                    selected.getAttributeByName("font-family").setValue(fontFamily.getSelectedItem().toString());
                    getModel().notifyElementChanged();
                }
            }
        });
        chkFontFamily.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (chkFontFamily.isSelected()) {
                    getModel().getSelected().addAttribute(new Attribute("font-family", fontFamily.getSelectedItem().toString()));
                } else {
                    Attribute attribute = getModel().getSelected().getAttributeByName("font-family");
                    getModel().getSelected().removeAttribute(attribute);
                }
                fontFamily.setEnabled(chkFontFamily.isSelected());
                getModel().notifyElementChanged();
            }
        });
        // Same pattern again, keyed on the font-size attribute.
        fontSize.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                Element selected = getModel().getSelected();
                if (isComplexElement(selected)) {
                    Attribute attr = selected.getAttributeByName("font-size");
                    if (attr == null || attr.getValue().equals(fontSize.getSelectedItem().toString())) {
                        return;
                    }
                    selected.getAttributeByName("font-size").setValue(fontSize.getSelectedItem().toString());
                    getModel().notifyElementChanged();
                }
            }
        });
        // Works like the other boxes, but updateUI disables this checkbox when a heading is shown,
        // and while it is disabled the user cannot add or remove a heading's font-size here.
        chkFontSize.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (chkFontSize.isSelected()) {
                    getModel().getSelected().addAttribute(new Attribute("font-size", fontSize.getSelectedItem().toString()));
                } else {
                    Attribute attribute = getModel().getSelected().getAttributeByName("font-size");
                    getModel().getSelected().removeAttribute(attribute);
                }
                fontSize.setEnabled(chkFontSize.isSelected());
                getModel().notifyElementChanged();
            }
        });
    }

    /**
     * Copies the element into the controls and reads fields set up by doCreatePanel (and, for
     * headings, createHeaderControl), so those must have run first. For each of the four styles
     * the box is ticked and the combo enabled exactly when the attribute exists: an element with
     * only a color attribute ticks chkColor, selects its value and leaves the other three combos
     * disabled, each still showing its previous item.
     */
    @Override
    protected void updateUI(Element element) {
        LOG.entering("updateUI", new Object[]{element});
        if (element instanceof HeadingElement) {
            Attribute attr = element.getAttributeByName("heading");
            // Setting the item only when it differs avoids an extra ActionEvent; when one does
            // fire, the heading listener finds the equal value and returns.
            if (!headingSize.getSelectedItem().toString().equals(attr.getValue())) {
                headingSize.setSelectedItem(attr.getValue());
            }
            // Headings get their font-size checkbox disabled; this class has no call that enables
            // it again.
            chkFontSize.setEnabled(false);
        }
        if (isComplexElement(element)) {
            Attribute attr = element.getAttributeByName("color");
            chkColor.setSelected(attr != null);
            color.setEnabled(attr != null);
            if (attr != null && !color.getSelectedItem().toString().equals(attr.getValue())) {
                color.setSelectedItem(attr.getValue());
            }
            attr = element.getAttributeByName("text-align");
            chkTextAlign.setSelected(attr != null);
            textAlign.setEnabled(attr != null);
            if (attr != null && !textAlign.getSelectedItem().toString().equals(attr.getValue())) {
                textAlign.setSelectedItem(attr.getValue());
            }
            attr = element.getAttributeByName("font-family");
            chkFontFamily.setSelected(attr != null);
            fontFamily.setEnabled(attr != null);
            if (attr != null && !fontFamily.getSelectedItem().toString().equals(attr.getValue())) {
                fontFamily.setSelectedItem(attr.getValue());
            }
            attr = element.getAttributeByName("font-size");
            chkFontSize.setSelected(attr != null);
            fontSize.setEnabled(attr != null);
            if (attr != null && !fontSize.getSelectedItem().toString().equals(attr.getValue())) {
                fontSize.setSelectedItem(attr.getValue());
            }
        }
    }

    /**
     * Matches with instanceof, so subclasses of the three element classes also count; the style
     * listeners and updateUI skip any other selection.
     */
    private static boolean isComplexElement(Element element) {
        return element instanceof ParagraphElement || element instanceof HeadingElement || element instanceof SpanElement;
    }
}
