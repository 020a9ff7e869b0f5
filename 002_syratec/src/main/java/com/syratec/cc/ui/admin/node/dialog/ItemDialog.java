package com.syratec.cc.ui.admin.node.dialog;

import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.notificator.Notificator;
import com.syratec.cc.ui.admin.notificator.ReconnectEventListener;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIController;
import com.syratec.ui.UIUtils;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingWorker;

/**
 * Abstract class for item editing dialogs in CC Administrator module
 */
public abstract class ItemDialog<T extends NamedIdObject<Long>, E extends T> extends ItemReadonlyDialog {

    private static final Logger LOG = new Logger(ItemDialog.class);

    protected static final String CMD_APPLY = "cmdApply";
    protected static final String CMD_SAVE = "cmdSave";
    protected static final String CMD_CANCEL = "cmdCancel";

    private final CCAdministrator administrator;
    private ReconnectEventListener reconnectEventListener;

    private UIAction actionApply;
    private UIAction actionSave;

    protected JTextField nameField;

    protected ImageIcon usedIcon;

    protected NamedIdObject<Long> item;

    /**
     * Constructor of dialog.
     *
     * @param item          - dialog for this object
     * @param administrator administrator instance
     * @param parent        dialog
     */
    public ItemDialog(T item, CCAdministrator administrator, JDialog parent) {
        // A null item name becomes a non-null string here, because the base constructor throws
        // NullPointerException on a null name.
        super(parent, StrUtils.nonNullStr(item.getName()));
        this.item = item;
        this.administrator = administrator;
    }

    /**
     * Constructor of dialog.
     *
     * @param item          - dialog for this object
     * @param administrator administrator instance
     */
    public ItemDialog(T item, CCAdministrator administrator) {
        super(administrator.getClientFrame(), StrUtils.nonNullStr(item.getName()));
        this.item = item;
        this.administrator = administrator;
    }

    protected CCAdministrator getCCAdministrator() {
        return administrator;
    }

    protected void init() {
        LOG.entering("init");
        // The parent frame is used as the init component, so the default init does not depend on
        // which constructor was used.
        init(getParentFrame());
    }

    @Override
    protected void init(Component c) {
        LOG.entering("init", c);
        // The controller must be set before superInit, because the base init builds the button
        // panel from getController(); otherwise the read-only OK controller would be used.
        setController(new ItemDlgUIController());
        superInit(c);
    }

    protected void initReadOnly() {
        LOG.entering("initReadOnly");
        // No controller is set, so the base class falls back to its OK-only controller and
        // actionApply and actionSave stay null.
        superInit(getParentFrame());
    }

    private void superInit(Component c) {
        super.init(c);

        reconnectEventListener = new ReconnectEventListener() {
            @Override
            public void onReconnect() {
                LOG.entering("onReconnect");
                // Any open dialog is closed on reconnect rather than kept with possibly stale
                // data.
                dispose();
            }
        };

        // Closing is handled by the window listener, so canClose() can veto the close; this
        // replaces the DISPOSE_ON_CLOSE set in the base init.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            /**
             * Invoked when the user attempts to close the window.
             */
            @Override
            public void windowClosing(WindowEvent e) {
                if (canClose()) {
                    dispose();
                }
            }

            @Override
            public void windowClosed(WindowEvent e) {
                // windowClosed fires for every dispose path (close button, cancel, save,
                // reconnect), so the reconnect listener is always removed here.
                onClosed();
            }
        });

        Notificator.getReconnectEventListeners().addListener(reconnectEventListener);
    }

    /**
     * Subclasses overriding this must call super, or the reconnect listener stays registered after
     * the dialog is gone.
     */
    protected void onClosed() {
        Notificator.getReconnectEventListeners().removeListener(reconnectEventListener);
    }

    /**
     * Returning false keeps the dialog open when the user presses the window close button; other
     * dispose paths ignore it.
     */
    protected boolean canClose() {
        return true;
    }

    /**
     * The constructor runs createActions before the removal check, so actionApply is always
     * assigned when it is removed.
     */
    protected class ItemDlgUIController extends UIController {
        public ItemDlgUIController() {
            createActions();
            // a new item has no id yet, so there is nothing to apply
            if (item.getId() == null) {
                removeAction(actionApply);
            }
        }

        protected void createActions() {

            actionApply = new UIControllerAction(this, CMD_APPLY, Strings.ACTION_APPLY, true) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    apply();
                }
            };

            actionSave = new UIControllerAction(this, CMD_SAVE, UIConstants.BUTTON_SAVE, true) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    save();
                }
            };

            new UIControllerAction(this, CMD_CANCEL, UIConstants.BUTTON_CANCEL) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    cancel();
                }
            };
        }
    }

    /**
     * Not referenced by this class; subclasses may use it as a save callback type.
     */
    public interface ValueProcessor<E> {
        void saveValue(E value) throws Exception;
    }


    public interface EditItemProcessor<E> {

        /**
         * @return CCAdministrator
         */
        CCAdministrator getCCAdministrator();

        /**
         * @param item an item to save
         * @return true if item was saved as new, false if item was edited
         */
        boolean save(E item);

        /**
         * Validate name
         *
         * @param newName name to validate
         * @param item    associated item
         * @return if name is valid
         */
        boolean validateName(String newName, E item);

        /**
         * Get initial value
         *
         * @return initial value, <code>null</code> if the value was not initialized
         */
        E getInitialValue();
    }

    /**
     * Do any operations before the apply operation is actually started.
     * E.g. check ability of its execution type or anything else.
     * <p/>
     * Default implementation do nothing
     *
     * @return if actual action must be started. By default it returns true.
     */
    protected boolean beforeApply() {
        return true;
    }

    /**
     * Apply operation transaction for this dialog. Must be implemented.
     * This function is called from apply() and save() functions. All services &
     * directory(if dialog is for directory object) should be set here.
     *
     * @return true if apply operation was completed successfully, false otherwise.
     */
    protected abstract boolean doApply();

    /**
     * Callback invoked after apply operation finishes.
     * <p/>
     * Default implementation set new name to this dialog if dialog contains name field
     * and the operation was successful
     *
     * @param success is apply operation was successfully completed or not
     */
    protected void afterApply(boolean success) {
        if (success && nameField != null) {
            setItemName(nameField.getText());
        }
    }

    /**
     * Performs Apply operation
     */
    public void apply() {
        apply(null);
    }

    /**
     * Performs Apply operation and runs the given callback if it succeeded
     */
    private synchronized void apply(final Runnable finished) {
        LOG.entering("apply");
        // When beforeApply returns false, nothing runs, the buttons stay enabled and a pending
        // save callback is dropped.
        if (beforeApply()) {
            // Both buttons are disabled while the background apply runs, so a second apply or save
            // cannot start before done() re-enables them.
            actionApply.setEnabled(false);
            actionSave.setEnabled(false);
            setCursor(new Cursor(Cursor.WAIT_CURSOR));
            new SwingWorker<Boolean, Object>() {
                @Override
                public Boolean doInBackground() {
                    // doApply runs off the event thread but under the dialog's monitor, so it
                    // never overlaps another synchronized apply call on the same dialog.
                    synchronized (ItemDialog.this) {
                        return doApply();
                    }
                }

                @Override
                public void done() {
                    // The buttons and cursor are restored in done() on the event thread, before
                    // the result is read, so they recover even if get() throws.
                    actionApply.setEnabled(true);
                    actionSave.setEnabled(true);
                    setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
                    Boolean success;
                    try {
                        success = get();
                    } catch (Exception e) {
                        // An exception from doApply surfaces here wrapped in RuntimeException on
                        // the event thread; afterApply and the callback are then skipped.
                        throw new RuntimeException(e);
                    }
                    afterApply(success);
                    // The callback runs only on success; a failed save leaves the dialog open for
                    // correction.
                    if (success && finished != null) {
                        finished.run();
                    }
                }
            }.execute();
        }
    }

    /**
     * Save dialog and close it if it was saved
     */
    public void save() {
        LOG.entering("save");
        apply(new Runnable() {
            @Override
            public void run() {
                // Dispose only after a successful apply, so save is apply followed by close.
                dispose();
            }
        });
    }

    /**
     * Closes dialog window
     */
    public void cancel() {
        LOG.entering("cancel");
        dispose();
    }

    /**
     * Set new item name and sets new title for the dialog
     *
     * @param name new item name
     */
    public void setItemName(String name) {
        // The field, the name text box and the title are kept in sync; setting the text here also
        // covers calls that do not come from the box itself.
        itemName = name;
        if (nameField != null) {
            nameField.setText(name);
        }
        setTitle();
    }

    public void setSaveEnabled(boolean enabled) {
        // Requires init() to have created the actions; after initReadOnly these are null.
        actionSave.setEnabled(enabled);
        actionApply.setEnabled(enabled);
    }

    /**
     * Creates general item header (with name)
     *
     * @param c         gc constraints of the parent
     * @param general   where to put header
     * @param imageIcon image icon
     */
    protected void createGeneralHeader(GridBagConstraints c, JPanel general, ImageIcon imageIcon, int nameLengthLimit) {
        // This text field takes the dialog as owner and caps the name at nameLengthLimit
        // characters.
        JTextField tfName = new LimitedTextField(this, nameLengthLimit);
        tfName.setText(getItemName());
        createNamedGeneralHeader(c, general, imageIcon, tfName);
    }

    /**
     * Creates general item header (with name)
     *
     * @param c         gc constraints of the parent
     * @param general   where to put header
     * @param imageIcon image icon
     */
    @Override
    protected void createGeneralHeader(GridBagConstraints c, JPanel general, ImageIcon imageIcon) {
        createNamedGeneralHeader(c, general, imageIcon, new LimitedTextField(general, getItemName()));
    }

    protected void createNamedGeneralHeader(GridBagConstraints c, JPanel general, ImageIcon imageIcon, JTextField tfName) {
        nameField = tfName;
        // A width of 25 columns with the caret at 0 shows the start of a long name rather than its
        // end.
        nameField.setColumns(25);
        nameField.setCaretPosition(0);
        createGeneralHeader(c, general, imageIcon, tfName);
    }

    protected void createGeneralHeader(GridBagConstraints c, JPanel general, ImageIcon imageIcon, Component component) {
        createGeneralHeaderLocal(c, general, imageIcon, component, GridBagConstraints.FIRST_LINE_START);
    }

    protected void createGeneralHeaderWithCenteredImage(GridBagConstraints c, JPanel general, ImageIcon imageIcon) {
        GridBagLayout gridBag = new GridBagLayout();
        GridBagConstraints localC = new GridBagConstraints();
        localC.weightx = 1.0;
        localC.anchor = GridBagConstraints.LINE_START;
        localC.fill = GridBagConstraints.HORIZONTAL;
        localC.gridwidth = GridBagConstraints.REMAINDER;
        JPanel namePanel = new JPanel(gridBag);
        namePanel.setBorder(UIUtils.createEmptyBorder());
        nameField = new LimitedTextField(general, getItemName());
        nameField.setColumns(25);
        nameField.setCaretPosition(0);
        namePanel.add(nameField, localC);
        createGeneralHeaderLocal(c, general, imageIcon, namePanel, GridBagConstraints.CENTER);
    }

    /**
     * The icon is placed first in the row and the component takes the rest of the row
     * horizontally; the caller's constraints object is modified and left changed.
     */
    private void createGeneralHeaderLocal(GridBagConstraints c, JPanel general, ImageIcon imageIcon, Component component, int imageAnchor) {
        usedIcon = imageIcon;
        JLabel labelWithIcon = new JLabel(imageIcon);
        // The icon cell is fixed at 48x48, so headers line up whatever the icon size.
        labelWithIcon.setPreferredSize(new Dimension(48, 48));
        c.anchor = imageAnchor;
        c.insets = INSETS;
        general.add(labelWithIcon, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.HORIZONTAL;
        general.add(component, c);
    }

    protected JFrame getParentFrame() {
        return getCCAdministrator().getClientFrame();
    }
}
