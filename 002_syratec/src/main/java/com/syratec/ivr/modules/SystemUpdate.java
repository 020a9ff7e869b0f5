/*
 * Step that updates system data and can take an exceptional branch. Its settings, including a
 * referenced module, are kept in a SystemUpdateData that is validated when replaced and rebuilt on
 * copy.
 */
package com.syratec.ivr.modules;

import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.ModuleVisitor;
import com.syratec.ivr.modules.data.SystemUpdateData;

import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class SystemUpdate extends Module {

    private static final String RCSID =
            "$Id$";
    
    /**
     * Shared counter behind the default names SystemUpdate1, SystemUpdate2 and so on.
     */
    private static final AtomicInteger SERIAL_NUM = new AtomicInteger(0);
    private SystemUpdateData data;

    public SystemUpdate() {
        // Default module name
        moduleName = "SystemUpdate" + SERIAL_NUM.incrementAndGet();
        data = new SystemUpdateData();
    }

    @Override
    public void accept(ModuleVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public SystemUpdateData getData() {
        return data;
    }

    public void setData(SystemUpdateData data) throws ModuleDataException {
        // A failed validation throws before the assignment, leaving the old data.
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
        data = new SystemUpdateData(((SystemUpdate) module).data);
    }

    /**
     * True if the given module is the one referenced by this module's data
     */
    @Override
    public boolean isModuleUsingModule(Module usedModule) {
        // Compares by identity and replaces the base check rather than adding to it, so only the
        // module held in the data counts as used.
        return (data.getModule() == usedModule);
    }
}
