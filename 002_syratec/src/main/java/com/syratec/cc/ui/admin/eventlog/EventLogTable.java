/*
 * Event-log table whose tooltip shows the full details of the row under the mouse. It reads the
 * entry from column 0 of the model and wraps its details in preformatted HTML.
 */
package com.syratec.cc.ui.admin.eventlog;

import com.syratec.cc.eventLog.LogEntry;
import com.syratec.i18n.Translator;
import com.syratec.ui.tables.Five9Table;

import java.awt.event.MouseEvent;

public class EventLogTable extends Five9Table
{

	@Override
	public String getToolTipText(MouseEvent e)
	{
		//	Show the details of the log entry under the mouse
		int rowIndex = this.rowAtPoint(e.getPoint());
		// rowAtPoint returns -1 when no row is under the point; null suppresses the tooltip.
		if (rowIndex < 0)
			return null;

		LogEntry entry = (LogEntry)getModel().getValueAt(rowIndex, 0);
		return Translator.html(Translator.taggedText("pre", "<font face=\"Tahoma\">" +entry.getDetails() + "</font>"));
	}

}
