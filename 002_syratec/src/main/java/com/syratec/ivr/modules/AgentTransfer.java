package com.syratec.ivr.modules;

import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.ModuleException;
import com.syratec.ivr.common.ModuleVisitor;
import com.syratec.ivr.common.ScriptException;
import com.syratec.ivr.modules.data.AgentTransferModuleData;

import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents 'Agent Transfer' module of IVR script.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class AgentTransfer extends Module {

	/**
	 * Per-class counter shared by all threads; incrementAndGet makes each generated name unique
	 * within this class loader, starting at AgentTransfer1.
	 */
	private static final AtomicInteger SERIAL_NUM = new AtomicInteger(0);

	/**
	 * Creates new AgentTransfer module instance assigning unique module name.
	 */
	public AgentTransfer() {
		this.moduleName = "AgentTransfer" + SERIAL_NUM.incrementAndGet();
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public void accept(ModuleVisitor visitor) {
        visitor.visit(this);
    }

	/**
	 * Holds module properties (see {@linkplain AgentTransferModuleData}).
	 */
	private AgentTransferModuleData data = new AgentTransferModuleData();

	/**
	 * Validates and sets module properties (data).
	 */
	public void setData(AgentTransferModuleData data) throws ModuleDataException {
		// Validation runs before assignment, so a rejected data object never replaces the current
		// one.
		data.validate(null);
		this.data = data;
	}

	/**
	 * Gets module properties (data).
	 */
	@Override
	public AgentTransferModuleData getData() {
		return data;
	}

	/**
	 * Returns true because this module can have a prompt.
	 */
	@Override
	public boolean canHavePrompt() {
		return true;
	}

	/**
	 * Returns true because this module can exit on a prompt exception.
	 */
	@Override
	public boolean canExitOnPromptException() {
		return true;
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
		// Copies the source module's data into a new object so the two modules don't share one
		// mutable properties object.
		data = new AgentTransferModuleData(((AgentTransfer)module).data);
	}

	/**
	 * Problem reported by {@link #validateModuleConnections(ScriptException)} when an
	 * Agent Transfer module has no descendants and the voicemail recording property is not set.
	 */
	public static class NoVmNoChildInAgentXferException extends ModuleException {
		public NoVmNoChildInAgentXferException(String moduleName) {
			super(moduleName);
		}
	}

	@Override
	public void validateModuleConnections(ScriptException se) {
		// A transfer with no voicemail and no child module has nowhere to go, so it is reported as
		// a script problem rather than thrown.
		if (!data.leaveVoicemail && getDescendants().isEmpty())
			se.addProblem(new NoVmNoChildInAgentXferException(moduleName));
	}
    
    @Override
    public boolean isQueueTimeLessThan(int timeoutMs) {
	    // maxQueueTime is in seconds and timeoutMs in milliseconds; e.g. 30 s becomes 30000 and is
	    // less than 45000. Very large values overflow int.
	    return data.maxQueueTime * 1000 < timeoutMs;
    }
}
