/*
 * Base node of a tree of rich-text elements that render to HTML. Each node owns an ordered list of
 * attributes, an ordered list of child items and a link to its parent, and the item methods keep
 * that link in step with the list. Subclasses decide which child classes they accept, their tag
 * name, their HTML output, their deep copy and the ElementVisitor method they call. JAXB maps both
 * lists through the fields.
 */
package com.syratec.vivr.elements;

import com.syratec.helper.Composite;
import com.syratec.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public abstract class Element implements Composite<Element>, Serializable {
    private static final Logger LOG = new Logger(Element.class);
    private static final String CON_SPACE = " ";
    /**
     * The element classes a container may hold. RootElement is not listed, so the containers that
     * return this list cannot nest a root; subclasses hand it out wrapped as unmodifiable.
     */
    protected static final ArrayList<Class<? extends Element>> ALL_ELEMENTS = new ArrayList<Class<? extends Element>>();

    static {
        ALL_ELEMENTS.add(BreakElement.class);
        ALL_ELEMENTS.add(EmElement.class);
        ALL_ELEMENTS.add(HeadingElement.class);
        ALL_ELEMENTS.add(MarkElement.class);
        ALL_ELEMENTS.add(ParagraphElement.class);
        ALL_ELEMENTS.add(SmallElement.class);
        ALL_ELEMENTS.add(SpanElement.class);
        ALL_ELEMENTS.add(StrongElement.class);
        ALL_ELEMENTS.add(SubElement.class);
        ALL_ELEMENTS.add(SupElement.class);
        ALL_ELEMENTS.add(TextElement.class);
        ALL_ELEMENTS.add(VariableElement.class);
        ALL_ELEMENTS.add(CustomTagElement.class);
        ALL_ELEMENTS.add(ImageElement.class);

    }
    /**
     * Choice lists for attribute values; SIZES[0] is the tag HeadingElement uses when no heading
     * is set.
     */
    public static final String[] SIZES = {"h1", "h2", "h3", "h4", "h5", "h6"};
    public static final String[] COLORS = {"aqua", "black", "blue", "fuchsia", "gray", "green", "lime", "maroon",
                                           "navy", "olive", "orange", "purple", "red", "silver", "teal",
                                           "white", "yellow"};
    public static final String[] TEXT_ALIGNS = {"left", "right", "center"};
    public static final String[] FONT_FAMILYS = {"Georgia", "Book Antiqua", "Times New Roman", "Arial", "Helvetica",
                                                 "Arial Black", "Impact", "Lucida Sans Unicode", "Tahoma", "Verdana",
                                                 "Courier New", "Lucida Console"};
    public static final String[] FONT_SIZES = {"xx-small", "x-small", "small", "medium", "large", "x-large", "xx-large"};
    @XmlElementWrapper
    @XmlElementRef
    private final ArrayList<Attribute> attributes = new ArrayList<>();
    @XmlElementWrapper
    @XmlElementRef
    private final ArrayList<Element> items = new ArrayList<>();
    // not mapped to XML; kept in sync by the item methods and setParentElement()
    @XmlTransient
    private Element parentElement;

    public Element() {
    }

    public abstract void accept(ElementVisitor visitor);

    /**
     * Read-only view: all changes go through the item methods, so parent links stay consistent.
     */
    public List<Element> getItems() {
        return Collections.unmodifiableList(items);
    }

    public int getIndexOf(Element element) {
        return items.indexOf(element);
    }

    public Element getParentElement() {
        return parentElement;
    }
    
    void setParentElement(Element parentElement) {
        this.parentElement = parentElement;
    }

    /**
     * Null is ignored, a class that canAppendItem refuses throws IllegalArgumentException, and an
     * item already in the list stays where it is. The item is not removed from a previous parent's
     * list, so use moveItem to transfer it.
     */
    @Override
    public void addItem(Element item) {
        LOG.entering("addItem", item);
        if (item == null) {
            return;
        }

        if (canAppendItem(item)) {
            // The containment check and the add hold the same lock, so two callers can't both
            // insert the same item.
            synchronized (items) {
                if (!items.contains(item)) {
                    items.add(item);
                    item.parentElement = this;
                }
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    public void addItem(Element item, int index) {
        LOG.entering("addItem", item);
        if (item == null) {
            return;
        }

        if (canAppendItem(item)) {
            synchronized (items) {
                if (!items.contains(item)) {
                    // An index outside 0..size-1 appends: with three items, index 1 inserts
                    // second, while 3, 7 or -1 add at the end.
                    if (index >= 0 && index < items.size()) {
                        items.add(index, item);
                    } else {
                        items.add(item);
                    }
                    item.parentElement = this;
                }
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Compares exact runtime classes, so a subclass of an accepted class is refused; with the
     * empty default list every item is refused.
     */
    public boolean canAppendItem(Element item) {
        return getAvailableItemClasses().contains(item.getClass());
    }

    /**
     * Removing an element that isn't a child does nothing; a removed child's parent is cleared.
     */
    @Override
    public void removeItem(Element item) {
        LOG.entering("removeItem", item);
        synchronized (items) {
            if (items.contains(item)) {
                items.remove(item);
                item.parentElement = null;
            }
        }
    }

    public void removeAllItems() {
        LOG.entering("removeAllItems");
        synchronized (items) {
            for (Element item : items) {                
                item.parentElement = null;
            }
            items.clear();
        }
    }

    public void moveItem(Element item, Element newParent) {
        LOG.entering("moveItem", item, newParent);
        // Checking the target first leaves a refused item in its current parent instead of
        // orphaning it. If the item isn't a child of this element, removeItem does nothing, but
        // the item is still added to newParent.
        if (!newParent.canAppendItem(item)) {
            return;
        }
        removeItem(item);
        newParent.addItem(item);
    }

    /**
     * Works like the two-argument move, with the insertion index handled as in addItem(item,
     * index).
     */
    public void moveItem(Element item, Element newParent, int index) {
        LOG.entering("moveItem", item, newParent, index);
        if (!newParent.canAppendItem(item)) {
            return;
        }
        removeItem(item);
        newParent.addItem(item, index);
    }

    /**
     * oldElement must be a child, otherwise indexOf yields -1 and set throws
     * IndexOutOfBoundsException. newElement takes the same slot without the class or duplicate
     * checks of addItem.
     */
    public void substituteItem(Element oldElement, Element newElement) {
        synchronized (items) {
            int index = items.indexOf(oldElement);
            items.set(index, newElement);
            oldElement.setParentElement(null);
            newElement.setParentElement(this);
        }
    }

    public Collection<Attribute> getAttributes() {
        return Collections.unmodifiableCollection(attributes);
    }

    /**
     * Returns the first attribute with that name, or null if none has it; addAttribute does not
     * stop two attributes from sharing a name.
     */
    public Attribute getAttributeByName(String name) {
        for (Attribute attribute : attributes) {
            if (attribute.getName().equals(name)) {
                return attribute;
            }
        }

        return null;
    }

    /**
     * Null is ignored, and so is an attribute already in the list; an existing attribute with the
     * same name is not replaced.
     */
    public void addAttribute(Attribute attribute) {
        LOG.entering("addAttribute", attribute);
        synchronized (attributes) {
            if (attribute != null && !attributes.contains(attribute)) {
                attributes.add(attribute);
            }
        }
    }

    public void removeAttribute(Attribute attribute) {
        LOG.entering("removeAttribute", attribute);
        synchronized (attributes) {
            if (attributes.contains(attribute)) {
                attributes.remove(attribute);
            }
        }
    }

    public void removeAllAttributes() {
        LOG.entering("removeAllAttributes");
        attributes.clear();
    }

    public Collection<Class<? extends Attribute>> getAvailableAttrClasses() {
        return Collections.emptyList();
    }

    @XmlTransient
    public abstract String getTagName();

    /**
     * Defaults to true; BreakElement and ImageElement answer false.
     */
    @XmlTransient
    public boolean isAdvanced() {
        return true;
    }

    public Collection<Class<? extends Element>> getAvailableItemClasses() {
        return Collections.emptyList();
    }

    /**
     * Joins the attribute strings with single spaces and trims the trailing one, e.g. color="red"
     * text-align="left".
     */
    private String attributesToString() {
        StringBuilder result = new StringBuilder();
        for (Attribute attribute : attributes) {
            result.append(attribute.toString());
            result.append(CON_SPACE);
        }

        return result.toString().trim();
    }
    
    public abstract Element deepCopy();
    
    /**
     * Fills a freshly made copy. Each attribute becomes a new Attribute with the same name and
     * value. Each child is deep-copied recursively and added through addItem, which sets the copy
     * as its parent and keeps the child order.
     */
    protected void deepCopyAttributesAndItems(Element from) {
    	for (Attribute a : from.getAttributes()) {   		
    		addAttribute(new Attribute(a.getName(), a.getValue()));    		
    	}
    	
    	for (Element e : from.getItems()) {
    		addItem(e.deepCopy());
    	}    	
    }
    
    public abstract String toHtmlText();

    /**
     * Elements with no plain-text form contribute nothing.
     */
    public String toPlainText() {
        return "";
    }

    /**
     * Builds an inline style from up to four known attributes in a fixed order. For example,
     * font-family Arial plus color red gives style="font-family: 'Arial'; color: red; " with a
     * leading space; if none of the four is set, the result is an empty string.
     */
    protected String getHtmlStyleTag() {
        StringBuilder builder = new StringBuilder();

        Attribute attr = getAttributeByName(Attribute.FONT_FAMILY);

        if (attr != null) {
            builder.append("font-family: '");
            builder.append(attr.getValue());
            builder.append("'; ");
        }

        attr = getAttributeByName(Attribute.FONT_SIZE);

        if (attr != null) {
            builder.append("font-size: ");
            builder.append(attr.getValue());
            builder.append("; ");
        }
        
        attr = getAttributeByName(Attribute.COLOR);

        if (attr != null) {
            builder.append("color: ");
            builder.append(attr.getValue());
            builder.append("; ");
        }        

        attr = getAttributeByName(Attribute.TEXT_ALIGN);

        if (attr != null) {
            builder.append("text-align: ");
            builder.append(attr.getValue());
        }

        return builder.length() > 0 ? " style=\"" + builder.toString() + "\"" : "";
    }

    /**
     * For example: p: attributes: color="red" Child #: 2.
     */
    @Override
    public String toString() {
        return getTagName() + ": attributes: " + attributesToString() + " Child #: " + getItems().size();
    }
}
