/*
 * Edits a prompt's plain text in a text area, where variable references are written as &&name&&,
 * and keeps SimpleTextBuilderModel in step with every edit. The dialog listens to the text area's
 * document: each insertion or removal copies the whole text into the model, redraws the variable
 * highlights and re-evaluates whether OK is enabled. The insert button offers the model's
 * variables of all types except KVLIST and writes the escaped reference into the text, which fires
 * the same document update. Pressing OK runs the controller's save, which validates the model and
 * shows a warning when validation fails.
 */
package com.syratec.cc.ui.admin.vivr.textbuilder;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.HighlightRange;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.common.IVRVariableComboBox;
import com.syratec.cc.ui.ivr.variable.Context;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.i18n.Translator;
import com.syratec.ivr.variables.Type;
import com.syratec.ui.Five9Dialog2;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIController;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultHighlighter;
import javax.swing.text.Highlighter;

import org.apache.commons.lang.StringUtils;

public class SimpleTextBuilderDialog extends Five9Dialog2
        implements DocumentListener
{
    private static final Logger LOG = new Logger(TextBuilder.class);
    private static final Dimension MINIMUM_SIZE = new Dimension(800, 700);


    protected final SimpleTextBuilderModel model;
    private static final char INSERT_ACTION_MNEMONIC = 'v';

    /**
     * The 'CommandOK' action looked up through this controller is switched on and off by
     * createContentsComponent and update.
     */
    private UIController controller = new SimpleTextBuilderUIController();
    private final Dialog parent;

    private JTextArea textBody;

    public SimpleTextBuilderDialog(Dialog parent, SimpleTextBuilderModel model)
    {
        super(parent, Strings.TEXT_PREDEFINED_PROMPT_TEXT_BUILDER);
        this.parent = parent;
        this.model = model;
        init(parent);
    }

    private void init(Dialog parent)
    {
        setMinimumSize(MINIMUM_SIZE);
        setLocationRelativeTo(parent);

        super.init();
    }

    protected Component createContentsComponent()
    {
        LOG.entering("createContentsComponent()");
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        textBody = new JTextArea();
        // The listener is attached before setText, so a non-empty starting text fires insertUpdate
        // and runs update once: the model receives the same text, the highlights are drawn and OK
        // is set. An empty starting text fires no event, so OK is also set explicitly at the end
        // of this method.
        textBody.getDocument().addDocumentListener(this);
        textBody.setText(model.getData());

        c.insets = UIConstants.FIRST_INSETS;

        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        panel.add(UIUtils.createScrollPane(textBody), c);

        c.insets = (Insets) UIConstants.LAST_INSETS.clone();
        c.insets.right = 3;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0;
        c.weighty = 0;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;

        // The button and the checkbox share one west-anchored single-cell constraint with a
        // 3-pixel left inset, so they sit side by side in the row below the text area, which spans
        // the full width and takes all extra space.
        c.insets = (Insets) UIConstants.LAST_INSETS.clone();
        c.insets.left = 3;

        JButton btnInsertVar = new JButton(new AbstractAction(Strings.TEXT_ACION_INSERT_VAR) {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                insertVariable();
            }
        });
        btnInsertVar.setMnemonic(INSERT_ACTION_MNEMONIC);

        panel.add(btnInsertVar, c);

        final JCheckBox cbHighlightVariables = new JCheckBox(Strings.TEXT_HIGHLIGHT_VARIABLES);
        cbHighlightVariables.setSelected(model.isVariablesHighlighted());
        cbHighlightVariables.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e)
            {
                // The flag is stored in the model before highlightVariables reads it, so unticking
                // the box clears all highlights and ticking it redraws them.
                SimpleTextBuilderDialog.this.model.setVariablesHighlighted(cbHighlightVariables.isSelected());
                highlightVariables();
            }
        });
        panel.add(cbHighlightVariables, c);

        getButtonController().getAction("CommandOK").setEnabled(isOKCmdEnabled());
        return panel;
    }

    protected UIController getButtonController()
    {
        return controller;
    }

    /**
     * Shows the model's variables of every type except KVLIST in a combo box inside an OK/Cancel
     * dialog. On OK with a variable chosen, its escaped reference replaces the selection, or goes
     * in at the caret when nothing is selected; for 'balance' that is '&&balance&&'. The edit
     * passes through the document listener, so the model text, the highlights and the OK state all
     * update. Focus returns to the text area whichever button was pressed.
     */
    private void insertVariable()
    {
        LOG.entering("insertVariable");

        IVRVariableComboBox cbVariables = new IVRVariableComboBox();
        cbVariables.setVariables(IVRUIUtils.getVariables(model.getVariables(), Context.ANY,
                com.syratec.ivr.variables.Type.allExcept(com.syratec.ivr.variables.Type.KVLIST)));

        Object[] message = {
                Translator.label(Strings.TEXT_SELECT_ONE_VARIABLE),
                cbVariables
        };
        if (Five9OptionPane.showOptionDialog(
                this, message, Strings.TEXT_INSERT_VARIABLE,
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE,
                null, null, null, true, true) == JOptionPane.OK_OPTION)
        {
            IVRVariable selectedVariable = (IVRVariable) cbVariables.getSelectedItem();
            if (selectedVariable != null) {
                textBody.replaceSelection(SimpleTextBuilderModel.escapeVariable(selectedVariable.getName()));
            }
        }
        textBody.requestFocusInWindow();
    }


    private void highlightVariables()
    {
        // Инициализация
        Highlighter highlighter = textBody.getHighlighter();
        // Existing highlights are removed in both cases, so turning highlighting off leaves none
        // behind.
        removeHighlights(highlighter);

        // Если нет нужды дальше работать, то выходим
        if (!model.isVariablesHighlighted()) {
            return;
        }

        String text;
        try {
            text = textBody.getDocument().getText(0, textBody.getDocument().getLength());
        } catch (BadLocationException e) {
            // If the text cannot be read, an empty string is used and no highlights are added.
            LOG.error("", e);
            text = "";
        }

        // Only the names the prompt item reports as used are searched. A found reference is
        // painted light gray when a model variable has that exact name, and red when none does;
        // these are the same names validate rejects.
        for (Map.Entry<String, HighlightRange> entry : calcHighlightRanges(text, model.getVariablesInUse())) {
            try {
                Color color = Color.LIGHT_GRAY;
                HighlightRange item = entry.getValue();
                if (!model.isVariableExist(entry.getKey())) {
                    color = Color.RED;
                }
                highlighter.addHighlight(
                        item.getPosition(),
                        item.getPosition() + item.getLength(),
                        new DefaultHighlighter.DefaultHighlightPainter(color));
            } catch (BadLocationException e) {
                throw new RuntimeException(e);
            }
        }
    }


    private static void removeHighlights(Highlighter highlighter)
    {
        for (Highlighter.Highlight highlight : highlighter.getHighlights()) {
            highlighter.removeHighlight(highlight);
        }
    }

    /**
     * Returns all occurrences of the escaped variable names in the text, grouped by name
     */
    static List<Map.Entry<String, HighlightRange>> calcHighlightRanges(String text, Collection<String> names)
    {
        // Работа по вычислению диапазонов, которые нужно выделить

        List<Map.Entry<String, HighlightRange>> highlights = new ArrayList<>();

        // Each name is searched on its own in escaped form. Every search resumes just past the
        // previous match, so matches of one name never overlap. Example: the text 'Hi &&a&&, bye
        // &&a&&' with the name 'a' gives the ranges (3,5) and (14,5). Results are ordered by name,
        // then by position, and a name listed twice yields its ranges twice.
        for (String name : names) {
            String pattern = SimpleTextBuilderModel.escapeVariable(name);

            if (StrUtils.isEmpty(pattern)) {
                continue;
            }

            for (int pos = 0; (pos = text.indexOf(pattern, pos)) >= 0; pos += pattern.length()) {
                highlights.add(new AbstractMap.SimpleEntry<>(name, new HighlightRange(pos, pattern.length())));
            }
        }

        return highlights;
    }

    public void insertUpdate(DocumentEvent e)
    {
        update();
    }

    public void removeUpdate(DocumentEvent e)
    {
        update();
    }

    /**
     * Attribute changes do not alter the text of a plain text area, so there is nothing to sync
     * here.
     */
    public void changedUpdate(DocumentEvent e)
    {
    }

    /**
     * The model's text is set first because highlightVariables takes the used names from the
     * model; OK is then re-evaluated for the new text.
     */
    private void update()
    {
        model.setData(textBody.getText());
        highlightVariables();
        getButtonController().getAction("CommandOK").setEnabled(isOKCmdEnabled());
    }

    /**
     * OK is enabled when empty values are permitted or the text has at least one character, so a
     * text holding only spaces still enables OK.
     */
    private boolean isOKCmdEnabled()
    {
        return model.isEmptyValuePermitted() || !StringUtils.isEmpty(textBody.getText());
    }

    private class SimpleTextBuilderUIController extends Five9DlgUIController
    {
        private SimpleTextBuilderUIController()
        {
            super(SimpleTextBuilderDialog.this);
        }

        /**
         * Runs for the OK command. It returns true when the model validates. On a
         * ValidationException, such as VariableNotFoundException, it shows the translated message
         * over the parent dialog and returns false.
         */
        @Override protected boolean save()
        {
            LOG.debug("save()");
            try {
                model.validate();
                return true;
            } catch (SimpleTextBuilderModel.ValidationException e) {
                Five9OptionPane.showWarningDialog(parent, IVRTranslator.translate(e), true);
                return false;
            }
        }
    }
}
