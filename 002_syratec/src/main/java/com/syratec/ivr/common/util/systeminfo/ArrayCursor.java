package com.syratec.ivr.common.util.systeminfo;

/**
 * The base class to represent the Cursor and iterate over linear range of the collection of elements.
 * Use ArrayCursor to represent array of any data
 */
public abstract class ArrayCursor<T> extends Cursor {

	protected T[] dataSource;
	/**
	 * ids must run parallel to dataSource; getId reads ids[index] for the current row.
	 */
	protected final long[] ids;

	protected ArrayCursor(String[] fields, T[] dataSource, long[] ids) {
		this(fields, dataSource, ids, null);
	}
	
	protected ArrayCursor(String[] fields, T[] dataSource, long[] ids, FieldInfo[] fieldInfos) {
		super(fields, fieldInfos);
		this.dataSource = dataSource;
		this.ids = ids;
	}

	@Override
	protected boolean canMove(int position) {
		// -1 is allowed so that reset() can go back to before the first row.
		if (position == -1 || (position >= 0 && position < dataSource.length)) {
			return true;
		}
		return false;
	}

	@Override
	public int size() {
		return dataSource.length;
	}

	@Override
	public Long getId() {
		// Throws ArrayIndexOutOfBoundsException before the first next(), while index is still -1.
		return ids[index];
	}
}
