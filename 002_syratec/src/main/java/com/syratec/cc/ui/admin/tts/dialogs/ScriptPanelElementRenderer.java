/*
 * Draws one script-list row by letting the supplied visitor turn the row's element into text. For
 * a paired tag it then marks the row as opening or closing, and sets a bold or italic font before
 * the node-specific tuning.
 */
package com.syratec.cc.ui.admin.tts.dialogs;

import com.syratec.tts.elements.Element;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

class ScriptPanelElementRenderer<T extends AbstractStringElementVisitor> extends DefaultListCellRenderer {

    private final TTSScriptModel model;
    private final T visitor;

    ScriptPanelElementRenderer(TTSScriptModel model, T visitor) {
        this.model = model;
        this.visitor = visitor;
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        final ListElement listElement = (ListElement) value;
        final Element element = listElement.getElement();

        // One visitor serves every cell, so its result must be read right after accept, before
        // another row is rendered.
        element.accept(visitor);
        String text = visitor.getResult();

        if (ListElement.isPairedTag(element)) {
            if (listElement.isClosedTag()) {
                // The "<" takes the place of the last indentation space, so names line up: with
                // indent "    ", the opening row is "    prosody>" and the closing row is "
                // <prosody"; an unindented tag becomes "<prosody".
                int idx = text.lastIndexOf(' ');
                if (idx == -1) {
                    text = "<" + text;
                } else {
                    text = text.substring(0, idx) + "<" + text.trim();
                }
            } else {
                text = text + ">";
            }
        }

        // An empty string is replaced with a space so the label still has text to size the row by.
        if (text.equals("")) {
            text = " ";
        }

        final JLabel label = (JLabel) super.getListCellRendererComponent(list, text, index, isSelected, cellHasFocus);

        // Leaf rows such as breaks and variables are bold, and the open and close rows of tags are
        // italic.
        if (!ListElement.isPairedTag(element)) {
            label.setFont(label.getFont().deriveFont(Font.BOLD));
        } else {
            label.setFont(label.getFont().deriveFont(Font.ITALIC));
        }

        TTSUtils.tuneElementLabel(label, model.getNode(element));
        return label;
    }

}
