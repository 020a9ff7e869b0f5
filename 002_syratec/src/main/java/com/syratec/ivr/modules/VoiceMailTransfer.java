/*
 * Sends the caller to voicemail as a final step. It can end the flow and take an exceptional
 * branch, but it has no children and cannot run on hangup. Its settings are held in a
 * VoiceMailTransferModuleData that is validated when replaced and rebuilt from the source on copy.
 */
package com.syratec.ivr.modules;

import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.ModuleVisitor;
import com.syratec.ivr.modules.data.VoiceMailTransferModuleData;

import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class VoiceMailTransfer extends Module {

    /**
     * Box kinds for voicemail transfers: PERSONAL or SKILL.
     */
    public static enum VoicemailBoxType {
        PERSONAL, SKILL
    }
    private static final AtomicInteger SERIAL_NUM = new AtomicInteger(0);
    private VoiceMailTransferModuleData data;

    public VoiceMailTransfer() {
        data = new VoiceMailTransferModuleData();
        moduleName = "VoiceMailTransfer" + SERIAL_NUM.incrementAndGet();
    }

    @Override
    public void accept(ModuleVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public VoiceMailTransferModuleData getData() {
        return data;
    }

    public void setData(VoiceMailTransferModuleData data) throws ModuleDataException {
        data.validate(null);
        this.data = data;
    }

    @Override
    public void copyProperties(Module module) {
        super.copyProperties(module);
        // The cast needs a VoiceMailTransfer source; the new data object keeps the copy apart from
        // the source's data object.
        VoiceMailTransfer vmt = ((VoiceMailTransfer) module);
        data = new VoiceMailTransferModuleData(vmt.data);
    }

    @Override
    public boolean canHaveExceptionalBranch() {
        return true;
    }

    @Override
    public boolean canBeFinish() {
        // Finish is allowed but children are not, so this module closes its branch.
        return true;
    }

    @Override
    public boolean canHaveChildren() {
        return false;
    }

    @Override
    public boolean canBeOnHangup() {
        return false;
    }
}
