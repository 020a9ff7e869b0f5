/*
 * Edits the single text value of the selected element in one text area: the text of a TextElement
 * or the source of an ImageElement. Typing goes from the document listener into the selected
 * element and then out through notifyElementChanged. updateUI goes the other way, copying the
 * element's value into the area. Both directions skip the write when the two values already match,
 * such as when a value has just been copied from the other side.
 */
package com.syratec.cc.ui.admin.vivr.textbuilder;

import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;
import com.syratec.vivr.elements.Element;
import com.syratec.vivr.elements.ImageElement;
import com.syratec.vivr.elements.TextElement;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;

class TextElementPanel extends ElementPanelBase<Element> {

    private static final Logger LOG = new Logger(TextElementPanel.class);

    /**
     * Element types this panel handles, as given to the constructor; getControlledElementClasses
     * returns this list itself.
     */
    private final Collection<Class<? extends Element>> list = new ArrayList<Class<? extends Element>>();

    private JTextArea textArea;

    TextElementPanel(TextBuilderModel model, String title, Class<? extends Element>... elementClasses) {
        super(model, title);
        list.addAll(Arrays.asList(elementClasses));

    }

    @Override
    public Collection<Class<? extends Element>> getControlledElementClasses() {
        return list;
    }

    @Override
    protected void doCreatePanel(GridBagConstraints c) {
        textArea = UIUtils.createTextArea();
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weighty = 1;
        c.weightx = 1;
        c.anchor = GridBagConstraints.FIRST_LINE_START;
        c.fill = GridBagConstraints.BOTH;
        c.insets = UIConstants.BLOCK_BEGIN_INSETS;
        JScrollPane sp = new JScrollPane(textArea, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        // Keeps the scroll pane from collapsing when the grid is short of space.
        sp.setMinimumSize(new Dimension(150, 50));
        add(sp, c);
        textArea.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            protected void update(DocumentEvent e) {
                LOG.entering("update", e);
                // Reads the selection at event time, so each edit goes to whatever element is
                // selected when the text changes.
                Element selected = getModel().getSelected();
                if (selected instanceof TextElement) {
                    updateTextElement((TextElement) selected);
                } else if (selected instanceof ImageElement) {
                    updateImageElement((ImageElement) selected);
                } else {
                    LOG.warn("Unexpected selected element in model");
                }
            }
        });
    }

    private void updateImageElement(ImageElement selected) {
        String text = selected.getSource();
        // A null source always counts as different, so the area's text is written and listeners
        // are notified.
        if (text != null && text.equals(textArea.getText())) {
            return;
        }
        selected.setSource(textArea.getText());
        getModel().notifyElementChanged();
    }

    private void updateTextElement(TextElement selected) {
        String text = selected.getText();
        if (text != null && text.equals(textArea.getText())) {
            return;
        }
        selected.setText(textArea.getText());
        getModel().notifyElementChanged();
    }

    @Override
    protected void updateUI(Element element) {
        LOG.entering("updateUI", element);
        if (element instanceof TextElement) {
            String text = ((TextElement) element).getText();
            if (text != null && text.equals(textArea.getText())) {
                return;
            }
            textArea.setText(text);
        }
        if (element instanceof ImageElement) {
            String text = ((ImageElement) element).getSource();
            if (text != null && text.equals(textArea.getText())) {
                return;
            }
            textArea.setText(text);
        }
    }
}
