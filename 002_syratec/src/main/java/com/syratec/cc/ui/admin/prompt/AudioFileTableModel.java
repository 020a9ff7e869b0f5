/*
 * Table model listing each prompt entry's name, duration and file size, each looked up through
 * PromptUtils.getPromt. When no prompt is found the name shows as unknown and duration and size
 * are blank. sortColumn stores the column and direction and calls the inherited
 * sortKeepingSelection, and sort orders the items with a comparator over the same per-column
 * values.
 */
package com.syratec.cc.ui.admin.prompt;

import com.syratec.cc.interfaces.PromptValue;
import com.syratec.cc.interfaces.UserGroupPromptValue;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.UserFormatConstants;
import com.syratec.ui.SortTableModel;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.SimpleTableModel;
import com.syratec.util.FileUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.TimeZone;

@SuppressWarnings({"unchecked", "serial"})
public class AudioFileTableModel extends SimpleTableModel<UserGroupPromptValue> implements SortTableModel
{
	private static final long serialVersionUID = 1L;

	private static String getPromptName(UserGroupPromptValue prompt)
	{
		PromptValue p = PromptUtils.getPromt(prompt);
		return p == null ? UserFormatConstants.UNKNOWN_STRING : p.getName();
	}

	private static Long getDuration(UserGroupPromptValue prompt)
	{
		PromptValue p = PromptUtils.getPromt(prompt);
		return p == null ? null : p.getDuration();
	}

	// The duration is read as milliseconds and formatted as mm:ss in UTC, so no time-zone offset
	// is added; 83000 gives "01:23". Minutes wrap at an hour: 3723000 gives "02:03".
	private static String getDurationString(UserGroupPromptValue prompt)
	{
		Long d = getDuration(prompt);
		if (d == null)
			return "";
		SimpleDateFormat format = new SimpleDateFormat("mm:ss");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(d));
	}

	private static Long getSize(UserGroupPromptValue prompt)
	{
		PromptValue p = PromptUtils.getPromt(prompt);
		return p == null ? null : p.getFileSize();
	}

	public AudioFileTableModel()
	{
		super(COLS);
	}

	@Override
	public String getDisplayValue(UserGroupPromptValue item, int column)
	{
		switch(column)
		{
		case 0:
			return getPromptName(item);
		case 1:
			return getDurationString(item);
		case 2:
			Long size = getSize(item);
			return size != null ? FileUtils.printFileSize(size) : "";
		default:
			return null;
		}
	}

	// Order must match the case indices in getDisplayValue and the comparator.
	private static String[] COLS = { Strings.COLUMN_PROMPT_NAME, Strings.COLUMN_DURATION, Strings.TITLE_FILE_SIZE };

	public boolean isSortable(int col)
	{
		return true;
	}
	
	// Sorting starts on the name column, ascending.
	private int sortCol = 0;
	private boolean ascending = true;

	public void sortColumn(int col, boolean ascending)
	{
		sortCol = col;
		this.ascending = ascending;
		sortKeepingSelection();
	}

	public void sort()
	{
		Collections.sort(getItems(), new MyComparator(sortCol, ascending));
	}

	// Compares the underlying values rather than the display strings, so durations and sizes sort
	// by number, not by text. Names are compared ignoring case, any other column falls back to
	// name order, and descending order negates the result.
	private static class MyComparator implements Comparator<UserGroupPromptValue>, Serializable
	{
		private static final long serialVersionUID = 1L;

		private final int sortCol;
		private final boolean ascending;

		public MyComparator(int sortCol, boolean ascending)
		{
			this.sortCol = sortCol;
			this.ascending = ascending;
		}

		@Override
		public int compare(UserGroupPromptValue arg0, UserGroupPromptValue arg1)
		{
			int result = 0;
			switch(sortCol)
			{
			case 0:
				result = UIUtils.compareIgnoreCase(getPromptName(arg0), getPromptName(arg1));
				break;
			case 1:
				result = UIUtils.compare(getDuration(arg0), getDuration(arg1));
				break;
			case 2:
				result = UIUtils.compare(getSize(arg0), getSize(arg1));
				break;
			default:
				result = UIUtils.compareIgnoreCase(getPromptName(arg0), getPromptName(arg1));
				break;
			}
			return ascending ? result : -result;
		}

	}

}
