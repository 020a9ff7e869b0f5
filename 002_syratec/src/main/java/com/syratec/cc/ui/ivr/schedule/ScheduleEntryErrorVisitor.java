/*
 * Shows a saving error dialog for each schedule entry exception it visits and tracks whether
 * saving may go on. The result starts as TRUE, and canVisitNext returns it. The first visited
 * error sets the result to FALSE and shows its message, so no later exception is visited and the
 * final result reports failure.
 */
package com.syratec.cc.ui.ivr.schedule;

import com.syratec.cc.interfaces.ScheduleEntryException;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.UIUtils;

import java.awt.Component;
import java.text.MessageFormat;

public class ScheduleEntryErrorVisitor extends ScheduleEntryException.Visitor<Boolean>
{
  private final Component parent;

  public ScheduleEntryErrorVisitor(Component parent)
  {
    this.parent = parent;
    setResult(Boolean.TRUE);
  }

  @Override
  public boolean canVisitNext()
  {
    return getResult();
  }

  @Override
  public void visit(ScheduleEntryException.ScheduleEntryIvrScriptNotSelectedException e)
  {
    setResult(Boolean.FALSE);
    UIUtils.displayError(parent, Strings.TEXT_OPER_SCHEDULE_RULE_SAVING,
    MessageFormat.format(Messages.WARN_SCHEDULE_RULE_IVRSCRIPT_NOT_SELECTED, e.getName()));

  }

  @Override
  public void visit(ScheduleEntryException.ScheduleEntryNameIsEmptyException e)
  {
    setResult(Boolean.FALSE);
    UIUtils.displayError(parent, Strings.TEXT_OPER_SCHEDULE_RULE_SAVING,
      Messages.WARN_SCHEDULE_RULE_NAME_EMPTY);

  }
}
