/*
 * Keeps the worksheet's answers in a map keyed by question index; start builds one card per
 * question with a typed editor filled from any earlier answer, then shows the dialog. Next stores
 * the current editor's text only when it converts without a TypeException, and on the last card
 * finishes by disposing the dialog and handing the listener a copy of the answers. Back moves
 * without storing, and Cancel closes without telling the listener. The editors list is built in
 * question order, so an editor's position matches its question's index and card name.
 */
package com.syratec.cc.ui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

import com.syratec.cc.interfaces.PDQuestionValue;
import com.syratec.cc.ui.common.crmfieldtype.TypeException;
import com.syratec.cc.ui.common.crmfieldtype.TypeSettings;
import com.syratec.cc.ui.common.crmfieldtype.TypedComponent;
import com.syratec.cc.ui.common.crmfieldtype.TypedComponentFactory;
import com.syratec.cc.ui.i18n.common.Messages;
import com.syratec.cc.ui.i18n.common.Strings;

/**
 * Walks through a campaign's worksheet one question at a time, as an agent sees it, so the
 * administrator can try it out. Each answer is checked against its question's data type.
 */
public class WorksheetWizard {

    /** What Cancel does: close the wizard at once, or ask first. */
    public enum CancelOption {
        /**
         * CLOSE disposes the dialog at once; CONFIRM first asks with a yes/no dialog.
         */
        CLOSE, CONFIRM
    }

    /** Receives the answers when the worksheet is finished, by question index. */
    public interface Listener {
        void finished(Map<Integer, String> answers);
    }

    private final Window owner;
    private final String campaignName;
    private final CancelOption cancelOption;
    private final List<PDQuestionValue> questions;
    /**
     * Keys are 0-based question indexes; entries come from the initial answers and are replaced
     * each time Next accepts an answer.
     */
    private final Map<Integer, String> answers = new HashMap<Integer, String>();
    private final Listener listener;
    private final TypeSettings typeSettings;
    private final List<TypedComponent> editors = new ArrayList<TypedComponent>();
    private final CardLayout cards = new CardLayout();
    private final JPanel cardPanel = new JPanel(cards);
    private final JLabel position = new JLabel();
    /**
     * Created by start; null until then.
     */
    private JDialog dialog;
    /**
     * Index of the card on show, kept within the question range by show.
     */
    private int current;

    /**
     * @param initialAnswers answers to show at first, by question index; null for none
     * @param listener told the answers on finish; null when nobody needs them
     */
    public WorksheetWizard(Window owner, String campaignName, CancelOption cancelOption, List<PDQuestionValue> questions,
            Map<Integer, String> initialAnswers, Listener listener, TypeSettings typeSettings) {
        this.owner = owner;
        this.campaignName = campaignName;
        this.cancelOption = cancelOption;
        // A copy, so later changes to the caller's list do not change the cards.
        this.questions = new ArrayList<PDQuestionValue>(questions);
        if (initialAnswers != null) {
            answers.putAll(initialAnswers);
        }
        this.listener = listener;
        this.typeSettings = typeSettings;
    }

    /** Shows the first question. */
    public void start() {
        // Application-modal, so setVisible at the end of start blocks until finish or cancel
        // disposes the dialog.
        dialog = new JDialog(owner, MessageFormat.format(Strings.TITLE_WORKSHEET, campaignName),
                JDialog.ModalityType.APPLICATION_MODAL);
        for (int i = 0; i < questions.size(); i++) {
            // Each card's name is its index as text, which show passes to the card layout.
            cardPanel.add(createQuestionPanel(i), String.valueOf(i));
        }
        final JButton back = new JButton(Strings.ACTION_BACK);
        final JButton next = new JButton(Strings.ACTION_NEXT);
        JButton cancel = new JButton(Strings.TEXT_CANCEL);
        // Back does not check or store the current answer; the edit stays in its editor and
        // reaches the map only when Next accepts it later.
        back.addActionListener(e -> show(current - 1, back, next));
        next.addActionListener(e -> {
            if (checkAnswer()) {
                // On the last card Next reads Finish, and finishing still requires the answer to
                // pass its check.
                if (current == questions.size() - 1) {
                    finish();
                } else {
                    show(current + 1, back, next);
                }
            }
        });
        cancel.addActionListener(e -> cancel());
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        buttons.add(back);
        buttons.add(next);
        buttons.add(cancel);
        JPanel south = new JPanel(new BorderLayout());
        south.add(position, BorderLayout.WEST);
        south.add(buttons, BorderLayout.EAST);
        JPanel contents = new JPanel(new BorderLayout(0, 8));
        contents.setBorder(new EmptyBorder(10, 10, 10, 10));
        contents.add(cardPanel, BorderLayout.CENTER);
        contents.add(south, BorderLayout.SOUTH);
        dialog.setContentPane(contents);
        // Showing the first card before packing sets the position text and button states the
        // dialog opens with.
        show(0, back, next);
        dialog.pack();
        dialog.setLocationRelativeTo(owner);
        dialog.setVisible(true);
    }

    private JPanel createQuestionPanel(int index) {
        PDQuestionValue question = questions.get(index);
        TypedComponent editor = TypedComponentFactory.create(question.getDataType(), question.getFieldRestrictions(),
                question.getViewType(), typeSettings);
        try {
            // answers.get gives null for a question with no earlier answer.
            editor.setText(answers.get(index));
        } catch (TypeException e) {
            // an earlier answer that no longer fits is shown for correction
        }
        editors.add(editor);
        JTextArea text = new JTextArea(question.getDescription() == null ? "" : question.getDescription(), 4, 40);
        text.setEditable(false);
        text.setLineWrap(true);
        text.setWrapStyleWord(true);
        // Without opacity the description blends into the panel like label text.
        text.setOpaque(false);
        JPanel panel = new JPanel(new BorderLayout(0, 8));
        panel.add(new JScrollPane(text), BorderLayout.CENTER);
        panel.add(editor.getComponent(), BorderLayout.SOUTH);
        return panel;
    }

    private void show(int index, JButton back, JButton next) {
        // Clamps the index: with 3 questions, show(3) shows card 2 and show(-1) shows card 0.
        current = Math.max(0, Math.min(index, questions.size() - 1));
        cards.show(cardPanel, String.valueOf(current));
        // The shown number is 1-based: card 0 of 3 questions gives 1 and 3 as the format's
        // arguments.
        position.setText(MessageFormat.format(Strings.TEXT_QUESTION_OF, current + 1, questions.size()));
        back.setEnabled(current > 0);
        next.setText(current == questions.size() - 1 ? Strings.ACTION_FINISH : Strings.ACTION_NEXT);
    }

    private boolean checkAnswer() {
        if (editors.isEmpty()) {
            return true;
        }
        try {
            // getText throws TypeException when the text does not fit the question's type; the
            // stored answer then stays as it was and Next does not move.
            answers.put(current, editors.get(current).getText());
            return true;
        } catch (TypeException e) {
            JOptionPane.showMessageDialog(dialog, e.getMessage(), Strings.TITLE_WORKSHEET_ANSWER,
                    JOptionPane.WARNING_MESSAGE);
            return false;
        }
    }

    private void finish() {
        dialog.dispose();
        if (listener != null) {
            // A copy, so what the listener does with the map does not reach the wizard's own
            // answers.
            listener.finished(new HashMap<Integer, String>(answers));
        }
    }

    private void cancel() {
        // Short-circuit: CLOSE never asks; CONFIRM closes only on Yes, and any other reply leaves
        // the wizard open.
        if (cancelOption == CancelOption.CLOSE || JOptionPane.showConfirmDialog(dialog, Messages.QUEST_CANCEL_WORKSHEET,
                Strings.TEXT_CANCEL, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            dialog.dispose();
        }
    }
}
