/*
 * Mutable serializable bean that ties a disposition id to a DispositionCCFSource and a destination
 * CAV id, and is identified by its own Long id through IdObject. Every field can be replaced
 * through its setter, and the no-argument constructor leaves all four null.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.IdObject;

import java.io.Serializable;

/**
 * Disposition CCF full value as the server and its clients exchange it.
 */
public class DispositionCCFFullValue implements Serializable, IdObject<Long> {

    private static final long serialVersionUID = 1L;

    private Long destinationCavId;
    private Long id;
    private Long dispositionId;
    /**
     * Named with a lowercase c, while the getter and setter use CCFSource; because that name
     * starts with two capitals, bean introspection reports the property as CCFSource, not
     * cCFSource.
     */
    private DispositionCCFSource cCFSource;

    public DispositionCCFFullValue() {
    }

    public DispositionCCFFullValue(Long id, Long dispositionId, DispositionCCFSource cCFSource, Long destinationCavId) {
        this.id = id;
        this.dispositionId = dispositionId;
        this.cCFSource = cCFSource;
        this.destinationCavId = destinationCavId;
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
