/*
 * Models the answering-machine detection step of an IVR script as a branched module whose branches
 * live in its AnswerMachineModuleData. BranchedModule reaches that branch map through getBranches,
 * so edits to the data's branch map change the module's branches directly. The module is
 * dispatched to visitors through accept and cloned with copyProperties.
 */
package com.syratec.ivr.modules;

import com.syratec.ivr.common.Branch;
import com.syratec.ivr.common.BranchedModule;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.ModuleVisitor;
import com.syratec.ivr.modules.data.AnswerMachineModuleData;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents Answer Machine module of IVR script.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class AnswerMachine extends BranchedModule {
	public static final int MIN_WAIT_TIME = 1;
	public static final int MAX_WAIT_TIME = 60;

	/**
	 * One counter serves every AnswerMachine, so the first instance is named AnswerMachine1, the
	 * next AnswerMachine2, and so on; incrementAndGet is atomic, so concurrent constructions get
	 * distinct numbers.
	 */
	private static final AtomicInteger SERIAL_NUM = new AtomicInteger(0);

	/**
	 * Creates new AnswerMachine module instance assigning unique module name.
	 */
	public AnswerMachine() {
		this.moduleName = "AnswerMachine" + SERIAL_NUM.incrementAndGet();
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public void accept(ModuleVisitor visitor) {
        visitor.visit(this);
    }

	/**
	 * Holds module properties (see {@linkplain AnswerMachineModuleData}).
	 */
	private AnswerMachineModuleData data = new AnswerMachineModuleData();

	/**
	 * Validates and sets module properties (data).
	 */
	public void setData(AnswerMachineModuleData data) throws ModuleDataException {
		// Validation runs before the assignment, so if it throws, the module keeps its previous
		// data.
		data.validate(null);
		this.data = data;
	}

	/**
	 * Gets module properties (data).
	 */
	@Override
	public AnswerMachineModuleData getData() {
		return data;
	}

	public static final String BRANCHNAME_AM = "Answ.Machine";
	public static final String BRANCHNAME_LP = "Live Person";

	/**
	 * Returns true because this module can have exceptional branches.
	 */
	@Override
	public boolean canHaveExceptionalBranch() {
		return true;
	}

	@Override
	public boolean canBeOnHangup() {
		return false;
	}

	/**
	 * The deprecated accessors read and write the current data object directly and skip validate.
	 */
	@Deprecated
	public void setWaitForTone(boolean waitTone) {
		data.waitTone=waitTone;
	}

	@Deprecated
	public boolean getWaitForTone() {
		return data.waitTone;
	}

	@Deprecated
	public void setMaxToneTime(int time) {
		data.maxToneTime = time;
	}

	@Deprecated
	public int getMaxToneTime() {
		return data.maxToneTime;
	}

	@Override
	public void copyProperties(Module module) {
		super.copyProperties(module);
		data = new AnswerMachineModuleData(((AnswerMachine)module).data);
		// Clears the descendant of each branch in the newly built data, so the copy starts with no
		// branch connected to a child module.
		for (Branch branch : data.branches.values())
			branch.setDescendant(null);
	}

    @Override
    protected LinkedHashMap<String,Branch> getBranches() {
        return data.branches;
    }
}
