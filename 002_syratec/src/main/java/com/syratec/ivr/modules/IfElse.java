package com.syratec.ivr.modules;

import com.syratec.ivr.common.Branch;
import com.syratec.ivr.common.BranchedModule;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.ModuleVisitor;
import com.syratec.ivr.modules.data.IfElseModuleData;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents If/Else module of IVR script: takes the IF branch when its conditions hold, else the ELSE branch.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class IfElse extends BranchedModule {

	/**
	 * Counter gives each IfElse a unique numbered name.
	 */
	private static final AtomicInteger SERIAL_NUM = new AtomicInteger(0);

	/**
	 * Holds module properties (see {@linkplain IfElseModuleData}).
	 */
	private IfElseModuleData data = new IfElseModuleData();

	/**
	 * Creates new IfElse module instance assigning unique module name.
	 */
	public IfElse() {
		// The counter is shared by every IfElse in the JVM, so names never repeat: the first is
		// "IfElse1", the next "IfElse2".
		this.moduleName = "IfElse" + SERIAL_NUM.incrementAndGet();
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
	public IfElseModuleData getData() {
		return data;
	}

	/**
	 * Validates and sets module properties (data).
	 */
	public void setData(IfElseModuleData data) throws ModuleDataException {
		// Validation runs without an owning script. If it throws, the assignment is skipped and
		// the old data stays.
		data.validate(null);
		this.data = data;
	}

	@Override
	public boolean canHaveExceptionalBranch() {
		return true;
	}

    /**
     * The live branch map of the data, so changes made through BranchedModule show in the data.
     */
    @Override
    protected LinkedHashMap<String, Branch> getBranches() {
        return data.branches;
    }

	@Override
	public void copyProperties(Module module) {
		super.copyProperties(module);
		// Assumes the source is an IfElse. The copy gets its own data object, so editing its
		// branches leaves the source's map alone.
		data = new IfElseModuleData(((IfElse) module).data);
		// The copy keeps the branches but none of their connections.
		for (Branch branch : data.branches.values())
			branch.setDescendant(null);
	}
}
