/*
 * Query criteria over bit flags: each Flag pairs a bit index with ON, OFF or ANY, and flagsToBits
 * builds a long mask from the flags whose criterion matches.
 */
package com.syratec.ql;

import com.syratec.util.FieldAppender;
import com.syratec.util.FlagsUtil;

import java.util.Collection;

public class FlagsCriteria {

	public enum FlagCriterion {
	    ON,
	    OFF,
	    ANY
	}
	
	public static class Flag {
		private final int bit;
		/**
		 * Mutable, unlike bit, so a flag's criterion can be changed after the flag is built.
		 */
		private FlagCriterion criterion;
		
		public Flag(final int bit) {
			this(bit, FlagCriterion.ANY);
		}
		
		public Flag(final int bit, final FlagCriterion criterion) {
			this.bit = bit;
			this.criterion = criterion;
		}
		
		public FlagCriterion getCriterion() {
			return criterion;
		}
		
		public void setCriterion(FlagCriterion criterion) {
			this.criterion = criterion;
		}
		
		public int getBit() {
			return bit;
		}

		@Override
		public String toString() {
			return FieldAppender.objectToString(this);
		}
	}
	
	/**
	 * A null collection yields 0; for example, flags (bit 2, ON) and (bit 5, OFF) with criterion
	 * ON pass only bit 2 to FlagsUtil.set, so each criterion needs its own call.
	 */
	public static long flagsToBits(final Collection<? extends Flag> flags, final FlagCriterion criterion) {
		long result = 0;
		if (flags != null) {
			for (Flag flag : flags) {
				if (flag.criterion == criterion) {
					result = FlagsUtil.set(result, flag.getBit());
				}
			}
		}
		
		return result;
	}
	
	/**
	 * Null maps to ANY, true to ON and false to OFF.
	 */
	public static FlagCriterion booleanToFlagCriterion(final Boolean value) {
		return value == null ? FlagCriterion.ANY : (value ? FlagCriterion.ON : FlagCriterion.OFF);
	}
}
