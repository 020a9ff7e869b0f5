package com.syratec.ws.admin.rest.campaignprofiles.domain;

import java.util.ArrayList;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * Named group of the disposition layout tree of a campaign profile; its children are groups and
 * disposition leaves, in display order. Stored as JSON by {@link DispositionTreeUtils}.
 */
@Getter
@Setter
@ToString
@EqualsAndHashCode
public class DomainDispositionTreeNodeGroup implements DomainDispositionAbstractTreeNode {

    /**
     * Package-private: other classes of this package can see the root name, outside code cannot.
     */
    static final String ROOT_NAME = "root";

    private String name;

    private List<DomainDispositionAbstractTreeNode> children = new ArrayList<>();

    /**
     * Leaves name null and children as the empty list from its initializer.
     */
    private DomainDispositionTreeNodeGroup() {
    }

    private DomainDispositionTreeNodeGroup(String name) {
        this.name = name;
    }

    public static DomainDispositionTreeNodeGroup of(String name) {
        return new DomainDispositionTreeNodeGroup(name);
    }

    /**
     * Creates an empty root group.
     */
    public static DomainDispositionTreeNodeGroup createRoot() {
        return new DomainDispositionTreeNodeGroup(ROOT_NAME);
    }

    /**
     * children can be null after setChildren(null); in that case the first add starts a new list.
     */
    public void addChild(DomainDispositionAbstractTreeNode child) {
        if (children == null) {
            children = new ArrayList<>();
        }
        children.add(child);
    }

    @Override
    public <T> T accept(Visitor<T> visitor) {
        return visitor.visitNodeGroup(this);
    }
}
