/*
 * Says where a disposition's CCF value comes from: a PREDEFINED_CAV or CONST type beside a CAV id
 * and a constant string. The class does not check which of the two is filled, and it has no
 * setters, so values are fixed by the three-argument constructor.
 */
package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Disposition CCF source as the server and its clients exchange it.
 */
public class DispositionCCFSource implements Serializable {

    private static final long serialVersionUID = 1L;

    private DispositionCCFSourceType type;
    private Long cavId;
    private String constantValue;

    public DispositionCCFSource() {
    }

    public DispositionCCFSource(DispositionCCFSourceType type, Long cavId, String constantValue) {
        this.type = type;
        this.cavId = cavId;
        this.constantValue = constantValue;
    }

    public DispositionCCFSourceType getType() {
        return type;
    }

    public Long getCavId() {
        return cavId;
    }

    public String getConstantValue() {
        return constantValue;
    }
}
