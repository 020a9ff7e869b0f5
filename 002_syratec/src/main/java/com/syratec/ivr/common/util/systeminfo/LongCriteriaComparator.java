package com.syratec.ivr.common.util.systeminfo;

/**
 * Criteria comparator for Longs. Longs are compared as usual mathematical values.
 * String operations are performed on the decimal string form.
 * @see StringCriteriaComparator
 */
public class LongCriteriaComparator implements CriteriaComparator<Long> {
	/**
	 * The true flag is passed through to StringCriteriaComparator as given.
	 */
	private StringCriteriaComparator stringCmp = new StringCriteriaComparator(true);
	
	@Override
	public int compare(Long left, Long right) {
		// Plain numeric order; a null on either side throws NullPointerException.
		return left.compareTo(right);
	}

	@Override
	public boolean contain(Long left, Long right) {
		return stringCmp.contain(String.valueOf(left), String.valueOf(right));
	}

	@Override
	public boolean endWith(Long left, Long right) {
		return stringCmp.endWith(String.valueOf(left), String.valueOf(right));
	}

	@Override
	public boolean like(Long left, Long right) {
		// LIKE behaves exactly like CONTAINS on the decimal form, so 1234 is like 23.
		return stringCmp.contain(String.valueOf(left), String.valueOf(right));
	}

	@Override
	public boolean startWith(Long left, Long right) {
		return stringCmp.startWith(String.valueOf(left), String.valueOf(right));
	}
	
	@Override
	public boolean regExp(Long left, Long right) {
		// REG_EXP never matches a Long.
		return false;
	}

	@Override
	public void initContext(Object context) {
	}

}
