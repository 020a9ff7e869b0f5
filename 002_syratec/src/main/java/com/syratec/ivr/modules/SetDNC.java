package com.syratec.ivr.modules;

import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.ModuleVisitor;
import com.syratec.ivr.modules.data.SetDNCModuleData;

import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents Set DNC module of IVR script: adds a number to the do-not-call list.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class SetDNC extends Module {

	/**
	 * Counter gives each SetDNC a unique numbered name.
	 */
	private static final AtomicInteger SERIAL_NUM = new AtomicInteger(0);

	/**
	 * Holds module properties (see {@linkplain SetDNCModuleData}).
	 */
	private SetDNCModuleData data = new SetDNCModuleData();

	/**
	 * Creates new SetDNC module instance assigning unique module name.
	 */
	public SetDNC() {
		// Shared counter, so names run "SetDNC1", "SetDNC2" and on.
		this.moduleName = "SetDNC" + SERIAL_NUM.incrementAndGet();
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public void accept(ModuleVisitor visitor) {
        visitor.visit(this);
    }

	/**
	 * Gets module properties (data).
	 */
	@Override
	public SetDNCModuleData getData() {
		return data;
	}

	/**
	 * Validates and sets module properties (data).
	 */
	public void setData(SetDNCModuleData data) throws ModuleDataException {
		// Validated without an owning script. A failing check throws before assignment, so the old
		// data stays.
		data.validate(null);
		this.data = data;
	}

	@Override
	public boolean canHaveExceptionalBranch() {
		return true;
	}

	@Override
	public void copyProperties(Module module) {
		super.copyProperties(module);
		// Assumes the source is a SetDNC; the copy gets its own data object.
		data = new SetDNCModuleData(((SetDNC) module).data);
	}
}
