/*
 * Script step that sets a variable. Its settings are held in a SetVariableModuleData that is
 * created with the module, validated when replaced and rebuilt from the source on copy.
 */
package com.syratec.ivr.modules;

import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.ModuleVisitor;
import com.syratec.ivr.modules.data.SetVariableModuleData;

import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class SetVariable extends Module {

    /**
     * Counter shared by all SetVariable instances, which gives the default names SetVariable1,
     * SetVariable2 and so on.
     */
    private static final AtomicInteger SERIAL_NUM = new AtomicInteger(0);
    private SetVariableModuleData data;

    public SetVariable() {
        // Default module name
        moduleName = "SetVariable" + SERIAL_NUM.incrementAndGet();
        data = new SetVariableModuleData();
    }

    @Override
    public void accept(ModuleVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public SetVariableModuleData getData() {
        return data;
    }

    public void setData(SetVariableModuleData data) throws ModuleDataException {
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
        // The source must be a SetVariable or the cast fails; the new data object keeps the copy
        // from sharing the source's data object.
        data = new SetVariableModuleData(((SetVariable) module).data);
    }
}
