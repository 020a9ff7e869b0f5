package com.syratec.ivr.modules;

import com.syratec.ivr.common.Module;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.ivr.common.ModuleVisitor;
import com.syratec.ivr.modules.data.CRMUpdateModuleData;

import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class CRMUpdate extends Module {
        
    private static final AtomicInteger SERIAL_NUM = new AtomicInteger(0);
    
    public CRMUpdate() {
	// The generated name prefix is "ContactUpdate", not the class name.
	this.moduleName = "ContactUpdate"+ SERIAL_NUM.incrementAndGet();
    }
    
    /**
     * Package-private, unlike most modules' data fields.
     */
    CRMUpdateModuleData data = new CRMUpdateModuleData();

    /**
     * Gets configuration of this module
     * @return object with configuration data
     */
    @Override
    public CRMUpdateModuleData getData() {
        return data;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void accept(ModuleVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Sets configuration of this module
     * @param data object with configuration data
     */
    public void setData(CRMUpdateModuleData data) throws ModuleDataException {
        // Throws before assignment when validation fails, leaving the previous data in place.
        data.validate(null);
        this.data = data;
    }
    
    @Override
    public void copyProperties(Module module) {
        super.copyProperties(module);        
        // Copy constructor gives this module its own data instance.
        this.data = new CRMUpdateModuleData(((CRMUpdate)module).data);
    }

    /**
     * This module can have an exceptional branch.
     * @return true - this module can have an exceptional branch
     */
    @Override
    public boolean canHaveExceptionalBranch() {
        return true;
    }    
    
    
}
