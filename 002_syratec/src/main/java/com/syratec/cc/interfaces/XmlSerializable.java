package com.syratec.cc.interfaces;

import java.io.Serializable;
import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

/**
 * Base of the objects that the server keeps as XML text (campaign strategies, contact criteria,
 * upload filters). A subclass names the classes that its XML may hold in getClassList() and
 * copies an unmarshalled instance into itself in copy().
 */
public abstract class XmlSerializable<T extends XmlSerializable<T>> implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Takes over the state of an instance read from XML. */
    protected abstract void copy(T from) throws Exception;

    /** The classes that the XML binding must know; by default this class only. */
    protected Class[] getClassList() {
        return new Class[]{getClass()};
    }

    public String marshall() throws JAXBException {
        Marshaller marshaller = JAXBContext.newInstance(getClassList()).createMarshaller();
        StringWriter out = new StringWriter();
        marshaller.marshal(this, out);
        return out.toString();
    }

    /** Replaces the state of this object with the one written in xml; no xml (null) leaves it as it is. */
    @SuppressWarnings("unchecked")
    public void unmarshall(String xml) throws JAXBException {
        if (xml == null) {
            return;
        }
        T from = (T) JAXBContext.newInstance(getClassList()).createUnmarshaller().unmarshal(new StringReader(xml));
        try {
            copy(from);
        } catch (JAXBException e) {
            throw e;
        } catch (Exception e) {
            throw new JAXBException(e);
        }
    }
}
