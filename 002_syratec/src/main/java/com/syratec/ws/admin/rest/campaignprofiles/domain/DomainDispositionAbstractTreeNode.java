/*
 * Nodes accept a Visitor that has one method per node kind, group or leaf, and returns a typed
 * result without casting.
 */
package com.syratec.ws.admin.rest.campaignprofiles.domain;

/**
 * Abstract node in {@link DomainDispositionTreeNodeGroup}
 *
 */
public interface DomainDispositionAbstractTreeNode {

    <T> T accept(Visitor<T> visitor);

    interface Visitor<T> {
        T visitNodeGroup(DomainDispositionTreeNodeGroup group);

        T visitDispositionLeaf(DomainDispositionTreeNodeLeaf leaf);
    }
}
