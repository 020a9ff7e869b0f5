/*
 * Builds and drives the Salesforce gateway settings tab, made of an enable checkbox, an auth
 * profile combo and a Save button. Settings are read from the callback into an SfGatewayModel at
 * construction, and update copies them into the controls. On Save, updateModel rebuilds the
 * settings from the controls and save sends them back through the callback. After subscribe is
 * called, the controller also listens to the auth profile storage and refreshes the combo and
 * controls whenever profiles change. The combo's items are profile ids collected from the
 * callback's storage.
 */
package com.syratec.cc.ui.admin.config.sfgateway;

import com.syratec.cc.conf.auth.AuthProfileValue;
import com.syratec.cc.interfaces.InvalidSalesforceGatewaySettings;
import com.syratec.cc.interfaces.SalesforceGatewaySettings;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.objects.ReadOnlyObjectStorage;
import com.syratec.cc.ui.common.CommonControls;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.i18n.Translator;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Salesforce Gateway Settings tab controller.
 */
public class SfGatewayTabController
	extends AbstractTabController<SfGatewayModel>
    implements ObjectStorageChangeListener<AuthProfileValue> {
    
    private static final Logger LOG = new Logger(SfGatewayTabController.class);
    
    private JCheckBox cbEnabled;
    /**
     * Source of the settings and profiles, and the destination for saved settings.
     */
    private SfGatewayTabCallback callback;
    /**
     * Its items are auth profile ids, which updateModel casts to Long.
     */
    private JComboBox cbAuthProfiles;

    public SfGatewayTabController(SfGatewayTabCallback callback) {
        // The model is built before the field is assigned, so the callback is read from the
        // parameter here.
        super(Strings.CAPTION_SALESFORCE_GATEWAY, new SfGatewayModel(
                                                              callback.getSalesforceGatewaySettings()));
        this.callback = callback;

        // createPanel ends in update, which reads this.callback, so the field must be assigned
        // before this call.
        setPanel(createPanel());
    }    
    
    private JPanel createPanel() {
        JPanel sbuttonPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        
        JButton button = new JButton(com.syratec.cc.ui.i18n.common.Strings.TEXT_SAVE);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
	        // The controls are copied into the model first. An invalid combination shows an error
	        // dialog and stops there, and nothing is sent to the server.
	        try {
	        	updateModel();
		} catch (InvalidSalesforceGatewaySettings e) {
			UIUtils.displayError(getPanel(),
					     Strings.TEXT_SF_GW_SETTINGS_SAVE, Messages.TEXT_ERROR_AUTH_PROFILE_IS_NOT_SET,
					     false);
			return;
		}
                try {
                    save();
                } catch (Exception e) {
                    LOG.error("Exception occured while saving Salesforce Gateway Settings", e);
                    UIUtils.displayError(UIUtils.getWindowForComponent(getPanel()), 
                                         Strings.TEXT_SF_GW_SETTINGS_SAVE, 
                                         e.getMessage());
                }
            }
        });
        
        sbuttonPanel.add(button);
        
        JPanel parametersPanel = new JPanel(new GridBagLayout());
        
        GridBagConstraints c = new GridBagConstraints();
        // The first row spans the full width and stretches horizontally.
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = UIConstants.FIRST_INSETS;
        c.gridwidth = GridBagConstraints.REMAINDER;

        parametersPanel.add(createSalesforceGatewayPanel(), c);
        
        // The button row takes all spare vertical space and anchors bottom-right, which keeps the
        // settings block at the top.
        c.weighty = 1.0;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.SOUTHEAST;
        c.insets = UIConstants.LAST_INSETS;
        parametersPanel.add(sbuttonPanel, c);
        
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(parametersPanel, BorderLayout.CENTER);
        
        return panel;
    }

    private Component createSalesforceGatewayPanel() {
        JPanel result = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();

        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = UIConstants.SMALL_INSETS;
        c.gridwidth = GridBagConstraints.REMAINDER;

        cbEnabled = new JCheckBox(Strings.TEXT_CHECK_ENABLE_SF_GW);
        result.add(cbEnabled, c);
        cbEnabled.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
        	// The profile choice can be edited only while the gateway checkbox is ticked.
        	cbAuthProfiles.setEnabled(cbEnabled.isSelected());
            }
        });
        
        // Second row: a non-stretching label in column 0, then the combo filling the rest of the
        // row.
        c.gridy++;
        c.weightx = 0.0;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;

        JLabel label = new JLabel(Translator.label(Strings.TEXT_SF_GW_AUTH_PROFILE));
        result.add(label, c);

        c.gridx++;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;

        // The combo must exist before it is added, and before updateAuthProfileList and update,
        // which both use the field.
        createAuthProfilesCombo();
        result.add(cbAuthProfiles, c);
        updateAuthProfileList();

        // Fills the controls from the model once both widgets exist; update uses cbEnabled and
        // cbAuthProfiles.
        update();

        return result;
    }
    
    public ExceptionHandler[] getHandlers() {
        // Returns an empty array, so this tab supplies no exception handlers.
        return new ExceptionHandler[0];
    }

    @Override
    protected void update() {
	cbEnabled.setSelected(getModel().getSettings().isEnabled());
	// The stored profile id is looked up among the current profiles. If it is not found, the combo
	// selection is set to null.
	AuthProfileValue selectedAuthProfile =
		callback.getAuthProfiles().findById(getModel().getSettings().getAuthProfileId());
	cbAuthProfiles.setSelectedItem(selectedAuthProfile == null ? null : selectedAuthProfile.getId());
	cbAuthProfiles.setEnabled(getModel().getSettings().isEnabled());
    }

    /**
     * The model snapshot is updated before the remote call, and the settings are sent whether or
     * not they changed.
     */
    private void save() throws ModelException, RemoteException, InvalidSalesforceGatewaySettings {
    	SfGatewayModel model = getModel();
        if (model.areSettingsChanged()) {
        	model.save();
        }
        callback.setSalesforceGatewaySettings(getModel().getSettings());
    }

    private void updateModel() throws InvalidSalesforceGatewaySettings {
        // When the gateway is disabled the profile id is null and the combo selection is ignored;
        // isCorrect then decides validity.
        SalesforceGatewaySettings updatedSettings =
        	new SalesforceGatewaySettings(cbEnabled.isSelected(),
				      cbEnabled.isSelected()? (Long)cbAuthProfiles.getSelectedItem() : null);
        if (!updatedSettings.isCorrect()) {
        	throw new InvalidSalesforceGatewaySettings(Messages.TEXT_ERROR_AUTH_PROFILE_IS_NOT_SET);
        }
        this.getModel().setSettings(updatedSettings);
    }
    
    /**
     * Collects the ids of all stored profiles in the storage's iteration order and builds the
     * combo from them. updateAuthProfileList repeats the same collection to refresh the existing
     * combo.
     */
    private void createAuthProfilesCombo() {
        ObjectStorage<AuthProfileValue> storage = callback.getAuthProfiles();
        ArrayList<Long> list = new ArrayList<Long>();
        for (AuthProfileValue profile : storage.getValues()) {
            list.add(profile.getId());
        }
        cbAuthProfiles = CommonControls.createIdCombo(list, storage, 
                "resources/images/dialprofile.png");
    }
    
    private void updateAuthProfileList() {
        ObjectStorage<AuthProfileValue> storage = callback.getAuthProfiles();
        ArrayList<Long> list = new ArrayList<Long>();
        for (AuthProfileValue profile : storage.getValues()) {
            list.add(profile.getId());
        }
        CommonControls.updateIdCombo(cbAuthProfiles, list, storage);
    }

    @Override
    public void onObjectStorageChanged(ObjectStorageChangeEvent<AuthProfileValue> event) {
	LOG.entering("onObjectStorageChanged");
	// The current control state is copied into the model first, so an unsaved edit survives the
	// refresh below. If that state is invalid, the failure is only traced and the model keeps its
	// previous settings.
	try {
			updateModel();
		} catch (InvalidSalesforceGatewaySettings e) {
			LOG.trace("updateModel() failed in onObjectStorageChanged: " + e.getMessage());
		}
	// The id list is refreshed before update, so the model's profile id is looked up and selected
	// against the new set of profiles.
	updateAuthProfileList();
        update();
    }

    /**
     * Registers this tab for profile storage changes; call unsubscribe with the same storage to
     * stop them.
     */
    public void subscribe(ReadOnlyObjectStorage<AuthProfileValue> authProfileStorage) {
	LOG.entering("subscribe");
	authProfileStorage.addChangeListener(this);
    }

    public void unsubscribe(ReadOnlyObjectStorage<AuthProfileValue> authProfileStorage) {
	LOG.entering("unsubscribe");
	authProfileStorage.removeChangeListener(this);
    }

}
