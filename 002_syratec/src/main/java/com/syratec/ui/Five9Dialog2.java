package com.syratec.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

/**
 * Dialog made of a contents component and a row of buttons, one per action of its button
 * controller; init builds it.
 */
public abstract class Five9Dialog2 extends EscapeDialog {

    private static final long serialVersionUID = 1L;

    private UIController defaultController;
    private Five9DialogListener five9DialogListener;
    /**
     * Set only by markSaved; tells windowClosed not to report a cancel.
     */
    private boolean closedBySave;
    private boolean saved;

    public Five9Dialog2(Dialog owner, String title) {
        super(owner, title);
        // Every constructor runs setup, so each close reaches the window listener.
        setup();
    }

    public Five9Dialog2(Frame owner, String title) {
        super(owner, title);
        setup();
    }

    public Five9Dialog2(Window owner, String title) {
        super(owner, title);
        setup();
    }

    private void setup() {
        // With DISPOSE_ON_CLOSE the title-bar close disposes too, which fires windowClosed.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                // Any close without an earlier markSaved counts as a cancel: Escape, Cancel, the
                // title bar or a dispose from code.
                if (five9DialogListener != null && !closedBySave) {
                    five9DialogListener.onCancel();
                }
            }
        });
    }

    /**
     * Builds the dialog: contents in the centre, buttons below.
     */
    protected void init() {
        // Subclasses call init themselves once their fields are ready; a null contents component
        // leaves the centre empty.
        getContentPane().setLayout(new BorderLayout());
        Component contents = createContentsComponent();
        if (contents != null) {
            getContentPane().add(contents, BorderLayout.CENTER);
        }
        getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
        pack();
    }

    protected abstract Component createContentsComponent();

    /**
     * The controller whose actions become the dialog's buttons; by default OK and Cancel.
     */
    protected UIController getButtonController() {
        // Created on first use, so a subclass that overrides this method never builds the
        // OK/Cancel controller.
        if (defaultController == null) {
            defaultController = new Five9DlgUIController(this);
        }
        return defaultController;
    }

    /**
     * A right-aligned row with a button per action; the first default action's button becomes the
     * dialog's default button.
     */
    protected JPanel createButtonPanel() {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        List<Component> buttons = new ArrayList<Component>();
        JButton defaultButton = null;
        for (UIAction action : getButtonController().getActions()) {
            JButton button = new JButton(action);
            panel.add(button);
            buttons.add(button);
            // Only the first default action gets the default button; later ones stay plain
            // buttons.
            if (defaultButton == null && action.isDefault()) {
                defaultButton = button;
            }
        }
        if (!buttons.isEmpty()) {
            // Gives all buttons the same size.
            UIUtils.justifyComponentsDimensions(buttons.toArray(new Component[buttons.size()]));
        }
        if (defaultButton != null) {
            getRootPane().setDefaultButton(defaultButton);
        }
        return panel;
    }

    /**
     * Whether the dialog was closed by a successful save.
     */
    public boolean isSaved() {
        return saved;
    }

    public UIAction getAction(String command) {
        return getButtonController().getAction(command);
    }

    public void setFive9DialogListener(Five9DialogListener listener) {
        this.five9DialogListener = listener;
    }

    public Five9DialogListener getFive9DialogListener() {
        return five9DialogListener;
    }

    /**
     * Stores the dialog's data; false keeps the dialog open.
     */
    protected boolean saveDialog() {
        return true;
    }

    /**
     * Closes the dialog after a successful save and tells the listener.
     */
    protected void closeSaved() {
        // markSaved runs before dispose, so windowClosed sees closedBySave and does not report a
        // cancel.
        markSaved();
        dispose();
    }

    /**
     * Records a successful save and tells the listener; the dialog stays open until disposed.
     */
    protected void markSaved() {
        closedBySave = true;
        // Stays true once set; nothing here clears it.
        saved = true;
        if (five9DialogListener != null) {
            // The listener hears of the save while the dialog is still open.
            five9DialogListener.onSave();
        }
    }

    /**
     * Button controller with OK, which saves and closes, and Cancel, which closes.
     */
    public static class Five9DlgUIController extends UIController {

        public static final String CMD_OK = "CommandOK";
        public static final String CMD_CANCEL = "CommandCancel";

        private final Five9Dialog2 dialog;

        public Five9DlgUIController(Five9Dialog2 dialog) {
            this.dialog = dialog;
            // The actions exist once the controller is built: subclasses read them in their own
            // constructors.
            getActions();
        }

        public Five9Dialog2 getDialog() {
            return dialog;
        }

        @Override
        protected void createActions() {
            new UIControllerAction(this, CMD_OK, UIManager.getString("OptionPane.okButtonText"), true) {
                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    // When saveDialog returns false, the dialog stays open so the user can correct
                    // the input.
                    if (save()) {
                        dialog.closeSaved();
                    }
                }
            };
            new UIControllerAction(this, CMD_CANCEL, UIManager.getString("OptionPane.cancelButtonText")) {
                private static final long serialVersionUID = 1L;

                @Override
                public void actionPerformed(ActionEvent e) {
                    cancel();
                }
            };
        }

        protected boolean save() {
            return dialog.saveDialog();
        }

        protected void cancel() {
            // Disposing without a save makes windowClosed report onCancel.
            dialog.dispose();
        }

        /**
         * Saves through {@link #save()}; on success the dialog is marked saved, and the caller
         * closes it with {@link #disposeDialog()}.
         */
        protected boolean doSave() {
            if (!save()) {
                // On failure nothing is marked, and a later close still counts as a cancel.
                return false;
            }
            dialog.markSaved();
            return true;
        }

        protected void disposeDialog() {
            dialog.dispose();
        }
    }
}
