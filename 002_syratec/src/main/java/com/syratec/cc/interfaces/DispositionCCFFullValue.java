package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.IdObject;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: disposition c c f full value.
 */
public class DispositionCCFFullValue implements Serializable, IdObject<Long> {

    private static final long serialVersionUID = 1L;

    private Long destinationCavId;
    private Long id;
    private Long dispositionId;
    private DispositionCCFSource cCFSource;
    private Object arg0;
    private Object arg2;
    private long cavId;

    public DispositionCCFFullValue() {
    }

    public DispositionCCFFullValue(Object arg0, Long dispositionId, Object arg2, long cavId) {
        this.arg0 = arg0;
        this.dispositionId = dispositionId;
        this.arg2 = arg2;
        this.cavId = cavId;
    }

    public Long getDestinationCavId() {
        return destinationCavId;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setDispositionId(Long dispositionId) {
        this.dispositionId = dispositionId;
    }

    public Long getDispositionId() {
        return dispositionId;
    }

    public DispositionCCFSource getCCFSource() {
        return cCFSource;
    }

    public void setCCFSource(DispositionCCFSource cCFSource) {
        this.cCFSource = cCFSource;
    }

    public Long getId() {
        return id;
    }

    public void setDestinationCavId(Long destinationCavId) {
        this.destinationCavId = destinationCavId;
    }
}
