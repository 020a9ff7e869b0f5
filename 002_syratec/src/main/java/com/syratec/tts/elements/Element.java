package com.syratec.tts.elements;

import com.syratec.helper.Composite;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.xml.bind.JAXBException;
import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElementRef;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlTransient;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * Base class for all S+ elements, e.g. paragraph, prosody, text... This
 * uses blocking synchronization for changing value of internal collection.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public abstract class Element implements Composite<Element> {

  private static final Logger LOG = new Logger(Element.class);

  private static final String CON_SPACE = " ";

  /**
   * element attributes accessible by index
   */
  @XmlElementWrapper
  @XmlElementRef
  private final ArrayList<Attribute> attributes = new ArrayList<>();

  /**
   * element's items accessible by index.
   */
  @XmlElementWrapper
  @XmlElementRef
  private final ArrayList<Element> items = new ArrayList<>();

  /**
   * parent element of this element
   */
  @XmlTransient
  private Element parentElement;

  /**
   * Accepts ElementVisitor of this element. Calls proper method in visitor
   * according to element's type
   * 
   * @param visitor
   *          visitor element that visits S+ elements
   */
  public abstract void accept(ElementVisitor visitor);

  /**
   * Checks whether element's data is sensitive and should not be recorded.<br/>
   * <b>Default implementation returns {@code true} if any child is secure, but
   * each subclass can override it.</b>
   * 
   * @return true if the element's data is sensitive
   */
  public boolean isSecure() {
    // Recursive: one secure descendant anywhere makes every ancestor report secure.
    for (Element e : getItems()) {
      if (e.isSecure()) {
        return true;
      }
    }
    return false;
  }

  /**
   * Sets element's data is sensitive.<br/>
   * <b>Default implementation goes through all the children and set flag for
   * them, but each subclass can do that itself</b>
   */
  public void setSecure(boolean secure) {
    for (Element e : getItems()) {
      e.setSecure(secure);
    }
  }

  /**
   * Gets list of items contained in this element. Empty list is returned for
   * empty elements. <b>List is read only.</b>
   * 
   * @return list of elements contained in this element.
   */
  public List<Element> getItems() {
    return Collections.unmodifiableList(this.items);
  }

  /**
   * @param element
   *          to search
   * @return index of the element or -1 if not exists
   */
  public int getIndexOf(Element element) {
    return this.items.indexOf(element);
  }

  /**
   * @return parent element of this element or null element is root
   */
  public Element getParentElement() {
    return this.parentElement;
  }

  /**
   * sets given element's parent
   * 
   * @param parentElement
   *          parent to set
   */
  void setParentElement(Element parentElement) {
    this.parentElement = parentElement;
  }

  /**
   * Adds new item to the element.
   * 
   * @param item
   *          to be added to the element
   */
  @Override
  public void addItem(Element item) {
    LOG.entering("addItem", item);

    if (item == null) {
      return;
    }

    if (!canAppendItem(item)) {
      throw new IllegalArgumentException();
    }
    // Items and attributes each lock their own list; the contains check and add happen under the
    // same lock, so a duplicate is never added twice.
    synchronized (items) {
      if (!this.items.contains(item)) {
        this.items.add(item);
        // The parent is set only when the item is newly added; an item already present keeps its
        // position and parent.
        item.parentElement = this;
      }
    }
  }

  /**
   * Adds new item to the element.
   * 
   * @param item
   *          to be added to the element
   * @param index
   *          index to place the item
   */
  public void addItem(Element item, int index) {
    LOG.entering("addItem", item);

    if (item == null) {
      return;
    }

    if (!canAppendItem(item)) {
      throw new IllegalArgumentException();
    }
    synchronized (items) {
      if (!this.items.contains(item)) {
        // An index out of range, including negative ones, appends at the end instead of throwing.
        if (index >= 0 && index < this.items.size()) {
          this.items.add(index, item);
        } else {
          this.items.add(item);
        }
        item.parentElement = this;
      }
    }
  }

  /**
   * Checks whether argument item is append able to this one.
   * 
   * @param item
   *          item to check
   * @return true if item is append able
   */
  public boolean canAppendItem(Element item) {
    return getAvailableItemClasses().contains(item.getClass()) && verifyItem(item);
  }

  /**
   * Verifies adding item. This is called after item is verified as one of
   * appendable classes and returns true when item is really appendable.
   * 
   * @param item
   *          to verify
   * @return true if item can be append to the element.
   */
  private boolean verifyItem(Element item) {
    LOG.entering("verifyItem", item);
    for (Attribute attribute : this.attributes) {
      while (attribute != null) {
        // Each attribute, and every attribute linked to it, may veto the child; all must accept
        // for the item to be appendable.
        if (!attribute.getValue().verifyElement(item)) {
          return false;
        }
        attribute = attribute.getLinkedAttribute();
      }
    }
    return true;
  }

  /**
   * Removes given item from the element.
   * 
   * @param item
   *          to remove
   */
  @Override
  public void removeItem(Element item) {
    LOG.entering("removeItem", item);

    synchronized (items) {
      if (this.items.contains(item)) {
        this.items.remove(item);
        // The parent link is cleared only if the item was actually a child here.
        item.parentElement = null;
      }
    }
  }

  /**
   * Removes all elements
   */
  public void removeAllItems() {
    LOG.entering("removeAllItems");

    synchronized (items) {
      for (Element element : this.items) {
        element.parentElement = null;
      }
      this.items.clear();
    }
  }

  /**
   * Moves item into other element. This operation is equivalent to
   * this.removeItem(item); newParent.addItem(item);
   * 
   * @param item
   *          element to move into other element
   * @param newParent
   *          new parent of given element
   */
  public void moveItem(Element item, Element newParent) {
    LOG.entering("moveItem", item, newParent);

    // Checked before removing, so a rejected move leaves the item with its old parent instead of
    // orphaning it.
    if (!newParent.canAppendItem(item)) {
      return;
    }

    removeItem(item);
    newParent.addItem(item);
  }

  /**
   * Moves item into other element. This operation is equivalent to
   * this.removeItem(item); newParent.addItem(item, index);
   * 
   * @param item
   *          element to move into other element
   * @param newParent
   *          new parent of given element
   * @param index
   *          index to place item at
   */
  public void moveItem(Element item, Element newParent, int index) {
    LOG.entering("moveItem", item, newParent, Integer.valueOf(index));

    if (!newParent.canAppendItem(item)) {
      return;
    }

    removeItem(item);
    newParent.addItem(item, index);
  }

  /**
   * Substitute oldElement with newElement
   * 
   * @param oldElement
   *          to be substituted
   * @param newElement
   *          substituter to be placed to children list
   */
  public void substituteItem(Element oldElement, Element newElement) {

    synchronized (items) {
      // If oldElement is not a child, indexOf returns -1 and set throws IndexOutOfBoundsException
      // before any parent link changes.
      int index = items.indexOf(oldElement);
      items.set(index, newElement);
      oldElement.setParentElement(null);
      newElement.setParentElement(this);
    }
  }

  /**
   * Retrieves list of all attributes of this element.
   * 
   * @return read only list of element's attributes.
   */
  public Collection<Attribute> getAttributes() {
    return Collections.unmodifiableCollection(attributes);
  }

  /**
   * Returns attribute of a given name or null if does not exists.
   * 
   * @param name
   *          name of attribute to search for
   * 
   * @return found attribute
   */
  public Attribute getAttributeByName(String name) {
    for (Attribute attribute : attributes) {
      // Names are compared exactly and the first match wins; a null name in the list throws
      // NullPointerException.
      if (attribute.getName().equals(name)) {
        return attribute;
      }
    }
    return null;
  }

  /**
   * Adds new attribute to element.
   * 
   * @see #getAvailableAttrClasses()
   * 
   * @param attribute
   *          new attribute to add.
   */
  public void addAttribute(Attribute attribute) {
    LOG.entering("addAttribute", attribute);
    synchronized (attributes) {
      if (attribute != null && !this.attributes.contains(attribute)) {
        this.attributes.add(attribute);
      }
    }
  }

  /**
   * Removes given attribute from element
   * 
   * @param attribute
   *          to remove
   */
  public void removeAttribute(Attribute attribute) {
    LOG.entering("removeAttribute", attribute);
    synchronized (attributes) {
      if (this.attributes.contains(attribute)) {
        this.attributes.remove(attribute);
      }
    }
  }

  public void removeAllAttributes() {
    LOG.entering("removeAllAttributes");
    // Unlike the other mutators this clear does not lock on the attributes list.
    this.attributes.clear();
  }

  /**
   * Gets list of available attributes for this element.
   * 
   * This returns list of classes because some attributes
   * (strength, prosody) allow only preallocated values.
   * 
   * @return list of preallocated attributes.
   */
  public Collection<Class<? extends Attribute>> getAvailableAttrClasses() {
    return Collections.emptyList();
  }

  /**
   * Retrieves element's name according to S+ specification.
   * 
   * @return element's name.
   */
  @XmlTransient
  abstract public String getTagName();

  /**
   * Retrieves list of all element's classes that can be appended to this
   * object.<br/>
   * 
   * @return elements that can be appended to this one.
   */
  public abstract Collection<Class<? extends Element>> getAvailableItemClasses();

  /**
   * Prints read only collection of attributes
   * 
   * @return collection of attributes
   */
  private String attributesToString() {
    StringBuilder result = new StringBuilder();
    for (Attribute attribute : this.attributes) {
      result.append(attribute.toString()).append(CON_SPACE);
    }
    // trim drops the trailing separator, e.g. two attributes give a="1" b="2".
    return result.toString().trim();
  }

  /**
   * Creates a deep clone of this element and its subtree
   * 
   * @return deep clone
   */
  public Element createDeepCopy() throws JAXBException {
    LOG.entering("createDeepCopy");
    // Copies through a full marshal and unmarshal round trip, so everything the serializer writes
    // is copied; the secure flag is reapplied afterwards.
    String xml = TTSSerializer.getInstance().marshall(this);
    Element copy = TTSSerializer.getInstance().unmarshall(xml);
    copy.setSecure(this.isSecure());
    return copy;
  }

  /**
   * Creates a deep clone of this element and its subtree, this method useful
   * when you need to have more than one clone. It is the same as 
   * <pre> 
   *   List<Element> elements = new ArrayList<Element>();
   *   for (int i = 0; i &lt; num_of_copies; i++) {
   *   	elements.add(this.createDeepCopy()); 
   *   } 
   * <pre>
   * but more optimized since XML create only one time. 
   * 
   * @param num number of copies to create
   * @return list of clones
   */
  public List<Element> createDeepCopies(int num) throws JAXBException {
    LOG.entering("createDeepCopy");
    // Zero is allowed and returns an empty list after still marshalling once.
    if (num < 0) {
      throw new IllegalArgumentException("Num=" + num + " is invalid");
    }
    String xml = TTSSerializer.getInstance().marshall(this);
    List<Element> placeToPut = new ArrayList<Element>(num);
    for (int i = 0; i < num; i++) {
      // The XML is built once, but each copy is unmarshalled separately so the copies share no
      // nodes.
      Element copy = TTSSerializer.getInstance().unmarshall(xml);
      copy.setSecure(this.isSecure());
      placeToPut.add(copy);
    }
    return placeToPut;
  }

  /**
   * Returns a String showing the details of this class non-recursively.
   */
  @Override
  public String toString() {
    return getTagName() + ": attributes: " + attributesToString() + " Child #: " + getItems().size();
  }

  /**
   * Creates DOM representation of this element. As the block-value in DOM
   * representation is the S+ form of a given element, it creates a new node with
   * this tags name and attributes. Recursively it add children of this element
   * until leaf nodes.
   * 
   * @param document
   *          where create element to
   * @param locale
   *          to display DOM in
   * @return DOM of this element
   */
  public Node createDOMNode(Document document, Locale locale) {
    LOG.entering("createDOMNode");
    org.w3c.dom.Element element = document.createElement(getTagName());

    for (Attribute attribute : this.attributes) {
      element.getAttributes().setNamedItem(attribute.createDOMAttr(document, locale));
    }

    for (Element child : this.items) {
      // Each child is rendered in its own locale, so the locale argument only applies to this
      // element's attributes.
      element.appendChild(child.createDOMNode(document, Utils.getElementLocale(child)));
    }

    return element;
  }

}
