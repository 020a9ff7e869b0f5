/*
 * Builds the General tab of the user profile dialog: icon and name field, description area, an
 * embedded user selection table, and time zone and locale combos. Each editor pushes its changes
 * into the UserProfileDialogModel through document or item listeners. update() pushes model values
 * back into the editors. The user table follows profile storage changes only between the window
 * opening and closing, through the window listener this tab hands out. Wrong-name errors are
 * routed back to the name field.
 */
package com.syratec.cc.ui.admin.node.userprofile;

import com.syratec.cc.interfaces.UserProfileFullValue;
import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.cc.ui.admin.node.ItemNodeWrongNameException;
import com.syratec.cc.ui.admin.user.UserSelectionModel;
import com.syratec.cc.ui.admin.user.UserSelectionTablePanelController;
import com.syratec.cc.ui.common.CommonControls;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.UserTimeZone;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.SwingInvokerProxy;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.SimpleExceptionHandler;
import com.syratec.ui.text.LimitedTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;

class GeneralTabController extends AbstractTabController<UserProfileDialogModel> {
    private LimitedTextField tfName;
    private JComboBox cbTZ;
    private JTextArea taDescription;
    private UserSelectionController controller;
    /**
     * update() checks this combo for null before using it.
     */
    private JComboBox localeCombo = null;

//-------------------------------------------------------- CONSTRUCTORS / INIT

    protected GeneralTabController(UserProfileDialogModel model) {
        super(UIConstants.TABPANE_GENERAL, model);

        setPanel(createPanel());
        // createPanel must run first because update() uses the fields it assigns.
        update();

        // Deferred to the event queue so focus is requested after the tab is on screen. A new item
        // gets its name selected for overwriting; an existing one starts in the description.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                tfName.setCaretPosition(0);
                if (getModel().isNewItem()) {
                    tfName.requestFocusInWindow();
                    tfName.selectAll();
                } else {
                    taDescription.requestFocusInWindow();
                }
            }
        });
    }

//------------------------------------------------------ INTERFACE IMPLEMENTED

    @Override
    public ExceptionHandler[] getHandlers() {
        // An ItemNodeWrongNameException raised for this dialog is tied to the name field.
        return new ExceptionHandler[]{
                new SimpleExceptionHandler(ItemNodeWrongNameException.class, tfName)
        };
    }

    public WindowListener getWindowListener() {
        // The controller is created in createPanel, so it is set once the constructor has run.
        return controller.getWindowListener();
    }

//---------------------------------------------------------------- PROTECTED

    @Override
    protected void update() {
        String name = getModel().getName();
        // setText would fire the document listener, which writes the name back into the model and
        // resets the caret. Skipping equal text avoids that loop while the user types.
        if (!tfName.getText().equals(name)) {
            tfName.setText(name);
        }

        String description = getModel().getDescription();
        if (!taDescription.getText().equals(description)) {
            taDescription.setText(description);
        }


        // JComboBox fires item events only when the selection actually changes, so an unchanged
        // time zone causes no write back to the model.
        cbTZ.setSelectedItem(getModel().getTZ());
        if (localeCombo != null) {
            localeCombo.setSelectedItem(getModel().getLocaleId());
        }

    }

//------------------------------------------------------------------- PRIVATE

    private JPanel createPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;

        // FIRST_INSETS on the first row, SMALL_INSETS on middle rows and LAST_INSETS on the user
        // table.
        c.insets = com.syratec.ui.UIConstants.FIRST_INSETS;

        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;      //reset to default
        JLabel label = new JLabel();
        label.setIcon(CCImageCache.getSingleton().getIcon("resources/images/nodes/UserProfile/48.png"));
        label.setIconTextGap(10);

        panel.add(label, c);


        c.weightx = 1.0;                //request any extra horizontal space
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;     //end row
        tfName = new LimitedTextField(panel);
        // Each keystroke writes the whole text to the model. No name check is done here; bad names
        // come back through the exception handler.
        tfName.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            @Override
            protected void update(DocumentEvent e) {
                getModel().setName(tfName.getText());
            }
        });
        panel.add(tfName, c);

        c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
        c.weightx = 0.0;                //reset to default
        JSeparator separator = new JSeparator();
        panel.add(separator, c);

        c.fill = GridBagConstraints.NONE;

        panel.add(new JLabel(Translator.label(Strings.TEXT_DESCRIPTION)), c);
        c.fill = GridBagConstraints.BOTH;

        c.weightx = 1.0;
        // Extra vertical space is split 0.3 to 0.7 between the description and the user table
        // below it, for example 100 spare pixels give 30 and 70.
        c.weighty = 0.3;
        // The description area is created with a limit of 250.
        taDescription = UIUtils.createLimitedTextArea(panel, 250);
        taDescription.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            @Override
            protected void update(DocumentEvent e) {
                getModel().setDescription(taDescription.getText());
            }
        });
        panel.add(new JScrollPane(taDescription), c);

        c.insets = com.syratec.ui.UIConstants.LAST_INSETS;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 0.7;
        // The cast needs the dialog model to also be a UserSelectionModel, or a ClassCastException
        // is thrown here.
        controller = new UserSelectionController((UserSelectionModel) getModel());
        panel.add(controller.getPanel(), c);

        label = new JLabel(Translator.label(Strings.TEXT_USER_TZ));
        c.gridwidth = 1;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.fill = GridBagConstraints.NONE;
        panel.add(label, c);


        c.gridwidth = GridBagConstraints.REMAINDER;     //end row
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        cbTZ = Utils.createCustomTimeZoneCombo();

        //give the combo the same height as a label
        Dimension dim = cbTZ.getPreferredSize();
        // The same Dimension is reused for the locale combo further down, so both combos get this
        // label height.
        dim.height = com.syratec.ui.UIConstants.LABEL_DIMENSION.height;
        cbTZ.setPreferredSize(dim);

        cbTZ.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // itemStateChanged fires for both the DESELECTED and the SELECTED event of a
                // change. The last call stores the new selection.
                getModel().setTZ((UserTimeZone) cbTZ.getSelectedItem());
            }
        });
        panel.add(cbTZ, c);

        JLabel localeLabel = new JLabel(Translator.label(Strings.TEXT_LOCALE));
        c.gridwidth = 1;
        c.weightx = 0.0;
        c.fill = GridBagConstraints.NONE;
        panel.add(localeLabel, c);


        localeCombo = CommonControls.createLocalesCombo(true);
        localeCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // The locale combo's items must be Long locale ids for this cast to hold.
                getModel().setLocaleId((Long) localeCombo.getSelectedItem());
            }
        });

        c.gridwidth = GridBagConstraints.REMAINDER;     //end row
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        localeCombo.setPreferredSize(dim);
        panel.add(localeCombo, c);

        return panel;
    }

//--------------------------------------------------------------- PRIVATE STATIC

    private static class UserSelectionController extends UserSelectionTablePanelController {

        /**
         * Any profile storage change refreshes the user table. The listener goes through
         * SwingInvokerProxy, and the cast relies on the proxy implementing the listener interface.
         */
        private final ObjectStorageChangeListener<UserProfileFullValue> listener = (ObjectStorageChangeListener<UserProfileFullValue>) SwingInvokerProxy.createProxy(new ObjectStorageChangeListener<UserProfileFullValue>() {

            @Override
            public void onObjectStorageChanged(ObjectStorageChangeEvent<UserProfileFullValue> e) {
                update();
            }
        });

        UserSelectionController(UserSelectionModel model) {
            super(model);
        }

        WindowListener getWindowListener() {
            return new WindowAdapter() {

                @Override
                public void windowOpened(WindowEvent e) {
                    // Added on open and removed on close in pairs, so the storage stops notifying
                    // once the dialog is gone.
                    AdminObjectUtils.getUserProfileStorage().
                    addChangeListener(listener);
                }

                @Override
                public void windowClosed(WindowEvent e) {
                    AdminObjectUtils.getUserProfileStorage().
                    removeChangeListener(listener);
                }
            };
        }
    }
}
