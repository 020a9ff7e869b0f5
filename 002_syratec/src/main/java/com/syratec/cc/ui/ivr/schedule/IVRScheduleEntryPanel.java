/*
 * Builds and drives a Swing form that edits one IVR schedule entry: its name, script and input
 * parameters, the days and times or a shared schedule it applies to, and its channel settings. The
 * constructor copies its inputs, builds every widget, attaches the listeners that keep the
 * controls in step, copies the entry's current values into the widgets, and then refreshes the
 * parameter text. That order matters, because the loading step relies on the listeners already
 * being attached to set the enabled state. save() is the only public method. It validates the
 * form, writes the values back into the same entry object step by step, runs the service's
 * schedule check, and may ask the user to confirm scripts that contain unsupported modules. The
 * parameter map is held in one field that the script combo box, the parameter dialog and save()
 * all share.
 */
package com.syratec.cc.ui.ivr.schedule;

import com.syratec.cc.interfaces.IvrModuleInfo;
import com.syratec.cc.interfaces.IvrScheduleValidationResult;
import com.syratec.cc.interfaces.ScheduleEntryException;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.NamedObjectCellRenderer;
import com.syratec.cc.ui.NamedValueListModel;
import com.syratec.cc.ui.admin.AdminObjectsCache;
import com.syratec.cc.ui.admin.custresources.CustomResourcesUtils;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.IvrScriptService;
import com.syratec.cc.ui.ivr.IvrScriptValueHolder;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.cc.ui.ivr.common.IvrScriptValueComboBox;
import com.syratec.cc.ui.ivr.schedule.parameters.ParametersDialog;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.i18n.Translator;
import com.syratec.ivr.engine.MediaType;
import com.syratec.ivr.scheduler.DateRange;
import com.syratec.ivr.scheduler.DaysOfWeek;
import com.syratec.ivr.scheduler.ScheduleEntry;
import com.syratec.ivr.scheduler.SpecificDate;
import com.syratec.ivr.scheduler.TimeInterval;
import com.syratec.ivr.scheduler.domain.DomainScheduleValue;
import com.syratec.ivr.variables.DateValue;
import com.syratec.ivr.variables.Value;
import com.syratec.ivr.variables.Variable;
import com.syratec.ui.DatePanel;
import com.syratec.ui.DayOfWeekPanel;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.GettingComboBoxRenderer;
import com.syratec.ui.TitledLinePane;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Log;
import com.syratec.util.StrUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.SpinnerDateModel;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

@SuppressWarnings({"ClassWithTooManyFields", "ClassWithTooManyMethods", "ProhibitedExceptionDeclared", "MagicNumber", "ClassWithoutToString", "unchecked", "AnonymousInnerClass", "MagicConstant"} )
class IVRScheduleEntryPanel extends JPanel
{
    private static final Logger LOG = Logger.getLogger( IVRScheduleEntryPanel.class );
    private static final String CLASSNAME = IVRScheduleEntryPanel.class.getSimpleName();

    private static final Insets TOP_RIGHT_INSERTS = new Insets( 7, 0, 0, 7 );

    // Both formats are static and shared by every panel; TIME_FORMAT gets its time zone in the
    // static block below so the spinners show times in the same zone as TimeInterval.
    private static final DateFormat TIME_FORMAT = DateFormat.getTimeInstance( DateFormat.SHORT );
    private static final DateFormat DATE_FORMAT = DateFormat.getDateInstance( DateFormat.SHORT );

    // The entry being edited; save() changes this object in place rather than building a new one.
    private final ScheduleEntry entry;
    // Names that a saved entry may not take; save() rejects the typed name if this set contains
    // it.
    private final Set< String > usedNames;
    private final AdminObjectsCache objectsCache;
    // When true, setupRules() locks the form to every weekday, all day, with a fixed name and no
    // choice of schedule.
    private final boolean defaultEntry;
    private final IvrScriptService ivrScriptService;

    // Owned by the caller; save() adds the entry's validation errors here only after the user
    // accepts unsupported modules.
    private final IvrScheduleValidationResult scheduleValidationResult;
    // The current parameter values. The script combo box resets this to an empty map, the
    // parameter dialog replaces it, and save() writes it into the entry.
    private Map< String, Value > parameters;
    private JTextField tfName;
    private IvrScriptValueComboBox cbScript;
    private JTextField tfParams;
    private JButton btParams;
    private JPanel paramsPanel;
    private JRadioButton rbSchedule;
    private JComboBox< DomainScheduleValue > cbSchedule;
    private JRadioButton rbDaysAndTimes;
    private JPanel daysAndTimesPanel;
    private JRadioButton rbWeekDays;
    private DayOfWeekPanel dayOfWeekPanel;
    private JRadioButton rbSpecDate;
    private DatePanel datePanelSpec;
    private JRadioButton rbRange;
    private JLabel labelDateFrom;
    private DatePanel datePanelFrom;
    private JLabel labelDateTill;
    private DatePanel datePanelTill;
    private JRadioButton rbAllDay;
    private JRadioButton rbTimeInterval;
    private JLabel labelTimeFrom;
    private JSpinner spinnerFrom;
    private SpinnerDateModel fromTimeSpinModel;
    private JLabel labelTimeTo;
    private JSpinner spinnerTo;
    private SpinnerDateModel toTimeSpinModel;
    private IVRChannelPanels channelsPanel;
    // Shared schedules the user may pick, which excludes any id passed in usedDomainScheduleIds.
    private final List< DomainScheduleValue > domainScheduleValues;

    private static final Dimension CONTROL_PREFERRED_SIZE = new Dimension( 200, 22 );

    // Maps each media type to a tab title for the unsupported-modules dialog;
    // createChannelTypeToTitle() fills every type, so lookups never return null.
    private static final Map< MediaType, String > channelTypeToTitle = createChannelTypeToTitle();

    static
    {
        TIME_FORMAT.setTimeZone( TimeInterval.CALENDAR_TIMEZONE );
    }

    // Built fully on construction. The steps init, setupRules, load and update must run in that
    // order: setupRules needs the widgets that init creates, and load needs the listeners and the
    // schedule model that setupRules installs.
    IVRScheduleEntryPanel(
            final ScheduleEntry entry,
            final Set< String > usedNames,
            final AdminObjectsCache objectsCache,
            final boolean defaultEntry,
            final Dialog parent,
            final CustomResourcesUtils.CustomResourceProcessor customResourceProcessor,
            final boolean canProcessVideo,
            final IvrScriptService ivrScriptService,
            final IvrScheduleValidationResult scheduleValidationResult,
            final Set< Long > usedDomainScheduleIds )
    {
        Log.entering( LOG, CLASSNAME, "<init>", entry, defaultEntry );

        this.entry = entry;
        this.usedNames = usedNames;
        this.objectsCache = objectsCache;
        this.defaultEntry = defaultEntry;
        this.ivrScriptService = ivrScriptService;
        this.scheduleValidationResult = scheduleValidationResult;
        // Removes schedules whose ids are already used. For example, if the cache holds schedules
        // 1, 2 and 3 and usedDomainScheduleIds is {2}, the combo box offers 1 and 3.
        domainScheduleValues = objectsCache.getSchedules().getValues().stream()
                .filter( s -> !usedDomainScheduleIds.contains( s.getId() ) )
                .collect( Collectors.toList() );

        // Autodial entries get no channels panel; channelsPanel stays null, and init() and save()
        // skip that section.
        if( !entry.isAutodial() )
        {
            channelsPanel = IVRChannelPanels.builder()
                    .withEntry( entry, defaultEntry )
                    .withCanProcessVideo( canProcessVideo )
                    .withCustomResourceProcessor( customResourceProcessor )
                    .withParent( parent )
                    .withIVRChannelsConfig( ivrScriptService.getIvrChannelConfig() )
                    .build();
        }
        setBorder( BorderFactory.createEtchedBorder( EtchedBorder.LOWERED ) );

        setLayout( new BorderLayout() );

        init();
        setupRules();
        load();
        update();
    }

    // Creates the script combo box and stores it in cbScript. Any action on it, including the
    // setSelectedItem call in load(), clears parameters and refreshes the parameter field.
    private JComboBox createIvrScriptComboBox()
    {
        cbScript = new IvrScriptValueComboBox( objectsCache );
        cbScript.setPreferredSize( CONTROL_PREFERRED_SIZE );
        cbScript.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( final ActionEvent e )
            {
                // Parameters belong to one script, so changing the script drops the values that
                // were entered for the old one.
                parameters = Collections.emptyMap();
                update();
            }
        } );
        return cbScript;
    }

    // Builds the read-only parameter text field and the button that opens the parameter dialog;
    // update() fills the text and turns the button on or off.
    private JPanel createParamsPanel()
    {
        // parameters
        final JPanel panel = new JPanel( new BorderLayout( 7, 0 ) );
        tfParams = new JTextField();
        tfParams.setColumns( 40 );
        // Parameters can only be changed through the dialog, never by typing.
        tfParams.setEditable( false );
        panel.add( tfParams, BorderLayout.CENTER );
        btParams = new JButton( " " + UIConstants.BUTTON_DOTS_STRING + " " );
        panel.add( btParams, BorderLayout.EAST );

        btParams.addActionListener( new ActionListener()
        {
            @Override
            public void actionPerformed( final ActionEvent e )
            {
                editParameters();
            }
        } );

        return panel;
    }

    // Lays out the main grid. Column 0 and column 1 hold labels and indents, columns 2 to 5 hold
    // the controls, and column 6 is a stretching spacer that takes the spare width. This also
    // creates tfName, which createDayTimePanel() reads for its height.
    private void init()
    {
        Log.entering( LOG, CLASSNAME, "init" );

        final JPanel inner = new JPanel();
        inner.setBorder( new EmptyBorder( com.syratec.ui.UIConstants.INSETS ) );
        inner.setLayout( new GridBagLayout() );
        final GridBagConstraints c = new GridBagConstraints();

        // name
        c.fill = GridBagConstraints.NONE;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 2;
        c.weightx = 0.0;
        c.insets = TOP_RIGHT_INSERTS;
        c.anchor = GridBagConstraints.LINE_END;
        inner.add( new JLabel( com.syratec.constants.client.UIConstants.LABEL_NAME ), c );
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 2;
        c.gridy = 0;
        c.gridwidth = 4;
        c.weightx = 0.0;
        inner.add( tfName = new JTextField(), c );
        tfName.setPreferredSize( CONTROL_PREFERRED_SIZE );
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 6;
        c.gridy = 0;
        c.gridwidth = 1;
        c.weightx = 1.0;
        inner.add( createSeparator( 5, 5 ), c );

        // ivrScript
        c.gridx = 0;
        c.gridy = 1;
        c.gridwidth = 6;
        c.weightx = 0.0;
        inner.add( TitledLinePane.createHighlighted( UIConstants.COLUMN_IVRSCRIPT_NAME ), c );

        c.gridx = 2;
        c.gridy = 2;
        c.gridwidth = 4;
        c.weightx = 0.0;
        inner.add( createIvrScriptComboBox(), c );

        //Parameters
        c.fill = GridBagConstraints.NONE;
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        c.weightx = 0.0;
        inner.add( createSeparator( 10, 10 ), c );

        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = 1;
        c.weightx = 0.0;
        c.anchor = GridBagConstraints.LINE_END;
        inner.add( new JLabel( com.syratec.constants.client.UIConstants.COLUMN_PARAMETERS ), c );
        c.fill = GridBagConstraints.HORIZONTAL;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 2;
        c.gridy = 3;
        c.gridwidth = 4;
        c.weightx = 0.0;
        paramsPanel = createParamsPanel();
        inner.add( paramsPanel, c );

        // Row 4 is never used, because the pre-increment makes the schedule title start at row 5.
        int yIndex = 4;
        // schedule
        c.gridx = 0;
        c.gridy = ++yIndex;
        c.gridwidth = 6;
        c.weightx = 0.0;
        inner.add( TitledLinePane.createHighlighted( Strings.TEXT_SCHEDULE ), c );

        //Apply pre-schedule
        c.gridx = 0;
        c.gridy = ++yIndex;
        c.gridwidth = 3;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        rbSchedule = new JRadioButton( Translator.label( Strings.TEXT_APPLY_PRE_SCHEDULE ) );
        inner.add( rbSchedule, c );

        //Pre-schedule Drop down
        c.gridx = 1;
        c.gridy = ++yIndex;
        c.gridwidth = 5;
        cbSchedule = new JComboBox<>();
        inner.add( cbSchedule, c );

        c.gridx = 0;
        c.gridy = ++yIndex;
        c.gridwidth = 3;

        // schedule.day&time
        rbDaysAndTimes = new JRadioButton( Translator.label( Strings.TEXT_SPECIFY_DAYS_AND_TIMES ) );
        inner.add( rbDaysAndTimes, c );
        c.gridx = 1;
        c.gridy = ++yIndex;
        c.weightx = 1.0;
        c.gridwidth = 5;
        daysAndTimesPanel = createDayTimePanel();
        inner.add( daysAndTimesPanel, c );
        c.weightx = 0.0;

        // The channels title and panel are only added for entries that have a channels panel, so
        // every row after them shifts down by two.
        if( channelsPanel != null )
        {
            c.gridx = 0;
            c.gridy = ++yIndex;
            c.gridwidth = 6;
            c.anchor = GridBagConstraints.CENTER;
            c.fill = GridBagConstraints.HORIZONTAL;
            inner.add( TitledLinePane.createHighlighted( Strings.COLUMN_IVR_CHANNELS ), c );

            c.gridx = 1;
            c.gridy = ++yIndex;
            c.anchor = GridBagConstraints.LINE_START;
            c.fill = GridBagConstraints.NONE;
            inner.add( channelsPanel, c );
        }

        // The last spacer has weighty 1.0, so it takes all the extra height and keeps the rows
        // pushed to the top.
        c.gridx = 1;
        c.gridy = ++yIndex;
        c.gridwidth = 1;
        c.weighty = 1.0;
        c.insets = TOP_RIGHT_INSERTS;
        inner.add( createSeparator( 5, 5 ), c );

        // add to parent
        add( inner );
    }

    // Builds the days-and-times subpanel with three day modes (weekdays, one date, or a date
    // range) and two time modes (all day or a from/to interval). Its radio buttons are grouped and
    // wired in setupRules().
    private JPanel createDayTimePanel()
    {
        // days & times panel
        final JPanel panel = new JPanel( new GridBagLayout() );
        final GridBagConstraints c = new GridBagConstraints();

        c.fill = GridBagConstraints.NONE;
        c.insets = TOP_RIGHT_INSERTS;
        c.anchor = GridBagConstraints.LINE_START;

        int yIndex = 0;

        //days & time.week days
        c.gridx = 0;
        c.gridy = yIndex;
        c.gridwidth = 1;
        c.weightx = 0.0;
        rbWeekDays = new JRadioButton( com.syratec.constants.client.UIConstants.UI_DAYS_OF_WEEK );
        panel.add( rbWeekDays, c );
        dayOfWeekPanel = new DayOfWeekPanel();
        c.gridx = 2;
        c.gridy = yIndex;
        c.gridwidth = 3;
        c.weightx = 0.0;
        panel.add( dayOfWeekPanel, c );

        //days & time.specific date
        ++yIndex;
        c.gridx = 0;
        c.gridy = yIndex;
        c.gridwidth = 1;
        c.weightx = 0.0;
        rbSpecDate = new JRadioButton( com.syratec.constants.client.UIConstants.UI_SPECIFIC_DATE );
        panel.add( rbSpecDate, c );
        c.gridx = 2;
        c.gridy = yIndex;
        c.gridwidth = 1;
        c.weightx = 1.0;
        datePanelSpec = createDatePanel();
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add( datePanelSpec, c );
        // Makes the date panels and time spinners as tall as the name field. The one Dimension d
        // is reused as the preferred size for every control after this point.
        final Dimension d = datePanelSpec.getPreferredSize();
        final Dimension fieldSize = tfName.getPreferredSize();
        d.height = fieldSize.height;
        datePanelSpec.setPreferredSize( d );

        //days & time.date range
        ++yIndex;
        c.fill = GridBagConstraints.NONE;
        c.gridx = 0;
        c.gridy = yIndex;
        c.gridwidth = 1;
        c.weightx = 0.0;
        rbRange = new JRadioButton( com.syratec.constants.client.UIConstants.UI_DATE_RANGE );
        panel.add( rbRange, c );
        c.gridx = 1;
        c.gridy = yIndex;
        c.gridwidth = 1;
        c.weightx = 0.0;
        labelDateFrom = new JLabel( com.syratec.constants.client.UIConstants.LABEL_FROM_COLON );
        panel.add( labelDateFrom, c );
        c.gridx = 2;
        c.gridy = yIndex;
        c.gridwidth = 1;
        c.weightx = 1.0;
        datePanelFrom = createDatePanel();
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add( datePanelFrom, c );
        datePanelFrom.setPreferredSize( d );
        c.fill = GridBagConstraints.NONE;
        c.gridx = 3;
        c.gridy = yIndex;
        c.gridwidth = 1;
        c.weightx = 0.0;
        labelDateTill = new JLabel( com.syratec.constants.client.UIConstants.LABEL_TO_COLON );
        panel.add( labelDateTill, c );
        c.gridx = 4;
        c.gridy = yIndex;
        c.gridwidth = 1;
        c.weightx = 1.0;
        datePanelTill = createDatePanel();
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add( datePanelTill, c );
        datePanelTill.setPreferredSize( d );

        //time.all day
        ++yIndex;
        c.fill = GridBagConstraints.NONE;
        c.gridx = 0;
        c.gridy = yIndex;
        c.gridwidth = 1;
        c.weightx = 0.0;
        rbAllDay = new JRadioButton( com.syratec.constants.client.UIConstants.LABEL_ALL_DAY );
        panel.add( rbAllDay, c );

        //time.interval
        ++yIndex;
        c.gridx = 0;
        c.gridy = yIndex;
        c.gridwidth = 1;
        c.weightx = 0.0;
        rbTimeInterval = new JRadioButton( com.syratec.constants.client.UIConstants.UI_TIME_INTERVAL );
        panel.add( rbTimeInterval, c );
        c.gridx = 1;
        c.gridy = yIndex;
        c.gridwidth = 1;
        c.weightx = 0.0;
        labelTimeFrom = new JLabel( com.syratec.constants.client.UIConstants.LABEL_FROM_COLON );
        panel.add( labelTimeFrom, c );
        c.gridx = 2;
        c.gridy = yIndex;
        c.gridwidth = 1;
        c.weightx = 0.0;
        // Both spinners are bounded from Date(0) to 86340000 ms, which is 24 hours minus 60000 ms,
        // and step by one minute. The "from" spinner starts at the lower bound.
        spinnerFrom = createTimeSpinner( new Date( 0 ), new Date( 0 ), new Date( 86340000 ), TIME_FORMAT );
        fromTimeSpinModel = ( SpinnerDateModel )spinnerFrom.getModel();
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add( spinnerFrom, c );
        spinnerFrom.setPreferredSize( d );
        c.fill = GridBagConstraints.NONE;
        c.gridx = 3;
        c.gridy = yIndex;
        c.gridwidth = 1;
        c.weightx = 0.0;
        labelTimeTo = new JLabel( com.syratec.constants.client.UIConstants.LABEL_TO_COLON );
        panel.add( labelTimeTo, c );
        c.gridx = 4;
        c.gridy = yIndex;
        c.gridwidth = 1;
        c.weightx = 0.0;
        // The "to" spinner starts one minute after "from", so the pair begins with a valid,
        // unequal range.
        spinnerTo = createTimeSpinner( new Date( 60000 ), new Date( 0 ), new Date( 86340000 ), TIME_FORMAT );
        toTimeSpinModel = ( SpinnerDateModel )spinnerTo.getModel();
        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add( spinnerTo, c );
        spinnerTo.setPreferredSize( d );

        return panel;
    }

    // Uses SpinnerTimeModel so that stepping past either bound wraps around instead of stopping.
    private static JSpinner createTimeSpinner( final Date init, final Date min, final Date max, final DateFormat dateFormat )
    {
        final SpinnerDateModel model = new SpinnerTimeModel( init, min, max );
        final JSpinner spinner = new JSpinner( model );
        UIUtils.setSpinnerFormat( spinner, dateFormat );
        return spinner;
    }

    // Groups the radio buttons and attaches every listener that keeps enabled states and ranges
    // consistent. Listeners run only on SELECTED events, so switching within a group runs each
    // update once and not again for the button that was deselected.
    private void setupRules()
    {
        Log.entering( LOG, CLASSNAME, "setupRules" );
        // Must run before load(), which selects a schedule in cbSchedule by looking through this
        // model.
        setupSchedule();
        ButtonGroup scheduleGroup = new ButtonGroup();
        scheduleGroup.add( rbSchedule );
        scheduleGroup.add( rbDaysAndTimes );

        // Choosing between a shared schedule and explicit days and times turns the matching
        // controls on and the others off. The updates to days and times are repeated here because
        // their enabled state depends on rbDaysAndTimes as well as on their own buttons.
        final ItemListener scheduleGroupListener = new ItemListener()
        {
            @Override
            public void itemStateChanged( final ItemEvent e )
            {
                if( e.getStateChange() == ItemEvent.SELECTED )
                {
                    setContainerEnabled( daysAndTimesPanel, rbDaysAndTimes.isSelected() );
                    setContainerEnabled( paramsPanel, rbDaysAndTimes.isSelected() );
                    cbScript.setEnabled( rbDaysAndTimes.isSelected() );
                    cbSchedule.setEnabled( rbSchedule.isSelected() );
                    updateDays();
                    updateTimes();
                }
            }
        };

        rbSchedule.getModel().addItemListener( scheduleGroupListener );
        rbDaysAndTimes.getModel().addItemListener( scheduleGroupListener );

        // days
        ButtonGroup group = new ButtonGroup();
        group.add( rbWeekDays );
        group.add( rbSpecDate );
        group.add( rbRange );

        ItemListener itemListener = new ItemListener()
        {
            @Override
            public void itemStateChanged( final ItemEvent e )
            {
                if( e.getStateChange() == ItemEvent.SELECTED )
                {
                    updateDays();
                }
            }
        };

        rbWeekDays.getModel().addItemListener( itemListener );
        rbSpecDate.getModel().addItemListener( itemListener );
        rbRange.getModel().addItemListener( itemListener );

        // Keeps the date range ordered. When "till" is no longer strictly after "from", the edited
        // date is copied to the other side. For example, moving "from" to the 12th while "till" is
        // the 10th sets "till" to the 12th.
        datePanelFrom.setCallback( new DatePanel.Callback()
        {
            @Override
            public void onUpdate()
            {
                // after() is strict, so equal dates also count as invalid and get copied. Both
                // panels then hold the same date.
                if( !isDateRangeValid() )
                {
                    datePanelTill.setCalendar( datePanelFrom.getCalendar() );
                }
            }
        } );

        datePanelTill.setCallback( new DatePanel.Callback()
        {
            @Override
            public void onUpdate()
            {
                if( !isDateRangeValid() )
                {
                    datePanelFrom.setCalendar( datePanelTill.getCalendar() );
                }
            }
        } );

        group = new ButtonGroup();
        group.add( rbAllDay );
        group.add( rbTimeInterval );

        itemListener = new ItemListener()
        {
            @Override
            public void itemStateChanged( final ItemEvent e )
            {
                if( e.getStateChange() == ItemEvent.SELECTED )
                {
                    updateTimes();
                }
            }
        };
        rbAllDay.getModel().addItemListener( itemListener );
        rbTimeInterval.getModel().addItemListener( itemListener );

        // Prevents an empty time range. When "from" reaches the value of "to", "to" moves one
        // minute forward; when "to" reaches "from", "from" moves one minute back. Only equality is
        // checked, so "from" may end up later than "to".
        fromTimeSpinModel.addChangeListener( new ChangeListener()
        {
            @Override
            public void stateChanged( final ChangeEvent e )
            {
                // Example: if "from" steps up from 09:59 to 10:00 while "to" is 10:00, "to"
                // becomes 10:01. At the upper bound, the next value wraps to the start through
                // SpinnerTimeModel.
                if( !isTimeRangeValid() )
                {
                    toTimeSpinModel.setValue( toTimeSpinModel.getNextValue() );
                }
            }
        } );

        toTimeSpinModel.addChangeListener( new ChangeListener()
        {
            @Override
            public void stateChanged( final ChangeEvent e )
            {
                if( !isTimeRangeValid() )
                {
                    fromTimeSpinModel.setValue( fromTimeSpinModel.getPreviousValue() );
                }
            }
        } );

        // Clears every weekday before load() marks the days the entry uses.
        dayOfWeekPanel.setSelected( new int[]{ 1, 2, 3, 4, 5, 6, 7 }, false );

        // The default entry always covers all seven days, all day. Every day, time and mode
        // control is locked, and the name cannot be edited.
        if( defaultEntry )
        {
            rbDaysAndTimes.setSelected( true );
            rbDaysAndTimes.setEnabled( false );
            rbSchedule.setEnabled( false );
            rbWeekDays.setSelected( true );
            rbSpecDate.setEnabled( false );
            rbRange.setEnabled( false );
            rbWeekDays.setEnabled( false );
            dayOfWeekPanel.setSelected( new int[]{ 1, 2, 3, 4, 5, 6, 7 }, true );
            setContainerEnabled( dayOfWeekPanel, false );
            rbAllDay.setSelected( true );
            rbTimeInterval.setEnabled( false );
            rbAllDay.setEnabled( false );
            tfName.setEditable( false );
        }
    }

    // Fills the schedule combo box from the filtered list and shows each schedule by name; a null
    // item renders as an empty string.
    private void setupSchedule()
    {
        cbSchedule.setModel( new DefaultComboBoxModel<>( domainScheduleValues.toArray( new DomainScheduleValue[0] ) ) );

        ListCellRenderer< DomainScheduleValue > scheduleRenderer = new GettingComboBoxRenderer<DomainScheduleValue>(
                value -> value != null ? value.getName() : "" );
        cbSchedule.setRenderer( scheduleRenderer );
    }

    // The time spinners and their labels are enabled only when the interval mode is chosen inside
    // days-and-times mode.
    private void updateTimes()
    {
        spinnerFrom.setEnabled( rbTimeInterval.isSelected() && rbDaysAndTimes.isSelected() );
        spinnerTo.setEnabled( rbTimeInterval.isSelected() && rbDaysAndTimes.isSelected() );
        labelTimeFrom.setEnabled( rbTimeInterval.isSelected() && rbDaysAndTimes.isSelected() );
        labelTimeTo.setEnabled( rbTimeInterval.isSelected() && rbDaysAndTimes.isSelected() );
    }

    // Only the controls of the chosen day mode are enabled, and only while days-and-times mode is
    // selected.
    private void updateDays()
    {
        setContainerEnabled( dayOfWeekPanel, rbWeekDays.isSelected() && rbDaysAndTimes.isSelected() );
        setContainerEnabled( datePanelSpec, rbSpecDate.isSelected() && rbDaysAndTimes.isSelected() );
        // date range
        setContainerEnabled( datePanelFrom, rbRange.isSelected() && rbDaysAndTimes.isSelected() );
        setContainerEnabled( datePanelTill, rbRange.isSelected() && rbDaysAndTimes.isSelected() );
        labelDateFrom.setEnabled( rbRange.isSelected() && rbDaysAndTimes.isSelected() );
        labelDateTill.setEnabled( rbRange.isSelected() && rbDaysAndTimes.isSelected() );
    }

    // Valid means only that the two times differ; their order is not compared.
    private boolean isTimeRangeValid()
    {
        final Date from = fromTimeSpinModel.getDate();
        final Date to = toTimeSpinModel.getDate();
        return !to.equals( from );
    }

    private boolean isDateRangeValid()
    {
        return datePanelTill.getCalendar().after( datePanelFrom.getCalendar() );
    }

    // Copies the entry into the widgets. Each setSelected call fires the listeners from
    // setupRules(), which sets the enabled states as it goes.
    private void load()
    {
        Log.entering( LOG, CLASSNAME, "load" );

        tfName.setText( entry.getName() );
        // Selecting the script fires the combo box's action listener, which clears parameters.
        // That is why the entry's parameters are read only on the next line, after the selection.
        IvrScriptValueHolder isv = objectsCache.getAllIvrScripts().findById( entry.getScriptId() );
        cbScript.setSelectedItem( isv );
        parameters = entry.getParameters();
        final TimeInterval interval = entry.getInterval();

        // The interval type decides the day mode. Any interval that is neither DaysOfWeek nor
        // SpecificDate is handled as a DateRange.
        if( interval instanceof DaysOfWeek )
        {
            rbWeekDays.setSelected( true );
            final DaysOfWeek days = ( DaysOfWeek )interval;
            dayOfWeekPanel.setSelected( days.getDays(), true );
        }
        else if( interval instanceof SpecificDate )
        {
            rbSpecDate.setSelected( true );
            final SpecificDate specificDate = ( SpecificDate )interval;
            datePanelSpec.setCalendar( specificDate.getDate().getCalendar() );
        }
        else
        {
            rbRange.setSelected( true );
            final DateRange range = ( DateRange )interval;
            datePanelFrom.setCalendar( range.getBeginDate().getCalendar() );
            datePanelTill.setCalendar( range.getEndDate().getCalendar() );
        }

        // The time spinners are loaded only for timed intervals; all-day entries keep the defaults
        // the spinners were built with.
        if( interval.isAllDay() )
        {
            rbAllDay.setSelected( true );
        }
        else
        {
            rbTimeInterval.setSelected( true );
            fromTimeSpinModel.setValue( interval.getBeginTime() );
            toTimeSpinModel.setValue( interval.getEndTime() );
        }
        // A shared-schedule entry still has its day and time widgets loaded above, but
        // shared-schedule mode disables them.
        if( entry.isDomainSchedule() )
        {
            rbSchedule.setSelected( true );
            // Clears the selection first so that an id missing from the filtered list leaves
            // nothing selected, and save() then asks for a choice.
            cbSchedule.setSelectedItem( null );
            for( DomainScheduleValue schedule : domainScheduleValues )
            {
                if( entry.getDomainScheduleId().equals( schedule.getId() ) )
                {
                    cbSchedule.setSelectedItem( schedule );
                    break;
                }
            }
        }
        else
        {
            rbDaysAndTimes.setSelected( true );
        }
    }

    // Checks the form and writes it into the entry, returning true only if every step passes. The
    // entry is changed as it goes, so a false return can leave the name, script, parameters or
    // channels already written.
    @SuppressWarnings( "OverlyLongMethod" )
    public boolean save()
    {
        Log.entering( LOG, CLASSNAME, "save" );

        final String name = tfName.getText();
        // Compares the exact text typed, with no trimming and no change of case.
        if( usedNames.contains( name ) )
        {
            UIUtils.displayError( this, Strings.TEXT_OPER_SCHEDULE_RULE_SAVING, MessageFormat.format( Messages.WARN_SCHEDULE_RULE_NAME_EXISIS, name ) );
            return false;
        }
        entry.setName( name );

        // The script and parameters are written only in days-and-times mode; shared-schedule mode
        // clears them further down.
        if( rbDaysAndTimes.isSelected() )
        {
            final IvrScriptValueHolder selectedScript = getSelectedScriptValue();
            if( selectedScript == null )
            {
                UIUtils.displayError( this, Strings.TEXT_OPER_SCHEDULE_RULE_SAVING,
                        MessageFormat.format( Messages.WARN_SCHEDULE_RULE_IVRSCRIPT_NOT_SELECTED, entry.getName() ) );
                return false;
            }

            entry.setScriptId( selectedScript.getId() );
            entry.setParameters( parameters );
        }

        // A ModelException from the channels panel is shown to the user and stops the save.
        if( channelsPanel != null )
        {
            try
            {
                channelsPanel.save();
            }
            catch( final ModelException e )
            {
                LOG.debug( "Cannot save IVR channels configuration", e );
                UIUtils.displayError( this, Strings.TEXT_OPER_SCHEDULE_RULE_SAVING, e.getMessage(), false );
                return false;
            }
        }

        // schedule
        if( rbSchedule.isSelected() )
        {
            if( cbSchedule.getSelectedItem() == null )
            {
                UIUtils.displayError( this, Strings.TEXT_OPER_SCHEDULE_RULE_SAVING, Messages.WARN_SCHEDULE_RULE_SCHEDULE_NOT_SELECTED );
                return false;
            }
            // Shared-schedule mode links the schedule id and clears the script and parameters, so
            // the entry carries only the schedule.
            entry.setDomainScheduleId( ( ( DomainScheduleValue )cbSchedule.getSelectedItem() ).getId() );
            entry.setScriptId( null );
            entry.setParameters( Collections.emptyMap() );
        }
        else
        {
            // Days-and-times mode removes any link to a shared schedule before building the
            // interval.
            entry.setDomainScheduleId( null );

            // days & times
            if( !saveDaysAndTimes() )
            {
                return false;
            }
        }

        // The service checks the whole entry that has just been written. The first visitor shows
        // the errors and returns whether the entry is valid; a false result cancels the save.
        IvrScheduleValidationResult entryValidationResult = ivrScriptService.validateScheduleEntry( entry );
        final Boolean isValid = entryValidationResult.getSpecificResult( new ScheduleEntryErrorVisitor( this ) );

        if( !isValid )
        {
            return false;
        }

        // A null result means no unsupported-module error was found, and the save goes ahead
        // without asking.
        ScheduleEntryException.ScheduleEntryHasUnsupportedModulesInIvrException unsupportedModuleResult =
                entryValidationResult.getSpecificResult( new UnsupportedIvrModuleVisitor() );
        if( unsupportedModuleResult != null )
        {
            if( !confirmSaveUnsupportedModuleSchedule( unsupportedModuleResult ) )
            {
                return false;
            }

            // Once the user accepts, all of this entry's errors, not only the module error, are
            // recorded in the shared validation result for the caller.
            for( ScheduleEntryException error : entryValidationResult.getErrors() )
            {
                scheduleValidationResult.addError( error );
            }
        }

        return true;
    }

    // Builds the interval from the selected day mode and time mode. An empty weekday selection is
    // rejected. If setting the time interval fails, an error is shown and the entry is not saved.
    private boolean saveDaysAndTimes()
    {
        // Holds whichever interval type the day mode produces; the time settings are applied to it
        // afterwards in the same way for every type.
        final TimeInterval interval;
        if( rbWeekDays.isSelected() )
        {
            final DaysOfWeek daysOfWeek = new DaysOfWeek();
            final Collection< Integer > days = dayOfWeekPanel.getSelectedDays();
            if( days.isEmpty() )
            {
                UIUtils.displayError( this, Strings.TEXT_OPER_SCHEDULE_RULE_SAVING, Messages.MSG_SELECT_ATLEAST_ONEDAY );
                return false;
            }

            try
            {
                // setDays may still reject the chosen days; its message is shown and nothing is
                // written to the entry.
                daysOfWeek.setDays( days );
            }
            catch( final Exception e )
            {
                UIUtils.displayError( this, Strings.TEXT_OPER_SCHEDULE_RULE_SAVING, e, false );
                return false;
            }
            interval = daysOfWeek;
        }
        else if( rbSpecDate.isSelected() )
        {
            final SpecificDate specificDate = new SpecificDate();
            // Dates are wrapped in a DateValue with the first argument false; both date modes use
            // the same form.
            specificDate.setDate( new DateValue( false, datePanelSpec.getCalendar() ) );
            interval = specificDate;
        }
        else
        {
            final DateRange dateRange = new DateRange();
            dateRange.setBeginDate( new DateValue( false, datePanelFrom.getCalendar() ) );
            dateRange.setEndDate( new DateValue( false, datePanelTill.getCalendar() ) );
            interval = dateRange;
        }

        // In all-day mode the spinner values are ignored; otherwise setTimeInterval may throw, and
        // then the interval is thrown away.
        if( rbAllDay.isSelected() )
        {
            interval.setAllDay( true );
        }
        else
        {
            try
            {
                interval.setTimeInterval( fromTimeSpinModel.getDate(), toTimeSpinModel.getDate() );
            }
            catch( final Exception e )
            {
                LOG.error( "Error while setting of timeinterval values", e );
                UIUtils.displayError( this, Strings.TEXT_OPER_SCHEDULE_RULE_SAVING, e, false );
                return false;
            }
        }
        // The interval reaches the entry only after every check above has passed.
        entry.setInterval( interval );
        return true;
    }

    // Puts the placeholder "?" on every media type first, then gives six types their own titles.
    // All other types therefore share the title "?".
    private static Map< MediaType, String > createChannelTypeToTitle()
    {
        final Map< MediaType, String > result = new EnumMap<>( MediaType.class );

        for( final MediaType mediaType : MediaType.values() )
        {
            result.put( mediaType, "?" );
        }

        result.put( MediaType.VISUAL, Strings.COLUMN_VISUAL_CHANNEL );
        result.put( MediaType.EMAIL, Strings.COLUMN_EMAIL_CHANNEL );
        result.put( MediaType.CHAT, Strings.COLUMN_CHAT_CHANNEL );
        result.put( MediaType.CHAT_ONLINE_THIRD_PARTY, Strings.COLUMN_THIRD_PARTY_CHAT_ONLINE_CHANNEL );
        result.put( MediaType.EMAIL_OFFLINE_THIRD_PARTY, Strings.COLUMN_THIRD_PARTY_EMAIL_OFFLINE_CHANNEL );
        result.put( MediaType.CASE, Strings.COLUMN_CASE_CHANNEL );
        return result;
    }

    // Returns true when saving should continue. The result's modules are grouped by channel title,
    // and the user is asked only when at least one channel has unsupported modules.
    private boolean confirmSaveUnsupportedModuleSchedule( final ScheduleEntryException.ScheduleEntryHasUnsupportedModulesInIvrException result )
    {
        if( result.isEmpty() )
        {
            return true;
        }

        // A TreeMap keyed by title orders the tabs alphabetically. Types that share a title, such
        // as the "?" types, keep only the set of the last such type in enum order.
        final Map< String, Set< IvrModuleInfo > > typeToUnsupportedModules = new TreeMap<>();
        for( final MediaType channelType : MediaType.values() )
        {
            final Set< IvrModuleInfo > unsupportedModuleInfos = result.getUnsupportedModulesFor( channelType );
            if( !unsupportedModuleInfos.isEmpty() )
            {
                typeToUnsupportedModules.put( channelTypeToTitle.get( channelType ), unsupportedModuleInfos );
            }
        }

        // If every channel's set was empty, nothing is shown and the save goes on.
        return typeToUnsupportedModules.isEmpty() || showConfirmationDialog( typeToUnsupportedModules );
    }

    // Shows a Yes/No warning with the script name, a tab for each channel listing its modules, and
    // a closing message. Only Yes returns true; No or closing the dialog returns false.
    private boolean showConfirmationDialog( final Map< String, Set< IvrModuleInfo > > typeToUnsupportedModules )
    {
        final String title = MessageFormat.format( Messages.WARN_SCHEDULE_RULE_IVRSCRIPT_HAS_UNSUPPORTED_MODULES, getSelectedScriptValue().getName() );
        final JTabbedPane tabbedPane = createUnsupportedModulesPane( typeToUnsupportedModules );
        final Object[] message = {
                StrUtils.wrapText( title ),
                tabbedPane,
                StrUtils.wrapText( Messages.MSG_ASSIGN_SCRIPT_WITH_UNUSPPORTED_MODULES_TO_SCHEDULE_RULE )
        };

        return JOptionPane.YES_OPTION == JOptionPane.showConfirmDialog( this,
                message,
                UIConstants.TITLE_WARNING,
                JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE );
    }

    // Adds one scrollable tab per map entry, titled with the key and listing the modules in the
    // value.
    private static JTabbedPane createUnsupportedModulesPane( final Map< String, Set< IvrModuleInfo > > typeToUnsupportedModules )
    {
        final JTabbedPane tabPane = UIUtils.createTabbedPane();
        for( final Map.Entry< String, Set< IvrModuleInfo > > typeToModules : typeToUnsupportedModules.entrySet() )
        {
            final String typeTitle = typeToModules.getKey();
            final Set< IvrModuleInfo > unsupportedModules = typeToModules.getValue();
            tabPane.add( typeTitle, UIUtils.createScrollPane( createUnsupportedModuleList( unsupportedModules ) ) );
        }

        return tabPane;
    }

    // Lists the modules by name, each with the IVR script icon from the shared image cache.
    private static JList createUnsupportedModuleList( final Collection< IvrModuleInfo > moduleInfos )
    {
        final NamedValueListModel< IvrModuleInfo > model = new NamedValueListModel<>();
        model.addElements( moduleInfos );

        final JList ownedIvrScriptList = UIUtils.createList( model );
        ownedIvrScriptList.setCellRenderer( new NamedObjectCellRenderer()
        {
            @Override
            public Component getListCellRendererComponent( final JList list,
                                                           final Object value,
                                                           final int index,
                                                           final boolean isSelected,
                                                           final boolean hasFocus )
            {
                setIcon( CCImageCache.getSingleton().getIcon( "resources/images/ivrscript.png" ) );

                return super.getListCellRendererComponent( list, value, index, isSelected, hasFocus );
            }
        } );

        return ownedIvrScriptList;
    }

    // Shows the parameter summary and turns on the edit button only when a script is selected,
    // because editParameters() needs a script to list its variables.
    private void update()
    {
        Log.entering( LOG, CLASSNAME, "update" );
        tfParams.setText( IVRTranslator.translateParameters( parameters ) );
        // Moves the caret to the start so the beginning of a long summary is what appears in the
        // field.
        tfParams.setCaretPosition( 0 );
        btParams.setEnabled( getSelectedScriptValue() != null );
    }

    // Changes only the container's direct children; it does not change the container itself or
    // components nested deeper.
    private void setContainerEnabled( final Container container, final boolean enabled )
    {
        final Component[] components = container.getComponents();
        for( final Component component : components )
        {
            component.setEnabled( enabled );
        }
    }

    // Every date panel starts at the current date and time, so date fields that load() does not
    // set show today.
    private DatePanel createDatePanel()
    {
        final DatePanel datePanel = new DatePanel( DatePanel.Mode.SPINNER );
        datePanel.setFormat( DATE_FORMAT );
        datePanel.setColumns( 10 );
        datePanel.setCalendar( Calendar.getInstance() );
        return datePanel;
    }

    // A blank panel of fixed size, used only as a spacer in the grid layouts.
    private JPanel createSeparator( final int width, final int heigth )
    {
        final JPanel p = new JPanel();
        p.setMinimumSize( new Dimension( width, heigth ) );
        p.setPreferredSize( new Dimension( width, heigth ) );
        return p;
    }

    private IvrScriptValueHolder getSelectedScriptValue()
    {
        return ( IvrScriptValueHolder )cbScript.getSelectedItem();
    }

    // Opens the parameter dialog for the selected script's input variables. It shows a warning
    // instead when the script has none.
    private void editParameters()
    {
        Log.entering( LOG, CLASSNAME, "editParameters" );

        // Can only be reached through btParams, which update() enables only when a script is
        // selected.
        final IvrScriptValueHolder scriptValue = getSelectedScriptValue();

        // 64 selects the script's input variables
        final Collection< Variable > inputVariables = ivrScriptService.getVariables( scriptValue, 64 );
        if( inputVariables.isEmpty() )
        {
            Five9OptionPane.showWarningDialog( this, MessageFormat.format( Messages.WARN_NO_INPUT_VARIABLES_IN_SCRIPT, scriptValue.getName() ) );
            return;
        }

        // The top-level ancestor is cast to Dialog, so this panel must be shown inside a dialog
        // window.
        final ParametersDialog dialog = new ParametersDialog( ( Dialog )getTopLevelAncestor(), parameters, inputVariables );
        final Map< String, Value > newParameters = dialog.createNewValue();
        // A null result leaves the current parameters unchanged.
        if( newParameters != null )
        {
            parameters = newParameters;
        }

        update();
    }

    // A one-minute date model that wraps around. Stepping past the maximum gives the minimum, and
    // stepping below the minimum gives the maximum.
    private static class SpinnerTimeModel extends SpinnerDateModel
    {
        public SpinnerTimeModel( final Date init, final Date min, final Date max )
        {
            super( init, min, max, Calendar.MINUTE );
        }

        /**
         * The superclass returns null past the upper bound; this returns the start bound instead.
         * The spinner listeners in setupRules() rely on that value when they move "to" forward.
         */
        @Override
        public Object getNextValue()
        {
            Object nextValue = super.getNextValue();
            return nextValue == null ? getStart() : nextValue;
        }

        /**
         * Below the lower bound this returns the end bound instead of null. For example, stepping
         * back from Date(0) gives Date(86340000).
         */
        @Override
        public Object getPreviousValue()
        {
            Object previousValue = super.getPreviousValue();
            return previousValue == null ? getEnd() : previousValue;
        }
    }
}
