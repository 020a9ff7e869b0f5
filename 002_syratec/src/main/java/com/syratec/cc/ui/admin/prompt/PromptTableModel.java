/*
 * Table model that shows prompts in three columns (name, duration as minutes and seconds, file
 * size) and sorts them in place. sortColumn records the chosen column and direction in fields that
 * the single comparator reads. It then asks the base class to re-sort while keeping the selection.
 * sort is the step that actually orders the item list with that comparator.
 */
package com.syratec.cc.ui.admin.prompt;

import com.syratec.cc.interfaces.PromptValue;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.SortTableModel;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.SimpleTableModel;
import com.syratec.util.FileUtils;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.TimeZone;

public class PromptTableModel extends SimpleTableModel<PromptValue> implements SortTableModel {
	private static final long serialVersionUID = 1L;

	private static String[] COLS = { 
		Strings.COLUMN_PROMPT_NAME, 
		Strings.COLUMN_DURATION,
		Strings.TITLE_FILE_SIZE
	};
	
	private int sortCol = 0;
	private boolean ascending = true;
	
	/**
	 * Columns outside 0..2 give 0 for every pair, and because Collections.sort is stable, the
	 * order then stays as it was.
	 */
	private final Comparator<PromptValue> comparator = new Comparator<PromptValue>() {
		@Override
		public int compare(PromptValue v1, PromptValue v2) {
			int result = 0;
			switch (sortCol) {
			case 0:
				result = UIUtils.compareIgnoreCase(v1.getName(), v2.getName());
				break;
			case 1:
				result = UIUtils.compare(v1.getDuration(),  v2.getDuration());
				break;
			case 2:
				result = UIUtils.compare(v1.getFileSize(),  v2.getFileSize());
				break;
			}
			// Descending order comes from negating the result: names "a" and "b" compare negative
			// ascending and positive descending.
			return ascending ? result : -result;
		}
	};
	
	public PromptTableModel() {
		super(COLS);
	}

	private static String getDurationString(PromptValue value) {
		Long d = value.getDuration();
		if (d == null) {
			return "";
		}
		// the duration is not a point in time, so it must not be shifted by the local zone offset
		SimpleDateFormat format = new SimpleDateFormat("mm:ss");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		// The value is treated as milliseconds, so 75000 formats as 01:15.
		return format.format(new Date(d));
	}
	
	@Override
	public String getDisplayValue(PromptValue item, int col) {
		switch (col) {
		case 0:
			return item.getName();
		case 1:
			return getDurationString(item);
		case 2:
			Long size = item.getFileSize();
			// A missing size shows as an empty cell.
			return size != null ? FileUtils.printFileSize(size) : "";
		}
		// Columns outside the three defined ones have no display value.
		return null;
	}

	@Override
	public boolean isSortable(int col) {
		return true;
	}
	
	@Override
	public void sortColumn(int col, boolean ascending) {
		sortCol = col;
		this.ascending = ascending;
		sortKeepingSelection();
	}
	
	@Override
	public void sort() {
		Collections.sort(getItems(), comparator);
	}	
}
