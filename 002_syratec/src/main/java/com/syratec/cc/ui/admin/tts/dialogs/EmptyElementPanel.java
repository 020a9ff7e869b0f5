/*
 * Shows the placeholder card with a bold message that no term is selected. It claims no element
 * classes, and every update and save call does nothing.
 */
package com.syratec.cc.ui.admin.tts.dialogs;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.constants.client.nt.GenericConstants;
import com.syratec.tts.elements.Element;
import com.syratec.ui.UIUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Collections;

import javax.swing.JLabel;
import javax.swing.JPanel;

@SuppressWarnings("serial")
class EmptyElementPanel extends JPanel implements ElementControl {

    /**
     * Empty, so the class search in ElementPanel never selects this card; it is shown only as the
     * fallback.
     */
    private static final Collection<Class<? extends Element>> LIST = Collections.emptyList();

    EmptyElementPanel() {
        setLayout(new BorderLayout());
        setBorder(UIUtils.createPanelBorder());
        add(new JLabel(MessageFormat.format(GenericConstants.CON_BOLD_TEXT,
                Messages.NONE_TTS_TERM_IS_SELECTED)));
    }

    /**
     * Card name that must not match any other card's name.
     */
    @Override
    public String getConstraint() {
        return "EMPTY";
    }

    @Override
    public void setElement(Element element) {
        // nothing to do
    }

    @Override
    public void addElement(Element element) {
        // nothing to do
    }

    @Override
    public void removeElement(Element element) {
        // nothing to do
    }

    @Override
    public void updateElement(Element element) {
        // nothing to do
    }

    @Override
    public void save() {
        // nothing to do
    }

    @Override
    public Collection<Class<? extends Element>> getControlledElementClasses() {
        return Collections.unmodifiableCollection(LIST);
    }

    @Override
    public Component getComponent() {
        return this;
    }
}
