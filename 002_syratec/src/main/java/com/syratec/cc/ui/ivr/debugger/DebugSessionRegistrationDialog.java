/*
 * Lets the user pick a media type, a system variable and a value, then asks its model to register
 * an IVR debug session and opens the returned URL in the system browser. Widget listeners push
 * every edit straight into DebugSessionRegistrationModel. update() reads the model back into the
 * widgets, locks or unlocks them by request state and reacts to a finished request. The Start and
 * Cancel actions live in the inner ButtonController. The typed value is kept across runs through
 * WindowPersistence, while the model persists the chosen type and variable itself.
 */
package com.syratec.cc.ui.ivr.debugger;

import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.Persistency;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.i18n.xfiles.XStrings;
import com.syratec.ivr.engine.MediaType;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIController;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractDialog;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;
import java.text.MessageFormat;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;

public class DebugSessionRegistrationDialog extends AbstractDialog<DebugSessionRegistrationModel> {

    private static final Logger LOG = new Logger(DebugSessionRegistrationDialog.class);
    
    private static final String CMD_START = "CMD_START";
    
    private JComboBox<MediaType> cbMediatype;
    private JComboBox<String> cbVariables;
    private JTextField tfValue;
    /**
     * Created by ButtonController.createActions; update() dereferences it, so the controller must
     * exist before update() first runs.
     */
    private UIAction startAction;

    public DebugSessionRegistrationDialog(Dialog parent, DebugSessionRegistrationModel model) {
        
        super(parent, XStrings.TITLE_FIVE9_VCC_DEBUGGER, model);
        
        // Builds the content and the buttons; it must run before update() below, which uses the
        // combo boxes, the text field and startAction.
        init();
        
        setLocationRelativeTo(parent);

        // Registers tfValue under the key "valuePersistence" so the WindowPersistence created next
        // stores and restores its text along with the window.
        IPersistentItem<?> valueItem = Persistency.createPersistentItem(tfValue, "valuePersistence");
        new WindowPersistence(this, DebugSessionRegistrationDialog.class, new IPersistentItem[] {valueItem});
        
        pack();
        // Fixing the minimum at the packed size, together with setResizable(false), keeps the
        // dialog at its packed dimensions.
        setMinimumSize(getPreferredSize());
        setResizable(false);
        // Closing from the title bar does nothing; the Cancel action is the path that disposes the
        // dialog.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        update();
    }

    @Override
    protected Component createContentsComponent() {
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(UIUtils.createBorder());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = UIConstants.INSETS;
        // The description spans both columns; each later row puts a label in column 0 with weightx
        // 0 and the input in column 1 with weightx 1.0, so only the inputs stretch.
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0;
        c.gridy = 0;
        panel.add(new JLabel(Strings.LABEL_IVR_DEBUGGER_DESCRIPTION), c);
        c.gridwidth = 1;
        c.weightx = 0;
        c.gridy++;
        panel.add(new JLabel(Strings.LABEL_IVR_DEBUGGER_SESSION_TYPE), c);
        c.weightx = 1.0;
        c.gridx++;
        cbMediatype = new JComboBox<>(new DefaultComboBoxModel(getModel().getTypes()));
        panel.add(cbMediatype, c);
        cbMediatype.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Re-selecting the current type is harmless because setType ignores an unchanged
                // value.
                getModel().setType((MediaType)cbMediatype.getSelectedItem());
            }
        });
        c.weightx = 0;
        c.gridy++;
        c.gridx = 0;
        panel.add(new JLabel(Strings.LABEL_IVR_DEBUGGER_SYSTEM_VARIABLES), c);
        c.weightx = 1.0;
        c.gridx++;
        cbVariables = new JComboBox<>();
        cbVariables.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // update() replaces this combo's model and re-selects the model's variable, which
                // can fire this listener; setVariable ignores null and unchanged values, so that
                // does not loop.
                getModel().setVariable((String)cbVariables.getSelectedItem());
            }
        });
        panel.add(cbVariables, c);
        c.weightx = 0;
        c.gridy++;
        c.gridx = 0;
        panel.add(new JLabel(Strings.LABEL_IVR_DEBUGGER_VALUE), c);
        c.weightx = 1.0;
        c.gridx++;
        tfValue = new JTextField();
        panel.add(tfValue, c);
        tfValue.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            @Override
            protected void update(DocumentEvent e) {
                // Every insert or removal copies the whole text into the model, whose setValue
                // notifies listeners, so the Start button follows the field as the user types.
                getModel().setValue(tfValue.getText());
            }
        });
        return panel;
    }

    @Override
    protected void handle(ModelException e) {
    }
    
    @Override
    protected UIController getButtonController() {
        return new ButtonController();
    }
    
    @Override
    protected void update() {
        // A fresh combo model is built on each update because the list depends on the type: VOICE
        // offers call variables, every other type the omni-channel ones.
        cbVariables.setModel(new DefaultComboBoxModel<>(getModel().getVariables()));
        cbVariables.setSelectedItem(getModel().getVariable());
        cbMediatype.setSelectedItem(getModel().getType());
        
        // While a request runs, all inputs are locked so its parameters cannot be edited.
        cbVariables.setEnabled(!getModel().isDebugRequestInProgress());
        cbMediatype.setEnabled(!getModel().isDebugRequestInProgress());
        tfValue.setEnabled(!getModel().isDebugRequestInProgress());
        startAction.setEnabled(getModel().isStartEnabled());
        
        // On success the URL is opened and the dialog closes; if browsing throws, the warning
        // includes the URL and the dialog stays open with the model still in STARTED.
        if (getModel().isRequestSuccess()) {
            // open the registered debug session in the system browser
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
              String debugUrl = getModel().getDebugSessionUrl();
              try {
                Desktop.getDesktop().browse(new URI(debugUrl));
                dispose();
              }
              catch (Exception e) {
                LOG.error(e);
                Five9OptionPane.showWarningDialog(this, 
                        MessageFormat.format(Messages.ERR_FAILED_OPEN_DEBUG_SESSION, debugUrl), 
                        true);
              }
            }
        } else if (getModel().isRegistrationFailed()) {
            Five9OptionPane.showWarningDialog(this, 
                    Messages.MSG_IVR_DEBUG_REQEST_FAILED, true);
            // Resetting to NOT_STARTED after the warning keeps the next update() from showing it
            // again and lets the user retry; this call does not notify listeners itself.
            getModel().moveToInitialState();
        }
    }
    
    private class ButtonController extends UIController {
        
        ButtonController() {
            createActions();
        }
        
        @Override
        protected void createActions() {
            // Bound to CMD_START; its enabled state is recomputed in every update() from
            // isStartEnabled.
            startAction = new UIControllerAction(this, CMD_START, 
                    Strings.ACTION_IVR_DEBUGGER_START_IN_BROWSER, false) {
                
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Only starts the background registration; the outcome arrives later through
                    // the model's state flags.
                    getModel().startDebugRequest();
                }
            };
            addAction(startAction);
           
            addAction(new UIControllerAction(this, "CommandCancel", com.syratec.constants.client.UIConstants.UI_CANCEL, true) {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Closes without touching the model; a request already running still completes
                    // in its worker.
                    DebugSessionRegistrationDialog.this.dispose();
                }
            });
        }
    }
    
}
