/*
 * Asks the user for a from/until date-time range in a modal dialog and keeps the last range in the
 * user's preferences for this package. The constructor builds both date panels in the domain time
 * zone, loads the stored timestamps and refreshes the panels with them. Run checks the range,
 * stores both timestamps and closes with RUN; Cancel closes with CANCEL. Callers read getResult
 * and the two timestamp getters after the dialog closes.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings;

import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.Persistency;
import com.syratec.cc.ui.PersistentItemBase;
import com.syratec.cc.ui.admin.common.UIUtilsCallback;
import com.syratec.cc.ui.admin.config.five9access.SimpleDateTimePanel;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.i18n.Translator;
import com.syratec.ui.EscapeDialog;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Date;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;

public class DateTimeRangeDialog extends EscapeDialog {
	private static final long serialVersionUID = 1L;
	
    private static final Logger LOG = new Logger(DateTimeRangeDialog.class);
	
    private static final int DIALOG_MIN_WIDTH = 300;
    private static final int DIALOG_MIN_HEIGHT = 210;
		
	private static final String PREF_LAST_FROM_DATE_TIME = "LAST_FROM_DATE_TIME";
	private static final String PREF_LAST_UNTIL_DATE_TIME = "LAST_UNTIL_DATE_TIME";
    /**
     * Static, so the stored range belongs to the user and package, not to one dialog instance.
     */
    private static final Preferences preferences = Preferences.userNodeForPackage(DateTimeRangeDialog.class);
    private final PersistentItemBase<DateTimeRangeDialog> persistentItem;    
    /**
     * Starts at the time the dialog object is created, and load may replace it. Field initializers
     * run before the constructor body, so createPanel can already read these items.
     */
    private final IPersistentItem<Long> fromDatePersistentItem =
    		Persistency.<Long>createPersistentItem(new Date().getTime(), PREF_LAST_FROM_DATE_TIME);    
    private final IPersistentItem<Long> untilDatePersistentItem =
    		Persistency.<Long>createPersistentItem(new Date().getTime(), PREF_LAST_UNTIL_DATE_TIME);
    
    private final transient AdvancedRecordingsController.Callback callback;
    
    private final JPanel panel;    
    @VisibleForTesting
    SimpleDateTimePanel fromDateTimePanel;
    @VisibleForTesting
    SimpleDateTimePanel untilDateTimePanel;    
                
    @VisibleForTesting
    JButton runButton;
    
    @VisibleForTesting
    JButton cancelButton;
        
    private final transient UIUtilsCallback uiCallback;
    
    @VisibleForTesting
    ModalResult result;

    public enum ModalResult {
    	RUN, 
    	CANCEL
    }
    
	public DateTimeRangeDialog(Dialog owner, AdvancedRecordingsController.Callback callback, UIUtilsCallback uiCallback) {
		super(owner, Strings.CAPTION_REUPLOAD_DATE_RANGE);
        LOG.entering("DateTimeRangeDialog", new Object[] {});
		
		this.callback = callback;
		this.uiCallback = uiCallback;
		setDefaultCloseOperation(EscapeDialog.DISPOSE_ON_CLOSE);
		
        panel = new JPanel(new GridBagLayout());
        
        GridBagConstraints c = new GridBagConstraints();
        // The data panel takes all spare space, while the buttons row below only stretches
        // horizontally.
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = UIConstants.FIRST_INSETS;
        panel.add(createPanel(), c);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weighty = 0;
        panel.add(createButtonsPanel(), c);
        getContentPane().add(panel);

        // Sets a 300x210 floor before pack, so the packed dialog is never smaller than that.
        UIUtils.makePreferredWidthAtLeast(this, DIALOG_MIN_WIDTH);       
        UIUtils.makePreferredHeightAtLeast(this, DIALOG_MIN_HEIGHT);
        setMinimumSize(new Dimension(DIALOG_MIN_WIDTH, DIALOG_MIN_HEIGHT));
        pack();

        // Starts as CANCEL, so any way of closing other than close(RUN) reports CANCEL.
        result = ModalResult.CANCEL;
        persistentItem = new PersistentItemBase<>(this);
		persistentItem.add(fromDatePersistentItem);
		persistentItem.add(untilDatePersistentItem);
        // createPanel runs earlier in this constructor, so the panels are filled again here
        // with the loaded values.
        persistentItem.load(preferences);    
        fromDateTimePanel.setDate(fromDatePersistentItem.getValue());
        untilDateTimePanel.setDate(untilDatePersistentItem.getValue());
        
        setLocationRelativeTo(getParent());
        setResizable(false);
        setModal(true);
    }
	
	private JPanel createPanel() {
		JPanel dataPanel = new JPanel(new GridBagLayout());
		dataPanel.setBorder(UIUtils.createLineBorder(Color.GRAY));
		
		GridBagConstraints c = new GridBagConstraints();        
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = new Insets(7, 0, 0, 0);
        fromDateTimePanel = new SimpleDateTimePanel(Translator.label(Strings.TEXT_LABEL_FROM), 
        		callback.getDomainTimeZone());
        fromDateTimePanel.setDate(fromDatePersistentItem.getValue());
        dataPanel.add(fromDateTimePanel, c);
         
        untilDateTimePanel = new SimpleDateTimePanel(Translator.label(Strings.TEXT_LABEL_UNTIL), 
        		callback.getDomainTimeZone());
        untilDateTimePanel.setDate(untilDatePersistentItem.getValue());
        c.insets.top = 0;
        dataPanel.add(untilDateTimePanel, c);
        return dataPanel;
	}
	
	@VisibleForTesting
	void close(ModalResult result) {
		// Preferences are saved on every close, including Cancel. Cancel does not change the
		// items, so it writes back the values that were loaded.
		persistentItem.save(preferences);
		this.result = result;
		dispose();
	}
	
    private Component createButtonsPanel() {
        runButton = new JButton(new AbstractAction(Strings.BUTTON_RUN) {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
            	// An invalid range shows an error, keeps the dialog open and stores nothing.
            	if (!checkTimeRange()) {
            		uiCallback.showErrorMessage(DateTimeRangeDialog.this, 
            				Messages.TEXT_ERROR_FROM_GREATER_THAN_UNTIL);
            		return;
            	}
            	fromDatePersistentItem.setValue(getFromTimestamp());
            	untilDatePersistentItem.setValue(getUntilTimestamp());
            	close(ModalResult.RUN);
            }
        });
        
        cancelButton = new JButton(new AbstractAction(com.syratec.constants.client.admin.UIConstants.BUTTON_CANCEL) {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
            	close(ModalResult.CANCEL);
            }
        });
        
        JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING));
        buttonsPanel.add(runButton);
        buttonsPanel.add(cancelButton);
        return buttonsPanel;
    }
    
    protected boolean checkTimeRange() {
    	// This is a strict check, so a range whose ends are equal, for example 10:00 to 10:00, is
    	// rejected too.
    	return getFromTimestamp() < getUntilTimestamp();
    }
    
    public ModalResult getResult() {
        return result;
    }
    
    public long getFromTimestamp() {
    	// Reads the panel's current date as a long timestamp, so it reflects edits made before Run
    	// is pressed.
    	return fromDateTimePanel.getDate().getTime().getTime();
    }

    public long getUntilTimestamp() {
    	return untilDateTimePanel.getDate().getTime().getTime();
    }
}
