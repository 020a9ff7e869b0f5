/*
 * Holds the settings of an IVA transfer module, built from a base ModuleValue under the
 * IVA_TRANSFER type. Its own fields start empty and are filled through Lombok-generated setters.
 */
package com.syratec.ws.ivr.resources.data.modules;

import com.syratec.ws.ivr.modules.ModuleType;
import com.syratec.ws.ivr.resources.data.ModuleValue;
import com.google.gson.annotations.Expose;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class IvaTransferValue extends ModuleValue
{
	public IvaTransferValue(ModuleValue base)
	{
		super(ModuleType.IVA_TRANSFER, base.getModuleId(), base.getModuleName(), base.getDescendant());
	}
	
	@Expose
	private String projectName;
	
	@Expose
	private String provider;
	
	/**
	 * Primitive fields default to false or 0 until they are set.
	 */
	@Expose
	private boolean sendData;
	
	@Expose
	private String sendVariable;
	
	@Expose
	private boolean returnData;
	
	@Expose
	private String returnVariable;

    @Expose
    private int maxTimeMin;

    @Expose
    private String authProfile;
}
