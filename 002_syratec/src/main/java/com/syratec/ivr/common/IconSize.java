/*
 * Three icon sizes, each carrying an integer size; getByName matches constant names exactly and
 * returns null otherwise. Icon files are capped at 30 KB, which is 30720 bytes.
 */
package com.syratec.ivr.common;

public enum IconSize {
	SMALL(24),
	MEDIUM(32),
	LARGE(48);
	
	public static final long MAX_ICON_FILE_SIZE_KB  = 30;
	public static final long MAX_ICON_FILE_SIZE_BYTES  = MAX_ICON_FILE_SIZE_KB * 1024;
	
	private final int size;

	private IconSize(int size) {
		this.size = size;
	}
	
	public int getSize() {
		return size;
	}
	
	public static IconSize getByName(String iconSizeName) {
		for (IconSize iconSize : values())
			if (iconSize.name().equals(iconSizeName))
				return iconSize;
		return null;
	}
}
