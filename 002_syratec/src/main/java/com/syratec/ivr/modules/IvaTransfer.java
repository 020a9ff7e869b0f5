package com.syratec.ivr.modules;

import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.ModuleVisitor;
import com.syratec.ivr.modules.data.IvaTransferModuleData;

import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents IVA Transfer module of IVR script: hands the interaction to a virtual agent.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class IvaTransfer extends Module {

	/**
	 * Counter gives each IvaTransfer a unique numbered name.
	 */
	private static final AtomicInteger SERIAL_NUM = new AtomicInteger(0);

	/**
	 * Holds module properties (see {@linkplain IvaTransferModuleData}).
	 */
	private IvaTransferModuleData data = new IvaTransferModuleData();

	/**
	 * Creates new IvaTransfer module instance assigning unique module name.
	 */
	public IvaTransfer() {
		// Shared counter, so names run "IvaTransfer1", "IvaTransfer2" and on.
		this.moduleName = "IvaTransfer" + SERIAL_NUM.incrementAndGet();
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
	public IvaTransferModuleData getData() {
		return data;
	}

	/**
	 * Validates and sets module properties (data).
	 */
	public void setData(IvaTransferModuleData data) throws ModuleDataException {
		// Validated without an owning script, so variable existence is not checked here. The old
		// data stays if it throws.
		data.validate(null);
		this.data = data;
	}

	@Override
	public boolean canHaveExceptionalBranch() {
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
		// Assumes the source is an IvaTransfer; the copy constructor also gives it its own auth
		// profile holder.
		data = new IvaTransferModuleData(((IvaTransfer) module).data);
	}
}
