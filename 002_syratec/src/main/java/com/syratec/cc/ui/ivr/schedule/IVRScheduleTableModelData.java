/*
 * Feeds a Swing JTable with one row per schedule entry, in reverse order, so the last entry of the
 * schedule appears in row 0. The constructor builds the column list, fills the rows through
 * updateValues and then hands the table and the columns' preferred widths to setup. Each refresh
 * turns every entry into a ScheduleEntryVm that holds a status for each media type (active,
 * inactive or disabled), taken from the channel status provider and the entry's time interval.
 * Each column supplies its own renderer, and ColumnRenderer routes every non-null cell value to
 * that column's setEntryValue.
 */
package com.syratec.cc.ui.ivr.schedule;

import com.syratec.cc.conf.interfaces.IVRChannelConfig;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.constants.client.GenericConstants;
import com.syratec.constants.client.UIConstants;
import com.syratec.ivr.engine.IvrChannelStatus;
import com.syratec.ivr.engine.IvrChannelStatusProvider;
import com.syratec.ivr.engine.MediaType;
import com.syratec.ivr.scheduler.DateRange;
import com.syratec.ivr.scheduler.DaysOfWeek;
import com.syratec.ivr.scheduler.IvrSchedule;
import com.syratec.ivr.scheduler.ScheduleEntry;
import com.syratec.ivr.scheduler.SpecificDate;
import com.syratec.ivr.scheduler.TimeInterval;
import com.syratec.ivr.scheduler.domain.DomainScheduleValue;
import com.syratec.ivr.variables.DateValue;
import com.syratec.ui.NoHTMLTableCellRenderer;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.BaseColumnDescription;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.util.Getter;
import com.syratec.util.Log;
import com.google.common.annotations.VisibleForTesting;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

import org.apache.log4j.Logger;

@SuppressWarnings("serial")
class IVRScheduleTableModelData extends BaseListTableModelData<ScheduleEntryVm>
{
  private static final Logger LOG = Logger.getLogger(IVRScheduleTableModelData.class);
  private static final String CLASSNAME = IVRScheduleTableModelData.class.getSimpleName();

  private final IvrSchedule schedule;
  private final JTable table;
  /**
   * Fixed once in the constructor; its order defines the column indexes used by
   * createColumnDescription and by the preferred width array.
   */
  private final List<IvrScheduleColumnDescription> columnDescriptions;
  /**
   * Shared by row building and column setup, so both ask the same provider for each media type's
   * channel status.
   */
  private final IvrChannelStatusProvider channelStatusProvider;

  IVRScheduleTableModelData(IvrSchedule schedule,
                            JTable table,
                            IVRChannelConfig ivrChannelConfig,
                            Getter<ScheduleEntry, Boolean> entryValidator,
                            ObjectStorage<DomainScheduleValue> schedules)
  {
    Log.entering(LOG, CLASSNAME, "<init>");

    this.schedule = schedule;
    this.table = table;
    channelStatusProvider = IvrChannelStatusProvider.create(ivrChannelConfig);

    // Columns must exist before updateValues and setup run, because getColumnCount reads this
    // list.
    columnDescriptions = initColumnDescriptions(schedule, channelStatusProvider, entryValidator, schedules);
    checkDefaultEntry();
    updateValues();
    table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    setup(table, getPreferredWidths(columnDescriptions));
  }

  /**
   * Copies each column's preferred width into an array whose index matches the column index; a
   * non-autodial schedule with only the voice channel enabled yields 50, 90, 90, 90, 200, 20.
   */
  private static int[] getPreferredWidths(List<IvrScheduleColumnDescription> descriptionList) {
      int[] preferredWidths = new int[descriptionList.size()];
      for (int i = 0; i < descriptionList.size(); i++) {
          preferredWidths[i] = descriptionList.get(i).getPreferredWidth();
      }
      return preferredWidths;
  }
  
  /**
   * Any exception while reading the default entry is logged and swallowed, so the constructor
   * still completes.
   */
  private void checkDefaultEntry()
  {
    try
    {
      ScheduleEntry scheduleEntry = schedule.getDefaultEntry();
      if (scheduleEntry.getName().equals(GenericConstants.CON_DEFAULT))
      {
        scheduleEntry.setName(GenericConstants.CON_DEFAULT);
      }
    }
    catch (Exception e)
    {
      LOG.error("Error while receiving of default schedule entry", e);
    }
  }

  /**
   * Rebuilds all rows and keeps the selection on the same schedule entry. Because rows are
   * reversed, row r maps to entry index rowCount - 1 - r: with 5 rows, selected row 1 is entry 3.
   */
  @Override
  public void updateValues()
  {
    Log.entering(LOG, CLASSNAME, "updateValues");

    ScheduleEntry selected = null;
    int selectedRow = table.getSelectedRow();
    // A failing lookup only loses the old selection; the refresh still goes on.
    try
    {
      if (selectedRow != -1)
        selected = schedule.getEntry(table.getRowCount() - 1 - selectedRow);
    }
    catch (Exception e)
    {
      LOG.error("Error of getting schedule entry from schedule by index:" + selectedRow, e);
      selected = null;
    }

    List<ScheduleEntryVm> arrayList = createScheduleEntryVms();
    updateValues(arrayList);

    // The saved entry is located again and turned back into a row with the same reversal, so index
    // 3 of 5 entries becomes row 1. When the index is -1 and entries remain, row 0 is selected
    // instead.
    int row = schedule.getIndex(selected);
    if (row != -1)
    {
      row = schedule.getEntries().size() - 1 - row;
      table.getSelectionModel().setSelectionInterval(row, row);
    }
    else if(!schedule.getEntries().isEmpty())
    {
      table.getSelectionModel().setSelectionInterval(0, 0);
    }
  }

  /**
   * Builds one view model per entry, walking from the last entry to the first so the result order
   * matches the reversed rows. The shared candidate set starts with every MediaType. Only the
   * first active entry met on this walk, which is the last one in the schedule, stays ACTIVE for a
   * given media type.
   */
  private List<ScheduleEntryVm> createScheduleEntryVms()
  {
    List<ScheduleEntry> entries = schedule.getEntries();
    List<ScheduleEntryVm> result = new ArrayList<ScheduleEntryVm>(entries.size());
    ListIterator<ScheduleEntry> entryIter = entries.listIterator(entries.size());
    Set<MediaType> activeCandidateTypes = EnumSet.allOf(MediaType.class);
    
    // Each active channel must have only one active rule
    while(entryIter.hasPrevious())
    {
      ScheduleEntry entry = entryIter.previous();
      Map<MediaType, ScheduleEntryStatusVm> channelStatusMap = createChannelStatusMap(entry);
      removeActiveCandidateTypes(activeCandidateTypes, channelStatusMap);
      result.add(ScheduleEntryVm.create(entry, channelStatusMap));
    }
    return result;
  }

  /**
   * Maps every MediaType to this entry's status, asking the provider for each channel's status
   * once per entry.
   */
  private Map<MediaType, ScheduleEntryStatusVm> createChannelStatusMap(ScheduleEntry scheduleEntry)
  {
    Map<MediaType, ScheduleEntryStatusVm> channelTypeToStatusVm = new EnumMap<MediaType, ScheduleEntryStatusVm>(MediaType.class);
    for(MediaType channelType : MediaType.values())
    {
      ScheduleEntryStatusVm statusVm = getStatusViewFor(scheduleEntry, channelStatusProvider.getStatusFor(channelType));
      channelTypeToStatusVm.put(channelType, statusVm);
    }
    return channelTypeToStatusVm;
  }

  /**
   * Removes a media type from the candidates the first time an ACTIVE status is seen for it. Later
   * ACTIVE statuses for that type are written back as INACTIVE through the map entry. Example:
   * with entries A, B, C and VOICE active in A and C, C is visited first and stays ACTIVE; A then
   * finds VOICE already removed and becomes INACTIVE.
   */
  private static void removeActiveCandidateTypes(Set<MediaType> activeCandidateTypes, final Map<MediaType, ScheduleEntryStatusVm> channelStatusMap)
  {
    for(Map.Entry<MediaType, ScheduleEntryStatusVm> entry : channelStatusMap.entrySet())
    {
      ScheduleEntryStatusVm statusVm = entry.getValue();
      if(statusVm == ScheduleEntryStatusVm.ACTIVE)
      {
        MediaType channelType = entry.getKey();
        boolean isCandidate = activeCandidateTypes.remove(channelType);
        if(!isCandidate)
          entry.setValue(ScheduleEntryStatusVm.INACTIVE);
      }
    }
  }

  /**
   * Returns DISABLED when the channel is not enabled for the entry. Otherwise it returns ACTIVE if
   * the current time lies inside the entry's interval and INACTIVE if not. An exception during the
   * interval check is logged and leaves the result DISABLED.
   */
  private static ScheduleEntryStatusVm getStatusViewFor(ScheduleEntry entry, IvrChannelStatus channelStatus)
  {
    ScheduleEntryStatusVm statusViewModel = ScheduleEntryStatusVm.DISABLED;
    if(channelStatus.isEnabled(entry))
    {
      try
      {
        if(entry.getInterval().isNowInside())
          statusViewModel = ScheduleEntryStatusVm.ACTIVE;
        else
          statusViewModel = ScheduleEntryStatusVm.INACTIVE;
      }
      catch (Exception e)
      {
        LOG.error("Failed to figure out if schedule entry is active or not",e);
      }
    }
    return statusViewModel;
  }

  /**
   * The list always starts with the same five columns in this order, and autodial schedules get no
   * channel columns. For other schedules, each of the eight media types adds a status column only
   * when its channel is enabled for the domain, so the count ranges from 5 to 13.
   */
  private static List<IvrScheduleColumnDescription> initColumnDescriptions(IvrSchedule schedule, IvrChannelStatusProvider channelStatusProvider, Getter<ScheduleEntry, Boolean> entryValidator, ObjectStorage<DomainScheduleValue> schedules)
  {
    List<IvrScheduleColumnDescription> descriptions = new ArrayList<IvrScheduleColumnDescription>();
    descriptions.addAll(Arrays.asList(
        new NameColumn(50),
        new DayColumn(90, schedules),
        new TimeColumn(90),
        new ScriptColumn(90, entryValidator),
        new ParametersColumn(200)
        ));

    if(schedule.isAutodial())
    {
      return descriptions;
    }

    addChannelStatusColumn(descriptions, Strings.COLUMN_VOICE_CHANNEL, 20, MediaType.VOICE, channelStatusProvider);
    addChannelStatusColumn(descriptions, Strings.COLUMN_VISUAL_CHANNEL, 20, MediaType.VISUAL, channelStatusProvider);
    addChannelStatusColumn(descriptions, Strings.COLUMN_CHAT_CHANNEL, 20, MediaType.CHAT, channelStatusProvider);
    addChannelStatusColumn(descriptions, Strings.COLUMN_EMAIL_CHANNEL, 20, MediaType.EMAIL, channelStatusProvider);
    addChannelStatusColumn(descriptions, Strings.COLUMN_SMS_CHANNEL, 20, MediaType.SMS, channelStatusProvider);
    addChannelStatusColumn(descriptions, Strings.COLUMN_CASE_CHANNEL, 20, MediaType.CASE, channelStatusProvider);
    addChannelStatusColumn(descriptions, Strings.COLUMN_THIRD_PARTY_CHAT_ONLINE_CHANNEL, 50, MediaType.CHAT_ONLINE_THIRD_PARTY, channelStatusProvider);
    addChannelStatusColumn(descriptions, Strings.COLUMN_THIRD_PARTY_EMAIL_OFFLINE_CHANNEL, 50, MediaType.EMAIL_OFFLINE_THIRD_PARTY, channelStatusProvider);
    return descriptions;
  }

  private static void addChannelStatusColumn(Collection<IvrScheduleColumnDescription> columns, String columnName, int preferredWidth, MediaType mediaType, IvrChannelStatusProvider channelStatusProvider)
  {
    IvrChannelStatus channelStatus = channelStatusProvider.getStatusFor(mediaType);
    if(channelStatus.isChannelEnabledForDomain())
    {
      columns.add(new ChannelStatusColumn(columnName,preferredWidth, mediaType));
    }
  }

  /**
   * The index must be below getColumnCount; a larger index raises IndexOutOfBoundsException with
   * both numbers in the message.
   */
  @Override
  public ColumnDescription<ScheduleEntryVm> createColumnDescription(int i)
  {
    if(i >= getColumnCount())
    {
      throw new IndexOutOfBoundsException("cols count: " + getColumnCount() + " index: " + i);
    }
    return columnDescriptions.get(i);
  }

  @Override
  public int getColumnCount()
  {
    return columnDescriptions.size();
  }

  /**
   * Adds a preferred width to the base description. The constructor is private, so only code
   * inside IVRScheduleTableModelData can create these columns.
   */
  abstract static class IvrScheduleColumnDescription extends BaseColumnDescription<ScheduleEntryVm> {
      private final int preferredWidth;

      private IvrScheduleColumnDescription(String title, int preferredWidth,
              TableCellRenderer renderer) {
          super(title, renderer);
          this.preferredWidth = preferredWidth;
      }
      
      int getPreferredWidth() {
          return preferredWidth;
      }
  }
  
  public static class NameColumn extends IvrScheduleColumnDescription
  {
    public NameColumn(int preferredWidth)
    {
      super(UIConstants.COLUMN_NAME, preferredWidth, new Renderer());
    }

    @Override
    public int compare(ScheduleEntryVm o1, ScheduleEntryVm o2)
    {
      return 0;//Not used
    }

    private static class Renderer extends ColumnRenderer
    {
      private static final long serialVersionUID = 1L;

      public Renderer()
      {
      }

      @Override
      protected void setEntryValue(ScheduleEntryVm value)
      {
        setText(value.getScheduleEntry().getName());
      }
    }
  }

  public static class DayColumn extends IvrScheduleColumnDescription
  {
    public DayColumn(int preferredWidth, final ObjectStorage<DomainScheduleValue> schedules)
    {
      super(Strings.TEXT_DAY_AND_SCHEDULE, preferredWidth, new Renderer(schedules));
    }

    @Override
    public int compare(ScheduleEntryVm o1, ScheduleEntryVm o2)
    {
      return 0;//Not used
    }

    @VisibleForTesting
    static class Renderer extends ColumnRenderer
    {
      private static final long serialVersionUID = 1L;
      private final ObjectStorage<DomainScheduleValue> schedules;

      public Renderer(ObjectStorage<DomainScheduleValue> schedules) {
        this.schedules = schedules;
      }

      /**
       * An entry linked to a domain schedule shows that schedule's name from the storage, or empty
       * text when the id is not found. Other entries show their interval by type: weekdays as a
       * days string, a specific date as one short date, and a date range as "from - to".
       */
      @Override
      protected void setEntryValue(ScheduleEntryVm value)
      {
        ScheduleEntry entry = value.getScheduleEntry();
        if (entry.isDomainSchedule()) {
          DomainScheduleValue scheduleValue = schedules.findById(entry.getDomainScheduleId());
          setText(scheduleValue != null ? scheduleValue.getName() : "");

        } else {
          TimeInterval interval = entry.getInterval();
          if (interval instanceof DaysOfWeek) {
            DaysOfWeek daysInterval = (DaysOfWeek)interval;
            setText(UIUtils.getDaysString(daysInterval.getDays()));

          }
          else if (interval instanceof SpecificDate) {
            SpecificDate dateInterval = (SpecificDate)interval;
            setText(getText(dateInterval.getDate()));

          }
          else if (interval instanceof DateRange) {
            DateRange rangeInterval = (DateRange)interval;
            String from = getText(rangeInterval.getBeginDate());
            String to = getText(rangeInterval.getEndDate());

            setText(from + " - " + to);
          }
        }
      }

      /**
       * Uses the default locale's SHORT date style and creates a new DateFormat on every call.
       */
      private static String getText(DateValue dateValue){
        Calendar calendar = dateValue.getCalendar();
        DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
        return df.format(calendar.getTime());
      }
    }
  }

  public static class TimeColumn extends IvrScheduleColumnDescription
  {
    public TimeColumn(int preferredWidth)
    {
      super(UIConstants.COLUMN_TIME, preferredWidth, new Renderer());
    }

    @Override
    public int compare(ScheduleEntryVm o1, ScheduleEntryVm o2)
    {
      return 0;//Not used
    }

    @VisibleForTesting
    static class Renderer extends ColumnRenderer
    {
      private static final long serialVersionUID = 1L;
      /**
       * Each renderer gets its own formatter. The constructor sets its zone to
       * TimeInterval.CALENDAR_TIMEZONE, so begin and end times print in that zone rather than in
       * the JVM default zone.
       */
      private final DateFormat TIME_FORMAT = DateFormat.getTimeInstance(DateFormat.SHORT);

      public Renderer()
      {
        TIME_FORMAT.setTimeZone(TimeInterval.CALENDAR_TIMEZONE);
      }

      @Override
      protected void setEntryValue(ScheduleEntryVm value)
      {
        ScheduleEntry entry = value.getScheduleEntry();
        // An entry linked to a domain schedule always shows a dash here. Other entries show the
        // all-day label or "begin - end" in short time style.
        if (entry.isDomainSchedule()) {
          setText(" -");

        } else {
          TimeInterval interval = entry.getInterval();
          if (interval.isAllDay())
          {
            setText(UIConstants.LABEL_ALL_DAY);
          }
          else
          {
            String string1 = TIME_FORMAT.format(interval.getBeginTime());
            String string2 = TIME_FORMAT.format(interval.getEndTime());

            setText(string1 + " - " + string2);
          }
        }
      }
    }
  }

  public static class ScriptColumn extends IvrScheduleColumnDescription
  {
    public ScriptColumn(int preferredWidth, Getter<ScheduleEntry, Boolean> entryValidator)
    {
      //@formatter:off
      super(com.syratec.constants.client.admin.UIConstants.COLUMN_IVRSCRIPT_NAME,
            preferredWidth, new Renderer(entryValidator));
      //@formatter:on
    }

    @Override
    public int compare(ScheduleEntryVm o1, ScheduleEntryVm o2)
    {
      return 0;// not used
    }

    @VisibleForTesting
    static class Renderer extends ColumnRenderer
    {
      private static final long serialVersionUID = 1L;

      public Renderer(final Getter<ScheduleEntry, Boolean> entryValidator)
      {
        // The icon is chosen per row: the script icon when the validator accepts the entry, and a
        // warning icon otherwise. The Boolean result is unboxed, so the validator must return true
        // or false, not null.
        super(new Getter<ScheduleEntryVm, Icon>()
        {
          @Override
          public Icon get(ScheduleEntryVm entryVm)
          {
            ScheduleEntry entry = entryVm.getScheduleEntry();
            Boolean isValid = entryValidator.get(entry);
            if (isValid) {
              return CCImageCache.getSingleton().getIcon("resources/images/ivrscript.png");
            } else {
              return CCImageCache.getSingleton().getIcon("resources/images/warn_small.png");
            }
          }
        });
      }


      @Override
      protected void setEntryValue(ScheduleEntryVm value)
      {
        // Shows the name of the IVR script the entry uses, looked up in the shared objects cache;
        // with no script id the cell is empty.
        String text = "";
        Long scriptId = getScriptId(value.getScheduleEntry());
        if (scriptId != null)
        {
          text = AdminObjectUtils.getObjectsCache().getAllIvrScripts()
              .findById(scriptId).getName();
        }
        setText(text);
      }

      private Long getScriptId(ScheduleEntry entry) {
        // The entry works out its script id itself, given a lookup that finds domain schedules by
        // id in the objects cache.
        return entry.getUsedIvrScriptId(id -> AdminObjectUtils.getObjectsCache().getSchedules().findById(id));
      }

    }
  }
  
  public static class ParametersColumn extends IvrScheduleColumnDescription
  {
    public ParametersColumn(int preferredWidth)
    {
      super(UIConstants.COLUMN_PARAMETERS, preferredWidth, new Renderer());
    }

    @Override
    public int compare(ScheduleEntryVm o1, ScheduleEntryVm o2)
    {
      return 0;//Not used
    }
    
    private static class Renderer extends ColumnRenderer
    {
      private static final long serialVersionUID = 1L;
      
      public Renderer()
      {
      }
      
      @Override
      protected void setEntryValue(ScheduleEntryVm value)
      {
        ScheduleEntry entry = value.getScheduleEntry();
        setText(IVRTranslator.translateParameters(entry.getParameters()));
      }
    }
  }

  private static class ChannelStatusColumn extends IvrScheduleColumnDescription
  {
    public ChannelStatusColumn(String columnName, int preferredWidth, MediaType channelType)
    {
      super(columnName, preferredWidth, new ChannelStatusRenderer(channelType));
    }

    @Override
    public int compare(ScheduleEntryVm o1, ScheduleEntryVm o2)
    {
      return 0;//Not used
    }
  }

  /**
   * Renders one media type's status per row; both the icon and the text come from the
   * ScheduleEntryStatusVm stored for that type in the row's view model.
   */
  private static class ChannelStatusRenderer extends ColumnRenderer
  {
    private static final long serialVersionUID = 1L;

    private final MediaType channelType;

    ChannelStatusRenderer(MediaType channelType)
    {
      super(getIconGetter(channelType));
      this.channelType = channelType;
    }

    private static Getter<ScheduleEntryVm, Icon> getIconGetter(final MediaType channelType)
    {
      return new Getter<ScheduleEntryVm, Icon>()
      {
        @Override
        public Icon get(ScheduleEntryVm entryVm) {
          return entryVm.getEntryStatusVm(channelType).getIcon();
        }
      };
    }

    @Override
    protected void setEntryValue(ScheduleEntryVm value) {
      setText(value.getEntryStatusVm(channelType).getDescription());
    }
  }

  /**
   * Base for every renderer here. setValue shows empty text for a null cell, otherwise it casts
   * the value to ScheduleEntryVm and passes it to setEntryValue; the optional getter supplies an
   * icon for each row.
   */
  private static abstract class ColumnRenderer extends NoHTMLTableCellRenderer<ScheduleEntryVm>
  {
    protected abstract void setEntryValue(ScheduleEntryVm value);

    ColumnRenderer()
    {
      super();
    }

    ColumnRenderer(Getter<ScheduleEntryVm,Icon> getter)
    {
      super(getter);
    }

    @Override
    protected void setValue(Object value)
    {
      if (value == null)
      {
        setText("");
      }
      else {setEntryValue((ScheduleEntryVm)value);}
    }
  }
}
