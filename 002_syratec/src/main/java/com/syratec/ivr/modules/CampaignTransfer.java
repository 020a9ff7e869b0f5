/*
 * Represents a campaign-transfer step as a module whose settings sit in a
 * CampaignTransferModuleData, validated on setData and rebuilt through its copy constructor in
 * copyProperties. Its capability answers make it a leaf: it may end a script path and may carry an
 * exceptional branch, but it takes no children and cannot be placed on the hangup path.
 */
package com.syratec.ivr.modules;

import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.ModuleVisitor;
import com.syratec.ivr.modules.data.CampaignTransferModuleData;

import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents Campaign Transfer module of IVR script.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class CampaignTransfer extends Module {

	private static final AtomicInteger SERIAL_NUM = new AtomicInteger(0);

	/**
	 * Creates new CampaignTransfer module instance assigning unique module name.
	 */
	public CampaignTransfer() {
		this.moduleName = "CampaignTransfer" + SERIAL_NUM.incrementAndGet();
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public void accept(ModuleVisitor visitor) {
        visitor.visit(this);
    }


	/**
	 * Holds module properties (see {@linkplain CampaignTransferModuleData}).
	 */
	private CampaignTransferModuleData data = new CampaignTransferModuleData();

	/**
	 * Validates and sets module properties (data).
	 */
	public void setData(CampaignTransferModuleData data) throws ModuleDataException {
		// Checked before assignment, so rejected data leaves the current settings in place.
		data.validate(null);
		this.data = data;
	}

	/**
	 * Gets module properties (data).
	 */
	@Override
	public CampaignTransferModuleData getData() {
		return data;
	}

    @Override
    public boolean canBeFinish() {
        return true;
    }
    
    @Override
    public boolean canHaveChildren() {
        // Together with canBeFinish returning true, this makes the module a path end: nothing may
        // be attached below it.
        return false;
    }
    
    @Override
    public boolean canBeOnHangup() {
        return false;
    }

	@Override
	public boolean canHaveExceptionalBranch() {
		return true;
	}

	@Override
	public void copyProperties(Module module) {
		// The argument must be a CampaignTransfer; otherwise the cast throws ClassCastException
		// after the base properties have already been copied.
		super.copyProperties(module);
		data = new CampaignTransferModuleData(((CampaignTransfer)module).data);
	}
}
