/*
 * Base for the element editor cards. The constructor builds a GridBag layout with a bold title,
 * which shares its row with a header control when a subclass supplies one, then a separator, then
 * the subclass's own rows from doCreatePanel. The edited element is held here. save() lets the
 * subclass copy its fields through doSave and then reports the element to the model with
 * updatedElement. Three ready-made listeners call save, and subclasses attach them to their
 * inputs.
 */
package com.syratec.cc.ui.admin.vivr.textbuilder;

import com.syratec.constants.client.nt.GenericConstants;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;
import com.syratec.vivr.elements.Element;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

abstract class ElementPanelBase<T extends Element> extends JPanel implements ElementControl {

    private static final Logger LOG = new Logger(ElementPanelBase.class);
    private final TextBuilderModel model;
    private final String title;
    /**
     * Null means no element is bound; save() then does nothing.
     */
    private T element;

    /**
     * Saves on every state change, so a checkbox toggle saves on both select and deselect.
     */
    protected ItemListener itemListener;
    /**
     * Saves only on SELECTED. A radio group switch fires DESELECTED for the old button and
     * SELECTED for the new one, so it saves once.
     */
    protected ItemListener itemSelectedListener;
    protected ChangeListener changeListener;

    public ElementPanelBase(TextBuilderModel model, String title) {
        this.model = model;
        this.title = title;
        itemListener = new ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                save();
            }
        };
        itemSelectedListener = new ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    save();
                }
            }
        };
        changeListener = new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                save();
            }
        };
        // Runs from this constructor, so subclass overrides of createHeaderControl and
        // doCreatePanel execute before the subclass's field initializers and constructor body.
        // They must not rely on fields set there.
        createPanel();
    }

    /**
     * When doSave returns false, the model is not notified. A subclass can use this to reject
     * input it cannot store.
     */
    public final void save() {
        if (element == null || !doSave()) {
            return;
        }
        model.updatedElement(element);
    }

    @SuppressWarnings("unchecked")
    public void setElement(Element element) {
        // no element while the UI is refilled, so listener-triggered saves are ignored
        this.element = (T) null;
        clearPanel();
        updateUI(element);
        // The cast is unchecked, so an element of the wrong type is not rejected here.
        this.element = (T)element;
    }

    protected void clearPanel() {
    }

    protected void updateUI(Element element) {
    }

    public void addElement(Element element) {
    }

    public void removeElement(Element element) {
    }

    public void updateElement(Element element) {
    }

    /**
     * By default every save reaches the model, even for cards with no editable fields.
     */
    protected boolean doSave() {
        return true;
    }

    protected abstract void doCreatePanel(GridBagConstraints c);

    protected Component createHeaderControl() {
        return null;
    }

    protected T getElement() {
        return element;
    }

    protected TextBuilderModel getModel() {
        return model;
    }

    private void createPanel() {
        LOG.entering("createPanel");
        setBorder(UIUtils.createPanelBorder());
        GridBagConstraints c = new GridBagConstraints();
        GridBagLayout gridBag = new GridBagLayout();
        setLayout(gridBag);
        c.fill = GridBagConstraints.NONE;
        c.insets = UIConstants.BLOCK_BEGIN_INSETS;
        c.anchor = GridBagConstraints.LINE_START;
        // With a header control, the title takes column 0 and the control stretches over the rest
        // of the row. gridx then goes back to RELATIVE so later rows flow normally.
        Component headerControll = createHeaderControl();
        if (headerControll != null) {
            c.gridwidth = 1;
            c.gridx = 0;
            add(new JLabel(MessageFormat.format(GenericConstants.CON_BOLD_TEXT, title)), c);
            c.gridx = 1;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.weightx = 1.0;
            add(headerControll, c);
            c.gridx = GridBagConstraints.RELATIVE;
        } else {
            c.gridwidth = GridBagConstraints.REMAINDER;
            add(new JLabel(MessageFormat.format(GenericConstants.CON_BOLD_TEXT, title)), c);
        }
        // gridwidth is REMAINDER from either branch, so the separator takes its own full-width
        // row.
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = UIConstants.BLOCK_END_INSETS;
        c.weightx = 1.0;
        add(new JSeparator(), c);

        // Subclasses receive c still set to REMAINDER, HORIZONTAL fill, BLOCK_END_INSETS and
        // weightx 1, and must reset what they need.
        doCreatePanel(c);
    }

    public Component getComponent() {
        return this;
    }

    public String getConstraint() {
        return title;
    }

    /**
     * Adds one row: the checkbox, then the component. When space is true, the component takes one
     * column and an empty label fills the rest. The checkbox only enables or disables the
     * component on later changes; the initial enabled state is left to the caller.
     */
    protected void addLine(GridBagConstraints c, final JCheckBox checkBox, final Component component, boolean space) {
        c.gridwidth = 1;
        c.weighty = 0d;
        c.weightx = 0d;
        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.NONE;
        c.insets = UIConstants.BLOCK_BEGIN_INSETS;
        add(checkBox, c);
        c.gridwidth = space ? 1 : GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        add(component, c);
        if (space) {
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.weightx = 1.0;
            c.fill = GridBagConstraints.HORIZONTAL;
            add(new JLabel(), c);
        }
        checkBox.addItemListener(new ItemListener() {

            public void itemStateChanged(ItemEvent e) {
                component.setEnabled(checkBox.isSelected());
            }
        });
    }
}
