/*
 * Model exception for a schedule rule with no channel selected; it carries only the localized
 * warning text, and only code in this package can create it.
 */
package com.syratec.cc.ui.ivr.schedule;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.ui.mvc.ModelException;

public class ScheduleEntryNoChannelSelectedException extends ModelException {
    private static final long serialVersionUID = -6707476972119343315L;

    ScheduleEntryNoChannelSelectedException() {
        super(Messages.WARN_SCHEDULE_RULE_NO_CHANNEL_SELECTED);
    }
}
