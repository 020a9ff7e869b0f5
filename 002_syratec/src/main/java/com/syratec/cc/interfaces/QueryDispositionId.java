package com.syratec.cc.interfaces;

/**
 * Query disposition id as the server and its clients exchange it.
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

    /**
     * Double dispatch: each visitor's visit overload is chosen by this class's static type, so
     * keep this override here.
     */
    @Override
    public void accept(QueryConstantVisitor visitor) {
        visitor.visit(this);
    }
}
