package com.syratec.ivr.modules;

import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.ModuleVisitor;
import com.syratec.ivr.modules.data.QueryData;

import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * This class represents Query module of IVR script: an HTTP request whose response fills script variables.
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class Query extends Module {

	/**
	 * Counter gives each Query a unique numbered name.
	 */
	private static final AtomicInteger SERIAL_NUM = new AtomicInteger(0);

	/**
	 * Holds module properties (see {@linkplain QueryData}).
	 */
	private QueryData data = new QueryData();

	/**
	 * Creates new Query module instance assigning unique module name.
	 */
	public Query() {
		// Shared counter, so names run "Query1", "Query2" and on.
		this.moduleName = "Query" + SERIAL_NUM.incrementAndGet();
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
	public QueryData getData() {
		return data;
	}

	/**
	 * Validates and sets module properties (data).
	 */
	public void setData(QueryData data) throws ModuleDataException {
		// Validated without an owning script. A failing check throws before assignment, so the old
		// data stays.
		data.validate(null);
		this.data = data;
	}

	@Override
	public boolean canHavePrompt() {
		return true;
	}

	@Override
	public boolean canPromptBeInterruptible() {
		return true;
	}

	@Override
	public boolean canHaveExceptionalBranch() {
		return true;
	}

	@Override
	public boolean canBeDataProducer() {
		// Its response may feed later modules, such as an Iterator in ARRAY mode.
		return true;
	}

	@Override
	public void copyProperties(Module module) {
		super.copyProperties(module);
		// Assumes the source is a Query.
		data = new QueryData(((Query) module).data);
	}
}
