/*
 * Shows a sequence of steps in one dialog, each step a card in a CardLayout keyed by its
 * zero-based index as a string, with a bold title above it taken from a parallel list. Steps are
 * added through the static addStepToWizard methods, and each call resets the view to step 0. The
 * Back, Next/Finish and Cancel buttons drive showStep, next and cancel. An optional WizardFilter
 * is told of each step change and each cancel, chooses the step Next goes to and can refuse to
 * finish. Callers read isCanceled after the dialog closes.
 */
package com.syratec.ui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * A small dialog of consecutive steps, each a message above a component, with Back, Next or
 * Finish, and Cancel. An optional WizardFilter checks the moves.
 */
public class WizardDialog extends JDialog {

    private static final long serialVersionUID = 1L;

    private final CardLayout cards = new CardLayout();
    private final JPanel stepsPanel = new JPanel(cards);
    private final List<String> stepTitles = new ArrayList<String>();
    private final JLabel titleLabel = new JLabel();
    private final JButton backButton;
    private final JButton nextButton;
    private WizardFilter filter;
    private int currentStep;
    /**
     * Starts true, so any way of closing other than an accepted Finish reads as canceled,
     * including a dispose from outside.
     */
    private boolean canceled = true;

    public WizardDialog(Dialog owner, Icon icon, String title) {
        super(owner, title);
        // The close box does nothing by itself; the listener below routes it through cancel so the
        // filter hears of it.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                cancel();
            }
        });
        backButton = new JButton(new AbstractAction(Strings.ACTION_BACK) {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                showStep(currentStep - 1);
            }
        });
        nextButton = new JButton(new AbstractAction(Strings.ACTION_NEXT) {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                next();
            }
        });
        JButton cancelButton = new JButton(new AbstractAction(UIManager.getString("OptionPane.cancelButtonText")) {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                cancel();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        buttons.add(backButton);
        buttons.add(nextButton);
        buttons.add(cancelButton);
        UIUtils.justifyComponentsDimensions(backButton, nextButton, cancelButton);

        JPanel content = new JPanel(new BorderLayout(10, 10));
        content.setBorder(UIUtils.createEmptyDialogBorder());
        if (icon != null) {
            content.add(new JLabel(icon), BorderLayout.WEST);
        }
        titleLabel.setFont(titleLabel.getFont().deriveFont(java.awt.Font.BOLD));
        content.add(titleLabel, BorderLayout.NORTH);
        content.add(stepsPanel, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        // Enter presses Next, or Finish on the last step.
        getRootPane().setDefaultButton(nextButton);
    }

    public void setWizardFilter(WizardFilter filter) {
        this.filter = filter;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public int getCurrentStep() {
        return currentStep;
    }

    /**
     * These defaults give the component all the spare space; because fill stays NONE, the other
     * overload turns it into BOTH.
     */
    public static void addStepToWizard(JComponent component, String message, String title, WizardDialog wizard) {
        GridBagConstraints c = new GridBagConstraints();
        c.weightx = 1.0;
        c.weighty = 1.0;
        addStepToWizard(component, message, title, wizard, c);
    }

    /**
     * Adds a step: the message above the component, placed with the given constraints.
     */
    public static void addStepToWizard(JComponent component, String message, String title, WizardDialog wizard,
            GridBagConstraints c) {
        JPanel step = new JPanel(new GridBagLayout());
        GridBagConstraints mc = new GridBagConstraints();
        mc.gridwidth = GridBagConstraints.REMAINDER;
        mc.anchor = GridBagConstraints.LINE_START;
        mc.insets = UIConstants.SMALL_INSETS;
        if (message != null) {
            step.add(new JLabel(message), mc);
        }
        // Cloned so the caller's constraints are left unchanged and can be reused for later steps.
        GridBagConstraints cc = (GridBagConstraints) c.clone();
        cc.gridwidth = GridBagConstraints.REMAINDER;
        if (cc.fill == GridBagConstraints.NONE) {
            cc.fill = GridBagConstraints.BOTH;
        }
        step.add(component, cc);
        step.setBorder(BorderFactory.createEmptyBorder());
        // The card name is the step count taken before the title is added, so cards and stepTitles
        // stay aligned: the third step added gets card "2" and title index 2.
        wizard.stepsPanel.add(step, String.valueOf(wizard.stepTitles.size()));
        wizard.stepTitles.add(title);
        // Each added step sends the wizard back to the first step and refreshes the title, the
        // Back state and the Next/Finish label. A filter set before the steps are added is told of
        // step 0 each time.
        wizard.showStep(0);
    }

    private void showStep(int step) {
        // Out-of-range steps are ignored, so Back on step 0 or a filter answer past the last step
        // leaves the view unchanged.
        if (step < 0 || step >= stepTitles.size()) {
            return;
        }
        currentStep = step;
        cards.show(stepsPanel, String.valueOf(step));
        titleLabel.setText(stepTitles.get(step));
        backButton.setEnabled(step > 0);
        nextButton.setText(step == stepTitles.size() - 1 ? Strings.ACTION_FINISH : Strings.ACTION_NEXT);
        if (filter != null) {
            filter.onWizardStepChanged(step);
        }
    }

    private void next() {
        // On the last step the button reads Finish; if the filter refuses, the dialog stays open
        // and canceled stays true.
        if (currentStep == stepTitles.size() - 1) {
            if (filter == null || filter.onWizardFinished()) {
                canceled = false;
                setVisible(false);
                dispose();
            }
            return;
        }
        // Without a filter, Next moves one step forward. With one, a negative answer keeps the
        // current step, and any other value may jump back or skip steps.
        int next = filter != null ? filter.onWizardNext(currentStep) : currentStep + 1;
        if (next >= 0) {
            showStep(next);
        }
    }

    private void cancel() {
        // Set before the filter is called, so isCanceled already returns true inside
        // onWizardCanceled.
        canceled = true;
        if (filter != null) {
            filter.onWizardCanceled();
        }
        setVisible(false);
        dispose();
    }
}
