/*
 * Turns Element trees into compressed text and back through JAXB. marshall writes the tree as
 * indented XML into a byte buffer and passes the bytes to Compression.compressBase64. unmarshall
 * reverses this: it decodes with decompressBase64, parses through a StAX reader with DTD and
 * external entity support turned off, then hands the result to afterUnmarshalling, which checks
 * its type, walks the attributes and rebuilds parent links. Every call shares one JAXBContext,
 * built on the first getContext call, and one Serializer instance, created when the class loads.
 */
package com.syratec.vivr.elements;

import com.syratec.jaxb.CompressedMarshaller;
import com.syratec.jaxb.JaxbSerializerBase;
import com.syratec.util.Compression;
import com.syratec.util.CompressionException;
import com.syratec.util.Logger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

import org.apache.log4j.Level;

public class Serializer extends JaxbSerializerBase<Element>
{
  private static final Logger LOG = new Logger(Serializer.class);

  /**
   * Built once by createContext and reused for every marshaller and unmarshaller; it stays null
   * until the first getContext call.
   */
  private static JAXBContext CONTEXT;
  private static Serializer INSTANCE;

  static {
    // Runs when the class is initialised, which happens before any static getInstance call, so
    // getInstance returns this one object.
    INSTANCE = new Serializer();
  }
  
  public static Serializer getInstance() {
    return INSTANCE;
  }
  
  /**
   * Private, so INSTANCE is the only Serializer; the base class receives
   * CompressedMarshaller.getInstance().
   */
  private Serializer() {
    super(CompressedMarshaller.getInstance());
  }

  public String marshall(Element object) throws JAXBException {

    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    Marshaller marshaller = getContext().createMarshaller();
    // true to add new lines and indents that make data text-readable, false to remove them
    marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, true);
    marshaller.marshal(object, baos);

    return Compression.compressBase64(baos.toByteArray());
  }

  public Element unmarshall(String data) throws JAXBException
  {
    Unmarshaller unmarshaller = getContext().createUnmarshaller();
    Object element;
    try {
      // read without DTDs and external entities
      XMLInputFactory xif = XMLInputFactory.newInstance();
      xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
      xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
      element = unmarshaller.unmarshal(xif.createXMLStreamReader(new ByteArrayInputStream(Compression.decompressBase64(data))));
    }
    catch (CompressionException e) {
      // Decompression and stream-reader failures are wrapped so callers only need to handle
      // JAXBException.
      throw new JAXBException(e);
    }
    catch (XMLStreamException e) {
      throw new JAXBException(e);
    }
    return afterUnmarshalling(element);
  }

  /**
   * The type check comes first, so a non-Element root never reaches the tree walks; the attribute
   * walk then runs before the parent links are set.
   */
  protected Element afterUnmarshalling(Object object) throws JAXBException
  {
    if (!(object instanceof Element)) {
      throw new JAXBException("Could not deserialize SSML Element. Object returned by unmarshalleris not SSML Element");
    }

    Element e = (Element) object;
    convertElementStaticValues(e);
    setParents(e);
    
    LOG.entering(Level.ALL, "unmarshall", new Object[] {e});
    return e;
  }
  
  public JAXBContext getContext() throws JAXBException {
    return createContext();
  }

  /**
   * Only classes known to this context can be mapped, so a new element subclass has to be added to
   * this list.
   */
  private static JAXBContext createContext() throws JAXBException {
    if (CONTEXT == null) {
      CONTEXT = JAXBContext.newInstance(
        Element.class, 
        RootElement.class,
        TextElement.class, 
        BreakElement.class,
        EmElement.class,
        HeadingElement.class,
        MarkElement.class,
        ParagraphElement.class,
        SmallElement.class,
        SpanElement.class,
        StrongElement.class,
        SubElement.class,
        SupElement.class,
        VariableElement.class,
        CustomTagElement.class,
        Attribute.class, 
        ImageElement.class);
    }
    return CONTEXT;
  }

  /**
   * Depth-first: visits each attribute of e and its linked attribute, if there is one, and then
   * recurses into every item, logging on entry.
   */
  private static void convertElementStaticValues(Element e) {
    LOG.entering(Level.ALL, "convertElementStaticValues", new Object[] {e});
    //convert attributes
    for(Attribute attribute : e.getAttributes()) {
      convertAttribute(attribute);
      if(attribute.hasLinkedAttribute()) {
        convertAttribute(attribute.getLinkedAttribute(), attribute);
      }
    }
    
    //recursive
    for (Element item : e.getItems()) {
      convertElementStaticValues(item);
    }
  }

  private static void convertAttribute(Attribute a, Attribute parentAttribute) {
    LOG.entering(Level.ALL, "convertAttribute", new Object[] {a, parentAttribute, System.identityHashCode(a)});
    convertAttribute(a);
  }
  
  private static void convertAttribute(Attribute a) {
    LOG.entering(Level.ALL, "convertAttribute", new Object[] {a, System.identityHashCode(a)});
    String attrValue = a.getValue();
    LOG.logAll("Before: " + attrValue + ": [" + System.identityHashCode(attrValue) + "]");
  }

  /**
   * Gives each direct child e as its parent and then descends into it, so every level of the tree
   * is linked. The root's own parent is left unchanged, and an element with no items ends the
   * recursion.
   */
  private static void setParents(Element e) {
    for (Element item : e.getItems()) {
      item.setParentElement(e);
      setParents(item);
    }
  }
}
