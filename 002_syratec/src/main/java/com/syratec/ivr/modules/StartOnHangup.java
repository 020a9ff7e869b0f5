/*
 * Entry point of the flow that runs when the caller hangs up. It has no settings, only a generated
 * default name and flags that let it be both the start and the finish.
 */
package com.syratec.ivr.modules;

import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleVisitor;
import com.syratec.ivr.modules.data.ModuleData;

import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class StartOnHangup extends Module {

    private static final AtomicInteger SERIAL_NUM = new AtomicInteger(0);

    public StartOnHangup() {
        // Default module name
        moduleName = "StartOnHangup" + SERIAL_NUM.incrementAndGet();
    }

    @Override
    public void accept(ModuleVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public ModuleData getData() {
        // No data object exists, so callers of getData must handle null.
        return null;
    }

    @Override
    public boolean canBeStart() {
        return true;
    }

    @Override
    public boolean canBeFinish() {
        return true;
    }

    @Override
    public void copyProperties(Module module) {
        // Only base properties are copied, as there is no data to duplicate.
        super.copyProperties(module);
    }
}
