/*
 * Step that gets system information. It can play an interruptible prompt, produce data for later
 * steps and take an exceptional branch. Its settings sit in a SystemInfoModuleData. When the type
 * is SKILL_TRANSFER, that data may reference another module, and isModuleUsingModule reports this
 * so that links between modules can be traced.
 */
package com.syratec.ivr.modules;

import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.ModuleVisitor;
import com.syratec.ivr.modules.data.SystemInfoModuleData;

import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class SystemInfo extends Module {

    private static final AtomicInteger SERIAL_NUM = new AtomicInteger(0);
    private SystemInfoModuleData data;

    public SystemInfo() {
        moduleName = "SystemInfo" + SERIAL_NUM.incrementAndGet();
        data = new SystemInfoModuleData();
    }

    @Override
    public void accept(ModuleVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public SystemInfoModuleData getData() {
        return data;
    }

    public void setData(SystemInfoModuleData data) throws ModuleDataException {
        data.validate(null);
        this.data = data;
    }

    @Override
    public boolean canPromptBeInterruptible() {
        return true;
    }

    @Override
    public boolean canHavePrompt() {
        return true;
    }

    @Override
    public boolean canHaveExceptionalBranch() {
        return true;
    }

    @Override
    public boolean canBeDataProducer() {
        return true;
    }

    @Override
    public void copyProperties(Module module) {
        super.copyProperties(module);
        // The source must be a SystemInfo; the copy gets a new data object built from the source's
        // data.
        data = new SystemInfoModuleData(((SystemInfo) module).data);
    }

    @Override
    public boolean isModuleUsingModule(Module usedModule) {
        // Matches by identity, and only when the type is SKILL_TRANSFER and a module is set; every
        // other case defers to the base check.
        if (data.systemInfoType == SystemInfoModuleData.SystemInfoType.SKILL_TRANSFER
                && data.getSkillTransferModule() != null
                && data.getSkillTransferModule() == usedModule) {
            return true;
        }
        return super.isModuleUsingModule(usedModule);
    }
}
