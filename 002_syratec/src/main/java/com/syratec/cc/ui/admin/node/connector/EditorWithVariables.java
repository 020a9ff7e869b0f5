package com.syratec.cc.ui.admin.node.connector;

import com.syratec.cc.interfaces.AdvancedConnectorSettings;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.util.StrUtils;
import com.google.common.annotations.VisibleForTesting;

import java.awt.Color;
import java.util.regex.Pattern;

import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * Base control with variables.
 *
 */
@SuppressWarnings("all")
public abstract class EditorWithVariables {

    private static final Color VARIABLES_FG_COLOR = Color.BLACK;

    private static final Color VARIABLES_BG_COLOR = Color.decode("#baeeba");

    private final EditorWithVariablesModel model;

    private final DefaultStyledDocument document;

    private final JTextPane control;

    private ModelListener modelListener;

    protected AttributeSet varAttr;

    protected AttributeSet constAttr;

    @VisibleForTesting
    CAVSelectionPopup popup;

    /**
     * Instantiates a new base control with variables.
     *
     * @param model
     *            the model
     */
    public EditorWithVariables(EditorWithVariablesModel model) {
        this(model, null);
    }

    /**
     * Instantiates a new base control with variables.
     *
     * @param model
     *            the model
     * @param uiOps
     *            used performed operations on UI thread for popup
     */
    @VisibleForTesting
    EditorWithVariables(EditorWithVariablesModel model, CAVSelectionPopup.UISpecificOperations uiOps) {
        this.model = model;
        // Line feeds are stripped on insert, so the text stays on one line and the offsets from
        // updateColorsForPart match the parsed parts.
        document = new StyledDocumentWithoutLineFeeds();
        control = new JTextPane(getDocument());
        addListenersToModel();
        addListenersToControl();
        initializeColors();
        // The popup is created last because it needs the finished control and constAttr, which
        // initializeColors sets just above.
        popup = new CAVSelectionPopup(getModel(), getModel().areSecureVariablesAllowed(), uiOps);
        popup.attachToControl(getControl(), constAttr);
    }

    /**
     * Adds the listeners to model.
     */
    private void addListenersToModel() {
        modelListener = new ModelListener() {
            public void changed() {
                // The text is only replaced when it differs; otherwise setText would fire the
                // document listener, which writes back to the model and moves the caret.
                if (!StrUtils.equals(getControl().getText(), model.getValue())) {
                    getControl().setText(model.getValue());
                }
                // Colouring is deferred because attributes cannot be changed while the document is
                // still notifying listeners of the edit.
                doColorsUpdateDelayed();
            }
        };
        model.addListener(modelListener);
    }

    /**
     * Adds the listeners to control.
     */
    private void addListenersToControl() {
        getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            protected void update(DocumentEvent e) {
                // Every insert or remove is pushed to the model, which ignores equal values, so
                // the loop with the model listener stops after one round.
                model.setValue(getControl().getText());
            }
        });
        getControl().addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent e) {
                doColorsUpdateDelayed();
            }
        });
    }

    /**
     * Initialize colors.
     */
    private void initializeColors() {
        varAttr = createAttribute(VARIABLES_FG_COLOR, VARIABLES_BG_COLOR, true);
        constAttr = createAttribute(UIManager.getColor("TextPane.foreground"), UIManager.getColor("TextPane.background"), false);
    }

    /**
     * Creates the attribute.
     *
     * @param fgColor the fg color
     * @param bgColor the bg color
     * @param isBold the is bold
     * @return the attribute set
     */
    private static AttributeSet createAttribute(Color fgColor, Color bgColor, boolean isBold) {
        StyleContext cont = StyleContext.getDefaultStyleContext();
        // The isBold flag is not applied here; only the foreground and background are set.
        AttributeSet attr = cont.addAttribute(cont.getEmptySet(), StyleConstants.Foreground, fgColor);
        attr = cont.addAttribute(attr, StyleConstants.Background, bgColor);
        return attr;
    }

    public JTextPane getEditor() {
        return getControl();
    }

    /**
     * Unsubscribe.
     */
    public void unsubscribe() {
        model.removeListener(modelListener);
        popup.detach();
    }

    /**
     * Gets the model.
     *
     * @return the model
     */
    public EditorWithVariablesModel getModel() {
        return model;
    }

    /**
     * Update colors for part.
     *
     * @param part
     *            the part
     * @param position
     *            the position
     * @return the int
     */
    protected int updateColorsForPart(AdvancedConnectorSettings.VarConstValue part, int position) {
        // A part is a variable when it has a non-empty variable name; otherwise its constant text
        // is coloured.
        boolean isVariable = !StrUtils.isEmpty(part.getVarName());
        String curStr = isVariable ? part.getVarName() : part.getConstant();
        // Two extra characters are counted for a variable, for the marks around its name; for
        // example, a variable "abc" covers 5 characters.
        int strLength = curStr.length() + (isVariable ? 2 : 0);
        AttributeSet usedAttr = isVariable ? varAttr : constAttr;
        // The last argument is false, so the attributes are merged into the existing ones rather
        // than replacing them. The return value is the offset step to the next part.
        getDocument().setCharacterAttributes(position, strLength, usedAttr, false);
        return strLength;
    }

    /**
     * Called when update colors needed. Invoked on swing thread.
     */
    protected abstract void updateColors();

    /**
     * Do colors update.
     */
    @VisibleForTesting
    void doColorsUpdate() {
        // This waits until updateColors has finished on the Swing thread, so callers can check the
        // result straight away.
        UIUtils.swingInvokeAndWait(new Runnable() {
            public void run() {
                updateColors();
            }
        });
    }

    /**
     * Do colors update later on swing thread.
     */
    private void doColorsUpdateDelayed() {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                updateColors();
            }
        });
    }

    /**
     * Gets the document.
     *
     * @return the document
     */
    protected DefaultStyledDocument getDocument() {
        return document;
    }

    /**
     * Gets the control.
     *
     * @return the control
     */
    protected JTextPane getControl() {
        return control;
    }

    /**
     * Styled document without line feeds.
     */
    private static final class StyledDocumentWithoutLineFeeds extends DefaultStyledDocument {

        private static final long serialVersionUID = 1L;

        private static final Pattern FILTER_PATTERN = Pattern.compile("[\\n\\r]");

        public void insertString(int offset, String text, AttributeSet attributes) throws BadLocationException {
            super.insertString(offset, FILTER_PATTERN.matcher(text).replaceAll(""), attributes);
        }
    }
}
