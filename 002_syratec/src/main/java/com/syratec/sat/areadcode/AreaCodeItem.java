package com.syratec.sat.areadcode;

import com.syratec.inf.interfaces.AreaCodeLocal;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Object used for operations performed on instances of <code>AreaCode</code> entities.
 */
@AutoCoverage
public final @Getter @Setter @ToString class AreaCodeItem implements IdObject<String>, Serializable {

	private String id;

	private String code;

	private String gmtOffset;

	public AreaCodeItem() {
	}

	public AreaCodeItem(AreaCodeLocal local) {
		this.id = local.getId();
		// The code is copied from the entity id, as in the CRUD item.
		this.code = local.getId();
		this.gmtOffset = gmtOffsetToString(local.getGmtOffset());
	}
	
	/**
	 * Converts "GMT offset in milliseconds" value into a string, e.g. "GMT-10:30".
	 *
	 * @param gmtOffsetMsec GMT offset in milliseconds as saved in the area code entity.
	 * @return The string representing the offset in signed hours and minutes.
	 */
	private static String gmtOffsetToString(int gmtOffsetMsec) {
		// Integer division truncates toward zero, so the hours carry the sign and the minutes use
		// the absolute value. For example, -37800000 ms gives offset -630, hours -10 and minutes
		// 30, which formats as "GMT-10:30".
		final int offset = gmtOffsetMsec / 60000, hours = offset / 60, minutes = Math.abs(offset) % 60;
		// %+03d always prints a sign and pads to two digits, giving "GMT+05:00" for 5 and
		// "GMT-03:00" for -3.
		return String.format("GMT%1$+03d:%2$02d", hours, minutes);
	}
}
