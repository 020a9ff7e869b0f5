/*
 * Callback reporting the OS login text after each edit.
 */
package com.syratec.cc.ui.admin.nice;

public interface OsLoginChangeListner {
	void onOsLoginChanged(String osLogin);
}
