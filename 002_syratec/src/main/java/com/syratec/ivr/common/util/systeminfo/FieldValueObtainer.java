package com.syratec.ivr.common.util.systeminfo;

/**
 * Obtains a field value by record id and field key.
 */
public interface FieldValueObtainer<TId, TKey, TValue> {
	/**
	 * May throw any checked exception; callers have to handle it.
	 */
	TValue obtain(TId id, TKey key) throws Exception;
}
