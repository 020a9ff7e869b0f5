/*
 * Contract for objects reporting whether they are locked and by which owner.
 */
package com.syratec.inf.interfaces;

public interface Lockable<T> {
	boolean isLocked();
	T getLockOwner();
}
