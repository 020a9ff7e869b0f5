/*
 * Builds and drives a Swing tab for editing access settings. One radio group picks the access mode
 * (none, full, or limited with from and to date-time panels); a second picks whether to notify by
 * email, with an address field. The constructor loads the callback's settings into the model,
 * builds the controls, then update() copies the model into them. The Save button runs updateModel,
 * which reads the controls, builds and validates new settings and stores them in the model; it
 * then marks the model saved if they changed and hands them to the callback. updateControlsState
 * enables controls to match the selected radios.
 */
package com.syratec.cc.ui.admin.config.five9access;

import com.syratec.cc.interfaces.Five9AccessIncorrectSettingsException;
import com.syratec.cc.interfaces.Five9AccessSettings;
import com.syratec.cc.interfaces.Five9AccessSettingsUtils;
import com.syratec.cc.ui.ExceptionsTranslator;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.i18n.xfiles.XStrings;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.ui.TitledLinePane;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.ModelException;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Logger;

import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.rmi.RemoteException;
import java.util.Calendar;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

public class Five9AccessTabController extends AbstractTabController<Five9AccessModel> {
	private static final Logger LOG = new Logger(Five9AccessTabController.class);
	
	/**
	 * Used three ways: it supplies the initial settings in the constructor, the time zone while
	 * the panel is built, and it receives the settings on every save.
	 */
	private final Five9AccessTabCallback callback;
	
    private JButton btSave;

	private JRadioButton rbNoAccess;
	private JRadioButton rbFullAccess;	
	private JRadioButton rbLimitedAccess;	
	private JRadioButton rbNotifyByEmail;	
	private JRadioButton rbDoNotNotifyByEmail;
	private SimpleDateTimePanel accessDateTimeFrom;
	private SimpleDateTimePanel accessDateTimeTo;
	private JLabel lbEmailAddress;
	private JTextField tfEmail;
	
	public Five9AccessTabController(Five9AccessTabCallback _callback){
		super(Strings.CAPTION_FIVE9ACCESS_TAB,
				new Five9AccessModel(_callback.getFive9AccessSettings()));
		
		// Must be assigned before createPanel runs, because createSettingsPanel asks the callback
		// for the domain time zone; update() must come after setPanel because it writes into
		// controls that createPanel creates.
		callback = _callback;
		
		setPanel(createPanel());
        update();
	}
	
    private JPanel createPanel() {
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        btSave = new JButton(UIConstants.BUTTON_SAVE);
        btSave.addActionListener(new ActionListener() {
            @Override
			public void actionPerformed(ActionEvent e) {
                // Rejected settings are shown with their translated message and not logged; any
                // other failure, such as a remote error, is logged and then shown with its raw
                // message.
                try {
                    save();
                } catch (Five9AccessIncorrectSettingsException e1) {
                	UIUtils.showErrorMessage(getPanel(), 
                			Messages.TEXT_ERROR_SAVING_FIVE9ACCESS_SETTINGS,
                			new Object[]{ExceptionsTranslator.translate(e1).getMessage()});
				} catch (Exception e1) {
					LOG.error("Unexpected exception while saving Five9Access settings", e1);
                    UIUtils.showErrorMessage(getPanel(),
            			Messages.TEXT_ERROR_SAVING_FIVE9ACCESS_SETTINGS,
            			new Object[]{e1.getMessage()});
				} 
            }
        });
        buttons.add(btSave);

        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = com.syratec.ui.UIConstants.INSETS;
        
        // Every child spans the whole row, so the children stack vertically; the empty filler with
        // weighty 1 takes the spare height and pushes the buttons to the bottom-right corner.
        c.gridwidth = GridBagConstraints.REMAINDER;

        c.anchor = GridBagConstraints.LINE_START;
        panel.add(createSettingsPanel(), c);

        c.weighty = 1;
        panel.add(new JPanel(), c);

        c.anchor = GridBagConstraints.SOUTHEAST;
        panel.add(buttons, c);
        return panel;
    }
	
    private Component createSettingsPanel(){
        GridBagLayout gridBag =new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
    	JPanel panel = new JPanel(gridBag);
        
        ButtonGroup group = new ButtonGroup();
        
		// Listens only on the limited-access and notify radios. That is enough because a
		// ButtonGroup fires an item event on the button it deselects as well as on the one it
		// selects, so leaving limited mode still triggers a refresh.
		ItemListener itemListenerToUpdateControls = new ItemListener() {
			@Override
            public void itemStateChanged(ItemEvent e) {
				updateControlsState();
            }
        };
        
		c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.LINE_START;
        c.weightx = 1.0;
        c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;

        c.gridwidth = GridBagConstraints.REMAINDER;

        // Rows are placed by an explicit gridy that is incremented before each new component.
        c.gridy = 0;
        panel.add(new TitledLinePane(Strings.TEXT_ACCESS_CONFIGURATION, Color.BLACK), c); 
        
        {
        	c.gridy++;
	        rbNoAccess = new JRadioButton(XStrings.TEXT_MODE_NO_ACCESS);
            panel.add(rbNoAccess, c);
	        group.add(rbNoAccess);
        }
        
        {
        	c.gridy++;
        	rbFullAccess = new JRadioButton(XStrings.TEXT_MODE_FULL_ACCESS);
            panel.add(rbFullAccess, c);
	        group.add(rbFullAccess);
        }
        
        {
        	c.gridy++;
        	rbLimitedAccess = new JRadioButton(XStrings.TEXT_MODE_LIMITED_ACCESS);
            panel.add(rbLimitedAccess, c);
	        group.add(rbLimitedAccess);
            rbLimitedAccess.addItemListener(itemListenerToUpdateControls);
        }

        {
        	// The from and to panels share one row: from takes a single cell at column 0 and to
        	// takes the rest. gridx is then reset to RELATIVE for the comment label on the next
        	// row, and the indented insets set these rows apart under the limited option.
        	c.gridy++;
        	c.gridx = 0;
        	accessDateTimeFrom = new SimpleDateTimePanel(Strings.TEXT_FROM_DATE_TIME, callback.getDomainTimeZone());
        	c.insets = com.syratec.ui.UIConstants.INDENTED_SMALL_INSETS;
        	c.gridwidth = 1;
            panel.add(accessDateTimeFrom, c);
        	c.gridx++;
        	c.gridwidth = GridBagConstraints.REMAINDER;
        	accessDateTimeTo = new SimpleDateTimePanel(Strings.TEXT_TO_DATE_TIME, callback.getDomainTimeZone());
        	panel.add(accessDateTimeTo, c);
        	c.gridy++;
        	c.gridx = GridBagConstraints.RELATIVE;
        	panel.add(new JLabel(Strings.TEXT_DATE_TIME_COMMENT), c);        	
        }
        
        c.gridy++;
        // The shared constant is cloned before 7 is added to its top inset, so the change does not
        // alter other users of FIRST_INSETS.
        c.insets = (Insets)com.syratec.ui.UIConstants.FIRST_INSETS.clone();
        c.insets.top += 7;
        panel.add(new TitledLinePane(Strings.TEXT_NOTIFICATION_OPTIONS, Color.BLACK), c);

        // A fresh group keeps the notification radios mutually exclusive among themselves and
        // independent of the access-mode radios.
        group = new ButtonGroup();
        c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
        c.gridwidth = GridBagConstraints.REMAINDER;
        
        {
        	c.gridy++;
        	rbNotifyByEmail = new JRadioButton(Strings.TEXT_NOTIFY);
            panel.add(rbNotifyByEmail, c);
	        group.add(rbNotifyByEmail);
            rbNotifyByEmail.addItemListener(itemListenerToUpdateControls);
        }
        
        {
            c.gridy++;
            c.insets = com.syratec.ui.UIConstants.INDENTED_SMALL_INSETS;
            lbEmailAddress = new JLabel(Strings.TEXT_EMAIL_ADDRESS);
        	panel.add(lbEmailAddress, c);
        	c.gridy++;
            tfEmail = new LimitedTextField(getPanel());
        	panel.add(tfEmail, c);
        }
        
        // Restores the unindented insets after the indented email label and field.
        c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;

        {
        	c.gridy++;
        	rbDoNotNotifyByEmail = new JRadioButton(Strings.TEXT_DO_NOT_NOTIFY);
            panel.add(rbDoNotNotifyByEmail, c);
	        group.add(rbDoNotNotifyByEmail);
        }
        
    	// The last, empty label takes all spare height, keeping the rows packed at the top.
    	c.gridy++;
        c.weighty = 1;
        panel.add(new JLabel(), c);
        
        return panel;
    }
    
    /**
     * Returns an empty array; save failures are reported by the Save button's listener.
     */
    @Override
    public ExceptionHandler[] getHandlers() {
        return new ExceptionHandler[0];
    }

	@Override
	protected void update() {
		// Any mode other than FULL_ACCESS or LIMITED_ACCESS selects the no-access radio.
		switch( getModel().getSettings().getAccessMode() ){
		case FULL_ACCESS:
			rbFullAccess.setSelected(true);
			break;
		case LIMITED_ACCESS:
			rbLimitedAccess.setSelected(true);
			break;
		default:
			rbNoAccess.setSelected(true);
			break;
		}
		// A value of 0 means no time is stored, so the panel's current value is kept; after
		// construction that is the current time in the domain zone. getDate returns a new
		// calendar, so the result has to be pushed back with setDate.
		Calendar calendar = accessDateTimeFrom.getDate();
		if( getModel().getSettings().getFromMillis() != 0 ){
			calendar.setTimeInMillis(getModel().getSettings().getFromMillis());
		}
		accessDateTimeFrom.setDate(calendar);
		calendar = accessDateTimeTo.getDate();
		if( getModel().getSettings().getToMillis() != 0 ){
			calendar.setTimeInMillis(getModel().getSettings().getToMillis());
		}
		accessDateTimeTo.setDate(calendar);
		tfEmail.setText(getModel().getSettings().getEmail());
		if( getModel().getSettings().isNotifyByEmail() ){
			rbNotifyByEmail.setSelected(true);
		}else{
			rbDoNotNotifyByEmail.setSelected(true);
		}
		// Needed even though the radios have item listeners, because selecting a button that is
		// already selected fires no event.
		updateControlsState();
	}

	/**
	 * Reads the controls into new settings. If the check rejects them, the exception is thrown
	 * before setSettings runs, so the model keeps its previous settings.
	 */
	private void updateModel() throws Five9AccessIncorrectSettingsException{
		Five9AccessSettings.AccessMode accessMode;
        if( rbFullAccess.isSelected() ){
        	accessMode = Five9AccessSettings.AccessMode.FULL_ACCESS;
        }else if( rbLimitedAccess.isSelected() ){
        	accessMode = Five9AccessSettings.AccessMode.LIMITED_ACCESS;
        }else{
        	accessMode = Five9AccessSettings.AccessMode.NO_ACCESS;
        }
        long fromDateTime = accessDateTimeFrom.getDate().getTimeInMillis();
        long toDateTime = accessDateTimeTo.getDate().getTimeInMillis();
        // Outside limited mode both times are stored as 0, the same value update() treats as not
        // set.
        if( accessMode != Five9AccessSettings.AccessMode.LIMITED_ACCESS ){
        	fromDateTime = 0;
        	toDateTime = 0;
        }
        String formattedEmail = Five9AccessSettingsUtils.formatEmail(tfEmail.getText());
        Five9AccessSettings newSettings = new Five9AccessSettings(accessMode, fromDateTime, toDateTime, rbNotifyByEmail.isSelected(), formattedEmail);
        Five9AccessSettingsUtils.checkFive9AccessSettings(newSettings);
        getModel().setSettings(newSettings);
	}
	
	/**
	 * The callback always receives the settings, even when they are unchanged; model.save only
	 * moves the saved snapshot forward.
	 */
	private void save() throws ModelException, RemoteException, Five9AccessIncorrectSettingsException {
		updateModel();
		Five9AccessModel model = getModel();
		if( model.areSettingsChanged() ){
			model.save();
		}
		callback.setFive9AccessSettings(getModel().getSettings());
	}

	/**
	 * Date panels are usable only in limited mode, and the email label and field only while notify
	 * is selected.
	 */
	private void updateControlsState(){
		UIUtils.setActive(accessDateTimeFrom, rbLimitedAccess.isSelected(), true);
		UIUtils.setActive(accessDateTimeTo, rbLimitedAccess.isSelected(), true);

		lbEmailAddress.setEnabled(rbNotifyByEmail.isSelected());
		tfEmail.setEnabled(rbNotifyByEmail.isSelected());
	}
	
}
