package com.syratec.cc.interfaces;

/**
 * Value object of the contact-centre server: query disposition id.
 */
public class QueryDispositionId extends QueryConstant {

    private static final long serialVersionUID = 1L;

    private Long id;
    private Long domainDispositionId;

    public QueryDispositionId() {
    }

    public QueryDispositionId(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    @Override
    public void accept(QueryConstantVisitor visitor) {
        visitor.visit(this);
    }
}
