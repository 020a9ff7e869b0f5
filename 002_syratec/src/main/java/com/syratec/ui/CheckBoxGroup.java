package com.syratec.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JCheckBox;

/**
 * A parent check box with child groups below it, kept in step by the rule of their relation.
 */
public class CheckBoxGroup {

    /**
     * How the parent and its children depend on each other.
     */
    public enum ParentRelation {
        /** Children are usable only while the parent is ticked; clearing it clears them. */
        DEPENDENCY,
        /** Children are usable only while the parent is not ticked. */
        INVERTED_DEPENDENCY,
        /** No link between parent and children. */
        INDEPENDED,
        /** The parent is ticked when all children are, and ticks or clears them all. */
        GROUPPING,
        /** The parent is ticked when any child is, and ticks or clears them all. */
        FAKEPARENT,
        /** The parent only names the section. */
        JUST_LABEL,
        /** The link is kept by the caller. */
        CUSTOM
    }

    /**
     * Brings children and parent in line after one of them changed.
     */
    public interface Strategy {

        void onParentSelectionChanged();

        void onChildSelectionChanged();
    }

    private final ParentRelation relation;
    private final JCheckBox parent;
    private final List<CheckBoxGroup> childs;
    private final Strategy strategy;
    private JCheckBox grandParent;
    private boolean adjusting;

    public CheckBoxGroup(ParentRelation relation, JCheckBox parent, List<CheckBoxGroup> childs) {
        this.relation = relation;
        this.parent = parent;
        // The list is copied; children added later, to the caller's list or through getChilds, get
        // no listener.
        this.childs = childs != null ? new ArrayList<CheckBoxGroup>(childs) : new ArrayList<CheckBoxGroup>();
        this.strategy = new RelationStrategy();
        if (parent != null) {
            parent.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    // Changes made by this group's own strategy must not start it again.
                    if (!adjusting) {
                        strategy.onParentSelectionChanged();
                    }
                }
            });
        }
        for (CheckBoxGroup child : this.childs) {
            if (child != null && child.getParent() != null) {
                child.getParent().addItemListener(new ItemListener() {
                    @Override
                    public void itemStateChanged(ItemEvent e) {
                        if (!adjusting) {
                            // A child's own group also listens to that box, so the child applies
                            // its own rule before this one updates the parent.
                            strategy.onChildSelectionChanged();
                        }
                    }
                });
            }
        }
        // Grouping relations take the parent's state from the children; the others push the
        // parent's state down to the children.
        if (relation == ParentRelation.GROUPPING || relation == ParentRelation.FAKEPARENT) {
            strategy.onChildSelectionChanged();
            // onChildSelectionChanged leaves enabling alone, so it is set here.
            setChildrenEnabled(parent == null || parent.isEnabled());
        } else {
            strategy.onParentSelectionChanged();
        }
    }

    /**
     * Wraps each check box in a group of its own without children.
     */
    public static List<CheckBoxGroup> checkBoxesToGroups(JCheckBox[] boxes) {
        List<CheckBoxGroup> groups = new ArrayList<CheckBoxGroup>(boxes.length);
        for (JCheckBox box : boxes) {
            // INDEPENDED with no children: the strategy does nothing for these boxes.
            groups.add(new CheckBoxGroup(ParentRelation.INDEPENDED, box, Collections.<CheckBoxGroup>emptyList()));
        }
        return groups;
    }

    public JCheckBox getParent() {
        return parent;
    }

    public List<CheckBoxGroup> getChilds() {
        return childs;
    }

    public ParentRelation getRelation() {
        return relation;
    }

    public Strategy getStrategy() {
        return strategy;
    }

    public JCheckBox getGrandParent() {
        return grandParent;
    }

    public void setGrandParent(JCheckBox grandParent) {
        this.grandParent = grandParent;
    }

    public boolean isSelected() {
        // A group without a parent box counts as not ticked.
        return parent != null && parent.isSelected();
    }

    public void setSelected(boolean selected) {
        if (parent != null) {
            parent.setSelected(selected);
        }
    }

    private void setChildrenEnabled(boolean enabled) {
        for (CheckBoxGroup child : childs) {
            if (child != null && child.getParent() != null) {
                child.getParent().setEnabled(enabled);
                // A disabled child's own children follow it.
                child.strategy.onParentSelectionChanged();
            }
        }
    }

    private void setChildrenSelected(boolean selected) {
        for (CheckBoxGroup child : childs) {
            if (child != null) {
                child.setSelected(selected);
            }
        }
    }

    private final class RelationStrategy implements Strategy {

        @Override
        public void onParentSelectionChanged() {
            // A disabled parent keeps every child disabled, whatever its tick.
            boolean usable = parent == null || parent.isEnabled();
            adjusting = true;
            try {
                switch (relation) {
                    case DEPENDENCY:
                        if (parent != null && !parent.isSelected()) {
                            // Each cleared child's own group hears the change, so grandchildren
                            // are cleared in turn.
                            setChildrenSelected(false);
                        }
                        setChildrenEnabled(usable && isSelected());
                        break;
                    case INVERTED_DEPENDENCY:
                        if (isSelected()) {
                            setChildrenSelected(false);
                        }
                        setChildrenEnabled(usable && !isSelected());
                        break;
                    case GROUPPING:
                    case FAKEPARENT:
                        if (parent != null) {
                            // Ticking the parent ticks every child, and clearing it clears them,
                            // for both grouping relations.
                            setChildrenSelected(parent.isSelected());
                        }
                        setChildrenEnabled(usable);
                        break;
                    default:
                        break;
                }
            } finally {
                adjusting = false;
            }
        }

        @Override
        public void onChildSelectionChanged() {
            // With no parent or no children there is nothing to derive.
            if (parent == null || childs.isEmpty()) {
                return;
            }
            boolean all = true;
            boolean any = false;
            for (CheckBoxGroup child : childs) {
                // A null child counts as not ticked. For example, children ticked and not ticked
                // clear a GROUPPING parent and tick a FAKEPARENT one.
                boolean selected = child != null && child.isSelected();
                all &= selected;
                any |= selected;
            }
            adjusting = true;
            try {
                if (relation == ParentRelation.GROUPPING) {
                    // Set while adjusting, or the parent's listener would push this back down: one
                    // child cleared under GROUPPING would clear them all.
                    parent.setSelected(all);
                } else if (relation == ParentRelation.FAKEPARENT) {
                    parent.setSelected(any);
                }
            } finally {
                adjusting = false;
            }
        }
    }
}
