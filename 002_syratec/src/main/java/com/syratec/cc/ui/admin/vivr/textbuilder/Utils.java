/*
 * Helpers for moving selected elements within the tree, plus syntax checks for custom tag names
 * and values. To move, a selection is first reduced to its top items by getItemsOnTheSameLevel.
 * canMoveItems then checks that the target accepts each of them, and the moveItems methods move
 * them out of their parent. A selection that cannot be reduced gives an empty list, and the checks
 * return false.
 */
package com.syratec.cc.ui.admin.vivr.textbuilder;

import com.syratec.util.Logger;
import com.syratec.vivr.elements.Element;
import com.syratec.vivr.elements.RootElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.ListIterator;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class Utils {

    private static final Logger LOG = new Logger(Utils.class);

    /**
     * Name: a letter, then letters, digits or underscores, for example my_attr2. Value: one or
     * more characters, none of them a double quote.
     */
    private static final Pattern PATTERN_ATTR = Pattern.compile("^[a-zA-Z]\\w*$");
    private static final Pattern PATTERN_ATTR_VALUE = Pattern.compile("^[^\"]+$");

    /**
     * The selection's first element must have a parent, so a selection that starts with the root
     * cannot move.
     */
    public static boolean canItemsBeMoved(Collection<Element> items) {
        LOG.entering("canItemsBeMoved", items);
        return !getItemsOnTheSameLevel(items).isEmpty() && items.iterator().next().getParentElement() != null;
    }

    public static boolean canMoveItems(Element element, Collection<Element> items) {
        LOG.entering("canMoveItems", element, items);
        if (element == null || !canItemsBeMoved(items)) {
            return false;
        }
        items = getItemsOnTheSameLevel(items);
        for (Element item : items) {
            if (!element.canAppendItem(item)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Moves each top item out of the first top item's parent and into element, in selection order;
     * nothing moves when canMoveItems fails.
     */
    public static boolean moveItems(Element element, Collection<Element> items) {
        LOG.entering("moveItems", element, items);
        if (!canMoveItems(element, items)) {
            return false;
        }
        items = getItemsOnTheSameLevel(items);
        Element parent = items.iterator().next().getParentElement();
        for (Element item : items) {
            parent.moveItem(item, element);
        }
        return true;
    }

    /**
     * Inserts from the last item back to the first at the same index, so the items keep selection
     * order. For [X, Y] at index 2, Y goes to 2, then X takes 2 and Y shifts to 3.
     */
    public static boolean moveItems(Element element, Collection<Element> items, int index) {
        LOG.entering("moveItems", element, items, index);
        if (!canMoveItems(element, items)) {
            return false;
        }
        items = getItemsOnTheSameLevel(items);
        Element parent = items.iterator().next().getParentElement();
        ArrayList<Element> childs = new ArrayList<Element>(items);
        ListIterator<Element> iterator = childs.listIterator(childs.size());
        while (iterator.hasPrevious()) {
            Element child = iterator.previous();
            parent.moveItem(child, element, index);
        }
        return true;
    }

    /**
     * Siblings come back as a copy. Otherwise the first item sets the level: an item higher than
     * it gives an empty result, and each item at that level must have all its direct children
     * selected. For example, A with selected children B and C gives [A], while [B, A] gives an
     * empty list.
     */
    public static List<Element> getItemsOnTheSameLevel(Collection<Element> items) {
        LOG.entering("getItemsOnTheSameLevel", items);
        if (items == null || items.isEmpty()) {
            return Collections.emptyList();
        }
        if (haveItemsTheSameParent(items)) {
            return new ArrayList<Element>(items);
        }
        ArrayList<Element> topItems = new ArrayList<Element>();
        int minLevel = getLevel(items.iterator().next());
        for (Element element : items) {
            int level = getLevel(element);
            if (level < minLevel) {
                return Collections.emptyList();
            }
            if (level == minLevel) {
                for (Element child : element.getItems()) {
                    if (!items.contains(child)) {
                        return Collections.emptyList();
                    }
                }
                topItems.add(element);
            }
        }
        return topItems;
    }

    /**
     * Counts ancestors: the root is 0 and its children are 1.
     */
    public static int getLevel(Element element) {
        int result = 0;
        Element parent = element.getParentElement();
        while (parent != null) {
            parent = parent.getParentElement();
            result++;
        }
        return result;
    }

    /**
     * Parents are compared by identity; a null or empty collection gives false.
     */
    private static boolean haveItemsTheSameParent(Collection<Element> items) {
        if (items == null || items.isEmpty()) {
            return false;
        }
        Element parent = items.iterator().next().getParentElement();
        for (Element item : items) {
            if (parent != item.getParentElement()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Depth-first search; the RootElement itself is skipped, but its descendants are still
     * checked.
     */
    public static boolean hasAdvancedElementsInside(Element element) {
        if (element.isAdvanced() && !(element instanceof RootElement)) {
            return true;
        }
        for (Element child : element.getItems()) {
            if (hasAdvancedElementsInside(child)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isCustomTagAttributeValid(String string) {
        return StringUtils.isNotBlank(string) && PATTERN_ATTR.matcher(string).matches();
    }

    public static boolean isCustomTagAttributeValueValid(String string) {
        return StringUtils.isNotBlank(string) && PATTERN_ATTR_VALUE.matcher(string).matches();
    }
}
