package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: disposition c c f source.
 */
public class DispositionCCFSource implements Serializable {

    private static final long serialVersionUID = 1L;

    private int type;
    private Long cavId;
    private String constantValue;
    private Object arg1;

    public DispositionCCFSource() {
    }

    public DispositionCCFSource(int type, Object arg1, String constantValue) {
        this.type = type;
        this.arg1 = arg1;
        this.constantValue = constantValue;
    }

    public int getType() {
        return type;
    }

    public Long getCavId() {
        return cavId;
    }

    public String getConstantValue() {
        return constantValue;
    }
}
