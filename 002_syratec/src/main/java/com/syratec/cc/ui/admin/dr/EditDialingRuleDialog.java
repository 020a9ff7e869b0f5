/*
 * Swing dialog that edits one DialingRule in place: its name, a state or province with the CRM
 * text values it accepts, a date restriction (days of week or a month/day range), a time
 * restriction (all day or a time-of-day range), where the time zone comes from, and whether manual
 * calls are restricted. After the form is built, the constructor calls loadValue to copy the rule
 * into the controls. saveValue, reached through the Controller's save, validates the form, asks
 * for confirmation when a range ends before it starts, and then writes every control back into the
 * same rule object. Times are held as milliseconds from the epoch in spinners formatted in GMT,
 * and weekdays as a bit mask shifted by one between the rule and the panel. Listeners keep each
 * day list in step with its month, enable the controls of the chosen radio button, and refill the
 * CRM text when the state changes.
 */
package com.syratec.cc.ui.admin.dr;

import com.syratec.cc.conf.dr.DialingRule;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.i18n.Translator;
import com.syratec.ui.DayOfWeekPanel;
import com.syratec.ui.Five9Dialog2;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.GettingKeySelectionManager;
import com.syratec.ui.UIController;
import com.syratec.ui.UIUtils;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.syratec.util.StateProvince;
import com.syratec.util.StrUtils;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.commons.lang.StringUtils;

public class EditDialingRuleDialog extends Five9Dialog2 {
  private static final Logger LOG = new Logger(EditDialingRuleDialog.class);

  /**
   * The rule being edited; saveValue writes into this same object, so after a successful save
   * callers read the result through getDialingRule.
   */
  private final DialingRule dialingRule;

  private JTextField nameField;
  private JComboBox cbState;
  private JTextField possibleCRMTextField;
  private JLabel noteLabel;

  private JLabel lblDateFrom;
  private JLabel lblDateTo;
  private JComboBox cbStartMonth;
  private JComboBox cbStartDay;
  private JComboBox cbEndMonth;
  private JComboBox cbEndDay;
  private JLabel lblTimeFrom;
  private JLabel lblTimeTo;
  private JSpinner spStartTime;
  private JSpinner spEndTime;

  private JRadioButton rbDaysOfWeek;
  private DayOfWeekPanel daysOfWeekPanel;

  private JRadioButton rbDateRange;


  private JRadioButton rbAllDayLong;
  private JRadioButton rbTimeRange;

  private JCheckBox cbApplyToManual;

  private JRadioButton rbDialedNumberTZ;
  private JRadioButton rbFixedTZ;
  private JComboBox cbTimeZone;

  /**
   * Month items are Integers 1 to 12 rather than indexes; the day-list listeners subtract one to
   * get the zero-based month that getMaxDayInMonth expects, and MonthGetter maps each item to a
   * localized name.
   */
  private static final Object[] MONTHS = new Object[12];

  static {
    for (int i = 1; i <= 12; i++) MONTHS[i - 1] = i;
  }

  public EditDialingRuleDialog(String caption, Dialog owner, DialingRule dialingRule) {
    super(owner, caption);
    LOG.entering("<init>", caption, owner, dialingRule);
    this.dialingRule = dialingRule;
    init();
    setLocationRelativeTo(owner);
    new WindowPersistence(this);

    // Raises the minimum height by 5 percent using integer math, so a height of 400 becomes 420
    // and a height of 390 becomes 409 because the division truncates.
    Dimension minimumSize = getMinimumSize();
    minimumSize.height = minimumSize.height * 105 / 100;
    setMinimumSize(minimumSize);

    // Runs after init and the layout steps because it writes into the controls, which must already
    // exist.
    loadValue();
  }

  public DialingRule getDialingRule() {
    return dialingRule;
  }

  /**
   * Copies every field of the rule into the controls; selection changes made here fire the
   * listeners, which set the enabled state of each group.
   */
  private void loadValue() {
    LOG.entering("loadValue", dialingRule);
    nameField.setText(dialingRule.getName());
    // The state is selected before the text is set because selecting can fire the combo's action
    // listener, whose setStateProvince overwrites the CRM text; writing the saved values on the
    // next line makes them win.
    cbState.setSelectedItem(dialingRule.getState());
    possibleCRMTextField.setText(StringUtils.join(dialingRule.getValues(), ", "));

    // Selects the date-range button first as the default, because in a ButtonGroup a
    // setSelected(false) on the days-of-week button would not select its partner. The time buttons
    // below use the same two-step pattern.
    rbDateRange.setSelected(true);

    rbDaysOfWeek.setSelected(dialingRule.getDateRestriction() == DialingRule.DateRestriction.DAY_OF_WEEK);
    // The rule's mask is shifted left by one so that rule bit 0 becomes panel index 1; saveValue
    // shifts right by one to undo this.
    daysOfWeekPanel.setSelected(FlagsUtil.getSetFlags(dialingRule.getDaysOfWeek() << 1), true);

    cbStartMonth.setSelectedItem((int) dialingRule.getStartMonth());
    cbStartDay.setSelectedItem((int) dialingRule.getStartDay());

    cbEndMonth.setSelectedItem((int) dialingRule.getEndMonth());
    cbEndDay.setSelectedItem((int) dialingRule.getEndDay());

    rbTimeRange.setSelected(true);
    rbAllDayLong.setSelected(dialingRule.getTimeRestriction() == DialingRule.TimeRestriction.ALL_DAY);
    // Converts the hour and minute to milliseconds from the epoch, which the GMT-formatted spinner
    // shows as a time of day; for example, 9:30 gives 1000*60*(540+30) = 34,200,000 ms, shown as
    // 09:30 AM.
    spStartTime.setValue(new Date(1000L * 60 * (60L * dialingRule.getStartHour() + dialingRule.getStartMinute())));
    spEndTime.setValue(new Date(1000L * 60 * (60L * dialingRule.getEndHour() + dialingRule.getEndMinute())));

    rbDialedNumberTZ.setSelected(!dialingRule.isFixedTimeZoneSet());
    rbFixedTZ.setSelected(!rbDialedNumberTZ.isSelected());

    // A rule without a fixed zone still needs a combo selection, so the default zone is shown;
    // saveValue stores it only when the fixed-zone button is chosen.
    TimeZone tz = dialingRule.getTimeZone();
    if (tz == null) {
      tz = TimeZone.getDefault();
    }
    cbTimeZone.setSelectedItem(tz);

    cbApplyToManual.setSelected(dialingRule.isManualCallsRestricted());

    // Only the enabled state and the note are refreshed here, so the values loaded above are kept;
    // for ANY, though, the field is emptied and disabled.
    updateStateProvince(dialingRule.getState());
  }

  /**
   * Validates in order (name, then CRM text, then at least one weekday, then the range order) and
   * returns false at the first failure, before anything is written, so the rule changes only when
   * true is returned.
   */
  private boolean saveValue() {
    LOG.entering("saveValue", dialingRule);

    if (StrUtils.isBlank(nameField.getText())) {
      Five9OptionPane.showWarningDialog(this, MessageConstants.MSG_NAME_CAN_NOT_BE_EMPTY);
      return false;
    }
    
    StateProvince sp = (StateProvince)cbState.getSelectedItem();
    // CRM text is required for every state except ANY, whose field is disabled and empty.
    if (!isAnyState(sp) && StrUtils.isBlank(possibleCRMTextField.getText())) {
      Five9OptionPane.showWarningDialog(this, Messages.WARN_POSSIBLE_CRM_TEXT_CANNOT_BE_EMPTY);
      return false;
    }
    
    if (rbDaysOfWeek.isSelected() && daysOfWeekPanel.getSelectedDays().isEmpty()) {
        Five9OptionPane.showWarningDialog(this, Messages.MSG_SELECT_ATLEAST_ONEDAY);
      return false;
    }
    
    // By operator precedence, the date check applies only in date-range mode and the time check
    // only in time-range mode. Equal times count as reversed, so a range from 10:00 to 10:00 asks
    // for confirmation, while 1 May to 1 May does not. Answering No aborts the save.
    if (!rbDaysOfWeek.isSelected() && 
            (getStartMonth() > getEndMonth() || 
            getStartMonth() == getEndMonth() && getStartDay() > getEndDay()) || 
            !rbAllDayLong.isSelected() &&
            (getStartHour() > getEndHour() || 
            getStartHour() == getEndHour() && getStartMinute() >= getEndMinute())
        ) {
      int rc = JOptionPane.showConfirmDialog(this, Messages.WARN_DR_START_TIME_PRECEDE_STOP_TIME, UIConstants.TITLE_CONFIRM, JOptionPane.YES_NO_OPTION);
      if (rc != JOptionPane.YES_OPTION) {
        return false;
      }
    }

    dialingRule.setName(nameField.getText());
    dialingRule.setState(sp);
    // Splits on commas and semicolons, skips blank pieces and trims the rest; for example, "a, b;;
    // " becomes [a, b].
    String[] values = StringUtils.split(possibleCRMTextField.getText(), ",;");
    List<String> valuesList = new ArrayList<String>(values.length);
    for (String s : values) {
      if (!StrUtils.isBlank(s)) {
        valuesList.add(StrUtils.trim(s));
      }
    }
    dialingRule.setValues(valuesList);
    
    // Each selected panel index sets its bit, and the right shift moves panel index 1 to rule bit
    // 0, reversing loadValue.
    Collection<Integer> selectedDays = daysOfWeekPanel.getSelectedDays();
    Integer[] selectedDaysBits = selectedDays.toArray(new Integer[selectedDays.size()]);
    int days = (int)FlagsUtil.setFlags(0L, true, selectedDaysBits);
    dialingRule.setDaysOfWeek(days >> 1);
    
    // Dates and times are stored even when days of week or all day is chosen, so the last range
    // entered is loaded again next time.
    dialingRule.setStartMonth((byte)getStartMonth());
    dialingRule.setStartDay((byte)getStartDay());
    dialingRule.setEndMonth((byte)getEndMonth());
    dialingRule.setEndDay((byte)getEndDay());

    dialingRule.setStartHour((byte)getStartHour());
    dialingRule.setStartMinute((byte)getStartMinute());
    dialingRule.setEndHour((byte)getEndHour());
    dialingRule.setEndMinute((byte)getEndMinute());
    
    dialingRule.setDateRestriction(rbDaysOfWeek.isSelected() ? DialingRule.DateRestriction.DAY_OF_WEEK : DialingRule.DateRestriction.DATE_RANGE);
    dialingRule.setTimeRestriction(rbAllDayLong.isSelected() ? DialingRule.TimeRestriction.ALL_DAY : DialingRule.TimeRestriction.TIME_RANGE);
    
    // A null zone marks the rule as following the dialed number's zone; loadValue reads that back
    // through isFixedTimeZoneSet.
    dialingRule.setTimeZone(rbFixedTZ.isSelected() ? (TimeZone) cbTimeZone.getSelectedItem() : null);
    dialingRule.setManualCallsRestricted(cbApplyToManual.isSelected());

    LOG.debug("saved dialing rule: " + dialingRule);
    return true;
  }

  @SuppressWarnings({"UnnecessaryUnboxing"})
  private int getStartMonth() {
    return ((Integer)cbStartMonth.getSelectedItem()).intValue();
  }

  @SuppressWarnings({"UnnecessaryUnboxing"})
  private int getStartDay() {
    return ((Integer)cbStartDay.getSelectedItem()).intValue();
  }

  /**
   * Whole hours since the epoch, taken modulo 24; adding 24 and taking the modulo again turns a
   * negative remainder into a valid hour, so -3,600,000 ms gives -1, and then 23. For example,
   * 34,200,000 ms gives 9.
   */
  private int getStartHour() {
    return (int)(((((Date)spStartTime.getValue()).getTime() / 1000 / 60 / 60) % 24) + 24) % 24;
  }

  private int getStartMinute() {
    // Same normalization in minutes: 34,200,000 ms is 570 minutes, giving 30; a value of -30
    // minutes gives -30, and then 30.
    return (int)((((((Date)spStartTime.getValue()).getTime() / 1000 / 60)) % 60) + 60) % 60;
  }

  private int getEndHour() {
    return (int)(((((Date)spEndTime.getValue()).getTime() / 1000 / 60 / 60) % 24) + 24) % 24;
  }

  private int getEndMinute() {
    return (int)((((((Date)spEndTime.getValue()).getTime() / 1000 / 60)) % 60) + 60) % 60;
  }

  @SuppressWarnings({"UnnecessaryUnboxing"})
  private int getEndMonth() {
    return ((Integer)cbEndMonth.getSelectedItem()).intValue();
  }

  @SuppressWarnings({"UnnecessaryUnboxing"})
  private int getEndDay() {
    return ((Integer)cbEndDay.getSelectedItem()).intValue();
  }
  
  /**
   * Only one date mode is editable at a time: the range controls follow rbDateRange, and the
   * weekday panel gets the opposite state.
   */
  private void updateDatePanel() {
    boolean enabled = rbDateRange.isSelected();
    lblDateFrom.setEnabled(enabled);
    cbStartMonth.setEnabled(enabled);
    cbStartDay.setEnabled(enabled);
    lblDateTo.setEnabled(enabled);
    cbEndMonth.setEnabled(enabled);
    cbEndDay.setEnabled(enabled);
    
    UIUtils.enableWithChildren(daysOfWeekPanel, !enabled);
  }
  
  /**
   * The time spinners and their labels are editable only while a time range is chosen.
   */
  private void updateTimePanel() {
    boolean enabled = rbTimeRange.isSelected();
    lblTimeFrom.setEnabled(enabled);
    spStartTime.setEnabled(enabled);
    lblTimeTo.setEnabled(enabled);
    spEndTime.setEnabled(enabled);
  }

  private void updateTimeZonePanel() {
    cbTimeZone.setEnabled(rbFixedTZ.isSelected());
  }

  // override to customize dialog contents
  protected Component createContentsComponent() {
    // Rows are built top to bottom in a single GridBagLayout by reusing one constraints object;
    // each add ends a row with REMAINDER or leaves room for one more cell with RELATIVE, so the
    // order of the adds is the layout.
    JPanel panel = new JPanel(new GridBagLayout());

    panel.setBorder(
        BorderFactory.createCompoundBorder(
            BorderFactory.createEmptyBorder(0, 0, 7, 0),
            BorderFactory.createEtchedBorder(EtchedBorder.LOWERED)));

    GridBagConstraints c = new GridBagConstraints();
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.fill = GridBagConstraints.BOTH; 
    c.anchor = GridBagConstraints.CENTER;

    c.insets = com.syratec.ui.UIConstants.FIRST_INSETS;
    noteLabel = new JLabel(Strings.TEXT_STATE_DIALING_RULES_NOTE);
    panel.add(noteLabel, c);
    c.insets = com.syratec.ui.UIConstants.INSETS;
    JSeparator noteSeparator = new JSeparator();
    // Pins the minimum size to the preferred size so the separator keeps its height when
    // GridBagLayout falls back to minimum sizes.
    noteSeparator.setMinimumSize(noteSeparator.getPreferredSize());
    panel.add(noteSeparator, c);

    c.gridwidth = GridBagConstraints.RELATIVE;
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;
    c.insets = com.syratec.ui.UIConstants.FIRST_INSETS;
    panel.add(new JLabel(Translator.label(Strings.TEXT_RULE_NAME)), c);
    
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.fill = GridBagConstraints.BOTH;
    c.weightx = 1.0;
    panel.add(nameField = new JTextField(), c);
    
    c.gridwidth = GridBagConstraints.RELATIVE;
    c.weightx = 0.0;
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;
    c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
    panel.add(new JLabel(Translator.label(Strings.TEXT_STATE_PROVINCE)), c);
    
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.fill = GridBagConstraints.BOTH;
    c.weightx = 1.0;
    // Lists every state except UNKNOWN; the same getter supplies both the displayed names and the
    // text matched when the user types to select.
    cbState = new JComboBox(getStateProvinces(StateProvince.values()));
    final StateGetter getter = new StateGetter();
    cbState.setRenderer(new StateComboBoxRenderer(cbState, getter));
    cbState.setKeySelectionManager(new GettingKeySelectionManager(getter));
    panel.add(cbState, c);
    
    cbState.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        StateProvince sp = (StateProvince)cbState.getSelectedItem();
        setStateProvince(sp);
      }
    });
    
    c.gridwidth = GridBagConstraints.RELATIVE;
    c.weightx = 0.0;
    c.anchor = GridBagConstraints.EAST;
    c.fill = GridBagConstraints.NONE;
    c.insets = com.syratec.ui.UIConstants.LAST_INSETS;
    panel.add(new JLabel(Translator.label(Strings.TEXT_POSSIBLE_CRM_TEXT)), c);
    
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.fill = GridBagConstraints.BOTH;
    c.weightx = 1.0;
    panel.add(possibleCRMTextField = new JTextField(), c);

    c.insets = com.syratec.ui.UIConstants.FIRST_INSETS;
    panel.add(createSeparator(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_DATE)), c);

    c.weightx = 0.0;
    c.gridwidth = GridBagConstraints.RELATIVE;
    // The shared insets constant is cloned before its left margin is tripled, so the change does
    // not leak into other users of the constant.
    c.insets = (Insets)com.syratec.ui.UIConstants.SMALL_INSETS.clone();
    c.insets.left *= 3;
    c.fill = GridBagConstraints.NONE;
    c.anchor = GridBagConstraints.WEST;
    panel.add(rbDaysOfWeek = new JRadioButton(com.syratec.constants.client.UIConstants.UI_DAYS_OF_WEEK), c);

    c.weightx = 1.0;
    c.gridwidth = GridBagConstraints.REMAINDER;
    c.insets = (Insets)com.syratec.ui.UIConstants.SMALL_INSETS.clone();
    // Adds the width of a From label plus 7 px to the indent so the weekday panel lines up under
    // the date-range controls, and then subtracts it again.
    int dw = new JLabel(com.syratec.cc.ui.i18n.common.Strings.TEXT_FROM).getPreferredSize().width + 7;
    c.insets.left += dw; 
    c.weightx = 0.0;
    panel.add(daysOfWeekPanel = new DayOfWeekPanel(), c);
    c.insets.left -= dw;
    
    
    // After the subtraction, left is the plain SMALL_INSETS value again, so tripling it gives the
    // date-range button the same indent as the days-of-week button.
    c.insets.left *= 3;
    c.weightx = 0.0;
    c.gridwidth = GridBagConstraints.RELATIVE;
    c.fill = GridBagConstraints.NONE;
    panel.add(rbDateRange = new JRadioButton(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_DATE_RANGE)), c);

    c.gridwidth = GridBagConstraints.REMAINDER;
    // From here c.insets refers to the shared SMALL_INSETS object, until a clone replaces it
    // before c.insets.top is changed further down.
    c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    panel.add(createDateRangePanel(), c);

    c.weightx = 1.0;
    c.fill = GridBagConstraints.BOTH;
    c.insets = com.syratec.ui.UIConstants.FIRST_INSETS;
    panel.add(createSeparator(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_TIME)), c);

    c.weightx = 0.0;
    c.insets = (Insets)com.syratec.ui.UIConstants.SMALL_INSETS.clone();
    c.insets.left *= 3;
    c.fill = GridBagConstraints.NONE;
    panel.add(rbAllDayLong = new JRadioButton(com.syratec.cc.ui.i18n.common.Strings.TEXT_ALL_DAY_LONG), c);

    c.gridwidth = GridBagConstraints.RELATIVE;
    panel.add(rbTimeRange = new JRadioButton(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_TIME_RANGE)), c);

    c.gridwidth = GridBagConstraints.REMAINDER;
    c.insets = (Insets)com.syratec.ui.UIConstants.SMALL_INSETS.clone();
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    panel.add(createTimeRangePanel(), c);


    // The top margin is zeroed only on the clone made for the time-range row; the empty panel
    // added here is a spacer row.
    c.insets.top = 0;
    panel.add(new JPanel(), c);

    ButtonGroup dateGroup = new ButtonGroup();
    dateGroup.add(rbDaysOfWeek);
    dateGroup.add(rbDateRange);

    ButtonGroup timeGroup = new ButtonGroup();
    timeGroup.add(rbAllDayLong);
    timeGroup.add(rbTimeRange);

    // Any change in either date or time group refreshes all three enable states, so the controls
    // always match the selected buttons.
    ItemListener optionsListener = new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        updateTimePanel();
        updateDatePanel();
        updateTimeZonePanel();
      }
    };

    rbDaysOfWeek.addItemListener(optionsListener);
    rbDateRange.addItemListener(optionsListener);
    rbAllDayLong.addItemListener(optionsListener);
    rbTimeRange.addItemListener(optionsListener);

    // Keeps the start day valid for its month. A month change rebuilds the day list and reselects
    // the old day; if that day no longer exists, it is clamped. For example, March 31 changed to
    // April gets days 1 to 30, and the day becomes 30.
    ItemListener il1 = new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        int day = (Integer)cbStartDay.getSelectedItem();
        int month = (Integer)cbStartMonth.getSelectedItem() - 1;
        int max = getMaxDayInMonth(month);

        if (e.getSource() == cbStartMonth) {
          UIUtils.setComboBoxItems(cbStartDay, Arrays.asList(getDaysInMonth(month)));
          cbStartDay.setSelectedItem(day);
        }
        if (day > max) {
          cbStartDay.setSelectedItem(max);
        }
      }
    };
    // Same rule for the end month and day.
    ItemListener il2 = new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        int day = (Integer)cbEndDay.getSelectedItem();
        int month = (Integer)cbEndMonth.getSelectedItem() - 1;
        int max = getMaxDayInMonth(month);

        if (e.getSource() == cbEndMonth) {
          UIUtils.setComboBoxItems(cbEndDay, Arrays.asList(getDaysInMonth(month)));
          cbEndDay.setSelectedItem(day);
        }
        if (day > max) {
          cbEndDay.setSelectedItem(max);
        }
      }
    };

    cbStartMonth.addItemListener(il1);
    cbStartDay.addItemListener(il1);
    cbEndMonth.addItemListener(il2);
    cbEndDay.addItemListener(il2);

    c.weightx = 1.0;
    c.fill = GridBagConstraints.BOTH;
    c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
    c.anchor = GridBagConstraints.NORTH;
    panel.add(createSeparator(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_TIME_ZONE)), c);

    c.anchor = GridBagConstraints.WEST;
    c.weightx = 0.0;
    c.insets = (Insets)com.syratec.ui.UIConstants.SMALL_INSETS.clone();
    c.insets.left *= 3;
    c.fill = GridBagConstraints.NONE;
    panel.add(rbDialedNumberTZ = new JRadioButton(Strings.TEXT_INHERIT_CAMPAIGN_SETTINGS), c);

    c.gridwidth = GridBagConstraints.RELATIVE;
    panel.add(rbFixedTZ = new JRadioButton(Strings.TEXT_FIXED_TZ), c);

    c.gridwidth = GridBagConstraints.REMAINDER;
    c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    panel.add(cbTimeZone = UIUtils.createTimeZoneCombo(), c);

    ButtonGroup tzGroup = new ButtonGroup();
    tzGroup.add(rbDialedNumberTZ);
    tzGroup.add(rbFixedTZ);

    // Time-zone buttons affect only the zone combo, so they get their own listener.
    ItemListener tzIl = new ItemListener() {
      public void itemStateChanged(ItemEvent e) {
        updateTimeZonePanel();
      }
    };

    rbDialedNumberTZ.addItemListener(tzIl);
    rbFixedTZ.addItemListener(tzIl);

    c.insets = com.syratec.ui.UIConstants.FIRST_INSETS;

    c.anchor = GridBagConstraints.SOUTHWEST;
    c.fill = GridBagConstraints.VERTICAL;
    panel.add(cbApplyToManual = new JCheckBox(Strings.TEXT_APPLY_TO_MANUAL_CALLS), c);

    // The last filler row takes all the extra vertical space, which keeps the rows above it packed
    // at the top.
    c.weighty = 1.0;
    c.fill = GridBagConstraints.BOTH;
    panel.add(new JPanel(), c);

    return panel;
  }
  
  /**
   * Reacts to the user picking a state: OTHER clears the CRM text, a specific state fills in its
   * name and postal name separated by a comma, and ANY leaves the text to updateStateProvince,
   * which empties it.
   */
  private void setStateProvince(StateProvince sp) {
    if (isOtherState(sp)) {
      possibleCRMTextField.setText("");
    } else if (!isAnyState(sp)) {
      possibleCRMTextField.setText(sp.getStateName() + ", " + sp.getStatePostName());
    }
    updateStateProvince(sp);
  }
  
  /**
   * Switches between the ANY and specific-state modes: ANY empties and disables the CRM field and
   * shows its own note, and every other state enables the field.
   */
  private void updateStateProvince(StateProvince sp) {
    if (isAnyState(sp)) {
      possibleCRMTextField.setText("");
      possibleCRMTextField.setEnabled(false);
      noteLabel.setText(Strings.TEXT_ANY_STATE_DIALING_RULES_NOTE);
    } else {
      possibleCRMTextField.setEnabled(true);
      noteLabel.setText(Strings.TEXT_STATE_DIALING_RULES_NOTE);
    }
  }

  /**
   * Copies the values into a list so UNKNOWN can be removed without changing the caller's array.
   */
  private static StateProvince[] getStateProvinces(StateProvince[] sp) {
    ArrayList<StateProvince> result = new ArrayList<StateProvince>(Arrays.asList(sp));
    result.remove(StateProvince.UNKNOWN);
    return result.toArray(new StateProvince[result.size()]);
  }
  
  /**
   * Takes a zero-based month. February (1) allows 29 so that leap days can be chosen, April (3)
   * and June (5) match the odd-below-7 test, September (8) and November (10) match the
   * even-above-7 test, and the rest, August (7) included, get 31.
   */
  private static int getMaxDayInMonth(int month) {
    int max = 31;
    if (month == 1) {
      max = 29;
    } else if (((month & 1) == 1 && month < 7) || (month % 2 == 0 && month > 7)) {
      max = 30;
    }
    return max;
  }

  /**
   * Builds the Integer items 1 to n for the month, for example 1 to 30 for April (3).
   */
  private static Object[] getDaysInMonth(int month) {
    Object[] result = new Object[getMaxDayInMonth(month)];
    for (int i = 1; i <= result.length; i++) {
      result[i - 1] = i;
    }
    return result;
  }

  /**
   * Stepping down past midnight can give a negative time, so one day is added to wrap it; for
   * example, -30 minutes becomes 84,600,000 ms, 11:30 PM. The resulting change event finds a
   * non-negative value and stops.
   */
  private static void correctSpinnerTime(JSpinner spinner) {
    Date currentDate = (Date)spinner.getValue();
    if (currentDate.getTime() < 0) {
      currentDate.setTime(currentDate.getTime() + 24L * 60 * 60 * 1000);
      spinner.setValue(currentDate);
    }
  }

  private JPanel createTimeRangePanel() {
    JPanel panel = new JPanel(new GridBagLayout());

    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.insets = new Insets(0, 3, 0, 3);

    panel.add(lblTimeFrom = new JLabel(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_FROM)), c);

    c.gridx++;
    c.weightx = 1.0;
    // Pads each spinner 48 px wider than its preferred width.
    c.ipadx = 48;
    c.fill = GridBagConstraints.HORIZONTAL;
    spStartTime = createTimeSpinner();
    spStartTime.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
       correctSpinnerTime(spStartTime);
      }
    });
    panel.add(spStartTime, c);

    c.gridx++;
    c.weightx = 0.0;
    c.ipadx = 0;
    c.fill = GridBagConstraints.NONE;
    panel.add(lblTimeTo = new JLabel(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_TO)), c);

    c.gridx++;
    c.weightx = 1.0;
    c.ipadx = 48;
    c.fill = GridBagConstraints.HORIZONTAL;
    spEndTime = createTimeSpinner();
    spEndTime.addChangeListener(new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        correctSpinnerTime(spEndTime);
      }
    });
    panel.add(spEndTime, c);

    return panel;
  }

  /**
   * Formats in GMT so that a value of milliseconds from the epoch shows as its own time of day,
   * regardless of the local zone; this matches how loadValue builds dates and how the getters read
   * them.
   */
  private static JSpinner createTimeSpinner() {
    JSpinner result = new JSpinner(new SpinnerDateModel());
    SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm aa");
    dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
    UIUtils.setSpinnerFormat(result, dateFormat);
    UIUtils.setSpinnerEditable(result, false);
    return result;
  }

  private JPanel createDateRangePanel() {
    JPanel panel = new JPanel(new GridBagLayout());

    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.insets = new Insets(0, 3, 0, 3);

    panel.add(lblDateFrom = new JLabel(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_FROM)), c);

    c.gridx++;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    cbStartMonth = new JComboBox(MONTHS);
    UIUtils.setComboBoxDisplayStringGetter(cbStartMonth, new MonthGetter());
    panel.add(cbStartMonth, c);

    c.gridx++;
    c.weightx = 0.3;
    // A new combo selects its first month, January, so the list starts with 31 days.
    cbStartDay = new JComboBox(getDaysInMonth(((Integer)cbStartMonth.getSelectedItem()) - 1));
    panel.add(cbStartDay, c);

    c.gridx++;
    c.weightx = 0.0;
    c.ipadx = 0;
    c.fill = GridBagConstraints.NONE;
    panel.add(lblDateTo = new JLabel(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_TO)), c);

    c.gridx++;
    c.weightx = 1.0;
    c.fill = GridBagConstraints.HORIZONTAL;
    cbEndMonth = new JComboBox(MONTHS);
    UIUtils.setComboBoxDisplayStringGetter(cbEndMonth, new MonthGetter());
    panel.add(cbEndMonth, c);

    c.gridx++;
    c.weightx = 0.3;
    cbEndDay = new JComboBox(getDaysInMonth(((Integer)cbStartMonth.getSelectedItem()) - 1));
    panel.add(cbEndDay, c);

    return panel;
  }

  /**
   * Builds a section heading: the title label, 7 px of space, and then a horizontal line filling
   * the rest of the row.
   */
  private static JPanel createSeparator(String title) {
    JPanel panel = new JPanel(new GridBagLayout());

    GridBagConstraints c = new GridBagConstraints();
    c.gridx = 0;
    c.gridy = 0;
    c.insets = new Insets(0, 0, 0, 7);

    panel.add(new JLabel(title), c);

    c.gridx = 1;
    c.weightx = 1.0;
    c.insets = new Insets(0, 0, 0, 0);
    c.fill = GridBagConstraints.HORIZONTAL;
    panel.add(new JSeparator(), c);

    return panel;
  }

  /**
   * Expects a non-null state, as the combo always holds a selection from its list.
   */
  private static boolean isAnyState(StateProvince sp) {
    return sp.equals(StateProvince.ANY);
  }

  private static boolean isOtherState(StateProvince sp) {
    return sp.equals(StateProvince.OTHER);
  }

  /**
   * Supplies the controller whose save step runs saveValue.
   */
  protected UIController getButtonController() {
    return new Controller();
  }

  private class Controller extends Five9DlgUIController {

    public Controller() {
      super(EditDialingRuleDialog.this);
    }

    /**
     * Returns the outcome of validation and storing: false when a check fails or the user declines
     * the range confirmation.
     */
    protected boolean save() {
      return saveValue();
    }
  }

  /**
   * Display text for states: ANY shows the localized TEXT_ANY, and other states show their full
   * name.
   */
  public static class StateGetter implements Getter<StateProvince, String> {
    public String get(StateProvince value) {
      return isAnyState(value) ? Strings.TEXT_ANY : value.getStateName();
    }
  };
  public static class MonthGetter implements Getter<Integer, String> {
    /**
     * Month names for the default locale, indexed from 0, so item 1 maps to the first entry.
     */
    private static final String[] MONTH_NAMES = new DateFormatSymbols().getMonths();

    public String get(Integer value) {
      return MONTH_NAMES[value - 1];
    }
  }
}
