/*
 * Transfer that brings a third party into the call, with its settings and prompt held in a
 * ThirdPartyTransferModuleData. It adds a connection rule to the usual data handling. When the
 * flow does not return after the third-party leg, the next module must be a Hangup. A breach is
 * recorded as a problem on the script check instead of being thrown.
 */
package com.syratec.ivr.modules;

import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.ModuleException;
import com.syratec.ivr.common.ModuleVisitor;
import com.syratec.ivr.common.ScriptException;
import com.syratec.ivr.common.media.CompoundPrompt;
import com.syratec.ivr.modules.data.ThirdPartyTransferModuleData;

import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class ThirdPartyTransfer extends Module {

    private static final AtomicInteger SERIAL_NUM = new AtomicInteger(0);
    private ThirdPartyTransferModuleData data;

    public ThirdPartyTransfer() {
        data = new ThirdPartyTransferModuleData();
        // Default module name
        moduleName = "ThirdPartyTransfer" + SERIAL_NUM.incrementAndGet();
        // Gives the new data an empty CompoundPrompt, as this module can carry a prompt.
        data.prompt = new CompoundPrompt();
    }

    @Override
    public void accept(ModuleVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public ThirdPartyTransferModuleData getData() {
        return data;
    }

    public void setData(ThirdPartyTransferModuleData data) throws ModuleDataException {
        data.validate(null);
        this.data = data;
    }

    @Override
    public boolean canBeFinish() {
        return false;
    }

    @Override
    public boolean canHaveChildren() {
        return true;
    }

    @Override
    public boolean canBeOnHangup() {
        return false;
    }

    @Override
    public void copyProperties(Module module) {
        super.copyProperties(module);
        data = new ThirdPartyTransferModuleData(((ThirdPartyTransfer) module).data);
    }

    @Override
    public boolean canHaveExceptionalBranch() {
        return true;
    }

    @Override
    public boolean canHavePrompt() {
        return true;
    }

    @Override
    public void validateModuleConnections(ScriptException se) {
        // Base checks run first, then the Hangup rule adds its own problem to the same collector.
        // With returnAfter3rdParty false and a descendant of any other type, a
        // DescendantMustBeHangupException is added.
        super.validateModuleConnections(se);
        if (!data.isReturnAfter3rdParty() && !isDescendantHangup()) {
            se.addProblem(new DescendantMustBeHangupException(moduleName));
        }
    }

    private boolean isDescendantHangup() {
        // instanceof is false for null, so a module with no descendant also fails the rule.
        return getDescendant() instanceof Hangup;
    }

    /**
     * Carries the module name so the reported problem shows which transfer broke the rule.
     */
    public static class DescendantMustBeHangupException extends ModuleException {

        public DescendantMustBeHangupException(String moduleName) {
            super(moduleName);
        }
    }
}
