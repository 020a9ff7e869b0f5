/*
 * Accepts a ModuleDataCausedException only when its wrapped cause is an instance of the configured
 * class or one of its subclasses.
 */
package com.syratec.cc.ui.ivr.common;

import com.syratec.ivr.common.ModuleException;
import com.syratec.ui.mvc.SimpleExceptionHandler;

import java.awt.Component;

public class ModuleDataCausedExceptionHandler extends SimpleExceptionHandler
{
	private final Class<? extends ModuleException> causeClass;

	public ModuleDataCausedExceptionHandler(
			Class<? extends ModuleException> causeClass,
			Component component)
	{
		super(ModuleDataCausedException.class, component);
		this.causeClass = causeClass;
	}

	@Override
	public boolean doesHandle(Exception e)
	{
		// Because of short-circuiting, the cause is cast and checked only after the superclass has
		// accepted the exception.
		return super.doesHandle(e)
				&& doesHandle((ModuleException) e.getCause());
	}

	protected boolean doesHandle(ModuleException cause)
	{
		return causeClass.isAssignableFrom(cause.getClass());
	}
}
