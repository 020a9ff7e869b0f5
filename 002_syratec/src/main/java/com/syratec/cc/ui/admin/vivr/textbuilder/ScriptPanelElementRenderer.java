/*
 * Draws each row from the indented string that the visitor produces for its element. A paired
 * tag's opening row gets ">" appended. Its closing row gets "<" placed in the last indent column.
 * Leaf rows are bold and tag rows italic.
 */
package com.syratec.cc.ui.admin.vivr.textbuilder;

import com.syratec.vivr.elements.Element;

import java.awt.Component;
import java.awt.Font;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

class ScriptPanelElementRenderer<T extends AbstractStringElementVisitor> extends DefaultListCellRenderer
{
    private final TextBuilderModel model;
    private final T visitor;

    ScriptPanelElementRenderer(TextBuilderModel model, T visitor)
    {
        this.model = model;
        this.visitor = visitor;
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
        boolean cellHasFocus)
    {
        ListElement listElement = (ListElement)value;
        Element element = listElement.getElement();
        element.accept(visitor);
        String text = visitor.getResult();

        if(ListElement.isPairedTag(element))
        {
            if(listElement.isClosedTag())
            {
                // The last space ends the indent. For example, "    p" has its last space at 3,
                // which gives "   <p", so "<" takes the last indent column.
                int idx = text.lastIndexOf(' ');
                // With no space at all the row has no indent, as for the root, and "<" is simply
                // prefixed.
                if(idx == -1)
                {
                    text = "<" + text;
                }
                else
                {
                    text = text.substring(0, idx) + "<" + text.trim();
                }
            }
            else
            {
                text += ">";
            }
        }

        // An empty string is replaced by one space so the row does not collapse to zero height.
        if(text.equals(""))
        {
            text = " ";
        }

        JLabel label = (JLabel) super.getListCellRendererComponent(list, text, index, isSelected,
            cellHasFocus);
        if(!ListElement.isPairedTag(element))
        {
            label.setFont(label.getFont().deriveFont(Font.BOLD));
        }
        else
        {
            label.setFont(label.getFont().deriveFont(Font.ITALIC));
        }

        return label;
    }
}
