/*
 * Wraps a ModuleDataException as a model exception whose message is built on each call by
 * translating the wrapped cause.
 */
package com.syratec.cc.ui.ivr.common;

import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ui.mvc.ModelException;

public class ModuleDataCausedException extends ModelException
{
	public ModuleDataCausedException(ModuleDataException cause)
	{
		initCause(cause);
	}

	@Override
	public String getMessage()
	{
		return IVRTranslator.translateModuleDataException(
				(ModuleDataException) getCause());
	}
}
