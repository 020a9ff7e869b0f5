/*
 * Gathers the names of all entries of a schedule into a HashSet sized to the schedule, so
 * duplicate names collapse and the set may hold fewer items than there are entries.
 */
package com.syratec.cc.ui.ivr.schedule;

import com.syratec.ivr.scheduler.IvrSchedule;
import com.syratec.ivr.scheduler.ScheduleEntry;

import java.util.HashSet;
import java.util.Set;

public class IVRScheduleUtils
{
  private IVRScheduleUtils()
  {
    // utility class, not instantiable
  }
  
  public static Set<String> getScheduleEnriesNames(IvrSchedule schedule)
  {
    HashSet<String> set = new HashSet<String>(schedule.getSize());
    for (ScheduleEntry scheduleEntry : schedule.getEntries())
    {
      set.add(scheduleEntry.getName());
    }
    return set;
  }
}
