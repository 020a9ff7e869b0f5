/*
 * Says whether a name is unused by objects other than objectToExclude.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings;

import com.syratec.inf.interfaces.NamedIdObject;

public interface NameChecker {
	boolean isNameUnique(String name, NamedIdObject<Long> objectToExclude);
}
