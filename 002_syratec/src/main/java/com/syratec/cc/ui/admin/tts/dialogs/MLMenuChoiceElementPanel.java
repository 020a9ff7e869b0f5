/*
 * Provides the base Swing editor panel for one say-as element of a TTS script: a bold title, a
 * separator, rows that subclasses add, and a shared text area. The model binds an element with
 * setElement, which loads the node's text and first attributes into the panel and then attaches a
 * document listener. From then on, every edit calls save, which writes the text back to the model
 * node and notifies the model. removeElement unbinds the element again, and clearPanel resets the
 * text and the interpret-as value.
 */
package com.syratec.cc.ui.admin.tts.dialogs;

import com.syratec.constants.client.nt.GenericConstants;
import com.syratec.tts.elements.Attribute;
import com.syratec.tts.elements.Element;
import com.syratec.tts.elements.InterpretAsAttr;
import com.syratec.tts.elements.SayAsAttributeValue;
import com.syratec.tts.elements.SayAsElement;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Implementations of createSpecificUI add their own rows below the separator.
 */
abstract class MLMenuChoiceElementPanel extends JPanel implements ElementControl {
    private static final Logger LOG = new Logger(MLMenuChoiceElementPanel.class);

    private final JLabel titleLabel;
    /**
     * Attached only while an element is bound, so that text typed into an empty panel is never
     * written anywhere.
     */
    private final DocumentListener documentListener;

    protected final JTextArea textArea;

    private final TTSScriptModel model;
    /**
     * Holds the element currently being edited, or null when none is bound; save and updateElement
     * act only on this instance.
     */
    private SayAsElement sayAsElement;

    /**
     * Rows are laid out as: title at grid row 0 spanning two columns, separator at row 1, and
     * subclass content from row 2. textArea is created before createSpecificUI runs, so subclasses
     * can place it.
     */
    MLMenuChoiceElementPanel(TTSScriptModel model, String title) {
        setLayout(new GridBagLayout());
        setBorder(UIUtils.createPanelBorder());
        this.model = model;
        textArea  = UIUtils.createTextArea();
        GridBagConstraints c = new GridBagConstraints();

        c.fill = GridBagConstraints.NONE;
        c.insets = UIConstants.BLOCK_BEGIN_INSETS;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 2;
        c.gridheight = 1;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.LINE_START;
        add(titleLabel = new JLabel(MessageFormat.format(GenericConstants.CON_BOLD_TEXT, title)), c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = UIConstants.BLOCK_MEMBER_INSETS;
        c.gridy++;
        c.gridwidth = 2;
        c.weightx = 1.0;
        c.weighty = 0.0;
        add(new JSeparator(), c);
        
        // This runs inside the superclass constructor, before subclass field initializers, so
        // implementations cannot rely on their own instance fields. The returned row index is not
        // used here.
        createSpecificUI(++c.gridy);

        documentListener = new SimpleDocumentAdapter() {
            @Override
            protected void update(DocumentEvent e) {
                LOG.entering("textArea.update", e);
                MLMenuChoiceElementPanel.this.save();
            }
        };
    }
    
    protected abstract int createSpecificUI(int y);

    public String getText() {
        return textArea.getText();
    }

    public void setText(String text) {
        LOG.entering("setText", text);
        // text must be non-null because it is trimmed, and leading or trailing whitespace from the
        // node is dropped on display.
        textArea.setText(text.trim());
    }

    public void setAttribute(Attribute attribute) {
        LOG.entering("setAttribute", attribute, System.identityHashCode(attribute));
    }

    public Component getComponent() {
        return this;
    }

    /**
     * Called on every document change. It replaces the node's value with the current text and
     * drops all its attributes before telling the model the element changed.
     */
    public void save() {
        LOG.entering("save");
        if (sayAsElement == null)
            return;

        TTSNode node = model.getNode(sayAsElement);
        if (node == null)
            return;

        node.setValue(getText());
        node.clearAttributes();
        model.elementUpdated(sayAsElement);
    }

    public void setElement(Element element) {
        LOG.entering("setElement", element, System.identityHashCode(element));
        // Detaching the listener before clearing and loading keeps the reset and the new text from
        // triggering save.
        if (sayAsElement != null) {
            textArea.getDocument().removeDocumentListener(documentListener);
            sayAsElement = null;
        }

        clearPanel();
        doSetElement(element);

        TTSNode node = model.getNode(element);
        setText(node.getValue());

        // Only the first attribute is applied, plus its linked attribute when that one has a value
        // other than NA.
        if (!node.getAttributes().isEmpty()) {
            Attribute attribute = node.getAttributes().get(0);
            setAttribute( attribute);
            if (attribute.hasLinkedAttribute()) {
                attribute = attribute.getLinkedAttribute();
                if (attribute.getValue() != SayAsAttributeValue.NA)
                    setAttribute(attribute);
            }
        }

        // The element must be a SayAsElement, or this cast throws. Binding happens only after the
        // text is loaded, and the listener is re-added last, so loading never writes back.
        sayAsElement = (SayAsElement)element;
        updateElement(element);

        textArea.getDocument().addDocumentListener(documentListener);
    }

    protected void doSetElement(Element element) {
    }

    public void addElement(Element element) {
        LOG.entering("addElement", element, System.identityHashCode(element));

        // Focus is requested via invokeLater so it happens after the current event has been
        // processed.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                textArea.grabFocus();
            }
        });
    }

    public void removeElement(Element element) {
        LOG.entering("removeElement", element);
        // Uses an identity comparison, so removing any element other than the bound one leaves the
        // panel untouched.
        if (sayAsElement == element) {
            textArea.getDocument().removeDocumentListener(documentListener);
            sayAsElement = null;
            clearPanel();
        }
    }

    public void updateElement(Element element) {
        LOG.entering("updateElement", element, System.identityHashCode(element));
        if (sayAsElement == element)
            TTSUtils.tuneElementLabel(titleLabel, model.getNode(sayAsElement));
    }

    /**
     * Resets the panel to an empty text and an interpret-as value of DEFAULT.
     */
    private void clearPanel() {
        textArea.setText("");
        InterpretAsAttr interpretAsAttr = new InterpretAsAttr();
        interpretAsAttr.setValue(SayAsAttributeValue.DEFAULT);
        setAttribute(interpretAsAttr);
    }
}
