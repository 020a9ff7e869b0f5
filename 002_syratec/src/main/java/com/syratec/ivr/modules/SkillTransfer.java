/*
 * Transfers the call to a skill, with its queue limits kept in a SkillTransferModuleData whose
 * fields this class also reads directly. The module reports whether any queue time that applies is
 * under a timeout, and it passes the ring-time setting on to its data.
 */
package com.syratec.ivr.modules;

import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.ModuleVisitor;
import com.syratec.ivr.modules.data.SkillTransferModuleData;

import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class SkillTransfer extends Module {

    private static final AtomicInteger SERIAL_NUM = new AtomicInteger(0);
    /**
     * Package-private, so classes in this package can reach it directly.
     */
    SkillTransferModuleData data;

    public SkillTransfer() {
        data = new SkillTransferModuleData();
        moduleName = "SkillTransfer" + SERIAL_NUM.incrementAndGet();
    }

    @Override
    public void accept(ModuleVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public SkillTransferModuleData getData() {
        return data;
    }

    public void setData(SkillTransferModuleData data) throws ModuleDataException {
        data.validate(null);
        this.data = data;
    }

    @Override
    public void copyProperties(Module module) {
        super.copyProperties(module);
        data = new SkillTransferModuleData(((SkillTransfer) module).data);
    }

    /**
     * Skill transfers can't be on hangup
     */
    @Override
    public boolean canBeOnHangup() {
        return false;
    }

    @Override
    public boolean isQueueTimeLessThan(int timeoutMs) {
        // Queue times are multiplied by 1000 to compare with the millisecond timeout, and the
        // on-call and on-break limits count only when their flags are set. With maxQueueTime 30
        // and timeoutMs 45000, 30000 < 45000 gives true.
        return (data.maxQueueTime * 1000 < timeoutMs)
                || (data.queueIfOnCall && data.onCallQueueTime * 1000 < timeoutMs)
                || (data.queueIfOnBreakOrLoggedOut && data.onBreakOrLoggedOutQueueTime * 1000 < timeoutMs);
    }

    public void setMaxRingTime(int maxRingTime) {
        data.setMaxRingTime(maxRingTime);
    }
}
