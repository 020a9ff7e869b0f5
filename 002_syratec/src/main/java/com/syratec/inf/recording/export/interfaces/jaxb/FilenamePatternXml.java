/*
 * Converts FilenamePattern objects to indented XML strings and back, using one JAXB context built
 * for FilenamePattern. The constructor registers both storage-backed adapters on the marshaller
 * and on the unmarshaller before marshal or unmarshal can run. This matters because those adapters
 * have no no-arg constructor, so JAXB cannot create them itself. Referenced CRM fields and CAV
 * values are written as ids and resolved from the storages when read.
 */
package com.syratec.inf.recording.export.interfaces.jaxb;

import com.syratec.cc.cav.CAVValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.recording.export.interfaces.FilenamePattern;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

/**
 * XML class for XML work with com.syratec.inf.recording.export.interfaces.FilenamePattern class.
 */
@SuppressWarnings ({"JAXBClassDefinition", "JAXBJaxbRefsPackageInspection", "JAXBJaxbRefsOthersPackagesInspection"})
public class FilenamePatternXml {
    
    // Field initializers run before the constructor body, so the context and marshaller already
    // exist when the adapters are set. A JAXBException here leaves the constructor.
    private final JAXBContext jaxbContext = JAXBContext.newInstance(FilenamePattern.class);
    private final Marshaller marshaller = jaxbContext.createMarshaller();
    private final Unmarshaller unmarshaller;

    @SuppressWarnings ("unchecked")
    public FilenamePatternXml(ObjectStorage<? extends CRMFieldInfoLight> crmStorage,
            ObjectStorage<? extends CAVValue> cavStorage) throws JAXBException {
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
        // setAdapter keys each adapter by its class, so one instance per adapter class serves
        // every field annotated with that class.
        marshaller.setAdapter(new CRMFieldInfoLightAdapter(crmStorage));
        marshaller.setAdapter(new CAVValueAdapter(cavStorage));

        unmarshaller = jaxbContext.createUnmarshaller();
        unmarshaller.setAdapter(new CRMFieldInfoLightAdapter(crmStorage));
        unmarshaller.setAdapter(new CAVValueAdapter(cavStorage));
    }

    public String marshal(FilenamePattern filenamePattern) throws JAXBException {
        StringWriter stringWriter = new StringWriter();
        marshaller.marshal(filenamePattern, stringWriter);
        return stringWriter.toString();
    }

    public FilenamePattern unmarshal(String xml) throws JAXBException {
        return (FilenamePattern) unmarshaller.unmarshal(new StringReader(xml));
    }
}
