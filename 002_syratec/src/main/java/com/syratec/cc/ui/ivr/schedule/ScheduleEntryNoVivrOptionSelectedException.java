/*
 * Model exception carrying the localized warning about a schedule rule with no VIVR option
 * selected; it holds no other data.
 */
package com.syratec.cc.ui.ivr.schedule;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.ui.mvc.ModelException;

public class ScheduleEntryNoVivrOptionSelectedException extends ModelException
{
  private static final long serialVersionUID = -6241274778562882065L;

  public ScheduleEntryNoVivrOptionSelectedException()
  {
    super(Messages.WARN_SCHEDULE_RULE_VIVR_OPTIONS);
  }
}
