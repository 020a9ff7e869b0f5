package com.syratec.cc.ui.admin.node.dialog;

import com.syratec.constants.client.LogConstants;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIController;
import com.syratec.ui.UIUtils;
import com.syratec.util.Log;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.apache.log4j.Logger;

/**
 * Base class for item's properties dialog (with OK button only).
 * This dialog can be used to view properties of used items but not editing them.
 */
public abstract class ItemReadonlyDialog extends JDialog implements UIConstants {

    private static final Logger LOG = Logger.getLogger(ItemReadonlyDialog.class);

    private UIController controller = null;
    protected JButton defaultButton = null;
    protected String itemName;

    public ItemReadonlyDialog(Frame frame, String itemName) {
        this(frame, false, itemName);
    }

    public ItemReadonlyDialog(Dialog dialog, String itemName) {
        this(dialog, false, itemName);
    }

    /**
     * Creates modal or non-modal dialog with specified name.
     *
     * @param frame     the parent frame
     * @param modal     the modality of the dialog
     * @param itemName  the name of the subject of the dialog
     */
    public ItemReadonlyDialog(Frame frame, boolean modal, String itemName) {
        super(frame, modal);
        Log.entering(LOG, ItemReadonlyDialog.class, "ItemReadonlyDialog", new Object[]{frame, Boolean.valueOf(modal), itemName});

        // Both constructors reject a null name, since the title and header are built from it.
        if (itemName == null) {
            throw new NullPointerException(LogConstants.LOG_ITEMNAME_NULL);
        }
        this.itemName = itemName;
    }

    /**
     * Creates modal or non-modal dialog with specified name.
     *
     * @param dialog    the parent dialog
     * @param modal     <code>true</code> if dialog should be modal
     * @param itemName  the name of the subject of the dialog
     */
    public ItemReadonlyDialog(Dialog dialog, boolean modal, String itemName) {
        super(dialog, modal);
        Log.entering(LOG, ItemReadonlyDialog.class, "ItemReadonlyDialog", new Object[]{dialog, Boolean.valueOf(modal), itemName});

        if (itemName == null) {
            throw new NullPointerException(LogConstants.LOG_ITEMNAME_NULL);
        }
        this.itemName = itemName;
    }

    public String getItemName() {
        return itemName;
    }

    /**
     * The default button is set as soon as the dialog is shown.
     */
    @Override
    public void setVisible(boolean b) {
        Log.entering(LOG, ItemReadonlyDialog.class, "setVisible", new Object[]{Boolean.valueOf(b)});
        if (b) {
            // The default button is set again after showing, since it is lost or not yet valid
            // when set during construction.
            SwingUtilities.invokeLater(new Runnable() {

                @Override
                public void run() {
                    getRootPane().setDefaultButton(defaultButton);
                }
            });
        }
        super.setVisible(b);
    }

    /**
     * Initiates the dialog. Below are listed methods that perform necessary functions.
     * 1. setTitle() will be called.
     * 2. getController() - to get Controller for dialog buttons.
     * 3. setController() - call this function to define your own controller. Must be before init().
     * 4. createTabbedPane() - function just returns TabbedPane object for all program tabs.
     * 5. createButtonPanel() - function that creates panel with buttons at the bottom of dialog.
     */
    protected void init(Component c) {
        Log.entering(LOG, ItemReadonlyDialog.class, "init", new Object[]{c});

        setTitle();

        // Subclasses may override this close policy after init; ItemDialog does.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);

        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.setBorder(UIUtils.createEmptyDialogBorder());
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(createTabbedPane());
        mainPanel.add(createButtonPanel(), BorderLayout.SOUTH);

        getContentPane().add(mainPanel);
    }

    protected void setTitle() {
        setTitle(MessageFormat.format(com.syratec.constants.client.UIConstants.TITLE_PROPERTIES, itemName));
    }

    private class ItemDlgUIController extends UIController {
        public ItemDlgUIController() {
            createActions();
        }

        protected void createActions() {
            new UIControllerAction(this, "CMD_OK", com.syratec.constants.client.UIConstants.BUTTON_OK, true) {

                @Override
                public void actionPerformed(ActionEvent e) {
                    ItemReadonlyDialog.this.setVisible(false);
                    ItemReadonlyDialog.this.dispose();
                }
            };
        }
    }


    protected void setController(UIController controller) {
        this.controller = controller;
    }

    protected UIController getController() {
        if (controller == null) {
            // The OK-only controller is created lazily, only when no controller was set before the
            // button panel was built.
            setController(new ItemDlgUIController());
        }
        return controller;
    }

    protected JPanel createButtonPanel() {
        Log.entering(LOG, ItemReadonlyDialog.class, "createButtonPanel", new Object[0]);

        final JPanel buttonPanel = new JPanel(UIUtils.isAQUA_LAF ? new FlowLayout(FlowLayout.TRAILING, 0, 0) :
                new FlowLayout(FlowLayout.TRAILING));
        UIController controller = getController();
        final Collection<UIAction> actions = controller.getActions();
        final ArrayList<Component> buttons = new ArrayList<>(actions.size());

        for (UIAction action : actions) {
            JButton button = new JButton(action);
            buttons.add(button);
            buttonPanel.add(button);
            // Each button is followed by a separator; the separators are not resized with the
            // buttons.
            buttonPanel.add(new JSeparator());

            // If several actions are marked default, the last one wins.
            if (action.isDefault()) {
                defaultButton = button;
                getRootPane().setDefaultButton(button);
            }
        }
        // Only buttons, not separators, are resized to one common size.
        UIUtils.justifyComponentsDimensions(buttons.toArray(new Component[buttons.size()]));

        return buttonPanel;
    }

    protected JTabbedPane createTabbedPane() {
        Log.entering(LOG, ItemReadonlyDialog.class, "createTabbedPane", new Object[0]);
        return new JTabbedPane();
    }

    protected void addSeparator(GridBagLayout gridBag, GridBagConstraints constraints, JPanel addSeparatorTo) {
        Log.entering(LOG, ItemReadonlyDialog.class, "addSeparator", new Object[]{gridBag, constraints, addSeparatorTo});

        constraints.fill = GridBagConstraints.HORIZONTAL;
        JSeparator separator = new JSeparator();
        gridBag.setConstraints(separator, constraints);
        addSeparatorTo.add(separator);
    }

    /**
     * Creates general item header (with name)
     *
     * @param c           gc constraints of the parent
     * @param general     where to put header
     * @param imageIcon    image icon
     */
    protected void createGeneralHeader(GridBagConstraints c, JPanel general, ImageIcon imageIcon) {
        Log.entering(LOG, ItemReadonlyDialog.class, "createGeneralHeader", new Object[]{c, general, imageIcon});

        // The header takes the whole row at natural size; the caller's constraints are left
        // modified.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = INSETS;
        c.anchor = GridBagConstraints.FIRST_LINE_START;
        c.fill = GridBagConstraints.NONE;
        JLabel descriptionLabel = new JLabel(itemName);
        descriptionLabel.setIcon(imageIcon);
        descriptionLabel.setIconTextGap(10);
        general.add(descriptionLabel, c);

    }

}
