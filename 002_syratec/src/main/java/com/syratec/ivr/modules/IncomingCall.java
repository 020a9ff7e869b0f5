package com.syratec.ivr.modules;

import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.ModuleVisitor;
import com.syratec.ivr.modules.data.IncomingCallModuleData;

import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents Incoming Call module of IVR script: the start of the general branch.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class IncomingCall extends Module {

	/**
	 * Counter gives each IncomingCall a unique numbered name.
	 */
	private static final AtomicInteger SERIAL_NUM = new AtomicInteger(0);

	/**
	 * Holds module properties (see {@linkplain IncomingCallModuleData}).
	 */
	private IncomingCallModuleData data = new IncomingCallModuleData();

	/**
	 * Creates new IncomingCall module instance assigning unique module name.
	 */
	public IncomingCall() {
		// Shared counter: the first instance is "IncomingCall1", the second "IncomingCall2".
		this.moduleName = "IncomingCall" + SERIAL_NUM.incrementAndGet();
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
	public IncomingCallModuleData getData() {
		return data;
	}

	/**
	 * Validates and sets module properties (data).
	 */
	public void setData(IncomingCallModuleData data) throws ModuleDataException {
		// Validated without an owning script. A failing check throws before assignment, so the old
		// data stays.
		data.validate(null);
		this.data = data;
	}

	@Override
	public boolean canBeStart() {
		// Marks this module as one a script may begin with.
		return true;
	}

	@Override
	public boolean canBeOnHangup() {
		// Not allowed in the hangup branch.
		return false;
	}

	@Override
	public void copyProperties(Module module) {
		super.copyProperties(module);
		// Unlike the other modules here, a source of another type is accepted and simply gets
		// fresh default data.
		if (module instanceof IncomingCall) {
			data = new IncomingCallModuleData(((IncomingCall) module).data);
		} else {
			data = new IncomingCallModuleData();
		}
	}
}
