/*
 * Defines the three event-log table columns: date/time, source type and message. Each is derived
 * from a LogEntry by its own ValueTranslator. The base class gets a translator from an entry to
 * its id. The column count comes from the length of COL_WIDTH, so the widths array and the switch
 * cases must stay in step.
 */
package com.syratec.cc.ui.admin.eventlog;

import com.syratec.cc.eventLog.LogEntry;
import com.syratec.cc.ui.admin.AdminTranslator;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.tables.DataSourcedTableModelData;
import com.syratec.cc.ui.tables.TableDataSource;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.syratec.util.ValueTranslator;

import java.text.DateFormat;
import java.util.Date;

import javax.swing.JTable;

public class EventLogTableModelData extends DataSourcedTableModelData<LogEntry>
{
	/**
	 * Preferred widths for columns 0, 1 and 2; its length is also what getColumnCount reports.
	 */
	private final static int[] COL_WIDTH = new int[]{224, 128, 672};

	protected EventLogTableModelData(JTable table, TableDataSource<LogEntry> dataSource)
	{
		// Maps each entry to its id for the base class.
		super(dataSource, new ValueTranslator<LogEntry, Object>()
				{
					@Override
                    public Object translate(LogEntry value)
                    {
						return value.getId();
                    }
				});
		// Must follow super, since setup works on the data source passed there.
		setup(table, COL_WIDTH, null);
	}

	@Override
	public ColumnDescription<LogEntry> createColumnDescription(int columnIndex)
	{
		switch (columnIndex)
		{

			case 0:
				return new SimpleColumnDescription<>(Strings.TEXT_DATE_TIME, new ValueTranslator<LogEntry, String>()
				{
					@Override
					public String translate(LogEntry value)
					{
						// A new formatter per cell, in the default locale, with MEDIUM date and
						// LONG time; the timestamp is treated as milliseconds since the epoch, as
						// Date expects.
						return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.LONG).format(new Date(value.getTimestamp()));
					}
				});

			case 1:
				return new SimpleColumnDescription<>(Strings.TEXT_TYPE, new ValueTranslator<LogEntry, String>()
				{
					@Override
					public String translate(LogEntry value)
					{
						// The source enum is shown through AdminTranslator rather than its raw
						// name.
						return AdminTranslator.translate(value.getSource());
					}
				});

			case 2:
				return new SimpleColumnDescription<>(Strings.TEXT_MESSAGE, new ValueTranslator<LogEntry, String>()
				{
					@Override
					public String translate(LogEntry value)
					{
						return value.getMessage();
					}
				});

			default:
				// Any index other than 0 to 2 gets no column description.
				return null;
		}
	}

	@Override
	public int getColumnCount()
	{
		return COL_WIDTH.length;
	}
}
