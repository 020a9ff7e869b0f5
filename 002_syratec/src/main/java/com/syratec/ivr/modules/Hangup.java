/*
 * Represents the hangup step that ends a script path: it takes no children, may finish a path, and
 * keeps its disposition settings in a HangupModuleData. When the module is assigned a branch type,
 * setBranchType presets the disposition for that type, overwriting whatever was stored before.
 */
package com.syratec.ivr.modules;

import com.syratec.ivr.common.ExternalObject;
import com.syratec.ivr.common.IVRScriptBranchType;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.ModuleVisitor;
import com.syratec.ivr.modules.data.HangupModuleData;

import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents Hangup module of IVR script.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class Hangup extends Module {

	private static final AtomicInteger SERIAL_NUM = new AtomicInteger(0);

	/**
	 * Creates new Hangup module instance assigning unique module name.
	 */
	public Hangup() {
		this.moduleName = "Hangup" + SERIAL_NUM.incrementAndGet();
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public void accept(ModuleVisitor visitor) {
        visitor.visit(this);
    }

	/**
	 * Holds module properties (see {@linkplain HangupModuleData}).
	 */
	protected HangupModuleData data = new HangupModuleData();

	/**
	 * Gets module properties (data).
	 */
	@Override
	public HangupModuleData getData() {
		return data;
	}

	/**
	 * Validates and sets module properties (data).
	 */
	public void setData(HangupModuleData data) throws ModuleDataException {
		// A rejected data object throws before assignment and leaves the current one in place.
		data.validate(null);
		this.data = data;
	}

    @Override
    public boolean canHaveChildren() {
        return false;
    }
    
    @Override
    public boolean canBeFinish() {
        return true;
    }
    
	@Override
	public void copyProperties(Module module) {
		super.copyProperties(module);
		// Builds a fresh data object from the source Hangup's data, so a later setBranchType on
		// the copy changes only the copy's own data.
		data = new HangupModuleData(((Hangup)module).data);
	}

	@Override
	public void setBranchType(IVRScriptBranchType branchType) {
		// GENERAL stores disposition 0 with overwriteDisposition true; ONHANGUP stores -17 with
		// overwriteDisposition false; every other branch type leaves the data unchanged.
		switch (branchType) {
			case GENERAL:
				data.dispo = new ExternalObject((long)0, "No Disposition");
				data.overwriteDisposition = true;
				break;
			case ONHANGUP:
				data.dispo = new ExternalObject((long)-17, "Caller Disconnected");
				data.overwriteDisposition = false;
				break;
			default:
				break;
		}
	}
}
