/*
 * Declares a settings model that exposes value objects, reports changes, validates and is
 * destroyed.
 */
package com.syratec.cc.ui.ivr;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.ui.mvc.ModelException;

import java.util.Collection;

public interface IvrSettingsModel {

	Collection<IdObject<Long>> getValueObjects();

	boolean hasChanges();

	void validate() throws ModelException;

	void destroy();

}
