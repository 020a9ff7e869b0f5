/*
 * Represents an extension-transfer step as a module whose settings sit in an
 * ExtensionTransferModuleData that setData validates and copyProperties rebuilds from another
 * ExtensionTransfer. It may finish a path and carry an exceptional branch but cannot sit on the
 * hangup path. The deprecated per-field accessors act on whichever data object is current.
 */
package com.syratec.ivr.modules;

import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.ModuleVisitor;
import com.syratec.ivr.modules.data.ExtensionTransferModuleData;

import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents Extension Transfer module of IVR script.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class ExtensionTransfer extends Module {

	/**
	 * One counter serves all instances, giving names ExtensionTransfer1, ExtensionTransfer2 and so
	 * on; the atomic increment keeps parallel constructions distinct.
	 */
	private static final AtomicInteger SERIAL_NUM = new AtomicInteger(0);

	/**
	 * Creates new ExtensionTransfer module instance assigning unique module name.
	 */
	public ExtensionTransfer() {
		this.moduleName = "ExtensionTransfer" + SERIAL_NUM.incrementAndGet();
	}

	public static final int defaultQueueTime = 60;
	static final int defultRingTime = 20;

	/**
	 * Holds module properties (see {@linkplain ExtensionTransferModuleData}).
	 */
	protected ExtensionTransferModuleData data = new ExtensionTransferModuleData();

	/**
	 * Validates and sets module properties (data).
	 */
	public void setData(ExtensionTransferModuleData data) throws ModuleDataException {
		// Validation precedes the assignment, so a failing check leaves the old data in use.
		data.validate(null);
		this.data = data;
	}

	/**
	 * Gets module properties (data).
	 */
	@Override
	public ExtensionTransferModuleData getData() {
		return data;
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public void accept(ModuleVisitor visitor) {
        visitor.visit(this);
    }

	/**
	 * Writes straight into the current data object with no validate call, and a later setData
	 * replaces that object, discarding such writes.
	 */
	@Deprecated
	public void setMaxTime(int time) {
		data.maxTime = time;
	}

	@Deprecated
	public int getMaxTime() {
		return data.maxTime;
	}

	@Deprecated
	public void setMaxSilence(int time) {
		data.maxSilence = time;
	}

	@Deprecated
	public int getMaxSilence() {
		return data.maxSilence;
	}

	@Deprecated
	public void setTerminateDigit(String Digit) {
		data.terminateDigit = Digit;
	}

	@Deprecated
	public String getTerminateDigit() {
		return data.terminateDigit;
	}

	@Deprecated
	public void setClearDigitBuffer(boolean selection) {
		data.clearDigitBuffer = selection;
	}

	@Deprecated
	public boolean getClearDigitBuffer() {
		return data.clearDigitBuffer;
	}

	@Override
	public boolean canBeFinish() {
		return true;
	}

	@Override
	public boolean canBeOnHangup() {
		return false;
	}

	@Override
	public void copyProperties(Module module) {
		super.copyProperties(module);
		// Replaces the data with a copy built from the source module's data; the argument must be
		// an ExtensionTransfer or the cast throws.
		data = new ExtensionTransferModuleData(((ExtensionTransfer)module).data);
	}

	@Override
	public boolean canHaveExceptionalBranch() {
		return true;
	}
}
