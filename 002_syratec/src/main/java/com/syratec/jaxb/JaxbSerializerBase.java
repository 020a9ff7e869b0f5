/*
 * Typed serializer that passes the subclass's JAXB context to a pluggable JaxbMarshaller, so one
 * class can use plain, compressed or versioned XML. Subclasses supply getContext, which is asked
 * for on every call.
 */
package com.syratec.jaxb;

import javax.xml.bind.JAXBException;

public abstract class JaxbSerializerBase<T> implements JaxbSerializer<T> {
    private final JaxbMarshaller marshaller;

    protected JaxbSerializerBase(JaxbMarshaller marshaller) {
        this.marshaller = marshaller;
    }

    protected JaxbMarshaller getMarshaller() {
        return marshaller;
    }
    @Override
    public String marshall(T value) throws JAXBException {
        return marshaller.marshall(getContext(), value);
    }

    @Override
    public T unmarshall(String string) throws JAXBException {
        // afterUnmarshalling turns the raw object from the marshaller into T, and may throw
        // JAXBException to reject it.
        return afterUnmarshalling(marshaller.unmarshall(getContext(), string));
    }

    @SuppressWarnings("UnusedParameters")
    protected abstract T afterUnmarshalling(Object value) throws JAXBException;
}
