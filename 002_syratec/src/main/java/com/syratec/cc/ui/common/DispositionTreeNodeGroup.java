package com.syratec.cc.ui.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import com.google.gson.Gson;

/**
 * A named group of the disposition tree, holding groups and dispositions in order.
 */
public class DispositionTreeNodeGroup extends DispositionTreeNode implements Iterable<DispositionTreeNode> {

    private String name;
    private List<DispositionTreeNode> nodes = new ArrayList<DispositionTreeNode>();

    public DispositionTreeNodeGroup(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addChild(DispositionTreeNode child) {
        // nodes can be null when an instance is made without running field initializers, as Gson
        // does without a no-argument constructor; it is created on the first add.
        if (nodes == null) {
            nodes = new ArrayList<DispositionTreeNode>();
        }
        nodes.add(child);
    }

    @Override
    public Iterator<DispositionTreeNode> iterator() {
        return nodes == null ? Collections.<DispositionTreeNode>emptyIterator() : nodes.iterator();
    }

    /** The group and everything in it as JSON, as {@link DispositionTreeUtils#createTree} reads it. */
    public String getJSONValue() {
        // Gson writes groups as name and nodes and leaves as id, with no type field.
        return new Gson().toJson(this);
    }
}
