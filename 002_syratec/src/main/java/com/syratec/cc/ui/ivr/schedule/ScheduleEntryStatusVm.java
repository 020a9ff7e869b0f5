/*
 * Lists the three display states of a schedule entry for one channel, each with an icon and a cell
 * text used by the schedule table. ACTIVE and INACTIVE share the same text and differ only by
 * icon; DISABLED has no icon and shows " - ".
 */
package com.syratec.cc.ui.ivr.schedule;

import com.syratec.cc.ui.CCImageCache;
import com.syratec.constants.client.admin.GenericConstants;
import com.syratec.util.StrUtils;

import javax.swing.ImageIcon;

public enum ScheduleEntryStatusVm
{
  ACTIVE("resources/images/IvrSchedule/active-status.png", GenericConstants.CON_YES),
  INACTIVE("resources/images/IvrSchedule/inactive-status.png", GenericConstants.CON_YES),
  DISABLED(null, " - ");

  private final ImageIcon icon;
  private final String description;

  ScheduleEntryStatusVm(String iconName, String description)
  {
    // Icons are loaded once from the image cache when the enum initializes; an empty or null name
    // leaves the icon null.
    this.icon = StrUtils.isNotEmpty(iconName) ? CCImageCache.getSingleton().getIcon(iconName) : null;
    this.description = description;
  }

  public ImageIcon getIcon()
  {
    return icon;
  }

  public String getDescription()
  {
    return description;
  }
}
