package com.syratec.jaxb;

import com.syratec.util.Compression;
import com.syratec.util.CompressionException;

import java.nio.charset.StandardCharsets;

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
        // getBytes() uses UTF-8, and unmarshall decodes with the same charset, so the text does
        // not depend on the platform default.
        return Compression.compressBase64(s.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public Object unmarshall(JAXBContext jaxbContext, String s) throws JAXBException {
        try {
            // If decompression fails with CompressionException the input keeps its original value,
            // so plain XML written before compression still unmarshalls.
            s = new String(Compression.decompressBase64(s), StandardCharsets.UTF_8);

        } catch (CompressionException ignored) {
            // not compressed data; unmarshall it as is
        }
        return super.unmarshall(jaxbContext, s);
    }
}
