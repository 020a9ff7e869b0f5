/*
 * Callback with one method for a result and one for a failure.
 */
package com.syratec.cc.ui.admin.common;

public interface RequestListener<T> {
	void requestDone(T result);
	void requestFailed(Throwable th);
}
