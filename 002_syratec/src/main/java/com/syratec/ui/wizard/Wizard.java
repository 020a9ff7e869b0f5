/*
 * Runs a modal dialog whose steps are panels in a CardLayout, each stored under its identifier.
 * Back, Next and Cancel, as well as closing the window, only forward to the WizardController,
 * which calls setCurrentPanel or close. Callers first register the panels, then set the
 * controller, then choose the first step, and finally call showModalDialog. That call blocks until
 * close stores a return code, releases every panel and hides the dialog. setCurrentPanel runs the
 * step hooks in a fixed order, and the controller reads the new current step to update the
 * buttons.
 */
package com.syratec.ui.wizard;

import com.syratec.ui.Strings;
import com.syratec.ui.UIUtils;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * Modal dialog that leads the user through steps with Back, Next (Finish on the last step) and
 * Cancel buttons; a WizardController decides where each button leads.
 */
public class Wizard {

    /**
     * These are the codes showModalDialog returns; the code it reports is the one last passed to
     * close.
     */
    public static final int FINISH_RETURN_CODE = 0;
    public static final int CANCEL_RETURN_CODE = 1;
    public static final int ERROR_RETURN_CODE = 2;

    private final JDialog dialog;
    private final CardLayout cards = new CardLayout();
    private final JPanel cardPanel = new JPanel(cards);
    /**
     * Insertion order is kept, so close releases panels in the order they were registered.
     * Registering an identifier a second time replaces the earlier descriptor in this map.
     */
    private final Map<Object, WizardPanelDescriptor> panels = new LinkedHashMap<Object, WizardPanelDescriptor>();
    private final JButton backButton;
    private final JButton nextButton;
    private final JButton cancelButton;
    private WizardController controller;
    private WizardPanelDescriptor current;
    /**
     * The code stays CANCEL unless close stores another one, and it is reset on every showing.
     */
    private int returnCode = CANCEL_RETURN_CODE;

    public Wizard() {
        this(null);
    }

    public Wizard(Window owner) {
        dialog = new JDialog(owner);
        dialog.setModal(true);
        // Closing the window does not hide it by itself. It goes through the controller's cancel
        // path, so panels are released just as with the Cancel button.
        dialog.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                if (controller != null) {
                    controller.cancelButtonPressed();
                } else {
                    close(CANCEL_RETURN_CODE);
                }
            }
        });
        backButton = new JButton(new AbstractAction(Strings.ACTION_BACK) {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                controller.backButtonPressed();
            }
        });
        nextButton = new JButton(new AbstractAction(Strings.ACTION_NEXT) {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                controller.nextButtonPressed();
            }
        });
        cancelButton = new JButton(new AbstractAction(UIManager.getString("OptionPane.cancelButtonText")) {
            private static final long serialVersionUID = 1L;

            @Override
            public void actionPerformed(ActionEvent e) {
                controller.cancelButtonPressed();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        buttons.add(backButton);
        buttons.add(nextButton);
        buttons.add(cancelButton);
        UIUtils.justifyComponentsDimensions(backButton, nextButton, cancelButton);
        JPanel south = new JPanel(new BorderLayout());
        south.add(new JSeparator(), BorderLayout.NORTH);
        south.add(buttons, BorderLayout.CENTER);
        dialog.getContentPane().setLayout(new BorderLayout());
        dialog.getContentPane().add(cardPanel, BorderLayout.CENTER);
        dialog.getContentPane().add(south, BorderLayout.SOUTH);
        // Pressing Enter in the dialog triggers Next, or Finish on the last step.
        dialog.getRootPane().setDefaultButton(nextButton);
    }

    public JDialog getDialog() {
        return dialog;
    }

    public WizardController getController() {
        return controller;
    }

    public void setController(WizardController controller) {
        this.controller = controller;
        // Button states are refreshed at once. Before any step is current, the controller labels
        // the button Finish and disables it.
        controller.resetButtonsToPanelRules();
    }

    public void registerWizardPanel(WizardPanelDescriptor panel) {
        panel.setWizard(this);
        panels.put(panel.getPanelDescriptorIdentifier(), panel);
        // The card name is String.valueOf(identifier), so two identifiers with the same string
        // form share one card name.
        cardPanel.add(getPanelComponent(panel), String.valueOf(panel.getPanelDescriptorIdentifier()));
    }

    /**
     * The component shown for a step; subclasses may frame the step's panel.
     */
    protected JComponent getPanelComponent(WizardPanelDescriptor panel) {
        return panel.getPanelComponent();
    }

    public WizardPanelDescriptor getCurrentPanelDescriptor() {
        return current;
    }

    public void setCurrentPanelByDescriptor(WizardPanelDescriptor panel) {
        setCurrentPanel(panel.getPanelDescriptorIdentifier());
    }

    /**
     * Moves to the step with the given identifier.
     */
    public void setCurrentPanel(Object identifier) {
        WizardPanelDescriptor next = panels.get(identifier);
        // An unknown identifier throws before any hook runs, which leaves the current step and its
        // card unchanged.
        if (next == null) {
            throw new IllegalArgumentException("no wizard panel " + identifier);
        }
        // On the first display there is no previous step, so no hide hook is called.
        if (current != null) {
            current.aboutToHidePanel();
        }
        next.aboutToDisplayPanel();
        // The step is made current before the controller resets the buttons, so the controller
        // judges the new step. displayingPanel runs last, after the card is visible.
        current = next;
        cards.show(cardPanel, String.valueOf(identifier));
        if (controller != null) {
            controller.resetButtonsToPanelRules();
        }
        next.displayingPanel();
    }

    public void setBackButtonEnabled(boolean enabled) {
        backButton.setEnabled(enabled);
    }

    public void setNextFinishButtonEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
    }

    /**
     * Names the Next button Finish on the last step.
     */
    public void setNextFinishButton(boolean finish) {
        nextButton.setText(finish ? Strings.ACTION_FINISH : Strings.ACTION_NEXT);
    }

    public void setCancelButtonEnabled(boolean enabled) {
        cancelButton.setEnabled(enabled);
    }

    /**
     * Shows the wizard and returns how it was closed; the dialog is disposed afterwards.
     */
    public int showModalDialog() {
        return showModalDialog(true);
    }

    /**
     * @param dispose disposes the dialog once closed; false keeps it for showing again
     */
    public int showModalDialog(boolean dispose) {
        // The reset means a dialog hidden without going through close reports CANCEL and never a
        // code from an earlier run.
        returnCode = CANCEL_RETURN_CODE;
        dialog.setModal(true);
        // On a modal dialog, this call blocks until close hides it.
        dialog.setVisible(true);
        if (dispose) {
            dialog.dispose();
        }
        return returnCode;
    }

    public int getReturnCode() {
        return returnCode;
    }

    /**
     * Closes the wizard with the given return code.
     */
    public void close(int code) {
        returnCode = code;
        // Every registered panel is released on each close, whether the wizard finished or was
        // cancelled, and this happens before the blocking show call returns.
        for (WizardPanelDescriptor panel : panels.values()) {
            panel.release();
        }
        dialog.setVisible(false);
    }
}
