/*
 * Provides the shared "event parameters" panel for time-based trigger editors, with a time-of-day
 * spinner and a time zone combo bound to the calendar of the edited trigger. createComponent must
 * run first, because it creates the spinner, its model and the combo that the update methods use.
 * Editing either control writes into the trigger calendar and then calls updateComponent.
 * updateComponent lets the subclass refresh its own part, then re-renders the spinner in the
 * calendar's zone. Subclasses supply their own rows through createSpecificComponent and their own
 * refresh through updateComponentSpecific.
 */
package com.syratec.cc.ui.admin.node.autorules;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.workflow.triggers.TimeTriggerBase;
import com.syratec.i18n.Translator;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Time based condition properties panel.
 */
abstract class TriggerPropertiesTimeBase<T extends TimeTriggerBase> extends TriggerPropertiesController<T>
{
	private static final Logger LOG = new Logger(TriggerPropertiesTimeBase.class);

	/**
	 * Initially selects the trigger calendar's zone; its action events re-zone that calendar.
	 */
	private JComboBox timeZoneCombo;
	/**
	 * Shows only hour and minute, formatted in the trigger calendar's time zone; updateComponent
	 * re-formats it whenever that zone changes.
	 */
	protected JSpinner spinner;
	/**
	 * Model of spinner, kept so the listener and updateComponent can read and set the Date
	 * directly.
	 */
	private SpinnerDateModel timeModel;

	/**
	 * Specific part of creating component.
	 *
	 * @param panel added component
	 * @param c added component layout constraints
	 */
	protected abstract void createSpecificComponent(JPanel panel, GridBagConstraints c);

	/**
	 * Builds the event parameters panel with time and time zone selection.
	 */
	protected Component createComponent()
	{
		LOG.entering("createComponent");

		// Both controls must exist before the rows below add them, and both read their start
		// values from the trigger calendar.
		createTimeSpinner();
		createTimeZoneCombo();

		JPanel panel = UIUtils.createTitledGroupPane(Strings.TEXT_AR_EVENT_PARAMETERS);
		panel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.anchor = GridBagConstraints.LINE_START;
		c.insets = UIConstants.BLOCK_MEMBER_INSETS;

		// Subclass rows are added first, so they sit above the time rows; fill, gridwidth and
		// weightx are reset afterwards because the subclass may have changed them.
		createSpecificComponent(panel, c);

		// Each row is a label with gridwidth 1 and weight 0, then a field with REMAINDER and
		// weight 1, which ends the row and stretches to full width.
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 1;
		c.weightx = 0;
		panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_TIME)), c);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;
		panel.add(spinner, c);

		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 1;
		c.weightx = 0;
		panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_TIME_ZONE)), c);
		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;
		panel.add(timeZoneCombo, c);

		// An empty panel that fills both directions takes up the spare height, so the rows stay
		// packed at the top.
		c.fill = GridBagConstraints.BOTH;
		c.insets = UIConstants.BLOCK_END_INSETS;
		c.weightx = 1;
		c.weighty = 1;
		panel.add(new JPanel(), c);

		return panel;
	}

	/**
	 * @return spinner for time selection (its model is a SpinnerDateModel)
	 */
	private JSpinner createTimeSpinner()
	{
		Calendar c = getValue().getCalendar();

		DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
		// The format uses the calendar's zone, so the spinner shows the wall-clock time of the
		// trigger rather than of the local machine.
		timeFormat.setTimeZone(c.getTimeZone());
		spinner = UIUtils.createTimeSpinner(c.getTime(), null, null, timeFormat);
		timeModel = (SpinnerDateModel) spinner.getModel();
		timeModel.addChangeListener(new ChangeListener()
		{
			@Override
			public void stateChanged(ChangeEvent e)
			{
				updateTime();
			}
		});

		return spinner;
	}

	/**
	 * @return combo for time zone selection<br>
	 */
	private JComboBox createTimeZoneCombo()
	{
		timeZoneCombo = UIUtils.createTimeZoneCombo();
		Calendar c = getValue().getCalendar();
		timeZoneCombo.setSelectedItem(c.getTimeZone());
		timeZoneCombo.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				updateTimeZone();
			}
		});

		return timeZoneCombo;
	}

	/**
	 * Copies the hour and minute from the spinner into the trigger calendar.
	 */
	private void updateTime()
	{
		LOG.entering("updateTime");

		// The trigger calendar is changed in place, so its date, seconds and zone stay as they
		// are, and only the two fields below are replaced.
		Calendar c = getValue().getCalendar();

		// Reading the spinner Date in the calendar's own zone gives the same hour and minute the
		// user sees; e.g. 09:30 shown for UTC+2 yields HOUR_OF_DAY 9 and MINUTE 30.
		Calendar t = Calendar.getInstance(c.getTimeZone());
		t.setTime((Date) timeModel.getValue());
		c.set(Calendar.HOUR_OF_DAY, t.get(Calendar.HOUR_OF_DAY));
		c.set(Calendar.MINUTE, t.get(Calendar.MINUTE));

		getValue().setCalendar(c);

		updateComponent();
	}

	/**
	 * Applies the selected time zone to the trigger calendar.
	 */
	private void updateTimeZone()
	{
		LOG.entering("updateTimeZone");

		Calendar c = getValue().getCalendar();

		TimeZone timeZone = (TimeZone) timeZoneCombo.getSelectedItem();
		// Calendar.setTimeZone keeps the instant and changes the wall-clock fields, so 09:00 in
		// UTC becomes 11:00 after switching to UTC+2. updateComponent then shows 11:00.
		c.setTimeZone(timeZone);

		getValue().setCalendar(c);

		updateComponent();
	}

	/**
	 * Updates specific part of panel.
	 */
	protected abstract void updateComponentSpecific();

	/**
	 * Refreshes the panel from the trigger value.
	 */
	protected void updateComponent()
	{
		LOG.entering("updateComponent");

		updateComponentSpecific();

		Calendar c = getValue().getCalendar();

		DateFormat timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
		timeFormat.setTimeZone(c.getTimeZone());
		UIUtils.setSpinnerFormat(spinner, timeFormat);
		// SpinnerDateModel.setValue notifies listeners only when the Date differs. Re-entry
		// through updateTime therefore stops once the spinner already holds the calendar's
		// instant.
		timeModel.setValue(c.getTime());
	}
}
