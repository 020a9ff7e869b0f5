/*
 * Builds the time zone dialing settings tab and moves its values between the radio buttons, the
 * model and the host callback. The model starts from the callback's current time zone assignment
 * and state dialing rule. The tab has two groups of three mutually exclusive radio buttons, one
 * group for each setting. update() copies the model into the buttons, and save() maps the selected
 * buttons back into the model. The Save button runs save() and then hands both model values to the
 * callback. The panel must be built before update() runs, because update() reads the button fields
 * that the panel code assigns.
 */
package com.syratec.cc.ui.admin.config.TimeZoneDialing;

import com.syratec.cc.interfaces.StateDialingRule;
import com.syratec.cc.interfaces.TimeZoneAssignment;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.TitledLinePane;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class TimeZoneDialingController extends AbstractTabController<TimeZoneDialingModel> {

	private JRadioButton rbUsePhoneNumberAreaCode; 					//Use Phone Number Area Code for Time Zone Assignment
	private JRadioButton rbUseZIPorPostalCode;						//Use ZIP/Postal Code for Time Zone Assignment
	private JRadioButton rbUseState;								//Use State for Time Zone Assignment
	
	private JRadioButton rbUseContactsState;						//Use contact's state for State Dialing Rules
	private JRadioButton rbUseContactsStateLookupNumber;			//Use contact's state, lookup by phone number for State Dialing Rules
	private JRadioButton rbUseContactsStateLookupZip;				//Use contact's state, lookup by zip code for State Dialing Rules

	private final TimeZoneDialingTabCallback callback;
	
	public TimeZoneDialingController(TimeZoneDialingTabCallback callback) {
		// The model is seeded through the callback parameter because the call to super must come
		// before the callback field can be assigned.
		super(Strings.CAPTION_TIME_ZONE_DIALING, new TimeZoneDialingModel(callback.getTimeZoneAssignment(), callback.getStateDialingRule()));
		
		this.callback = callback;
		
		// createPanel() must run before update(), since update() dereferences the six radio button
		// fields, which stay null until createTimeZoneDialingPanel() assigns them.
		setPanel(createPanel());
		update();
	}
	
	private JPanel createPanel() {
		final JPanel sbuttonPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING)); {
			final JButton button = new JButton(com.syratec.cc.ui.i18n.common.Strings.TEXT_SAVE);
			button.addActionListener(new ActionListener() {
                
                @Override
                public void actionPerformed(ActionEvent event) {
                    // save() has to come first so the model holds the current selection; otherwise
                    // saveSettings would receive the values from before the user's changes.
                    save();
                    callback.saveSettings(getModel().getTzAssignment(), getModel().getStateDialingRule());
                }
        
            });
			sbuttonPanel.add(button);
		}
		
		final JPanel parametersPanel = new JPanel(new GridBagLayout()); {
			GridBagConstraints c = new GridBagConstraints();
			c.weightx = 1;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.insets = UIConstants.FIRST_INSETS;
			c.gridwidth = GridBagConstraints.REMAINDER;

			parametersPanel.add(createTimeZoneDialingPanel(), c);
			
			// Giving the button row all the vertical weight, together with the SOUTHEAST anchor,
			// pushes the Save button to the bottom right and keeps the option panel at the top.
			c.weighty = 1;
			c.fill = GridBagConstraints.NONE;
			c.anchor = GridBagConstraints.SOUTHEAST;
			c.insets = UIConstants.LAST_INSETS;
	
			parametersPanel.add(sbuttonPanel, c);
		}
	
		final JPanel panel = new JPanel(new BorderLayout());
		panel.add(parametersPanel, BorderLayout.CENTER);
		
		return panel;
	}
	
   	/**
   	 * A single-column grid in which each component gets its own row by incrementing gridy; only
   	 * the insets change between rows, to indent the options under their titles.
   	 */
   	private Component createTimeZoneDialingPanel() {
		final JPanel result = new JPanel(new GridBagLayout());
		final GridBagConstraints c = new GridBagConstraints();
		
		c.gridx = 0;
		c.gridy = 0;
		c.weightx = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = 1;
		c.insets = UIConstants.SMALL_INSETS;

		result.add(new TitledLinePane(Strings.TEXT_TIME_ZONE_ASSIGNMENT, Color.BLACK), c);
		c.gridy++;
		c.insets = UIConstants.INDENTED_FIRST_INSETS;
		
		rbUsePhoneNumberAreaCode = UIUtils.createRadioButtonWithoutBorder(Strings.TEXT_USE_PHONE_NUMBER_AREA_CODE);
		result.add(rbUsePhoneNumberAreaCode, c);
		c.gridy++;
		c.insets = UIConstants.INDENTED_SMALL_INSETS;
		
		rbUseZIPorPostalCode = UIUtils.createRadioButtonWithoutBorder(Strings.TEXT_USE_ZIP_POSTAL_CODE);
		result.add(rbUseZIPorPostalCode, c);
		
		c.gridy++;
		
		rbUseState = UIUtils.createRadioButtonWithoutBorder(Strings.TEXT_USE_STATE);
		result.add(rbUseState, c);

	    ButtonGroup group = new ButtonGroup();
	    group.add(rbUsePhoneNumberAreaCode);
	    group.add(rbUseZIPorPostalCode);
	    group.add(rbUseState);
	    
	    // This is only an initial choice; the constructor calls update() right after building the
	    // panel, which replaces it with the model's value.
	    rbUsePhoneNumberAreaCode.setSelected(true);

	    c.gridy++;
	    // The shared constant is cloned before its left inset is changed to 42, so that other
	    // users of INDENTED_LAST_INSETS are not altered.
	    c.insets = (Insets) UIConstants.INDENTED_LAST_INSETS.clone();
		c.insets.left = 42;
	    result.add(new JLabel(Strings.TEXT_TIME_ZONE_DIALING_NOTE), c);
	    c.gridy++;
	    c.insets = UIConstants.SMALL_INSETS;
	    
	    result.add(new TitledLinePane(Strings.TEXT_STATE_DIALING_RULES, Color.BLACK), c);
		c.gridy++;
		c.insets = UIConstants.INDENTED_FIRST_INSETS;
		
		rbUseContactsState = UIUtils.createRadioButtonWithoutBorder(Strings.TEXT_USE_CONTACTS_STATE);
		result.add(rbUseContactsState, c);
	    c.gridy++;
	    c.insets = UIConstants.INDENTED_SMALL_INSETS;
	    
	    rbUseContactsStateLookupNumber = UIUtils.createRadioButtonWithoutBorder(Strings.TEXT_USE_CONTACTS_STATE_LOOKUP_BY_PHONE_NUMBER);
	    result.add(rbUseContactsStateLookupNumber, c);
	    c.gridy++;
	    rbUseContactsStateLookupZip = UIUtils.createRadioButtonWithoutBorder(Strings.TEXT_USE_CONTACTS_STATE_LOOKUP_BY_ZIP);
	    result.add(rbUseContactsStateLookupZip, c);
	    
	    ButtonGroup group2 = new ButtonGroup();
	    group2.add(rbUseContactsState);
	    group2.add(rbUseContactsStateLookupNumber);
	    group2.add(rbUseContactsStateLookupZip);
	    
	    // As in the first group, update() replaces this initial choice with the model's rule.
	    rbUseContactsState.setSelected(true);
	    
	    c.gridy++;
	    c.insets = (Insets) UIConstants.INDENTED_LAST_INSETS.clone();
		c.insets.left = 42;
	    result.add(new JLabel(Strings.TEXT_TIME_ZONE_DIALING_NOTE), c);
	    
	    return result;
	}
	
   protected void save() {
	   // Phone number is the fallback when neither of the other two buttons is selected; for
	   // example, with the ZIP button selected the result is POSTCODE_THEN_PHONE_NUMBER.
	   TimeZoneAssignment tzAssignment = TimeZoneAssignment.PHONE_NUMBER; 
	   if(rbUseZIPorPostalCode.isSelected()) {
		   tzAssignment = TimeZoneAssignment.POSTCODE_THEN_PHONE_NUMBER;
	   } else 
	   if(rbUseState.isSelected()) {
		   tzAssignment = TimeZoneAssignment.REGION_THEN_PHONE_NUMBER;
	   }
			
	   // The model marks itself changed only if this value differs from the one it already holds.
	   getModel().setTzAssignment(tzAssignment);
	   
	   // The contact's-state rule is the fallback; the phone-number and ZIP lookup buttons map to
	   // REGION_THEN_PHONE_NUMBER and REGION_THEN_POSTCODE respectively.
	   StateDialingRule stateDialingRule = StateDialingRule.REGION;
	   if(rbUseContactsStateLookupNumber.isSelected()) {
	   		stateDialingRule = StateDialingRule.REGION_THEN_PHONE_NUMBER;
	   } else
	   if(rbUseContactsStateLookupZip.isSelected()) {
	   		stateDialingRule = StateDialingRule.REGION_THEN_POSTCODE;
	   }

	   getModel().setStateDialingRule(stateDialingRule);
   }

	public ExceptionHandler[] getHandlers() {
		return null;
	}
	
	/**
	 * The reverse of save(): each button is selected exactly when the model's value equals the
	 * constant that save() maps that button to.
	 */
	protected void update() {
		final TimeZoneAssignment tzAssignment = getModel().getTzAssignment();
		rbUsePhoneNumberAreaCode.setSelected(tzAssignment == TimeZoneAssignment.PHONE_NUMBER); 
		rbUseZIPorPostalCode.setSelected(tzAssignment == TimeZoneAssignment.POSTCODE_THEN_PHONE_NUMBER); 
		rbUseState.setSelected(tzAssignment == TimeZoneAssignment.REGION_THEN_PHONE_NUMBER); 
		
		final StateDialingRule stateDialingRule = getModel().getStateDialingRule();
		rbUseContactsState.setSelected(stateDialingRule == StateDialingRule.REGION); 
		rbUseContactsStateLookupNumber.setSelected(stateDialingRule == StateDialingRule.REGION_THEN_PHONE_NUMBER); 
		rbUseContactsStateLookupZip.setSelected(stateDialingRule == StateDialingRule.REGION_THEN_POSTCODE); 
	}

}
