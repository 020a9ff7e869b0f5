/*
 * Filters call-attached variables for the custom field view. Each CAV's group is looked up in the
 * given storage by id. A CAV is dropped only when that group exists, has system id -2, and the
 * CAV's own system id is positive. Every other CAV, including ones whose group isn't found, goes
 * into a new list; the input is left unchanged.
 */
package com.syratec.cc.ui.admin.fieldview;

import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.CAVGroupValue;
import com.syratec.cc.objects.ObjectStorage;

import java.util.ArrayList;
import java.util.Collection;

final class AdminFieldViewUtils
{

	/**
	 * Gets collection of {@link CAVFullValue}, which can be used for custom
	 * field view.
	 */
	public static Collection<CAVFullValue> getUsableCavValues(Collection<CAVFullValue> cavs,
	    ObjectStorage<? extends CAVGroupValue> cavGroups)
	{
		Collection<CAVFullValue> result = new ArrayList<CAVFullValue>();
		for (CAVFullValue cav : cavs)
		{
			CAVGroupValue cavGroup = cavGroups.findById(cav.getCavGroup().getId());
			// Example: a group with system id -2 and a CAV with system id 5 is excluded; the same
			// group with a CAV system id of 0 is kept, as is any CAV whose group lookup returns
			// null.
			boolean isContactFieldCav = cavGroup == null ? false : cavGroup.getSystemId() != null
			    && cavGroup.getSystemId().equals(-2L) && cav.getSystemId() > 0L;

			if (!isContactFieldCav)
				result.add(cav);
		}
		return result;
	}

	//**********************************************************************
	// Constructors
	//**********************************************************************

	private AdminFieldViewUtils()
	{

	}
}
