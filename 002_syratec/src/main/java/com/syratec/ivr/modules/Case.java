package com.syratec.ivr.modules;

import com.syratec.ivr.common.Branch;
import com.syratec.ivr.common.BranchedModule;
import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.ModuleVisitor;
import com.syratec.ivr.modules.data.CaseModuleData;

import java.util.LinkedHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents case module of IVR script.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class Case extends BranchedModule {

	/**
	 * Names start at Case1 and are unique only within this class's counter.
	 */
	private static final AtomicInteger SERIAL_NUM = new AtomicInteger(0);

	/**
	 * Creates new Case module instance assigning unique module name.
	 */
	public Case() {
		this.moduleName = "Case" + SERIAL_NUM.incrementAndGet();
	}

    /**
     * {@inheritDoc}
     */
    @Override
    public void accept(ModuleVisitor visitor) {
        visitor.visit(this);
    }

	/**
	 * Holds module properties (see {@linkplain CaseModuleData}).
	 */
	private CaseModuleData data = new CaseModuleData();

	/**
	 * Gets module properties (data).
	 */
	@Override
	public CaseModuleData getData() {
		return data;
	}

	/**
	 * Validates and sets module properties (data).
	 */
	public void setData(CaseModuleData data) throws ModuleDataException {
		data.validate(null);
		this.data = data;
	}

	/**
	 * Name used for the fallback branch taken when no case matches.
	 */
	public static final String noMatch = "No Match";

	/**
	 * Returns true because this module can have exceptional branches.
	 */
	@Override
	public boolean canHaveExceptionalBranch() {
		return true;
	}

	@Override
	public void copyProperties(Module module) {
		super.copyProperties(module);
		// Branch descendants are cleared after copying so the copy starts with no connections; the
		// branch set itself is kept.
		data = new CaseModuleData(((Case)module).data);
		for (Branch branch : data.branches.values())
			branch.setDescendant(null);
	}

    /**
     * Exposes the live map, so BranchedModule changes are seen in data.branches and keep insertion
     * order.
     */
    @Override
    protected LinkedHashMap<String,Branch> getBranches() {
        return data.branches;
    }

}
