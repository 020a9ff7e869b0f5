/*
 * Leaf of the disposition layout tree that holds one disposition id; accept hands it to the
 * visitor's visitDispositionLeaf. Both constructors are private and there is no setter, so other
 * code sets an id only through of.
 */
package com.syratec.ws.admin.rest.campaignprofiles.domain;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Disposition leaf of the disposition layout tree: the id of one disposition.
 */
@Getter
@ToString
@EqualsAndHashCode
public class DomainDispositionTreeNodeLeaf implements DomainDispositionAbstractTreeNode {

    private Long id;

    private DomainDispositionTreeNodeLeaf() {
    }

    private DomainDispositionTreeNodeLeaf(Long id) {
        this.id = id;
    }

    public static DomainDispositionTreeNodeLeaf of(Long id) {
        return new DomainDispositionTreeNodeLeaf(id);
    }

    @Override
    public <T> T accept(Visitor<T> visitor) {
        return visitor.visitDispositionLeaf(this);
    }
}
