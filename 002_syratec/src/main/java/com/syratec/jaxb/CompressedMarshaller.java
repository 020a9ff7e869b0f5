package com.syratec.jaxb;

import com.syratec.util.Compression;
import com.syratec.util.CompressionException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * Wraps the XML produced by SimpleMarshaller in compression plus Base64, and reads back either
 * compressed or plain XML.
 */
public class CompressedMarshaller extends SimpleMarshaller {

    private static CompressedMarshaller INSTANCE = new CompressedMarshaller();

    static public JaxbMarshaller getInstance() {
        return INSTANCE;
    }

    private CompressedMarshaller() {
    }

    @Override
    public String marshall(JAXBContext jaxbContext, Object object) throws JAXBException {
        String s = super.marshall(jaxbContext, object);
        // getBytes() uses the platform default charset, and unmarshall decodes with the same
        // default, so both sides must run with matching defaults.
        return Compression.compressBase64(s.getBytes());
    }

    @Override
    public Object unmarshall(JAXBContext jaxbContext, String s) throws JAXBException {
        try {
            // If decompression fails with CompressionException the input keeps its original value,
            // so plain XML written before compression still unmarshalls.
            s = new String(Compression.decompressBase64(s));

        } catch (CompressionException ignored) {
            // not compressed data; unmarshall it as is
        }
        return super.unmarshall(jaxbContext, s);
    }
}
