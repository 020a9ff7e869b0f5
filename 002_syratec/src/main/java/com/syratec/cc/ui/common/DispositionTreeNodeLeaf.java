package com.syratec.cc.ui.common;

/**
 * A disposition in the disposition tree, by id; the id -1 marks where the campaign's own
 * dispositions go.
 */
public class DispositionTreeNodeLeaf extends DispositionTreeNode {

    /**
     * Boxed Long that may be null; compare with equals, not ==.
     */
    private Long id;

    public DispositionTreeNodeLeaf(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }
}
